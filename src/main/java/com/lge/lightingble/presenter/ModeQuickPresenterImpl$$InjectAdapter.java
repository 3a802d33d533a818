/*
 * Performs member injection for ModeQuickPresenterImpl through Dagger's Binding API. attach asks
 * the Linker for the GatewayUseCaseFactory and ModeModelMapper bindings and for BasePresenter's
 * members binding. getDependencies reports all three as member-injection dependencies.
 * injectMembers then assigns the two fields and hands the object to the BasePresenter binding so
 * inherited fields are filled too. attach must run before injectMembers, since the Binding fields
 * stay null until then.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.model.mapper.ModeModelMapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A dagger InjectAdapter for com.lge.lightingble.presenter.ModeQuickPresenterImpl.
 */
public final class ModeQuickPresenterImpl$$InjectAdapter extends Binding<ModeQuickPresenterImpl> implements MembersInjector<ModeQuickPresenterImpl>
{
  private Binding<GatewayUseCaseFactory> gatewayUseCaseFactory;
  private Binding<ModeModelMapper> modeModelMapper;
  private Binding<BasePresenter> supertype;

  public ModeQuickPresenterImpl$$InjectAdapter()
  {
    // A null provide key registers this as a members-only binding, so it fills fields of an
    // existing presenter rather than constructing one.
    super(null, "members/com.lge.lightingble.presenter.ModeQuickPresenterImpl", false, ModeQuickPresenterImpl.class);
  }

  @Override
  public void attach(Linker linker)
  {
    gatewayUseCaseFactory = (Binding<GatewayUseCaseFactory>) linker.requestBinding("com.lge.lightingble.domain.interactor.GatewayUseCaseFactory", ModeQuickPresenterImpl.class, ModeQuickPresenterImpl$$InjectAdapter.class.getClassLoader());
    modeModelMapper = (Binding<ModeModelMapper>) linker.requestBinding("com.lge.lightingble.model.mapper.ModeModelMapper", ModeQuickPresenterImpl.class, ModeQuickPresenterImpl$$InjectAdapter.class.getClassLoader());
    supertype = (Binding<BasePresenter>) linker.requestBinding("members/com.lge.lightingble.app.base.BasePresenter", ModeQuickPresenterImpl.class, ModeQuickPresenterImpl$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(gatewayUseCaseFactory);
    injectMembersBindings.add(modeModelMapper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ModeQuickPresenterImpl object)
  {
    object.gatewayUseCaseFactory = gatewayUseCaseFactory.get();
    object.modeModelMapper = modeModelMapper.get();
    // Own fields are assigned before the superclass members binding fills the inherited ones.
    supertype.injectMembers(object);
  }

}
