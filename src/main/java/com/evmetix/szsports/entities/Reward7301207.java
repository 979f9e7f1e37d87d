/*
 * Holds eight String fields, each set and read through a plain accessor pair, with toString
 * listing all of them. Values are stored as given; the codes described on assets_type, get_type
 * and operate_type are not checked, so any text set is returned unchanged.
 */
package com.evmetix.szsports.entities;

public class Reward7301207 {
	/** 
	* @Fields assets_type : 资产类型
	1、会员绩效
	2、积分积分
	3、乐学豆
	4、帖子 
	*/
	private String  assets_type;					//资产类型
	/**
	 * 图片key
	 */
    private String photokey;
    
	//奖励标题
	private String reward_title;
	
	//赠送、消费数值
	private String reward_value;
	
	//获取方式,1现金消费　2 在线支付
	private String get_type;
	
	//获取对象ID
	private String object_id;
	
	/**
	 * 场景
	 */
    private String scenes_for;
    
    /**
     * 操作类型:1奖励2消费
     */
    private String operate_type;
	
	/**
	 * Returned as stored; object_id, like the other fields, has no default, so an unset value
	 * reads back as null.
	 */
	public String getObject_id() {
		return object_id;
	}

	public void setObject_id(String object_id) {
		this.object_id = object_id;
	}

	public String getScenes_for() {
		return scenes_for;
	}

	public void setScenes_for(String scenes_for) {
		this.scenes_for = scenes_for;
	}

	public String getOperate_type() {
		return operate_type;
	}

	public void setOperate_type(String operate_type) {
		this.operate_type = operate_type;
	}

	public String getGet_type() {
		return get_type;
	}

	public void setGet_type(String get_type) {
		this.get_type = get_type;
	}

	public void setAssets_type(String assets_type){
		this.assets_type = assets_type;
	}

	public String getAssets_type(){
		return assets_type;
	}

	public void setPhotokey(String photokey){
		this.photokey = photokey;
	}

	public String getPhotokey(){
		return photokey;
	}
	
	public void setReward_title(String reward_title){
		this.reward_title = reward_title;
	}

	public String getReward_title(){
		return reward_title;
	}
	
	public void setReward_value(String reward_value){
		this.reward_value = reward_value;
	}

	public String getReward_value(){
		return reward_value;
	}

	@Override
	public String toString() {
		// Reads the fields directly and prints each of the eight once, in declaration order, so
		// unset fields show as "null".
		return "Reward7301207 [assets_type=" + assets_type 
				+ ", photokey=" + photokey
				+ ", reward_title=" + reward_title 
				+ ", reward_value=" + reward_value
				+ ", get_type=" + get_type
				+ ", object_id=" + object_id
				+ ", scenes_for="
				+ scenes_for + ", operate_type=" + operate_type + "]";
	}
	
	
}
