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
public final class ModeShakeSensitivePresenterImpl$$InjectAdapter extends Binding<ModeShakeSensitivePresenterImpl> implements MembersInjector<ModeShakeSensitivePresenterImpl> {
  /**
   * Both bindings stay null until attach, so injection has to wait for linking.
   */
  private Binding<GatewayUseCaseFactory> gatewayUseCaseFactory;
  private Binding<BasePresenter> supertype;

  public ModeShakeSensitivePresenterImpl$$InjectAdapter() {
    // Null provide key: this adapter fills fields only and never creates the presenter.
    super(null, "members/com.lge.lightingble.presenter.ModeShakeSensitivePresenterImpl", false, ModeShakeSensitivePresenterImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    gatewayUseCaseFactory = (Binding<GatewayUseCaseFactory>) linker.requestBinding("com.lge.lightingble.domain.interactor.GatewayUseCaseFactory", ModeShakeSensitivePresenterImpl.class, getClass().getClassLoader());
    // Links BasePresenter's members injector so the inherited @Inject fields are filled as well.
    supertype = (Binding<BasePresenter>) linker.requestBinding("members/com.lge.lightingble.app.base.BasePresenter", ModeShakeSensitivePresenterImpl.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information,
   * such as for cyclical graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the members set is used, because there is no constructor injection.
    injectMembersBindings.add(gatewayUseCaseFactory);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * delegating to the parent type as needed.
   */
  @Override
  public void injectMembers(ModeShakeSensitivePresenterImpl object) {
    object.gatewayUseCaseFactory = gatewayUseCaseFactory.get();
    // The own field is set before BasePresenter's fields are injected.
    supertype.injectMembers(object);
  }

}
