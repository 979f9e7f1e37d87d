/*
 * Adds nothing to AlipayResult; it forwards the raw string, so both classes parse it the same way.
 */
package com.evmetix.szsports.activity.alipay;

/**
 * 充值页面使用的支付宝支付结果,解析方式同 AlipayResult
 */
public class PayResult extends AlipayResult {

	public PayResult(String rawResult) {
		super(rawResult);
	}
}
