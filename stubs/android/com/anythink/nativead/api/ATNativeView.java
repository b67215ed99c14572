package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad service's native ad view, not the real SDK: it shows a plain placeholder
 * that reads as an ad.
 */
public class ATNativeView extends FrameLayout {

    public ATNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void renderAd(String placementId) {
        removeAllViews();
        TextView ad = new TextView(getContext());
        ad.setText("广告 " + placementId);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.DKGRAY);
        ad.setBackgroundColor(Color.rgb(255, 236, 179));
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, 160));
    }
}
