/*
 * Lets Dagger create and fill a RegistrationLightRegisterFragment. attach looks up one binding for
 * the presenter and one for BaseFragment's members. getDependencies reports both as
 * member-injection needs, and get and injectMembers use them. attach must run before get or
 * injectMembers, because both read the fields it sets.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.RegistrationLightRegisterPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RegistrationLightRegisterFragment$$InjectAdapter extends Binding<RegistrationLightRegisterFragment>
    implements Provider<RegistrationLightRegisterFragment>,
    MembersInjector<RegistrationLightRegisterFragment> {

  private Binding<RegistrationLightRegisterPresenter> presenter;
  private Binding<BaseFragment> supertype;

  /**
   * The second key is the members key. The false flag marks the binding as not a singleton, so
   * each get() builds a new fragment.
   */
  public RegistrationLightRegisterFragment$$InjectAdapter() {
    super("com.lge.lightingble.view.fragment.RegistrationLightRegisterFragment",
        "members/com.lge.lightingble.view.fragment.RegistrationLightRegisterFragment", false,
        RegistrationLightRegisterFragment.class);
  }

  @Override public void attach(Linker linker) {
    presenter = (Binding<RegistrationLightRegisterPresenter>) linker.requestBinding(
        "com.lge.lightingble.presenter.RegistrationLightRegisterPresenter",
        RegistrationLightRegisterFragment.class, getClass().getClassLoader());
    // The members binding of the superclass lets BaseFragment's own injected fields be filled on
    // the same object.
    supertype =
        (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment",
            RegistrationLightRegisterFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override public RegistrationLightRegisterFragment get() {
    RegistrationLightRegisterFragment result = new RegistrationLightRegisterFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Sets the presenter field first, then passes the same object to the BaseFragment binding for
   * its inherited members.
   */
  @Override public void injectMembers(RegistrationLightRegisterFragment object) {
    object.presenter = presenter.get();

    supertype.injectMembers(object);
  }
}
