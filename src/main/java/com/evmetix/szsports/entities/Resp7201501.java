/*
 * Holds an account summary as seven serializable String fields. Plain getters and setters store
 * and return values unchanged, so unset fields are null and balances stay as text.
 */
package com.evmetix.szsports.entities;

import java.io.Serializable;

/*
 * 查询个人账户基本信息
 */
public class Resp7201501 implements Serializable {
    private String assets_type;//资产类型

    /**
     * The four balance fields are independent strings, and nothing here keeps them consistent.
     * Each must be parsed before comparing, since "100" sorts before "99" as text.
     */
    private String cashbal;//资金余额

    private String cust_id;//用户ID

    private String fundavl;//可用余额

    private String fundbal;//账户余额

    private String fundfrz;//冻结金额

    private String security_account_code;//账户编码

    public void setAssets_type(String assets_type) {
        this.assets_type = assets_type;
    }

    public String getAssets_type() {
        return this.assets_type;
    }

    public void setCashbal(String cashbal) {
        this.cashbal = cashbal;
    }

    public String getCashbal() {
        return this.cashbal;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getCust_id() {
        return this.cust_id;
    }

    public void setFundavl(String fundavl) {
        this.fundavl = fundavl;
    }

    public String getFundavl() {
        return this.fundavl;
    }

    public void setFundbal(String fundbal) {
        this.fundbal = fundbal;
    }

    public String getFundbal() {
        return this.fundbal;
    }

    public void setFundfrz(String fundfrz) {
        this.fundfrz = fundfrz;
    }

    public String getFundfrz() {
        return this.fundfrz;
    }

    public void setSecurity_account_code(String security_account_code) {
        this.security_account_code = security_account_code;
    }

    public String getSecurity_account_code() {
        return this.security_account_code;
    }




}
