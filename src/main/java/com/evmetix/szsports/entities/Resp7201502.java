/*
 * Describes one voucher held by a user as a serializable bean of fifty-two String fields covering
 * counts, pricing, usage limits, settlement terms, ownership and paging. Accessors store and
 * return values unchanged, so unset fields are null and nothing is parsed. equals and hashCode
 * both key on assets_code alone, so hashed and list-based collections merge every instance sharing
 * that code. toString prints most fields for logs. A fixed serialVersionUID keeps the serialized
 * form's version stable across field changes.
 */
package com.evmetix.szsports.entities;

import java.io.Serializable;

/*
 * 查询我拥有的票享券
 */
public class Resp7201502 implements Serializable {

    /**
     * The five count fields are text, and "10".compareTo("9") is negative. Parse them before
     * comparing them or checking that a count is above zero.
     */
    private String get_number;//可领取数量

    private String giving_number;//可赠送数量

    private String hasget_number;//已领取数量

    private String hasgiving_number;//已赠送数量

    private String hassend_number;//已使用数量


    /**
     * activity_title and activity_introduce are display text kept as given, so any markup or line
     * breaks in them pass through to whatever renders them.
     */
    private String activity_title;//票券标题

    private String activity_introduce;//票券介绍

    /**
     * one_price is a unit price held as text. Any total computed from it and a count needs both
     * values parsed first, and either may be null if never set.
     */
    private String one_price;//票券单价(乐豆单价)

    /**
     * use_starttime and use_endtime are unchecked strings. Nothing here ensures that the start
     * comes before the end or that both are set.
     */
    private String use_endtime;//使用结束日期

    private String use_starttime;//使用开始日期

    private String assets_total;//票券数量

    /**
     * usefor_custname and usefor_regionname further down are stored separately from these fields,
     * and setting one group never updates the other.
     */
    private String assets_conssubject;//用途

    private String assets_usefor;//使用地点

    private String assets_useregion;//使用地区

    /**
     * combined_use_type and is_change hold flag values as text, not booleans. Test them with
     * equals against a string value rather than relying on a null check.
     */
    private String combined_use_type;//是否可以复合使用

    private String is_change;//是否可以转让

    /**
     * maxamt, use_maxnumber, use_maxprice, use_lowprice and use_lowpercent are limits carried only
     * as text. None of these setters compares any value against them.
     */
    private String maxamt;//每次交易最大金额

    /**
     * transfer_in_ratio and settle_ratio are ratios held as text, so a value like "0.5" must be
     * parsed before use. Double.parseDouble on a null field throws NullPointerException.
     */
    private String transfer_in_ratio;//转换比例

    private String transferable_type;//转让对象

    private String use_lowpercent;//使用比例下限

    private String use_lowprice;

    private String use_maxnumber;//最大使用数量

    private String use_maxprice;//最大使用金额

    private String use_roletype;//使用身份

    private String sports_type;//体育类别

    private String usefor_custname;

    private String usefor_regionname;

    /**
     * assets_code is the only field that equals and hashCode read. It therefore acts as the
     * object's identity in collections, even though assets_id and id also exist.
     */
    private String assets_code;//资产代码

    private String assets_cust_id;//资源拥有人ID

    private String assets_id;//资产ID

    private String assets_number;//资产数量

    private String assets_source_code;//资产来源代码

    /**
     * assets_state is stored as text with no transition rules enforced, so each setter call
     * replaces it outright.
     */
    private String assets_state;//票享券状态

    private String assets_type;//资产类型

    private String assets_use_range;//适用范围

    /**
     * cashbal, fundavl, fundbal and fundfrz are separate strings, and none is derived from another
     * here.
     */
    private String cashbal;//授权金额

    private String cust_id;//用户ID

    private String expriation_date;//有效到期日

    private String fundavl;//可用资金

    private String fundbal;//账户余额

    private String fundfrz;

    private String get_date;//领取日期

    private String id;//自动编号

    /**
     * related_assets_number is a separate string from assets_number, and nothing here links or
     * compares the two.
     */
    private String related_assets_number;//关联资产序号

