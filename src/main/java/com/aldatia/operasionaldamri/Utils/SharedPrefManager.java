/*
 * Stores the login session and the chosen point in one private SharedPreferences file, shared
 * through a single process-wide instance. userLogin writes the user fields, user_position writes
 * the point fields and the switch flag, and the getters read them back, returning null (or false
 * for the flag) when a key is absent. isLoggedIn treats a session as present only while a username
 * is stored, and logOut wipes every key, including both groups. Writes use apply, so they land in
 * memory at once and reach disk in the background.
 */
package com.aldatia.operasionaldamri.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefManager {

    private static final String SHARED_PREF_NAME = "mysharedpref2";
    private static final String KEY_NM_USER = "nm_user";
    private static final String KEY_ID_USER = "id_user";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_ID_LEVEL = "id_level";
    private static final String KEY_ID_BU = "id_bu";
    private static final String KEY_ID_POINT = "id_point";
    private static final String KEY_NM_POINT = "nm_point";
    private static final String KEY_KD_POINT = "kd_point";
    private static final String KEY_IS_SWITCH = "isSwitch";
    private static SharedPrefManager mInstance;
    private static Context mCtx;

    private SharedPrefManager(Context context) { mCtx = context; }

    /**
     * The first Context passed wins; later calls return the same instance and ignore their
     * argument. Synchronized so that two concurrent first calls cannot create two instances.
     */
    public static synchronized SharedPrefManager getInstance(Context context) {
        if (mInstance == null)
            mInstance = new SharedPrefManager(context);
        return mInstance;
    }

    /**
     * Always returns true, because apply does not report a disk failure. Per SharedPreferences, a
     * null value removes its key, so a null username here leaves isLoggedIn false.
     */
    public boolean userLogin(String nm_user, String id_user, String username, String id_level, String id_bu) {

        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_NM_USER, nm_user);
        editor.putString(KEY_ID_USER, id_user);
        editor.putString(KEY_USERNAME, username);
        editor.putString(KEY_ID_LEVEL, id_level);
        editor.putString(KEY_ID_BU, id_bu);
        editor.apply();
        return true;
    }

    /**
     * isSwitch is unboxed by putBoolean, so passing null throws NullPointerException before apply
     * runs, and none of the staged point values are saved.
     */
    public boolean user_position(String id_point, String nm_point, String kd_point, Boolean isSwitch) {

        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ID_POINT, id_point);
        editor.putString(KEY_NM_POINT, nm_point);
        editor.putString(KEY_KD_POINT, kd_point);
        editor.putBoolean(KEY_IS_SWITCH, isSwitch);
        editor.apply();
        return true;
    }

    public String getKeyIdPoint() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_ID_POINT, null);
    }

    public String getKeyNmPoint() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_NM_POINT, null);
    }

    public String getKeyKdPoint() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_KD_POINT, null);
    }

    public Boolean getKeyIsSwitch() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_IS_SWITCH, false);
    }

    /**
     * Only the username key decides this; a stored user id or name without a username still counts
     * as logged out.
     */
    public boolean isLoggedIn() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences.getString(KEY_USERNAME, null) != null) {
            return true;
        }
        return false;
    }

    /**
     * Clears the whole file, so afterwards every String getter returns null and getKeyIsSwitch
     * returns false until userLogin and user_position run again.
     */
    public boolean logOut() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
        return true;
    }

    public String getNmUser() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_NM_USER, null);
    }

    public String getIdUser() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_ID_USER, null);
    }

    public String getUsername() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_USERNAME, null);
    }

    public String getIdLevel() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_ID_LEVEL, null);
    }

    public String getIdBU() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_ID_BU, null);
    }



}
