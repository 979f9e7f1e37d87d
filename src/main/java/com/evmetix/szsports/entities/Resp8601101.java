/*
 * Holds one row of trading-account detail as string fields, each with a getter and setter and no
 * logic. Amounts (price, tradeamt), times (starttime, endtime, usedate) and identifiers are all
 * kept as unparsed strings, so formatting and arithmetic happen wherever they are read. Unlike
 * Resp8501625 there are no defaults, so unset fields read as null, and the class does not
 * implement Serializable.
 */
package com.evmetix.szsports.entities;

/**
 * 交易账户明细查询
 * 
 */
public class Resp8601101 {

	/**
	 * commcode, commid, commname, commprovider and commtype are stored as received; none is
	 * checked against the others.
	 */
	private String commcode;
	public void setCommcode(String commcode) {
		this.commcode = commcode;
	}
	public String getCommcode() {
		return commcode;
	}
	
	private String commid;
	public void setCommid(String commid) {
		this.commid = commid;
	}
	public String getCommid() {
		return commid;
	}
	
	private String commname;
	public void setCommname(String commname) {
		this.commname = commname;
	}
	public String getCommname() {
		return commname;
	}
	
	private String commprovider;
	public void setCommprovider(String commprovider) {
		this.commprovider = commprovider;
	}
	public String getCommprovider() {
		return commprovider;
	}
	
	private String commtype;
	public void setCommtype(String commtype) {
		this.commtype = commtype;
	}
	public String getCommtype() {
		return commtype;
	}
	
	private String cust_id;
	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}
	public String getCust_id() {
		return cust_id;
	}
	
	private String discount_type;
	public void setDiscount_type(String discount_type) {
		this.discount_type = discount_type;
	}
	public String getDiscount_type() {
		return discount_type;
	}
	
	/**
	 * No default here, unlike the 000000 in Resp8501625, so this may be null.
	 */
	private String endtime;
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getEndtime() {
		return endtime;
	}
	
	private String id;
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	
	private String node_id;
	public void setNode_id(String node_id) {
		this.node_id = node_id;
	}
	public String getNode_id() {
		return node_id;
	}
	
	/**
	 * Stored as given; this class does not check that it matches an existing order.
	 */
	private String order_id;
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getOrder_id() {
		return order_id;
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
	
	private String starttime;
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getStarttime() {
		return starttime;
	}
	
	/**
	 * tradeamt and price are set separately, and neither is derived from the other in this class.
	 */
	private String tradeamt;
	public void setTradeamt(String tradeamt) {
		this.tradeamt = tradeamt;
	}
	public String getTradeamt() {
		return tradeamt;
	}
	
	private String tradenumber;
	public void setTradenumber(String tradenumber) {
		this.tradenumber = tradenumber;
	}
	public String getTradenumber() {
		return tradenumber;
	}
	
	private String usedate;
	public void setUsedate(String usedate) {
		this.usedate = usedate;
	}
	public String getUsedate() {
		return usedate;
	}
	
}
