/*
 * Settings screen with four parts: a toggle persisted as the "LIKE" string, a confirmed cache
 * clear, and rows that open LoginActivity and R18TipActivity. Cache clearing shows the loading
 * dialog, clears Glide's disk cache on a new thread, then posts message 1 to the handler. The
 * handler dismisses the dialog and toasts on the thread that owns it.
 */
package com.dorlerex.jhbz.ui.fragment.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.dorlerex.jhbz.R;
import com.dorlerex.jhbz.ui.dialog.TipDialog;
import com.dorlerex.jhbz.ui.tools.BaseActivity;
import com.dorlerex.jhbz.utils.SpUtils;
import com.dorlerex.jhbz.utils.ToastUtil;

public class SetActivity extends BaseActivity {

    private ToggleButton toggle;
    private LinearLayout clear, phone;

    /**
     * Row that opens the teen-mode screen.
     */
    private LinearLayout yaung_mode;

    @Override
    public int setLayout() {
        return R.layout.activity_set;
    }

    @Override
    public void initVar() {
        setTitle(this.getResources().getString(R.string.set));
    }

    @Override
    public void initView() {
        toggle = findViewById(R.id.toggle);
        clear = findViewById(R.id.clear);
        phone = findViewById(R.id.phone);
        yaung_mode = findViewById(R.id.yaung_mode);
    }

    @Override
    public void initAttr() {
        // A missing value is taken as "" here. Both "" and "0" leave the toggle unchecked, and any
        // other value checks it with the pink background. The unchecked case keeps the layout's
        // own background, not the blue set by the listener.
        String isLike = SpUtils.getString(this, "LIKE");
        if (isLike.equals("") || isLike.equals("0")) {
            toggle.setChecked(false);
        } else {
            toggle.setChecked(true);
            toggle.setBackgroundResource(R.color.pink);
        }
    }

    @Override
    public void initAction() {
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change is saved at once as "1" or "0", and the background switches between
                // pink and blue.
                if (isChecked) {
                    toggle.setBackgroundResource(R.color.pink);
                    SpUtils.putString(SetActivity.this, "LIKE", "1");
                } else {
                    toggle.setBackgroundResource(R.color.blue);
                    SpUtils.putString(SetActivity.this, "LIKE", "0");
                }
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SetActivity.this, LoginActivity.class));
            }
        });
        yaung_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SetActivity.this, R18TipActivity.class));
            }
        });
    }

    @Override
    public void reloadData() {

    }

    private void showDialog() {
        // Nothing is cleared until the user confirms; close() does nothing.
        TipDialog dialog = new TipDialog(this, "提示", "是否清理缓存");
        dialog.setTipListener(new TipDialog.TipListener() {
            @Override
            public void sure() {
                // The loading dialog is shown before the thread starts and stays up until the
                // handler gets message 1.
                DialogShow();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Glide requires clearDiskCache to be called off the main thread, which is
                        // why it runs on a new thread.
                        Glide.get(SetActivity.this).clearDiskCache();
                        // Hands control back to the handler's thread, where dialogs and toasts can
                        // be touched.
                        handler.sendEmptyMessage(1);
                    }
                }).start();
            }

            @Override
            public void close() {

            }
        });
        dialog.show();
    }

    /**
     * The no-argument constructor binds this handler to the looper of the thread that creates the
     * activity. Only message 1 is acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                DialogDismiss();
                ToastUtil.showMessage("清理完成");
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses any loading dialog left showing, for example when the user returns from
        // another screen.
        DialogDismiss();
    }
}
