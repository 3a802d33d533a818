/*
 * Performs member injection for ModeShakeBrightnessPresenterImpl through Dagger's Binding API.
 * attach obtains the GatewayUseCaseFactory binding and BasePresenter's members binding from the
 * Linker, and getDependencies lists both as member-injection dependencies. injectMembers assigns
 * gatewayUseCaseFactory before delegating to the BasePresenter binding for inherited fields. The
 * Binding fields are empty until attach, so it must be called before injectMembers.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A dagger InjectAdapter for com.lge.lightingble.presenter.ModeShakeBrightnessPresenterImpl.
 */
public final class ModeShakeBrightnessPresenterImpl$$InjectAdapter extends Binding<ModeShakeBrightnessPresenterImpl> implements MembersInjector<ModeShakeBrightnessPresenterImpl>
{
  private Binding<GatewayUseCaseFactory> gatewayUseCaseFactory;
  private Binding<BasePresenter> supertype;

  public ModeShakeBrightnessPresenterImpl$$InjectAdapter()
  {
    super(null, "members/com.lge.lightingble.presenter.ModeShakeBrightnessPresenterImpl", false, ModeShakeBrightnessPresenterImpl.class);
  }

  @Override
  public void attach(Linker linker)
  {
    gatewayUseCaseFactory = (Binding<GatewayUseCaseFactory>) linker.requestBinding("com.lge.lightingble.domain.interactor.GatewayUseCaseFactory", ModeShakeBrightnessPresenterImpl.class, ModeShakeBrightnessPresenterImpl$$InjectAdapter.class.getClassLoader());
    // Requested under the members key, so this binding injects BasePresenter's fields into the
    // given object instead of supplying a separate BasePresenter.
    supertype = (Binding<BasePresenter>) linker.requestBinding("members/com.lge.lightingble.app.base.BasePresenter", ModeShakeBrightnessPresenterImpl.class, ModeShakeBrightnessPresenterImpl$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(gatewayUseCaseFactory);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ModeShakeBrightnessPresenterImpl object)
  {
    object.gatewayUseCaseFactory = gatewayUseCaseFactory.get();
    supertype.injectMembers(object);
  }

}