    /**
     * rowcount and rownum sit on each voucher object. Paging values are therefore read from an
     * element and must be parsed from text before any page arithmetic.
     */
    private String rowcount;//总页面数

    private String rownum;//当前页面

    private String security_account_code;

    /**
     * security_image_path is kept as given. Nothing here joins it with a base location or checks
     * that it is non-empty.
     */
    private String security_image_path;//图片地址

    private String settle_cycle;//结算周期

    private String settle_ratio;//结算比例

    private String settle_type;//结算类型

    private String start_date;//开始日期

    /**
     * Accessors from here down are bare reads and writes with no copying, trimming or null checks,
     * and changing one field never touches another.
     */
    public String getGet_number() {
        return get_number;
    }

    public void setGet_number(String get_number) {
        this.get_number = get_number;
    }

    public String getGiving_number() {
        return giving_number;
    }

    public void setGiving_number(String giving_number) {
        this.giving_number = giving_number;
    }

    public String getHasget_number() {
        return hasget_number;
    }

    public void setHasget_number(String hasget_number) {
        this.hasget_number = hasget_number;
    }

    public String getHasgiving_number() {
        return hasgiving_number;
    }

    public void setHasgiving_number(String hasgiving_number) {
        this.hasgiving_number = hasgiving_number;
    }

    public String getHassend_number() {
        return hassend_number;
    }

    public void setHassend_number(String hassend_number) {
        this.hassend_number = hassend_number;
    }

    public String getOne_price() {
        return one_price;
    }

    public void setOne_price(String one_price) {
        this.one_price = one_price;
    }

    public String getUse_endtime() {
        return use_endtime;
    }

    public void setUse_endtime(String use_endtime) {
        this.use_endtime = use_endtime;
    }

    public String getUse_starttime() {
        return use_starttime;
    }

    public void setUse_starttime(String use_starttime) {
        this.use_starttime = use_starttime;
    }

    public String getAssets_total() {
        return assets_total;
    }

    public void setAssets_total(String assets_total) {
        this.assets_total = assets_total;
    }

    public String getAssets_conssubject() {
        return assets_conssubject;
    }

    public void setAssets_conssubject(String assets_conssubject) {
        this.assets_conssubject = assets_conssubject;
    }

    public String getAssets_usefor() {
        return assets_usefor;
    }

    public void setAssets_usefor(String assets_usefor) {
        this.assets_usefor = assets_usefor;
    }

    public String getAssets_useregion() {
        return assets_useregion;
    }

    public void setAssets_useregion(String assets_useregion) {
        this.assets_useregion = assets_useregion;
    }

    public String getCombined_use_type() {
        return combined_use_type;
    }

    public void setCombined_use_type(String combined_use_type) {
        this.combined_use_type = combined_use_type;
    }

    public String getIs_change() {
        return is_change;
    }

    public void setIs_change(String is_change) {
        this.is_change = is_change;
    }

    public String getMaxamt() {
        return maxamt;
    }

    public void setMaxamt(String maxamt) {
        this.maxamt = maxamt;
    }

    public String getTransfer_in_ratio() {
        return transfer_in_ratio;
    }

    public void setTransfer_in_ratio(String transfer_in_ratio) {
        this.transfer_in_ratio = transfer_in_ratio;
    }

    public String getTransferable_type() {
        return transferable_type;
    }

    public void setTransferable_type(String transferable_type) {
        this.transferable_type = transferable_type;
    }

    public String getUse_lowpercent() {
        return use_lowpercent;
    }

    public void setUse_lowpercent(String use_lowpercent) {
        this.use_lowpercent = use_lowpercent;
    }

    public String getUse_lowprice() {
        return use_lowprice;
    }

    public void setUse_lowprice(String use_lowprice) {
        this.use_lowprice = use_lowprice;
    }

    public String getUse_maxnumber() {
        return use_maxnumber;
    }

    public void setUse_maxnumber(String use_maxnumber) {
        this.use_maxnumber = use_maxnumber;
    }

    public String getUse_maxprice() {
        return use_maxprice;
    }

    public void setUse_maxprice(String use_maxprice) {
        this.use_maxprice = use_maxprice;
    }

