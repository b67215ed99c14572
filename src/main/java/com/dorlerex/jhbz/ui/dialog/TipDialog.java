/*
 * The title, message and button labels are set once in the constructor, and the short constructor
 * uses fixed labels. setTipListener has to be called before any button is tapped, since both click
 * handlers call the listener directly.
 */
package com.dorlerex.jhbz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorlerex.jhbz.R;

/**
 * A question with two answers. Either button closes the dialog and then calls its method on the
 * listener: sure() for the sure button, close() for the other.
 */
public class TipDialog extends Dialog {

    private TipListener tipListener;

    public interface TipListener {
        void sure();

        void close();
    }

    public TipDialog(Context context, String title, String message) {
        this(context, title, message, "确定", "取消");
    }

    public TipDialog(Context context, String title, String message, String sureText, String closeText) {
        super(context);
        // Must run before setContentView, because Android rejects requestWindowFeature once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tip);
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.message)).setText(message);
        TextView sure = findViewById(R.id.sure);
        sure.setText(sureText);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the listener runs with it already closed and
                // may open another dialog or finish the activity.
                dismiss();
                tipListener.sure();
            }
        });
        TextView close = findViewById(R.id.close);
        close.setText(closeText);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                tipListener.close();
            }
        });
    }

    public void setTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }
}
