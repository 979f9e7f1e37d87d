/*
 * Holds one configurable input field as a plain bean. It carries a label, type, bounds and a
 * required marker, all kept as text, plus a nested list of dictionary entries the field may draw
 * its values from. Every scalar is a String with a public getter and setter, so any parsing or
 * validation of bounds or flags falls to the code that reads them. Beyond storage, the class does
 * only two things: the list accessor never hands back null, and toString prints every field,
 * including each list entry.
 */
package com.evmetix.szsports.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field therefore makes instances serialized before the change unreadable.
 */
public class ParticipateConfig implements Serializable{
	private String remark;
	public void setRemark(String remark){
		this.remark = remark;
	}
	public String getRemark(){
		return this.remark;
	}
	private String parameter_type;
	public void setParameter_type(String parameter_type){
		this.parameter_type = parameter_type;
	}
	public String getParameter_type(){
		return this.parameter_type;
	}
	private String input_type;
	public void setInput_type(String input_type){
		this.input_type = input_type;
	}
	public String getInput_type(){
		return this.input_type;
	}
	/**
	 * Stored as text, like input_min. A numeric range check must parse both, and a blank or
	 * non-numeric value is not rejected here.
	 */
	private String input_max;
	public void setInput_max(String input_max){
		this.input_max = input_max;
	}
	public String getInput_max(){
		return this.input_max;
	}
	private String dictionary_code;
	public void setDictionary_code(String dictionary_code){
		this.dictionary_code = dictionary_code;
	}
	public String getDictionary_code(){
		return this.dictionary_code;
	}
	private String node_id;
	public void setNode_id(String node_id){
		this.node_id = node_id;
	}
	public String getNode_id(){
		return this.node_id;
	}
	private String id;
	public void setId(String id){
		this.id = id;
	}
	public String getId(){
		return this.id;
	}
	private String category_name;
	public void setCategory_name(String category_name){
		this.category_name = category_name;
	}
	public String getCategory_name(){
		return this.category_name;
	}
	private String input_min;
	public void setInput_min(String input_min){
		this.input_min = input_min;
	}
	public String getInput_min(){
		return this.input_min;
	}
	/**
	 * Kept as a String, so which values count as true is set by whatever fills it. Nothing here
	 * converts or checks it.
	 */
	private String ismust;
	public void setIsmust(String ismust){
		this.ismust = ismust;
	}
	public String getIsmust(){
		return this.ismust;
	}
	private String use_dictionary;
	public void setUse_dictionary(String use_dictionary){
		this.use_dictionary = use_dictionary;
	}
	public String getUse_dictionary(){
		return this.use_dictionary;
	}
	private String category_en;
	public void setCategory_en(String category_en){
		this.category_en = category_en;
	}
	public String getCategory_en(){
		return this.category_en;
	}
	private String str_limit;
	public void setStr_limit(String str_limit){
		this.str_limit = str_limit;
	}
	public String getStr_limit(){
		return this.str_limit;
	}
	private String $$hashKey;
	public void set$$hashKey(String $$hashKey){
		this.$$hashKey = $$hashKey;
	}
	public String get$$hashKey(){
		return this.$$hashKey;
	}
    /**
     * Starts as an empty ArrayList, so a freshly built instance yields a modifiable empty list
     * rather than null.
     */
    private List<Dictionary_list> dictionary_list = new ArrayList<Dictionary_list>();
    /**
     * Accepts null and stores it. The getter then covers for the null, but toString will print the
     * word null for the list.
     */
    public void setDictionary_list(List<Dictionary_list> dictionary_list){
        this.dictionary_list = dictionary_list;
    }
    /**
     * When the field is null, each call returns a new empty list that is not stored. Entries added
     * to that result are lost, so use the setter to attach entries in that case.
     */
    public List<Dictionary_list> getDictionary_list(){
        return dictionary_list != null ? dictionary_list : new ArrayList<Dictionary_list>();
    }
	/**
	 * The output includes the nested list, whose elements print through Dictionary_list.toString.
	 * Its length therefore grows with the number of entries.
	 */
	@Override
	public String toString() {
		return "ParticipateConfig [remark=" + remark + ", parameter_type=" + parameter_type + ", input_type="
				+ input_type + ", input_max=" + input_max + ", dictionary_code=" + dictionary_code + ", node_id="
				+ node_id + ", id=" + id + ", category_name=" + category_name + ", input_min=" + input_min + ", ismust="
				+ ismust + ", use_dictionary=" + use_dictionary + ", category_en=" + category_en + ", str_limit="
				+ str_limit + ", $$hashKey=" + $$hashKey + ", dictionary_list=" + dictionary_list + "]";
	}
	/**
	 * One allowed value of a dictionary-backed field, nested so it travels with its parent in the
	 * same payload. It is Serializable, so a parent whose list holds entries can be serialized
	 * along with them.
	 */
	public static class Dictionary_list implements Serializable{

