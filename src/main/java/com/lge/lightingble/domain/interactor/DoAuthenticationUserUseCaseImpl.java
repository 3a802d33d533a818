/*
 * Runs user authentication with a pincode on the auth executor. execute stores the pincode and
 * callback and queues this Runnable, and run passes the pincode to
 * GatewayRepository.doAuthenticationUser. The outcome is posted to the post-execution thread,
 * where the caller's callback runs before the auth executor is told of success or error.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.AuthThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

public class DoAuthenticationUserUseCaseImpl implements DoAuthenticationUserUseCase {

    /**
     * Stored by execute and read later in run; it is not checked for null.
     */
    private String pincode;

    private Callback useCaseCallback;

    private final GatewayRepository gatewayRepository;

    private final AuthThreadExecutor authThreadExecutor;
    private final PostExecutionThread postExecutionThread;

    public DoAuthenticationUserUseCaseImpl(GatewayRepository gatewayRepository, AuthThreadExecutor authThreadExecutor, PostExecutionThread postExecutionThread) {

        // Any null collaborator throws IllegalArgumentException with an empty message.
        if (gatewayRepository == null || authThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }

        this.gatewayRepository = gatewayRepository;
        this.authThreadExecutor = authThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(final String pincode, final Callback useCaseCallback) {
        // Only the callback is validated, so a null pincode is passed through to the repository.
        if (useCaseCallback == null) {
            throw new IllegalArgumentException("");
        }

        this.pincode = pincode;
        this.useCaseCallback = useCaseCallback;

        // This object is queued on the auth executor, not the job executor, so its work runs on
        // that executor's thread.
        this.authThreadExecutor.execute(this);
    }

    @Override
    public void run() {

        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        // The pincode is masked in the log line rather than printed.
        System.out.println("// DoAuthenticationUserUseCaseImpl : run : (pincode) : **** \n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");

        this.gatewayRepository.doAuthenticationUser(this.pincode, new GatewayRepository.DoAuthenticationUserCallback() {
            @Override
            public void onSuccess() {
                DoAuthenticationUserUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoAuthenticationUserUseCaseImpl.this.useCaseCallback.onSuccess();
                        // The executor hears of success only after the caller's onSuccess returns.
                        DoAuthenticationUserUseCaseImpl.this.authThreadExecutor.success();

                    }
                });
            }

            @Override
            public void onError(final ErrorBundle errorBundle) {
                DoAuthenticationUserUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoAuthenticationUserUseCaseImpl.this.useCaseCallback.onError(errorBundle);
                        // The auth executor's error takes no argument, so the bundle goes only to
                        // the caller.
                        DoAuthenticationUserUseCaseImpl.this.authThreadExecutor.error();
                    }
                });
            }

        });

    }
}
