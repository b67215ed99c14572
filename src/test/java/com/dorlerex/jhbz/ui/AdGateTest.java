/*
 * Tests the ad gate on the activity the app launches first, once setUp has waited for the start-up
 * chain to store the device's risk. ATAd reports each ad's result through a post to the main
 * looper rather than inside show(). For that reason the tests that expect ads wait for the
 * activity to finish before they check the counters in SpUtils and the next started screen.
 */
package com.dorlerex.jhbz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.dorlerex.jhbz.AppHost;
import com.dorlerex.jhbz.R;
import com.dorlerex.jhbz.ui.tools.MyApp;
import com.dorlerex.jhbz.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdGateTest {

    private AppHost host;
    private Activity eh;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        eh = host.launch();
        host.waitUntil(() -> SpUtils.getInt(host.app, "ISNORISK", 0) != 0);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void threeFinishedAdsOpenEhLogin() {
        eh.findViewById(R.id.button1).performClick();
        // Each ad's finished view is reported only after show() has returned, so finishing comes
        // once all three posted results have run.
        host.waitUntil(eh::isFinishing);

        assertEquals(3, SpUtils.getInt(host.app, "adsNum", 0));
        assertEquals(1, SpUtils.getInt(host.app, "lookads", 0));
        assertEquals(EhLoginActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void failedAdShowsCountAndContinueShowsNextAd() {
        // The loaded ad was used up elsewhere, so the press finds none ready.
        MyApp.getInstance().getRewardAd().show(eh, null);
        // No ad is ready, so ATAd.show reports a failure, and the app answers it with the dialog
        // that still counts 0 of 3.
        eh.findViewById(R.id.button2).performClick();
        host.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertEquals("制作不易，请根据提示完成三个广告即可免费使用(0/3)", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // Continuing goes on to the next ad, and the run still ends with 3 counted and
        // EhLoginActivity started.
        dialog.findViewById(R.id.sure).performClick();
        host.waitUntil(eh::isFinishing);
        assertEquals(3, SpUtils.getInt(host.app, "adsNum", 0));
        assertEquals(EhLoginActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void vipSkipsTheAds() {
        SpUtils.putBoolean(host.app, "VIP", true);
        eh.findViewById(R.id.button1).performClick();

        // For a VIP the activity is already finishing when the click returns, with no wait, and
        // adsNum stays at 0 because no ad was shown.
        assertTrue(eh.isFinishing());
        assertEquals(0, SpUtils.getInt(host.app, "adsNum", 0));
        assertEquals(EhLoginActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }
}
