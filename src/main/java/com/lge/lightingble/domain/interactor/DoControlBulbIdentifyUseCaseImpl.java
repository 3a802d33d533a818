/*
 * Asks the gateway repository to identify a bulb, group or all bulbs, and reports the outcome
 * through the caller's callback. execute copies the id and the two flags into fields with the
 * callback, then hands this object to the job executor, which is expected to call run. run logs
 * the values and forwards them to the repository. The reply is posted through the post-execution
 * thread, caller first, executor second. Each execute replaces the stored values.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

public class DoControlBulbIdentifyUseCaseImpl implements DoControlBulbIdentifyUseCase {

    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;

    private Callback useCaseCallback;

    /**
     * Primitive fields hold 0 and false until the first execute, so a run without one would send
     * id 0 with both flags false.
     */
    private long bulbId;

    private boolean group;

    private boolean all;

    public DoControlBulbIdentifyUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor,
                                            PostExecutionThread postExecutionThread) {
        // All three collaborators are mandatory; a null one throws IllegalArgumentException with
        // an empty message.
        if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }
        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(long id, boolean group, boolean all, Callback useCasecallback) {
        // Only the callback can be null-checked here; the id and flags are primitives and are
        // stored as given.
        if (useCasecallback == null) {
            throw new IllegalArgumentException("");
        }
        this.bulbId = id;
        this.group = group;
        this.all = all;

        this.useCaseCallback = useCasecallback;

        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {

        // Debug trace of the stored id and flags to standard output.
        System.out.println("//--------------------------------------------------------------------------------------------//" + "\n");
        System.out.println("// DoControlBulbIdentifyUseCaseImpl : run : (id) : " + this.bulbId + "\n");
        System.out.println("// DoControlBulbIdentifyUseCaseImpl : run : (group) : " + this.group + "\n");
        System.out.println("// DoControlBulbIdentifyUseCaseImpl : run : (all) : " + this.all + "\n");
        System.out.println("//--------------------------------------------------------------------------------------------//" + "\n");

        // The id is passed together with both flags, and how they combine is left to the
        // repository.
        gatewayRepository.doControlBulbIdentify(bulbId, group, all, new GatewayRepository.DoControlBulbIdentifyCallback() {
            @Override
            public void onSuccess() {
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success is reported to the caller before the executor is told.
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
                        // The caller gets the bundle; the executor gets only its exception.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });  // gatewayRepository
    }  // run()
}
