/*
 * Opens the profile tab of MainActivity against the local server and checks what it shows and
 * does. The cases cover the server's user on screen, refreshes that pick up server-side changes, a
 * renewed token after a stale one and the shut-account exit. They also cover each row's target
 * screen, a reload after a result, and answers dropped once the fragment is gone. The token read
 * in setUp is the key of this user's record on the server, so update and shut change what the next
 * user/info answer returns.
 */
package com.dorlerex.jhbz.ui.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlerex.jhbz.AppHost;
import com.dorlerex.jhbz.R;
import com.dorlerex.jhbz.ui.ErrorActivity;
import com.dorlerex.jhbz.ui.MainActivity;
import com.dorlerex.jhbz.ui.fragment.comic.ComicBookshelfActivity;
import com.dorlerex.jhbz.ui.tools.MyApp;
import com.dorlerex.jhbz.utils.SpUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private AppHost host;
    private MainActivity main;
    /**
     * Stored by the start-up chain while the profile opened; AppServer keeps users by token, so
     * this value addresses this device's user.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        main = host.openProfile();
        token = SpUtils.getString(host.app, "TOKEN");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * The tests use this automatic refresh to make the profile ask the server for the user again.
     */
    private void refresh() {
        ((SmartRefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
    }

    @Test
    public void showsTheServersUser() {
        assertEquals("用户10001", text(R.id.name));
        assertEquals("金币：0", text(R.id.dec));
        assertEquals("用户ID：10001", text(R.id.userid));
        assertEquals(R.drawable.ic_vip_false, shadowOf(((ImageView) main.findViewById(R.id.topVIP)).getDrawable()).getCreatedFromResId());
        // With a default of true, this only passes if false was actually written, not merely
        // absent.
        assertFalse(SpUtils.getBoolean(host.app, "VIP", true));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bind_phone).getVisibility());
        // ATNativeView renders the word for an ad followed by its placement id, so the text shows
        // which unit the profile's ad view got.
        assertEquals("广告 b6004", ((TextView) ((ViewGroup) main.findViewById(R.id.adsView)).getChildAt(0)).getText().toString());
    }

    @Test
    public void refreshShowsVipWhileOneMembershipLastsAndHidesBoundPhone() {
        host.server.update(token, "comicVipExpiry", "2000-01-01 00:00:00");
        // One expiry lies in the past and one in the future; VIP shows because one membership
        // still lasts.
        host.server.update(token, "shortDramaVipExpiry", "2099-01-01 00:00:00");
        host.server.update(token, "phone", "13800000000");
        refresh();
        // The default of false keeps the wait going until VIP has really been stored as true.
        host.waitUntil(() -> SpUtils.getBoolean(host.app, "VIP", false));

        assertEquals(R.mipmap.ic_vip, shadowOf(((ImageView) main.findViewById(R.id.topVIP)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, main.findViewById(R.id.bind_phone).getVisibility());
    }

    @Test
    public void unknownTokenGetsANewOneStored() {
        // The server answers this token with 5003, and the app then asks user/token with the same
        // device uuid. AppServer gives a known device its same user, so the stored token returns
        // to the one read in setUp.
        SpUtils.putString(host.app, "TOKEN", "stale");
        refresh();
        host.waitUntil(() -> !SpUtils.getString(host.app, "TOKEN").equals("stale"));

        assertEquals(token, SpUtils.getString(host.app, "TOKEN"));
    }

    @Test
    public void shutAccountOpensErrorAndFinishesEveryActivity() {
        // A shut user makes user/info answer 5005.
        host.server.shut(token);
        refresh();
        host.waitUntil(main::isFinishing);

        assertEquals(ErrorActivity.class.getName(), host.nextStarted().getComponent().getClassName());
        for (Activity activity : MyApp.activityList) {
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void rowsOpenTheirScreens() {
        // Rows and screens are paired by index, eight of each, so a row added to one array needs
        // its screen at the same place in the other.
        int[] rows = {R.id.user, R.id.vip, R.id.reward, R.id.order, R.id.task, R.id.set, R.id.history, R.id.bind_phone};
        Class<?>[] screens = {ChangeNameActivity.class, VIPCenterActivity.class, RewardActivity.class, OrderActivity.class,
                TaskActivity.class, SetActivity.class, ComicBookshelfActivity.class, LoginActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent started = host.nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Only the VIP row is checked for the purchase source extra.
            if (rows[i] == R.id.vip) {
                assertEquals("自然", started.getStringExtra("purchaseSource"));
            }
        }
        // These three rows all open the same customer-service address as the started intent's
        // data.
        for (int row : new int[]{R.id.customer, R.id.complaint, R.id.feedback}) {
            main.findViewById(row).performClick();
            assertEquals(Uri.parse("https://service.example/kefu"), host.nextStarted().getData());
        }
    }

    @Test
    public void resultThroughTheActivityReloadsTheProfile() {
        main.findViewById(R.id.user).performClick();
        // The user row starts ChangeNameActivity for a result. The nickname changes on the server
        // before the result is delivered, so the reload the result triggers can only show the new
        // name.
        Intent changeName = shadowOf(main).getNextStartedActivityForResult().intent;
        host.server.update(token, "nickname", "新名字");
        shadowOf(main).receiveResult(changeName, Activity.RESULT_OK, null);
        host.waitUntil(() -> text(R.id.name).equals("新名字"));
    }

    @Test
    public void answersArrivingAfterTheProfileClosedAreDropped() {
        // The fragment is removed first, then its answer callbacks are called directly; a null
        // nextStarted shows that none of them started an activity, the 5005 answer included.
        MineFragment mine = (MineFragment) main.getFragmentManager().findFragmentById(R.id.content);
        main.getFragmentManager().beginTransaction().remove(mine).commitNow();

        mine.findUserInfo(MyApp.userInfoBean);
        mine.fail(5003, "token");
        mine.fail(5005, "shut");
        assertNull(host.nextStarted());
    }
}
