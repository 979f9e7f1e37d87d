/*
 * Models one asset record with identifiers, state, type, fund balances, settlement terms and row
 * counters, all held as Strings behind getter and setter pairs. No field is parsed or checked, so
 * balances and dates arrive and leave exactly as text. A toString builds a bracketed field list
 * for logging that covers every field except agent_name.
 */
package com.evmetix.szsports.entities;

/**
 * Does not implement Serializable, so writing an instance with Java object serialization throws
 * NotSerializableException.
 */
public class RedPocket7201503{
	/**
	 * Declared ahead of the other fields and left out of toString, so logged output of this object
	 * never shows it.
	 */
	private String agent_name;//经销商名称

	public String getAgent_name() {
		return agent_name;
	}
	public void setAgent_name(String agent_name) {
		this.agent_name = agent_name;
	}

	private String assets_code;
	public void setAssets_code(String assets_code){
		this.assets_code = assets_code;
	}
	public String getAssets_code(){
		return this.assets_code;
	}
	private String assets_cust_id;
	public void setAssets_cust_id(String assets_cust_id){
		this.assets_cust_id = assets_cust_id;
	}
	public String getAssets_cust_id(){
		return this.assets_cust_id;
	}
	private String assets_id;
	public void setAssets_id(String assets_id){
		this.assets_id = assets_id;
	}
	public String getAssets_id(){
		return this.assets_id;
	}
	private String assets_number;
	public void setAssets_number(String assets_number){
		this.assets_number = assets_number;
	}
	public String getAssets_number(){
		return this.assets_number;
	}
	private String assets_source_code;
	public void setAssets_source_code(String assets_source_code){
		this.assets_source_code = assets_source_code;
	}
	public String getAssets_source_code(){
		return this.assets_source_code;
	}
	private String assets_state;
	public void setAssets_state(String assets_state){
		this.assets_state = assets_state;
	}
	public String getAssets_state(){
		return this.assets_state;
	}
	private String assets_type;
	public void setAssets_type(String assets_type){
		this.assets_type = assets_type;
	}
	public String getAssets_type(){
		return this.assets_type;
	}
	private String assets_use_range;
	public void setAssets_use_range(String assets_use_range){
		this.assets_use_range = assets_use_range;
	}
	public String getAssets_use_range(){
		return this.assets_use_range;
	}
	/**
	 * cashbal, fundavl, fundbal, fundfrz and total_assets are amounts held as text. Sums or
	 * comparisons need parsing first, and decimal parsing keeps fractional amounts exact where
	 * double would round.
	 */
	private String cashbal;
	public void setCashbal(String cashbal){
		this.cashbal = cashbal;
	}
	public String getCashbal(){
		return this.cashbal;
	}
	private String cust_id;
	public void setCust_id(String cust_id){
		this.cust_id = cust_id;
	}
	public String getCust_id(){
		return this.cust_id;
	}
	/**
	 * The bean property takes this exact spelling from its getter and setter. Any name-based
	 * mapping from a source key must therefore use expriation_date.
	 */
	private String expriation_date;
	public void setExpriation_date(String expriation_date){
		this.expriation_date = expriation_date;
	}
	public String getExpriation_date(){
		return this.expriation_date;
	}
	private String fundavl;
	public void setFundavl(String fundavl){
		this.fundavl = fundavl;
	}
	public String getFundavl(){
		return this.fundavl;
	}
	private String fundbal;
	public void setFundbal(String fundbal){
		this.fundbal = fundbal;
	}
	public String getFundbal(){
		return this.fundbal;
	}
	private String fundfrz;
	public void setFundfrz(String fundfrz){
		this.fundfrz = fundfrz;
	}
	public String getFundfrz(){
		return this.fundfrz;
	}
	private String get_date;
	public void setGet_date(String get_date){
		this.get_date = get_date;
	}
	public String getGet_date(){
		return this.get_date;
	}
	private String id;
	public void setId(String id){
		this.id = id;
	}
	public String getId(){
		return this.id;
	}
	private String related_assets_number;
	public void setRelated_assets_number(String related_assets_number){
		this.related_assets_number = related_assets_number;
	}
	public String getRelated_assets_number(){
		return this.related_assets_number;
	}
	/**
	 * rowcount and rownum sit on each record rather than on a list wrapper, so every record of one
	 * result carries its own copy of them.
	 */
	private String rowcount;
	public void setRowcount(String rowcount){
		this.rowcount = rowcount;
	}
	public String getRowcount(){
		return this.rowcount;
	}
	private String rownum;
	public void setRownum(String rownum){
		this.rownum = rownum;
	}
	public String getRownum(){
		return this.rownum;
	}
	private String security_account_code;
	public void setSecurity_account_code(String security_account_code){
		this.security_account_code = security_account_code;
	}
	public String getSecurity_account_code(){
		return this.security_account_code;
	}
	private String security_image_path;
	public void setSecurity_image_path(String security_image_path){
		this.security_image_path = security_image_path;
	}
	public String getSecurity_image_path(){
		return this.security_image_path;
	}
	private String settle_cycle;
	public void setSettle_cycle(String settle_cycle){
		this.settle_cycle = settle_cycle;
	}
	public String getSettle_cycle(){
		return this.settle_cycle;
	}
	/**
	 * Kept as text with no range check. A caller applying it must parse it and decide its scale.
	 */
	private String settle_ratio;
	public void setSettle_ratio(String settle_ratio){
		this.settle_ratio = settle_ratio;
	}
	public String getSettle_ratio(){
		return this.settle_ratio;
	}
	private String settle_type;
	public void setSettle_type(String settle_type){
		this.settle_type = settle_type;
	}
	public String getSettle_type(){
		return this.settle_type;
	}
	private String start_date;
	public void setStart_date(String start_date){
		this.start_date = start_date;
	}
	public String getStart_date(){
		return this.start_date;
	}
	private String total_assets;
	public void setTotal_assets(String total_assets){
		this.total_assets = total_assets;
	}
	public String getTotal_assets(){
		return this.total_assets;
	}
	/**
	 * Concatenates fields in declaration order, with null fields printing as the word null.
	 * agent_name is not among them.
	 */
	@Override
	public String toString() {
		return "RedPocket7201503 [assets_code=" + assets_code + ", assets_cust_id=" + assets_cust_id + ", assets_id="
				+ assets_id + ", assets_number=" + assets_number + ", assets_source_code=" + assets_source_code
				+ ", assets_state=" + assets_state + ", assets_type=" + assets_type + ", assets_use_range="
				+ assets_use_range + ", cashbal=" + cashbal + ", cust_id=" + cust_id + ", expriation_date="
				+ expriation_date + ", fundavl=" + fundavl + ", fundbal=" + fundbal + ", fundfrz=" + fundfrz
				+ ", get_date=" + get_date + ", id=" + id + ", related_assets_number=" + related_assets_number
				+ ", rowcount=" + rowcount + ", rownum=" + rownum + ", security_account_code=" + security_account_code
				+ ", security_image_path=" + security_image_path + ", settle_cycle=" + settle_cycle + ", settle_ratio="
				+ settle_ratio + ", settle_type=" + settle_type + ", start_date=" + start_date + ", total_assets="
				+ total_assets + "]";
	}
}
