/*
 * Lets Dagger create a RegistrationLightSearchFragment and inject it. attach resolves the
 * presenter binding and the BaseFragment members binding, and getDependencies reports both as
 * member-injection needs. get builds a fragment and runs injectMembers on it. injectMembers
 * assigns the presenter and then hands the object to the superclass binding.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.RegistrationLightSearchPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A code generated ObjectGraph builder for RegistrationLightSearchFragment.
 * This code is injected to RegistrationLightSearchFragment to provide the
 * Presenters dependencies.
 */
public final class RegistrationLightSearchFragment$$InjectAdapter extends Binding<RegistrationLightSearchFragment> implements Provider<RegistrationLightSearchFragment>, MembersInjector<RegistrationLightSearchFragment> {
  private Binding<RegistrationLightSearchPresenter> presenter;
  private Binding<BaseFragment> supertype;

  public RegistrationLightSearchFragment$$InjectAdapter() {
    // The plain class name keys provision and the "members/"-prefixed name keys member injection.
    // The false flag means each get() returns a new fragment rather than a shared one.
    super("com.lge.lightingble.view.fragment.RegistrationLightSearchFragment", "members/com.lge.lightingble.view.fragment.RegistrationLightSearchFragment", false, RegistrationLightSearchFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<RegistrationLightSearchPresenter>) linker.requestBinding("com.lge.lightingble.presenter.RegistrationLightSearchPresenter", RegistrationLightSearchFragment.class, getClass().getClassLoader());
    // The final false/true arguments allow a BaseFragment binding that has no injections and is
    // linked as a library binding.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", RegistrationLightSearchFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RegistrationLightSearchFragment get() {
    RegistrationLightSearchFragment result = new RegistrationLightSearchFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RegistrationLightSearchFragment object) {
    object.presenter = presenter.get();
    // This call fills fields declared in BaseFragment. Skipping it would leave those fields unset.
    supertype.injectMembers(object);
  }

}
