/*
 * Prices Resp8501625 ticket entries from their string fields, choosing per entry by discount_type
 * ("4" marks a member-price ticket), the member flag, the ismembercard and ismemberdiscount flags,
 * and the card type from QueryMemberRelation. calculateTotalPrice and getItemRealPrice share one
 * set of branches, and in several of them write the chosen price back into realprice, so both
 * change the passed entries. calculateMemberTotalPrice uses other card-type rules and reads
 * realprice, so its result depends on whether those methods ran first. Amounts are rounded by
 * CommonUtils.roundTwoDecimals before summing, and totals are returned through
 * CommonUtils.formatMoney.
 */
package com.evmetix.szsports.util;

import com.evmetix.szsports.entities.QueryMemberRelation;
import com.evmetix.szsports.entities.Resp8501625;

import java.util.List;

public class PriceCalculator {

	//计算总价
	public static String calculateTotalPrice(List<Resp8501625> passengers, boolean isMember, QueryMemberRelation info) {
		// Sums in double after rounding each entry. An empty list yields formatMoney(0), and any
		// non-numeric price string throws NumberFormatException from parseDouble.
		double totalPrice = 0;
		for(int i = 0; i < passengers.size(); i++) {
			double price = 0;
			Resp8501625 passenger = passengers.get(i);
			if(!"4".equals(passenger.getDiscount_type())) {//如果不是会员价的门票
				price = Double.parseDouble(passenger.getRealprice());
				totalPrice = totalPrice + CommonUtils.roundTwoDecimals(price);
			} else {//如果是会员价门票
				if(isMember && info != null) {//如果是会员
					if("1".equals(passenger.getIsmembercard())//如果此票要求使用会员卡
							&& "1".equals(passenger.getIsmemberdiscount())) {//如果需要会员身份享受优惠或会员系统内设置优惠
						String type = info.getMembercard_type();
						// A card type in neither set adds nothing for this entry and leaves
						// realprice as it was.
						if(("2".equals(type) || "12".equals(type))) {
							double percent = Double.parseDouble(info.getPercent());
							// For example, percent "85" and price "40" give 85 * 40 / 100 = 34.0,
							// which is added to the total and stored as realprice.
							price = (percent * Double.parseDouble(passenger.getPrice())) / 100;
							totalPrice = totalPrice + CommonUtils.roundTwoDecimals(price);
							//重新设置实际的门票价格 此时实际价格为会员卡折扣价
							passenger.setRealprice(CommonUtils.formatMoney(price));
						} else if ("1".equals(type) || "4".equals(type) || "5".equals(type)
								|| "3".equals(type) || "6".equals(type) || "7".equals(type)) {
							price = Double.parseDouble(passenger.getPrice());
							totalPrice = totalPrice + CommonUtils.roundTwoDecimals(price);
							//重新设置实际的门票价格 此时实际价格为会员价
							passenger.setRealprice(passenger.getPrice());
						}
					} else if("1".equals(passenger.getIsmembercard()) && "2".equals(passenger.getIsmemberdiscount())) {//如果需要优惠
						price = Double.parseDouble(passenger.getRealprice());//以实际的price计算
						totalPrice = totalPrice + CommonUtils.roundTwoDecimals(price);
					} else {//执行以上所有环节，如果还没找到折扣信息，均以非折扣计算
						price = Double.parseDouble(passenger.getPrice());
						totalPrice = totalPrice + CommonUtils.roundTwoDecimals(price);
						//重新设置实际的门票价格 此时实际价格为原价
						passenger.setRealprice(passenger.getPrice());
					}
				} else {//如果不是会员
					// Non-members are charged price, but realprice is left unchanged here.
					price = Double.parseDouble(passenger.getPrice());
					totalPrice = totalPrice + CommonUtils.roundTwoDecimals(price);
				}
			}
			// Runs for every entry after the branches, so realPriceCopy holds realprice including
			// any value written above.
			passenger.setRealPriceCopy(passenger.getRealprice());
		}
		return CommonUtils.formatMoney(totalPrice);
	}
	
