/*
 * Dagger binding that injects the GatewayUseCaseFactory field of ScheduleTimerDeletePresenterImpl,
 * then hands the same object to BasePresenter's members binding.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ScheduleTimerDeletePresenterImpl$$InjectAdapter extends Binding<ScheduleTimerDeletePresenterImpl> implements MembersInjector<ScheduleTimerDeletePresenterImpl> {
  private Binding<GatewayUseCaseFactory> gatewayUseCaseFactory;
  private Binding<BasePresenter> supertype;

  /**
   * Registered under a members key with a null provide key, so it only injects into instances
   * built elsewhere.
   */
  public ScheduleTimerDeletePresenterImpl$$InjectAdapter() {
    super(null, "members/com.lge.lightingble.presenter.ScheduleTimerDeletePresenterImpl", false, ScheduleTimerDeletePresenterImpl.class);
  }

  @Override public void attach(Linker linker) {
    gatewayUseCaseFactory = (Binding<GatewayUseCaseFactory>) linker.requestBinding("com.lge.lightingble.domain.interactor.GatewayUseCaseFactory", ScheduleTimerDeletePresenterImpl.class, getClass().getClassLoader());
    supertype = (Binding<BasePresenter>) linker.requestBinding("members/com.lge.lightingble.app.base.BasePresenter", ScheduleTimerDeletePresenterImpl.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Both bindings are reported as members-injection dependencies so the linker resolves them
   * before injectMembers is used.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(gatewayUseCaseFactory);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(ScheduleTimerDeletePresenterImpl object) {
    object.gatewayUseCaseFactory = gatewayUseCaseFactory.get();
    supertype.injectMembers(object);
  }
}
