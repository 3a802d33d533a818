/*
 * Runs commands one at a time. A worker thread hands the queue head to a single-thread executor,
 * then waits until success() removes the head or error() wakes it to run the same head again. A
 * failing command is retried every second with no limit, and everything queued behind it waits.
 */
package com.lge.lightingble.data.executor;

import com.lge.lightingble.domain.executor.LmcThreadExecutor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class LmcExecutor implements LmcThreadExecutor {

    private static final String TAG = LmcExecutor.class.getName();

    private final BlockingQueue<Runnable> workQueue;
    private final Thread workQueueThread;
    private ExecutorService runnableExecutor;

    public LmcExecutor() {
        this.workQueue = new LinkedBlockingQueue<>();
        this.workQueueThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        synchronized (workQueue) {
                            while (workQueue.isEmpty()) {
                                workQueue.wait();
                            }
                        }

                        synchronized (workQueue) {
                            // Dispatch and wait share one locked block, so a quick success()
                            // cannot notify before the worker is waiting.
                            runnableExecutor.execute(workQueue.peek());
                            workQueue.wait();
                        }
                    } catch (InterruptedException interruptedException) {
                    }
                }
            }
        });
        workQueueThread.start();
    }

    @Override
    public synchronized void execute(Runnable command) {
        // Recreated on demand, so commands run again after terminate() shut the old executor down.
        if (runnableExecutor == null || runnableExecutor.isShutdown()) {
            runnableExecutor = Executors.newSingleThreadExecutor();
        }
        synchronized (workQueue) {
            // work queue 가 비어있을때만 내부 스레드 실행 (notify)
            if (workQueue.isEmpty()) {
                workQueue.add(command);
                workQueue.notifyAll();
            } else {
                workQueue.add(command);
            }
        }
    }

    @Override
    public void success() {
        synchronized (workQueue) {
            // work queue 가 없어도 남은 작업을 실행하도록 한다.
            workQueue.poll();
            workQueue.notifyAll();
        }
    }

    @Override
    public void error() {
        synchronized (workQueue) {
            try {
                // The sleep holds the queue lock, so the retry delay also blocks execute() and
                // success() callers.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The head was not removed, so the woken worker runs the same command again.
            workQueue.notifyAll();
        }
    }

    @Override
    public synchronized boolean terminate() {
        synchronized (workQueue) {
            // The worker catches the interrupt and loops on, so it survives termination and waits
            // for new commands.
            workQueueThread.interrupt();
            workQueue.clear();
            if (runnableExecutor != null)
                runnableExecutor.shutdownNow();
        }
        return (workQueue.size() == 0);
    }
}
