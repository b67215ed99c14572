package com.dorlerex.jhbz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.anythink.core.api.ATAd;
import com.dorlerex.jhbz.AppHost;
import com.dorlerex.jhbz.ui.tools.MyApp;
import com.dorlerex.jhbz.utils.SpUtils;
import com.ishumei.smantifraud.SmAntiFraud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpChainTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void withoutTokenStoresIssuedTokenAndStaysWhenNoRisk() {
        // Each unit id of data.json with the group it gives the unit's ad type (1, 2, 4, 5, 7);
        // the groups that earlier tests' launches left are cleared first.
        String[][] groups = {{"b6003", "A"}, {"b6001", "A"}, {"b6002", "B"}, {"b6004", "B"}, {"b6005", "C"}};
        for (String[] unit : groups) {
            ATAd.setGrouping(unit[0], null);
        }
        Activity eh = host.launch();
        host.waitUntil(() -> SpUtils.getInt(host.app, "ISNORISK", 0) != 0);

        // ISNORISK is 1 when the server finds no risk and 2 for a risky device. It stays 0 when
        // the chain stops before the risk check.
        assertEquals(1, SpUtils.getInt(host.app, "ISNORISK", 0));
        assertFalse(eh.isFinishing());
        assertNotEquals("", SpUtils.getString(host.app, "TOKEN"));
        // The user came back for the stored token, so it is the one the server issued.
        assertEquals("用户10001", MyApp.userInfoBean.getData().getNickname());
        assertEquals("b6003", MyApp.systemInfoBean.getData().getAd().getRewardedVideoAd());
        assertEquals(3, MyApp.motivateNum);
        assertEquals(10, MyApp.motivateSum);
        // Groupings can arrive after the risk is stored, so each one is waited for rather than
        // read at once.
        for (String[] unit : groups) {
            host.waitUntil(() -> ATAd.getGrouping(unit[0]) != null);
            assertEquals(unit[1], ATAd.getGrouping(unit[0]));
        }
    }

    @Test
    public void riskyDeviceLeavesForMainActivity() {
        // The box id must be listed before launch, because the risk request is made during the
        // chain. The stub gives the same id for the same device, so it matches the id the app
        // sends.
        host.server.listRisky(SmAntiFraud.getDeviceId(host.app));
        Activity eh = host.launch();
        host.waitUntil(eh::isFinishing);

        assertEquals(2, SpUtils.getInt(host.app, "ISNORISK", 0));
        assertFalse(MyApp.isNoRisk);
        assertEquals(MainActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void storedTokenGoesThroughHomeListAndUnknownTokenEndsTheChain() {
        SpUtils.putString(host.app, "TOKEN", "unknown");
        host.launch();
        // The checks below assert that nothing more happened. settle() lets the requests still in
        // flight finish first, so a late one cannot pass unseen.
        host.waitUntil(() -> MyApp.systemInfoBean != null);
        host.settle();

        // No new token was asked for, and the server's 5003 for the user stopped the chain there.
        assertEquals("unknown", SpUtils.getString(host.app, "TOKEN"));
        assertNull(MyApp.userInfoBean);
        assertEquals(0, SpUtils.getInt(host.app, "ISNORISK", 0));
    }
}
