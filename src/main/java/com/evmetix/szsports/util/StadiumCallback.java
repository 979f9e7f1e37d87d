package com.evmetix.szsports.util;

/**
 * 场馆搜索结果回调，即 StadiumSearchCallback
 */
public interface StadiumCallback extends StadiumSearchCallback {
}
