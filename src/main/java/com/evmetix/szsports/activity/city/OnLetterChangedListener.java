/*
 * Callback that receives the index letter a side-bar touch moves to.
 */
package com.evmetix.szsports.activity.city;

public interface OnLetterChangedListener {

    public abstract void onLetterChanged(String letter);

}
