/*
 * Gates entry to EhLoginActivity behind either VIP status or three completed rewarded ads, while
 * running a startup chain in the background. initAttr asks the presenter for a token (or, if one
 * is saved, the home list); either callback posts to handler, which calls getData to load system
 * info. That callback initialises the ad SDK, publishes the config to MyApp and requests user info
 * and five ad groupings. The user-info callback starts the device risk check, whose result is
 * saved under "ISNORISK". Ad progress is kept in SpUtils under "adsNum" and "lookads", and
 * adsHandler repeats a reminder toast while an ad is pending.
 */
package com.dorlerex.jhbz.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.anythink.core.api.ATAd;
import com.dorlerex.jhbz.R;
import com.dorlerex.jhbz.bean.AdsBean;
import com.dorlerex.jhbz.bean.AgreementBean;
import com.dorlerex.jhbz.bean.ComicListBean;
import com.dorlerex.jhbz.bean.ResultBean;
import com.dorlerex.jhbz.bean.ResultBean2;
import com.dorlerex.jhbz.bean.RiskBean;
import com.dorlerex.jhbz.bean.SystemInfoBean;
import com.dorlerex.jhbz.bean.UserInfoBean;
import com.dorlerex.jhbz.presenter.LoadingPresenter;
import com.dorlerex.jhbz.ui.dialog.TipDialog;
import com.dorlerex.jhbz.ui.tools.BaseActivity;
import com.dorlerex.jhbz.ui.tools.MyApp;
import com.dorlerex.jhbz.utils.EquipmentInfo;
import com.dorlerex.jhbz.utils.SmRiskUtils;
import com.dorlerex.jhbz.utils.SpUtils;
import com.dorlerex.jhbz.utils.StringUtils;
import com.dorlerex.jhbz.utils.ToastUtil;

public class EhActivity extends BaseActivity implements LoadingPresenter.LoadingView {

    private LinearLayout button1;

    private LinearLayout button2;
    private SmRiskUtils smRiskUtils;

    private LoadingPresenter presenter;

