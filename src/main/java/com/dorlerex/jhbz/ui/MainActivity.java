package com.dorlerex.jhbz.ui;

import android.content.Intent;

import com.anythink.nativead.api.ATNativeView;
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
import com.dorlerex.jhbz.ui.fragment.mine.MineFragment;
import com.dorlerex.jhbz.ui.tools.BaseActivity;
import com.dorlerex.jhbz.ui.tools.MyApp;
import com.dorlerex.jhbz.utils.SpUtils;

/**
 * Hosts the profile tab. toolsPresenter asks for a new device token when the stored one is no
 * longer valid, and stores it as TOKEN.
 */
public class MainActivity extends BaseActivity implements LoadingPresenter.LoadingView {

    public LoadingPresenter toolsPresenter;
    private MineFragment mineFragment;

    @Override
    public int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initVar() {
        // Made in initVar, so it exists before initView adds the fragment.
        toolsPresenter = new LoadingPresenter(this, this);
    }

    @Override
    public void initView() {
        mineFragment = new MineFragment();
        // commit runs later on the main thread, so the fragment's view does not exist when
        // initView returns.
        getFragmentManager().beginTransaction().add(R.id.content, mineFragment).commit();
    }

    @Override
    public void initAttr() {
    }

    @Override
    public void initAction() {
    }

    @Override
    public void reloadData() {
    }

    /**
     * Shows the feed ad from the system info in adsView; nothing before the system info has
     * loaded.
     */
    public void showNativeAds(ATNativeView adsView) {
        // Null until the start-up system info is stored in MyApp; then no ad is shown.
        if (MyApp.systemInfoBean != null) {
            adsView.renderAd(MyApp.systemInfoBean.getData().getAd().getFeedAd());
        }
    }

    /**
     * The profile starts some screens through this activity, so their results are handed on to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Screens started through this activity report back here, so the fragment only gets their
        // results when they are passed on.
        mineFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void userTokenSuccess(ResultBean bean) {
        // Runs on a worker thread; SharedPreferences can be written from any thread, and the next
        // request reads the new TOKEN.
        SpUtils.putString(this, "TOKEN", bean.getData());
    }

    @Override
    public void homeSelectedList(ComicListBean bean) {
    }

    @Override
    public void loadingInitialSystemInfo(SystemInfoBean bean) {
    }

    @Override
    public void findUserInfo(UserInfoBean bean) {
    }

    @Override
    public void getAdGrouping(ResultBean2 bean, String adType) {
    }

    @Override
    public void getRisk(RiskBean bean) {
    }

    @Override
    public void getAgreement(AgreementBean bean, int type) {
    }

    @Override
    public void loadAdvertisementConfiguration(AdsBean bean) {
    }
}
