/*
 * Supplies Gson with the generic type List<Resp8601101>, so that a JSON array can be read into
 * balance entries.
 */
package com.evmetix.szsports.adapter;

import com.google.gson.reflect.TypeToken;
import com.evmetix.szsports.entities.Resp8601101;

import java.util.List;

class BalanceListTypeToken extends TypeToken<List<Resp8601101>> {
    final MemberBalanceCallback callback;

    BalanceListTypeToken(MemberBalanceCallback callback) {
        this.callback = callback;
    }
}
