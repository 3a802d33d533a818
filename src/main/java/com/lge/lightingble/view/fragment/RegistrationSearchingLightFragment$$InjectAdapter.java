package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.RegistrationSearchingLightPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class responsible for injecting dependencies into an instance of {@link RegistrationSearchingLightFragment}.
 */
public final class RegistrationSearchingLightFragment$$InjectAdapter extends Binding<RegistrationSearchingLightFragment>
  implements Provider<RegistrationSearchingLightFragment>, MembersInjector<RegistrationSearchingLightFragment> {
  private Binding<RegistrationSearchingLightPresenter> presenter;
  private Binding<BaseFragment> supertype;

  public RegistrationSearchingLightFragment$$InjectAdapter() {
    // The first key names the provided type and the second names the members-injection key; a new
    // instance is made each time it is requested.
    super("com.lge.lightingble.view.fragment.RegistrationSearchingLightFragment", "members/com.lge.lightingble.view.fragment.RegistrationSearchingLightFragment", NOT_SINGLETON, RegistrationSearchingLightFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Bindings are looked up by their string keys. The presenter comes from the object graph, and
    // no instance is created at this point.
    presenter = (Binding<RegistrationSearchingLightPresenter>) linker.requestBinding("com.lge.lightingble.presenter.RegistrationSearchingLightPresenter", RegistrationSearchingLightFragment.class, getClass().getClassLoader());
    // The superclass is requested for members injection only, so the fields inherited from
    // BaseFragment are filled as well.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", RegistrationSearchingLightFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for member injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are member-injection dependencies, because the fragment is built with its
    // no-argument constructor.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of {@link RegistrationSearchingLightFragment}.
   */
  @Override
  public RegistrationSearchingLightFragment get() {
    RegistrationSearchingLightFragment result = new RegistrationSearchingLightFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@link Inject}-annotated fields in the given instance,
   * as well as any inherited fields., and invokes any parent class injections.
   */
  @Override
  public void injectMembers(RegistrationSearchingLightFragment object) {
    // The presenter is set before the superclass fields are injected. It replaces any value the
    // field already had.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
