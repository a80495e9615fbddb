package info.melvimex.learnup;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.FirebaseApp;
import com.onesignal.OneSignal;

import info.melvimex.learnup.utils.NotificationOpenHandler;

import io.branch.referral.Branch;

/**
 * Starts the libraries the screens rely on: Fresco (SimpleDraweeView), Firebase (Mixpanel's push
 * set-up; its settings are the google-services strings), Branch (links and logout), the Facebook
 * SDK (login, app events, FacebookSdk.getApplicationContext) and OneSignal with the app's handler
 * for opened notifications.
 */
public class LearnupApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        FirebaseApp.initializeApp(this);
        Branch.getAutoInstance(this);
        FacebookSdk.sdkInitialize(this);
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new NotificationOpenHandler())
                .init();
    }
}