    /**
     * Created during activity construction, so it runs on the main thread; message 1 is posted by
     * both the token and home-list callbacks, so getData runs after whichever request initAttr
     * chose.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                getData();
            }
        }
    };

    /**
     * Message 1 shows the reminder toast and re-posts itself every 5 seconds, so it repeats until
     * onResume, onDestroy or an ad result removes it.
     */
    private Handler adsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The toast says the app took effort to make and that completing three ads as
                // prompted unlocks free use.
                ToastUtil.showMessage2("制作不易，请根据提示完成三个广告即可免费使用");
                adsHandler.sendEmptyMessageDelayed(1, 5000);
            }
        }
    };


    @Override
    public void initVar() {
        presenter = new LoadingPresenter(this, this);
    }

    @Override
    public void initView() {
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
    }

    /**
     * The saved token decides the first request: an empty "TOKEN" asks for one using the device
     * UUID, maker, model and channel; otherwise the home list is fetched, and its callback only
     * serves to continue the chain.
     */
    @Override
    public void initAttr() {
        System.out.println("token:" + SpUtils.getString(this, "TOKEN"));
        if (SpUtils.getString(this, "TOKEN").equals("")) {
            presenter.getToken(EquipmentInfo.getUUID(), Build.MANUFACTURER, Build.MODEL, getResources().getString(R.string.channel));
        } else {
            presenter.getHomeSelectedList();
        }
    }

    @Override
    public void initAction() {
        // Both counters are reset here, so ad progress starts from zero each time this screen is
        // set up.
        SpUtils.putInt(this, "adsNum", 0);
        SpUtils.putInt(this, "lookads", 0);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VIP users skip the ads; everyone else starts a rewarded ad and, 2 seconds later,
                // the repeating reminder.
                if (isVip()) {
                    startActivity(new Intent(EhActivity.this, EhLoginActivity.class));
                    finish();
                } else {
                    showMotivateAds("0");
                    adsHandler.sendEmptyMessageDelayed(1, 2000);
                }
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVip()) {
                    startActivity(new Intent(EhActivity.this, EhLoginActivity.class));
                    finish();
                } else {
                    showMotivateAds("0");
                    adsHandler.sendEmptyMessageDelayed(1, 2000);
                }
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_eh;
    }

    /**
     * Coming back to this screen, for example when an ad closes, stops the reminder loop and
     * dismisses any open dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
        adsHandler.removeMessages(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adsHandler.removeMessages(1);
    }

    /**
     * Counts a finished ad and decides what comes next. With adsNum at 0, the first success stores
     * 1 and, since 1 < 3, the next ad starts; the third success stores 3, sets "lookads" to 1 and
     * opens EhLoginActivity. A failed or skipped ad leaves the count as is and shows the dialog
     * with the current progress.
     */
    @Override
    public void MotivateAdsSuccess2(String dssp, String msg, boolean isSuccess) {
        super.MotivateAdsSuccess2(dssp, msg, isSuccess);
        // Any result ends the pending reminder; success paths that continue post it again.
        adsHandler.removeMessages(1);
        if (isSuccess) {
            Log.e("看完广告", "看完广告");

            SpUtils.putInt(this, "adsNum", SpUtils.getInt(this, "adsNum", 0) + 1);
            if (SpUtils.getInt(this, "adsNum", 0) >= 3) {
                Log.e("看完广告", "进入主页");
                SpUtils.putInt(this, "lookads", 1);
                startActivity(new Intent(this, EhLoginActivity.class));
                finish();
            } else {
                showMotivateAds("0");
                adsHandler.sendEmptyMessageDelayed(1, 2000);
            }
        } else {
            showAdsDialog(SpUtils.getInt(this, "adsNum", 0));
        }
    }


    @Override
    public void getAgreement(AgreementBean bean, int type) {

    }

    @Override
    public void loadAdvertisementConfiguration(AdsBean bean) {

    }


    @Override
    public void userTokenSuccess(ResultBean bean) {
        // The token must be stored before handler posts message 1, since the following requests
        // run after this point.
        SpUtils.putString(this, "TOKEN", bean.getData());
        Log.e("ContentValues", "返回数据:" + bean.getMessage());
        handler.sendEmptyMessage(1);
    }


    @Override
    public void homeSelectedList(ComicListBean bean) {
        handler.sendEmptyMessage(1);
    }


    @Override
    public void reloadData() {
    }


    @Override
    public void loadingInitialSystemInfo(SystemInfoBean bean) {
        // A null result ends the chain here, so no ads, user info or risk check are started.
        if (bean == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("查找时间-系统数据加载完成：" + System.currentTimeMillis());
                // The SDK is initialised and ads preloaded before the config is stored in MyApp;
                // getAdGrouping callbacks check MyApp.systemInfoBean, so it must be set before the
                // grouping requests below.
                initAds(bean.getData().getAd());
                MyApp.systemInfoBean = bean;
                MyApp.motivateNum = bean.getData().getAd().getMotivateNum();
                MyApp.motivateSum = bean.getData().getAd().getMotivateSum();

                presenter.getFindUserInfo();

                // Five grouping requests, one per ad type code; getAdGrouping maps each code back
                // to the matching ad id from the stored config.
                presenter.getAdGrouping(getPackageName(), getResources().getString(R.string.channel), "1");//激励视频
                presenter.getAdGrouping(getPackageName(), getResources().getString(R.string.channel), "2");//开屏广告
                presenter.getAdGrouping(getPackageName(), getResources().getString(R.string.channel), "4");//插屏广告
                presenter.getAdGrouping(getPackageName(), getResources().getString(R.string.channel), "5");//信息流广告
                presenter.getAdGrouping(getPackageName(), getResources().getString(R.string.channel), "7");//Banner广告

            }

        });
    }

    @Override
    public void findUserInfo(UserInfoBean bean) {

        // With no user data, the device risk check in initDeviceRiskCheck never starts.
        if (bean.getData() == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("查找时间-请求用户数据完成：" + System.currentTimeMillis());
                MyApp.userInfoBean = bean;
                initDeviceRiskCheck();
            }
        });
    }

    /**
     * Results arriving while MyApp.systemInfoBean is still null, or with a code outside 1, 2, 4, 5
     * and 7, are dropped without retry.
     */
    @Override
    public void getAdGrouping(ResultBean2 bean, String adType) {
        if (bean == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MyApp.systemInfoBean != null) {
                    if (adType.equals("1")) {//激励视频
                        initAds2(MyApp.systemInfoBean.getData().getAd().getRewardedVideoAd(), bean.getData().getGrouping().toString());
                    } else if (adType.equals("2")) {//开屏广告
                        initAds2(MyApp.systemInfoBean.getData().getAd().getSplashAd(), bean.getData().getGrouping().toString());
                    } else if (adType.equals("4")) {//插屏广告
                        initAds2(MyApp.systemInfoBean.getData().getAd().getInterstitialAd(), bean.getData().getGrouping().toString());
                    } else if (adType.equals("5")) {//信息流广告
                        initAds2(MyApp.systemInfoBean.getData().getAd().getFeedAd(), bean.getData().getGrouping().toString());
                    } else if (adType.equals("7")) {//Banner广告
                        initAds2(MyApp.systemInfoBean.getData().getAd().getBannerAd(), bean.getData().getGrouping().toString());
                    }
                }
            }

        });
    }

    /**
     * Passes the server's grouping value for one ad code to the ATAd API.
     */
    private void initAds2(String adCode, String grouping) {
        ATAd.setGrouping(adCode, grouping);
    }

    @Override
    public void getRisk(RiskBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty risk status leaves MyApp.isNoRisk at its previous value; only "1" marks
                // the device as risky, any other non-empty value clears it.
                if (!StringUtils.isEmpty(bean.getData().getRiskStatus())) {
                    MyApp.isNoRisk = !bean.getData().getRiskStatus().equals("1");
                }

                Log.e("风险识别请求10", "" + MyApp.isNoRisk);
                System.out.println("查找时间-开始请求广告：" + System.currentTimeMillis());
                // The outcome is also stored as 1 for no risk and 2 for risk; only the risky case
                // calls goMain from this screen.
                if (MyApp.isNoRisk) {
                    SpUtils.putInt(EhActivity.this, "ISNORISK", 1);
                } else {
                    SpUtils.putInt(EhActivity.this, "ISNORISK", 2);
                    goMain();
                }
            }
        });
    }

    public void getData() {
        System.out.println("查找时间-加载系统数据：" + System.currentTimeMillis());
        presenter.loadingInitialSystemInfo(Build.MANUFACTURER, Build.MODEL, getPackageName(), getResources().getString(R.string.channel));
    }

    /**
     * Creates a fresh SmRiskUtils each time; when it reports a box id, that id is sent to
     * presenter.getRisk, whose result arrives in getRisk.
     */
    private void initDeviceRiskCheck() {
        smRiskUtils = new SmRiskUtils();
        smRiskUtils.setSmRiskListence(new SmRiskUtils.SmRiskListence() {
            @Override
            public void getBoxId(String tokenKey) {
                presenter.getRisk(tokenKey);
            }
        });
        smRiskUtils.getBoxId();
    }

    /**
     * The ad SDK must be initialised with the config before splash, interstitial and rewarded ads
     * are preloaded.
     */
    private void initAds(SystemInfoBean.AD ad) {
        MyApp.getInstance().initAdSdk(ad);
        MyApp.getInstance().getSplashAd().load(this, null);
        MyApp.getInstance().getInsertAd().load(this, null);
        MyApp.getInstance().getRewardAd().load(this, null);
    }

    /**
     * adsNum is shown as progress, e.g. "(1/3)" after one finished ad; continuing restarts an ad
     * and the reminder, while closing only dismisses the dialog.
     */
    private void showAdsDialog(int adsNum) {
        TipDialog tipDialog = new TipDialog(this, "提示", "制作不易，请根据提示完成三个广告即可免费使用(" + adsNum + "/3)", "继续观看", "稍后观看");
        tipDialog.setTipListener(new TipDialog.TipListener() {
            @Override
            public void sure() {
                showMotivateAds("0");
                adsHandler.sendEmptyMessageDelayed(1, 2000);
            }

            @Override
            public void close() {
            }
        });
        tipDialog.show();
    }
}
