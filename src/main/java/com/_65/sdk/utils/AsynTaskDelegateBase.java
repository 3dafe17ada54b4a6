/*
 * Reply handler for the login check's ReqTask; it turns the platform's JSON answer into stored ids
 * and a login result on _65SDK.
 */
package com._65.sdk.utils;

import android.content.Context;

import com._65.sdk._65SDK;

import org.json.JSONObject;

/**
 * Handles the platform's login check: code 0 stores the platform and channel ids and reports a
 * successful login (4) with the platform uid; anything else reports a failed login (5).
 */
public class AsynTaskDelegateBase implements AsynTaskDelegate {
    @Override
    public void execute(String resultString) {
        JSONObject jsonObject;
        try {
            // A null reply from a failed request ends here as a failed login (5), as does text
            // that is not JSON.
            jsonObject = new JSONObject(resultString);
        } catch (Exception e) {
            e.printStackTrace();
            _65SDK.getInstance().onLoginResult(5, "login check failed");
            return;
        }
        // optString yields "" for a missing code, and both numeric 0 and string "0" read as "0".
        // For example, {"code":1,"msg":"banned"} reports 5 with "banned".
        if (!"0".equals(jsonObject.optString("code"))) {
            _65SDK.getInstance().onLoginResult(5, jsonObject.optString("msg"));
            return;
        }
        String uid = jsonObject.optString("uid");
        Context context = _65SDK.getInstance().getContext();
        // Both ids are stored before the result is reported, so a listener that calls getUid on
        // code 4 already sees the new uid.
        SharedPreferencesHelper.getInstance().setUserUId(context, uid);
        SharedPreferencesHelper.getInstance().setUserChannelId(context, jsonObject.optString("channel_uid"));
        _65SDK.getInstance().onLoginResult(4, uid);
    }
}
