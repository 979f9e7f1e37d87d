/*
 * Holds one order record as plain text: customer, store, delivery, invoice, payment, refund and
 * verification details, each in its own String field with a setter and a getter. Callers fill it
 * through the setters and read it through the getters, and most getters return exactly what was
 * stored, null included. Only getOrderamount and getTradenumber differ, turning a null or empty
 * value into "0". The class is Serializable, and toString lists every field by name with its raw
 * stored value.
 */
package com.evmetix.szsports.entities;

import java.io.Serializable;

public class Resp8601104 implements Serializable {
	/**
	 * Every field is a String, so amounts, times, flags and codes stay as the text they were set
	 * to; no setter parses, trims or checks its input.
	 */
	private String cancelreason;
	private String canceltime;
	private String commprovider;
	private String commprovider_name;
	private String cust_id;//	客户编号
	private String cust_name;//	客户姓名
	private String delflag;
	private String delivery_area;
	/**
	 * Shared by two accessor pairs, getArea/setArea and getarea/setarea, so a value set through
	 * either pair is read back by both; delivery_area is a separate field.
	 */
	private String area;
	private String description;
	private String endtime;
	private String evaluate;
	private String id;
	private String invoice;
	private String invoice_content;
	private String invoice_title;
	private String invoice_type;
	private String lc_id;//	物流公司
	private String logisticsnumber;//	物流单号
	private String node_id;//	门店id
	private String order_number;//	订单号
	/**
	 * Read through getOrderamount, which reports a missing value as "0", while toString prints the
	 * raw field.
	 */
	private String orderamount;//	订单总金额(人民币、元)
	private String orderstate;
	private String ordertime;
	private String paymethod;//	支付方式
	private String tradetype;
	/**
	 * Read through getTradenumber, which applies the same "0" default as getOrderamount.
	 */
	private String tradenumber;
	private String paytime;
	private String post_code;
	private String recvaddress;
	private String recvmobile;
	private String recvname;
	private String recvtime;
	/**
	 * Kept apart from refundfee and tradeamount; nothing in this class derives one of them from
	 * another.
	 */
	private String refundamount;
	private String refundfee;
	/**
	 * Independent of refund_time further down: each has its own accessors and toString prints
	 * both, so setting one leaves the other unchanged.
	 */
	private String refundtime;
	private String remark;
	private String sendtime;
	private String sports_type;
	private String trade_digest_code;
	/**
	 * Unlike orderamount, its getter applies no default, so an unset tradeamount reads back as
	 * null.
	 */
	private String tradeamount;

	private String usingobj;

	private String validatecode;
	private String validatestate;
	private String validatetime;
	
	/**
	 * 物品种类,1独立商品2组合礼包3服务
	 */
	private String ordercategory;
	
	/**
	 * 支付商户样例信息 
	 */
	private String payinfo;
	
	/**服务类型（1：会员ID；2：场馆ID；3：商品ID；4：订单ID）
	 * 
	 */
    private String usemember; 
    
    /**
     * 退款渠道
     */
    private String refundchannel;
    
    /**
     * 是否退款
     */
    private String isrefund;
    
    /**
     * 退款时间
     */
    private String refund_time;
    /**
     * 图片key
     */
    private String photokey;
	public String getPhotokey() {
		return photokey;
	}
	public void setPhotokey(String photokey) {
		this.photokey = photokey;
	}
	/**
	 * Reads the same area field as getarea; setArea and setarea also write that one field, and the
	 * later call wins.
	 */
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	/**
	 * Returned as stored with no default, so an unset flag reads back as null.
	 */
	public String getIsrefund() {
		return isrefund;
	}
	public void setIsrefund(String isrefund) {
		this.isrefund = isrefund;
	}
	public String getRefund_time() {
		return refund_time;
	}
	public void setRefund_time(String refund_time) {
		this.refund_time = refund_time;
	}

	public void setCancelreason(String cancelreason){
		this.cancelreason = cancelreason;
	}

	public String getCancelreason(){
		return cancelreason;
	}
	public void setCanceltime(String canceltime){
		this.canceltime = canceltime;
	}

	public String getCanceltime(){
		return canceltime;
	}
	public void setCommprovider(String commprovider){
		this.commprovider = commprovider;
	}

	public String getCommprovider(){
		return commprovider;
	}
	public void setCommprovider_name(String commprovider_name){
		this.commprovider_name = commprovider_name;
	}

	public String getCommprovider_name(){
		return commprovider_name;
	}
	public void setCust_id(String cust_id){
		this.cust_id = cust_id;
	}

	public String getCust_id(){
		return cust_id;
	}
	public void setCust_name(String cust_name){
		this.cust_name = cust_name;
	}

