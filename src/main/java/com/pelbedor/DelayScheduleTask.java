package com.pelbedor;

import android.content.Context;

import java.util.TimerTask;

class DelayScheduleTask extends TimerTask {
	
	DelayScheduleTask(Facade facade,
			Context context, String taskId) {
		this.facade = facade;
		this.context = context;
		this.taskId = taskId;
	}

	final Facade facade;
	private final Context context;
	private final String taskId;

	@Override
	public void run() {
		// The callback is looked up by taskId when the task runs, so a cancelled id does nothing.
		facade.doSchedule(context, taskId);
	}
}
