/*
 * Declares the root Dagger 1 module. It holds one Context supplied at construction and exposes it,
 * together with a LayoutInflater built from it, to the whole object graph. The annotation pulls in
 * six other modules and lists the application, activities, services, fragments, presenters and two
 * data-layer classes that the graph may member-inject. The companion ModuleAdapter mirrors the
 * includes and injects lists and forwards each provider call to the two methods here. library =
 * true stops the graph from flagging these bindings when some class never uses them.
 */
package com.lge.lightingble.app.dependency.module;

import android.content.Context;
import android.view.LayoutInflater;

import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.data.gateway.lmc.LmcService;
import com.lge.lightingble.data.gateway.lmc.LoginActivity;
import com.lge.lightingble.presenter.BulbControlGroupEditPresenterImpl;
import com.lge.lightingble.presenter.BulbControlPresenterImpl;
import com.lge.lightingble.presenter.BulbControlRoomEditPresenterImpl;
import com.lge.lightingble.presenter.CommonGalleryAlbumPresenterImpl;
import com.lge.lightingble.presenter.CommonGalleryPresenterImpl;
import com.lge.lightingble.presenter.CommonLightingControlPresenterImpl;
import com.lge.lightingble.presenter.CommonSelectLightPresenterImpl;
import com.lge.lightingble.presenter.GatewaySelectPresenterImpl;
import com.lge.lightingble.presenter.LoginPresenterImpl;
import com.lge.lightingble.presenter.ModeCallingPresenterImpl;
import com.lge.lightingble.presenter.ModeCustomDeletePresenterImpl;
import com.lge.lightingble.presenter.ModeCustomDetailPresenterImpl;
import com.lge.lightingble.presenter.ModePartyPresenterImpl;
import com.lge.lightingble.presenter.ModePresenterImpl;
import com.lge.lightingble.presenter.ModeQuickPresenterImpl;
import com.lge.lightingble.presenter.ModeQuickTypePresenterImpl;
import com.lge.lightingble.presenter.ModeShakeBrightnessPresenterImpl;
import com.lge.lightingble.presenter.ModeShakeEffectPresenterImpl;
import com.lge.lightingble.presenter.ModeShakeEffectSetTimePresenterImpl;
import com.lge.lightingble.presenter.ModeShakePresenterImpl;
import com.lge.lightingble.presenter.ModeShakeSensitivePresenterImpl;
import com.lge.lightingble.presenter.RegistrationConnectDevicePresenterImpl;
import com.lge.lightingble.presenter.RegistrationInsertSetupCodePresenterImpl;
import com.lge.lightingble.presenter.RegistrationLightRegisterPresenterImpl;
import com.lge.lightingble.presenter.RegistrationLightSearchPresenterImpl;
import com.lge.lightingble.presenter.RegistrationSearchingGatewayPresenterImpl;
import com.lge.lightingble.presenter.RegistrationSearchingLightPresenterImpl;
import com.lge.lightingble.presenter.ScheduleTimerAddPresenterImpl;
import com.lge.lightingble.presenter.ScheduleTimerDeletePresenterImpl;
import com.lge.lightingble.presenter.ScheduleTimerPresenterImpl;
import com.lge.lightingble.presenter.SettingHelpGuideDetailPresenterImpl;
import com.lge.lightingble.presenter.SettingHelpGuidePresenterImpl;
import com.lge.lightingble.presenter.SettingResetPresenterImpl;
import com.lge.lightingble.presenter.SettingSkinSettingPresenterImpl;
import com.lge.lightingble.presenter.SettingUpdateLightsPresenterImpl;
import com.lge.lightingble.presenter.SettingVersionInfoPresenterImpl;
import com.lge.lightingble.presenter.SettingWidgetPresenterImpl;
import com.lge.lightingble.presenter.SlidingMenuPresenterImpl;
import com.lge.lightingble.presenter.SplashPresenterImpl;
import com.lge.lightingble.view.activity.IntroActivity;
import com.lge.lightingble.view.activity.MainActivity;
import com.lge.lightingble.view.fragment.BulbControlFragment;
import com.lge.lightingble.view.fragment.BulbControlGroupEditFragment;
import com.lge.lightingble.view.fragment.BulbControlRoomEditFragment;
import com.lge.lightingble.view.fragment.CommonGalleryAlbumFragment;
import com.lge.lightingble.view.fragment.CommonGalleryFragment;
import com.lge.lightingble.view.fragment.CommonLightingControlFragment;
import com.lge.lightingble.view.fragment.CommonSelectLightFragment;
import com.lge.lightingble.view.fragment.GatewaySelectFragment;
import com.lge.lightingble.view.fragment.LoginFragment;
import com.lge.lightingble.view.fragment.ModeCallingFragment;
import com.lge.lightingble.view.fragment.ModeCustomDeleteFragment;
import com.lge.lightingble.view.fragment.ModeCustomDetailFragment;
import com.lge.lightingble.view.fragment.ModeFragment;
import com.lge.lightingble.view.fragment.ModePartyFragment;
import com.lge.lightingble.view.fragment.ModeQuickFragment;
import com.lge.lightingble.view.fragment.ModeQuickTypeFragment;
import com.lge.lightingble.view.fragment.ModeShakeBrightnessFragment;
import com.lge.lightingble.view.fragment.ModeShakeEffectFragment;
import com.lge.lightingble.view.fragment.ModeShakeEffectSetTimeFragment;
import com.lge.lightingble.view.fragment.ModeShakeFragment;
import com.lge.lightingble.view.fragment.ModeShakeSensitiveFragment;
import com.lge.lightingble.view.fragment.RegistrationConnectDeviceFragment;
import com.lge.lightingble.view.fragment.RegistrationInsertSetupCodeFragment;
import com.lge.lightingble.view.fragment.RegistrationLightRegisterFragment;
import com.lge.lightingble.view.fragment.RegistrationLightSearchFragment;
import com.lge.lightingble.view.fragment.RegistrationSearchingGatewayFragment;
import com.lge.lightingble.view.fragment.RegistrationSearchingLightFragment;
import com.lge.lightingble.view.fragment.ScheduleTimerAddFragment;
import com.lge.lightingble.view.fragment.ScheduleTimerDeleteFragment;
import com.lge.lightingble.view.fragment.ScheduleTimerFragment;
import com.lge.lightingble.view.fragment.SettingHelpGuideDetailFragment;
import com.lge.lightingble.view.fragment.SettingHelpGuideFragment;
import com.lge.lightingble.view.fragment.SettingResetFragment;
import com.lge.lightingble.view.fragment.SettingSkinSettingFragment;
import com.lge.lightingble.view.fragment.SettingUpdateLightsFragment;
import com.lge.lightingble.view.fragment.SettingVersionInfoFragment;
import com.lge.lightingble.view.fragment.SettingWidgetFragment;
import com.lge.lightingble.view.fragment.SlidingMenuFragment;
import com.lge.lightingble.view.fragment.SplashFragment;
import com.lge.lightingble.view.service.AuthService;
import com.lge.lightingble.view.service.BulbSyncService;
import com.lge.lightingble.view.service.ControlService;
import com.lge.lightingble.view.service.LightingService;
import com.lge.lightingble.view.service.ModeService;
import com.lge.lightingble.view.service.RestartService;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module(includes = {BaseModule.class,
        ExecutorModule.class,
        PresenterModule.class,
        RepositoryModule.class,
        MapperModule.class,
        FactoryModule.class
},
        injects = {
                AppApplication.class,
                // activities
                IntroActivity.class,
                MainActivity.class,

                // services
                ControlService.class,
                RestartService.class,
                AuthService.class,
                ModeService.class,
                LightingService.class,
                BulbSyncService.class,


                // fragments
                SplashFragment.class,
                LoginFragment.class,
                SlidingMenuFragment.class,

                CommonSelectLightFragment.class,
                CommonLightingControlFragment.class,
                CommonGalleryAlbumFragment.class,
                CommonGalleryFragment.class,

                RegistrationConnectDeviceFragment.class,
                RegistrationSearchingGatewayFragment.class,
                RegistrationInsertSetupCodeFragment.class,
                RegistrationLightSearchFragment.class,
                RegistrationSearchingLightFragment.class,
                RegistrationLightRegisterFragment.class,

                BulbControlFragment.class,
                BulbControlRoomEditFragment.class,
                BulbControlGroupEditFragment.class,

                ScheduleTimerFragment.class,
                ScheduleTimerDeleteFragment.class,
                ScheduleTimerAddFragment.class,

                ModeFragment.class,
                ModeCustomDetailFragment.class,
                ModeCustomDeleteFragment.class,
                ModeCallingFragment.class,
                ModeShakeFragment.class,
                ModeShakeEffectSetTimeFragment.class,
                ModeShakeEffectFragment.class,
                ModeShakeSensitiveFragment.class,
                ModeShakeBrightnessFragment.class,
                ModePartyFragment.class,
                ModeQuickFragment.class,
                ModeQuickTypeFragment.class,

                SettingWidgetFragment.class,
                SettingVersionInfoFragment.class,
                SettingUpdateLightsFragment.class,
                SettingResetFragment.class,
                SettingHelpGuideFragment.class,
                SettingHelpGuideDetailFragment.class,
                SettingSkinSettingFragment.class,

                GatewaySelectFragment.class,


                // Presenters
                SplashPresenterImpl.class,
                LoginPresenterImpl.class,
                SlidingMenuPresenterImpl.class,

                CommonSelectLightPresenterImpl.class,
                CommonLightingControlPresenterImpl.class,
                CommonGalleryAlbumPresenterImpl.class,
                CommonGalleryPresenterImpl.class,

                RegistrationConnectDevicePresenterImpl.class,
                RegistrationSearchingGatewayPresenterImpl.class,
                RegistrationInsertSetupCodePresenterImpl.class,
                RegistrationLightSearchPresenterImpl.class,
                RegistrationSearchingLightPresenterImpl.class,
                RegistrationLightRegisterPresenterImpl.class,

                BulbControlPresenterImpl.class,
                BulbControlRoomEditPresenterImpl.class,
                BulbControlGroupEditPresenterImpl.class,

                ScheduleTimerPresenterImpl.class,
                ScheduleTimerDeletePresenterImpl.class,
                ScheduleTimerAddPresenterImpl.class,

                ModePresenterImpl.class,
                ModeCustomDetailPresenterImpl.class,
                ModeCustomDeletePresenterImpl.class,
                ModeCallingPresenterImpl.class,
                ModeShakePresenterImpl.class,
                ModeShakeEffectPresenterImpl.class,
                ModeShakeEffectSetTimePresenterImpl.class,
                ModeShakeSensitivePresenterImpl.class,
                ModeShakeBrightnessPresenterImpl.class,
                ModePartyPresenterImpl.class,
                ModeQuickPresenterImpl.class,
                ModeQuickTypePresenterImpl.class,

                SettingWidgetPresenterImpl.class,
                SettingVersionInfoPresenterImpl.class,
                SettingUpdateLightsPresenterImpl.class,
                SettingResetPresenterImpl.class,
                SettingHelpGuidePresenterImpl.class,
                SettingHelpGuideDetailPresenterImpl.class,
                SettingSkinSettingPresenterImpl.class,

                GatewaySelectPresenterImpl.class,

                // GW LMC
                LoginActivity.class,
                LmcService.class
        },
        library = true
)
public class RootModule {
    // The module's only state. Because it is final, every Context handed out and every inflater
    // built comes from this one object for the module's lifetime.
    private final Context context;

    // The caller chooses the context, and whatever is passed is what every injected class
    // receives. For example, if the application passes itself, each injected Context is that
    // Application object and each inflater is built from it.
    public RootModule(final Context context) {
        // There is no null check here, so a null context is accepted silently and shows up only
        // when the provider methods run.
        this.context = context;
    }

    // Bound under the plain Context key, so any class in the graph that asks for a Context gets
    // this one. The method name plays no part in matching.
    @Provides
    @Singleton
    public Context provideActivityContext() {
        // Returns the stored reference itself, not a copy. Callers that keep it hold the same
        // object the module holds.
        return this.context;
    }

    // No @Singleton here, so every injection point that needs a LayoutInflater triggers a fresh
    // call. For example, injecting two fragments that each declare one LayoutInflater field causes
    // two calls to LayoutInflater.from.
    @Provides
    public LayoutInflater provideLayoutInflater() {
        // LayoutInflater.from looks up the inflater service through the stored context, so the
        // inflater's resources and theme follow that context. A null context makes this throw
        // NullPointerException when injection happens, not when the module is constructed.
        return LayoutInflater.from(this.context);
    }
}