	//计算会员总价
	public static String calculateMemberTotalPrice(List<Resp8501625> passengers, boolean isMember, QueryMemberRelation info) {
		double totalPrice = 0;
		for(int i = 0; i < passengers.size(); i++) {
			double price = 0;
			Resp8501625 passenger = passengers.get(i);
			if(!"4".equals(passenger.getDiscount_type())) {//如果不是会员价的门票
				price = Double.parseDouble(passenger.getRealprice());
				totalPrice = totalPrice + CommonUtils.roundTwoDecimals(price);
			} else {//如果是会员价门票
				if(isMember && info != null) {//如果是会员
					// Only types 1, 6, 7 and 12 add to the total. Any other type, or type 12 with
					// ismembercard not "1", adds nothing for this entry.
					String type = info.getMembercard_type();
					if("1".equals(type) || "6".equals(type) || "7".equals(type)) {//如果是全部都是会员价
						price = Double.parseDouble(passenger.getPrice());
						totalPrice = totalPrice + CommonUtils.roundTwoDecimals(price);
						passenger.setRealPriceCopy(passenger.getPrice());
					}
					if("12".equals(type)) {//如果是会员折扣
						if("1".equals(passenger.getIsmembercard()) 
								&& "1".equals(passenger.getIsmemberdiscount())) {//如果此票要求使用会员卡 并且需要会员身份享受优惠
							// Reads realprice, which holds the card-discounted amount only if
							// calculateTotalPrice or getItemRealPrice has already updated this
							// entry.
							price = Double.parseDouble(passenger.getRealprice());
							totalPrice = totalPrice + CommonUtils.roundTwoDecimals(price);
							passenger.setRealPriceCopy(passenger.getRealprice());
						} else if("1".equals(passenger.getIsmembercard())  
								&& !"1".equals(passenger.getIsmemberdiscount())) {//如果此票要求使用会员卡 并且不需要会员身份享受优惠
							price = Double.parseDouble(passenger.getPrice());
							totalPrice = totalPrice + CommonUtils.roundTwoDecimals(price);
							passenger.setRealPriceCopy(passenger.getPrice());
						}
					}
				} else {//如果不是会员
					price = Double.parseDouble(passenger.getPrice());
					totalPrice = totalPrice + CommonUtils.roundTwoDecimals(price);
				}
			}
		}
		return CommonUtils.formatMoney(totalPrice);
	}
	
	//获取每张票的价格
	public static String getItemRealPrice(Resp8501625 passenger, boolean isMember, QueryMemberRelation info) {
		// Stays empty and is returned as "" when the card type matches neither set below.
		String price = "";
		if(!"4".equals(passenger.getDiscount_type())) {//如果不是会员价的门票
			price = passenger.getRealprice();
		} else {//如果是会员价门票
			if(isMember && info != null) {//如果是会员
				if("1".equals(passenger.getIsmembercard())//如果此票要求使用会员卡
						&& "1".equals(passenger.getIsmemberdiscount())) {//如果需要会员身份享受优惠或会员系统内设置优惠
					String type = info.getMembercard_type();
					if(("2".equals(type) || "12".equals(type))) {
						// Uses the same formula as calculateTotalPrice: percent "90" with price
						// "50" gives 45.0, which is formatted, stored in realprice and returned.
						double percent = Double.parseDouble(info.getPercent());
						double discountedPrice = (percent * Double.parseDouble(passenger.getPrice())) / 100;
						//重新设置实际的门票价格 此时实际价格为会员卡折扣价
						passenger.setRealprice(CommonUtils.formatMoney(discountedPrice));
						price = CommonUtils.formatMoney(discountedPrice);
					} else if ("1".equals(type) || "4".equals(type) || "5".equals(type)
							|| "3".equals(type) || "6".equals(type) || "7".equals(type)) {
						//重新设置实际的门票价格 此时实际价格为会员价
						passenger.setRealprice(passenger.getPrice());
						price = passenger.getPrice();
					}
				} else if("1".equals(passenger.getIsmembercard()) && "2".equals(passenger.getIsmemberdiscount())) {//如果需要优惠
					price = passenger.getRealprice();//以实际的price计算
				} else {//执行以上所有环节，如果还没找到折扣信息，均以非折扣计算
					price = passenger.getPrice();
				}
			} else {//如果不是会员
				// Non-members get price here, as calculateTotalPrice charges price in the
				// same case.
				price = passenger.getPrice();
			}
		}
		return price;
	}

}
