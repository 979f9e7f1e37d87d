/*
 * Empty interface that declares no methods for its implementers.
 */
package com.evmetix.szsports.widget;

public interface Marker2 {}
