package com.dorlerex.jhbz.ui.tools;

import android.app.Activity;
import android.app.Application;

import com.anythink.core.api.ATAd;
import com.dorlerex.jhbz.bean.SystemInfoBean;
import com.dorlerex.jhbz.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds what the screens share: the system info and user loaded at start-up, the reward-ad
 * counts, the device-risk result, the live activities and the ad objects.
 */
public class MyApp extends Application {

    /**
     * Set in onCreate, which runs before any activity is created.
     */
    private static MyApp instance;

    /**
     * Null until start-up loads them, so readers must check.
     */
    public static SystemInfoBean systemInfoBean;
    public static UserInfoBean userInfoBean;
    public static int motivateNum;
    public static int motivateSum;
    /**
     * Starts true: the device counts as not risky until the risk answer is in.
     */
    public static boolean isNoRisk = true;
    /**
     * The live activities: BaseActivity adds each one when it is created and removes it when it
     * is destroyed.
     */
    public static List<Activity> activityList = new ArrayList<>();

    private ATAd splashAd;
    private ATAd insertAd;
    private ATAd rewardAd;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * Makes the splash, insert and reward ads from the system info's unit ids. They still have to
     * be loaded.
     */
    public void initAdSdk(SystemInfoBean.AD ad) {
        // Replaces any earlier ads; code still holding an old object keeps using it.
        splashAd = new ATAd(ad.getSplashAd());
        insertAd = new ATAd(ad.getInterstitialAd());
        rewardAd = new ATAd(ad.getRewardedVideoAd());
    }

    public ATAd getSplashAd() {
        return splashAd;
    }

    public ATAd getInsertAd() {
        return insertAd;
    }

    public ATAd getRewardAd() {
        return rewardAd;
    }
}
