/*
 * Holds one detection report record: the customer's personal details, booking and detection times,
 * venue name, the report itself, file key and order item id, plus paging counts. Every field is a
 * String set and read through its own accessor, and toString prints all fourteen fields in one
 * line.
 */
package com.evmetix.szsports.entities;

public class DetectReport8701007 {

   /**
    * birthday and the other dates and times are plain text; any date check or parsing is left to
    * the caller.
    */
   private String birthday;
   
   private String booking_date;
   
   private String cust_id;
   
   private String detect_report;
		   
   private String detect_time;
		   
   private String gender;
		   
   /**
    * mobile is kept as text, so leading zeros and a plus sign survive unchanged.
    */
   private String mobile;
		   
   private String name;
		   
   /**
    * pagecount and rowcount are text, so numeric use needs parsing; as Strings, "10" sorts before
    * "9".
    */
   private String pagecount;
		   
   private String rowcount;
		   
   private String stadium_name;
   
   private String items; //需要检测的项目
   
   /**
    * filekey is stored as given; nothing here builds a path or address from it.
    */
   private String filekey;
   
   private String orderitems_id;

   public String getOrderitems_id() {
	return orderitems_id;
}

public void setOrderitems_id(String orderitems_id) {
	this.orderitems_id = orderitems_id;
}

public String getFilekey() {
	return filekey;
}

public void setFilekey(String filekey) {
	this.filekey = filekey;
}

public String getItems() {
	return items;
}

public void setItems(String items) {
	this.items = items;
}

public void setBirthday(String birthday) {
      this.birthday = birthday;
   }

   public String getBirthday() {
      return birthday;
   }

   public void setBooking_date(String booking_date) {
      this.booking_date = booking_date;
   }

   public String getBooking_date() {
      return booking_date;
   }

   public void setCust_id(String cust_id) {
      this.cust_id = cust_id;
   }

   public String getCust_id() {
      return cust_id;
   }

   public void setDetect_report(String detect_report) {
      this.detect_report = detect_report;
   }

   public String getDetect_report() {
      return detect_report;
   }

   public void setDetect_time(String detect_time) {
      this.detect_time = detect_time;
   }

   public String getDetect_time() {
      return detect_time;
   }

   public void setGender(String gender) {
      this.gender = gender;
   }

   public String getGender() {
      return gender;
   }

   public void setMobile(String mobile) {
      this.mobile = mobile;
   }

   public String getMobile() {
      return mobile;
   }

   public void setName(String name) {
      this.name = name;
   }

   public String getName() {
      return name;
   }

   public void setPagecount(String pagecount) {
      this.pagecount = pagecount;
   }

   public String getPagecount() {
      return pagecount;
   }

   public void setRowcount(String rowcount) {
      this.rowcount = rowcount;
   }

   public String getRowcount() {
      return rowcount;
   }

   public void setStadium_name(String stadium_name) {
      this.stadium_name = stadium_name;
   }

   public String getStadium_name() {
      return stadium_name;
   }
/**
 * Concatenates the fields in declaration order; a null field prints as "null", so unset fields
 * never make this throw.
 */
@Override
public String toString() {
	return "DetectReport8701007 [birthday=" + birthday + ", booking_date="
			+ booking_date + ", cust_id=" + cust_id + ", detect_report="
			+ detect_report + ", detect_time=" + detect_time + ", gender="
			+ gender + ", mobile=" + mobile + ", name=" + name
			+ ", pagecount=" + pagecount + ", rowcount=" + rowcount
			+ ", stadium_name=" + stadium_name + ", items=" + items
			+ ", filekey=" + filekey + ", orderitems_id=" + orderitems_id + "]";
}
}
