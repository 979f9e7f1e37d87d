/*
 * Shows the user's member cards as list rows and runs one shared dialog for buying, recharging or
 * renewing a card. getView styles each row by its type and state codes and wires its action
 * button. From state "2" with a positive price, the button reaches showRechargeDialog, which saves
 * the card's fields and rebuilds the dialog views. The adapter, as click listener, then reads
 * those fields in onClick. The quantity steps or the amount input are read there, the order is
 * submitted through RequestHelper, and on success the payment screen opens.
 */
package com.evmetix.szsports.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.membercard.MemberCardActivity;
import com.evmetix.szsports.activity.membercard.PayMemberCardRenewActivity;
import com.evmetix.szsports.entities.Resp8401104;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestHelper;
import com.evmetix.szsports.util.UiUtils;
import com.evmetix.szsports.widget.CommonDialog;
import com.evmetix.szsports.util.ResultHandler;

import network.ResponseParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 我的会员卡
 */
public class MemberCardAdapter extends BaseAdapter implements OnClickListener{
	/**
	 * Card list adapter that also drives a single shared recharge/renewal dialog; the dialog's
	 * views and the cardType, shopCode, price fields below are overwritten each time
	 * showRechargeDialog opens it.
	 */
	Context context;
	/**
	 * Read directly by getCount, getItem and getView, so the list must be non-null and should only
	 * be changed together with a notifyDataSetChanged call.
	 */
	private List<Resp8401104> items;
	/**
	 * Dialog views, re-found on every showRechargeDialog call, so they always point into the most
	 * recently inflated dialog.
	 */
	private TextView shopNameView, cardNoView, minusButton,plusButton,countView,unitView,cancelButton,confirmButton;
	private LinearLayout amountLayout;
	/**
	 * Quantity for card types 3, 4 and 5, re-read from countView at the start of each click; types
	 * 1 and 12 force it to 1.
	 */
	int count = 1;
	EditText amountInput;
	TextView totalView;
	private RadioGroup amountGroup;
	private RadioButton preset50Button, preset100Button, preset500Button, preset1000Button;
	AlertDialog dialog;
	/**
	 * Both are set in showRechargeDialog from the chosen card; onClick branches on cardType, so no
	 * dialog click can be handled before a dialog has been opened.
	 */
	private String shopCode,cardType;
	private ListView listView;
	private String customId;//商家的customId
	/**
	 * Stays the empty string, because nothing in this adapter assigns a coupon.
	 */
	private String couponCode = "";//优惠券Code
	private String cardId;//所续会员卡的id
	
