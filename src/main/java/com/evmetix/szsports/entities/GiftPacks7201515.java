/*
 * Holds one gift pack or asset record with many attributes: descriptive text, asset codes and
 * types, claim and use time windows, counts of items got and given, price limits and the customer,
 * region and object it applies to. Every field is a String with a plain setter and getter; no
 * method parses, validates or relates fields, so all counts, prices and times reach callers as raw
 * text.
 */
package com.evmetix.szsports.entities;

public class GiftPacks7201515 {
	private String activity_introduce;
	private String activity_title;
	/**
	 * The assets_* fields are codes or type labels kept as text; nothing here maps them to
	 * meanings.
	 */
	private String assets_code;
	private String assets_conssubject;
	private String assets_givtype;
	private String assets_grantype;
	private String assets_state;
	
	/**
	 * assets_total is text like the other counts, so adding it to hasget_number needs
	 * Integer.parseInt first, which throws NumberFormatException on null or non-numeric text.
	 */
	private String assets_total;
	private String assetsinfo;
	private String cust_id;
	/**
	 * get_endtime pairs with get_starttime below; nothing here checks their order or format.
	 */
	private String get_endtime;
	
	
	/**
	 * get_number, giving_number and the has* counts are separate strings; this class keeps no
	 * relation between them, such as hasget_number not exceeding get_number.
	 */
	private String get_number;
	private String get_starttime;
	
	private String giving_number;
	private String hasget_number;
	private String hasgiving_number;
	private String hassend_number;//已经转增的数量
	
	/**
	 * id is text, so leading zeros are kept and equality needs String.equals rather than ==.
	 */
	private String id;
	/**
	 * is_change is a String, not a boolean, so its allowed values come from whatever fills this
	 * object.
	 */
	private String is_change;
	private String object_type;
	private String objectfor_name;
	/**
	 * one_price is text here, while Coupon stores a field of the same name as a double; converting
	 * between them needs Double.parseDouble.
	 */
	private String one_price;
	
	/**
	 * photokey is stored as given; no image is loaded here.
	 */
	private String photokey;
	/**
	 * rowcount and rownum are kept with each record as text; compared as Strings, "10" comes
	 * before "9".
	 */
	private String rowcount;
	private String rownum;
	/**
	 * security_account_code is held as plain text with a public getter, so any code given this
	 * object can read it.
	 */
	private String security_account_code;
	
	private String sports_type;
	private String use_endtime;
	/**
	 * use_lowpercent, use_lowprice, use_maxnumber and use_maxprice are limits stored as text; a
	 * caller enforcing them must parse each one and handle null.
	 */
	private String use_lowpercent;
	private String use_lowprice;
	
	private String use_maxnumber;
	private String use_maxprice;
	/**
	 * use_roletype is a code kept as text; nothing here maps it to a role.
	 */
	private String use_roletype;
	private String use_starttime;
	private String usefor_custname;
	
	private String usefor_regionname;
	 /**
	  * Accessors follow one pattern: each setter overwrites its field with no check and each
	  * getter returns it as is, so null passes through.
	  */
	 public void setActivity_introduce(String activity_introduce) {
	      this.activity_introduce = activity_introduce;
	   }
	 public String getActivity_introduce() {
	      return activity_introduce;
	   }

	   public void setActivity_title(String activity_title) {
	      this.activity_title = activity_title;
	   }
	 public String getActivity_title() {
	      return activity_title;
	   }

	   public void setAssets_code(String assets_code) {
	      this.assets_code = assets_code;
	   }
	 public String getAssets_code() {
	      return assets_code;
	   }

	   public void setAssets_conssubject(String assets_conssubject) {
	      this.assets_conssubject = assets_conssubject;
	   }
	 public String getAssets_conssubject() {
	      return assets_conssubject;
	   }

	   public void setAssets_givtype(String assets_givtype) {
	      this.assets_givtype = assets_givtype;
	   }
	 public String getAssets_givtype() {
	      return assets_givtype;
	   }

	   public void setAssets_grantype(String assets_grantype) {
	      this.assets_grantype = assets_grantype;
	   }
	 public String getAssets_grantype() {
	      return assets_grantype;
	   }

	   public void setAssets_state(String assets_state) {
	      this.assets_state = assets_state;
	   }
	 public String getAssets_state() {
	      return assets_state;
	   }

	   public void setAssets_total(String assets_total) {
	      this.assets_total = assets_total;
	   }
	 public String getAssets_total() {
	      return assets_total;
	   }

	   public void setAssetsinfo(String assetsinfo) {
	      this.assetsinfo = assetsinfo;
	   }
	 public String getAssetsinfo() {
	      return assetsinfo;
	   }

