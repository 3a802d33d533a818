/*
 * Sends a change to bulb details (an id list, a name list, a group id and a shape type) to the
 * gateway repository on the job executor's thread, and reports the result through the
 * post-execution thread. execute stores the arguments and the callback in fields and then submits
 * this object to the job executor. run, declared through Interactor, reads those fields and calls
 * the repository. Either repository outcome posts a runnable that first notifies the caller's
 * callback and then reports success, or the error's exception, to the job executor.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

import java.util.ArrayList;

public class DoChangeBulbInfoUseCaseImpl implements DoChangeBulbInfoUseCase {
	
	private final GatewayRepository gatewayRepository;
	private final JobThreadExecutor jobThreadExecutor;
	private final PostExecutionThread postExecutionThread;
	
	private Callback useCaseCallback;

    private ArrayList<Long> bulbIdList;
    private ArrayList<String> bulbNameList;
    private int groupId;
    private int shapeType;
	
	public DoChangeBulbInfoUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {
		// All three collaborators are required. A null in any of them fails construction with an
		// IllegalArgumentException whose message is empty.
		if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
			throw new IllegalArgumentException("");
		}		
				
		this.gatewayRepository = gatewayRepository;
		this.jobThreadExecutor = jobThreadExecutor;
		this.postExecutionThread = postExecutionThread;		
	}

    @Override
    public void execute(ArrayList<Long> bulbIdList, ArrayList<String> bulbNameList, int groupId, int shapeType, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("");
        }

        // The lists are kept by reference, not copied. Only the callback is null-checked, so null
        // lists, or changes the caller makes before run reads them, go straight to the repository.
        this.bulbIdList = bulbIdList;
        this.bulbNameList = bulbNameList;
        this.groupId = groupId;
        this.shapeType = shapeType;

        this.useCaseCallback = callback;

        this.jobThreadExecutor.execute(this);
    }

	@Override
	public void run() {
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoChangeBulbInfoUseCaseImpl : run");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");

		gatewayRepository.doChangeBulbInfo(bulbIdList, bulbNameList, groupId, shapeType, new GatewayRepository.DoChangeBulbInfoCallback() {
			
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
