/*
 * Interface through which searchStadiums delivers parsed stadiums or an error message.
 */
package com.evmetix.szsports.util;

import com.evmetix.szsports.entities.StadiumEntity;

import java.util.List;

public interface StadiumSearchCallback {
	 public void onStadiumsLoaded(final List<StadiumEntity> stadiumEntities);
	 public void onError(String message);
}
