/*
 * Template for a channel plug-in. initSDK(Activity, SDKParams) first copies the settings every
 * channel shares into protected fields. It then lets the subclass read its own settings through
 * parseSDKParams, and only after that calls its initSDK(Activity), so both hooks can rely on those
 * fields. All other channel work is declared abstract. subRoleMsg is the one shared operation: it
 * posts the role to roleUrl with the platform uid taken from _65SDK.
 */
package com._65.sdk;

import android.app.Activity;
import android.util.Log;

import com._65.sdk.utils.AsynTaskDelegate;
import com._65.sdk.utils.ReqTask;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of a channel plug-in: reads the platform settings shared by every channel and reports the
 * role to the platform.
 */
public abstract class _65SDKAdapter2 {
    private final String TAG = "_65SDKAdapter2";
    protected String loginUrl;
    protected String roleUrl;
    protected String gid;
    protected String ctype;
    protected String cver;

    public void initSDK(Activity activity, SDKParams params) {
        // An absent key leaves its field null.
        loginUrl = params.getString("loginUrl");
        roleUrl = params.getString("roleUrl");
        gid = params.getString("gid");
        ctype = params.getString("ctype");
        cver = params.getString("cver");
        parseSDKParams(params);
        initSDK(activity);
    }

    protected abstract void parseSDKParams(SDKParams sdkParams);

    protected abstract void initSDK(Activity activity);

    public abstract void showSdkFloatWindow();

    public abstract void hideSdkFloatWindow();

    public abstract void login(Activity activity);

    public abstract void pay(Activity context, PayParams payParams);

    public abstract void submitExtraData(UserExtraData userExtraData);

    public abstract void logout(Activity activity);

    public abstract void switchLogin();

    public abstract void exit();

    public abstract void onAntiAddiction();

    /**
     * Posts the role to roleUrl; the reply is only logged.
     */
    public void subRoleMsg(UserExtraData userExtraData) {
        Map<String, String> roleMap = new HashMap<String, String>();
        roleMap.put("gid", gid);
        // Empty until a login check has stored the uid, so a role sent before login carries an
        // empty uid.
        roleMap.put("uid", _65SDK.getInstance().getUid());
        roleMap.put("roleid", userExtraData.getRoleID());
        // The "" + prefix turns a null name into the text null before encoding. Names are encoded
        // here because ReqTask sends values as given, while roleid and rolelevel go out unencoded.
        roleMap.put("rolename", URLEncoder.encode("" + userExtraData.getRoleName(), StandardCharsets.UTF_8));
        roleMap.put("rolelevel", userExtraData.getRoleLevel());
        // Worked case: serverID 3 sends "3"; serverID 0 with serverIDStr "s3" sends "s3".
        roleMap.put("serverid", userExtraData.getServerID() != 0 ? "" + userExtraData.getServerID() : userExtraData.getServerIDStr());
        roleMap.put("servername", URLEncoder.encode("" + userExtraData.getServerName(), StandardCharsets.UTF_8));
        // Whether this request succeeds or fails, nothing reaches the game's listener.
        new ReqTask(new AsynTaskDelegate() {
            @Override
            public void execute(String resultString) {
                Log.e(TAG, "subRoleMsg result:" + resultString);
            }
        }, roleMap, roleUrl).execute();
    }
}
