/*
 * Reward notice dialog with four text lines, a close icon and one action button. Creating it
 * inflates the view and at once sends a query through SportsApi, whose result RequestResultHandler
 * handles; the caller sets the lines, the action's label and its listener.
 */
package com.evmetix.szsports.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmetix.szsports.R;
import com.evmetix.szsports.util.SportsApi;

public class RewardDialog extends Dialog {

	private TextView line1Text;
	private TextView line2Text;
	private TextView line3Text;
	private TextView line4Text;
	
	private ImageView closeButton;
	private Button actionButton;

	public RewardDialog(Context context) 
    {
        super(context, R.style.dialog_f);
        this.initView();
        // The query runs at construction, before the caller sets any text, so it starts whether or
        // not the dialog is ever shown.
        SportsApi.queryDeposits(context, 1, 1, new RequestResultHandler(this));

    }
	
    public void initView() 
    {
    	View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_reward, null);
    	
    	line1Text = (TextView) dialogView.findViewById(R.id.item_line1);
    	line2Text = (TextView) dialogView.findViewById(R.id.item_line2);
    	line3Text = (TextView) dialogView.findViewById(R.id.item_line3);
    	line4Text = (TextView) dialogView.findViewById(R.id.item_line4);

    	closeButton = (ImageView) dialogView.findViewById(R.id.btn_close);
    	actionButton = (Button) dialogView.findViewById(R.id.btn_check);
        
        // The close icon always dismisses the dialog; the action button has no listener until
        // setActionListener is called.
        closeButton.setOnClickListener(new CloseClickListener(this));
        
        super.setContentView(dialogView);
    }
    
    public void setActionListener(View.OnClickListener listener) {
		actionButton.setOnClickListener(listener);
    }

    public void setDismissListener(final DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }
	
    public void setTexts(String text1, String text2, String text3, String text4) {
    	line1Text.setText(text1);
    	line2Text.setText(text2);
    	line3Text.setText(text3);
    	line4Text.setText(text4);
    }
    
	/**
	 * true and false pick one of two fixed labels, hardcoded here rather than read from resources.
	 */
	public void setActionText(boolean viewed) {
		if (viewed)
			actionButton.setText("去看看");
		else
			actionButton.setText("马上领取");
	}
}
