/*
 * Gson fills this from the system/info JSON: data holds ad, with the ad unit ids and the two
 * reward counts, and system, with the service link, and the getters only read back what Gson set.
 */
package com.dorlerex.jhbz.bean;

/**
 * System info for this app's channel: the ad unit ids with the reward-ad counts, and the customer
 * service link.
 */
public class SystemInfoBean extends BaseBean {

    /**
     * Null when the answer carried no data, as with an error code, so callers that chain
     * getData().getAd() need an answer that carried data.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private AD ad;
        private SystemConfig system;

        public AD getAd() {
            return ad;
        }

        public SystemConfig getSystem() {
            return system;
        }
    }

    public static class AD {
        private String splashAd;
        private String interstitialAd;
        private String rewardedVideoAd;
        private String feedAd;
        private String bannerAd;
        /**
         * Both counts are int fields, so they read 0 when the JSON leaves them out.
         */
        private int motivateNum;
        private int motivateSum;

        public String getSplashAd() {
            return splashAd;
        }

        public String getInterstitialAd() {
            return interstitialAd;
        }

        public String getRewardedVideoAd() {
            return rewardedVideoAd;
        }

        public String getFeedAd() {
            return feedAd;
        }

        public String getBannerAd() {
            return bannerAd;
        }

        public int getMotivateNum() {
            return motivateNum;
        }

        public int getMotivateSum() {
            return motivateSum;
        }
    }

    public static class SystemConfig {
        private String wechatQiye;

        public String getWechatQiye() {
            return wechatQiye;
        }
    }
}
