/*
 * One-shot timer task made by Facade.setScheduleTimer when duration is not positive: it runs the
 * callback stored under taskId, then cancels the Timer it was given.
 */
package com.pelbedor;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

class DelayScheduleTask extends TimerTask {
	
	DelayScheduleTask(Facade facade,
			Context context, String taskId, Timer timer) {
		this.facade = facade;
		this.context = context;
		this.taskId = taskId;
		this.timer = timer;
	}

	final Facade facade;
	private final Context context;
	private final String taskId;
	private final Timer timer;

	@Override
	public void run() {
		facade.doSchedule(context, taskId);
		// A one-shot task is done: its timer's thread ends.
		timer.cancel();
	}
}
