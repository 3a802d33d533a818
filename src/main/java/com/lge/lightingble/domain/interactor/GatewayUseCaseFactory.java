/*
 * Builds the program's use case objects, wiring each to dependencies fixed when the factory is
 * constructed. Every create method returns a new object, and the factory keeps no record of what
 * it built. Most use cases get the same GatewayRepository and JobThreadExecutor. Authentication,
 * the LMC service callback and the notify receiver start and stop get their own executors instead,
 * and the pause, resume and cancel use cases get only the job executor. Every use case receives
 * the same PostExecutionThread for delivering results.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.executor.AuthThreadExecutor;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.LmcThreadExecutor;
import com.lge.lightingble.domain.executor.NotifyThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

public class GatewayUseCaseFactory {
    /**
     * Final and assigned only in the constructor. The factory holds no other state, so create
     * methods may be called in any order and any number of times.
     */
    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final AuthThreadExecutor authThreadExecutor;
    private final NotifyThreadExecutor notifyThreadExecutor;
    private final LmcThreadExecutor lmcThreadExecutor;

    /**
     * Passed to every create method, so all use cases built here post their results through this
     * one instance.
     */
    private final PostExecutionThread postExecutionThread;

    /**
     * No null checks are done here. A null argument surfaces only when a create method builds a
     * use case whose constructor checks it. The shake and widget room implementations do check,
     * and throw IllegalArgumentException.
     */
    public GatewayUseCaseFactory(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor,
                                 AuthThreadExecutor authThreadExecutor, NotifyThreadExecutor notifyThreadExecutor,
                                 LmcThreadExecutor lmcThreadExecutor, PostExecutionThread postExecutionThread) {
        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.authThreadExecutor = authThreadExecutor;
        this.notifyThreadExecutor = notifyThreadExecutor;
        this.lmcThreadExecutor = lmcThreadExecutor;

        this.postExecutionThread = postExecutionThread;
    }

    /**
     * Gets no repository, only jobThreadExecutor, the same instance the repository-based job use
     * cases are given. Whatever it does acts on that shared executor.
     */
    public DoCancelAllJobExecutorUseCase createDoCancelAllJobExecutorUseCase() {
        return new DoCancelAllJobExecutorUseCaseImpl(jobThreadExecutor, postExecutionThread);
    }

    /**
     * Like most create methods, this passes repository, jobThreadExecutor and postExecutionThread
     * in that order. A new object comes back on each call, so a caller that wants one shared
     * instance must keep it.
     */
    public DoCheckAppDefaultDbUseCase createCheckAppDefaultDbUseCase() {
        return new DoCheckAppDefaultDbUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoGetAppDefaultDbUseCase createGetAppDefaultDbUseCase() {
        return new DoGetAppDefaultDbUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoUpdateAppThemeUseCase createUpdateAppThemeUseCase() {
        return new DoUpdateAppThemeUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoGetSearchedGatewayUseCase createDoGetSearchedGatewayUseCase() {
        return new DoGetSearchedGatewayUseCaseImpl(gatewayRepository, jobThreadExecutor,
                postExecutionThread);
    }

    /**
     * Given the same jobThreadExecutor instance as the search use case built just above.
     */
    public DoStopSearchedGatewayUseCase createDoStopSearchedGatewayUseCase() {
        return new DoStopSearchedGatewayUseCaseImpl(gatewayRepository, jobThreadExecutor,
                postExecutionThread);
    }

    /**
     * The database and server variants get identical dependencies, so the choice of data source is
     * not made here.
     */
    public DoGetGatewayListFromDbUseCase createDoGetGatewayFromDbUseCase() {
        return new DoGetGatewayListFromDbUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoGetGatewayListFromServerUseCase createDoGetGatewayFromServerUseCase() {
        return new DoGetGatewayListFromServerUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoUpdateGatewaySelectedStateUseCase createUpdateGatewaySelectedStateUseCase() {
        return new DoUpdateGatewaySelectedStateUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoEditGatewayNameUseCase createEditGatewayNameUseCase() {
        return new DoEditGatewayNameUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoCheckSetupCodeUseCase createCheckSetupCodeUseCase() {
        return new DoCheckSetupCodeUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    /**
     * The only use case given authThreadExecutor. The pause, resume and cancel use cases are given
     * only jobThreadExecutor, not this one.
     */
    public DoAuthenticationUserUseCase createAuthenticationUserUseCase() {
        return new DoAuthenticationUserUseCaseImpl(gatewayRepository, authThreadExecutor, postExecutionThread);
    }

    public DoUpdateGatewayRegisteredStateUseCase createUpdateGatewayRegisteredStateUseCase() {
        return new DoUpdateGatewayRegisteredStateUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoCheckModeDefaultDbUseCase createDoCheckModeDefaultDbUseCase() {
        return new DoCheckModeDefaultDbUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    /**
     * Unlike authentication, sending the session key is given jobThreadExecutor.
     */
    public DoSendSessionKeyUseCase createDoSendSessionKeyUseCase() {
        return new DoSendSessionKeyUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    /**
     * The only use case given lmcThreadExecutor.
     */
    public DoSetLmcServiceCallbackUseCase createDoSetLmcServiceCallbackUseCase() {
        return new DoSetLmcServiceCallbackUseCaseImpl(gatewayRepository, lmcThreadExecutor, postExecutionThread);
    }

    /**
     * Stop and start share notifyThreadExecutor and are the only two use cases given it.
     */
    public DoStopNotifyReceiverUseCase createDoStopNotifyReceiverUseCase() {
        return new DoStopNotifyReceiverUseCaseImpl(gatewayRepository, notifyThreadExecutor, postExecutionThread);
    }

    public DoStartNotifyReceiverUseCase createDoStartNotifyReceiverUseCase() {
        return new DoStartNotifyReceiverUseCaseImpl(gatewayRepository, notifyThreadExecutor, postExecutionThread);
    }

    /**
     * The update check and perform use cases all take jobThreadExecutor, so they share one
     * executor with the ordinary database and control use cases.
     */
    public DoCheckGatewayUpdateUseCase createDoCheckGatewayUpdateUseCase() {
        return new DoCheckGatewayUpdateUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoCheckLightUpdateUseCase createDoCheckLightUpdateUseCase() {
        return new DoCheckLightUpdateUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoPerformGatewayUpdateUseCase createDoPerformGatewayUpdateUseCase() {
        return new DoPerformGatewayUpdateUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoPerformZigbeeUpdateUseCase createDoPerformZigbeeUpdateUseCase() {
        return new DoPerformZigbeeUpdateUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoPerformLightUpdateUseCase createDoPerformLightUpdateUseCase() {
        return new DoPerformLightUpdateUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoPerformLightUpdateTriggerUseCase createDoPerformLightUpdateTriggerUseCase() {
        return new DoPerformLightUpdateTriggerUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoCheckGatewayRebootUseCase createDoCheckGatewayRebootUseCase() {
        return new DoCheckGatewayRebootUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoChangeBulbInfoUseCase createDoChangeBulbInfoUseCase() {
        return new DoChangeBulbInfoUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoChangeGroupNameUseCase createDoChangeGroupNameUseCase() {
        return new DoChangeGroupNameUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoUpdateSmartModeCallingDbUseCase createDoUpdateSmartModeCallingDbUseCase() {
        return new DoUpdateSmartModeCallingDbUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    /**
     * The instance built here keeps each execute call's arguments in fields until run reads them.
     * A second execute on it before then replaces the first request, so a separate instance per
     * request keeps requests apart.
     */
    public DoUpdateSmartModeShakeDbUseCase createDoUpdateSmartModeShakeDbUseCase() {
        return new DoUpdateSmartModeShakeDbUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoUpdateSmartModePartyDbUseCase createDoUpdateSmartModePartyDbUseCase() {
        return new DoUpdateSmartModePartyDbUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoUpdateSmartModeQuickControlDbUseCase createDoUpdateSmartModeQuickControlDbUseCase() {
        return new DoUpdateSmartModeQuickControlDbUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoUpdateCustomModeDbUseCase createDoUpdateCustomModeDbUseCase() {
        return new DoUpdateCustomModeDbUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoDeleteCustomModeDbUseCase createDoDeleteCustomModeDbUseCase() {
        return new DoDeleteCustomModeDbUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoUpdateModeStateDbUseCase createDoUpdateModeStateDbUseCase() {
        return new DoUpdateModeStateDbUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    /**
     * The bulb control use cases differ only in the type built; each gets the same three
     * dependencies as the database use cases.
     */
    public DoControlBulbPowerUseCase createDoControlBulbPowerUseCase() {
        return new DoControlBulbPowerUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoControlBulbLevelUseCase createDoControlBulbLevelUseCase() {
        return new DoControlBulbLevelUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoControlBulbBrightUseCase createDoControlBulbBrightUseCase() {
        return new DoControlBulbBrightUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoControlBulbColorUseCase createDoControlBulbColorUseCase() {
        return new DoControlBulbColorUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoControlBulbIdentifyUseCase createDoControlBulbIdentifyUseCase() {
        return new DoControlBulbIdentifyUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoControlModeCallingUseCase createDoControlModeCallingUseCase() {
        return new DoControlModeCallingUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    /**
     * Like the other list and count getters here, this is built with jobThreadExecutor, not the
     * notify or LMC executors.
     */
    public DoGetSearchedLightCountUseCase createGetSearchedLightCountUseCase() {
        return new DoGetSearchedLightCountUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoGetGroupListUseCase createGetGroupListUseCase() {
        return new DoGetGroupListUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoGetGroupListFromDbUseCase createGetGroupListFromDbUseCase() {
        return new DoGetGroupListFromDbUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoGetBulbListUseCase createGetBulbListUseCase() {
        return new DoGetBulbListUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoGetBulbListFromDbUseCase createGetBulbListFromDbUseCase() {
        return new DoGetBulbListFromDbUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoGetUserGroupListFromDbUseCase createGetUserGroupListFromDbUseCase() {
        return new DoGetUserGroupListFromDbUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoGetModeListFromDbUseCase createGetModeListFromDbUseCase() {
        return new DoGetModeListFromDbUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    /**
     * Schedule list getters come in repository and database variants with identical dependencies;
     * only the class built sets them apart.
     */
    public DoGetScheduleListUseCase createGetScheduleListUseCase() {
        return new DoGetScheduleListUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoGetScheduleListFromDbUseCase createGetScheduleListFromDbUseCase() {
        return new DoGetScheduleListFromDbUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoGetColorListFromDbUseCase createGetColorListFromDbUseCase() {
        return new DoGetColorListFromDbUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoAddNewBulbToDbUseCase createAddNewBulbToDbUseCase() {
        return new DoAddNewBulbToDbUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoEditGroupListUseCase createDoEditGroupListUseCase() {
        return new DoEditGroupListUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoEditUserGroupListUseCase createDoEditUserGroupListUseCase() {
        return new DoEditUserGroupListUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoUpdateScheduleTimerUseCase createDoUpdateScheduleTimerUseCase() {
        return new DoUpdateScheduleTimerUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoUpdateScheduleStateUseCase createDoUpdateScheduleStateUseCase() {
        return new DoUpdateScheduleStateUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoDeleteScheduleTimerUseCase createDoDeleteScheduleTimerUseCase() {
        return new DoDeleteScheduleTimerUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoSaveControlLightInfoToDbUseCase createDoSaveControlLightInfoToDbUseCase() {
        return new DoSaveControlLightInfoToDbUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoSaveFavoriteSettingUseCase createDoSaveFavoriteSettingUseCase() {
        return new DoSaveFavoriteSettingUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    public DoApplyFavoriteSettingUseCase createDoApplyFavoriteSettingUseCase() {
        return new DoApplyFavoriteSettingUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    /**
     * Like cancel, pause and resume get no repository, only jobThreadExecutor and
     * postExecutionThread.
     */
    public DoPauseJobExecutorUseCase createDoPauseJobExecutorUseCase() {
        return new DoPauseJobExecutorUseCaseImpl(jobThreadExecutor, postExecutionThread);
    }

    public DoResumeJobExecutorUseCase createDoResumeJobExecutorUseCase() {
        return new DoResumeJobExecutorUseCaseImpl(jobThreadExecutor, postExecutionThread);
    }

    public DoResetGatewayUseCase createDoResetGatewayLightUseCase() {
        return new DoResetGatewayUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    /**
     * The built instance maps its Type to the repository's type by ordinal. Its constructor throws
     * IllegalArgumentException if gatewayRepository, jobThreadExecutor or postExecutionThread is
     * null.
     */
    public DoUpdateWidgetRoomDbUseCase createDoUpdateWidgetRoomDbUseCase() {
        return new DoUpdateWidgetRoomDbUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }

    /**
     * Built from the same three dependencies as the reset use case above. The factory sets no
     * order between the two, so callers decide which runs first.
     */
    public DoResetGatewayDbUseCase createDoResetSettingInitializeUseCase() {
        return new DoResetGatewayDbUseCaseImpl(gatewayRepository, jobThreadExecutor, postExecutionThread);
    }
}
