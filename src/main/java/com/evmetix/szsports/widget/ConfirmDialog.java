/*
 * Two-button confirmation dialog on the dialog_f style that shows a message with left and right
 * buttons. The constructor inflates the layout before filling in any text. Button listeners are
 * attached afterwards, and the dialog stays open unless a listener dismisses it.
 */
package com.evmetix.szsports.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evmetix.szsports.R;

public class ConfirmDialog extends Dialog {
	private TextView messageText;
	private Button rightButton;
	private Button leftButton;
	
	public ConfirmDialog(Context context, String title,String message, String leftText, String rightText) 
    {
        super(context, R.style.dialog_f);
        this.initView();
        messageText.setText(message);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
    }
    
    public void initView() 
    {
    	View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_confirm, null);
    	messageText = (TextView) dialogView.findViewById(R.id.content_txt);
    	// The left button is the layout's middle_btn and the right one its end_btn.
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
