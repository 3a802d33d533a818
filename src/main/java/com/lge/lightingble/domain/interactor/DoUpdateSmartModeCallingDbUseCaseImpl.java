/*
 * Sends type, mode and a lights string to GatewayRepository.doUpdateSmartModeCallingDb through the
 * job executor and hands the result back. execute validates the callback, stores the request in
 * fields, and queues this object on the JobThreadExecutor. run prints the stored values and makes
 * the repository call. Each repository outcome is posted through PostExecutionThread, where the
 * caller's Callback is notified before the executor is told success or error. The fields are
 * shared between execute, run and the posted Runnables.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

public class DoUpdateSmartModeCallingDbUseCaseImpl implements DoUpdateSmartModeCallingDbUseCase {

	private final GatewayRepository gatewayRepository;
	
	private final JobThreadExecutor jobThreadExecutor;
	private final PostExecutionThread postExecutionThread;
	
	private int type;
	private int mode;
	private String lights;
	private Callback callback;
	
	/**
	 * Each collaborator is required. A null throws an IllegalArgumentException with an empty
	 * message.
	 */
	public DoUpdateSmartModeCallingDbUseCaseImpl(GatewayRepository gatewayRepository,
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
    public void execute(int type, int mode, String lights, Callback callback) {
        // A null callback is refused here. A null lights is accepted and passed on as is, and the
        // string concatenation in run prints it as "null".
        if(callback == null){
            throw new IllegalArgumentException("");
        }
        
        this.type = type;
        this.mode = mode;
        this.lights = lights;
        this.callback = callback;
        
        // The job is queued only after the fields are filled. A second execute on this instance
        // before run reads them would replace type, mode, lights and callback for that run.
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoUpdateSmartModeCallingDbUseCaseImpl : run\n");
        System.out.println("// DoUpdateSmartModeCallingDbUseCaseImpl : type : " + type + "\n");
        System.out.println("// DoUpdateSmartModeCallingDbUseCaseImpl : mode : " + mode + "\n");
        System.out.println("// DoUpdateSmartModeCallingDbUseCaseImpl : light : " + lights + "\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        
        gatewayRepository.doUpdateSmartModeCallingDb(type, mode, lights, new GatewayRepository.DoUpdateSmartModeCallingDbCallback() {

            @Override
            public void onSuccess() {
                DoUpdateSmartModeCallingDbUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoUpdateSmartModeCallingDbUseCaseImpl.this.callback.onSuccess();
                        // The executor is told of success only after the caller's callback
                        // returns. If onSuccess throws, success is not reached.
                        DoUpdateSmartModeCallingDbUseCaseImpl.this.jobThreadExecutor.success();
                    }
                });
            }

            @Override
            public void onError(final ErrorBundle errorBundle) {
                DoUpdateSmartModeCallingDbUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoUpdateSmartModeCallingDbUseCaseImpl.this.callback.onError(errorBundle);
                        // The same ErrorBundle goes first to the caller and then, as its
                        // exception, to the executor.
                        DoUpdateSmartModeCallingDbUseCaseImpl.this.jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}