	   public void setCust_id(String cust_id) {
	      this.cust_id = cust_id;
	   }
	 public String getCust_id() {
	      return cust_id;
	   }

	   public void setGet_endtime(String get_endtime) {
	      this.get_endtime = get_endtime;
	   }
	 public String getGet_endtime() {
	      return get_endtime;
	   }

	   public void setGet_number(String get_number) {
	      this.get_number = get_number;
	   }
	 public String getGet_number() {
	      return get_number;
	   }

	   public void setGet_starttime(String get_starttime) {
	      this.get_starttime = get_starttime;
	   }
	 public String getGet_starttime() {
	      return get_starttime;
	   }

	   public void setGiving_number(String giving_number) {
	      this.giving_number = giving_number;
	   }
	 public String getGiving_number() {
	      return giving_number;
	   }

	   public void setHasget_number(String hasget_number) {
	      this.hasget_number = hasget_number;
	   }
	 public String getHasget_number() {
	      return hasget_number;
	   }

	   public void setHasgiving_number(String hasgiving_number) {
	      this.hasgiving_number = hasgiving_number;
	   }
	 public String getHasgiving_number() {
	      return hasgiving_number;
	   }

	   public void setId(String id) {
	      this.id = id;
	   }
	 public String getId() {
	      return id;
	   }

	   public void setIs_change(String is_change) {
	      this.is_change = is_change;
	   }
	 public String getIs_change() {
	      return is_change;
	   }

	   public void setObject_type(String object_type) {
	      this.object_type = object_type;
	   }
	 public String getObject_type() {
	      return object_type;
	   }

	   public void setObjectfor_name(String objectfor_name) {
	      this.objectfor_name = objectfor_name;
	   }
	 public String getObjectfor_name() {
	      return objectfor_name;
	   }

	   public void setPhotokey(String photokey) {
	      this.photokey = photokey;
	   }
	 public String getPhotokey() {
	      return photokey;
	   }

	   public void setRowcount(String rowcount) {
	      this.rowcount = rowcount;
	   }
	 public String getRowcount() {
	      return rowcount;
	   }

	   public void setRownum(String rownum) {
	      this.rownum = rownum;
	   }
	 public String getRownum() {
	      return rownum;
	   }

	   public void setSecurity_account_code(String security_account_code) {
	      this.security_account_code = security_account_code;
	   }
	 public String getSecurity_account_code() {
	      return security_account_code;
	   }

	   public void setSports_type(String sports_type) {
	      this.sports_type = sports_type;
	   }
	 public String getSports_type() {
	      return sports_type;
	   }

	   public void setUse_endtime(String use_endtime) {
	      this.use_endtime = use_endtime;
	   }
	 public String getUse_endtime() {
	      return use_endtime;
	   }

	   public void setUse_lowpercent(String use_lowpercent) {
	      this.use_lowpercent = use_lowpercent;
	   }
	 public String getUse_lowpercent() {
	      return use_lowpercent;
	   }

	   public void setUse_lowprice(String use_lowprice) {
	      this.use_lowprice = use_lowprice;
	   }
	 public String getUse_lowprice() {
	      return use_lowprice;
	   }

	   public void setUse_maxnumber(String use_maxnumber) {
	      this.use_maxnumber = use_maxnumber;
	   }
	 public String getUse_maxnumber() {
	      return use_maxnumber;
	   }

	   public void setUse_maxprice(String use_maxprice) {
	      this.use_maxprice = use_maxprice;
	   }
	 public String getUse_maxprice() {
	      return use_maxprice;
	   }

	   public void setUse_roletype(String use_roletype) {
	      this.use_roletype = use_roletype;
	   }
	 public String getUse_roletype() {
	      return use_roletype;
	   }

	   public void setUse_starttime(String use_starttime) {
	      this.use_starttime = use_starttime;
	   }
	 public String getUse_starttime() {
	      return use_starttime;
	   }

	   public void setUsefor_custname(String usefor_custname) {
	      this.usefor_custname = usefor_custname;
	   }
	 public String getUsefor_custname() {
	      return usefor_custname;
	   }

	   public void setUsefor_regionname(String usefor_regionname) {
	      this.usefor_regionname = usefor_regionname;
	   }
	 public String getUsefor_regionname() {
	      return usefor_regionname;
	   }
	/**
	 * The one_price and hassend_number accessors sit after the rest but behave the same way.
	 */
	public String getOne_price() {
		return one_price;
	}
	public void setOne_price(String one_price) {
		this.one_price = one_price;
	}
	public String getHassend_number() {
		return hassend_number;
	}
	public void setHassend_number(String hassend_number) {
		this.hassend_number = hassend_number;
	}
	 
}
