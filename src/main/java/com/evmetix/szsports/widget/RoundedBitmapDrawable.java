/*
 * Drawable that paints a bitmap through a clamped BitmapShader into a rounded rectangle inset by
 * the margin. The constructor takes the source rectangle from the bitmap minus the margin and
 * captures the scale type last set by RoundedBitmapDisplayer2.display. When bounds change,
 * onBoundsChange handles only the CROP scale type: it center-crops the bitmap to the inset bounds
 * through the shader matrix. draw fills innerBounds with that paint.
 */
package com.evmetix.szsports.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/**
 * Can display bitmap with rounded corners. <br/>
 * This implementation uses {@link BitmapShader} - it allows to use rounded
 * corners + scaling (crop center).
 * 
 */
public class RoundedBitmapDrawable extends Drawable {

	protected final float cornerRadius;
	protected final int margin;

	protected final BitmapShader shader;
	protected final RectF imageBounds;
	/**
	 * Assigned only in the CROP branch of onBoundsChange.
	 */
	protected final RectF innerBounds = new RectF();

	protected final Paint paint;
	/** The scale type of the view this drawable was made for, set by display() just before. */
	protected final ViewScaleType scaleType = RoundedBitmapDisplayer2.scaleType;


	public RoundedBitmapDrawable(Bitmap bitmap, int cornerRadius, int margin) {
		this.cornerRadius = cornerRadius;
		this.margin = margin;

		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// The source area excludes the margin on every side, e.g. a 100x80 bitmap with margin 5
		// gives 5,5 to 95,75, a 90x70 rectangle.
		imageBounds = new RectF(margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(shader);
		paint.setFilterBitmap(true);
		paint.setDither(true);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		
		Matrix m = new Matrix();
		if(scaleType==ViewScaleType.CROP){
			innerBounds.set(margin, margin, bounds.width() - margin, bounds.height() - margin);
			ScaleFactors s = RoundedBitmapDisplayer2.computeScale(imageBounds, innerBounds);
			// Taking the larger factor makes the bitmap cover both axes and cuts off the overflow.
			// Example: a 90x70 source into 190x90 inner bounds gives scaleX about 2.11 and scaleY
			// about 1.29. With scale 2.11 the image is about 190x148, so the else branch shifts it
			// by (90-148)/2, about -29, which centers it vertically.
			float scale = Math.max(s.scaleX, s.scaleY);
			m.setScale(scale, scale);
			// The axis with the smaller factor is the one that overflows, so only that axis is
			// shifted to center it; the other already fits.
			if(s.scaleX<s.scaleY){
				m.postTranslate((innerBounds.width()-scale*imageBounds.width())/2,0);
			}else{
				m.postTranslate(0,(innerBounds.height()-scale*imageBounds.height())/2);
			}
			shader.setLocalMatrix(m);
		}
		
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRoundRect(innerBounds, cornerRadius, cornerRadius, paint);
	}

	@Override
	public int getOpacity() {
		// The rounded corners leave transparent pixels, so the drawable reports itself as
		// translucent.
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}
}
