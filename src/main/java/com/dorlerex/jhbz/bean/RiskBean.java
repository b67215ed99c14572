package com.dorlerex.jhbz.bean;

/**
 * Device-risk answer: riskStatus "1" marks the device as risky.
 */
public class RiskBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Kept as text, so the risky value is compared as "1".
         */
        private String riskStatus;

        public String getRiskStatus() {
            return riskStatus;
        }
    }
}
