/*
 * Callback interface that carries only the index of the selection.
 */
package com.evmetix.szsports.widget;

/**
 *按照索引选择的界面事件监听器，通常用于页之间的切换
 */
public interface OnIndexSelectedListener {
    public void onIndexSelected(int indexPos);
}
