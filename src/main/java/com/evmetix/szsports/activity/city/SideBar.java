/*
 * A vertical index strip that draws A to Z and # in equal-height rows and reports the letter under
 * the user's finger. During a touch, the y position is mapped to a row; only when the row changes
 * are the listener notified, the letter shown in the hint view and the row highlighted. Lifting
 * the finger clears the selection, hides the hint and removes the background. setTextView also
 * reads the screen width, so it must be called for the text size to follow the screen.
 */
package com.evmetix.szsports.activity.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evmetix.szsports.QSportsApplication;
import com.evmetix.szsports.R;
import com.evmetix.szsports.util.UiUtils;

public class SideBar extends View {
    /* A-Z在侧边Bar中的顺序 */
    public static String[] LETTERS = {

    "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",

    "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",

    "Y", "Z", "#" };

    private TextView hintView;

    private Paint paint = new Paint();

    private OnLetterChangedListener listener;

    /**
     * -1 means no row is highlighted; it is reset on every touch release.
     */
    private int selectedIndex = -1;

    private int screenWidth;

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context) {
        super(context);
    }

    public void setTextView(TextView hintView) {
        this.hintView = hintView;
        screenWidth=UiUtils.getScreenWidth(QSportsApplication.getInstance());
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        int height = getHeight();

        int width = getWidth();

        // Integer division can leave unused space at the bottom; each letter's baseline sits at
        // the bottom of its row, so a height of 540 gives rows of 20 and B is drawn at y 40.
        int singleHeight = height / LETTERS.length;

        

        for (int i = 0; i < LETTERS.length; i++) {

            paint.setColor(Color.rgb(33, 65, 98));

            paint.setTypeface(Typeface.DEFAULT_BOLD);

            paint.setAntiAlias(true);
            // Sizes are chosen only for these widths; any other width below 720, or a width never
            // read, keeps the Paint's default text size.
            if (screenWidth==240||screenWidth==320)
                paint.setTextSize(20f);
            else if (screenWidth==480)
                paint.setTextSize(25f);
            else if (screenWidth==600)
                paint.setTextSize(30f);
            else if (screenWidth>=720)
                paint.setTextSize(40f);

            if (i == selectedIndex) {

                paint.setColor(Color.parseColor("#3399ff"));

                paint.setFakeBoldText(true);

            }

            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;

            float yPos = singleHeight * i + singleHeight;

            canvas.drawText(LETTERS[i], xPos, yPos, paint);

            // Resetting clears the highlight color and fake bold, so only the selected row is
            // drawn that way.
            paint.reset();

        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        final int action = event.getAction();

        final float y = event.getY();

        final int lastIndex = selectedIndex;

        final OnLetterChangedListener listener = this.listener;

        // Maps y to a row; y 110 on a height of 540 gives 110/540*27 = 5.5, truncated to 5, letter
        // F.
        final int newIndex = (int) (y / getHeight() * LETTERS.length);

        switch (action) {

        case MotionEvent.ACTION_UP:

            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            selectedIndex = -1;

            invalidate();

            if (hintView != null) {

                hintView.setVisibility(View.INVISIBLE);

            }

            break;

        default:

            setBackgroundResource(R.drawable.sidebar_bk);

            // The listener and hint fire only when the row changes, and rows outside the letter
            // range are ignored.
            if (lastIndex != newIndex) {

                if (newIndex >= 0 && newIndex < LETTERS.length) {

                    if (listener != null) {

                        listener.onLetterChanged(LETTERS[newIndex]);

                    }

                    if (hintView != null) {

                        hintView.setText(LETTERS[newIndex]);

                        hintView.setVisibility(View.VISIBLE);

                    }

                    selectedIndex = newIndex;

                    invalidate();

                }

            }

            break;

        }

        // Returning true consumes every event, so the strip receives the whole gesture.
        return true;

    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {

        this.listener = listener;

    }

}
