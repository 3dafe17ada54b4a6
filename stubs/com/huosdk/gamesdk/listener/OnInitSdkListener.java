// Stand-in for the channel's SDK (com.huosdk.gamesdk), which no registry serves: only what the plug-in calls.
package com.huosdk.gamesdk.listener;

/**
 * Init outcome callbacks, each given a code and a message as text.
 */
public interface OnInitSdkListener {
    void initSuccess(String code, String msg);

    void initError(String code, String msg);
}
