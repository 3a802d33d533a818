/*
 * Sends four lists, group ids and names and child bulb ids and names, to the gateway repository's
 * doEditUserGroupList call as a queued job. Group ids are integers, while child bulb ids are
 * carried as strings. execute stores the four lists and the callback in fields and queues this
 * object, and run prints them and makes the repository call in the same argument order. The
 * repository's answer is posted to the post-execution thread, which informs the caller first and
 * then the job executor.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

import java.util.ArrayList;

public class DoEditUserGroupListUseCaseImpl implements DoEditUserGroupListUseCase {

    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;
    private final GatewayRepository gatewayRepository;

    /**
     * The four list fields are set together by execute; nothing here checks that they are non-null
     * or of matching sizes.
     */
    private ArrayList<Integer> groupIdList;
    private ArrayList<String> groupNameList;
    private ArrayList<String> childBulbIdList;
    private ArrayList<String> childBulbNameList;
    private Callback useCaseCallback;

    public DoEditUserGroupListUseCaseImpl(GatewayRepository gatewayRepository,
                                          JobThreadExecutor jobThreadExecutor,
                                          PostExecutionThread postExecutionThread) {
        // Every collaborator must be non-null, or construction fails with
        // IllegalArgumentException.
        if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }
        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(ArrayList<Integer> groupIdList, ArrayList<String> groupNameList, ArrayList<String> childBulbIdList, ArrayList<String> childBulbNameList, Callback callback) {
        // Only the callback is required, because both result paths call it without a null check.
        if (null == callback) {
            throw new IllegalArgumentException("");
        }
        this.groupIdList = groupIdList;
        this.groupNameList = groupNameList;
        this.childBulbIdList = childBulbIdList;
        this.childBulbNameList = childBulbNameList;
        this.useCaseCallback = callback;
        // Queued after the fields are written, because run takes no arguments and depends on them.
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        System.out.println("//--------------------------------------------------------------------------------------------//" + "\n");
        System.out.println("// DoEditUserGroupListUseCaseImpl : run" + "\n");
        System.out.println("// DoEditUserGroupListUseCaseImpl : run : groupIdList : " + groupIdList + "\n");
        System.out.println("// DoEditUserGroupListUseCaseImpl : run : groupNameList : " + groupNameList + "\n");
        System.out.println("// DoEditUserGroupListUseCaseImpl : run : childBulbIdList : " + childBulbIdList + "\n");
        System.out.println("// DoEditUserGroupListUseCaseImpl : run : childBulbNameList : " + childBulbNameList + "\n");
        System.out.println("//--------------------------------------------------------------------------------------------//" + "\n");

        // The lists are passed in the same order execute received them, so the repository sees
        // group ids, group names, child ids, child names.
        this.gatewayRepository.doEditUserGroupList(groupIdList, groupNameList, childBulbIdList, childBulbNameList, new GatewayRepository.DoEditUserGroupListCallback() {
            @Override
            public void onSuccess() {
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        useCaseCallback.onSuccess();
                        // The executor learns of success only after the caller's callback has
                        // returned.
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
                        // The caller is given the full bundle first, then the executor receives
                        // just its exception.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}
