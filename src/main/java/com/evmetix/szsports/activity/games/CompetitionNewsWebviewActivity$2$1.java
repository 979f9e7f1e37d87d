package com.evmetix.szsports.activity.games;

import android.os.Message;

/**
 * Posted to the handler so the message is handled on the main thread.
 */
class CompetitionNewsWebviewActivity$2$1 implements Runnable {
	final  CompetitionNewsWebviewActivity$2 owner;
	private final Message message;

	CompetitionNewsWebviewActivity$2$1(CompetitionNewsWebviewActivity$2 owner,Message message) {
		this.owner = owner;
		this.message=message;
	}

	@Override
	public void run() {
		// dispatchMessage runs handleMessage at once in this runnable, which already runs on the
		// handler's thread.
		owner.activity.handler.dispatchMessage(message);
		}


}
