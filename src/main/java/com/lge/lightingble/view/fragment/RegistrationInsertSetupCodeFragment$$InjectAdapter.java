/*
 * Lets Dagger create a RegistrationInsertSetupCodeFragment and fill its injected fields. attach
 * must run first, so the linker resolves two bindings: the presenter and the BaseFragment members
 * binding. getDependencies then reports both as member-injection dependencies, and get or
 * injectMembers uses them. Each injection sets the presenter and then passes the object to the
 * superclass binding.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.RegistrationInsertSetupCodePresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A code generated ObjectGraph builder for RegistrationInsertSetupCodeFragment.
 * This code is injected to RegistrationInsertSetupCodeFragment to provide the
 * Presenters dependencies.
 */
public final class RegistrationInsertSetupCodeFragment$$InjectAdapter extends Binding<RegistrationInsertSetupCodeFragment> implements Provider<RegistrationInsertSetupCodeFragment>, MembersInjector<RegistrationInsertSetupCodeFragment> {
  private Binding<RegistrationInsertSetupCodePresenter> presenter;
  private Binding<BaseFragment> supertype;

  public RegistrationInsertSetupCodeFragment$$InjectAdapter() {
    // The provision key is the plain class name and the member-injection key is the same name with
    // the "members/" prefix. The false flag makes this binding non-singleton, so each get() builds
    // a new fragment.
    super("com.lge.lightingble.view.fragment.RegistrationInsertSetupCodeFragment", "members/com.lge.lightingble.view.fragment.RegistrationInsertSetupCodeFragment", false, RegistrationInsertSetupCodeFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<RegistrationInsertSetupCodePresenter>) linker.requestBinding("com.lge.lightingble.presenter.RegistrationInsertSetupCodePresenter", RegistrationInsertSetupCodeFragment.class, getClass().getClassLoader());
    // The extra false/true arguments ask for a binding that may lack injections and is treated as
    // a library binding. This lets a BaseFragment with no injected fields still link.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", RegistrationInsertSetupCodeFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RegistrationInsertSetupCodeFragment get() {
    RegistrationInsertSetupCodeFragment result = new RegistrationInsertSetupCodeFragment();
    // A fragment made here is fully injected before it is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RegistrationInsertSetupCodeFragment object) {
    object.presenter = presenter.get();
    // The supertype step fills fields declared in BaseFragment. Without it those fields would stay
    // unset on this fragment.
    supertype.injectMembers(object);
  }

}
