package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<T>} implementation, suitable
 * for setting {@code @Inject} dependencies of an object after it is constructed.
 */
public final class ModeShakeEffectPresenterImpl$$InjectAdapter extends Binding<ModeShakeEffectPresenterImpl> implements MembersInjector<ModeShakeEffectPresenterImpl> {
  /**
   * Both bindings stay null until attach runs, so injectMembers cannot be called before linking.
   */
  private Binding<GatewayUseCaseFactory> gatewayUseCaseFactory;
  private Binding<BasePresenter> supertype;

  public ModeShakeEffectPresenterImpl$$InjectAdapter() {
    // A null provide key means this binding only fills fields and never constructs the presenter.
    // The instance comes from its Context constructor.
    super(null, "members/com.lge.lightingble.presenter.ModeShakeEffectPresenterImpl", false, ModeShakeEffectPresenterImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    gatewayUseCaseFactory = (Binding<GatewayUseCaseFactory>) linker.requestBinding("com.lge.lightingble.domain.interactor.GatewayUseCaseFactory", ModeShakeEffectPresenterImpl.class, getClass().getClassLoader());
    // The "members/" key asks for BasePresenter's field injector, not for a provider of a
    // BasePresenter instance.
    supertype = (Binding<BasePresenter>) linker.requestBinding("members/com.lge.lightingble.app.base.BasePresenter", ModeShakeEffectPresenterImpl.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information,
   * such as for cyclical graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything goes into the members set, because nothing is injected through the constructor.
    injectMembersBindings.add(gatewayUseCaseFactory);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * delegating to the parent type as needed.
   */
  @Override
  public void injectMembers(ModeShakeEffectPresenterImpl object) {
    object.gatewayUseCaseFactory = gatewayUseCaseFactory.get();
    // The subclass field is set first, then the inherited @Inject fields of BasePresenter.
    supertype.injectMembers(object);
  }

}
