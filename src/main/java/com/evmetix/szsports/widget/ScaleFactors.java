/*
 * Mutable pair of per-axis scale ratios returned by computeScale, both defaulting to 1.
 */
package com.evmetix.szsports.widget;

class ScaleFactors {
	float scaleX = 1;
	float scaleY = 1;
}
