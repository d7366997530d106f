/** Stand-in for Bukkit: a scheduled task; a cancelled one does not run. */
package org.bukkit.scheduler;

public class BukkitTask implements Runnable {
	private final Runnable task;
	private volatile boolean cancelled;

	BukkitTask(Runnable task) {
		this.task = task;
	}

	public void cancel() {
		this.cancelled = true;
	}

	@Override
	public void run() {
		if (!this.cancelled) {
			this.task.run();
		}
	}
}
