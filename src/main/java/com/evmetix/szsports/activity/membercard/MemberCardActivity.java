/*
 * Shows a venue's discount cards, taken from the "cardlist" extra or, when that is missing or
 * empty, queried by "shop_code". Both paths end in showCards, which refreshes the adapter and
 * toggles the empty text. Tapping a row opens SportCardDetailActivity with that card and the phone
 * number.
 */
package com.evmetix.szsports.activity.membercard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.Resp8401006;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.util.SportsApi;

import network.ResponseParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 场馆的优惠卡列表：由场馆详情带来（extra "cardlist"），否则按 shop_code 查询。点一行看详情，底部可拨打场馆电话。
 */
public class MemberCardActivity extends BaseActivity {

	/**
	 * The list is only appended to, never replaced; the adapter receives only this activity, not
	 * the list.
	 */
	List<Resp8401006> cardList = new ArrayList<Resp8401006>();
	private MemberCardAdapter adapter;
	private TextView emptyText;
	private String phone;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_card);

		Intent intent = getIntent();
		String shopName = intent.getStringExtra("shopname");
		setTitleText(TextUtils.isEmpty(shopName) ? "优惠卡" : shopName);
		final String tel = intent.getStringExtra("tel");
		// The "phone" extra falls back to "tel", so the detail page gets whichever one is set,
		// while the dial button uses only "tel".
		phone = intent.getStringExtra("phone");
		if (TextUtils.isEmpty(phone)) {
			phone = tel;
		}

		ListView listView = (ListView) findViewById(R.id.member_card_list);
		emptyText = (TextView) findViewById(R.id.member_card_empty);
		TextView callButton = (TextView) findViewById(R.id.member_card_call);
		adapter = new MemberCardAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent detail = new Intent(MemberCardActivity.this, SportCardDetailActivity.class);
				// The cast throws ClassCastException if Resp8401006 is not Serializable; the whole
				// entity is copied into the extra.
				detail.putExtra("MEMBER_CARD_ENTITY", (Serializable) cardList.get(position));
				detail.putExtra("phone", phone);
				startActivity(detail);
			}
		});

		// With no "tel" the button is hidden, even when "phone" was supplied.
		if (TextUtils.isEmpty(tel)) {
			callButton.setVisibility(View.GONE);
		} else {
			callButton.setText("联系场馆：" + tel);
			callButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_DIAL opens the dialer with the number filled in and needs no call
					// permission.
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
				}
			});
		}

		// An unchecked cast: the element type is not verified here, which is why the method
		// suppresses the warning.
		List<Resp8401006> passed = (List<Resp8401006>) intent.getSerializableExtra("cardlist");
		if (passed != null && passed.size() > 0) {
			cardList.addAll(passed);
			showCards();
		} else {
			loadCards(intent.getStringExtra("shop_code"));
		}
	}

	private void loadCards(String shopCode) {
		SportsApi.queryMembercardInfo(this, shopCode, "0", new RequestCallback() {
			@Override
			public void onSuccess(String response) {
				JSONArray array = ResponseParser.parseAnswerArray(response);
				// A null or empty array adds nothing, but showCards still runs so the empty text
				// appears.
				if (array != null && array.length() > 0) {
					List<Resp8401006> cards = new Gson().fromJson(array.toString(),
							new TypeToken<List<Resp8401006>>() {
							}.getType());
					cardList.addAll(cards);
				}
				showCards();
			}

			@Override
			public void onFailure(String message) {
				// Failure and error both log and still call showCards, so the screen always ends
				// showing either the list or the empty text.
				LogUtils.logDebug("MemberCardActivity", message);
				showCards();
			}

			@Override
			public void onError(String message) {
				LogUtils.logDebug("MemberCardActivity", message);
				showCards();
			}
		});
	}

	private void showCards() {
		adapter.notifyDataSetChanged();
		emptyText.setVisibility(cardList.size() == 0 ? View.VISIBLE : View.GONE);
	}
}
