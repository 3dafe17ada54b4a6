/*
 * Process-wide singleton holding the game's Activity, settings and listener. init must run before
 * anything else, because every on...Result method calls the stored listener directly and getUid
 * reads preferences through the stored Activity. Plug-in code reads settings through getSDKParams
 * and reports back through the on...Result methods. They all forward unchanged to the same
 * listener, so only the code tells the game which event occurred.
 */
package com._65.sdk;

import android.app.Activity;

import com._65.sdk.utils.SharedPreferencesHelper;

/**
 * The framework's entry point: the game initializes it with its settings and listener, the channel
 * plug-in reads the settings from it and reports every result back through it.
 */
public class _65SDK {
    private static _65SDK instance;
    private Activity context;
    private SDKParams sdkParams;
    private ISDKListener listener;
    private IActivityCallback activityCallback;

    private _65SDK() {
    }

    public static _65SDK getInstance() {
        if (instance == null) {
            instance = new _65SDK();
        }
        return instance;
    }

    /**
     * Called by the game before it builds the plug-in.
     */
    public void init(Activity context, SDKParams params, ISDKListener listener) {
        // A second init replaces all three values while keeping the same singleton.
        this.context = context;
        this.sdkParams = params;
        this.listener = listener;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public Activity getContext() {
        return context;
    }

    public void setActivityCallback(IActivityCallback callback) {
        this.activityCallback = callback;
    }

    /**
     * The platform uid stored by the login check.
     */
    public String getUid() {
        // Returns an empty string until a successful login check has stored a uid.
        return SharedPreferencesHelper.getInstance().getUserUId(context);
    }

    public void onInitResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    public void onLoginResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    public void onLogoutResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    public void onSwitchAccount(int code, String msg) {
        listener.onResult(code, msg);
    }

    public void onPayResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    public void onAntiAddiction(int code, String msg) {
        listener.onResult(code, msg);
    }
}
