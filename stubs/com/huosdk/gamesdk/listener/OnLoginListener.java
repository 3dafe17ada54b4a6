// Stand-in for the channel's SDK (com.huosdk.gamesdk), which no registry serves: only what the plug-in calls.
package com.huosdk.gamesdk.listener;

import com.huosdk.gamesdk.model.LoginErrorMsg;
import com.huosdk.gamesdk.model.LogincallBack;

/**
 * Sign-in outcome callbacks.
 */
public interface OnLoginListener {
    void loginSuccess(LogincallBack logincallBack);

    void loginError(LoginErrorMsg loginErrorMsg);
}
