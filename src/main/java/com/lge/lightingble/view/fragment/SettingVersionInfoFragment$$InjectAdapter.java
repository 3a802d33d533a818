/*
 * Dagger binding that builds SettingVersionInfoFragment and fills its injected fields. attach must
 * run before get or injectMembers, because it resolves the presenter binding and the BaseFragment
 * members binding that both later calls read. getDependencies reports those two bindings so the
 * linker can check them. get creates the fragment with its no-argument constructor and then
 * injects it.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.SettingVersionInfoPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SettingVersionInfoFragment$$InjectAdapter extends Binding<SettingVersionInfoFragment> implements Provider<SettingVersionInfoFragment>, MembersInjector<SettingVersionInfoFragment> {
  private Binding<SettingVersionInfoPresenter> presenter;
  private Binding<BaseFragment> supertype;

  public SettingVersionInfoFragment$$InjectAdapter() {
    super("com.lge.lightingble.view.fragment.SettingVersionInfoFragment", "members/com.lge.lightingble.view.fragment.SettingVersionInfoFragment", false, SettingVersionInfoFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<SettingVersionInfoPresenter>) linker.requestBinding("com.lge.lightingble.presenter.SettingVersionInfoPresenter", SettingVersionInfoFragment.class, getClass().getClassLoader());
    // The 'members/' key requests BaseFragment's field-injection binding rather than a provider,
    // so only its fields are filled and no new BaseFragment is created.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", SettingVersionInfoFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SettingVersionInfoFragment get() {
    SettingVersionInfoFragment result = new SettingVersionInfoFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingVersionInfoFragment object) {
    // The presenter is set first, then the superclass binding fills the fields BaseFragment
    // declares.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
