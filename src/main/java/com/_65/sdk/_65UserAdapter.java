/*
 * User actions the game calls. Results come back through _65SDK's listener rather than as return
 * values, except isSupportMethod and get65Uid, which answer directly.
 */
package com._65.sdk;

/**
 * The user-side face of a channel plug-in, as the game calls it.
 */
public abstract class _65UserAdapter {
    public abstract void showSdkFloatWindow();

    public abstract void hideSdkFloatWindow();

    public abstract void login();

    public abstract void logout();

    public abstract boolean isSupportMethod(String methodName);

    public abstract void submitExtraData(UserExtraData data);

    public abstract String get65Uid();

    public abstract void exit();

    public abstract void queryAntiAddiction();

    public abstract void switchLogin();
}
