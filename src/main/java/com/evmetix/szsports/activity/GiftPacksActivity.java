/*
 * Shows gift packs fetched through one paged coupon query. initialize binds an adapter to the
 * shared giftPacks list and starts the load. The success callback fills that list in place and
 * refreshes the adapter, or shows the empty layout when the answer array has no items. Failures
 * show a toast. The progress dialog opens before the request and is dismissed in each of the three
 * callbacks.
 */
package com.evmetix.szsports.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evmetix.szsports.BaseActivity;
import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.adapter.GiftPackAdapter;
import com.evmetix.szsports.entities.GiftPacks7201515;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestCallback;
import com.evmetix.szsports.util.SportsApi;

import android.text.TextUtils;

import network.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** 大礼包页面
 */
public class GiftPacksActivity extends BaseActivity {

	
	ListView listView;
	LinearLayout emptyLayout;
	GiftPackAdapter adapter;
	/**
	 * The adapter is built with this list, and the load callback adds entries to it in place
	 * before calling notifyDataSetChanged.
	 */
	List<GiftPacks7201515> giftPacks = new ArrayList<GiftPacks7201515>();
	
	// 从哪页开始
	private int page = 1;
	
	/**
	 * page and pageSize go to the query unchanged, so page 1 with size 20 requests the first 20
	 * records.
	 */
	private int pageSize = 20;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_packs);
		initialize();
	}
	
	private void initialize()
	{
		showHeaderText("大礼包");
		findViews();
		setListeners();
		// The adapter must be set before loadGiftPacks, because the success callback calls
		// adapter.notifyDataSetChanged.
		adapter = new GiftPackAdapter(this, giftPacks);
		listView.setAdapter(adapter);
		loadGiftPacks();
	}
	
	private void findViews()
	{
		listView = (ListView)findView(R.id.lv_gift_packs);
		emptyLayout = (LinearLayout)findView(R.id.ll_empty);
	}
	
	private void setListeners()
	{
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});
	}
	
	private void loadGiftPacks()
	{
		ProgressDialogUtil.showProgress(this, getResources().getString(R.string.string_data_loading), true);
		SportsApi.queryCoupons(this, page, pageSize, new RequestCallback() {
			
			@Override
			public void onSuccess(String response) 
			{
				Gson gson = new Gson();
				JSONArray array = ResponseParser.parseAnswerArray(response);
				int count = array.length();
				ProgressDialogUtil.dismissProgress();
				// If the answer array is empty, the list is hidden and the empty layout is shown
				// instead.
				if(count == 0)
				{
					emptyLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
				else
				{
					try 
					{
						for(int i = 0;i < count;i++)
						{
							GiftPacks7201515 giftPack = gson.fromJson(array.getJSONObject(i).toString(), GiftPacks7201515.class);
							// Entries whose assetsinfo is null or empty are dropped, so if 3 of 20
							// returned records lack it, 17 are added.
							if(!TextUtils.isEmpty(giftPack.getAssetsinfo()))
								giftPacks.add(giftPack);
						}
						listView.setVisibility(View.VISIBLE);
						emptyLayout.setVisibility(View.GONE);
						adapter.notifyDataSetChanged();
					} 
					catch (JsonSyntaxException e) 
					{
						e.printStackTrace();
					} 
					catch (JSONException e) 
					{
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onFailure(String errorMsg) {
				ProgressDialogUtil.showToast(QSportsApplication.getInstance(), errorMsg);
				ProgressDialogUtil.dismissProgress();
			}
			
			@Override
			public void onError(String errorMsg) {
				// Unlike onFailure, which shows the message as given, onError prefixes it before
				// showing the toast.
				ProgressDialogUtil.showToast(QSportsApplication.getInstance(), "请求失败-" + errorMsg);
				ProgressDialogUtil.dismissProgress();
			}
		});
	}
	
}