    public String getUse_roletype() {
        return use_roletype;
    }

    public void setUse_roletype(String use_roletype) {
        this.use_roletype = use_roletype;
    }

    public String getSports_type() {
        return sports_type;
    }

    public void setSports_type(String sports_type) {
        this.sports_type = sports_type;
    }

    public String getUsefor_custname() {
        return usefor_custname;
    }

    public void setUsefor_custname(String usefor_custname) {
        this.usefor_custname = usefor_custname;
    }

    public String getUsefor_regionname() {
        return usefor_regionname;
    }

    public void setUsefor_regionname(String usefor_regionname) {
        this.usefor_regionname = usefor_regionname;
    }

    /**
     * Fixing the id at 1L means a stream written before fields were added or removed still
     * deserializes: new fields come back null and dropped ones are ignored. Changing this number
     * makes old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Static accessor for the constant. It reports the same value regardless of instance and is
     * not part of the bean's per-object state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getActivity_title() {
        return activity_title;
    }

    public void setActivity_title(String activity_title) {
        this.activity_title = activity_title;
    }

    public String getActivity_introduce() {
        return activity_introduce;
    }

    public void setActivity_introduce(String activity_introduce) {
        this.activity_introduce = activity_introduce;
    }

    public String getAssets_code() {
        return assets_code;
    }

    /**
     * Changing assets_code on an object already held in a HashSet, or used as a HashMap key,
     * changes its hash, so later lookups or removals by that object can miss it. Set the code
     * before inserting.
     */
    public void setAssets_code(String assets_code) {
        this.assets_code = assets_code;
    }

    public String getAssets_cust_id() {
        return assets_cust_id;
    }

    public void setAssets_cust_id(String assets_cust_id) {
        this.assets_cust_id = assets_cust_id;
    }

    public String getAssets_id() {
        return assets_id;
    }

    public void setAssets_id(String assets_id) {
        this.assets_id = assets_id;
    }

    public String getAssets_number() {
        return assets_number;
    }

    public void setAssets_number(String assets_number) {
        this.assets_number = assets_number;
    }

    public String getAssets_source_code() {
        return assets_source_code;
    }

    public void setAssets_source_code(String assets_source_code) {
        this.assets_source_code = assets_source_code;
    }

    public String getAssets_state() {
        return assets_state;
    }

    public void setAssets_state(String assets_state) {
        this.assets_state = assets_state;
    }

    public String getAssets_type() {
        return assets_type;
    }

    public void setAssets_type(String assets_type) {
        this.assets_type = assets_type;
    }

    public String getAssets_use_range() {
        return assets_use_range;
    }

    public void setAssets_use_range(String assets_use_range) {
        this.assets_use_range = assets_use_range;
    }

    public String getCashbal() {
        return cashbal;
    }

    public void setCashbal(String cashbal) {
        this.cashbal = cashbal;
    }

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getExpriation_date() {
        return expriation_date;
    }

    public void setExpriation_date(String expriation_date) {
        this.expriation_date = expriation_date;
    }

    public String getFundavl() {
        return fundavl;
    }

    public void setFundavl(String fundavl) {
        this.fundavl = fundavl;
    }

    public String getFundbal() {
        return fundbal;
    }

    public void setFundbal(String fundbal) {
        this.fundbal = fundbal;
    }

    public String getFundfrz() {
        return fundfrz;
    }

    public void setFundfrz(String fundfrz) {
        this.fundfrz = fundfrz;
    }

    public String getGet_date() {
        return get_date;
    }

