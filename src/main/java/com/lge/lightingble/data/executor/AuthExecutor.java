package com.lge.lightingble.data.executor;

import com.lge.lightingble.domain.executor.AuthThreadExecutor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs queued commands one at a time: the head stays queued until success() or error() removes it.
 */
public class AuthExecutor implements AuthThreadExecutor {

    private static final String TAG = NotifyExecutor.class.getName();

    private final BlockingQueue<Runnable> workQueue;
    private final Thread workQueueThread;
    private ExecutorService runnableExecutor;

    public AuthExecutor() {
        this.workQueue = new LinkedBlockingQueue<>();
        // The dispatcher sleeps while the queue is empty, hands the head to the executor, then
        // waits for a notify from success() or error() before dispatching again.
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
                            // peek, not poll: the command stays at the head until its result.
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
        if (runnableExecutor == null || runnableExecutor.isShutdown()) {
            // Recreated after terminate() so the executor can be used again.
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
            // A refused check is not sent again: the failure is shown once and the user acts.
            workQueue.poll();
            workQueue.notifyAll();
        }
    }

    @Override
    public synchronized boolean terminate() {
        synchronized (workQueue) {
            // The interrupt is swallowed by the loop, so the dispatcher thread keeps running and
            // will serve commands queued later.
            workQueueThread.interrupt();
            workQueue.clear();
            if (runnableExecutor != null)
                runnableExecutor.shutdownNow();
        }
        return (workQueue.size() == 0);
    }
}
