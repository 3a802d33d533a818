/*
 * Forwards type, mode, a lights string and an effect value to
 * GatewayRepository.doUpdateSmartModePartyDb through the job executor and relays the outcome.
 * execute checks the callback, saves the four values and the callback in fields, and queues this
 * object on the JobThreadExecutor. run prints the saved values and calls the repository with a
 * callback whose success and error paths are both posted through PostExecutionThread. There, the
 * caller's Callback is notified before the executor's success or error.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

public class DoUpdateSmartModePartyDbUseCaseImpl implements DoUpdateSmartModePartyDbUseCase {

	private final GatewayRepository gatewayRepository;

	private final JobThreadExecutor jobThreadExecutor;
	private final PostExecutionThread postExecutionThread;
	
	private int type;
	private int mode;
	private String lights;
	private int effect;
	private Callback callback;

	/**
	 * None of the three collaborators may be null. If one is, an IllegalArgumentException with an
	 * empty message is thrown and nothing is stored.
	 */
	public DoUpdateSmartModePartyDbUseCaseImpl(GatewayRepository gatewayRepository,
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
	public void execute(int type, int mode, String lights, int effect, Callback callback) {
        // The callback is the only argument checked. type, mode and effect are forwarded whatever
        // their value, including zero or negatives, and lights may be null.
        if(callback == null){
            throw new IllegalArgumentException("");
        }
        
        this.type = type;
        this.mode = mode;
        this.lights = lights;
        this.effect = effect;
        this.callback = callback;
        
        // Queued only once every field is set, because run and the posted Runnables read them
        // later from this instance. A further execute before run reads them would overwrite the
        // pending values.
        this.jobThreadExecutor.execute(this);
    }

	@Override
    public void run() {
        
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoUpdateSmartModePartyDbUseCaseImpl : run\n");
        System.out.println("// DoUpdateSmartModePartyDbUseCaseImpl : type : " + type + "\n");
        System.out.println("// DoUpdateSmartModePartyDbUseCaseImpl : mode : " + mode + "\n");
        System.out.println("// DoUpdateSmartModePartyDbUseCaseImpl : light : " + lights + "\n");
        System.out.println("// DoUpdateSmartModePartyDbUseCaseImpl : effect : " + effect + "\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        
        // The four stored values go to the repository in the order type, mode, lights, effect. For
        // example, execute(1, 2, "a", 3, cb) sends 1, 2, "a", 3.
        gatewayRepository.doUpdateSmartModePartyDb(type, mode, lights, effect, new GatewayRepository.DoUpdateSmartModePartyDbCallback() {

            @Override
            public void onSuccess() {
                DoUpdateSmartModePartyDbUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoUpdateSmartModePartyDbUseCaseImpl.this.callback.onSuccess();
                        DoUpdateSmartModePartyDbUseCaseImpl.this.jobThreadExecutor.success();
                    }
                });
            }

            @Override
            public void onError(final ErrorBundle errorBundle) {
                DoUpdateSmartModePartyDbUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoUpdateSmartModePartyDbUseCaseImpl.this.callback.onError(errorBundle);
                        // The executor gets the bundle's exception only after the caller's onError
                        // has run with the same bundle.
                        DoUpdateSmartModePartyDbUseCaseImpl.this.jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}
