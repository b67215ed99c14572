package com.dorlerex.jhbz.bean;

/**
 * Ad-grouping answer: the group that one ad type belongs to.
 */
public class ResultBean2 extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Declared Object, so Gson fills it with a map, list, Double, String or Boolean.
         */
        private Object grouping;

        public Object getGrouping() {
            return grouping;
        }
    }
}
