/*
 * Builds a dialog from the dialog_invite layout in its constructor, with a title, a message and a
 * check icon whose image switches between a checked and an unchecked drawable. initView runs
 * before any setter can be called, and every setter depends on the views it finds. The close icon
 * dismisses the dialog. Clicks on the check icon go only to the listener the caller supplies.
 */
package com.evmetix.szsports.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmetix.szsports.R;

public class InviteDialog extends Dialog{

	private ImageView closeButton;
	private ImageView checkIcon;

	private TextView headerView;
	private TextView messageView;
	private TextView titleView;
		
	public InviteDialog(Context context) {
		super(context,R.style.lotDialog);
		initView();
	}

	private void initView()
	{
		View view = this.getLayoutInflater().inflate(R.layout.dialog_invite, null);
		
		closeButton = (ImageView) view.findViewById(R.id.closeButton);
		checkIcon = (ImageView) view.findViewById(R.id.checkIcon);
		headerView = (TextView) view.findViewById(R.id.layout_listview_headertxt);
		messageView = (TextView) view.findViewById(R.id.messageView);
		titleView = (TextView) view.findViewById(R.id.titleView);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		super.setContentView(view);
	}

	/**
	 * Replaces any earlier listener on the icon; a click does not change the icon's image by
	 * itself, only setChecked does.
	 */
	public void setIconClickListener(View.OnClickListener listener)
	{
		checkIcon.setOnClickListener(listener);
	}
	
	public void setTexts(String title,String message)
	{
		titleView.setText(title);
		messageView.setText(message);	
	}
	
	public void setChecked(boolean checked)
	{
		if(checked)
		{
			checkIcon.setImageResource(R.drawable.lot_checkbox_checked);
		}else
		{
			checkIcon.setImageResource(R.drawable.lot_checkbox_unchecked);
		}
	}
	
}
