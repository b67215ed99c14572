package com.dorlerex.jhbz.ui.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.anythink.core.api.ATAd;
import com.dorlerex.jhbz.ui.MainActivity;
import com.dorlerex.jhbz.utils.SpUtils;

/**
 * Base of the app's screens. onCreate sets the layout from setLayout(), then runs initVar,
 * initView, initAttr and initAction in that order. Each screen is tracked in MyApp.activityList
 * while it lives.
 */
public abstract class BaseActivity extends Activity {

    private ProgressDialog loadingDialog;

    public abstract int setLayout();

    public abstract void initVar();

    public abstract void initView();

    public abstract void initAttr();

    public abstract void initAction();

    public abstract void reloadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added before the layout and init steps run, and removed only in onDestroy.
        MyApp.activityList.add(this);
        setContentView(setLayout());
        // Later steps rely on earlier ones, e.g. initAttr uses the views that initView found.
        initVar();
        initView();
        initAttr();
        initAction();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog so it does not outlive its window.
        DialogDismiss();
        MyApp.activityList.remove(this);
    }

    public void DialogShow() {
        // One dialog per screen, made on first use and reused.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中…");
            // Not cancelable: only DialogDismiss closes it.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void DialogDismiss() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows the reward ad and reports its result to MotivateAdsSuccess2, with dssp handed through.
     * The next ad is loaded before the result is reported, so the screen can show it at once.
     */
    public void showMotivateAds(final String dssp) {
        final ATAd rewardAd = MyApp.getInstance().getRewardAd();
        // Null until MyApp.initAdSdk has run; reported as a failure at once.
        if (rewardAd == null) {
            MotivateAdsSuccess2(dssp, "广告未加载", false);
            return;
        }
        rewardAd.show(this, new ATAd.ATAdListener() {
            @Override
            public void onAdResult(boolean isSuccess, String message) {
                rewardAd.load(BaseActivity.this, null);
                MotivateAdsSuccess2(dssp, message, isSuccess);
            }
        });
    }

    /**
     * Does nothing here; screens that show reward ads override it.
     */
    public void MotivateAdsSuccess2(String dssp, String msg, boolean isSuccess) {
    }

    /**
     * The "VIP" flag that the profile stores each time it loads the user.
     */
    public boolean isVip() {
        // False until the profile has stored the flag.
        return SpUtils.getBoolean(this, "VIP", false);
    }

    public void goMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finished so that going back does not return to this screen.
        finish();
    }
}
