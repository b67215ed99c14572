/*
 * Each public method sends one GET through BasePresenter.get with its own query pairs, and its
 * callback decides what reaches the LoadingView. Each request runs on its own thread, so answers
 * can arrive in any order and off the main thread, and the view has to move any UI work to the
 * main thread itself. getAgreement and loadAdvertisementConfiguration on the view have no request
 * here.
 */
package com.dorlerex.jhbz.presenter;

import android.content.Context;

import com.dorlerex.jhbz.bean.AdsBean;
import com.dorlerex.jhbz.bean.AgreementBean;
import com.dorlerex.jhbz.bean.ComicListBean;
import com.dorlerex.jhbz.bean.ResultBean;
import com.dorlerex.jhbz.bean.ResultBean2;
import com.dorlerex.jhbz.bean.RiskBean;
import com.dorlerex.jhbz.bean.SystemInfoBean;
import com.dorlerex.jhbz.bean.UserInfoBean;

/**
 * The start-up requests. Each answer reaches the view on a worker thread. A failed token, home
 * list or risk request is not answered; a failed system-info or ad-grouping request answers null,
 * and a failed user-info request answers a bean without data.
 */
public class LoadingPresenter extends BasePresenter {

    /**
     * Each callback reaches the view through this field, so an answer that comes back after the
     * screen is gone still calls into it.
     */
    private final LoadingView view;

    public interface LoadingView {
        void userTokenSuccess(ResultBean bean);

        void homeSelectedList(ComicListBean bean);

        void loadingInitialSystemInfo(SystemInfoBean bean);

        void findUserInfo(UserInfoBean bean);

        void getAdGrouping(ResultBean2 bean, String adType);

        void getRisk(RiskBean bean);

        void getAgreement(AgreementBean bean, int type);

        void loadAdvertisementConfiguration(AdsBean bean);
    }

    public LoadingPresenter(LoadingView view, Context context) {
        super(context);
        this.view = view;
    }

    /**
     * The pairs become the uuid, maker, model and channel query parameters in that order, giving
     * user/token?uuid=…&maker=…&model=…&channel=…, each value URL-encoded by get.
     */
    public void getToken(String uuid, String maker, String model, String channel) {
        get("user/token", ResultBean.class, new Callback<ResultBean>() {
            @Override
            public void onResult(ResultBean bean) {
                if (isSuccess(bean)) {
                    view.userTokenSuccess(bean);
                }
            }
        }, "uuid", uuid, "maker", maker, "model", model, "channel", channel);
    }

    public void getHomeSelectedList() {
        get("home/selected", ComicListBean.class, new Callback<ComicListBean>() {
            @Override
            public void onResult(ComicListBean bean) {
                if (isSuccess(bean)) {
                    view.homeSelectedList(bean);
                }
            }
        });
    }

    public void loadingInitialSystemInfo(String maker, String model, String packageName, String channel) {
        get("system/info", SystemInfoBean.class, new Callback<SystemInfoBean>() {
            @Override
            public void onResult(SystemInfoBean bean) {
                // A code other than 200, an unreadable answer and an unreachable server all turn
                // into null here, so the view cannot tell these cases apart.
                view.loadingInitialSystemInfo(isSuccess(bean) ? bean : null);
            }
        }, "maker", maker, "model", model, "package", packageName, "channel", channel);
    }

    public void getFindUserInfo() {
        get("user/info", UserInfoBean.class, new Callback<UserInfoBean>() {
            @Override
            public void onResult(UserInfoBean bean) {
                // An unreachable server gives a fresh UserInfoBean with code 0 and no data, so the
                // view always gets a bean but must check getData() for null, while a server error
                // keeps its own code and message.
                view.findUserInfo(bean != null ? bean : new UserInfoBean());
            }
        });
    }

    /**
     * type is final because the callback captures it and hands it back with the answer, which lets
     * one view method tell apart several ad types whose requests are in flight at once.
     */
    public void getAdGrouping(String packageName, String channel, final String type) {
        get("ad/grouping", ResultBean2.class, new Callback<ResultBean2>() {
            @Override
            public void onResult(ResultBean2 bean) {
                view.getAdGrouping(isSuccess(bean) ? bean : null, type);
            }
        }, "package", packageName, "channel", channel, "type", type);
    }

    public void getRisk(String boxId) {
        get("risk", RiskBean.class, new Callback<RiskBean>() {
            @Override
            public void onResult(RiskBean bean) {
                // On a failed risk request the view gets no call at all, so it must not wait for
                // one.
                if (isSuccess(bean)) {
                    view.getRisk(bean);
                }
            }
        }, "boxId", boxId);
    }
}
