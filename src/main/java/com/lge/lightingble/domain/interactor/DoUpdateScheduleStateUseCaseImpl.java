/*
 * Passes a schedule id and a boolean state to GatewayRepository.doUpdateScheduleState through the
 * job executor and hands the result back to the caller. execute checks the callback, stores sid,
 * state and callback in fields, and gives this object to the JobThreadExecutor. run then reads
 * those fields and makes the repository call. Each repository outcome is posted through
 * PostExecutionThread, where the caller's Callback is told first and the executor is told success
 * or error after it. The fields are the only link between execute and run, so one instance carries
 * one pending request at a time.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

public class DoUpdateScheduleStateUseCaseImpl implements DoUpdateScheduleStateUseCase {

	private final GatewayRepository gatewayRepository;
	
	private final JobThreadExecutor jobThreadExecutor;
	private final PostExecutionThread postExecutionThread;
	
	private int sid;
	private boolean state;
	private Callback callback;
	
	/**
	 * All three collaborators are required. A null in any of them fails at once with an
	 * IllegalArgumentException that has an empty message, so run never meets a null repository,
	 * executor or poster.
	 */
	public DoUpdateScheduleStateUseCaseImpl(GatewayRepository gatewayRepository,
	        JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {
		
		if (gatewayRepository == null || jobThreadExecutor == null
		        || postExecutionThread == null) {
			throw new IllegalArgumentException("");
		}
		
		this.gatewayRepository = gatewayRepository;
		this.jobThreadExecutor = jobThreadExecutor;
		this.postExecutionThread = postExecutionThread;
	}
	
    @Override
    public void execute(int sid, boolean state, Callback callback) {
        // Only the callback is checked. A null callback would otherwise show up only later, as a
        // NullPointerException inside the posted Runnable, after the repository call had already
        // gone out.
        if(callback == null){
            throw new IllegalArgumentException("");
        }
        
        this.sid = sid;
        this.state = state;
        this.callback = callback;
        
        // The fields must be set before this hand-off because run reads them. For example,
        // execute(7, false, cb) makes run send sid 7 and state false.
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoUpdateScheduleStateUseCaseImpl : run\n");
        System.out.println("// DoUpdateScheduleStateUseCaseImpl : sid : " + sid + "\n");
        System.out.println("// DoUpdateScheduleStateUseCaseImpl : state : " + state + "\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        
        gatewayRepository.doUpdateScheduleState(sid, state, new GatewayRepository.DoUpdateScheduleStateCallback() {

            @Override
            public void onSuccess() {
                DoUpdateScheduleStateUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoUpdateScheduleStateUseCaseImpl.this.callback.onSuccess();
                        DoUpdateScheduleStateUseCaseImpl.this.jobThreadExecutor.success();
                    }
                });
            }

            @Override
            public void onError(final ErrorBundle errorBundle) {
                DoUpdateScheduleStateUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoUpdateScheduleStateUseCaseImpl.this.callback.onError(errorBundle);
                        // getException() is read from the bundle only after the caller's onError
                        // has received that same bundle. If onError throws, the executor is not
                        // told of the error.
                        DoUpdateScheduleStateUseCaseImpl.this.jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}
