package com.dorlerex.jhbz.bean;

/**
 * Agreement answer; LoadingView declares it and nothing reads it.
 */
public class AgreementBean extends BaseBean {
}
