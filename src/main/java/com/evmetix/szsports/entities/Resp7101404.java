/*
 * Holds one row of a comment listing as a plain mutable bean of twelve private String fields. Each
 * field has a setter that stores its argument as given and a getter that returns it. Nothing is
 * parsed, checked or defaulted, so any field never set reads as null. equals and hashCode are
 * those of Object, so two rows with the same id are still distinct objects.
 */
package com.evmetix.szsports.entities;

public class Resp7101404 {

    private String comment_time;//		评价时间

    private String content;//		评价内容

    private String cust_id;//		发表评论用户

    private String cust_name;//		姓名

    private String id;//		自动编号

    private String isread;

    private String node_id;//		节点ID

    private String objid;

    private String objtype;

    /**
     * row_total and rownum arrive as text like every other field. Paging arithmetic on them needs
     * parsing first, and the caller must handle null or non-numeric values itself.
     */
    private String row_total;

    private String rownum;

    /**
     * Kept as a String, so comparing scores as text orders "10" before "9". Parse before sorting
     * or averaging.
     */
    private String score;//分数

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public String getComment_time() {
        return this.comment_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getCust_id() {
        return this.cust_id;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public String getCust_name() {
        return this.cust_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

    public String getIsread() {
        return this.isread;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public String getNode_id() {
        return this.node_id;
    }

    public void setObjid(String objid) {
        this.objid = objid;
    }

    public String getObjid() {
        return this.objid;
    }

    public void setObjtype(String objtype) {
        this.objtype = objtype;
    }

    public String getObjtype() {
        return this.objtype;
    }

    public void setRow_total(String row_total) {
        this.row_total = row_total;
    }

    public String getRow_total() {
        return this.row_total;
    }

    public void setRownum(String rownum) {
        this.rownum = rownum;
    }

    public String getRownum() {
        return this.rownum;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScore() {
        return this.score;
    }


}
