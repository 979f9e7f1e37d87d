/*
 * Raw Comparator that orders Resp6001204 items by ascending getIval through Integer.valueOf; an
 * argument of any other type throws ClassCastException at the cast.
 */
package com.evmetix.szsports.util;

import com.evmetix.szsports.entities.Resp6001204;

import java.util.Comparator;

class IvalComparator2 implements Comparator {
	
	public int compare(Object leftObj, Object rightObj) {
		return compareItems((Resp6001204) leftObj, (Resp6001204) rightObj);
	}
	
	public int compareItems(Resp6001204 left, Resp6001204 right) {
		return Integer.valueOf(left.getIval()).compareTo(Integer.valueOf(right.getIval()));
	}
}
