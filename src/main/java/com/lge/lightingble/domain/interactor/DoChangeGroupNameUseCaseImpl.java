/*
 * Renames a group by passing its id and new name to the gateway repository on the job executor's
 * thread, and delivers the outcome on the post-execution thread. execute saves the arguments and
 * the callback into fields that run reads later, so a second execute on the same instance replaces
 * them. Both repository outcomes are posted. The caller's callback runs first, and then the job
 * executor is told of success or of the error's exception.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

public class DoChangeGroupNameUseCaseImpl implements DoChangeGroupNameUseCase {
	
	private final GatewayRepository gatewayRepository;
	private final JobThreadExecutor jobThreadExecutor;
	private final PostExecutionThread postExecutionThread;
	
	private Callback useCaseCallback;

    private int groupId;
    private String groupName;
	
	public DoChangeGroupNameUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {
		if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
			throw new IllegalArgumentException("");
		}		
				
		this.gatewayRepository = gatewayRepository;
		this.jobThreadExecutor = jobThreadExecutor;
		this.postExecutionThread = postExecutionThread;		
	}

	@Override
	public void execute(int groupId, String groupName, Callback callback) {
        // Only the callback is checked. A null group name is stored and passed to the repository
        // unchanged.
        if (callback == null) {
            throw new IllegalArgumentException("");
        }
        this.groupId = groupId;
        this.groupName = groupName;

        this.useCaseCallback = callback;
		
		this.jobThreadExecutor.execute(this);
	}

	@Override
	public void run() {
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoChangeGroupNameUseCaseImpl : run");

        // The logged values are the ones saved by the most recent execute call.
        System.out.println("// DoChangeGroupNameUseCaseImpl : run : groupId : " + groupId + "\n");
        System.out.println("// DoChangeGroupNameUseCaseImpl : run : groupName : " + groupName + "\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");


		gatewayRepository.doChangeGroupName(groupId, groupName, new GatewayRepository.DoChangeGroupNameCallback() {
			
			@Override
			public void onSuccess() {
				postExecutionThread.post(new Runnable() {
					
					@Override
					public void run() {
						// The caller's callback is invoked inside the posted runnable rather than
						// on the repository's callback thread, and before the executor is told of
						// the outcome.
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
