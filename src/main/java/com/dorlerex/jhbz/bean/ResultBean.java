package com.dorlerex.jhbz.bean;

/**
 * Answer whose data is a single text, such as the device token.
 */
public class ResultBean extends BaseBean {

    /**
     * For the token request, this is the value MainActivity stores as TOKEN.
     */
    private String data;

    public String getData() {
        return data;
    }
}
