/*
 * Tests fanghuaUser and fanghuaSDK against a local PlatformServer and HuoSdkManager. Each listener
 * code and message is recorded in order, so a test compares the whole sequence. AsyncTask runs
 * inline and idle() drains the main looper, so after idle() every request reply has been handled.
 * Each test starts from setUp's fresh init, and that init's code 1 heads every expected list.
 */
package com._65.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com._65.sdk.utils.AsynTaskDelegateBase;
import com.huosdk.gamesdk.HuoSdkManager;
import com.huosdk.gamesdk.model.CustomPayParam;
import com.huosdk.gamesdk.model.RoleInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class FanghuaUserTest {
    /**
     * Parallel lists: codes.get(i) and msgs.get(i) come from the same onResult call.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final List<String> msgs = new ArrayList<>();
    private PlatformServer server;
    private Activity activity;
    private fanghuaUser user;

    @Before
    public void setUp() throws Exception {
        // Runs AsyncTask bodies inline, so a request is complete before idle() delivers its reply.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server = new PlatformServer();
        start(server.gameSettings());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What the game does: init with its settings and listener, then build the plug-in. */
    private void start(Map<String, String> settings) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A repeated start points the shared _65SDK at a new activity, settings and listener; the
        // lists are not cleared, so codes keep accumulating.
        _65SDK.getInstance().init(activity, new SDKParams(settings), (code, msg) -> {
            codes.add(code);
            msgs.add(msg);
        });
        user = new fanghuaUser(activity);
        // Drains the looper so the init code 1 is already recorded when a test begins.
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastMsg() {
        // Throws on an empty list; every test has at least the init code.
        return msgs.get(msgs.size() - 1);
    }

    private void loginAndSubmitRole(String level, String vip) {
        user.login();
        idle();
        UserExtraData role = new UserExtraData();
        role.setRoleID("r7");
        role.setRoleName("勇者");
        role.setRoleLevel(level);
        role.setVipLevel(vip);
        // serverID stays 0, so "s3" is the server id the platform and channel receive.
        role.setServerIDStr("s3");
        role.setServerName("三区");
        user.submitExtraData(role);
        idle();
    }

    /**
     * Sets no order id, product id, product name or role, so a test can see which values pay falls
     * back to.
     */
    private PayParams payParams() {
        PayParams pay = new PayParams();
        pay.setExtension("x1");
        pay.setPrice(600);
        pay.setProductDesc("月卡");
        return pay;
    }

    @Test
    public void initReportsSuccess() {
        assertEquals(List.of(1), codes);
    }

    @Test
    public void loginIsCheckedByThePlatformAndGivesItsUid() {
        user.login();
        idle();
        // 1 is init; 40 is reported during login, before the check's reply gives 4.
        assertEquals(List.of(1, 40, 4), codes);
        assertFalse(lastMsg().isEmpty());
        // The message of code 4 is the uid stored by AsynTaskDelegateBase, which get65Uid reads
        // back.
        assertEquals(lastMsg(), user.get65Uid());
    }

    @Test
    public void failedSignInRefusedOrUnreachableCheckReport5() {
        // First case: the channel sign-in itself fails, so 5 carries the channel's message with no
        // 40 before it.
        HuoSdkManager.getInstance().failNextLogin("network down");
        user.login();
        idle();
        assertEquals(List.of(1, 5), codes);
        assertEquals("network down", lastMsg());

        // Second case: a refused check, fed straight to the reply handler without any request.
        new AsynTaskDelegateBase().execute("{\"code\":1,\"msg\":\"banned\"}");
        assertEquals("banned", lastMsg());

        Map<String, String> settings = server.gameSettings();
        // Third case: a login URL under the server that the test expects the request to fail on,
        // so the handler gets null.
        settings.put("loginUrl", server.baseUrl() + "missing");
        start(settings);
        user.login();
        idle();
        // Reads as: init, channel failure, refused check, then the second init, 40, and the failed
        // check's 5.
        assertEquals(List.of(1, 5, 5, 1, 40, 5), codes);
        // No check succeeded, so no uid was stored and the empty default comes back.
        assertEquals("", user.get65Uid());
    }

    @Test
    public void roleGoesToPlatformAndChannelWithEmptyLevelsAsOne() {
        // Empty level and VIP level must reach the channel role as 1.
        loginAndSubmitRole("", "");
        assertEquals("r7", server.roles.get(0).get("roleid"));
        assertEquals("勇者", server.roles.get(0).get("rolename"));
        // The role carries the uid that the login check stored just before.
        assertEquals(user.get65Uid(), server.roles.get(0).get("uid"));
        RoleInfo role = HuoSdkManager.getInstance().getRole();
        assertEquals(1, role.role_level);
        assertEquals(1, role.role_vip);
        assertEquals("s3", role.server_id);
    }

    @Test
    public void payChecksOrdersThenReportsUnpaidOrPaid() {
        loginAndSubmitRole("3", "0");
        PayParams pay = payParams();
        pay.setOrderID("o1");
        pay.setRoleLevel(5);
        pay.setServerName("一区+");
        pay.setRoleName("Tom+1");
        fanghuaSDK.getInstance().pay(activity, pay);
        idle();
        // The first pay was answered unpaid; this makes the next one succeed.
        HuoSdkManager.getInstance().payNext();
        fanghuaSDK.getInstance().pay(activity, pay);
        idle();
        // After login's 1, 40 and 4, the unpaid pay gives 11 and the paid one gives 10.
        assertEquals(List.of(1, 40, 4, 11, 10), codes);
        // Each attempt creates a platform order, whether or not it was paid.
        assertEquals(2, server.orders.size());
        assertEquals("o1", server.orders.get(0).get("orderId"));
        // activeUrl is cut after its last "/", so both paths sit in its folder.
        assertTrue(server.paths.contains("/platform/check_pay.php"));
        assertTrue(server.paths.contains("/platform/api/fanhua/1/create_order.php"));
        // Only the Chinese name is URL-encoded; the other is sent as is, so its "+" reads as a space.
        assertEquals("一区+", server.orders.get(0).get("servername"));
        assertEquals("Tom 1", server.orders.get(0).get("rolename"));
    }

    @Test
    public void payFallsBackToExtensionDescriptionAndSubmittedRole() {
        loginAndSubmitRole("3", "0");
        fanghuaSDK.getInstance().pay(activity, payParams());
        idle();
        CustomPayParam sent = HuoSdkManager.getInstance().getPayParam();
        assertEquals("x1", sent.cp_order_id);
        assertEquals("x1", sent.product_id);
        assertEquals("月卡", sent.product_name);
        // The channel ext joins the platform uid and the extension with two underscores; for
        // example, uid 123 gives 123__x1.
        assertEquals(server.orders.get(0).get("uid") + "__x1", sent.ext);
        assertEquals("r7", sent.role.role_id);
        assertEquals(3, sent.role.role_level);
        assertEquals("勇者", sent.role.role_name);
        assertEquals("s3", sent.role.server_id);
        assertEquals("r7", server.orders.get(0).get("roleid"));
        assertEquals("月卡", server.orders.get(0).get("productName"));
        assertEquals("三区", server.orders.get(0).get("servername"));

        // A level left empty when the role was submitted counts as 1 here too.
        loginAndSubmitRole("", "0");
        fanghuaSDK.getInstance().pay(activity, payParams());
        idle();
        assertEquals(1, HuoSdkManager.getInstance().getPayParam().role.role_level);
    }

    @Test
    public void payRefusedByTheCheckShowsToastAndNoResult() {
        PayParams pay = payParams();
        pay.setRoleLevel(5);
        // No login has run; the check refuses this pay, so only a toast appears, with no listener
        // code and no order.
        fanghuaSDK.getInstance().pay(activity, pay);
        idle();
        assertEquals("当前已经禁止支付,请联系客服", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(1), codes);
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void logoutReportsLogoutThenSwitch() {
        user.logout();
        // Asserted without idle(), so logout reports 8 and then 35 synchronously.
        assertEquals(List.of(1, 8, 35), codes);
    }

    @Test
    public void switchLoginLogsOutThenLogsInAgain() {
        user.switchLogin();
        idle();
        // Logout's 8 and 35 come first, then a fresh login's 40 and 4.
        assertEquals(List.of(1, 8, 35, 40, 4), codes);
    }

    @Test
    public void antiAddictionQueryReportsAdult() {
        user.queryAntiAddiction();
        // Asserted without idle(), so the query reports its 40 synchronously.
        assertEquals(List.of(1, 40), codes);
    }

    @Test
    public void onlyLoginLogoutAndRoleAreSupported() {
        assertTrue(user.isSupportMethod("login"));
        assertTrue(user.isSupportMethod("logout"));
        assertTrue(user.isSupportMethod("submitExtraData"));
        assertFalse(user.isSupportMethod("pay"));
    }

    @Test
    public void exitRecyclesTheChannelSdk() {
        user.exit();
        user.login();
        idle();
        // Only the init code is recorded: exit leads to recycle, which clears the channel
        // listeners, so the later sign-in reports nothing.
        assertEquals(List.of(1), codes);
    }
}
