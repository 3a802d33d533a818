/*
 * Switches the bulbs or groups listed in idList on or off through the gateway repository and
 * reports back via the caller's callback. execute stores the three lists and the callback, then
 * hands this object to the job executor, which is expected to call run. run forwards the lists to
 * the repository's on/off method. The reply is posted through the post-execution thread, caller
 * first, executor second. Each execute overwrites the fields.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

import java.util.ArrayList;

public class DoControlBulbPowerUseCaseImpl implements DoControlBulbPowerUseCase {
    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;

    private Callback useCaseCallback;

    private ArrayList<Long> idList;

    private ArrayList<Boolean> groupList;

    private ArrayList<Boolean> onoffList;

    public DoControlBulbPowerUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor,
                                         PostExecutionThread postExecutionThread) {
        // A null collaborator is rejected at construction with an IllegalArgumentException
        // carrying an empty message.
        if(gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }
        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(ArrayList<Long> idList, ArrayList<Boolean> groupList, ArrayList<Boolean> onoffList, Callback useCasecallback) {
        // Only the callback is checked; the lists are stored by reference and may be null.
        if (useCasecallback == null) {
            throw new IllegalArgumentException("");
        }
        this.idList = idList;
        this.groupList = groupList;
        this.onoffList = onoffList;

        this.useCaseCallback = useCasecallback;

        this.jobThreadExecutor.execute(this);
    }

    @Override public void run() {
        // Debug banner to standard output, without the input values.
        System.out.println("//--------------------------------------------------------------------------------------------//" + "\n");
        System.out.println("// DoControlBulbPowerUseCaseImpl : run" + "\n");
        System.out.println("//--------------------------------------------------------------------------------------------//" + "\n");
        // The on/off list is forwarded to the repository's doControlBulbOnOff, paired with its
        // matching callback type.
        gatewayRepository.doControlBulbOnOff(idList, groupList, onoffList, new GatewayRepository.DoControlBulbOnOffCallback() {


            @Override
            public void onSuccess() {
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // The caller is told of success before the executor is.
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
                        // The callback gets the whole bundle; the executor gets only its
                        // exception.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });  // gatewayRepository
    }  // run()
}
