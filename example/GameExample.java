/*
 * Drives the plug-in end to end in one scripted pass. It initializes _65SDK with the platform
 * server's game settings and a listener that prints each code and message. It then logs in,
 * submits a role, pays, queries anti-addiction, logs out and exits. Each asynchronous step is
 * followed by idling the main looper, so posted replies arrive before the next step or print reads
 * server state.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com._65.sdk.PayParams;
import com._65.sdk.SDKParams;
import com._65.sdk.UserExtraData;
import com._65.sdk._65SDK;
import com._65.sdk.fanghuaSDK;
import com._65.sdk.fanghuaUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import platform.PlatformServer;

/**
 * Starts the plug-in as a game does, with Robolectric as the Android host and the platform stand-in
 * as its server, and prints every result. Run it with: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void run() throws Exception {
        // Runs AsyncTask work inline on the calling thread, so each ReqTask's request has finished
        // before the looper is idled and its reply handler runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PlatformServer server = new PlatformServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        _65SDK.getInstance().init(activity, new SDKParams(server.gameSettings()),
                (code, msg) -> System.out.println("result " + code + ": " + msg));

        fanghuaUser user = new fanghuaUser(activity);
        user.login();
        // Delivers the login check's reply first, because the role report reads the uid that reply
        // stores.
        shadowOf(Looper.getMainLooper()).idle();

        UserExtraData role = new UserExtraData();
        role.setRoleID("r1");
        role.setRoleName("勇者");
        role.setRoleLevel("12");
        role.setVipLevel("2");
        // A nonzero serverID is sent as text by subRoleMsg, so serverIDStr is not needed here.
        role.setServerID(3);
        role.setServerName("三区");
        user.submitExtraData(role);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("platform roles: " + server.roles);

        PayParams pay = new PayParams();
        pay.setOrderID("order-1");
        pay.setExtension("ext");
        pay.setPrice(600);
        pay.setProductId("gem60");
        pay.setProductName("60 gems");
        fanghuaSDK.getInstance().pay(activity, pay);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("platform orders: " + server.orders);

        user.queryAntiAddiction();
        System.out.println("get65Uid: " + user.get65Uid());
        user.logout();
        user.exit();
        server.stop();
    }
}
