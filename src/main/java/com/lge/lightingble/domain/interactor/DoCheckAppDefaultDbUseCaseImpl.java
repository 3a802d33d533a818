/*
 * Runs the app default database check through the gateway repository on the job executor, and
 * splits the outcome across two threads. execute stores the callback and submits this object,
 * whose run calls the repository. On success the App goes to onThread directly, on whatever thread
 * the repository calls its callback from. Only after that are onSuccess and the executor's success
 * report posted to the post-execution thread.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;
import com.lge.lightingble.domain.type.App;

public class DoCheckAppDefaultDbUseCaseImpl implements DoCheckAppDefaultDbUseCase {
	
	private final GatewayRepository gatewayRepository;
	private final JobThreadExecutor jobThreadExecutor;
	private final PostExecutionThread postExecutionThread;
	
	private Callback useCaseCallback;
	
	public DoCheckAppDefaultDbUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {
		if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
			throw new IllegalArgumentException("");
		}		
				
		this.gatewayRepository = gatewayRepository;
		this.jobThreadExecutor = jobThreadExecutor;
		this.postExecutionThread = postExecutionThread;		
	}

	@Override
	public void execute(Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("");
        }
        
        this.useCaseCallback = callback;
		
		this.jobThreadExecutor.execute(this);
	}

	@Override
	public void run() {
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoCheckAppDefaultDbUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");

		gatewayRepository.doCheckAppDefaultDb(new GatewayRepository.DoCheckAppDefaultDbCallback() {
			
			@Override
			public void onSuccess(App app) {
				// onThread runs synchronously on the repository's callback thread, so it finishes
				// before onSuccess is queued. This call is the only way the App reaches the
				// caller.
				useCaseCallback.onThread(app);		
				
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
				// Errors skip onThread entirely. The caller receives only onError, and then the
				// executor receives the error's exception.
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
