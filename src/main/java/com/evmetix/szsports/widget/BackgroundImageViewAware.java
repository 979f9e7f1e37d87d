/*
 * Lets the Universal Image Loader draw a loaded image as an ImageView's background instead of its
 * source image. Both setters act only on the main thread and while the reference still holds the
 * view; otherwise they return false, so the loader knows nothing was set.
 */
package com.evmetix.szsports.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class BackgroundImageViewAware extends ImageViewAware {

	public BackgroundImageViewAware(ImageView imageView) {
		this(imageView, true);
	}
	
	public BackgroundImageViewAware(ImageView view, boolean checkActualViewSize) {
		super(view, checkActualViewSize);
	}
	
	@Override
	public boolean setImageBitmap(Bitmap bitmap) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			final ImageView imageView = (ImageView) viewRef.get();
			if (imageView != null) {
				imageView.setBackground(new BitmapDrawable(bitmap));
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean setImageDrawable(Drawable drawable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			final View view = viewRef.get();
			if (view != null) {
				setImageDrawableInto(drawable, view);
				return true;
			}
		}
		return false;
	}
	
	@Override
	protected void setImageDrawableInto(Drawable drawable, View view) {
		final ImageView imageView = (ImageView) view;
		imageView.setBackground(drawable);
		// Animated drawables are started here, since an AnimationDrawable does not run its frames
		// until start() is called.
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).start();
		}
	}
	
}
