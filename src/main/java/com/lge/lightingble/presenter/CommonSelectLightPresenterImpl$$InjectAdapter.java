/*
 * Dagger binding that fills the injected fields of an existing CommonSelectLightPresenterImpl.
 * attach resolves the GatewayUseCaseFactory binding and the BasePresenter members binding through
 * the Linker. getDependencies reports both for linking. injectMembers assigns the factory field
 * and then passes the object to the superclass injector, so attach must have run first.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} instance for {@link CommonSelectLightPresenterImpl}.
 *
 * @see CommonSelectLightPresenterImpl
 */
public final class CommonSelectLightPresenterImpl$$InjectAdapter
    extends Binding<CommonSelectLightPresenterImpl>
    implements MembersInjector<CommonSelectLightPresenterImpl> {
  private Binding<GatewayUseCaseFactory> gatewayUseCaseFactory;
  private Binding<BasePresenter> supertype;

  public CommonSelectLightPresenterImpl$$InjectAdapter() {
    // The null provide key and "members/" key limit this binding to injecting into instances built
    // elsewhere.
    super(null, "members/com.lge.lightingble.presenter.CommonSelectLightPresenterImpl",
        NOT_SINGLETON, CommonSelectLightPresenterImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    gatewayUseCaseFactory = (Binding<GatewayUseCaseFactory>) linker.requestBinding("com.lge.lightingble.domain.interactor.GatewayUseCaseFactory",
        CommonSelectLightPresenterImpl.class, getClass().getClassLoader());
    supertype = (Binding<BasePresenter>) linker.requestBinding(
        "members/com.lge.lightingble.app.base.BasePresenter",
        CommonSelectLightPresenterImpl.class,
        getClass().getClassLoader(),
        false,
        true);
  }

  @Override
  public void getDependencies(
      Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(gatewayUseCaseFactory);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(CommonSelectLightPresenterImpl object) {
    object.gatewayUseCaseFactory = gatewayUseCaseFactory.get();
    // Superclass fields are filled after this class's own field.
    supertype.injectMembers(object);
  }

}
