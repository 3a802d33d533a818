/*
 * Saves the favorite setting through the gateway repository on the job executor, with no input
 * beyond the client callback. execute stores the callback and hands this instance to the job
 * executor. run asks the repository to save, then reposts its success or error reply to the
 * post-execution thread. There the client callback is called first and the job executor is told
 * the outcome second.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

public class DoSaveFavoriteSettingUseCaseImpl implements DoSaveFavoriteSettingUseCase {
  private final GatewayRepository gatewayRepository;
  private final JobThreadExecutor jobThreadExecutor;
  private final PostExecutionThread postExecutionThread;

  private Callback useCaseCallback;

  public DoSaveFavoriteSettingUseCaseImpl(GatewayRepository gatewayRepository,
                                          JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {
    if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
      throw new IllegalArgumentException("");
    }
    this.gatewayRepository = gatewayRepository;
    this.jobThreadExecutor = jobThreadExecutor;
    this.postExecutionThread = postExecutionThread;
  }

  @Override
  public void execute(Callback callback) {
    // A null callback is rejected before anything is queued, because every reply path calls
    // useCaseCallback without a null check.
    if (callback == null) {
      throw new IllegalArgumentException("");
    }
    // The callback lives in a field shared with run and the posted runnables, so a later execute
    // replaces it for any reply not yet delivered.
    this.useCaseCallback = callback;
    this.jobThreadExecutor.execute(this);
  }

  @Override
  public void run() {
    System.out.println("//--------------------------------------------------------------------------------------------//\n");
    System.out.println("// DoSaveFavoriteSettingUseCaseImpl : run\n");
    System.out.println("//--------------------------------------------------------------------------------------------//\n");
    this.gatewayRepository.doSaveFavoriteSetting(new GatewayRepository.DoSaveFavoriteSettingCallback() {
      @Override
      public void onSuccess() {
        postExecutionThread.post(new Runnable() {
          @Override
          public void run() {
            useCaseCallback.onSuccess();
            // The executor is told of success only after the client's onSuccess has returned.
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
            // The executor receives errorBundle.getException(), not the bundle itself.
            jobThreadExecutor.error(errorBundle.getException());
          }
        });
      }
    });
  }

}
