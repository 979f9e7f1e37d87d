/*
 * Carries one message record together with its reply data as a serializable bean of sixteen String
 * fields, each with a getter and setter. Setters store arguments unchanged and getters return
 * them, so unset fields read as null and no field is validated or converted. toString gives a
 * one-line dump for logging. equals and hashCode are those of Object, so two instances holding the
 * same id are still different objects in collections.
 */
package com.evmetix.szsports.entities;

import java.io.Serializable;

/*
 * 查询留言信息
 */
public class Resp7101802 implements Serializable {
    private String cust_name;// 用户名称

    private String name;//服务名称

    private String photokey;//服务图片

    /**
     * Fields tagged reply in their comments sit in the same flat object as the record's own
     * content, cust_id and id; nothing nests them.
     */
    private String add_datetime;//String 	是 	reply 	回复时间
    /**
     * agree_num and comment_num are counts held as text, so parse them before doing arithmetic.
     * For example, "9" + 1 in Java concatenates to "91", not 10.
     */
    private String agree_num;//String 	是 	reply 	回复点赞数
    private String comment_content;//String 	是 	reply 	回复评论内容
    private String comment_custid;//String 	是 	reply 	回复评论人ID
    private String comment_num;//String 	是 	reply 	回复评论数
    private String comment_time;//String 	是 	reply 	回复时间
    private String content;//String 	是 		评论内容
    private String cust_id;//String 	是 		创建人ID
    private String delflag;//String 	是 		逻辑删除
    /**
     * Stored as the raw string; callers must parse the JSON array themselves, and the field is
     * null when never set.
     */
    private String fileurls;//String 	是 		资源的Json地址数组
    private String id;//String 	是 		id
    private String node_id;//String 	是 		节点ID
    /**
     * Only the text is stored, and a value outside 0 and 1 is kept as given. Compare it with
     * equals rather than ==, since these are Strings.
     */
    private String agreed;//String	是	子段说明：0：不是1：是


    public String getAgreed() {
        return agreed;
    }

    public void setAgreed(String agreed) {
        this.agreed = agreed;
    }

    public String getCust_name() {
        return cust_name;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }

    public String getPhotokey() {
        return photokey;
    }

    public void setPhotokey(String photokey) {
        this.photokey = photokey;
    }

    public void setAdd_datetime(String add_datetime) {
        this.add_datetime = add_datetime;
    }

    public String getAdd_datetime() {
        return this.add_datetime;
    }

    public void setAgree_num(String agree_num) {
        this.agree_num = agree_num;
    }

    public String getAgree_num() {
        return this.agree_num;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getComment_content() {
        return this.comment_content;
    }

    public void setComment_custid(String comment_custid) {
        this.comment_custid = comment_custid;
    }

    public String getComment_custid() {
        return this.comment_custid;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getComment_num() {
        return this.comment_num;
    }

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

    public void setDelflag(String delflag) {
        this.delflag = delflag;
    }

    public String getDelflag() {
        return this.delflag;
    }

    public void setFileurls(String fileurls) {
        this.fileurls = fileurls;
    }

    public String getFileurls() {
        return this.fileurls;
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

    @Override
    public String toString() {
        // Builds the text by plain concatenation, so null fields print as the word null rather
        // than causing a failure.
        return "Resp85310006 [add_datetime=" + add_datetime + ", agree_num=" + agree_num + ", comment_content="
                + comment_content + ", comment_custid=" + comment_custid + ", comment_num=" + comment_num
                + ", comment_time=" + comment_time + ", content=" + content + ", cust_id=" + cust_id + ", delflag="
                + delflag + ", fileurls=" + fileurls + ", id=" + id + ", node_id=" + node_id + ", name=" + name
                + ", photokey=" + photokey + "]";
    }


}
