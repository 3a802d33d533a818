package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<SettingVersionInfoPresenterImpl>} which gains access to the dependencies
 * of {@code @Inject}-annotated members (fields and methods).
 */
public final class SettingVersionInfoPresenterImpl$$InjectAdapter extends Binding<SettingVersionInfoPresenterImpl> implements MembersInjector<SettingVersionInfoPresenterImpl> {
  private Binding<GatewayUseCaseFactory> gatewayUseCaseFactory;
  private Binding<BasePresenter> supertype;

  public SettingVersionInfoPresenterImpl$$InjectAdapter() {
    // Registered only as a members-injection binding (no provide key) and not as a singleton.
    super(null, "members/com.lge.lightingble.presenter.SettingVersionInfoPresenterImpl", false, SettingVersionInfoPresenterImpl.class);
  }

  /**
   * Gets references to the bindings of the injected field and of the supertype
   * using the provided {@code linker}.
   */
  @Override
  public void attach(Linker linker) {
    gatewayUseCaseFactory = (Binding<GatewayUseCaseFactory>) linker.requestBinding("com.lge.lightingble.domain.interactor.GatewayUseCaseFactory", SettingVersionInfoPresenterImpl.class, getClass().getClassLoader());
    // The superclass members binding is requested so that BasePresenter's injected fields are
    // filled as well.
    supertype = (Binding<BasePresenter>) linker.requestBinding("members/com.lge.lightingble.app.base.BasePresenter", SettingVersionInfoPresenterImpl.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Collects the bindings used for members injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(gatewayUseCaseFactory);
    injectMembersBindings.add(supertype);
  }

  /**
   * Inject the dependencies of {@code @Inject}-annotated members declared on {@code object},
   * then those declared in the superclass.
   */
  @Override
  public void injectMembers(SettingVersionInfoPresenterImpl object) {
    // This class's own field is set first, then the superclass members.
    object.gatewayUseCaseFactory = gatewayUseCaseFactory.get();
    supertype.injectMembers(object);
  }
}
