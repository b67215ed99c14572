/*
 * Runs the "mine" profile tab: it shows the cached user's nickname, coin balance, id, VIP badge
 * and bind-phone row, opens the related screens, and hosts a native ad. MinePresenter fetches the
 * user on setup, on pull-to-refresh, when the tab is shown again and after a request-code-90
 * result, then answers through findUserInfo or fail. findUserInfo stores the user in the shared
 * static MyApp.userInfoBean and writes the "VIP" preference, which onResume also reads. The host
 * must be a MainActivity, since the ads, token refresh and dialog calls cast to it, and the
 * listeners in initListener use the views and presenter set up in initView.
 */
package com.dorlerex.jhbz.ui.fragment.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dorlerex.jhbz.R;
import com.dorlerex.jhbz.bean.UserInfoBean;
import com.dorlerex.jhbz.presenter.MinePresenter;
import com.dorlerex.jhbz.ui.ErrorActivity;
import com.dorlerex.jhbz.ui.MainActivity;
import com.dorlerex.jhbz.ui.fragment.comic.ComicBookshelfActivity;
import com.dorlerex.jhbz.ui.tools.BaseFragment;
import com.dorlerex.jhbz.ui.tools.MyApp;
import com.dorlerex.jhbz.utils.EquipmentInfo;
import com.dorlerex.jhbz.utils.SpUtils;
import com.dorlerex.jhbz.utils.TimeUtils;

public class MineFragment extends BaseFragment implements View.OnClickListener,MinePresenter.MineView {

    /**
     * Profile rows; initListener gives each one its own listener that opens a screen or an
     * external address.
     */
    private LinearLayout user, vip, customer, reward, order, complaint, feedback, history, set,task,bind_phone;
    private TextView name, dec, userid;
    private ImageView topVIP;
    private SmartRefreshLayout refreshLayout;
    private ClassicsHeader classicsHeader;
    /**
     * Created in initView with this fragment as its view, so fetch results come back through
     * findUserInfo and fail.
     */
    private MinePresenter presenter;
    /**
     * Request code checked in onActivityResult; a matching result triggers a fresh user fetch.
     */
    private static final int MINEREQUEST_CODE = 90;

    private RelativeLayout adsView1;
    /**
     * Filled by the host MainActivity's showNativeAds, both on setup and on every pull-to-refresh.
     */
    private ATNativeView adsView;
    /**
     * Cancelled when the tab is hidden and on destroy; assigned only in startTimer1.
     */
    CountDownTimer countDownTimer;
    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void initView(View view) {
        // Built before the view lookups so that it already exists when initListener wires the
        // refresh listener and runs the first fetch.
        presenter = new MinePresenter(this, getActivity());
        user = view.findViewById(R.id.user);
        vip = view.findViewById(R.id.vip);
        customer = view.findViewById(R.id.customer);
        reward = view.findViewById(R.id.reward);
        order = view.findViewById(R.id.order);
        complaint = view.findViewById(R.id.complaint);
        feedback = view.findViewById(R.id.feedback);
        history = view.findViewById(R.id.history);
        set = view.findViewById(R.id.set);
        task = view.findViewById(R.id.task);
        bind_phone = view.findViewById(R.id.bind_phone);
        name = view.findViewById(R.id.name);
        dec = view.findViewById(R.id.dec);
        userid = view.findViewById(R.id.userid);

        topVIP = view.findViewById(R.id.topVIP);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        classicsHeader = view.findViewById(R.id.classicsHeader);
        adsView = view.findViewById(R.id.adsView);
        // Runs after adsView is found, because the host fills that container.
        initAds();
    }

