/*
 * Injects the members of RegistrationInsertSetupCodePresenterImpl for Dagger. attach looks up one
 * binding for LmcManager and one for BasePresenter's own members, and getDependencies reports
 * both. injectMembers fills the lmcManager field and then hands the object to the BasePresenter
 * binding. attach must run before injectMembers, since both bindings are null until then.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.data.gateway.lmc.LmcManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RegistrationInsertSetupCodePresenterImpl$$InjectAdapter extends Binding<RegistrationInsertSetupCodePresenterImpl> implements MembersInjector<RegistrationInsertSetupCodePresenterImpl> {
  private Binding<LmcManager> lmcManager;
  private Binding<BasePresenter> supertype;

  public RegistrationInsertSetupCodePresenterImpl$$InjectAdapter() {
    // There is no provide key and the binding is not a singleton; the members/ key means it only
    // injects fields into an instance that already exists and never constructs one.
    super(null, "members/com.lge.lightingble.presenter.RegistrationInsertSetupCodePresenterImpl", false, RegistrationInsertSetupCodePresenterImpl.class);
  }
  @Override
  public void attach(Linker linker) {
    lmcManager = (Binding<LmcManager>)linker.requestBinding("com.lge.lightingble.data.gateway.lmc.LmcManager", RegistrationInsertSetupCodePresenterImpl.class, getClass().getClassLoader());
    supertype = (Binding<BasePresenter>)linker.requestBinding("members/com.lge.lightingble.app.base.BasePresenter", RegistrationInsertSetupCodePresenterImpl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(lmcManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(RegistrationInsertSetupCodePresenterImpl object) {
    object.lmcManager = lmcManager.get();
    supertype.injectMembers(object);
  }

}
