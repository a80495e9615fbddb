/*
 * Singleton over one private SharedPreferences file that keeps the session (user, token,
 * onboarding flag) and a few app flags. Objects are stored as Gson JSON strings and booleans
 * natively. A single Editor, created once, is shared by every write. Some setters commit
 * synchronously while others apply asynchronously. getInstance keeps the first Context it
 * receives.
 */
package info.melvimex.learnup.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import info.melvimex.learnup.models.User;

public class CacheHelper {
    private static final String LOG_TAG = CacheHelper.class.getSimpleName();
    private static CacheHelper objectCache;
    private static Gson GSON = new Gson();
    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private static final String PREFERENCES_NAME = "io.learnup.app";
    private static final int PREFERENCES_MODE = Context.MODE_PRIVATE;

    private CacheHelper(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFERENCES_NAME, PREFERENCES_MODE);
        editor = preferences.edit();
    }

    public static CacheHelper getInstance(Context context) {
        if (objectCache == null)
            objectCache = new CacheHelper(context);
        return objectCache;
    }

    /**
     * Gson writes null as the text "null", which getObject parses back to null, so storing null
     * keeps the key but reads as absent.
     */
    public void putObject(String key, Object object) {
        editor.putString(key, CacheHelper.GSON.toJson(object));
        editor.commit();
    }

    /**
     * Stored as a real boolean, so it must be read with getBool or getBoolean, not getObject.
     */
    public void putObject(String key, boolean object) {
        editor.putBoolean(key, object);
        editor.commit();
    }

    public void commit() {
        editor.commit();
    }

    public <T> T getObject(String key, Class<T> type) {
        String json = preferences.getString(key, null);

        // A missing key gives null without touching Gson.
        if (json == null) return null;

        // A parse failure for any key clears the user, token and onboarded entries and returns
        // null, which logs the session out.
        try {
            return CacheHelper.GSON.fromJson(json, type);
        }catch (Exception ex){
            CacheHelper.getInstance(context).removeObject("user");
            CacheHelper.getInstance(context).removeObject("token");
            CacheHelper.getInstance(context).removeObject("onboarded");
            return null;
        }
    }

    public boolean getBool(String key) {
      return preferences.getBoolean(key,false);
    }

    public String getFirebaseToken() {
        return preferences.getString("firebasetoken", null);
    }

    public void removeObject(String key) {
        editor.remove(key);
        editor.commit();
    }

    /**
     * Logged in means a user entry exists and parses; a stored "null" counts as logged out.
     */
    public boolean isUserLoggedIn() {
        return getObject("user", User.class) != null;
    }

    public boolean currentUserOnboarded() {
        return preferences.getBoolean("onboarded", false);
    }

    public void saveLastStep(String key, String lastStep) {
        putObject(key, lastStep);
    }

    /**
     * Last steps are stored as JSON strings, quoted, and parsed back here.
     */
    public String getLastStep(String key) {
        return getObject(key, String.class);
    }

    public User getUser(){
        return getObject("user", User.class);
    }

    /**
     * A null user hits the Object overload, so token and user both become "null", and
     * isUserLoggedIn then returns false.
     */
    public void updateUser(User user) {
        if(user == null){
            putObject("token", null);
        }
        putObject("user", user);
    }

    /**
     * apply writes to disk asynchronously, unlike the commit used by the putObject methods.
     */
    public void setUserOnboarded(){
        editor.putBoolean("onboarded", true);
        editor.apply();
    }

    public void saveOrganizationCode(String code){
        editor.putString("organization", code);
        editor.apply();
    }

    public void resetOrganizationCode(){
        // SharedPreferences treats putString with null as a removal, so getOrganizationCode then
        // returns its "" default.
        editor.putString("organization", null);
        editor.apply();
    }

    public CharSequence getOrganizationCode() {
        return preferences.getString("organization", "");
    }

    public void setNewsletterNotifAsked(boolean asked) {
        editor.putBoolean("newsletterNotifAsked", asked);
        editor.apply();
    }

    public boolean isNewsletterNotifAsked() {
        return preferences.getBoolean("newsletterNotifAsked", false);
    }

    public boolean isWelcomed() {
        return preferences.getBoolean("welcome", false);
    }

    /**
     * Goes through the boolean overload, so isWelcomed reads it back with getBoolean.
     */
    public void setWelcome(boolean welcome){
        putObject("welcome", welcome);
    }
}
