package com.anythink.core.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad service's ad unit, not the real SDK: it lets the app's code run. An ad
 * loads when its placement id is not empty, and shows once per load. show() reports a finished
 * view after it has returned, posted to the main thread as a real ad reports when it closes; an
 * ad that is not loaded reports a failure the same way. It keeps each unit's traffic group by
 * unit id, and an ad of that unit loads in the group that is set when it loads.
 */
public class ATAd {

    private static final Map<String, String> groupings = new HashMap<>();

    private final String placementId;
    private boolean ready;

    public interface ATAdListener {
        void onAdResult(boolean isSuccess, String message);
    }

    public ATAd(String placementId) {
        this.placementId = placementId;
    }

    public static void setGrouping(String placementId, String grouping) {
        groupings.put(placementId, grouping);
    }

    public static String getGrouping(String placementId) {
        return groupings.get(placementId);
    }

    public void load(Activity activity, ATAdListener listener) {
        ready = placementId != null && !placementId.isEmpty();
        report(listener, ready, ready ? "loaded in group " + groupings.get(placementId) : "no placement");
    }

    public void show(Activity activity, ATAdListener listener) {
        boolean shown = ready;
        ready = false;
        report(listener, shown, shown ? "finished" : "not ready");
    }

    private void report(final ATAdListener listener, final boolean isSuccess, final String message) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdResult(isSuccess, message);
                }
            });
        }
    }
}
