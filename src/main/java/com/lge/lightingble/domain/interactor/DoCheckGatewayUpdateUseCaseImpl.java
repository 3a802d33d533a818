/*
 * Asks the gateway repository whether a gateway update exists, runs the request on the job
 * executor and reports back in two steps. execute saves the callback and submits this object, and
 * run then calls the repository with an anonymous callback. A successful result delivers the
 * Upgrade to onThread immediately on the repository's callback thread, then posts onSuccess and
 * the executor's success report to the post-execution thread. A failure posts only onError and the
 * error report.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;
import com.lge.lightingble.domain.type.Upgrade;

public class DoCheckGatewayUpdateUseCaseImpl implements DoCheckGatewayUpdateUseCase {
	
	private final GatewayRepository gatewayRepository;
	private final JobThreadExecutor jobThreadExecutor;
	private final PostExecutionThread postExecutionThread;
	
	private Callback useCaseCallback;
	
	public DoCheckGatewayUpdateUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {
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
        System.out.println("// DoCheckGatewayUpdateUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");

		gatewayRepository.doCheckGatewayUpdate(new GatewayRepository.DoCheckGatewayUpdateCallback() {
			
			@Override
			public void onSuccess(Upgrade upgrade) {
				// Because this call is direct, the caller sees the Upgrade before onSuccess is
				// queued. An exception thrown here stops onSuccess from being posted.
				useCaseCallback.onThread(upgrade);		
				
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
						// onError runs before jobThreadExecutor.error, inside the posted runnable.
						useCaseCallback.onError(errorBundle);
						jobThreadExecutor.error(errorBundle.getException());
					}
				});				
			}
		});
	}
}
