/*
 * Adapts the host framework's SDK calls to HuoSdkManager. A lazily created singleton reads an
 * AppKey and a base URL from SDKParams, sets up the manager, and registers login and logout
 * listeners that pass results on to _65SDK. submitExtraData caches role and server fields and
 * reports the role to the manager, and pay later uses those cached values when PayParams leaves a
 * field empty. A payment calls two endpoints under the base URL in turn and opens the manager's
 * payment screen only when both answer code "0". sdkManager is set in initSDK and hostUrl in
 * parseSDKParams, so pay needs both to have run first.
 */
package com._65.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com._65.sdk.utils.AsynTaskDelegate;
import com._65.sdk.utils.AsynTaskDelegateBase;
import com._65.sdk.utils.OtherUtil;
import com._65.sdk.utils.ParamsUtil;
import com._65.sdk.utils.ReqTask;
import com._65.sdk.utils.SharedPreferencesHelper;
import com.huosdk.gamesdk.HuoSdkManager;
import com.huosdk.gamesdk.listener.OnInitSdkListener;
import com.huosdk.gamesdk.listener.OnLoginListener;
import com.huosdk.gamesdk.listener.OnLogoutListener;
import com.huosdk.gamesdk.listener.OnPaymentListener;
import com.huosdk.gamesdk.listener.SubmitRoleInfoCallBack;
import com.huosdk.gamesdk.model.CustomPayParam;
import com.huosdk.gamesdk.model.LoginErrorMsg;
import com.huosdk.gamesdk.model.LogincallBack;
import com.huosdk.gamesdk.model.PaymentCallbackInfo;
import com.huosdk.gamesdk.model.PaymentErrorMsg;
import com.huosdk.gamesdk.model.RoleInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class fanghuaSDK extends _65SDKAdapter2 {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Shared adapter instance, created on the first getInstance call and reused by fanghuaUser for
     * every forwarded call.
     */
    private static fanghuaSDK instance;
    private String appKey;
    private Activity mActivity;
    private HuoSdkManager sdkManager;
    /**
     * Role and server fields cached by submitExtraData. pay falls back to them when PayParams
     * leaves the matching field empty, and they stay null until submitExtraData has run.
     */
    private String mRoleName;
    private String mRoleID;
    private String mServerName;
    private String mServerID;
    private String mRoleLevel;
    /**
     * Directory part of the activeUrl param, ending in a slash. pay appends check_pay.php and the
     * create_order path to it.
     */
    private String hostUrl;
    private String extra_param;

    /**
     * Private, so getInstance is the only way to get the adapter.
     */
    private fanghuaSDK() {
    }

    public static fanghuaSDK getInstance() {
        if (instance == null) {
            instance = new fanghuaSDK();
        }
        return instance;
    }


    @Override
    public void showSdkFloatWindow() {

    }

    @Override
    public void hideSdkFloatWindow() {

    }

    @Override
    protected void parseSDKParams(SDKParams sdkParams) {
        // Each key is optional, and a missing key leaves its field unchanged.
        if (sdkParams.contains("AppKey")) {
            appKey = sdkParams.getString("AppKey");
        }
        if (sdkParams.contains("activeUrl")) {
            hostUrl = sdkParams.getString("activeUrl");
            // Keeps everything up to and including the last slash, so a/b/act.php becomes a/b/. If
            // there is no slash, lastIndexOf gives -1, the end index is 0 and the result is empty.
            hostUrl = hostUrl.substring(0, hostUrl.lastIndexOf("/") + 1);
        }
    }

    @Override
    protected void initSDK(Activity activity) {
        mActivity = activity;

        //初始化
        //获取实例
        sdkManager = HuoSdkManager.getInstance();
        // Below Android 10 the manager is asked to request runtime permissions before it
        // initialises; from Android 10 on it initialises directly. Both paths report 1 on success
        // and 2 on failure to _65SDK and log the manager's message.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            //申请权限并初始化
            sdkManager.applyPermissionWithInitSdk(activity, new OnInitSdkListener() {
                @Override
                public void initSuccess(String code, String msg) {
                    //初始化成功
                    Log.e(TAG, "initSdk=applyPermissionWithInitSdk" + msg);
                    _65SDK.getInstance().onInitResult(1, "init success");
                }

                @Override
                public void initError(String code, String msg) {
                    Log.e(TAG, "initSdk=applyPermissionWithInitSdk" + msg);
                    _65SDK.getInstance().onInitResult(2, "init failed");
                }
            });
        } else {
            //初始化
            sdkManager.initSdk(activity, new OnInitSdkListener() {
                @Override
                public void initSuccess(String code, String msg) {
                    Log.e(TAG, "initSdk= success" + msg);
                    _65SDK.getInstance().onInitResult(1, "init success");
                }

                @Override
                public void initError(String code, String msg) {
                    Log.e(TAG, "initSdk= error" + msg);
                    _65SDK.getInstance().onInitResult(2, "init failed");
                }
            });
        }

        //登录监听
        sdkManager.addLoginListener(new OnLoginListener() {
            // On success the manager's user token and member id are wrapped in JSON under the keys
            // token and uid and sent to the inherited loginUrl through ReqTask. The reply goes to
            // a plain AsynTaskDelegateBase, and this listener does not call onLoginResult itself.
            @Override
            public void loginSuccess(LogincallBack logincallBack) {
                String userToken = logincallBack.user_token;
                String memId = logincallBack.mem_id;
                Log.e(TAG, "logincallBack.authInfo:" +logincallBack.authInfo);

                // Every successful login reports the anti-addiction code 40 before the server
                // request is sent.
                _65SDK.getInstance().onAntiAddiction(40, "已成年");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("token",userToken);
                    jsonObject.put("uid",memId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ReqTask reqTask = new ReqTask(new AsynTaskDelegateBase(), ParamsUtil.loginMap(jsonObject.toString()), loginUrl);
                reqTask.execute();
            }

            @Override
            public void loginError(LoginErrorMsg loginErrorMsg) {
                //登陆失败 通知游戏客户端
                Log.e(TAG, "登录失败 code=" + loginErrorMsg.code + " msg=" + loginErrorMsg.msg);
                // A login failure goes straight to _65SDK with code 5 and the manager's own
                // message.
                _65SDK.getInstance().onLoginResult(5, loginErrorMsg.msg);
            }
        });

        //登出监听
        sdkManager.addLogoutListener(new OnLogoutListener() {
            @Override
            public void logoutSuccess(int type, String code, String msg) {
                Log.e(TAG, "登出成功，类型type=" + type + " code=" + code + " msg=" + msg);
                // Sleeps 3 seconds on the calling thread, then reports logout with code 8 and
                // account switch with code 35. If the sleep is interrupted, the catch skips both
                // callbacks.
                try {
                    Thread.sleep(3000);
                    _65SDK.getInstance().onLogoutResult(8, "init success");
                    _65SDK.getInstance().onSwitchAccount(35, "init success");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void logoutError(int type, String code, String msg) {
                //登出失败 通知游戏客户端
                Log.e(TAG, "登出失败，类型type=" + type + " code=" + code + " msg=" + msg);
                // A logout failure reports code 5, and the message text passed is fixed.
                _65SDK.getInstance().onLogoutResult(5, "init success");
            }
        });

        sdkManager.setFloatInitXY(0, 700);//设置初始位置

        // Every lifecycle hook registered here is empty, so this adapter forwards no lifecycle
        // events to the manager.
        _65SDK.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void onCreate(Bundle bundle, Activity activity) {

            }

            @Override
            public void onStart(Activity activity) {

            }

            @Override
            public void onPause(Activity activity) {

            }

            @Override
            public void onResume(Activity activity) {

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent intent, Activity activity) {

            }

            @Override
            public void onNewIntent(Intent intent, Activity activity) {

            }

            @Override
            public void onStop(Activity activity) {

            }

            @Override
            public void onDestroy(Activity activity) {

            }


            @Override
            public void onRestart(Activity activity) {

            }

            @Override
            public void onBackPressed(Activity activity) {

            }

            @Override
            public void onConfigurationChanged(Configuration newConfig, Activity activity) {

            }
        });
    }

    @Override
    public void login(final Activity activity) {
        Log.e(TAG, "click login start");
        // The false argument is passed as it stands. The result comes back through the login
        // listener registered in initSDK.
        sdkManager.showLogin(false);
        Log.e(TAG, "click login end");
    }

    @Override
    public void pay(final Activity context, final PayParams payParams) {
        // Builds two parameter sets: the manager's payment parameters and a form map for the
        // server checks. The payment parameters are used only after check_pay and create_order
        // both succeed.
        CustomPayParam customPayParam = new CustomPayParam();
        // An empty order id falls back to the extension string. The product id falls back the same
        // way.
        if (!TextUtils.isEmpty(payParams.getOrderID())) {
            customPayParam.setCp_order_id(payParams.getOrderID());
        } else {
            customPayParam.setCp_order_id(payParams.getExtension());
        }

        customPayParam.setProduct_price(payParams.getPrice());


        if (!TextUtils.isEmpty(payParams.getProductId())) {
            customPayParam.setProduct_id(payParams.getProductId());
        } else {
            customPayParam.setProduct_id("" + payParams.getExtension());
        }

        if (!TextUtils.isEmpty(payParams.getProductName())) {
            customPayParam.setProduct_name(payParams.getProductName());
            customPayParam.setProduct_desc(payParams.getProductName());
        } else {
            if (!TextUtils.isEmpty(payParams.getProductDesc())) {
                customPayParam.setProduct_name(payParams.getProductDesc());
                customPayParam.setProduct_desc(payParams.getProductDesc());
            } else {
                // With neither a product name nor a description, both fields become the literal
                // 钻石. The same three-step choice is repeated below for infoMap, URL-encoded.
                customPayParam.setProduct_name("钻石");
                customPayParam.setProduct_desc("钻石");
            }
        }

        customPayParam.setCurrency("CNY");

        // Joins the stored channel user id and the extension with a double underscore, so 42 and
        // abc give 42__abc.
        customPayParam.setExt(SharedPreferencesHelper.getInstance().getUserChannelId(context) + "__" + payParams.getExtension());

        //角色对象
        RoleInfo roleInfo = new RoleInfo();
        // The role id comes from PayParams first, then from the cached id, then from a fixed
        // placeholder.
        if (!TextUtils.isEmpty(payParams.getRoleId())) {
            roleInfo.setRole_id(payParams.getRoleId());
        } else {
            if (!TextUtils.isEmpty(mRoleID)) {
                roleInfo.setRole_id(mRoleID);
            } else {
                roleInfo.setRole_id("123456789");
            }

        }
        // A level of 0 in payParams falls back to the level cached by submitExtraData. If none was
        // cached, or it was empty, the level is 1, as submitExtraData counts an empty level.
        if (payParams.getRoleLevel() == 0) {
            roleInfo.setRole_level(Integer.parseInt(TextUtils.isEmpty(mRoleLevel) ? "1" : mRoleLevel));
        } else {
            roleInfo.setRole_level(payParams.getRoleLevel());
        }

        // As in the map below, the name in payParams wins over the cached one.
        if (!TextUtils.isEmpty(payParams.getRoleName())) {
            roleInfo.setRole_name(payParams.getRoleName());
        } else {
            if (!TextUtils.isEmpty(mRoleName)) {
                roleInfo.setRole_name(mRoleName);
            } else {
                roleInfo.setRole_name("霸者无价");
            }

        }
        // VIP level is fixed at 0 for payments, while submitExtraData defaults an empty VIP level
        // to 1.
        roleInfo.setRole_vip(0);
        if (!TextUtils.isEmpty(payParams.getServerName())) {
            roleInfo.setServer_name(payParams.getServerName());
        } else {
            // Falls back to the cached server name, which is null if submitExtraData has not run.
            roleInfo.setServer_name(mServerName);
        }
        if (!TextUtils.isEmpty(payParams.getServerId())) {
            roleInfo.setServer_id(payParams.getServerId());
        } else {
            // String concatenation turns a null cached id into the text "null".
            roleInfo.setServer_id("" + mServerID);
        }
        // Payments tag the role with event 5, while submitExtraData uses 1.
        roleInfo.setEvent(5);
        customPayParam.setRole(roleInfo);


        // Form fields for both server calls; the same map instance goes to check_pay and
        // create_order. ctype, gid and cver come from the parent adapter.
        final Map<String, String> infoMap = new HashMap<String, String>();
        infoMap.put("ctype", ctype);
        infoMap.put("gid", gid);
        // Unlike cp_order_id and product_id above, orderId and productID are sent exactly as
        // given, with no fallback to the extension.
        infoMap.put("orderId", payParams.getOrderID());
        infoMap.put("other", payParams.getExtension());
        infoMap.put("productID", payParams.getProductId());
        infoMap.put("price", payParams.getPrice() + "");


        // s_uid and uid are read from values stored through SharedPreferencesHelper for this
        // context.
        infoMap.put("s_uid", SharedPreferencesHelper.getInstance().getUserUId(context));
        infoMap.put("uid", SharedPreferencesHelper.getInstance().getUserChannelId(context));
        try {
            if (!TextUtils.isEmpty(payParams.getProductName())) {
                // Product names are always URL-encoded as UTF-8, while server and role names below
                // are encoded only when OtherUtil.isChinese returns true.
                infoMap.put("productName", URLEncoder.encode(payParams.getProductName(),
                        "utf-8"));
                infoMap.put("productDesc", URLEncoder.encode(payParams.getProductName(),
                        "utf-8"));
            } else if (!TextUtils.isEmpty(payParams.getProductDesc())) {
                infoMap.put("productName", URLEncoder.encode(payParams.getProductDesc(),
                        "utf-8"));
                infoMap.put("productDesc", URLEncoder.encode(payParams.getProductDesc(),
                        "utf-8"));
            } else {
                infoMap.put("productName", URLEncoder.encode("钻石",
                        "utf-8"));
                infoMap.put("productDesc", URLEncoder.encode("钻石",
                        "utf-8"));
            }
            if (!TextUtils.isEmpty(payParams.getServerId())) {
                infoMap.put("serverid", payParams.getServerId());
            } else {
                infoMap.put("serverid", "" + mServerID);
            }
            if (!TextUtils.isEmpty(payParams.getServerName())) {
                if (OtherUtil.isChinese(payParams.getServerName())) {
                    infoMap.put("servername", URLEncoder.encode(payParams.getServerName(),
                            "utf-8"));
                } else {
                    infoMap.put("servername", payParams.getServerName());
                }

            } else {
                if (OtherUtil.isChinese(mServerName)) {
                    infoMap.put("servername", URLEncoder.encode(mServerName,
                            "utf-8"));
                } else {
                    infoMap.put("servername", "" + mServerName);
                }

            }
        } catch (Exception e) {
            // An exception stops this block, so any fields after the failing put are left out of
            // the map.
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(payParams.getRoleId())) {
            infoMap.put("roleid", payParams.getRoleId());
        } else {
            // As with serverid, a null cached role id is sent as the text "null".
            infoMap.put("roleid", "" + mRoleID);
        }
        try {
            if (!TextUtils.isEmpty(payParams.getRoleName())) {
                if (OtherUtil.isChinese(payParams.getRoleName())) {
                    infoMap.put("rolename", URLEncoder.encode(payParams.getRoleName(),
                            "utf-8"));
                } else {
                    infoMap.put("rolename", payParams.getRoleName());
                }
            } else {
                if (OtherUtil.isChinese(mRoleName)) {
                    infoMap.put("rolename", URLEncoder.encode(mRoleName,
                            "utf-8"));
                } else {
                    infoMap.put("rolename", "" + mRoleName);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Payment runs as a chain: check_pay must answer code "0", then create_order must answer
        // code "0", and only then is the payment screen shown. Any other code shows a toast and
        // stops. A response that cannot be parsed shows the same toast and stops.
        final ReqTask signReqTask = new ReqTask(new AsynTaskDelegate() {
            @Override
            public void execute(String resultString) {
                try {
                    JSONObject jsonObject = new JSONObject(resultString);
                    String code = jsonObject.optString("code");
                    if (!"0".equals(code)) {
                        Toast.makeText(context, "当前已经禁止支付,请联系客服", Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "当前已经禁止支付,请联系客服", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    // The create_order URL is the base URL + api/fanhua/ + cver +
                    // /create_order.php, so base b/ and cver v2 give
                    // b/api/fanhua/v2/create_order.php.
                    final ReqTask signReqTaskorder = new ReqTask(new AsynTaskDelegate() {
                        @Override
                        public void execute(String resultString) {
                            try {
                                JSONObject jsonObject = new JSONObject(resultString);
                                String code = jsonObject.optString("code");
                                if (!TextUtils.equals("0", code)) {
                                    Toast.makeText(context, "创建订单失败,请重新下单", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(context, "创建订单失败,请重新下单", Toast.LENGTH_LONG).show();
                                return;
                            }
                            try {
                                // Success reports 10 to _65SDK and any payment error reports 11.
                                // If showPay throws, the empty catch means no pay result is
                                // reported.
                                sdkManager.showPay(customPayParam, new OnPaymentListener() {
                                    @Override
                                    public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
                                        _65SDK.getInstance().onPayResult(10, "mi sdk pay success!");
                                    }

                                    @Override
                                    public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                                        Log.e("Game", "paymentErrorMsg.msg:" + paymentErrorMsg.msg);
                                        _65SDK.getInstance().onPayResult(11, "mi sdk pay canceled!");
                                    }
                                });
                            } catch (Exception e) {

                            }
                        }
                    }, infoMap, hostUrl + "api/fanhua/" + cver + "/create_order.php");
                    signReqTaskorder.execute();
                } catch (Exception e) {

                }
            }

        }, infoMap, hostUrl + "check_pay.php");
        // pay returns nothing itself. Its outcome reaches the game only through onPayResult or the
        // toasts.
        signReqTask.execute();
    }

    @Override
    public void submitExtraData(final UserExtraData userExtraData) {
        // The parent's subRoleMsg gets the raw data first. The fields cached after it feed later
        // pay calls.
        subRoleMsg(userExtraData);
        mRoleID=userExtraData.getRoleID();
        mRoleName=userExtraData.getRoleName();
        mServerName=userExtraData.getServerName();
        // The server id is the numeric id when it is non-zero, then the string id, then the hash
        // code of the server name. For example, the name s1 gives 115*31+49 = "3614".
        if (userExtraData.getServerID() != 0) {
            mServerID = "" + userExtraData.getServerID();
        } else {
            if (!TextUtils.isEmpty(userExtraData.getServerIDStr())) {
                mServerID = userExtraData.getServerIDStr();
            } else {
                mServerID = "" + mServerName.hashCode();
            }
        }
        // Stored raw, so it may be empty. pay turns an empty cached level into 1.
        mRoleLevel=userExtraData.getRoleLevel();
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setEvent(1);
        roleInfo.setRole_id(userExtraData.getRoleID());

        String gameLevel = "";
        if (TextUtils.isEmpty(userExtraData.getRoleLevel()))
            gameLevel = "1";
        else
            gameLevel = userExtraData.getRoleLevel();
        // The level must be a decimal integer string. Anything else makes parseInt throw here,
        // outside the try, before setRole is reached.
        roleInfo.setRole_level(Integer.parseInt(gameLevel));

        roleInfo.setRole_name(userExtraData.getRoleName());

        String vip = "";//VIP 等级
        if (TextUtils.isEmpty(userExtraData.getVipLevel()))
            vip = "1";
        else
            vip = userExtraData.getVipLevel();
        // An empty VIP level counts as 1, and a non-numeric one makes parseInt throw like the role
        // level.
        roleInfo.setRole_vip(Integer.parseInt(vip));

        // Uses the derived mServerID rather than the raw getServerID value, so the manager and
        // later payments see the same id.
        roleInfo.setServer_id(mServerID);
        roleInfo.setServer_name(userExtraData.getServerName());

        // setRole failures, whether from the callback or from an exception, are only logged.
        try {
            //提交角色角色信息
            sdkManager.setRole(roleInfo, new SubmitRoleInfoCallBack() {
                @Override
                public void submitSuccess() {
                    Log.e(TAG, "submit success");
                }

                @Override
                public void submitFail(String msg) {
                    Log.e(TAG, "submit failed" + msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void logout(Activity activity) {
        Log.e(TAG, "click logout");
        // The result arrives through the logout listener from initSDK, which waits 3 seconds
        // before reporting.
        sdkManager.logout();
    }

    @Override
    public void switchLogin() {
        Log.e(TAG, "click switch");
        sdkManager.switchAccount();
    }

    @Override
    public void exit() {
        HuoSdkManager.getInstance().recycle();
    }


    @Override
    public void onAntiAddiction() {
        // Every query gets the same code 40 reply used at login, without asking the manager.
        _65SDK.getInstance().onAntiAddiction(40, "已成年");

    }

    public String get65Uid(){
        // Returns the framework's own uid from _65SDK, not the manager's member id.
        return _65SDK.getInstance().getUid();
    }
}
