/*
 * Performs the gateway reboot check by forwarding a single boolean flag to the gateway repository
 * on the job executor, and returns the result on the post-execution thread. execute records the
 * flag and the callback in fields before submitting this object to the executor. run reads them
 * back when it calls the repository. Each repository outcome is posted as a runnable that notifies
 * the caller's callback first and then reports success, or the error's exception, to the job
 * executor.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

public class DoCheckGatewayRebootUseCaseImpl implements DoCheckGatewayRebootUseCase {
	
	private final GatewayRepository gatewayRepository;
	private final JobThreadExecutor jobThreadExecutor;
	private final PostExecutionThread postExecutionThread;
	
	private Callback useCaseCallback;

    /**
     * Holds the isEblUpdateReboot argument of the latest execute call until run passes it to the
     * repository. It is false until execute sets it.
     */
    private boolean eblUpdateReboot;
	
	public DoCheckGatewayRebootUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {
		if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
			throw new IllegalArgumentException("");
		}		
				
		this.gatewayRepository = gatewayRepository;
		this.jobThreadExecutor = jobThreadExecutor;
		this.postExecutionThread = postExecutionThread;		
	}

	@Override
	public void execute(boolean isEblUpdateReboot, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("");
        }
        this.eblUpdateReboot = isEblUpdateReboot;

        this.useCaseCallback = callback;
		
		this.jobThreadExecutor.execute(this);
	}

	@Override
	public void run() {
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoCheckGatewayRebootUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");

		gatewayRepository.doCheckGatewayReboot(eblUpdateReboot, new GatewayRepository.DoCheckGatewayRebootCallback() {
			
			@Override
			public void onSuccess() {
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
				// errorBundle is final so that the posted runnable can capture it.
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
