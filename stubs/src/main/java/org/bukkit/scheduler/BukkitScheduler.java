/**
 * Stand-in for Bukkit: async tasks wait for the server's next tick, which starts each on a worker
 * thread, so a task never runs before the command that scheduled it has returned.
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<BukkitTask> waiting = new ArrayList<BukkitTask>();
	private final List<Thread> workers = new ArrayList<Thread>();

	public synchronized BukkitTask runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
		BukkitTask scheduled = new BukkitTask(task);
		this.waiting.add(scheduled);
		return scheduled;
	}

	public synchronized void tick() {
		for (BukkitTask task : this.waiting) {
			Thread worker = new Thread(task);
			this.workers.add(worker);
			worker.start();
		}
		this.waiting.clear();
	}

	/** Waits until every task started so far has ended. */
	public synchronized void await() throws InterruptedException {
		for (Thread worker : this.workers) {
			worker.join();
		}
		this.workers.clear();
	}
}
