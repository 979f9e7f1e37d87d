package com.evmetix.szsports.util;

/**
 * 请求结果回调，即 RequestCallback
 */
public interface ResultHandler extends RequestCallback {
}
