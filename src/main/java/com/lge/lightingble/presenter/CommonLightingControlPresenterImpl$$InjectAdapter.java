/*
 * Dagger binding that fills the injected fields of an existing CommonLightingControlPresenterImpl.
 * attach looks up the GatewayUseCaseFactory binding and the BasePresenter members binding through
 * the Linker. getDependencies reports both so the graph can link them, and injectMembers sets the
 * factory field and then hands the object to the superclass injector. attach must run before
 * injectMembers, because both Binding fields stay null until then.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} instance for {@link CommonLightingControlPresenterImpl}.
 *
 * @see CommonLightingControlPresenterImpl
 */
public final class CommonLightingControlPresenterImpl$$InjectAdapter
    extends Binding<CommonLightingControlPresenterImpl>
    implements MembersInjector<CommonLightingControlPresenterImpl> {
  private Binding<GatewayUseCaseFactory> gatewayUseCaseFactory;
  private Binding<BasePresenter> supertype;

  public CommonLightingControlPresenterImpl$$InjectAdapter() {
    // A null provide key and a "members/" key mean this binding only injects into instances built
    // elsewhere; it never constructs the presenter, which has a Context constructor.
    super(null, "members/com.lge.lightingble.presenter.CommonLightingControlPresenterImpl",
        NOT_SINGLETON, CommonLightingControlPresenterImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    gatewayUseCaseFactory = (Binding<GatewayUseCaseFactory>) linker.requestBinding("com.lge.lightingble.domain.interactor.GatewayUseCaseFactory",
        CommonLightingControlPresenterImpl.class, getClass().getClassLoader());
    // BasePresenter is requested by its members key, so the superclass's own injected fields are
    // filled by its binding and not by this one.
    supertype = (Binding<BasePresenter>) linker.requestBinding(
        "members/com.lge.lightingble.app.base.BasePresenter",
        CommonLightingControlPresenterImpl.class,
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
  public void injectMembers(CommonLightingControlPresenterImpl object) {
    object.gatewayUseCaseFactory = gatewayUseCaseFactory.get();
    // The subclass field is set first and the superclass members after it.
    supertype.injectMembers(object);
  }

}
