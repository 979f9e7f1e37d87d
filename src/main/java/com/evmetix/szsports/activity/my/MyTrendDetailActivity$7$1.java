package com.evmetix.szsports.activity.my;

import com.google.gson.reflect.TypeToken;
import com.evmetix.szsports.entities.Resp7101403;

import java.util.List;

/**
 * Captures the generic type List<Resp7101403> so that Gson can deserialize the array.
 */
class MyTrendDetailActivity$7$1 extends
		TypeToken<List<Resp7101403>> {
	final MyTrendDetailActivity$7 owner;

	MyTrendDetailActivity$7$1(MyTrendDetailActivity$7 owner) {
		super();
		this.owner = owner;
	}
}
