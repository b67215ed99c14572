package com.dorlerex.jhbz.bean;

/**
 * What every answer of the app's server carries: code 200 means success, anything else is an
 * error code with its message and no data.
 */
public class BaseBean {

    /**
     * Gson fills these from the JSON; an answer without a code reads as 0, which is not success.
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
