/*
 * Draws its image as a circle. On each draw it crops the centre square of the bitmap, scales it to
 * the smaller view side, clips it to a circle in an offscreen ARGB bitmap and paints that at the
 * view's top-left corner. It replaces ImageView's normal drawing entirely, so scale type and
 * padding play no part. With no drawable it uses the launcher icon. The offscreen bitmap is
 * recycled when the view leaves its window.
 */
package com.evmetix.szsports.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evmetix.szsports.R;

public class CircleImageView extends ImageView {
    private Paint paint;
    private Bitmap circleBitmap;
    private Matrix scaleMatrix;
    private Paint borderPaint;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {

        int width = getWidth();
        int height = getHeight();
        // The drawable must be a BitmapDrawable or null; any other type makes this cast throw
        // ClassCastException.
        BitmapDrawable bd = (BitmapDrawable) getDrawable();
        Bitmap origional = null;
        if (bd == null)
        {
            origional = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_launcher);
        } else
        {
            origional = bd.getBitmap();
        }
        int oriWidth = origional.getWidth();
        int oriHeight = origional.getHeight();
        // Centre square example: a 300 by 200 bitmap has side 200 and is cut from x 50, y 0.
        int origionalMinValue = oriWidth <= oriHeight ? oriWidth : oriHeight;
        // 取原图中间的正方形
        Bitmap center = Bitmap.createBitmap(origional,
                    (oriWidth - origionalMinValue) / 2,
                   (oriHeight - origionalMinValue) / 2, origionalMinValue, origionalMinValue);
       
        int minValue = width <= height ? width : height;
        int radius = minValue / 2;
        scaleMatrix = new Matrix();
        // Example: a 100 by 120 view gives minValue 100 and radius 50, so a 200-pixel square is
        // scaled by 0.5.
        float scalValue = minValue * 1.0f
                / (origionalMinValue* 1.0f);
        scaleMatrix.postScale(scalValue, scalValue);
        Bitmap scaleBit = Bitmap.createBitmap(center, 0, 0,
                origionalMinValue, origionalMinValue, scaleMatrix, false);
        circleBitmap = Bitmap.createBitmap(minValue, minValue,
                Bitmap.Config.ARGB_8888);
        // 先画圆，再用SRC_ATOP只在圆内绘制图片
        Canvas c = new Canvas(circleBitmap);
        // The opaque circle must be drawn first: SRC_ATOP then keeps image pixels only where the
        // circle already has alpha, leaving the corners transparent.
        c.drawCircle(radius, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        c.drawBitmap(scaleBit, 0, 0, paint);
        canvas.drawBitmap(circleBitmap, 0, 0, null);
        // Reset so the next onDraw paints its circle normally rather than through SRC_ATOP.
        paint.setXfermode(null);
        // scaleBit is recycled unless it is the drawable's own bitmap, which happens when
        // createBitmap hands back its source for a square image at scale 1.
        if (scaleBit != origional)
            scaleBit.recycle();
        if (borderPaint != null)
            canvas.drawCircle(radius, radius, radius, borderPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Frees the last offscreen circle; a redraw after reattachment builds a new one in onDraw.
        super.onDetachedFromWindow();
        if (circleBitmap != null)
            circleBitmap.recycle();
    }

}
