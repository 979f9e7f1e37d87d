/*
 * Holds one record of twenty-three String fields named for balances, amounts, shop, asset and
 * trade details, with one setter and one getter per field. Setters store values unchanged and
 * getters return them. No field is parsed, checked or related to another, so amounts, balances and
 * times stay in whatever text form the source supplied, and unset fields read as null. The class
 * keeps Object's equals and hashCode, so two records with the same id are distinct objects to any
 * collection.
 */
package com.evmetix.szsports.entities;

public class Resp7201008 {

    private String assets_code;

    private String assets_subtype;

    private String assets_type;

    private String cust_id;

    private String description;

    private String digest_name;

    private String digital_code;

    /**
     * end_bal, start_bal, fee_amt and trade_amt are text, so + on them concatenates: "5" + "3"
     * yields "53". Convert them, for example with BigDecimal, before arithmetic so decimal places
     * stay exact.
     */
    private String end_bal;

    private String fee_amt;

    private String id;

    private String node_id;

    /**
     * ordertime, paytime and trans_datetime are separate strings with no ordering enforced between
     * them. Each setter accepts any text, including an empty string.
     */
    private String ordertime;

    private String paytime;

    private String remark;

    private String security_account_code;

    private String shop_code;

    private String shop_name;

    private String start_bal;

    private String trade_amt;

    /**
     * trade_obj_id and trade_obj_type are stored independently, so setting one neither clears nor
     * checks the other.
     */
    private String trade_obj_id;

    private String trade_obj_type;

    /**
     * tradetype is free text with no fixed set of values here. Compare it with equals, since == on
     * Strings tests identity.
     */
    private String tradetype;

    private String trans_datetime;

    public void setAssets_code(String assets_code) {
        this.assets_code = assets_code;
    }

    public String getAssets_code() {
        return this.assets_code;
    }

    public void setAssets_subtype(String assets_subtype) {
        this.assets_subtype = assets_subtype;
    }

    public String getAssets_subtype() {
        return this.assets_subtype;
    }

    public void setAssets_type(String assets_type) {
        this.assets_type = assets_type;
    }

    public String getAssets_type() {
        return this.assets_type;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getCust_id() {
        return this.cust_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDigest_name(String digest_name) {
        this.digest_name = digest_name;
    }

    public String getDigest_name() {
        return this.digest_name;
    }

    public void setDigital_code(String digital_code) {
        this.digital_code = digital_code;
    }

    public String getDigital_code() {
        return this.digital_code;
    }

    public void setEnd_bal(String end_bal) {
        this.end_bal = end_bal;
    }

    public String getEnd_bal() {
        return this.end_bal;
    }

    public void setFee_amt(String fee_amt) {
        this.fee_amt = fee_amt;
    }

    public String getFee_amt() {
        return this.fee_amt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public String getNode_id() {
        return this.node_id;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getOrdertime() {
        return this.ordertime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getPaytime() {
        return this.paytime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setSecurity_account_code(String security_account_code) {
        this.security_account_code = security_account_code;
    }

    public String getSecurity_account_code() {
        return this.security_account_code;
    }

    public void setShop_code(String shop_code) {
        this.shop_code = shop_code;
    }

    public String getShop_code() {
        return this.shop_code;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_name() {
        return this.shop_name;
    }

    public void setStart_bal(String start_bal) {
        this.start_bal = start_bal;
    }

    public String getStart_bal() {
        return this.start_bal;
    }

    public void setTrade_amt(String trade_amt) {
        this.trade_amt = trade_amt;
    }

    public String getTrade_amt() {
        return this.trade_amt;
    }

    public void setTrade_obj_id(String trade_obj_id) {
        this.trade_obj_id = trade_obj_id;
    }

    public String getTrade_obj_id() {
        return this.trade_obj_id;
    }

    public void setTrade_obj_type(String trade_obj_type) {
        this.trade_obj_type = trade_obj_type;
    }

    public String getTrade_obj_type() {
        return this.trade_obj_type;
    }

    public void setTradetype(String tradetype) {
        this.tradetype = tradetype;
    }

    public String getTradetype() {
        return this.tradetype;
    }

    /**
     * Last accessor pair. Like the others, it does no copying or trimming, so leading spaces in a
     * timestamp reach whatever reads it.
     */
    public void setTrans_datetime(String trans_datetime) {
        this.trans_datetime = trans_datetime;
    }

    public String getTrans_datetime() {
        return this.trans_datetime;
    }

}