    @Override
    public void initListener() {
        user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the host activity, so the framework delivers the result to the
                // activity's onActivityResult rather than to this fragment's.
                getActivity().startActivityForResult(new Intent(getActivity(), ChangeNameActivity.class), MINEREQUEST_CODE);
            }
        });
        vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tags the VIP center launch with a purchase-source extra.
                getActivity().startActivityForResult(new Intent(getActivity(), VIPCenterActivity.class).putExtra("purchaseSource", "自然"), MINEREQUEST_CODE);
            }
        });
        customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing while the system info has not loaded. The customer, complaint
                // and feedback rows all open the same address from that info.
                if (MyApp.systemInfoBean != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MyApp.systemInfoBean.getData().getSystem().getWechatQiye()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Request code 101 is not matched in onActivityResult, so coming back from
                    // this screen triggers no refetch.
                    startActivityForResult(intent, 101);
                }

            }
        });
        reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), RewardActivity.class));
            }
        });
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), OrderActivity.class));
            }
        });
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SetActivity.class));
            }
        });
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ComicBookshelfActivity.class));
            }
        });
        task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), TaskActivity.class));
            }
        });

        bind_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the fragment itself, so the result returns to onActivityResult here
                // with code 90 and the refetch can hide the bind-phone row.
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), MINEREQUEST_CODE);
            }
        });
        complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApp.systemInfoBean != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MyApp.systemInfoBean.getData().getSystem().getWechatQiye()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivityForResult(intent, 101);
                }
            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApp.systemInfoBean != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MyApp.systemInfoBean.getData().getSystem().getWechatQiye()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivityForResult(intent, 101);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh animation right away; the fetch and the ad reload are not
                // awaited.
                presenter.getFindUserInfo();
                ((MainActivity) getActivity()).showNativeAds(adsView);
                refreshLayout.finishRefresh();
            }
        });
        // Hides the header's last-updated time.
        classicsHeader.setEnableLastTime(false);

        // First fetch, made once the listeners are in place.
        presenter.getFindUserInfo();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Uses the cached user so the row updates on return without a network call. If no user is
        // cached yet, the row keeps its current visibility; a null or empty phone shows it.
        if (MyApp.userInfoBean != null) {
            if (MyApp.userInfoBean.getData().getPhone() != null && !MyApp.userInfoBean.getData().getPhone().equals("")) {
                bind_phone.setVisibility(View.GONE);
            } else {
                bind_phone.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code counts, so a cancelled rename or login still refetches.
        if (requestCode == MINEREQUEST_CODE) {
            presenter.getFindUserInfo();
        }
    }

    /**
     * Left empty; each row has its own listener instead.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * May be called off the main thread, so all view updates are posted to the UI thread. A
     * response without data is ignored, and the cached user stays as it was. One that arrives after
     * the profile was closed only updates the cached user.
     */
    @Override
    public void findUserInfo(UserInfoBean bean) {
        if (bean.getData() != null) {
            MyApp.userInfoBean = bean;
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyApp.userInfoBean = bean;
                    name.setText(bean.getData().getNickname());
                    dec.setText("金币：" + bean.getData().getBalance());
                    userid.setText("用户ID：" + bean.getData().getId());

                    // Non-VIP only when both the comic and the short-drama expiry, converted by
                    // TimeUtils.getDate, are earlier than now. For example, a comic expiry from
                    // yesterday and a drama expiry next week still give true and the VIP badge.
                    if (TimeUtils.getDate(bean.getData().getComicVipExpiry()) <System.currentTimeMillis()&&TimeUtils.getDate(bean.getData().getShortDramaVipExpiry()) <System.currentTimeMillis()) {
                        // Persisted under the "VIP" key so the state outlives this response.
                        SpUtils.putBoolean(mContext, "VIP", false);
                        topVIP.setImageResource(R.drawable.ic_vip_false);
                    } else {
                        SpUtils.putBoolean(mContext, "VIP", true);
                        topVIP.setImageResource(R.mipmap.ic_vip);
                    }

                    // Same bind-phone rule as onResume, applied to the data that just arrived.
                    if (MyApp.userInfoBean != null) {
                        if (MyApp.userInfoBean.getData().getPhone() != null && !MyApp.userInfoBean.getData().getPhone().equals("")) {
                            bind_phone.setVisibility(View.GONE);
                        } else {
                            bind_phone.setVisibility(View.VISIBLE);
                        }
                    }

                }
            });
        }
    }

    @Override
    public void fail(int code, String msg) {
        // 5003 and 5004 request a new token through the host activity. 5005 opens the error screen
        // and finishes every tracked activity. Any other code, and any answer that arrives after the
        // profile was closed, is dropped silently.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (code == 5003 || code == 5004) {
            ((MainActivity) activity).toolsPresenter.getToken(EquipmentInfo.getUUID(), Build.MANUFACTURER, Build.MODEL, activity.getResources().getString(R.string.channel));
        } else if (code == 5005) {
            activity.startActivity(new Intent(activity, ErrorActivity.class));
            // Each tracked activity is finished, including the host, after the error screen is
            // started.
            for (int i = 0; i < MyApp.activityList.size(); i++) {
                MyApp.activityList.get(i).finish();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again refetches the user; being hidden stops the timer.
        if (!hidden) {
            presenter.getFindUserInfo();
        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }

    }

    private void startTimer1(){
        // Any running timer is cancelled before it is replaced, so at most one runs at a time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 创建 CountDownTimer 对象，设置倒计时的总时间和间隔时间
        countDownTimer = new CountDownTimer(10000, 1000) { // 总时间为10秒，间隔时间为1秒
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {

            }
        }.start(); // 启动倒计时
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Cleared so the hide path and later calls see no timer.
            countDownTimer = null;
        }
    }

    private void initAds() {

        ((MainActivity) getActivity()).showNativeAds(adsView);
    }

    @Override
    public void onStart() {
        // Dismisses the host's loading dialog each time the fragment starts; mContext must be the
        // MainActivity.
        super.onStart();
        ((MainActivity) mContext).DialogDismiss();
    }
}
