/*
 * Performs member injection for ModeQuickTypePresenterImpl through Dagger's Binding API. attach
 * looks up the GatewayUseCaseFactory binding and BasePresenter's members binding, and
 * getDependencies declares both. injectMembers sets gatewayUseCaseFactory and then lets the
 * BasePresenter binding fill the inherited fields. attach has to run before injectMembers, as both
 * Binding fields are null until then.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A dagger InjectAdapter for com.lge.lightingble.presenter.ModeQuickTypePresenterImpl.
 */
public final class ModeQuickTypePresenterImpl$$InjectAdapter extends Binding<ModeQuickTypePresenterImpl> implements MembersInjector<ModeQuickTypePresenterImpl>
{
  private Binding<GatewayUseCaseFactory> gatewayUseCaseFactory;
  private Binding<BasePresenter> supertype;

  public ModeQuickTypePresenterImpl$$InjectAdapter()
  {
    // The null provide key makes this a members-only binding: it injects an already constructed
    // presenter and never creates one.
    super(null, "members/com.lge.lightingble.presenter.ModeQuickTypePresenterImpl", false, ModeQuickTypePresenterImpl.class);
  }

  @Override
  public void attach(Linker linker)
  {
    gatewayUseCaseFactory = (Binding<GatewayUseCaseFactory>) linker.requestBinding("com.lge.lightingble.domain.interactor.GatewayUseCaseFactory", ModeQuickTypePresenterImpl.class, ModeQuickTypePresenterImpl$$InjectAdapter.class.getClassLoader());
    supertype = (Binding<BasePresenter>) linker.requestBinding("members/com.lge.lightingble.app.base.BasePresenter", ModeQuickTypePresenterImpl.class, ModeQuickTypePresenterImpl$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(gatewayUseCaseFactory);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ModeQuickTypePresenterImpl object)
  {
    object.gatewayUseCaseFactory = gatewayUseCaseFactory.get();
    supertype.injectMembers(object);
  }

}
