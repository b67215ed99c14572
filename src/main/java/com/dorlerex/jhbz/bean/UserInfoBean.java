package com.dorlerex.jhbz.bean;

/**
 * The user behind the stored token. The VIP expiry dates are "yyyy-MM-dd HH:mm:ss" texts, empty
 * when the user never had that membership.
 */
public class UserInfoBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String id;
        private String nickname;
        /**
         * An int, so a fractional balance fails to parse and the whole answer reaches the callback
         * as null.
         */
        private int balance;
        private String phone;
        /**
         * TimeUtils.getDate reads these; an empty or unreadable expiry gives 0, a time already
         * past, so it counts as expired.
         */
        private String comicVipExpiry;
        private String shortDramaVipExpiry;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public int getBalance() {
            return balance;
        }

        public String getPhone() {
            return phone;
        }

        public String getComicVipExpiry() {
            return comicVipExpiry;
        }

        public String getShortDramaVipExpiry() {
            return shortDramaVipExpiry;
        }
    }
}
