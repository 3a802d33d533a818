/*
 * Starts a notification receiver in the gateway repository on the notify executor and relays its
 * events to the client callback. execute stores the callback and hands this instance to
 * notifyThreadExecutor, and run registers a repository listener. Each repository notification
 * calls onThread directly with the new group and bulb lists, then posts a data-free onNotify, so
 * the client must take the data from onThread. Only onSuccess and onError report to
 * notifyThreadExecutor, whose error() takes no argument.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.NotifyThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;
import com.lge.lightingble.domain.type.Bulb;
import com.lge.lightingble.domain.type.Group;

import java.util.List;

public class DoStartNotifyReceiverUseCaseImpl implements DoStartNotifyReceiverUseCase {
  private final GatewayRepository gatewayRepository;
  private final NotifyThreadExecutor notifyThreadExecutor;
  private final PostExecutionThread postExecutionThread;

  private Callback useCaseCallback;

  public DoStartNotifyReceiverUseCaseImpl(GatewayRepository gatewayRepository,
                                          NotifyThreadExecutor notifyThreadExecutor, PostExecutionThread postExecutionThread) {
    if (gatewayRepository == null || notifyThreadExecutor == null || postExecutionThread == null) {
      throw new IllegalArgumentException("");
    }
    this.gatewayRepository = gatewayRepository;
    this.notifyThreadExecutor = notifyThreadExecutor;
    this.postExecutionThread = postExecutionThread;
  }

  @Override
  public void execute(Callback callback) {
    // A null callback is refused before queuing; onThread in particular calls useCaseCallback at
    // once on the repository's calling thread.
    if (callback == null) {
      throw new IllegalArgumentException("");
    }
    this.useCaseCallback = callback;
    this.notifyThreadExecutor.execute(this);
  }

  @Override
  public void run() {
    System.out.println("//--------------------------------------------------------------------------------------------//\n");
    System.out.println("// DoStartNotifyReceiverUseCaseImpl : run\n");
    System.out.println("//--------------------------------------------------------------------------------------------//\n");
    this.gatewayRepository.doStartNotifyReceiver(new GatewayRepository.DoStartNotifyReceiverCallback() {
      @Override
      public void onNotify(final List<Group> newGroupList, final List<Bulb> newBulbList) {
        // hand the new lists over on the worker thread, then notify on the post-execution thread
        useCaseCallback.onThread(newGroupList, newBulbList);
        // onNotify is posted only after onThread has returned, so when it runs the client already
        // holds the lists from that notification.
        postExecutionThread.post(new Runnable() {
          @Override
          public void run() {
            useCaseCallback.onNotify();
          }
        });
      }
      @Override
      public void onSuccess() {
        postExecutionThread.post(new Runnable() {
          @Override
          public void run() {
            useCaseCallback.onSuccess();
            // Success reaches the executor only after the client's onSuccess, on the
            // post-execution thread; notifications never call the executor.
            notifyThreadExecutor.success();
          }
        });
      }
      @Override
      public void onError(final ErrorBundle errorBundle) {
        postExecutionThread.post(new Runnable() {
          @Override
          public void run() {
            useCaseCallback.onError(errorBundle);
            // The ErrorBundle goes only to the client, since notifyThreadExecutor.error() takes no
            // argument.
            notifyThreadExecutor.error();
          }
        });
      }
    });
  }

}