    public void setGet_date(String get_date) {
        this.get_date = get_date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRelated_assets_number() {
        return related_assets_number;
    }

    public void setRelated_assets_number(String related_assets_number) {
        this.related_assets_number = related_assets_number;
    }

    public String getRowcount() {
        return rowcount;
    }

    public void setRowcount(String rowcount) {
        this.rowcount = rowcount;
    }

    public String getRownum() {
        return rownum;
    }

    public void setRownum(String rownum) {
        this.rownum = rownum;
    }

    public String getSecurity_account_code() {
        return security_account_code;
    }

    public void setSecurity_account_code(String security_account_code) {
        this.security_account_code = security_account_code;
    }

    public String getSecurity_image_path() {
        return security_image_path;
    }

    public void setSecurity_image_path(String security_image_path) {
        this.security_image_path = security_image_path;
    }

    public String getSettle_cycle() {
        return settle_cycle;
    }

    public void setSettle_cycle(String settle_cycle) {
        this.settle_cycle = settle_cycle;
    }

    public String getSettle_ratio() {
        return settle_ratio;
    }

    public void setSettle_ratio(String settle_ratio) {
        this.settle_ratio = settle_ratio;
    }

    public String getSettle_type() {
        return settle_type;
    }

    public void setSettle_type(String settle_type) {
        this.settle_type = settle_type;
    }

    public String getStart_date() {
        return start_date;
    }

    /**
     * Last bean accessor. The methods that follow are the only ones that read across several
     * fields or objects.
     */
    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    /**
     * Two vouchers are equal when their assets_code values are equal, whatever their ids, counts
     * or owners. Lists that search or remove by equals therefore treat every entry with the same
     * code as the same voucher. Two vouchers whose assets_code is null are also equal.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check. Subclass instances pass this test and are compared by code too.
        if (!(obj instanceof Resp7201502))
            return false;
        Resp7201502 that = (Resp7201502) obj;
        // Reads the code through getters on both sides and handles null first: null equals only
        // null. Otherwise String.equals compares the text case-sensitively, so codes "A1" and "a1"
        // differ.
        return getAssets_code() == null ? that.getAssets_code() == null
                : getAssets_code().equals(that.getAssets_code());
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null code and the String hash otherwise, matching equals. Adding
        // vouchers coded "A", "A" and "B" to a HashSet leaves two entries, and the first "A" is
        // kept.
        return assets_code == null ? 0 : assets_code.hashCode();
    }

    @Override
    public String toString() {
        // Concatenates fields into one bracketed line, so nulls print as null. It includes owner,
        // counts and id, so two vouchers that are equal by code can print differently.
        return "Resp7201502 [assets_code=" + assets_code + ", assets_cust_id=" + assets_cust_id + ", assets_id="
                + assets_id + ", assets_number=" + assets_number + ", assets_source_code=" + assets_source_code
                + ", assets_state=" + assets_state + ", assets_type=" + assets_type + ", assets_use_range="
                + assets_use_range + ", cashbal=" + cashbal + ", cust_id=" + cust_id + ", expriation_date="
                + expriation_date + ", fundavl=" + fundavl + ", fundbal=" + fundbal + ", fundfrz=" + fundfrz
                + ", get_date=" + get_date + ", id=" + id + ", related_assets_number=" + related_assets_number
                + ", rowcount=" + rowcount + ", rownum=" + rownum + ", security_account_code=" + security_account_code
                + ", security_image_path=" + security_image_path + ", settle_cycle=" + settle_cycle + ", settle_ratio="
                + settle_ratio + ", settle_type=" + settle_type + ", start_date=" + start_date + ", activity_introduce="
                + activity_introduce + ", activity_title=" + activity_title + ", assets_conssubject="
                + assets_conssubject + ", assets_usefor=" + assets_usefor + ", assets_useregion=" + assets_useregion
                + ", combined_use_type=" + combined_use_type + ", is_change=" + is_change + ", maxamt=" + maxamt
                + ", transfer_in_ratio=" + transfer_in_ratio + ", transferable_type=" + transferable_type
                + ", use_lowpercent=" + use_lowpercent + ", use_lowprice=" + use_lowprice + ", use_maxnumber="
                + use_maxnumber + ", use_maxprice=" + use_maxprice + ", use_roletype=" + use_roletype + ", sports_type="
                + sports_type + ", usefor_custname=" + usefor_custname + ", usefor_regionname=" + usefor_regionname
                + ", assets_total=" + assets_total + ", one_price=" + one_price + ", use_endtime=" + use_endtime
                + ", use_starttime=" + use_starttime+ ", giving_number=" + giving_number
                + ", hasget_number=" + hasget_number+ ", hasgiving_number=" + hasgiving_number
                + ", hassend_number=" + hassend_number + "]";
    }


}
