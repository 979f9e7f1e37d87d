/*
 * Dialog on the dialog_f style with an optional title, a message, and left and right buttons. The
 * constructor inflates the layout first and then fills it; a null or empty title hides the title
 * view instead of leaving it blank. Button listeners are attached afterwards, and the dialog stays
 * open unless a listener dismisses it.
 */
package com.evmetix.szsports.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evmetix.szsports.R;

public class TwoButtonDialog extends Dialog {
	private TextView titleText;
	private TextView messageText;
	private Button rightButton;
	private Button leftButton;
	
	public TwoButtonDialog(Context context, String title,String message, String leftText, String rightText) 
    {
        super(context, R.style.dialog_f);
        this.initView();
        if(title!=null&&!"".equals(title)){
            titleText.setText(title);
        }else{
        	titleText.setVisibility(View.GONE);
        }
        messageText.setText(message);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
    }
    
    public void initView() 
    {
    	View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_two_button_confirm, null);

    	titleText = (TextView) dialogView.findViewById(R.id.dialog_title_two_button);
    	messageText = (TextView) dialogView.findViewById(R.id.content_txt);
    	// The left button is the layout's middle_btn and the right one its end_btn, the same ids
    	// ConfirmDialog uses.
    	leftButton = (Button) dialogView.findViewById(R.id.middle_btn);

    	rightButton = (Button) dialogView.findViewById(R.id.end_btn);
        super.setContentView(dialogView);
    }
    
    public void setRightListener(View.OnClickListener listener) {
		rightButton.setOnClickListener(listener);
    }
    public void setLeftListener(View.OnClickListener listener) {
    	leftButton.setOnClickListener(listener);
    }

}
