/*
 * Draws a single character into a 32 by 32 alpha-only bitmap and returns its pixels as 1024 bytes,
 * one coverage byte per pixel. The constructor builds a 30 px left-aligned paint and derives the
 * baseline from its font metrics. renderGlyph shares that paint and changes it for the duration of
 * one draw when a glyph is wide. getGlyphHash renders one fixed character and hashes the bytes
 * with Md5Utils.
 */
package mapcore;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.nio.ByteBuffer;

public class TextGlyphRenderer {
    private float baseline = 0.0F;
    private float xOffset = 0.0F;
    private Paint paint = null;

    public TextGlyphRenderer() {
        this.paint = createPaint(null, 30, 49);
        this.xOffset = 1.0F;
        // Fallback metrics, used only if reading the paint's font metrics throws.
        float descent = 7.3242188F;
        float ascent = -27.832031F;
        try {
            Paint.FontMetrics metrics = this.paint.getFontMetrics();
            descent = metrics.descent;
            ascent = metrics.ascent;
        } catch (Exception e) {
        }
        // Centers the text vertically in the 30 px cell, then adds 1.5 px; with the fallback
        // metrics ascent plus descent is -20.507812, giving 50.507812 / 2 + 1.5 = 26.753906.
        this.baseline = (30.0F - (ascent + descent)) / 2.0F + 1.0F + 0.5F;
    }

    public byte[] renderGlyph(int ch) {
        byte[] data = null;
        try {
            char[] chars = new char[1];
            chars[0] = ((char) ch);

            Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ALPHA_8);
            Canvas canvas = new Canvas(bitmap);

            // 32 by 32 pixels at one byte each fill exactly 1024 bytes, which copyPixelsToBuffer
            // writes into data through the wrapping buffer.
            data = new byte[1024];
            ByteBuffer buf = ByteBuffer.wrap(data);
            float len = this.paint.measureText(String.valueOf((char) ch));
            Paint.Align mode = this.paint.getTextAlign();
            // overshoot is how far the glyph's width goes past 30 px. Glyphs that overshoot by less
            // than 4 px are drawn as they are.
            float overshoot = len - 30.0f;
            if ((mode == Paint.Align.CENTER) || (overshoot < 4.0f)) {
                canvas.drawText(chars, 0, 1, this.xOffset, this.baseline, this.paint);
            } else {
                this.paint.setTextAlign(Paint.Align.CENTER);

                // Wide glyphs are shrunk by their overshoot and drawn centered. The original
                // alignment and text size are restored afterwards.
                float oldSize = this.paint.getTextSize();
                // For example, a glyph measured at 36 px overshoots by 6, so it is drawn at size
                // 24, centered at xOffset + 15.
                float fontSize = 30 - overshoot;
                this.paint.setTextSize(fontSize);
                canvas.drawText(chars, 0, 1, this.xOffset + 30 / 2.0f, this.baseline, this.paint);
                this.paint.setTextSize(oldSize);
                this.paint.setTextAlign(mode);
            }
            bitmap.copyPixelsToBuffer(buf);
            bitmap.recycle();
        } catch (Exception e) {
            // Any exception or out-of-memory error returns null instead of a partly filled array.
            data = null;
        } catch (OutOfMemoryError oom) {
            data = null;
        }
        return data;
    }

    private static Paint createPaint(String fontName, int textSize, int alignment) {
        TextPaint textPaint = new TextPaint();

        // Opaque white, so the alpha channel carries the full glyph coverage.
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);
        textPaint.setTypeface(Typeface.DEFAULT);

        // Alignment codes 49, 50 and 51 select left, right and center; any other value falls back
        // to left.
        switch (alignment) {
        case 49:
            textPaint.setTextAlign(Paint.Align.LEFT);
            break;
        case 50:
            textPaint.setTextAlign(Paint.Align.RIGHT);
            break;
        case 51:
            textPaint.setTextAlign(Paint.Align.CENTER);
            break;
        default:
            textPaint.setTextAlign(Paint.Align.LEFT);
        }
        return textPaint;
    }

    public String getGlyphHash() {
        // Returns null when rendering fails, otherwise the Md5Utils result for the 1024 rendered
        // bytes.
        byte[] data = renderGlyph(39640);
        if (data == null) {
            return null;
        }
        return Md5Utils.md5(data);
    }
}
