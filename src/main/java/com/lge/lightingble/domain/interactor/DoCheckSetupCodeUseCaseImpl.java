/*
 * Checks a setup code against the gateway repository and reports the result through the caller's
 * callback. execute stores the code and callback in fields, then hands this object to the job
 * executor, which is expected to call run. run asks the repository and passes the gateway list
 * straight to the callback. It then posts the success or error notice through the post-execution
 * thread. Both methods share the fields, so each execute overwrites what the previous one stored.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;
import com.lge.lightingble.domain.type.Gateway;

import java.util.List;

public class DoCheckSetupCodeUseCaseImpl implements DoCheckSetupCodeUseCase {

    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;

    private Callback useCaseCallback;

    private String setupCode;

    public DoCheckSetupCodeUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor,
                                       PostExecutionThread postExecutionThread) {
        // All three collaborators are required; a null one fails fast with an
        // IllegalArgumentException carrying an empty message.
        if(gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }
        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(String setupCode, Callback useCasecallback) {
        // Only the callback is checked; a null setupCode is stored and passed to the repository
        // unchanged.
        if (useCasecallback == null) {
            throw new IllegalArgumentException("");
        }

        this.setupCode = setupCode;
        this.useCaseCallback = useCasecallback;

        this.jobThreadExecutor.execute(this);
    }

    @Override public void run() {

        // Debug trace to standard output; println adds its own line break after the explicit
        // newline, so blank lines appear between entries.
        System.out.println("//--------------------------------------------------------------------------------------------//" + "\n");
        System.out.println("// DoCheckSetupCodeUseCaseImpl : run : (setupCode) : " + this.setupCode + " " + "\n");
        System.out.println("//--------------------------------------------------------------------------------------------//" + "\n");

        gatewayRepository.doCheckSetupCode(this.setupCode, new GatewayRepository.DoCheckSetupCodeCallback() {
            @Override
            public void onSuccess(List<Gateway> gatewayList) {

                // The list goes to onThread directly on whatever thread the repository replies on,
                // before the success notice is posted, so the receiver always gets the list before
                // onSuccess.
                DoCheckSetupCodeUseCaseImpl.this.useCaseCallback.onThread(gatewayList);

                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // The caller is notified first, then the executor is told the job
                        // succeeded.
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
                        // The callback gets the whole bundle; the executor receives only the
                        // exception inside it.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });  // gatewayRepository.doCheckSetupCode
    }  // run()
}
