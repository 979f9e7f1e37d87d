/*
 * Pairs a picture's id and path with its decoded Bitmap and the ImageView that shows it.
 */
package com.evmetix.szsports.entities;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ChuangguanDetialPicture {

	public Bitmap getPictureBitmap() {
		return pictureBitmap;
	}

	public void setPictureBitmap(Bitmap pictureBitmap) {
		this.pictureBitmap = pictureBitmap;
	}

	public ImageView getImg() {
		return img;
	}

	public void setImg(ImageView img) {
		this.img = img;
	}

	public String getPtId() {
		return ptId;
	}

	public void setPtId(String ptId) {
		this.ptId = ptId;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	/**
	 * pictureBitmap is package-private and img is public, so code can bypass the accessors and
	 * read or replace them directly.
	 */
	Bitmap pictureBitmap;
	public ImageView img;
	private String ptId;
	private String photoPath;
	
}
