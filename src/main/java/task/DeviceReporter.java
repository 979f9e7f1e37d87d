package task;

import android.content.Context;

import com.evmetix.szsports.entities.User;

/**
 * 与 report.DeviceReporter 同一任务:刷新登录用户的关注数、粉丝数并广播
 */
public class DeviceReporter extends report.DeviceReporter {

	public DeviceReporter(Context context, User user) {
		super(context, user);
	}

	public void execute() {
		a();
	}
}
