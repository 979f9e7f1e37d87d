/*
 * Shows the user's orders as list rows and turns taps on each row's pay, cancel, refund and
 * evaluate buttons into dialogs, network requests or new screens. getView writes the row position
 * into each button's tag and sets this adapter as the listener, so the single onClick reads the
 * tag back to find the order. Which buttons are visible depends on the order state first, then on
 * trade type, order category and a few flags. Refund and cancel first ask for confirmation in an
 * AlertDialog, then send a request built from common parameters plus cust_id and order_id. Paying
 * a trade type 7 order first fills the badmintonOrder field and queries the stadium's sports, and
 * startPayOrderForm later reads that same field.
 */
package com.evmetix.szsports.adapter;

import org.json.JSONObject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.activity.alipay.PayOrderFormActivity;
import com.evmetix.szsports.activity.games.CompetitionPayActivity;
import com.evmetix.szsports.activity.my.MyPublishPicActivity;
import com.evmetix.szsports.entities.CgOrderBadmiton;
import com.evmetix.szsports.entities.QueryMemberRelation;
import com.evmetix.szsports.entities.Resp7201501;
import com.evmetix.szsports.entities.Resp8401006;
import com.evmetix.szsports.entities.Resp8601104;
import com.evmetix.szsports.entities.StadiumEntity;
import com.evmetix.szsports.entities.User;
import com.evmetix.szsports.util.CommonUtils;
import com.evmetix.szsports.util.DisplayOptionsFactory;
import com.evmetix.szsports.util.LogUtils;
import com.evmetix.szsports.util.ProgressDialogUtil;
import com.evmetix.szsports.util.RequestHelper;
import com.evmetix.szsports.util.UiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.HttpReqHelper;
import network.ServiceCodes;

public class OrderListAdapter extends BaseAdapter implements View.OnClickListener {
	private List<Resp8601104> orders = new ArrayList<Resp8601104>();
	Activity activity;
	
	protected String tag = "orderlistadapter";
	private User user;
	/**
	 * Read from the account stored under key "1" in the user's accounts map; stays null when there
	 * is no map or no such entry.
	 */
	private String securityAccountCode;
	
	/**
	 * Shared by all rows: default_photo2 is the default image, and corners are rounded by 2dp
	 * converted to pixels.
	 */
	DisplayImageOptions imageOptions = DisplayOptionsFactory.createBuilder(R.drawable.default_photo2)
			.displayer(new RoundedBitmapDisplayer(UiUtils.dpToPx(QSportsApplication.getInstance(), 2.0F)))
			.build();
	
	/**
	 * Built by openBadmintonPayment and read later by startPayOrderForm, so it always holds the
	 * order most recently sent to payment.
	 */
	CgOrderBadmiton badmintonOrder;
	AlertDialog refundDialog;
	AlertDialog cancelDialog;
	
