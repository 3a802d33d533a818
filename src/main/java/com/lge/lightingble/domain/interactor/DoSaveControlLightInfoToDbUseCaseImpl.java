/*
 * Saves five parallel lists of control-light data through the gateway repository on the job
 * executor and reports the result to a client callback. execute stores the lists and the callback
 * in fields and hands this instance to the job executor. run reads those fields, prints them to
 * standard output and passes them to the repository. The repository's success or error reply is
 * reposted to the post-execution thread, where the client callback is called first and the job
 * executor is told the outcome second.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

import java.util.ArrayList;

public class DoSaveControlLightInfoToDbUseCaseImpl implements DoSaveControlLightInfoToDbUseCase {
  private final GatewayRepository gatewayRepository;
  private final JobThreadExecutor jobThreadExecutor;
  private final PostExecutionThread postExecutionThread;

  /**
   * These lists are held by reference exactly as passed to execute, null included, and run reads
   * them later on whatever thread the executor uses.
   */
  private ArrayList<Integer> typeList;
  private ArrayList<String> nameList;
  private ArrayList<String> photoList;
  private ArrayList<String> recentList;
  private ArrayList<String> presetList;

  private Callback useCaseCallback;

  public DoSaveControlLightInfoToDbUseCaseImpl(GatewayRepository gatewayRepository,
                                               JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {
    // All three collaborators must be present; a null one fails construction with an empty-message
    // IllegalArgumentException instead of failing later inside run or a posted runnable.
    if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
      throw new IllegalArgumentException("");
    }
    this.gatewayRepository = gatewayRepository;
    this.jobThreadExecutor = jobThreadExecutor;
    this.postExecutionThread = postExecutionThread;
  }

  @Override
  public void execute(ArrayList<Integer> typeList, ArrayList<String> nameList,
                      ArrayList<String> photoList, ArrayList<String> recentList,
                      ArrayList<String> presetList, Callback callback) {
    // Only the callback is checked here; null lists go through to the repository unchanged.
    if (callback == null) {
      throw new IllegalArgumentException("");
    }
    this.typeList = typeList;
    this.nameList = nameList;
    this.photoList = photoList;
    this.recentList = recentList;
    this.presetList = presetList;
    this.useCaseCallback = callback;
    // Each call overwrites the stored lists and callback, so a second execute made before run
    // reads them makes run send the later arguments.
    this.jobThreadExecutor.execute(this);
  }

  @Override
  public void run() {
    System.out.println("//--------------------------------------------------------------------------------------------//\n");
    System.out.println("// DoSaveControlLightInfoToDbUseCaseImpl : run\n");

    System.out.println("// DoSaveControlLightInfoToDbUseCaseImpl : typeList : " + typeList + "\n");
    System.out.println("// DoSaveControlLightInfoToDbUseCaseImpl : nameList : " + nameList + "\n");
    System.out.println("// DoSaveControlLightInfoToDbUseCaseImpl : photoList : " + photoList + "\n");
    System.out.println("// DoSaveControlLightInfoToDbUseCaseImpl : recentList : " + recentList + "\n");
    System.out.println("// DoSaveControlLightInfoToDbUseCaseImpl : presetList : " + presetList + "\n");

    System.out.println("//--------------------------------------------------------------------------------------------//\n");
    gatewayRepository.doSaveControlLightInfoToDb(typeList, nameList, photoList, recentList, presetList,
        new GatewayRepository.DoSaveControlLightInfoToDbCallback() {
          @Override
          public void onSuccess() {
            postExecutionThread.post(new Runnable() {
              @Override
              public void run() {
                useCaseCallback.onSuccess();
                // The executor learns of success only after the client's onSuccess has returned,
                // and both calls happen on the post-execution thread.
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
                // The client gets the whole ErrorBundle, while the executor gets only the
                // exception taken from it.
                jobThreadExecutor.error(errorBundle.getException());
              }
            });
          }
        });
  }

}
