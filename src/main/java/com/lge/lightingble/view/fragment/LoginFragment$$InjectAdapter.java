package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.LoginPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link LoginFragment}'s constructor with its dependencies.
 *
 * @see LoginFragment
 */
public final class LoginFragment$$InjectAdapter extends Binding<LoginFragment> implements Provider<LoginFragment>, MembersInjector<LoginFragment> {

  /**
   * Resolved in attach and read in injectMembers; injecting before linking fails on null.
   */
  private Binding<LoginPresenter> presenter;

  private Binding<BaseFragment> supertype;

  /**
   * Creates a new binding to {@link LoginFragment}'s members.
   */
  public LoginFragment$$InjectAdapter() {
    super("com.lge.lightingble.view.fragment.LoginFragment", "members/com.lge.lightingble.view.fragment.LoginFragment", false, LoginFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<LoginPresenter>) linker.requestBinding("com.lge.lightingble.presenter.LoginPresenter", LoginFragment.class, getClass().getClassLoader());
    // Requests the members-only binding of BaseFragment so the parent class's injected fields are
    // filled as well.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", LoginFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies at run time.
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
  public LoginFragment get() {
    LoginFragment result = new LoginFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated members.
   */
  @Override
  public void injectMembers(LoginFragment object) {
    object.presenter = presenter.get();
    // The presenter is set before the parent class's members are injected.
    supertype.injectMembers(object);
  }

}
