package com.dorlerex.jhbz.presenter;

import android.content.Context;

import com.dorlerex.jhbz.bean.UserInfoBean;

/**
 * The profile's requests. Answers reach the view on a worker thread: the user, or the server's
 * error code and message through fail.
 */
public class MinePresenter extends BasePresenter {

    private final MineView view;

    public interface MineView {
        void findUserInfo(UserInfoBean bean);

        void fail(int code, String msg);
    }

    public MinePresenter(MineView view, Context context) {
        super(context);
        this.view = view;
    }

    public void getFindUserInfo() {
        get("user/info", UserInfoBean.class, new Callback<UserInfoBean>() {
            @Override
            public void onResult(UserInfoBean bean) {
                // Only a bean with data and code 200 reaches findUserInfo.
                if (isSuccess(bean)) {
                    view.findUserInfo(bean);
                } else if (bean != null) {
                    view.fail(bean.getCode(), bean.getMessage());
                }
            }
        });
    }
}
