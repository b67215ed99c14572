/*
 * Reaches SetActivity from the profile's set row, as a user would. It checks the like toggle's
 * stored state and colour across reopening, the cache-clearing dialogs, the phone row, and the
 * youth-mode screen's consent tick and flag. Each reopening starts a fresh activity through the
 * host, so what it shows comes only from the values SpUtils stored.
 */
package com.dorlerex.jhbz.ui.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorlerex.jhbz.AppHost;
import com.dorlerex.jhbz.R;
import com.dorlerex.jhbz.ui.WebActivity;
import com.dorlerex.jhbz.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * SetActivity and R18TipActivity, reached as a user reaches them: the profile's set row.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private AppHost host;
    private SetActivity set;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.openProfile().findViewById(R.id.set).performClick();
        // host.next() hands back the activity the click just started, typed by the field it is
        // assigned to.
        set = host.next();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Expects the toggle's background to be a plain ColorDrawable; any other drawable makes the
     * cast throw ClassCastException.
     */
    private int color(ToggleButton toggle) {
        return ((ColorDrawable) toggle.getBackground()).getColor();
    }

    @Test
    public void likeToggleSurvivesReopening() {
        ToggleButton toggle = set.findViewById(R.id.toggle);
        toggle.performClick();
        // The like flag is stored as the string "1" or "0", not as a boolean.
        assertEquals("1", SpUtils.getString(host.app, "LIKE"));
        assertEquals(host.app.getColor(R.color.pink), color(toggle));

        // A second SetActivity reads the stored "1", so it starts checked and pink without any
        // click.
        ToggleButton reopened = host.<SetActivity>start(new Intent(host.app, SetActivity.class)).findViewById(R.id.toggle);
        assertTrue(reopened.isChecked());
        assertEquals(host.app.getColor(R.color.pink), color(reopened));
        reopened.performClick();
        assertEquals("0", SpUtils.getString(host.app, "LIKE"));
        assertEquals(host.app.getColor(R.color.blue), color(reopened));
    }

    @Test
    public void clearEmptiesGlideCacheThenToasts() throws Exception {
        // image_manager_disk_cache is Glide's default disk cache folder under the cache dir.
        // createNewFile returns false if the file already exists, so the assert below needs a
        // fresh cache.
        File cached = new File(host.app.getCacheDir(), "image_manager_disk_cache/page.0");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        set.findViewById(R.id.clear).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("是否清理缓存", ((TextView) tip.findViewById(R.id.message)).getText().toString());
        tip.findViewById(R.id.sure).performClick();

        // After the confirmation the latest dialog is the loading one, showing while the clearing
        // runs, and it must be gone by the time the completion toast appears.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        host.waitUntil(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());
        assertFalse(cached.exists());
    }

    @Test
    public void phoneRowOpensLogin() {
        set.findViewById(R.id.phone).performClick();
        assertEquals(LoginActivity.class.getName(), host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void youthModeNeedsTheTickThenFlips() {
        set.findViewById(R.id.yaung_mode).performClick();
        R18TipActivity tip = host.next();
        TextView button = tip.findViewById(R.id.button);
        assertEquals("下一步", button.getText().toString());

        // Without the tick the button only toasts: the screen stays open and yaung_mode is still
        // false.
        button.performClick();
        assertEquals("请先阅读并同意保护声明", ShadowToast.getTextOfLatestToast());
        assertFalse(tip.isFinishing());
        assertFalse(SpUtils.getBoolean(host.app, "yaung_mode", false));

        ImageView select = tip.findViewById(R.id.select);
        select.performClick();
        assertEquals(R.drawable.r18_agreement_true, shadowOf(select.getDrawable()).getCreatedFromResId());
        // With the tick set, the same click stores the flag, finishes the screen and toasts.
        button.performClick();
        assertTrue(tip.isFinishing());
        assertTrue(SpUtils.getBoolean(host.app, "yaung_mode", false));
        assertEquals("已开启青少年守护模式", ShadowToast.getTextOfLatestToast());

        // A fresh tip screen reads the stored flag and offers to cancel the mode instead.
        R18TipActivity again = host.start(new Intent(host.app, R18TipActivity.class));
        assertEquals("取消青少年守护模式", ((TextView) again.findViewById(R.id.button)).getText().toString());
    }

    @Test
    public void agreementOpensThePolicyPage() {
        set.findViewById(R.id.yaung_mode).performClick();
        R18TipActivity tip = host.next();
        // The agreement link opens WebActivity on the children's privacy policy page.
        tip.findViewById(R.id.agreement).performClick();

        WebActivity web = host.next();
        assertEquals("https://privacy.example/children-privacy-policy.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
