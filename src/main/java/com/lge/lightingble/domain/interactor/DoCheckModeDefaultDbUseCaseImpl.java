/*
 * Runs the mode default database check by passing a smart mode type and map and a custom mode type
 * and map to the gateway repository on the job executor. execute copies the four arguments and the
 * callback into fields, and run logs them and forwards them unchanged. The repository's outcome is
 * posted to the post-execution thread. There the caller's callback is notified before the job
 * executor is told of success or of the error's exception.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

import java.util.Map;

public class DoCheckModeDefaultDbUseCaseImpl implements DoCheckModeDefaultDbUseCase {
	
	private final GatewayRepository gatewayRepository;
	private final JobThreadExecutor jobThreadExecutor;
	private final PostExecutionThread postExecutionThread;
	
	private Callback useCaseCallback;

	private int smartModeType;
	private int customModeType;
	private Map<Integer, String> smartModeMap;
	private Map<Integer, String> customModeMap;
	
	public DoCheckModeDefaultDbUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {
		if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
			throw new IllegalArgumentException("");
		}		
				
		this.gatewayRepository = gatewayRepository;
		this.jobThreadExecutor = jobThreadExecutor;
		this.postExecutionThread = postExecutionThread;		
	}

	@Override
	public void execute(int smartModeType, Map<Integer, String> smartModeMap, int customModeType, Map<Integer, String> customModeMap, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("");
        }
		// The maps are kept by reference, so entries the caller adds or removes before run
		// executes are what gets logged and sent. Null maps are not rejected.
		this.smartModeType = smartModeType;
		this.customModeType = customModeType;
		this.smartModeMap = smartModeMap;
		this.customModeMap = customModeMap;
		this.useCaseCallback = callback;
		
		this.jobThreadExecutor.execute(this);
	}

	@Override
	public void run() {
		System.out.println("//--------------------------------------------------------------------------------------------//\n");
		System.out.println("// DoCheckModeDefaultDbUseCaseImpl : run : smartModeType : " + smartModeType + "\n");
		System.out.println("// DoCheckModeDefaultDbUseCaseImpl : run : customModeType : " + customModeType + "\n");
		// Printing a map uses its toString, which lists every entry, so large maps produce long
		// log lines. A null map prints as null.
		System.out.println("// DoCheckModeDefaultDbUseCaseImpl : run : smartModeMap : " + smartModeMap + "\n");
		System.out.println("// DoCheckModeDefaultDbUseCaseImpl : run : customModeMap : " + customModeMap + "\n");
		System.out.println("//--------------------------------------------------------------------------------------------//\n");


		gatewayRepository.doCheckModeDefaultDb(smartModeType, smartModeMap, customModeType, customModeMap, new GatewayRepository.DoCheckModeDefaultDbCallback() {
			
			@Override
			public void onSuccess() {
				// No data comes back on success, so unlike the default database and update checks
				// there is no onThread step.
				postExecutionThread.post(new Runnable() {
					
					@Override
					public void run() {
						useCaseCallback.onSuccess();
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
						jobThreadExecutor.error(errorBundle.getException());
					}
				});				
			}
		});
	}
}
