/*
 * Lazy singleton over one private SharedPreferences file that stores the platform uid and the
 * channel user id under fixed keys. Each call fetches the file through the Context it is given, so
 * every caller in the app sees the same ids and they persist between launches.
 */
package com._65.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the ids of the signed-in user: the platform uid and the channel's user id.
 */
public class SharedPreferencesHelper {
    private static final String NAME = "_65sdk";
    private static final String USER_UID = "user_uid";
    private static final String USER_CHANNEL_ID = "user_channel_id";
    private static SharedPreferencesHelper instance;

    public static SharedPreferencesHelper getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesHelper();
        }
        return instance;
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getUserUId(Context context) {
        // Returns an empty string, never null, when no uid has been stored.
        return preferences(context).getString(USER_UID, "");
    }

    public void setUserUId(Context context, String uid) {
        // apply updates memory at once and writes to disk later, so a read right after already
        // sees the new value.
        preferences(context).edit().putString(USER_UID, uid).apply();
    }

    public String getUserChannelId(Context context) {
        return preferences(context).getString(USER_CHANNEL_ID, "");
    }

    public void setUserChannelId(Context context, String channelId) {
        preferences(context).edit().putString(USER_CHANNEL_ID, channelId).apply();
    }
}
