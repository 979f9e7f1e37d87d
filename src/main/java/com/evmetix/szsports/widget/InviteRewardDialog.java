/*
 * Dialog from the dialog_invite_reward layout that tells the user which rewards an invite earned.
 * Callers fill it with setInviteType, setGiftPacks and setRewards before calling show. show then
 * picks a message by invite type, appends each reward to rewardSummary, and writes the joined text
 * into the result view. rewardSummary is a comma-joined text that setGiftPacks may already have
 * started. Confirm and close clicks go only to listeners the caller supplies; this class wires
 * neither of them to dismiss.
 */
package com.evmetix.szsports.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmetix.szsports.R;
import com.evmetix.szsports.entities.Reward7301207;
import com.evmetix.szsports.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InviteRewardDialog extends Dialog{
	private ImageView closeButton;
	private ImageView confirmButton;
	private TextView resultView;
	private TextView headerView;
	private TextView messageView;

	private List<Reward7301207> rewards = new ArrayList<Reward7301207>();
	/**
	 * Held as text; only "1" and "2" change the message in show, and any other value leaves the
	 * layout's own text.
	 */
	private String inviteType = "1";
	/**
	 * Shared by setGiftPacks and show, each of which appends to it; nothing in this class clears
	 * it.
	 */
	private String rewardSummary = "";
	
	public InviteRewardDialog(Context context) {
		super(context,R.style.lotDialog);
		initView();
	}

	public void setRewards(List<Reward7301207> rewards)
	{
		this.rewards = rewards;
	}
	
	/**
	 * Gift packs (token, giftpack_title, giftpack_desc) are listed by title ahead of the rewards.
	 */
	public void setGiftPacks(List<Map<String, String>> giftPacks)
	{
		for (int i = 0; i < giftPacks.size(); i++) {
			if (i != 0) {
				rewardSummary += ",";
			}
			rewardSummary += giftPacks.get(i).get("giftpack_title");
		}
	}

	public void setInviteType(int inviteType)
	{
		this.inviteType = inviteType+"";
	}
	
	private void initView() {
		View view = this.getLayoutInflater().inflate(R.layout.dialog_invite_reward, null);

		closeButton = (ImageView) view.findViewById(R.id.closeButton);
		confirmButton = (ImageView) view.findViewById(R.id.checkIcon);
		headerView = (TextView) view.findViewById(R.id.layout_listview_headertxt);
		messageView = (TextView) view.findViewById(R.id.messageView);
		resultView = (TextView) view.findViewById(R.id.titleView);
		super.setContentView(view);
	}

	@Override
	public void show()
	{
		super.show();
		if (inviteType.equals("1")) {
			messageView.setText("邀请好友一起加入吧!");
		} else if(inviteType.equals("2")){
			messageView.setText("邀请好友越多,奖励越多!");
		}
		
		for (int i = 0; i < rewards.size(); i++) {
			Reward7301207 r = rewards.get(i);
			String reward = r.getReward_value();
			String assets_type = r.getAssets_type();
			String get_type = r.getGet_type();
			// A reward whose asset type is null or empty adds no text at all.
			if (assets_type != null && !"".equals(assets_type)) {
				if (reward != null && !"".equals(reward)) {
					// A non-numeric reward value makes parseDouble throw out of show. A numeric
					// value is rounded by CommonUtils.roundTwoDecimals and turned back into text.
					double value = Double.parseDouble(reward);
					reward =CommonUtils.roundTwoDecimals( value) + "";
				}
				if (i!=0) {
					rewardSummary+=",";
				}
				// Type 11 appends the value plus 元红包, 12 appends the value plus 元优惠券, and 99
				// appends the value plus 抽奖机会. Any other type appends nothing, and a non-integer
				// type makes parseInt throw.
				switch (Integer.parseInt(assets_type)) {
				case 11:
					rewardSummary += reward + "元"+"红包";
					break;
				case 12:
					rewardSummary += reward +"元"+"优惠券";
					break;
				case 99:
					rewardSummary += reward +"抽奖机会";
					break;
				}
			}
		}
		// Wraps the summary in fixed leading and trailing text. This runs after super.show, so the
		// text is filled in while the dialog is already showing.
		resultView.setText("获得" + rewardSummary + "奖励,奖励已放入您的账户！");
	}
	
	public void setConfirmListener(View.OnClickListener listener)
	{
		confirmButton.setOnClickListener(listener);
	}

	public void setCloseListener(View.OnClickListener listener)
	{
		closeButton.setOnClickListener(listener);
	}
}
