/*
 * Runs submitted commands one at a time. A worker thread hands the queue head to a single-thread
 * executor, then waits on the queue until success() or error() reports the outcome. Success drops
 * the head, and most errors drop it too. A timeout keeps the head and retries it unless paused. An
 * unauthorized user keeps the head parked. The queue is the lock and the wait/notify monitor for
 * all of this.
 */
package com.lge.lightingble.data.executor;

import com.lge.lightingble.data.exception.HttpTimeoutException;
import com.lge.lightingble.data.exception.UnAthorizedUserException;
import com.lge.lightingble.domain.executor.JobThreadExecutor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class JobExecutor implements JobThreadExecutor {

    private static final String TAG = JobExecutor.class.getName();

    private final BlockingQueue<Runnable> workQueue;
    private final Thread workQueueThread;
    private ExecutorService runnableExecutor;
    private boolean pause;
    /**
     * True from dispatch until success() or error(), so resume() does not wake the worker while a
     * command is still in flight.
     */
    private boolean running;

    // 생성자
    public JobExecutor() {
        this.workQueue = new LinkedBlockingQueue<>();
        this.workQueueThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // The queue is checked under its lock, so a command added between the
                        // check and the wait cannot be missed.
                        synchronized (workQueue) {
                            while (workQueue.isEmpty()) {
                                workQueue.wait();
                            }
                        }

                        synchronized (workQueue) {
                            running = true;
                            // Dispatch and wait share one locked block, so a fast success() cannot
                            // notify before the worker waits. peek keeps the command at the head
                            // for a retry.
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
            // The worker is woken only when the queue was empty; otherwise it is already waiting
            // on the current head's outcome.
            if (workQueue.isEmpty()) {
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
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (workQueue) {
                    running = false;
                    workQueue.poll();
                    workQueue.notifyAll();
                }
            }
        }).start();
    }

    // 작업 실패
    @Override
    public void error(final Exception exception) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (workQueue) {
                    running = false;
                    // Unauthorized: the head stays and nothing is notified, so the worker stays
                    // parked until resume() reruns that same head or terminate() clears it.
                    if (exception instanceof UnAthorizedUserException) {
                        // 재시도 필요없는 경우

                    } else if (exception instanceof HttpTimeoutException) {
                        // 재시도 하기 위한 경우
                        try {
                            // The one-second sleep holds the queue lock, so execute() and
                            // success() callers block meanwhile.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // The head is kept, so waking the worker reruns it; while paused, the
                        // retry waits for resume().
                        if (!pause) {
                            workQueue.notifyAll();
                        }
                    } else {
                        // 현재 작업 삭제
                        workQueue.poll();
                        workQueue.notifyAll();
                    }
                }
            }
        }).start();
    }

    @Override
    public void pause() {
        // Running and queued commands are not stopped; only the timeout retry wake-up is held
        // back.
        pause = true;
    }

    @Override
    public void resume() {
        pause = false;
        synchronized (workQueue) {
            if (!running) {
                workQueue.notifyAll();
            }
        }
    }

    @Override
    public synchronized boolean terminate() {
        synchronized (workQueue) {
            // Unlike the other executors, the worker is not interrupted; woken, it finds the queue
            // empty and waits for new commands.
            workQueue.notifyAll();
            workQueue.clear();
            if (runnableExecutor != null)
                runnableExecutor.shutdownNow();
        }
        return (workQueue.size() == 0);
    }
}
