package com.dorlerex.jhbz.bean;

/**
 * Home list answer; none of its entries is read by these screens.
 */
public class ComicListBean extends BaseBean {
}
