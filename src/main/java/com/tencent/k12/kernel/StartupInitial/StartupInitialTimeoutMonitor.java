/*
 * Runs a repeating timer on a single background thread and can stop itself after a given number of
 * ticks. start cancels any running timer, then schedules a StartupTimeoutRunnable at a fixed rate,
 * in milliseconds, with the listener and the count. onTick counts ticks and terminates once the
 * count is reached. terminate shuts the executor down and resets the count.
 */
package com.tencent.k12.kernel.StartupInitial;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StartupInitialTimeoutMonitor {
  public static final int UNLIMITED_COUNT = -1;
  public static final int DEFAULT_COUNT = 0;

  /**
   * Null whenever no timer is running; start and terminate are the only code that changes it.
   */
  private ScheduledExecutorService executor = null;
  /**
   * Counts ticks only for limited runs; terminate resets it to DEFAULT_COUNT.
   */
  private int tickCount = 0;

  /**
   * 开启定时器
   *
   * @param initialDelay 第一次启动的间隔
   * @param period       执行任务的时间周期
   * @param maxCount     注册的Runnable执行的总次数
   */
  public void start(int initialDelay, int period, int maxCount, ITimeoutListener listener) {
    // Calling start again replaces the old timer, so only one schedule is ever active.
    if (this.executor != null) {
      this.terminate();
    }
    // One thread, so ticks never overlap.
    this.executor = Executors.newSingleThreadScheduledExecutor();
    this.executor.scheduleAtFixedRate(
            new StartupTimeoutRunnable(this, listener, maxCount),
            initialDelay,
            period,
            TimeUnit.MILLISECONDS);
  }

  // 内部处理onTick自增计数
  final void onTick(int maxCount) {
    // UNLIMITED_COUNT skips counting, so such a timer stops only through terminate.
    if (maxCount == UNLIMITED_COUNT) {
      return;
    }

    ++this.tickCount;

    // With maxCount 3, the third tick brings the count to 3 and shuts the timer down.
    if (this.tickCount >= maxCount) {
      this.terminate();
    }
  }

  public void terminate() {
    if (this.executor != null) {
      // shutdownNow also interrupts a tick that is running at that moment.
      this.executor.shutdownNow();
      this.executor = null;
      this.tickCount = DEFAULT_COUNT;
    }
  }

  public boolean isTerminate() {
    // True before any start and after terminate, since both leave the executor null and the count
    // at zero.
    return this.executor == null && this.tickCount == DEFAULT_COUNT;
  }

  public interface ITimeoutListener {
    void onTimeout();

  }
}
