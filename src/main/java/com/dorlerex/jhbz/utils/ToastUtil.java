package com.dorlerex.jhbz.utils;

import android.widget.Toast;

import com.dorlerex.jhbz.ui.tools.MyApp;

/**
 * Toasts on the application context; call from the main thread.
 */
public class ToastUtil {

    public static void showMessage(String message) {
        // Uses the application context, so the toast does not hold on to an activity.
        Toast.makeText(MyApp.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The long form, for reminders that must stay readable.
     */
    public static void showMessage2(String message) {
        Toast.makeText(MyApp.getInstance(), message, Toast.LENGTH_LONG).show();
    }
}
