/*
 * Builds SettingResetFragment instances and fills their injected fields for Dagger. attach looks
 * up the presenter binding and the BaseFragment members binding, and get and injectMembers then
 * use them, so attach must run first or both bindings are still null.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.SettingResetPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Used by Dagger to inject the fields annotated {@code @Inject}.
 */
public final class SettingResetFragment$$InjectAdapter extends Binding<SettingResetFragment>
    implements Provider<SettingResetFragment>, MembersInjector<SettingResetFragment> {
  private Binding<SettingResetPresenter> presenter;
  private Binding<BaseFragment> supertype;

  /**
   * Registers the provide key and the members key for the fragment; the false flag leaves it
   * unscoped, so each get call returns a new fragment.
   */
  public SettingResetFragment$$InjectAdapter() {
    super("com.lge.lightingble.view.fragment.SettingResetFragment", "members/com.lge.lightingble.view.fragment.SettingResetFragment", false, SettingResetFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<SettingResetPresenter>) linker.requestBinding("com.lge.lightingble.presenter.SettingResetPresenter", SettingResetFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", SettingResetFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go only to the members set, because the fragment is built with its no-argument
    // constructor and nothing is injected through it.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SettingResetFragment get() {
    SettingResetFragment result = new SettingResetFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingResetFragment object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
