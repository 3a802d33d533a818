/*
 * Takes one smart-mode shake update request and carries it out apart from the caller. execute
 * checks the callback, copies the seven values and the callback into fields, then hands this
 * object, a Runnable, to jobThreadExecutor. run reads those fields, logs them to standard output
 * and passes them to gatewayRepository.doUpdateSmartModeShakeDb. The repository's reply is posted
 * to postExecutionThread, where the caller's callback runs first and jobThreadExecutor is then
 * told of success or of the error's exception.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

public class DoUpdateSmartModeShakeDbUseCaseImpl implements DoUpdateSmartModeShakeDbUseCase{
    /**
     * Set once in the constructor, never null, and shared by every request this instance handles.
     */
    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;

    /**
     * Request state is written by execute and read by run. A second execute before run has read
     * these fields replaces all eight values, the callback included.
     */
    private Callback callback;
    private int type;
    private int mode;
    private String lights;
    private int effect;
    private int effectFadeOutMin;
    private int sensitive;
   private int brightness;

    /**
     * A null dependency fails here with IllegalArgumentException, so run never has to check them.
     */
    public DoUpdateSmartModeShakeDbUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor,
                                               PostExecutionThread postExecutionThread) {
        if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null)
            throw new IllegalArgumentException("");

        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }


    /**
     * Only callback is checked, and lights may be null; it is forwarded to the repository as
     * given. The fields are set before jobThreadExecutor.execute so that run sees this request's
     * values.
     */
    @Override
    public void execute(int type, int mode, String lights, int effect, int effectFadeOutMin, int sensitive, int brightness, Callback callback) {
        if (callback == null) throw new IllegalArgumentException("");

        this.type = type;
        this.mode = mode;
        this.lights = lights;
        this.effect = effect;
        this.effectFadeOutMin = effectFadeOutMin;
        this.sensitive = sensitive;
        this.brightness = brightness;
        this.callback = callback;

        jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        // Each string ends in \n and println adds another line break, so every logged line is
        // followed by a blank one.
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoUpdateSmartModeShakeDbUseCaseImpl : run\n");
        System.out.println("// DoUpdateSmartModeShakeDbUseCaseImpl : type : " + type + "\n");
        System.out.println("// DoUpdateSmartModeShakeDbUseCaseImpl : mode : " + mode + "\n");
        System.out.println("// DoUpdateSmartModeShakeDbUseCaseImpl : light : " + lights + "\n");
        System.out.println("// DoUpdateSmartModeShakeDbUseCaseImpl : effect : " + effect + "\n");
        System.out.println("// DoUpdateSmartModeShakeDbUseCaseImpl : effectFadeOutMin : " + effectFadeOutMin + "\n");
        System.out.println("// DoUpdateSmartModeShakeDbUseCaseImpl : sensitive : " + sensitive + "\n");
        System.out.println("// DoUpdateSmartModeShakeDbUseCaseImpl : brightness : " + brightness + "\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");

        // Values reach the repository in the order execute received them. Both replies hand their
        // work to postExecutionThread instead of acting on the thread that delivered them.
        gatewayRepository.doUpdateSmartModeShakeDb(
                type, mode, lights, effect, effectFadeOutMin, sensitive, brightness,

                new GatewayRepository.DoUpdateSmartModeShakeDbCallback() {
                    @Override
                    public void onSuccess() {
                        postExecutionThread.post(new Runnable() {
                            @Override
                            public void run() {
                                // callback is read from the field when this Runnable runs, so it
                                // belongs to the latest execute. The caller hears of success
                                // before jobThreadExecutor.success is called.
                                callback.onSuccess();
                                jobThreadExecutor.success();
                            }
                        });
                    }

                    @Override
                    public void onError(final ErrorBundle errorBundle) {
                        postExecutionThread.post(new Runnable() {
                            @Override
                            public void run() {
                                // errorBundle is final so the posted Runnable can capture it.
                                // jobThreadExecutor.error gets only its exception, after the
                                // caller's onError has seen the whole bundle.
                                callback.onError(errorBundle);
                                jobThreadExecutor.error(errorBundle.getException());
                            }
                        });
                    }
                }
        );
    }
}
