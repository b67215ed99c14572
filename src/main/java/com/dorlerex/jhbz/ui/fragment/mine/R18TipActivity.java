/*
 * Turns teen protection mode on or off, stored as the boolean "yaung_mode" preference. The button
 * text shows which way the switch will go, and the switch only happens after the user ticks the
 * agreement box. The agreement text opens the protection statement in WebActivity.
 */
package com.dorlerex.jhbz.ui.fragment.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlerex.jhbz.R;
import com.dorlerex.jhbz.ui.WebActivity;
import com.dorlerex.jhbz.ui.tools.BaseActivity;
import com.dorlerex.jhbz.utils.SpUtils;
import com.dorlerex.jhbz.utils.ToastUtil;

public class R18TipActivity extends BaseActivity {

    private TextView button, agreement;
    private ImageView select;
    /**
     * Starts false on every launch, so the box must be ticked again each time the screen opens.
     */
    private boolean isSelect;

    @Override
    public int setLayout() {
        return R.layout.activity_r18_tip;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        button = findViewById(R.id.button);
        select = findViewById(R.id.select);
        agreement = findViewById(R.id.agreement);
    }

    @Override
    public void initAttr() {
        // Read once when the screen is set up, so the label matches the mode at launch.
        if (SpUtils.getBoolean(this, "yaung_mode", false)) {
            button.setText("取消青少年守护模式");
        } else {
            button.setText("下一步");
        }
    }

    @Override
    public void initAction() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelect) {
                    // finish() only schedules the close, so the toggle below still runs. The
                    // stored flag is inverted and a toast reports the new state.
                    finish();

                    if (SpUtils.getBoolean(R18TipActivity.this, "yaung_mode", false)) {
                        ToastUtil.showMessage("已关闭青少年守护模式");
                        SpUtils.putBoolean(R18TipActivity.this, "yaung_mode", false);
                    } else {
                        ToastUtil.showMessage("已开启青少年守护模式");
                        SpUtils.putBoolean(R18TipActivity.this, "yaung_mode", true);
                    }
                } else {
                    // With the box unticked, the mode is left unchanged and the screen stays open.
                    ToastUtil.showMessage("请先阅读并同意保护声明");
                }
            }
        });

        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is chosen from the state before the flip, so an unticked box shows the
                // ticked drawable.
                if (!isSelect) {
                    select.setImageResource(R.drawable.r18_agreement_true);
                } else {
                    select.setImageResource(R.drawable.r18_agreement_false);
                }
                isSelect = !isSelect;
            }
        });

        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the statement page in WebActivity with a "code" extra of 5.
                startActivity(new Intent(R18TipActivity.this, WebActivity.class)
                        .putExtra("code", 5)
                        .putExtra("url", "https://privacy.example/children-privacy-policy.html")
                );
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any loading dialog still showing when the screen comes back.
        DialogDismiss();

    }


    @Override
    public void reloadData() {

    }
}
