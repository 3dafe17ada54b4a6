// Stand-in for the channel's SDK (com.huosdk.gamesdk), which no registry serves: only what the plug-in calls.
package com.huosdk.gamesdk.listener;

/**
 * Logout outcome callbacks, each given a type, code and message.
 */
public interface OnLogoutListener {
    void logoutSuccess(int type, String code, String msg);

    void logoutError(int type, String code, String msg);
}
