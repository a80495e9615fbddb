package info.melvimex.learnup.utils;

import com.mixpanel.android.mpmetrics.MixpanelFCMMessagingService;

/**
 * Mixpanel's FCM message handling, registered as the app's messaging service. It also keeps the
 * push token where CacheHelper.getFirebaseToken reads it (sent by BasePresenter.registerDevice).
 */
public class MixpanelPushService extends MixpanelFCMMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        getSharedPreferences("io.learnup.app", MODE_PRIVATE).edit().putString(Constants.FIREBASETOKEN, token).apply();
    }
}
