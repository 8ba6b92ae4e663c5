/*
 * Wraps one private SharedPreferences file with typed getters and putters keyed by enum names, so
 * every stored value goes through PREF_KEY. Each put writes with apply, which updates memory at
 * once and saves to disk in the background. clearAllPrefs wipes everything but the push token in a
 * single edit.
 */
package com.alvetec.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored state: one SharedPreferences file, one entry per PREF_KEY (named after the key).
 * Unset values read as "", 0 or false.
 */
public class AppSharedPreferences {

    private static final String PREFS_NAME = "app_preferences";

    /**
     * Stored keys are the constant names, so renaming a constant orphans the value saved under the
     * old name; reordering does not matter since ordinals are not used.
     */
    public enum PREF_KEY {
        ACCESS_TOKEN, ALCOHOL, BADGE_COUNTER, BODY_TYPE,
        CATEGORY, CHAT_COUNTER, CHILDREN, CITY_ID,
        COLLEGE, COUNTRY_ID, DATING_TYPE, DOB,
        DRAG_FROM, DRAG_TO, DRUGS, EDUCATION,
        EMPLOYER, ETHINICITY, GENDER, HEIGHT,
        IS_DRAGED, IS_FROM_BOTTOMSHEET, IS_FROM_BROADCAST, IS_QUESTIONNAIRE_ATTEMPTED,
        IS_SIGNUP_STEP_ONE_COMPLETE, IS_SIGNUP_STEP_TWO_COMPLETE, IsLoggedIn, IsSignUpComplete,
        LANGUAGE, LATITUDE, LIKE_COUNT, LOGIN_COUNT,
        LONGITUDE, MARITAL_STATUS, MATCH_COUNTER, NAME,
        NOTIFICATION_ID, OCCUPATION, OUT_N_ABOUT_COACH_LIST, OUT_N_ABOUT_COACH_MAP,
        PETS, PROFILE_TYPE, PUSH_NOTIFICATION, RELIGION,
        SHOULD_OPEN_CHATINITIATED_POPUP, SHOULD_OPEN_FINISH_SIGN_UP, SHOULD_OPEN_PROFILE_SUMMARY, SHOULD_OPEN_QUESTIONAIRE,
        SHOULD_OPEN_QUESTIONNAIRE_POPUP, SMOKE, STATE_ID, UNREAD_NOTIFICATION,
        USERID, USER_ACCOUNT_TYPE, USER_IMAGE1, USER_IMAGE2,
        USER_IMAGE3, USER_IMAGE4, USER_IMAGE5, USER_IMAGE6,
        USER_SWITCH_PROFILE, VIEW_PROFILE_COACH1, VIEW_PROFILE_COACH2
    }

    private static SharedPreferences getPrefs(Context context) {
        // The application context keeps no Activity referenced; MODE_PRIVATE keeps the file to
        // this app.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, PREF_KEY key) {
        // Reading a key that was stored with another type, such as an int under the same name,
        // throws ClassCastException.
        return getPrefs(context).getString(key.name(), "");
    }

    public static void putString(Context context, PREF_KEY key, String value) {
        getPrefs(context).edit().putString(key.name(), value).apply();
    }

    public static int getInt(Context context, PREF_KEY key) {
        return getPrefs(context).getInt(key.name(), 0);
    }

    public static void putInt(Context context, PREF_KEY key, int value) {
        getPrefs(context).edit().putInt(key.name(), value).apply();
    }

    public static boolean getBoolean(Context context, PREF_KEY key) {
        return getPrefs(context).getBoolean(key.name(), false);
    }

    public static void putBoolean(Context context, PREF_KEY key, boolean value) {
        getPrefs(context).edit().putBoolean(key.name(), value).apply();
    }

    /** Ends the session: the push token belongs to the device and stays (Firebase hands it over only once). */
    public static void clearAllPrefs(Context context) {
        String pushToken = getString(context, PREF_KEY.PUSH_NOTIFICATION);
        // The token is read first and re-put in the same editor; this works because the editor
        // applies clear before the puts, so the token survives. An unset token is stored back as
        // "".
        getPrefs(context).edit().clear().putString(PREF_KEY.PUSH_NOTIFICATION.name(), pushToken).apply();
    }
}
