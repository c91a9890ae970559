/*
 * Runs the owner's tick work on each timer run until the owner's count reaches 1000.
 */
package com.lanlevio.report;

import com.lanlevio.tools.TimerUtils;

import java.util.TimerTask;

/**
 * <p>类说明： 计数未达1000次时执行的定时任务</p>
 *
 */
final class ReportTimerTask extends TimerTask {

	final TickScheduler owner;

	ReportTimerTask(TickScheduler r1) {
		owner = r1;
	}

	@Override
	public final void run() {
		// From 1000 on, each run returns without work, and the task is not cancelled here.
		if (owner.tickCount < 1000) {
			TimerUtils.onTick(owner.tickTarget);
			TickScheduler.access$7500(owner);
			owner.tickCount = 1 + owner.tickCount;
			return;
		} else {
			return;
		}
	}
}