	public OrderListAdapter(Activity activity, List<Resp8601104> orders) {
		super();
		this.orders = orders;
		this.activity = activity;
		QSportsApplication.addActivity(this.activity);
		// The user is read once here; applyRefund and applyCancel take cust_id from this copy.
		user = QSportsApplication.getCurrentUser();
		if(user.getAccounts()!=null){
			Resp7201501 account = user.getAccounts().get("1");
			if(account!=null){
				securityAccountCode = account.getSecurity_account_code();
			}
		}
	}
	
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every bind below resets text, visibility, tags and listeners that
		// depend on the order.
		OrderViewHolder holder = null;
		Resp8601104 order = orders.get(position);
		if (convertView == null) {
			holder = new OrderViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.order_list_item, parent, false);
			holder.validateCodeText = (TextView) convertView.findViewById(R.id.validate_code_text);
			holder.shopNameText = (TextView) convertView.findViewById(R.id.shopNameText);
			holder.orderNumberText = (TextView) convertView.findViewById(R.id.orderNumberText);
			holder.orderStateText = (TextView) convertView.findViewById(R.id.orderStateText);
			holder.orderTimeText = (TextView) convertView.findViewById(R.id.orderTimeText);
			holder.amountText = (TextView) convertView.findViewById(R.id.amountText);
			holder.cancelButton = (TextView) convertView.findViewById(R.id.cancel_button);
			holder.payButton = (TextView) convertView.findViewById(R.id.pay_button);
			holder.refundButton = (TextView) convertView.findViewById(R.id.refund_button);
			holder.evaluateButton = (TextView) convertView.findViewById(R.id.evaluate_button);
			holder.orderTypeText = (TextView) convertView.findViewById(R.id.orderTypeText);
			holder.photoImage = (ImageView) convertView.findViewById(R.id.photoImage);
			holder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.button_layout);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		
		holder.shopNameText.setText(order.getCommprovider_name());
		holder.orderTimeText.setText("下单时间："+CommonUtils.formatDateTimeWithDashes(order.getOrdertime()));
		holder.orderNumberText.setText("订单号："+order.getOrder_number());
		holder.amountText.setText("¥"+order.getOrderamount()+"元");
		
		// The order state must be numeric when present, because Integer.parseInt throws
		// NumberFormatException on anything else; an empty state leaves the label as it was.
		if(!TextUtils.isEmpty(order.getOrderstate())){
			holder.orderStateText.setText(CommonUtils.getDictionaryItem(Integer.parseInt(order.getOrderstate()), "orderstate"));
		}
		
		holder.validateCodeText.setVisibility(View.GONE);
		// Each button's tag holds the row position, which onClick turns back into the order.
		holder.refundButton.setOnClickListener(this);
		holder.refundButton.setTag(position);
		
		// The evaluate button gets a listener and tag only for trade type 7 with evaluate "2", the
		// same case in which state 3 makes it visible.
		if("7".equals(order.getTradetype())){
			if("2".equals(order.getEvaluate())){
				holder.evaluateButton.setOnClickListener(this);
				holder.evaluateButton.setTag(position);
			}
		}
		
		holder.payButton.setOnClickListener(this);
		holder.payButton.setTag(position);
		
		holder.cancelButton.setOnClickListener(this);
		holder.cancelButton.setTag(position);
		// A validate code is shown only when it is non-empty and the trade type is 7 or 12.
		if (order.getValidatecode() != null && !order.getValidatecode().equals("") && (order.getTradetype().equals("7")||order.getTradetype().equals("12"))) {
			holder.validateCodeText.setVisibility(View.VISIBLE);
			holder.validateCodeText.setText("验证码："+order.getValidatecode());
			
		}else{
			holder.validateCodeText.setVisibility(View.GONE);
		}
		
		// Types 7 and 11 load the order's photo; 8, 12 and any other type use fixed drawables, and
		// an unknown type leaves the type label unchanged.
		if (order.getTradetype().equals("7")){
			holder.orderTypeText.setText("订单类型：场馆预订订单");
			CommonUtils.displayImageWithOptions(order.getPhotokey(), holder.photoImage, 1, imageOptions);
		}else if(order.getTradetype().equals("11")){
			CommonUtils.displayImageWithOptions(order.getPhotokey(), holder.photoImage, 1, imageOptions);
			holder.orderTypeText.setText("订单类型：活动报名订单");
		}else if(order.getTradetype().equals("8")){
			holder.photoImage.setImageResource(R.drawable.order);
			holder.orderTypeText.setText("订单类型：优惠卡购买订单");
		}else if(order.getTradetype().equals("12")){
			holder.photoImage.setImageResource(R.drawable.test_order);
			holder.orderTypeText.setText("订单类型：体质检测预约订单");
		}else{
			holder.photoImage.setImageResource(R.drawable.default_photo2);
		}
		
		if(!TextUtils.isEmpty(order.getOrderstate())){
			// For example, state "1" with order category "2" shows the pay button and hides
			// cancel, refund and evaluate.
			switch (Integer.parseInt(order.getOrderstate())) {
			case 1:
				holder.payButton.setVisibility(View.VISIBLE);	//支付按钮
				holder.buttonLayout.setVisibility(View.VISIBLE);	
				holder.cancelButton.setVisibility(View.VISIBLE);
				// Category "1" keeps cancel visible; categories "2" and "3" hide it, so those
				// orders can only be paid.
				if("1".equals(order.getOrdercategory())){
					holder.cancelButton.setVisibility(View.VISIBLE);
					
				}else if("2".equals(order.getOrdercategory())||"3".equals(order.getOrdercategory())){
					holder.cancelButton.setVisibility(View.GONE);
				}
				holder.refundButton.setVisibility(View.GONE);
				holder.evaluateButton.setVisibility(View.GONE);
				break;
			// In state 2 only the refund button can appear, and whether it does depends on the
			// trade type.
			case 2:
				holder.payButton.setVisibility(View.GONE);
				holder.cancelButton.setVisibility(View.GONE);
				holder.evaluateButton.setVisibility(View.GONE);
				if("8".equals(order.getTradetype())){
					//优惠卡购买
					holder.refundButton.setVisibility(View.GONE);
					holder.buttonLayout.setVisibility(View.GONE);	
				}else if("12".equals(order.getTradetype())){
					holder.refundButton.setVisibility(View.VISIBLE);
					holder.buttonLayout.setVisibility(View.VISIBLE);
				}else if("7".equals(order.getTradetype())){
					//场馆预定
					holder.buttonLayout.setVisibility(View.VISIBLE);	
					holder.refundButton.setVisibility(View.VISIBLE);
				}else if("11".equals(order.getTradetype())){
					//活动报名
					if(order.getIsrefund()!=null&&"1".equals(order.getIsrefund())){
						holder.buttonLayout.setVisibility(View.VISIBLE);	
						holder.refundButton.setVisibility(View.VISIBLE);
					}else{
						holder.refundButton.setVisibility(View.GONE);
						holder.buttonLayout.setVisibility(View.GONE);	
					}
				}
				
				break;
			// In state 3 only the evaluate button can appear, for trade type 7 with evaluate "2".
			case 3:
				holder.payButton.setVisibility(View.GONE);
				holder.cancelButton.setVisibility(View.GONE);
				holder.refundButton.setVisibility(View.GONE);
				if("7".equals(order.getTradetype())){
					if("2".equals(order.getEvaluate())){
						holder.evaluateButton.setVisibility(View.VISIBLE);
						holder.buttonLayout.setVisibility(View.VISIBLE);
					}else{
						holder.evaluateButton.setVisibility(View.GONE);
						holder.buttonLayout.setVisibility(View.GONE);
					}
				}else{
					holder.evaluateButton.setVisibility(View.GONE);
					holder.buttonLayout.setVisibility(View.GONE);
				}
				break;
			// States 4 to 9 hide every button and the button bar.
			case 4:
			case 6:
				holder.payButton.setVisibility(View.GONE);
				holder.cancelButton.setVisibility(View.GONE);
				holder.refundButton.setVisibility(View.GONE);
				holder.evaluateButton.setVisibility(View.GONE);
				holder.buttonLayout.setVisibility(View.GONE);
				break;
			case 5:
				holder.payButton.setVisibility(View.GONE);
				holder.cancelButton.setVisibility(View.GONE);
				holder.refundButton.setVisibility(View.GONE);
				holder.evaluateButton.setVisibility(View.GONE);
				holder.buttonLayout.setVisibility(View.GONE);
				break;
			case 7:
				holder.payButton.setVisibility(View.GONE);
				holder.cancelButton.setVisibility(View.GONE);
				holder.refundButton.setVisibility(View.GONE);
				holder.evaluateButton.setVisibility(View.GONE);
				holder.buttonLayout.setVisibility(View.GONE);
				break;
			case 8:
				holder.payButton.setVisibility(View.GONE);
				holder.cancelButton.setVisibility(View.GONE);
				holder.refundButton.setVisibility(View.GONE);
				holder.evaluateButton.setVisibility(View.GONE);
				holder.buttonLayout.setVisibility(View.GONE);
				break;
			case 9:
				holder.payButton.setVisibility(View.GONE);
				holder.cancelButton.setVisibility(View.GONE);
				holder.refundButton.setVisibility(View.GONE);
				holder.evaluateButton.setVisibility(View.GONE);
				holder.buttonLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the button's id; every case reads the order from the Integer position in
		// the tag that getView set.
		switch (v.getId()) {
		case R.id.refund_button: {
			//申请退款
			final Resp8601104 order = orders.get((Integer) v.getTag());
			// The negative button's empty handler lets the dialog dismiss; only the positive
			// button sends the refund request.
			refundDialog = new AlertDialog.Builder(activity).setMessage("是否确定退款")
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                    }
	                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                        applyRefund(order);
	                    }
	                }).create();
			refundDialog.show();
			break;
		}
		case R.id.cancel_button: {
			//取消订单
			final Resp8601104 order = orders.get((Integer) v.getTag());
			cancelDialog = new AlertDialog.Builder(activity).setMessage("是否确定取消订单")
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                    }
	                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                        applyCancel(order);
	                    }
	                }).create();
			cancelDialog.show();
			break;
		}
		case R.id.evaluate_button: {
			//评论
			Resp8601104 order = orders.get((Integer) v.getTag());
			// Hands the whole order to the publish screen under "item".
			Intent intent = new Intent(activity, MyPublishPicActivity.class);
			intent.putExtra("item", order);
			activity.startActivity(intent);
			break;
		}
		case R.id.pay_button: {
			//支付选项
			Resp8601104 order = orders.get((Integer) v.getTag());
			// Trade type 7 orders with category "3" are refused with a toast saying on-site orders
			// can't be paid online; other type 7 orders go through openBadmintonPayment.
			if("7".equals(order.getTradetype())){
				if("3".equals(order.getOrdercategory())){
					ProgressDialogUtil.showToast(QSportsApplication.getInstance(), "现场订单不支持在线支付");
				}else{
					openBadmintonPayment(order);
				}
			}else if("8".equals(order.getTradetype())){
				QSportsApplication.addActivity(this.activity);
				Intent intent = new Intent(activity,PayOrderFormActivity.class);
				Resp8601104 item = orders.get((Integer) v.getTag());
				Resp8401006 entity = new Resp8401006();
				// The unit price is the amount divided by the trade number: amount "100" with
				// number "4" gives 25.0, sent as "25.0". If either is empty the price stays 0.0.
				Double price = 0.0;
				if(!TextUtils.isEmpty(item.getOrderamount())&&!TextUtils.isEmpty(item.getTradenumber())) price = Double.parseDouble(item.getOrderamount())/Double.parseDouble(item.getTradenumber());
				entity.setPrice("" + price);
				entity.setShop_name(item.getCommprovider_name());
				entity.setMembercard_name("会员卡");
				intent.putExtra("MEMBER_CARD_ENTITY", entity);
				intent.putExtra("order_id", item.getId());
				// This path uses scenes 7 and a card entity; startPayOrderForm uses scenes 1 and
				// the badmintonOrder object.
				intent.putExtra("scenes", 7);
				if(!TextUtils.isEmpty(item.getTradenumber())) intent.putExtra("num", Integer.parseInt(item.getTradenumber()));
				intent.putExtra("order_number", item.getOrder_number());
				this.activity.startActivity(intent);
			}else if("11".equals(order.getTradetype())){
				// Activity orders open CompetitionPayActivity with the recipient name as title and
				// the order's id and number.
				Intent intent = new Intent();
				intent.setClass(activity, CompetitionPayActivity.class);
				LogUtils.logDebug("debugtag", "item5.getTradenumber()=="+order.getTradenumber());
				intent.putExtra("title", order.getRecvname());
				intent.putExtra("order_id", order.getId());
				intent.putExtra("order_number", order.getOrder_number());
				activity.startActivity(intent);
			}
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * The service code comes from the order's refund channel: "2" uses code 63, "3" uses 64, "4"
	 * uses 66 with shop_code from delivery_area, and any other value, null included, uses 65.
	 * Channels 3 and default also add a digest_code by trade type 7, 11 or 12; other types send
	 * none.
	 */
	protected void applyRefund(Resp8601104 order) {
		ProgressDialogUtil.showProgress(activity, "正在提交退款申请", true);
		String serviceCode;
		Map<String, String> params = new HashMap<String, String>();
		String channel = order.getRefundchannel();
		if ("2".equals(channel)) {
			serviceCode = ServiceCodes.serviceCode63;
		} else if ("3".equals(channel)) {
			serviceCode = ServiceCodes.serviceCode64;
			if ("7".equals(order.getTradetype()))
				params.put("digest_code", "02050506");//场馆
			else if ("11".equals(order.getTradetype()))
				params.put("digest_code", "02050704");//活动
			else if ("12".equals(order.getTradetype()))
				params.put("digest_code", "02050804");//体质检测
		} else if ("4".equals(channel)) {
			serviceCode = ServiceCodes.serviceCode66;
			params.put("shop_code", order.getDelivery_area());
		} else {
			serviceCode = ServiceCodes.serviceCode65;
			if ("7".equals(order.getTradetype()))
				params.put("digest_code", "02050505");
			else if ("11".equals(order.getTradetype()))
				params.put("digest_code", "02050703");
			else if ("12".equals(order.getTradetype()))
				params.put("digest_code", "02050803");
		}
		// The common parameters are merged after the channel-specific ones, so a common key of the
		// same name would replace them; cust_id and order_id are put last and always win.
		params.putAll(CommonUtils.buildRequestParams(serviceCode));
		params.put("cust_id", user.getCust_id());
		params.put("order_id", order.getId());

		JSONObject requestJson = CommonUtils.toJsonObject(params);
		// The request goes out under the same service code that built the parameters, and the
		// response goes to a RefundCallback bound to this adapter.
		HttpReqHelper.request(activity, requestJson, serviceCode, new RefundCallback(this));
	}
	
	/**
	 * Shows a progress dialog, then sends service code 67 with the user's cust_id and the order
	 * id; the response goes to a CancelOrderCallback bound to this adapter.
	 */
	protected void applyCancel(Resp8601104 order) {
		ProgressDialogUtil.showProgress(activity, "正在提交取消订单申请", true);
		
		Map<String, String> params = CommonUtils
				.buildRequestParams(ServiceCodes.serviceCode67);
		params.put("cust_id", user.getCust_id());
		params.put("order_id", order.getId());

		JSONObject requestJson = CommonUtils.toJsonObject(params);

		HttpReqHelper.request(activity, requestJson, ServiceCodes.serviceCode67,
				new CancelOrderCallback(this));
		
	}
	
	/**
	 * Copies the order into a new badmintonOrder, shows a progress dialog and asks RequestHelper
	 * for the stadium's sports; the MemberRelationCallback receives the order item. delivery_area
	 * must be non-null here because its length is read.
	 */
	private void openBadmintonPayment(final Resp8601104 item) {
		badmintonOrder = new CgOrderBadmiton();

		StadiumEntity shop = new StadiumEntity();
		shop.setShop_code(item.getDelivery_area());
		shop.setCust_id(item.getCommprovider());
		shop.setShop_name(item.getCommprovider_name());
		// The region code drops the last three characters of delivery_area: "1234567" becomes
		// "1234". Codes of four characters or fewer leave the region unset.
		if (item.getDelivery_area().length() > 4)
			shop.setRegion_code(item.getDelivery_area().substring(0, item.getDelivery_area()
					.length() - 3));
		badmintonOrder.setStadiumEntity(shop);
		if (!TextUtils.isEmpty(item.getUsemember())) badmintonOrder.setUseMember(item.getUsemember());
		if (!TextUtils.isEmpty(item.getSports_type())) {
			// A non-empty sports type must be numeric; it sets both the dictionary name and the
			// raw type id that is later sent in the sports query.
			badmintonOrder.setmSportsCatName(CommonUtils.getDictionaryItem(Integer.parseInt(item.getSports_type()), "sports_type"));
			badmintonOrder.setmSportTypeId(item.getSports_type());
		}
		badmintonOrder.setmPrice(item.getOrderamount());
		if (!TextUtils.isEmpty(item.getTradenumber())) badmintonOrder.setmCount(Integer.parseInt(item.getTradenumber()));

		ProgressDialogUtil.showProgress(activity, "正在跳转，请稍等", true);
		RequestHelper.queryStadiumSports(activity, item.getCust_id(), item.getCommprovider(),
				badmintonOrder.getmSportTypeId(), new MemberRelationCallback(this,item));
	}
	
	/**
	 * Must run after openBadmintonPayment, since it passes the badmintonOrder built there and uses
	 * scenes 1 for the payment screen.
	 */
	final void startPayOrderForm(Resp8601104 orderItem) {
		Intent intent = new Intent(activity,PayOrderFormActivity.class);
		intent.putExtra("obj", badmintonOrder);
		intent.putExtra("order_id", orderItem.getId());
		intent.putExtra("order_number", orderItem.getOrder_number());
		intent.putExtra("scenes", 1);
		activity.startActivity(intent);
	}
	
	/**
	 * Sends service code 59 for the order, taking cust_id from the current application user rather
	 * than the user cached in the constructor; the card type, relation entity and order go to the
	 * MemberBalanceCallback.
	 */
	final void submitMemberCardPay(QueryMemberRelation entity,Resp8601104 orderItem) {
		String cardType = entity.getMembercard_type();

		Map<String, String> params = CommonUtils.buildRequestParams(ServiceCodes.serviceCode59);
		params.put("cust_id", QSportsApplication.getCurrentUser().getCust_id());
		params.put("order_id", orderItem.getId());
		JSONObject requestJson = CommonUtils.toJsonObject(params);
		HttpReqHelper.request(activity, requestJson, ServiceCodes.serviceCode59, new MemberBalanceCallback(this,cardType,entity,orderItem));
	}
	
}
