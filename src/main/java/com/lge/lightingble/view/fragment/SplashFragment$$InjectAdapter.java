package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.SplashPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Guice/Dagger injection binding for {@link SplashFragment}.
 * This injection binding can construct a full {@link SplashFragment} or inject
 * the {@Inject} annotated fields of already constructed {@link SplashFragment} instances.
 */
public final class SplashFragment$$InjectAdapter extends Binding<SplashFragment>
    implements Provider<SplashFragment>, MembersInjector<SplashFragment> {
  /**
   * Set by attach; null until linking has happened.
   */
  private Binding<SplashPresenter> presenter;
  private Binding<BaseFragment> supertype;

  public SplashFragment$$InjectAdapter() {
    // The members key lets this binding also inject fields of fragments the platform created
    // itself.
    super("com.lge.lightingble.view.fragment.SplashFragment", "members/com.lge.lightingble.view.fragment.SplashFragment", false, SplashFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<SplashPresenter>) linker.requestBinding("com.lge.lightingble.presenter.SplashPresenter", SplashFragment.class, getClass().getClassLoader());
    // Requested as a members binding so the bus and other BaseFragment fields are injected too.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", SplashFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for bindings/providers.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public SplashFragment get() {
    SplashFragment result = new SplashFragment();
    // All dependencies are fields, so the instance is usable only after injectMembers returns.
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject dependencies to members on
   * {@link SplashFragment}.
   */
  @Override
  public void injectMembers(SplashFragment object) {
    object.presenter = presenter.get();
    // The presenter is set before the superclass fields; both are ready before onCreate registers
    // it.
    supertype.injectMembers(object);
  }

}
