/*
 * Outer wrapper for SportsType, which pairs a dictionary id with display text. SportsType is
 * non-static, so creating one needs an enclosing instance.
 */
package com.evmetix.szsports.entities;

/**
 * 城市运动类型分类
 */
public class CitySportsSortAll {

	/**
	 * 运动类型(id为字典值,name为显示文字)
	 */
	public class SportsType {
		private String id;
		private String name;

		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
	}
}
