/*
 * Asks the gateway repository to stop its notification receiver on the notify executor and relays
 * the result to the client callback. execute stores the callback and hands this instance to
 * notifyThreadExecutor. run calls the repository and posts its reply to the post-execution thread.
 * Each reply path prints a line to standard output before posting.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.NotifyThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

public class DoStopNotifyReceiverUseCaseImpl implements DoStopNotifyReceiverUseCase {
  private final GatewayRepository gatewayRepository;
  private final NotifyThreadExecutor notifyThreadExecutor;
  private final PostExecutionThread postExecutionThread;

  private Callback useCaseCallback;

  public DoStopNotifyReceiverUseCaseImpl(GatewayRepository gatewayRepository,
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
    // A null callback fails here, before queuing, instead of inside a posted runnable.
    if (callback == null) {
      throw new IllegalArgumentException("");
    }
    // The field is shared with the posted runnables, so a later execute replaces the callback for
    // any reply not yet delivered.
    this.useCaseCallback = callback;
    this.notifyThreadExecutor.execute(this);
  }

  @Override
  public void run() {
    System.out.println("//--------------------------------------------------------------------------------------------//\n");
    System.out.println("// DoStopNotifyReceiverUseCaseImpl : run\n");
    System.out.println("//--------------------------------------------------------------------------------------------//\n");
    this.gatewayRepository.doStopNotifyReceiver(new GatewayRepository.DoStopNotifyReceiverCallback() {
      @Override
      public void onSuccess() {
        System.out.println("DoStopNotifyReceiverUseCaseImpl : run : onNotify");
        postExecutionThread.post(new Runnable() {
          @Override
          public void run() {
            useCaseCallback.onSuccess();
            // On this path the executor is told of success only after the client's onSuccess has
            // returned.
            notifyThreadExecutor.success();
          }
        });
      }
      @Override
      public void onError(final ErrorBundle errorBundle) {
        System.out.println("DoStopNotifyReceiverUseCaseImpl : run : onError");
        postExecutionThread.post(new Runnable() {
          @Override
          public void run() {
            // Only the client is called on this path; notifyThreadExecutor gets no call here.
            useCaseCallback.onError(errorBundle);
          }
        });
      }
    });
  }

}
