// Stand-in for the channel's SDK (com.huosdk.gamesdk), which no registry serves: only what the plug-in calls.
// It signs in a local guest, has no window to show, and answers every payment unpaid unless a test's
// own call on payNext says otherwise.
package com.huosdk.gamesdk;

import android.app.Activity;

import com.huosdk.gamesdk.listener.OnInitSdkListener;
import com.huosdk.gamesdk.listener.OnLoginListener;
import com.huosdk.gamesdk.listener.OnLogoutListener;
import com.huosdk.gamesdk.listener.OnPaymentListener;
import com.huosdk.gamesdk.listener.SubmitRoleInfoCallBack;
import com.huosdk.gamesdk.model.AuthInfo;
import com.huosdk.gamesdk.model.CustomPayParam;
import com.huosdk.gamesdk.model.LoginErrorMsg;
import com.huosdk.gamesdk.model.LogincallBack;
import com.huosdk.gamesdk.model.PaymentCallbackInfo;
import com.huosdk.gamesdk.model.PaymentErrorMsg;
import com.huosdk.gamesdk.model.RoleInfo;

import java.util.UUID;

/**
 * Channel SDK singleton as this stub models it: init always succeeds, and showLogin signs in a
 * numbered guest with a random token through the last login listener. showPay answers unpaid
 * unless payNext was called, and setRole always succeeds. It keeps the last role and pay
 * parameters for tests to read, and recycle drops both listeners so later sign-ins and logouts
 * report nothing.
 */
public class HuoSdkManager {
    private static HuoSdkManager instance;
    private OnLoginListener loginListener;
    private OnLogoutListener logoutListener;
    private int guests;
    private boolean nextPaid;
    private String nextLoginError;
    private RoleInfo role;
    private CustomPayParam payParam;

    public static HuoSdkManager getInstance() {
        if (instance == null) {
            instance = new HuoSdkManager();
        }
        return instance;
    }

    public void initSdk(Activity activity, OnInitSdkListener listener) {
        listener.initSuccess("200", "init success");
    }

    public void applyPermissionWithInitSdk(Activity activity, OnInitSdkListener listener) {
        initSdk(activity, listener);
    }

    public void addLoginListener(OnLoginListener listener) {
        loginListener = listener;
    }

    public void addLogoutListener(OnLogoutListener listener) {
        logoutListener = listener;
    }

    public void setFloatInitXY(int x, int y) {
        // No float window to place.
    }

    /** Signs in a new local guest, or fails once after {@link #failNextLogin}. */
    public void showLogin(boolean autoLogin) {
        if (loginListener == null) {
            return;
        }
        if (nextLoginError != null) {
            LoginErrorMsg error = new LoginErrorMsg(-1, nextLoginError);
            nextLoginError = null;
            loginListener.loginError(error);
            return;
        }
        LogincallBack callBack = new LogincallBack();
        callBack.mem_id = "guest" + (++guests);
        callBack.user_token = UUID.randomUUID().toString();
        callBack.authInfo = new AuthInfo();
        loginListener.loginSuccess(callBack);
    }

    /** Answers unpaid, or paid once after {@link #payNext}. */
    public void showPay(CustomPayParam customPayParam, OnPaymentListener listener) {
        payParam = customPayParam;
        if (nextPaid) {
            nextPaid = false;
            listener.paymentSuccess(new PaymentCallbackInfo());
        } else {
            listener.paymentError(new PaymentErrorMsg("unpaid"));
        }
    }

    public void setRole(RoleInfo roleInfo, SubmitRoleInfoCallBack callBack) {
        role = roleInfo;
        callBack.submitSuccess();
    }

    public void logout() {
        if (logoutListener != null) {
            logoutListener.logoutSuccess(1, "200", "logout success");
        }
    }

    public void switchAccount() {
        logout();
        showLogin(false);
    }

    public void recycle() {
        loginListener = null;
        logoutListener = null;
    }

    /** For a test's own call: the next payment succeeds. */
    public void payNext() {
        nextPaid = true;
    }

    /** For a test's own call: the next sign-in fails with this message. */
    public void failNextLogin(String msg) {
        nextLoginError = msg;
    }

    public RoleInfo getRole() {
        return role;
    }

    public CustomPayParam getPayParam() {
        return payParam;
    }
}
