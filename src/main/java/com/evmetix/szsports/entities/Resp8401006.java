/*
 * Holds one membership-card offer as strings and builds display text from them. membercard_type
 * picks the branch in getExpire_time, getCustomInfo and getMembercard_name, while percent, assets
 * and give_num supply the numbers those branches show. getMembercard_name ignores the stored name,
 * and getExpire_time passes the stored date through CommonUtils.formatDateWithDots. The text is
 * rebuilt on every call, so the setters can be called in any order. Numbers are parsed only inside
 * the getters, so a non-numeric percent, assets or give_num throws NumberFormatException on read,
 * not on set.
 */
package com.evmetix.szsports.entities;

import android.text.TextUtils;

import com.evmetix.szsports.util.CommonUtils;

import java.io.Serializable;

/**
 * 会员卡
 */
public class Resp8401006 implements Serializable {

	/**
	 * Fixed at 1L, so Java serialization checks this class against that id instead of one computed
	 * from its shape.
	 */
	private static final long serialVersionUID = 1L;

	private String assets;
	public void setAssets(String assets) {
		this.assets = assets;
	}
	public String getAssets() {
		return assets;
	}

	private String cust_id;
	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}
	public String getCust_id() {
		return cust_id;
	}

	private String expire_time;
	public void setExpire_time(String expire_time) {
		this.expire_time = expire_time;
	}
	public String getExpire_time() {
		// Types 3, 4 and 5 return a fixed period (one year, three months, one month) and ignore
		// expire_time, so a date set on such a card is not shown.
		if ("3".equals(membercard_type)) {
			return "一年";
		} else if ("4".equals(membercard_type)){
			return "三个月";
		} else if ("5".equals(membercard_type)){
			return "一个月";
		}
		// A null or empty expire_time yields 无限期; any other value is passed to
		// CommonUtils.formatDateWithDots.
		return !TextUtils.isEmpty(expire_time) && expire_time.length() > 0 ? CommonUtils.formatDateWithDots(expire_time) : "无限期";
	}

	private String give_num;
	public void setGive_num(String give_num) {
		this.give_num = give_num;
	}
	/**
	 * 赠送金额或次数
	 */
	public String getGive_num() {
		return give_num;
	}
	private String id;
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}

	/**
	 * 充值送优惠相关信息
	 */
	public String getCustomInfo() {
		// Builds the offer text on each call from membercard_type, with give_num choosing between
		// the bonus and no-bonus branches. Unlisted types append membercard_info, and a null
		// membercard_info is appended by StringBuffer as the text null.
		StringBuffer info = new StringBuffer();
		// Both start at 0, so an absent give_num or percent counts as no bonus and no discount;
		// non-numeric text still throws NumberFormatException from parseDouble.
		Double giveNum = 0d;
		Double discount = 0d;
		if (!TextUtils.isEmpty(give_num)) {
			giveNum = Double.parseDouble(give_num);
		}
		if (!TextUtils.isEmpty(percent)) {
			// Divided by 10 to get the 折 figure: percent "85" gives 8.5. With no percent, discount
			// stays 0 and the string 0.0 is formatted.
			discount = Double.parseDouble(percent) / 10;
		}
		// Only a strictly positive give_num takes this branch; 0 or a negative value goes to the
		// else branch, where types 1, 6, 7 and 12 fall to membercard_info.
		if (giveNum > 0) {
			if ("1".equals(membercard_type)) {
				info.append("赠送" + CommonUtils.formatTrimmedNumber(give_num) + "元");
			} else if ("12".equals(membercard_type)) {
				// Type 12 shows discount and bonus together: percent "85" and give_num "50" append
				// the formatted 8.5 and 折, then 赠送, the formatted 50 and 元.
				info.append(CommonUtils.formatTrimmedNumber(discount+"")+"折,");
				info.append("赠送" + CommonUtils.formatTrimmedNumber(give_num) + "元");
			} else if ("6".equals(membercard_type)) {
				info.append("赠送" + CommonUtils.formatTrimmedNumber(give_num) + "小时");
			} else if ("7".equals(membercard_type)) {
				info.append("赠送" + CommonUtils.formatTrimmedNumber(give_num) + "次");
			} else {
				info.append(membercard_info);
			}
		} else {
			// Without a bonus, type 2 shows only the discount, and types 3, 5 and 4 show a fixed
			// unlimited-use period.
			if ("2".equals(membercard_type)) {
				info.append(CommonUtils.formatTrimmedNumber(discount+"")+"折");
			} else if ("3".equals(membercard_type)) {
				info.append("一年不限次数");
			} else if ("5".equals(membercard_type)) {
				info.append("一个月不限次数");
			} else if ("4".equals(membercard_type)) {
				info.append("一季度不限次数");
			} else {
				info.append(membercard_info);
			}
		}
		return info.toString();
	}

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	private String customInfo;

	private String membercard_info;
	public void setMembercard_info(String membercard_info) {
		this.membercard_info = membercard_info;
	}
	public String getMembercard_info() {
		return membercard_info;
	}

	private String membercard_name;
	public void setMembercard_name(String membercard_name) {
		this.membercard_name = membercard_name;
	}
	public String getMembercard_name() {
		// Builds a type label on each call, with assets or percent as a prefix. The stored
		// membercard_name is not read, and any unlisted code, including null, gives 会员卡.
		StringBuffer typeName = new StringBuffer();
		if ("3".equals(membercard_type)) {
			typeName.append("年卡");
		} else if ("4".equals(membercard_type)) {
			typeName.append("季卡");
		} else if ("5".equals(membercard_type)) {
			typeName.append("月卡");
		} else if ("2".equals(membercard_type)) {
			if (!TextUtils.isEmpty(percent)) {
				// percent "80" gives the formatted 8.0 and 折, followed by 折扣卡; without percent
				// only 折扣卡 is shown.
				typeName.append(CommonUtils.formatTrimmedNumber(Double.parseDouble(percent) / 10 + ""));
				typeName.append("折");
			}
			typeName.append("折扣卡");
		} else if ("1".equals(membercard_type)) {
			if (!TextUtils.isEmpty(assets)) {
				typeName.append(CommonUtils.formatTrimmedNumber(assets) + "元");
			}
			typeName.append("储值卡");
		} else if ("6".equals(membercard_type)) {
			if (!TextUtils.isEmpty(assets)) {
				typeName.append(CommonUtils.formatTrimmedNumber(assets));
			}
			typeName.append("小时卡");
		} else if ("7".equals(membercard_type)) {
			if (!TextUtils.isEmpty(assets)) {
				typeName.append(CommonUtils.formatTrimmedNumber(assets));
			}
			typeName.append("次卡");
		} else if ("12".equals(membercard_type)) {
			if (!TextUtils.isEmpty(assets)) {
				// Unlike the other types, this casts to int instead of calling
				// formatTrimmedNumber, so assets "199.9" shows as 199.
				typeName.append((int)Double.parseDouble(assets));
				typeName.append("元");
			}
			typeName.append("储值折扣卡");
			if (!TextUtils.isEmpty(percent)) {
				// Parsed as a double like elsewhere, so a decimal percent such as "8.5" is
				// accepted.
				double value = Double.parseDouble(percent) / 10d;
				typeName.append("(" + CommonUtils.formatTrimmedNumber(value + ""));
				typeName.append("折" + ")");
			}
		}
		else {
			typeName.append("会员卡");
		}
		return typeName.toString();
	}

	/**
	 * Compared by equals on string literals in all three derived getters, so a null type matches
	 * no code and takes each getter's fallback.
	 */
	private String membercard_type;
	public void setMembercard_type(String membercard_type) {
		this.membercard_type = membercard_type;
	}
	public String getMembercard_type() {
		return membercard_type;
	}

	private String offsell_time;
	public void setOffsell_time(String offsell_time) {
		this.offsell_time = offsell_time;
	}
	public String getOffsell_time() {
		return offsell_time;
	}

	/**
	 * Returned unchanged here; getCustomInfo and getMembercard_name divide it by 10 for the 折
	 * figure.
	 */
	private String percent;
	public void setPercent(String percent) {
		this.percent = percent;
	}
	public String getPercent() {
		return percent;
	}

	private String price;
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPrice() {
		return price;
	}

	private String remark;
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRemark() {
		return remark;
	}

	private String sell_num;
	public void setSell_num(String sell_num) {
		this.sell_num = sell_num;
	}
	public String getSell_num() {
		return sell_num;
	}

	private String sell_time;
	public void setSell_time(String sell_time) {
		this.sell_time = sell_time;
	}
	public String getSell_time() {
		return sell_time;
	}

	private String shop_code;
	public void setShop_code(String shop_code) {
		this.shop_code = shop_code;
	}
	public String getShop_code() {
		return shop_code;
	}

	private String shop_name;
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	
}
