package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.model.mapper.ModeModelMapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<T>} implementation, suitable
 * for setting {@code @Inject} dependencies of an object after it is constructed.
 */
public final class ModeShakePresenterImpl$$InjectAdapter extends Binding<ModeShakePresenterImpl> implements MembersInjector<ModeShakePresenterImpl> {
  /**
   * All three bindings are null until attach runs; injectMembers depends on them being linked.
   */
  private Binding<GatewayUseCaseFactory> gatewayUseCaseFactory;
  private Binding<ModeModelMapper> modeModelMapper;
  private Binding<BasePresenter> supertype;

  public ModeShakePresenterImpl$$InjectAdapter() {
    // The null provide key makes this a fields-only binding. The presenter is constructed
    // elsewhere with a Context.
    super(null, "members/com.lge.lightingble.presenter.ModeShakePresenterImpl", false, ModeShakePresenterImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    gatewayUseCaseFactory = (Binding<GatewayUseCaseFactory>) linker.requestBinding("com.lge.lightingble.domain.interactor.GatewayUseCaseFactory", ModeShakePresenterImpl.class, getClass().getClassLoader());
    // The mapper is needed by getModeListFromDbUseCase to turn DB modes into the shared model
    // list.
    modeModelMapper = (Binding<ModeModelMapper>) linker.requestBinding("com.lge.lightingble.model.mapper.ModeModelMapper", ModeShakePresenterImpl.class, getClass().getClassLoader());
    // The "members/" key selects BasePresenter's field injector rather than an instance provider.
    supertype = (Binding<BasePresenter>) linker.requestBinding("members/com.lge.lightingble.app.base.BasePresenter", ModeShakePresenterImpl.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information,
   * such as for cyclical graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All dependencies are members dependencies, since the constructor takes nothing from the
    // graph.
    injectMembersBindings.add(gatewayUseCaseFactory);
    injectMembersBindings.add(modeModelMapper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * delegating to the parent type as needed.
   */
  @Override
  public void injectMembers(ModeShakePresenterImpl object) {
    object.gatewayUseCaseFactory = gatewayUseCaseFactory.get();
    object.modeModelMapper = modeModelMapper.get();
    // The factory and mapper are set first, then BasePresenter's own @Inject fields.
    supertype.injectMembers(object);
  }

}
