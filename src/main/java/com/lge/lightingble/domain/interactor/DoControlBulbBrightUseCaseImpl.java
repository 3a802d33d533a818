/*
 * Sends a brightness command for the ids in idList through the gateway repository and reports the
 * outcome via the caller's callback. execute saves the four lists and the callback in fields, then
 * passes this object to the job executor, which is expected to call run. run logs the inputs and
 * hands the lists to the repository. The repository's reply is posted through the post-execution
 * thread, where the caller is notified first and the executor second. Each execute overwrites the
 * fields, so run sends whatever was stored last.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

import java.util.ArrayList;

public class DoControlBulbBrightUseCaseImpl implements DoControlBulbBrightUseCase {

    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;

    private Callback useCaseCallback;

    private ArrayList<Long> idList;

    private ArrayList<Boolean> groupList;

    private ArrayList<Integer> brightList;

    private ArrayList<Integer> trtimeList;

    public DoControlBulbBrightUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor,
                                          PostExecutionThread postExecutionThread) {
        // All three collaborators are required; any null one throws IllegalArgumentException with
        // an empty message.
        if(gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }
        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(ArrayList<Long> idList, ArrayList<Boolean> groupList, ArrayList<Integer> brightList, ArrayList<Integer> trtimeList, Callback useCasecallback) {
        // Only the callback is validated. The lists may be null or of differing sizes, and they
        // are passed on as given. Only references are stored, so changes the caller makes before
        // run executes are what run sends.
        if (useCasecallback == null) {
            throw new IllegalArgumentException("");
        }
        this.idList = idList;
        this.groupList = groupList;
        this.brightList = brightList;
        this.trtimeList = trtimeList;

        this.useCaseCallback = useCasecallback;

        this.jobThreadExecutor.execute(this);
    }

    @Override public void run() {

        // Prints each stored list through ArrayList's toString, e.g. [3, 7] for two ids; a null
        // list prints as null.
        System.out.println("//--------------------------------------------------------------------------------------------//" + "\n");
        System.out.println("// DoControlBulbBrightUseCaseImpl : run" + "\n");
        System.out.println("// DoControlBulbBrightUseCaseImpl : idList : " + this.idList + "\n");
        System.out.println("// DoControlBulbBrightUseCaseImpl : groupList : " + this.groupList + "\n");
        System.out.println("// DoControlBulbBrightUseCaseImpl : brightList : " + this.brightList + "\n");
        System.out.println("// DoControlBulbBrightUseCaseImpl : trtimeList : " + this.trtimeList + "\n");
        System.out.println("//--------------------------------------------------------------------------------------------//" + "\n");

        // The four lists reach the repository in the same order execute received them.
        gatewayRepository.doControlBulbBright(idList, groupList, brightList, trtimeList, new GatewayRepository.DoControlBulbBrightCallback() {
            @Override
            public void onSuccess() {
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // The caller is notified before the executor learns the job succeeded.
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
                        // Only the bundle's exception reaches the executor; the callback gets the
                        // full bundle.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });  // gatewayRepository
    }  // run()
}
