/*
 * Passes commands one at a time through a queue. A worker thread sends the head to a single-thread
 * executor and blocks on the queue until the outcome is reported. success() drops the head so the
 * next command runs. error() keeps it and reruns it after one second, so a command that keeps
 * failing holds back the rest.
 */
package com.lge.lightingble.data.executor;

import com.lge.lightingble.domain.executor.NotifyThreadExecutor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class NotifyExecutor implements NotifyThreadExecutor {

    private static final String TAG = NotifyExecutor.class.getName();

    private final BlockingQueue<Runnable> workQueue;
    private final Thread workQueueThread;
    private ExecutorService runnableExecutor;

    // 생성자
    public NotifyExecutor() {
        this.workQueue = new LinkedBlockingQueue<>();
        this.workQueueThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // Waiting for a command, dispatching it and waiting for its outcome share
                        // one locked block, so no notify can slip in between.
                        synchronized (workQueue) {
                            while (workQueue.isEmpty()) {
                                workQueue.wait();
                            }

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

    // 명령어 전달
    @Override
    public synchronized void execute(Runnable command) {
        if (runnableExecutor == null || runnableExecutor.isShutdown()) {
            runnableExecutor = Executors.newSingleThreadExecutor();
        }
        synchronized (workQueue) {
            // work queue 가 비어있을때만 내부 스레드 실행 (notify)
            if (workQueue.isEmpty()) {
                // The worker is notified only when the queue goes from empty to non-empty;
                // otherwise it is busy with the head.
                workQueue.add(command);
                workQueue.notifyAll();
            } else {
                workQueue.add(command);
            }
        }
    }

    // 작업 성공
    @Override
    public void success() {
        synchronized (workQueue) {
            // work queue 가 없어도 남은 작업을 실행하도록 한다.
            workQueue.poll();
            workQueue.notifyAll();
        }
    }

    // 작업 실패
    @Override
    public void error() {
        synchronized (workQueue) {
            try {
                // The one-second delay is taken while holding the lock, so queue callers block for
                // it.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // There is no poll here, so the woken worker runs the unchanged head again.
            workQueue.notifyAll();
        }
    }

    @Override
    public synchronized boolean terminate() {
        synchronized (workQueue) {
            // The worker swallows the interrupt and goes back to waiting; a later execute()
            // creates a fresh executor.
            workQueueThread.interrupt();
            workQueue.clear();
            if (runnableExecutor != null)
                runnableExecutor.shutdownNow();
        }
        return (workQueue.size() == 0);
    }
}