	public String getCust_name(){
		return cust_name;
	}
	public void setDelflag(String delflag){
		this.delflag = delflag;
	}

	public String getDelflag(){
		return delflag;
	}
	public void setDelivery_area(String delivery_area){
		this.delivery_area = delivery_area;
	}

	public String getDelivery_area(){
		return delivery_area;
	}
	public void setarea(String area){
		this.area = area;
	}

	public String getarea(){
		return area;
	}
	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}
	public void setEndtime(String endtime){
		this.endtime = endtime;
	}

	public String getEndtime(){
		return endtime;
	}
	public void setEvaluate(String evaluate){
		this.evaluate = evaluate;
	}

	public String getEvaluate(){
		return evaluate;
	}
	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}
	public void setInvoice(String invoice){
		this.invoice = invoice;
	}

	public String getInvoice(){
		return invoice;
	}
	public void setInvoice_content(String invoice_content){
		this.invoice_content = invoice_content;
	}

	public String getInvoice_content(){
		return invoice_content;
	}
	public void setInvoice_title(String invoice_title){
		this.invoice_title = invoice_title;
	}

	public String getInvoice_title(){
		return invoice_title;
	}
	public void setInvoice_type(String invoice_type){
		this.invoice_type = invoice_type;
	}

	public String getInvoice_type(){
		return invoice_type;
	}
	public void setLc_id(String lc_id){
		this.lc_id = lc_id;
	}

	public String getLc_id(){
		return lc_id;
	}
	public void setLogisticsnumber(String logisticsnumber){
		this.logisticsnumber = logisticsnumber;
	}

	public String getLogisticsnumber(){
		return logisticsnumber;
	}
	public void setNode_id(String node_id){
		this.node_id = node_id;
	}

	public String getNode_id(){
		return node_id;
	}
	public void setOrder_number(String order_number){
		this.order_number = order_number;
	}

	public String getOrder_number(){
		return order_number;
	}
	/**
	 * Stores the text unchanged, including null or empty; the "0" default is applied only when
	 * reading through getOrderamount.
	 */
	public void setOrderamount(String orderamount){
		this.orderamount = orderamount;
	}

	/**
	 * A null or "" amount yields "0", and any other value is returned unchanged, so
	 * setOrderamount("12.50") reads back "12.50" while setOrderamount("") reads back "0". A value
	 * made only of spaces, such as " ", is not empty and is returned as it is. The stored field
	 * itself is never rewritten.
	 */
	public String getOrderamount(){
		if(orderamount == null || "".equals(orderamount)){
			return "0";
		}
		return orderamount;
	}
	public void setOrderstate(String orderstate){
		this.orderstate = orderstate;
	}

	public String getOrderstate(){
		return orderstate;
	}
	public void setOrdertime(String ordertime){
		this.ordertime = ordertime;
	}

	public String getOrdertime(){
		return ordertime;
	}
	public void setPaymethod(String paymethod){
		this.paymethod = paymethod;
	}

	public String getPaymethod(){
		return paymethod;
	}
	public void setPaytime(String paytime){
		this.paytime = paytime;
	}

	public String getPaytime(){
		return paytime;
	}
	public void setPost_code(String post_code){
		this.post_code = post_code;
	}

	public String getPost_code(){
		return post_code;
	}
	public void setRecvaddress(String recvaddress){
		this.recvaddress = recvaddress;
	}

	public String getRecvaddress(){
		return recvaddress;
	}
	public void setRecvmobile(String recvmobile){
		this.recvmobile = recvmobile;
	}

	public String getRecvmobile(){
		return recvmobile;
	}
	public void setRecvname(String recvname){
		this.recvname = recvname;
	}

	public String getRecvname(){
		return recvname;
	}
	public void setRecvtime(String recvtime){
		this.recvtime = recvtime;
	}

	public String getRecvtime(){
		return recvtime;
	}
	public void setRefundamount(String refundamount){
		this.refundamount = refundamount;
	}

	public String getRefundamount(){
		return refundamount;
	}
	public void setRefundfee(String refundfee){
		this.refundfee = refundfee;
	}

	public String getRefundfee(){
		return refundfee;
	}
	public void setRefundtime(String refundtime){
		this.refundtime = refundtime;
	}

	public String getRefundtime(){
		return refundtime;
	}
	public void setRemark(String remark){
		this.remark = remark;
	}

	public String getRemark(){
		return remark;
	}
	public void setSendtime(String sendtime){
		this.sendtime = sendtime;
	}

	public String getSendtime(){
		return sendtime;
	}
	public void setSports_type(String sports_type){
		this.sports_type = sports_type;
	}

	public String getSports_type(){
		return sports_type;
	}
	public void setTrade_digest_code(String trade_digest_code){
		this.trade_digest_code = trade_digest_code;
	}

	public String getTrade_digest_code(){
		return trade_digest_code;
	}
	public void setTradeamount(String tradeamount){
		this.tradeamount = tradeamount;
	}

	public String getTradeamount(){
		return tradeamount;
	}
	/**
	 * Stores the value as given; the "0" default exists only in getTradenumber.
	 */
	public void setTradenumber(String tradenumber){
		this.tradenumber = tradenumber;
	}

	/**
	 * Uses the same rule as getOrderamount: null or "" gives "0", so a record with no trade number
	 * reads back as "0" rather than null. Through this getter an unset value cannot be told apart
	 * from a literal "0".
	 */
	public String getTradenumber(){
		if(tradenumber == null || "".equals(tradenumber)){
			return "0";
		}
		return tradenumber;
	}
	public void setTradetype(String tradetype){
		this.tradetype = tradetype;
	}

	public String getTradetype(){
		return tradetype;
	}
	public void setUsingobj(String usingobj){
		this.usingobj = usingobj;
	}

	public String getUsingobj(){
		return usingobj;
	}
	public void setValidatecode(String validatecode){
		this.validatecode = validatecode;
	}

	public String getValidatecode(){
		return validatecode;
	}
	public void setValidatestate(String validatestate){
		this.validatestate = validatestate;
	}

	public String getValidatestate(){
		return validatestate;
	}
	public void setValidatetime(String validatetime){
		this.validatetime = validatetime;
	}

	public String getValidatetime(){
		return validatetime;
	}
	/**
	 * Returned as stored; the codes listed on the field are not enforced, so any text set here
	 * comes back unchanged.
	 */
	public String getOrdercategory() {
		return ordercategory;
	}
	public void setOrdercategory(String ordercategory) {
		this.ordercategory = ordercategory;
	}
	public String getPayinfo() {
		return payinfo;
	}
	public void setPayinfo(String payinfo) {
		this.payinfo = payinfo;
	}
	public String getUsemember() {
		return usemember;
	}
	public void setUsemember(String usemember) {
		this.usemember = usemember;
	}
	public String getRefundchannel() {
		return refundchannel;
	}
	public void setRefundchannel(String refundchannel) {
		this.refundchannel = refundchannel;
	}
	@Override
	public String toString() {
		// Builds the text from the fields directly, not from the getters, so an unset orderamount
		// or tradenumber shows as "null" here even though its getter returns "0". Every declared
		// field appears once, in an order that does not follow the declarations; for example,
		// usemember is printed after tradetype.
		return "Resp8601104 [cancelreason=" + cancelreason + ", canceltime=" 
				+ canceltime + ", commprovider=" + commprovider 
				+ ", commprovider_name=" + commprovider_name + ", cust_id=" 
				+ cust_id + ", cust_name=" + cust_name + ", delflag=" + delflag 
				+ ", delivery_area=" + delivery_area + ", area=" + area 
				+ ", description=" + description + ", endtime=" + endtime 
				+ ", evaluate=" + evaluate + ", id=" + id + ", invoice=" + invoice
				+ ", invoice_content=" + invoice_content + ", invoice_title=" 
				+ invoice_title + ", invoice_type=" + invoice_type + ", lc_id=" 
				+ lc_id + ", logisticsnumber=" + logisticsnumber + ", node_id="
				+ node_id + ", order_number=" + order_number + ", orderamount=" 
				+ orderamount + ", orderstate=" + orderstate + ", ordertime=" 
				+ ordertime + ", paymethod=" + paymethod + ", paytime=" + paytime
				+ ", post_code=" + post_code + ", recvaddress=" + recvaddress 
				+ ", recvmobile=" + recvmobile + ", recvname=" + recvname 
				+ ", recvtime=" + recvtime + ", refundamount=" + refundamount 
				+ ", refundfee=" + refundfee + ", refundtime=" + refundtime 
				+ ", remark=" + remark + ", sendtime=" + sendtime 
				+ ", sports_type=" + sports_type + ", trade_digest_code=" 
				+ trade_digest_code + ", tradeamount=" + tradeamount 
				+ ", tradenumber=" + tradenumber + ", tradetype=" + tradetype 
				+ ", usemember=" + usemember + ", usingobj=" + usingobj 
				+ ", validatecode=" + validatecode + ", validatestate=" 
				+ validatestate + ", validatetime=" + validatetime 
				+ ", ordercategory=" + ordercategory + ", payinfo=" + payinfo 
				+ ", refundchannel=" + refundchannel + ", isrefund=" + isrefund 
				+ ", refund_time=" + refund_time + ", photokey=" + photokey + "]";
	}
	
}
