package com.cyralio.buibui.bean;

/**
 * Home page notice popup: data.lists[] (empty = no notice), items shaped as the banners'.
 */
public class NotiData extends BannerBean {
}
