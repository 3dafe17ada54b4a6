/*
 * Forwards each user operation from the framework to the fanghuaSDK singleton and passes along the
 * Activity given at construction where a call needs it. The constructor also starts that
 * singleton's setup with the framework's SDK params, so an instance must exist before any
 * forwarded call that needs the manager.
 */
package com._65.sdk;

import android.app.Activity;

import com._65.sdk.utils.Arrays;

public class fanghuaUser extends _65UserAdapter {
    private Activity context;
    /**
     * isSupportMethod checks names against this list: login, logout and submitExtraData.
     */
    private String[] supportedMethods = new String[]{"login", "logout", "submitExtraData"};

    public fanghuaUser(Activity context) {
        this.context = context;
        fanghuaSDK.getInstance().initSDK(this.context, _65SDK.getInstance().getSDKParams());
    }

    @Override
    public void showSdkFloatWindow() {
        fanghuaSDK.getInstance().showSdkFloatWindow();
    }

    @Override
    public void hideSdkFloatWindow() {
        fanghuaSDK.getInstance().hideSdkFloatWindow();
    }

    @Override
    public void login() {
        fanghuaSDK.getInstance().login(context);
    }

    @Override
    public void logout() {
        fanghuaSDK.getInstance().logout(context);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        fanghuaSDK.getInstance().submitExtraData(data);
    }

    @Override
    public String get65Uid() {
        return fanghuaSDK.getInstance().get65Uid();
    }

    @Override
    public void exit() {
        fanghuaSDK.getInstance().exit();
    }

    @Override
    public void queryAntiAddiction() {
        fanghuaSDK.getInstance().onAntiAddiction();
    }

    @Override
    public void switchLogin() {
        fanghuaSDK.getInstance().switchLogin();
    }
}
