package com.dorlerex.jhbz.bean;

/**
 * Ad configuration answer; LoadingView declares it and nothing reads it.
 */
public class AdsBean extends BaseBean {
}
