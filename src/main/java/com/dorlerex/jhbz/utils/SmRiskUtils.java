package com.dorlerex.jhbz.utils;

import com.dorlerex.jhbz.ui.tools.MyApp;
import com.ishumei.smantifraud.SmAntiFraud;

/**
 * Asks the device-risk service for this device's box id, which the app's server rates.
 */
public class SmRiskUtils {

    private SmRiskListence smRiskListence;

    public interface SmRiskListence {
        void getBoxId(String tokenKey);
    }

    public void setSmRiskListence(SmRiskListence smRiskListence) {
        this.smRiskListence = smRiskListence;
    }

    public void getBoxId() {
        // Calls the listener at once on the caller's thread, so setSmRiskListence must be called
        // first.
        smRiskListence.getBoxId(SmAntiFraud.getDeviceId(MyApp.getInstance()));
    }
}
