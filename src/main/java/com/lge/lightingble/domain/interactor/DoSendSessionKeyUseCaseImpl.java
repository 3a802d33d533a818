/*
 * Passes a gateway device id, a session key and a phone device id to the gateway repository on the
 * job executor, and relays the outcome to a client callback. execute stores the three strings and
 * the callback in fields, then hands this instance to the executor. run reads those fields and
 * calls the repository. Its success or error reply is reposted to the post-execution thread, with
 * the client callback called first and the job executor second.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

public class DoSendSessionKeyUseCaseImpl implements DoSendSessionKeyUseCase {
  private final GatewayRepository gatewayRepository;
  private final JobThreadExecutor jobThreadExecutor;
  private final PostExecutionThread postExecutionThread;

  private String gatewayDeviceId;
  private String sessionKey;
  private String phoneDeviceId;

  private Callback useCaseCallback;

  public DoSendSessionKeyUseCaseImpl(GatewayRepository gatewayRepository,
                                     JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {
    if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
      throw new IllegalArgumentException("");
    }
    this.gatewayRepository = gatewayRepository;
    this.jobThreadExecutor = jobThreadExecutor;
    this.postExecutionThread = postExecutionThread;
  }

  @Override
  public void execute(String gatewayDeviceId, String sessionKey, String phoneDeviceId, Callback callback) {
    // Only the callback is validated; null ids or a null key are forwarded to the repository as
    // given.
    if (callback == null) {
      throw new IllegalArgumentException("");
    }
    // run reads these fields later, so each execute call replaces the values that a pending run
    // will send.
    this.gatewayDeviceId = gatewayDeviceId;
    this.sessionKey = sessionKey;
    this.phoneDeviceId = phoneDeviceId;
    this.useCaseCallback = callback;
    this.jobThreadExecutor.execute(this);
  }

  @Override
  public void run() {
    this.gatewayRepository.doSendSessionKey(gatewayDeviceId, sessionKey, phoneDeviceId, new GatewayRepository.DoSendSessionKeyCallback() {
      @Override
      public void onSuccess() {
        postExecutionThread.post(new Runnable() {
          @Override
          public void run() {
            useCaseCallback.onSuccess();
            // Success reaches the executor with no argument, and only after the client callback
            // has returned.
            jobThreadExecutor.success();
          }
        });
      }
      @Override
      public void onError(final ErrorBundle errorBundle) {
        postExecutionThread.post(new Runnable() {
          @Override
          public void run() {
            useCaseCallback.onError(errorBundle);
            // On error the executor receives only the exception taken from the bundle.
            jobThreadExecutor.error(errorBundle.getException());
          }
        });
      }
    });
  }

}
