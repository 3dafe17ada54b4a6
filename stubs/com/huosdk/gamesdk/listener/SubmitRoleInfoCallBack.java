// Stand-in for the channel's SDK (com.huosdk.gamesdk), which no registry serves: only what the plug-in calls.
package com.huosdk.gamesdk.listener;

/**
 * Role submission outcome callbacks.
 */
public interface SubmitRoleInfoCallBack {
    void submitSuccess();

    void submitFail(String msg);
}
