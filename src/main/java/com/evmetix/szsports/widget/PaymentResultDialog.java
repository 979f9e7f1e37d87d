/*
 * Dialog from the dialog_layout_payment_result layout that shows a payment result header, an
 * amount and a currency unit, with confirm and close controls whose click handling the caller
 * supplies. initView runs from the constructor and finds every view, so the listener setters and
 * showAmount can be used any time after construction. setDismissListener only forwards to Dialog's
 * own dismiss listener.
 */
package com.evmetix.szsports.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmetix.szsports.R;

public class PaymentResultDialog extends Dialog {

	private TextView headerView;
	private TextView unitView;
	private TextView confirmButton;
	private ImageView closeButton;
	private TextView amountView;
	private TextView noteView;
	
	
	public PaymentResultDialog(Context context) {
		super(context, R.style.lotDialog);
		initView();
	}

	/**
	 * Public, so calling it again inflates a fresh layout and replaces the content view and every
	 * field, which leaves listeners attached to the old views behind.
	 */
	public void initView() {
		 View view =this.getLayoutInflater().inflate(R.layout.dialog_layout_payment_result, null);
		 headerView =  (TextView) view.findViewById(R.id.txtPayResult);
		 amountView =  (TextView) view.findViewById(R.id.txtAmount);
		 unitView =  (TextView) view.findViewById(R.id.txtUnit);
		 noteView =  (TextView) view.findViewById(R.id.txtNote);
		 closeButton = (ImageView) view.findViewById(R.id.btnClose);
		 confirmButton = (TextView) view.findViewById(R.id.txtConfirm); 
		 super.setContentView(view);
	}

	public void setConfirmListener(View.OnClickListener listener)
	{
		confirmButton.setOnClickListener(listener);
	}

	public void setCloseListener(View.OnClickListener listener)
	{
		closeButton.setOnClickListener(listener);
	}
	
	public void setDismissListener(DialogInterface.OnDismissListener listener)
	{
		super.setOnDismissListener(listener);
	}
	
	/**
	 * Shows the header, amount and unit and hides the note, then sets the unit's
	 * text.
	 */
	public void showAmount(String amount)
	{
		headerView.setVisibility(View.VISIBLE);
		amountView.setVisibility(View.VISIBLE);
		unitView.setVisibility(View.VISIBLE);
		amountView.setText(amount);
		// The note is hidden whenever an amount is shown, and nothing in this class makes it
		// visible again.
		noteView.setVisibility(View.GONE);
		// The unit is fixed to the yuan sign whatever amount string is passed.
		unitView.setText("￥");
	}
	
	
}
