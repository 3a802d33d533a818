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
public final class ModeShakeEffectSetTimePresenterImpl$$InjectAdapter extends Binding<ModeShakeEffectSetTimePresenterImpl> implements MembersInjector<ModeShakeEffectSetTimePresenterImpl> {
  /**
   * Both bindings are null until attach links them, so injection before linking fails.
   */
  private Binding<GatewayUseCaseFactory> gatewayUseCaseFactory;
  private Binding<BasePresenter> supertype;

  public ModeShakeEffectSetTimePresenterImpl$$InjectAdapter() {
    // With no provide key this adapter only injects fields. The presenter itself is built through
    // its Context constructor.
    super(null, "members/com.lge.lightingble.presenter.ModeShakeEffectSetTimePresenterImpl", false, ModeShakeEffectSetTimePresenterImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    gatewayUseCaseFactory = (Binding<GatewayUseCaseFactory>) linker.requestBinding("com.lge.lightingble.domain.interactor.GatewayUseCaseFactory", ModeShakeEffectSetTimePresenterImpl.class, getClass().getClassLoader());
    // Requests BasePresenter's members injector by its "members/" key so the inherited fields get
    // filled too.
    supertype = (Binding<BasePresenter>) linker.requestBinding("members/com.lge.lightingble.app.base.BasePresenter", ModeShakeEffectSetTimePresenterImpl.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information,
   * such as for cyclical graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members set; the first set stays empty because there is no constructor
    // injection.
    injectMembersBindings.add(gatewayUseCaseFactory);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * delegating to the parent type as needed.
   */
  @Override
  public void injectMembers(ModeShakeEffectSetTimePresenterImpl object) {
    object.gatewayUseCaseFactory = gatewayUseCaseFactory.get();
    // The own field is set before delegating to the BasePresenter injector.
    supertype.injectMembers(object);
  }

}
