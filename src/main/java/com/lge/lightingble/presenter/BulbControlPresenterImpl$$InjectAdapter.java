package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from the fields of a class to that class' {@code injectMembers} method.
 */
public final class BulbControlPresenterImpl$$InjectAdapter extends Binding<BulbControlPresenterImpl>
    implements MembersInjector<BulbControlPresenterImpl> {
  private Binding<GatewayUseCaseFactory> gatewayUseCaseFactory;
  private Binding<BasePresenter> supertype;

  /**
   * Binds the "members/" key, so it only injects fields into an existing instance and never
   * creates one.
   */
  public BulbControlPresenterImpl$$InjectAdapter() {
    super(null, "members/com.lge.lightingble.presenter.BulbControlPresenterImpl", false, BulbControlPresenterImpl.class);
  }

  /**
   * Used internally to link bindings/provides together.
   */
  @Override
  public void attach(Linker linker) {
    // Asks for the factory binding and the BasePresenter member binding, both requested on behalf
    // of this presenter class.
    gatewayUseCaseFactory = (Binding<GatewayUseCaseFactory>) linker.requestBinding("com.lge.lightingble.domain.interactor.GatewayUseCaseFactory", BulbControlPresenterImpl.class, getClass().getClassLoader());
    supertype = (Binding<BasePresenter>) linker.requestBinding("members/com.lge.lightingble.app.base.BasePresenter", BulbControlPresenterImpl.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to gather dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are member injection dependencies. Nothing is added to getBindings.
    injectMembersBindings.add(gatewayUseCaseFactory);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to inject members on a given instance.
   */
  @Override
  public void injectMembers(BulbControlPresenterImpl object) {
    // Sets this class's field first, then lets BasePresenter's injector fill the inherited fields
    // of the same object.
    object.gatewayUseCaseFactory = gatewayUseCaseFactory.get();
    supertype.injectMembers(object);
  }

}
