/*
 * One shared wrapper that sends each tracked event to Mixpanel and to the Facebook app-events
 * logger, and sets Mixpanel people properties on login and signup. The first getInstance call
 * builds the instance with the Context it gets; later calls return that instance and ignore their
 * Context. track turns the properties JSON into a Bundle of strings for the app-events side.
 */
package info.melvimex.learnup.utils;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import info.melvimex.learnup.models.LoginResponse;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;

public class MixpanelHelper {

    String projectToken = "YOUR_DEFAULT_MIXPANEL_TOKEN";
    private final MixpanelAPI mixpanel;
    private static MixpanelHelper mixpanelHelper;
    private AppEventsLogger logger;
    private Context context;


    private MixpanelHelper(Context context) {
        projectToken = "YOUR_MIXPANEL_PROJECT_TOKEN";
        mixpanel = MixpanelAPI.getInstance(context, projectToken);
        logger = AppEventsLogger.newLogger(context);
        this.context = context;
    }

    public void timeEvent(String event) {
        // Goes through the static instance, which is this same object once getInstance has run.
        mixpanelHelper.mixpanel.timeEvent(event);
    }

    public static MixpanelHelper getInstance(Context context) {
        if (mixpanelHelper == null) {
            mixpanelHelper = new MixpanelHelper(context);
        }
        return mixpanelHelper;
    }

    public void track(String eventName, JSONObject properties) {
        if (properties == null) {
            mixpanel.track(eventName);
        } else {
            mixpanel.track(eventName, properties);
        }

        // A null properties object makes jsonToBundle fail inside its try and return null, so the
        // event is logged without parameters.
        if (jsonToBundle(properties) != null) {
            logger.logEvent(eventName, jsonToBundle(properties));
        } else {
            logger.logEvent(eventName);
        }
    }


    public static Bundle jsonToBundle(JSONObject json) {
        try {
            Bundle bundle = new Bundle();
            Iterator iter = json.keys();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                // getString turns numbers and booleans into text, so {"count": 3} puts the string
                // "3" in the Bundle.
                String value = json.getString(key);

                bundle.putString(key, value);
            }
            return bundle;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public void increment(String property) {
        mixpanel.getPeople().increment(property, 1);
    }

    public void logUser(LoginResponse loginResponse) {
        mixpanel.identify(loginResponse.user.getId());
        mixpanel.getPeople().identify(loginResponse.user.getId());
        mixpanel.getPeople().set("$email", loginResponse.user.getEmail());
        mixpanel.getPeople().set("email", loginResponse.user.getEmail());
        mixpanel.getPeople().set("distinct_id", loginResponse.user.getId());
        mixpanel.getPeople().set("name", loginResponse.user.getName());
        mixpanel.getPeople().set("timezone", Long.valueOf(loginResponse.user.getPreferences().getTimezone()));
        mixpanel.getPeople().initPushHandling("YOUR_FCM_SENDER_ID");
        logger.logEvent("USER_LOGGED_IN");
    }

    public void signup(LoginResponse loginResponse) {
        // alias links the new user id to the distinct id that events before signup were sent
        // under; it must run before identify changes the distinct id.
        mixpanel.alias(loginResponse.user.getId(), mixpanel.getDistinctId());
        mixpanel.identify(loginResponse.user.getId());
        mixpanel.getPeople().identify(loginResponse.user.getId());
        mixpanel.getPeople().set("$email", loginResponse.user.getEmail());
        mixpanel.getPeople().set("email", loginResponse.user.getEmail());
        mixpanel.getPeople().set("distinct_id", loginResponse.user.getId());
        mixpanel.getPeople().set("name", loginResponse.user.getName());
        mixpanel.getPeople().set("created", new Date());
        mixpanel.getPeople().initPushHandling("YOUR_FCM_SENDER_ID");
        logger.logEvent("USER_SIGNED_UP");
    }

    /**
     * Sets the named people property to true, so set("onboarded") stores onboarded = true.
     */
    public void set(String value) {
        mixpanel.getPeople().set(value, true);
    }

    public void set(String key, Object value) {
        mixpanel.getPeople().set(key, value);
    }

    public void logout() {
    }
}
