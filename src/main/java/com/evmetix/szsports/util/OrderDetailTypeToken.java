/*
 * TypeToken subclass that captures List<Resp8601101> for Gson; the owner field is only stored.
 */
package com.evmetix.szsports.util;

import com.google.gson.reflect.TypeToken;
import com.evmetix.szsports.entities.Resp8601101;

import java.util.List;

class OrderDetailTypeToken extends TypeToken<List<Resp8601101>> {
    final BalanceCheckCallback owner;

    OrderDetailTypeToken(BalanceCheckCallback balanceCheckCallback) {
	super();
	owner = balanceCheckCallback;
    }
}