	public MemberCardAdapter(Context context, List<Resp8401104> items){
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Resp8401104 item = items.get(position);
		MemberCardViewHolder holder;
		if(convertView == null){
			holder = new MemberCardViewHolder();
			// Passing the parent with attachToRoot false keeps the row layout's own layout
			// parameters without adding the row to the list here.
			convertView = LayoutInflater.from(context).inflate(R.layout.member_card_list_item, parent,false);
			holder.cardBgLayout = (RelativeLayout)convertView.findViewById(R.id.rl_bg);
			holder.cardTypeView = (TextView)convertView.findViewById(R.id.tv_member_card_type);
			holder.cardInfoView = (TextView)convertView.findViewById(R.id.tv_member_info);
			holder.shopNameView = (TextView)convertView.findViewById(R.id.tv_sport_name);
			holder.cardNoView = (TextView)convertView.findViewById(R.id.tv_member_id);
			holder.dateView = (TextView)convertView.findViewById(R.id.tv_member_date);
			holder.actionButton = (TextView)convertView.findViewById(R.id.tv_continue);
			holder.tagLayout = (LinearLayout)convertView.findViewById(R.id.layout_tag);
			holder.tagImageView = (ImageView) convertView.findViewById(R.id.iv_tag);
			holder.contentView = convertView.findViewById(R.id.rl_content);
			convertView.setTag(holder);
			
		}else{
			holder = (MemberCardViewHolder)convertView.getTag();
		}
		if(item != null){
			final String type = item.getMembercard_type();
			final String state = item.getMembercard_state();
			// Rows are recycled, so every style a state branch may change is first reset to the
			// normal look; without this, a suspended or unbought row's grey look and tag would
			// carry over to the next card shown in that view.
			holder.contentView.setBackgroundColor(context.getResources().getColor(R.color.enable));
			holder.cardBgLayout.setBackgroundResource(R.drawable.member_card_bg);
			holder.tagLayout.setVisibility(View.GONE);
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setBackgroundResource(R.drawable.blue_rounded_bg);
			holder.shopNameView.setText(item.getShop_name());
			holder.cardNoView.setText(item.getMembercard_no());
			holder.dateView.setText(context.getString(R.string.service_time)
							+ CommonUtils.formatDateWithDots(item.getStart_date()) + "-" + CommonUtils.formatDateWithDots(item.getEnd_date()));
			// A fresh listener on each bind captures this row's item and state, so a recycled
			// button never acts on the card it showed before.
			holder.actionButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// State "1" opens the shop's card details, "2" starts a purchase, "3" explains
					// the suspension; any other state does nothing on click.
					if("1".equals(state)){
						startMemberCardActivity(item);
					}else if("2".equals(state)){//立即购买
						// A price of "0" or below shows a not-for-sale notice; a price such as
						// "200" opens the recharge dialog.
						if(Double.parseDouble(item.getPrice()) <= 0){//暂不支持购买
							CommonDialog dialog =new CommonDialog(context, R.style.dialog);
							if(dialog != null  && !((Activity)context).isFinishing()){
								dialog.setTitleText(context.getResources().getString(R.string.not_purchase_card)).hideButtons().setPositiveButton(context.getResources().getString(R.string.got_it), new View.OnClickListener(){
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							dialog.showOn(context);	
							}
						}else{
							showRechargeDialog(item);
						}
						
					}else if("3".equals(state)){
						showSuspendedDialog();
					}
				}
			});
			if("1".equals(type)){//储值卡
				holder.cardTypeView.setText("储值卡");
				holder.cardInfoView.setText("余额：" + item.getBalance() + "元");
				if("1".equals(state)){
					holder.actionButton.setText("充值");
				}else if("2".equals(state)){//会员类型未购买
					applyPurchaseStyle(holder);
				}else if("3".equals(state)){
					applySuspendedStyle(holder);
				}
			}else if("2".equals(type)){//基础会员卡
				// The percent field goes through CommonUtils.parseScaledAmount before the "折"
				// label is added.
				holder.cardTypeView.setText(CommonUtils.parseScaledAmount(item.getPercent()) + "折折扣卡");
				holder.cardInfoView.setText(CommonUtils.parseScaledAmount(item.getPercent()) + "折卡");
				if("1".equals(state)){
					holder.actionButton.setVisibility(View.GONE);
				}else if("2".equals(state)){//会员类型未购买
					applyPurchaseStyle(holder);
				}else if("3".equals(state)){
					applySuspendedStyle(holder);
				}
			}else if("3".equals(type)){//年卡
				holder.cardTypeView.setText("年卡");
				holder.cardInfoView.setText("");
				if("1".equals(state)){
					holder.actionButton.setText("续期");
				}else if("2".equals(state)){//会员类型未购买
					applyPurchaseStyle(holder);
				}else if("3".equals(state)){
					applySuspendedStyle(holder);
				}
			}else if("4".equals(type)){//季卡
				holder.cardTypeView.setText("季卡");
				holder.cardInfoView.setText("");
				if("1".equals(state)){
					holder.actionButton.setText("续期");
				}else if("2".equals(state)){//会员类型未购买
					applyPurchaseStyle(holder);
				}else if("3".equals(state)){
					applySuspendedStyle(holder);
				}
			}else if("5".equals(type)){//月卡
				holder.cardTypeView.setText("月卡");
				holder.cardInfoView.setText("");
				if("1".equals(state)){
					holder.actionButton.setText("续期");
				}else if("2".equals(state)){//会员类型未购买
					
					applyPurchaseStyle(holder);
				}else if("3".equals(state)){
					applySuspendedStyle(holder);
				}
			}else if("6".equals(type)){//时卡
				holder.cardTypeView.setText("时卡");
				holder.cardInfoView.setText("剩余：" + item.getBalance() + "时");
				if("1".equals(state)){
					holder.actionButton.setVisibility(View.GONE);
				}else if("2".equals(state)){//会员类型未购买
					applyPurchaseStyle(holder);
				}else if("3".equals(state)){
					applySuspendedStyle(holder);
				}
			}else if("7".equals(type)){//次卡
				holder.cardTypeView.setText("次卡");
				holder.cardInfoView.setText("剩余：" + item.getBalance() + "次");
				if("1".equals(state)){
					holder.actionButton.setVisibility(View.GONE);
				}else if("2".equals(state)){//会员类型未购买
					applyPurchaseStyle(holder);
				}else if("3".equals(state)){
					applySuspendedStyle(holder);
				}
			}else if("12".equals(type)){//储值折扣卡
				holder.cardTypeView.setText("储值折扣卡"+"("+ CommonUtils.parseScaledAmount(item.getPercent()) +"折)");
				holder.cardInfoView.setText("余额：" + item.getBalance() + "元");
				// Unlike the other types, type 12 sets "充值" whatever the state; the state "2" and
				// "3" helpers then overwrite that label.
				holder.actionButton.setText("充值");
				if("2".equals(state)){//会员类型未购买
					applyPurchaseStyle(holder);
				}else if("3".equals(state)){
					applySuspendedStyle(holder);
				}
			}
		}
		return convertView;
	}
	
	/**
	 * 跳转到店铺会员卡详情信息页面
	 */
	private void startMemberCardActivity(final Resp8401104 resp){
		Intent intent = new Intent(context, MemberCardActivity.class);
    	intent.putExtra("shop_code", resp.getShop_code());
    	intent.putExtra("shopname", resp.getShop_name());
    	intent.putExtra("StadiumCustid", resp.getCust_id());
    	// The shop's mobile number is preferred, then its landline; only when both are empty is
    	// the fixed default passed on.
    	String tel = "114";
    	if(!TextUtils.isEmpty(resp.getShop_mobile())){
    		tel = resp.getShop_mobile();
    	}else if(!TextUtils.isEmpty(resp.getShop_phone())){
    		tel = resp.getShop_phone();
    	}
    	intent.putExtra("tel", tel);
    	context.startActivity(intent);
	}
	
	/**
	 * 会员卡已经处于暂停状态提示
	 */
	final void showSuspendedDialog(){
		// The cast needs an Activity context; the notice is skipped while that activity is
		// finishing.
		CommonDialog dialog =new CommonDialog(context, R.style.dialog);
		if(dialog != null  && !((Activity)context).isFinishing()){
			dialog.showOn(context)
				  .setTitleText("您的会员卡已经处于暂停使用状态,如需重新启用或者购买其它种类会员卡,请与场馆联系!")
				  .hideButtons()
				  .setPositiveButton("知道了", new View.OnClickListener(){
				  @Override
				  public void onClick(View v) {
						dialog.dismiss();
			   }
			});
		}
	}
	
	/**
	 * 会员卡处于暂停状态样式
	 */
	private void applySuspendedStyle(MemberCardViewHolder holder){
		// Sets only the views that getView resets first, so the suspended look never outlives its
		// row.
		holder.cardBgLayout.setBackgroundResource(R.drawable.member_card_read_bg);
		holder.actionButton.setText("已暂停");
		holder.actionButton.setBackgroundResource(R.drawable.no_blue_rounded_bg);
		holder.contentView.setBackgroundColor(context.getResources().getColor(R.color.disable));
	}
	
	/**
	 * 会员卡未购买样式
	 */
	private void applyPurchaseStyle(MemberCardViewHolder holder){
		// Like the suspended style, but also shows the tag image over the card.
		holder.actionButton.setText("购买");
		holder.tagLayout.setVisibility(View.VISIBLE);
		holder.tagImageView.setImageResource(R.drawable.sold_out_tag);
		holder.cardBgLayout.setBackgroundResource(R.drawable.member_card_read_bg);
		holder.contentView.setBackgroundColor(context.getResources().getColor(R.color.disable));
	}
	
	/**
	 * 充值/续期弹出层(储值卡、储值折扣卡、年卡、季卡、月卡)
	 */
	private void showRechargeDialog(final Resp8401104 resp){	
		// A null card shows an error toast and opens no dialog.
		if(resp == null){
			ProgressDialogUtil.showToast(QSportsApplication.getInstance(), "出错啦!再试试吧!");
			return;
		}else{
			// An empty price stays 0, so an empty-priced year, quarter or month card gets the
			// not-rechargeable notice.
			double priceNum = 0;
			if(!TextUtils.isEmpty(resp.getPrice())){
				priceNum = Double.parseDouble(resp.getPrice());
			}
			cardType = resp.getMembercard_type();
			if(("3".equals(cardType) || "4".equals(cardType) || "5".equals(cardType)) && priceNum <= 0){//暂停购买
				CommonDialog dialog =new CommonDialog(context, R.style.dialog);
				if(dialog != null  && !((Activity)context).isFinishing()){
					dialog.setTitleText(context.getResources().getString(R.string.not_recharge)).hideButtons().setPositiveButton(context.getResources().getString(R.string.got_it), new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.showOn(context);	
				}
			}else{
				
				// These fields outlive this call: onClick and the order callback read them when
				// the user confirms.
				shopCode = resp.getShop_code();
				cardId = resp.getId();
				String memberCardNo = resp.getMembercard_no();
				cardName = resp.getMembercard_name();
				price = resp.getPrice();
				shopName = resp.getShop_name();
				customId = resp.getCust_id();
				
				View root = LayoutInflater.from(context).inflate(R.layout.card_recharge_dialog, null);
        		UiUtils.createRoundedDrawableWithRadius(root, context,R.color.white_bg,10);
        		LinearLayout bodyLayout = (LinearLayout)root.findViewById(R.id.layout_body);
        		LinearLayout rechargeLayout = (LinearLayout)root.findViewById(R.id.layout_recharge);
        		shopNameView = (TextView)root.findViewById(R.id.tv_shop_name);
        		cardNoView = (TextView)root.findViewById(R.id.member_card_no_tv);
        		minusButton = (TextView)root.findViewById(R.id.tv_minus);
        		plusButton = (TextView)root.findViewById(R.id.tv_plus);
        		countView = (TextView)root.findViewById(R.id.count_tv);
        		unitView = (TextView)root.findViewById(R.id.card_unit);
        		totalView = (TextView)root.findViewById(R.id.last_total);
        		cancelButton = (TextView)root.findViewById(R.id.dialog_cancel);
        		confirmButton = (TextView)root.findViewById(R.id.dialog_confirm);
        		amountInput = (EditText)root.findViewById(R.id.amount_input);
        		amountLayout =  (LinearLayout)root.findViewById(R.id.layout_amount);
         		amountGroup = (RadioGroup)root.findViewById(R.id.rg_amount);
        		preset50Button = (RadioButton)root.findViewById(R.id.rb_50);
        		preset100Button = (RadioButton)root.findViewById(R.id.rb_100);
        		preset500Button = (RadioButton)root.findViewById(R.id.rb_500);
        		preset1000Button = (RadioButton)root.findViewById(R.id.rb_1000);
        		listView = (ListView)root.findViewById(R.id.listview);
        		// One listener serves all the dialog controls; onClick tells them apart by view
        		// id.
        		minusButton.setOnClickListener(this);
        		plusButton.setOnClickListener(this);
        		cancelButton.setOnClickListener(this);
        		confirmButton.setOnClickListener(this);
        		preset50Button.setOnClickListener(this);
        		preset100Button.setOnClickListener(this);
        		preset500Button.setOnClickListener(this);
        		preset1000Button.setOnClickListener(this);
        		shopNameView.setText(shopName);
        		cardNoView.setText(memberCardNo);
       		
        		amountInput.setOnClickListener(this);
        		amountInput.addTextChangedListener(new TextWatcher(){
  					String lastText="";
					@Override
					public void afterTextChanged(Editable s) {
						String text = s.toString();
						if(!(text.equals(""))){
							// A lone "." cannot be parsed by Double.parseDouble, so it and these
							// zero-like forms skip the range check.
							if(text.equals(".") || "0.0".equals(text) || "00.".equals(text) || "00.0".equals(text) || "00.00".equals(text)){
								lastText = "0";
							}else{
								Double amount = Double.parseDouble(text);
								// Keeps values from 0 to 50000; typing "50001" goes over, so its
								// last character is removed, leaving "5000".
								if(amount <= 50000 && amount >= 0 ){
									lastText = text;
								}else{
									// The deletion edits the text again and so re-runs this
									// watcher on the shortened value.
									s.delete(s.length()-1, s.length());
								}
							}
						}
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
						
						if (s.toString() != null) {
							lastText = s.toString();
						} else {
							lastText = "";
						}
					}
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
						
					}
				});
        		
        		// Types 1 and 12 get the free amount entry with its preset buttons; types 3, 4 and
        		// 5 get the quantity stepper with a unit label, starting with the unit price as
        		// the total.
        		if(!TextUtils.isEmpty(cardType)){//储值卡,储值折扣卡
        			if("1".equals(cardType) || "12".equals(cardType)){
        				rechargeLayout.setVisibility(View.GONE);
        				bodyLayout.setVisibility(View.VISIBLE);
        				amountLayout.setVisibility(View.GONE);
        				listView.setVisibility(View.GONE);
        			}else if("3".equals(cardType) ||"4".equals(cardType) || "5".equals(cardType)){//年卡,季卡,月卡
        				rechargeLayout.setVisibility(View.VISIBLE);
        				bodyLayout.setVisibility(View.GONE);
        				amountGroup.setVisibility(View.GONE);
        				listView.setVisibility(View.GONE);
        				if("3".equals(cardType)){//年卡
        					unitView.setText("年");
        				}else if("4".equals(cardType)){//季卡
        					unitView.setText("个季度");
        				}else if("5".equals(cardType)){//月卡
        					unitView.setText("个月");
        				}
        				totalView.setText(price + "元");
        			}
        		}
        		dialog = new AlertDialog.Builder(context).create();
        		// A view that can take text input lets the AlertDialog's window allow the soft
        		// keyboard for the amount field placed later with setContentView.
        		dialog.setView(new EditText(context));
        		if(dialog != null  && !((Activity)context).isFinishing()){
        			dialog.show();
	         	}
        		// setContentView after show replaces the layout the AlertDialog installs when
        		// shown.
        		dialog.setContentView(root);
        		Window window = dialog.getWindow();
        		int screenWidth = UiUtils.getScreenWidth(context);
				WindowManager.LayoutParams params = window.getAttributes();
				params.dimAmount = 0.5f;
				// On a 1080-pixel-wide screen the dialog is 1080 * 7 / 8 = 945 pixels wide.
				params.width = screenWidth * 7 / 8;
				window.setGravity(Gravity.CENTER_HORIZONTAL);
			    window.setAttributes(params);
			}
		}
	}
	
	/**
	 * Unit price, card name and shop name of the card in the open dialog; for types 1 and 12,
	 * price is overwritten by the typed amount on every click.
	 */
	String price;
	String cardName;
	String shopName;
	@Override
	public void onClick(View v) {
		// This runs for every dialog click, including cancel, so count, priceNum and price always
		// reflect the current inputs before the switch.
		String priceNum = "0";
		String countText = "";
		int total = 0;
		 if(!TextUtils.isEmpty(cardType)){
			 if("1".equals(cardType) || "12".equals(cardType)){
				 priceNum = amountInput.getText().toString();
				 price = priceNum;
				 count = 1;
			 }else if("3".equals(cardType) || "4".equals(cardType) || "5".equals(cardType)){//年卡,季卡,月卡
				 countText = countView.getText().toString();
				 if(!TextUtils.isEmpty(countText)){
					 count = Integer.parseInt(countText);
				 }	
			 }
		 }
		 
		 switch (v.getId()) {
			case R.id.tv_plus:
				// With price "300" and count 2, the count becomes 3 and the total reads "900.0元",
				// since a double is concatenated.
				countView.setText(String.valueOf(++count));
				if(!TextUtils.isEmpty(price)){
					totalView.setText(Double.parseDouble(price) * count + "元");
				}
				break;
			case R.id.tv_minus:
				// The count never goes below 1; at 1 the tap is ignored.
				if(count > 1){
					countView.setText(String.valueOf(--count));
					totalView.setText(Double.parseDouble(price) * count + "元");
				}
				break;
			// Each preset writes its amount into the input, moves the cursor to the end, checks
			// its radio button and closes the keyboard; total then updates totalView after the
			// switch.
			case R.id.rb_50:
				total = 50;
				amountInput.setText(String.valueOf(50));
				amountInput.setSelection(amountInput.getText().toString().length());
				amountGroup.check(R.id.rb_50);
				hideSoftInput();
				break;
			case R.id.rb_100:
				total = 100;
				amountInput.setText(String.valueOf(100));
				amountGroup.check(R.id.rb_100);
				amountInput.setSelection(amountInput.getText().toString().length());
				hideSoftInput();
				break;
			case R.id.rb_500:
				total = 500;
				amountInput.setText(String.valueOf(500));
				amountInput.setSelection(amountInput.getText().toString().length());
				amountGroup.check(R.id.rb_500);
				hideSoftInput();
				break;
				
			case R.id.rb_1000:
				total = 1000;
				amountInput.setText(String.valueOf(1000));
				amountInput.setSelection(amountInput.getText().toString().length());
				amountGroup.check(R.id.rb_1000);
				hideSoftInput();
				break;
			case R.id.amount_input:
				// Tapping the input for a custom amount clears any checked preset.
				amountGroup.clearCheck();
				break;
			case R.id.dialog_cancel:
				if(dialog != null && !((Activity)context).isFinishing()){
					dialog.dismiss();
				}
				break;
	      case R.id.dialog_confirm:
	    	  // Only types 1 and 12 are validated here; types 3, 4 and 5 go straight to submission
	    	  // with their count.
	    	  if(!TextUtils.isEmpty(cardType)){
	    		  if("1".equals(cardType) || "12".equals(cardType)){
	    			  if(TextUtils.isEmpty(amountInput.getText().toString())){
		    			  ProgressDialogUtil.showToast(QSportsApplication.getInstance(), "请输入金额!");
		    			  return;
		    		  }
	    			  if(!TextUtils.isEmpty(amountInput.getText().toString())){
							Double number;
							try{
								// An unparseable amount counts as 0 and is then rejected by the 1
								// to 50000 range check, so "0.5" is refused as well.
								number = Double.parseDouble(amountInput.getText().toString());
							}catch(NumberFormatException e){
								number = 0d;
							}
							if(number < 1 || number > 50000){
								ProgressDialogUtil.showToast(QSportsApplication.getInstance(), "请输入1-5W元范围内的金额!");
								return;
							}
					  }
	    		 }
	    	  }
				
			// The order made here is paid in PayMemberCardRenewActivity. RequestHelper shows and
			// dismisses the progress.
			RequestHelper.submitMembercardOrder(context, QSportsApplication.getCurrentUser().getCust_id(), shopCode, String.valueOf(count), priceNum, cardId, new ResultHandler(){
				@Override
				public void onSuccess(String result) {
					// Only the first order in the answer is used; a null or empty answer does
					// nothing and leaves the dialog open.
					JSONArray data = ResponseParser.parseAnswerArray(result);
					if (data != null && data.length() > 0) {
						JSONObject order = data.optJSONObject(0);
						Intent intent = new Intent(context, PayMemberCardRenewActivity.class);
						intent.putExtra("order_id", order.optString("order_id"));
						intent.putExtra("order_number", order.optString("order_number"));
						intent.putExtra("card_num", count);
						intent.putExtra("card_price", price);
						intent.putExtra("card_name", cardName);
						intent.putExtra("card_shope_name", shopName);
						context.startActivity(intent);
						// The dialog closes only after a successful order, so after a failure
						// toast the user can submit again.
						dialog.dismiss();
					}
				}

				@Override
				public void onFailure(String errorMessage) {
					ProgressDialogUtil.showToast(QSportsApplication.getInstance(), "提交失败，请重新提交");
				}

				@Override
				public void onError(String errorMessage) {
					ProgressDialogUtil.showToast(QSportsApplication.getInstance(), "提交失败，请重新提交");
				}
			});
			break;
		}
		// total is non-zero only after a preset tap, so other clicks leave totalView as it was.
		if(total != 0){
			totalView.setText(total + "元");
		}
	}
	
	private void hideSoftInput() {
		// Hides the keyboard through the amount input's window token, and only while the input
		// method is active.
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(inputManager.isActive())
				inputManager.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
	}

	
}