		/**
		 * The entry's fields follow the parent's plain-bean style: every value is a String and
		 * nothing is parsed or validated.
		 */
		private String cval;
		public void setCval(String cval){
			this.cval = cval;
		}
		public String getCval(){
			return this.cval;
		}
		private String is_meta;
		public void setIs_meta(String is_meta){
			this.is_meta = is_meta;
		}
		public String getIs_meta(){
			return this.is_meta;
		}
		private String item_en;
		public void setItem_en(String item_en){
			this.item_en = item_en;
		}
		public String getItem_en(){
			return this.item_en;
		}
		private String audit_flag;
		public void setAudit_flag(String audit_flag){
			this.audit_flag = audit_flag;
		}
		public String getAudit_flag(){
			return this.audit_flag;
		}
		private String id;
		public void setId(String id){
			this.id = id;
		}
		public String getId(){
			return this.id;
		}
		private String ival;
		public void setIval(String ival){
			this.ival = ival;
		}
		public String getIval(){
			return this.ival;
		}
		private String category;
		public void setCategory(String category){
			this.category = category;
		}
		public String getCategory(){
			return this.category;
		}
		private String mdl_id;
		public void setMdl_id(String mdl_id){
			this.mdl_id = mdl_id;
		}
		public String getMdl_id(){
			return this.mdl_id;
		}
		private String item;
		public void setItem(String item){
			this.item = item;
		}
		public String getItem(){
			return this.item;
		}
		private String category_en;
		public void setCategory_en(String category_en){
			this.category_en = category_en;
		}
		public String getCategory_en(){
			return this.category_en;
		}
		private String modify_oper;
		public void setModify_oper(String modify_oper){
			this.modify_oper = modify_oper;
		}
		public String getModify_oper(){
			return this.modify_oper;
		}
		private String photokey;
		public void setPhotokey(String photokey){
			this.photokey = photokey;
		}
		public String getPhotokey(){
			return this.photokey;
		}
		/**
		 * A timestamp kept as an unparsed string. Sorting or comparing entries by it needs
		 * conversion with a known format first.
		 */
		private String modify_time;
		public void setModify_time(String modify_time){
			this.modify_time = modify_time;
		}
		public String getModify_time(){
			return this.modify_time;
		}
		private String $$hashKey;
		public void set$$hashKey(String $$hashKey){
			this.$$hashKey = $$hashKey;
		}
		public String get$$hashKey(){
			return this.$$hashKey;
		}
		/**
		 * Prints every field of the entry. It runs once for each element when the parent's
		 * toString prints its list.
		 */
		@Override
		public String toString() {
			return "Dictionary_list [cval=" + cval + ", is_meta=" + is_meta + ", item_en=" + item_en + ", audit_flag="
					+ audit_flag + ", id=" + id + ", ival=" + ival + ", category=" + category + ", mdl_id=" + mdl_id
					+ ", item=" + item + ", category_en=" + category_en + ", modify_oper=" + modify_oper + ", photokey="
					+ photokey + ", modify_time=" + modify_time + ", $$hashKey=" + $$hashKey + "]";
		}
	}
}
