/*
 * Creates SettingSkinSettingFragment objects and injects their presenter for Dagger, then hands
 * the same object to the BaseFragment members binding so the inherited fields are filled too.
 * attach has to resolve both bindings before get or injectMembers is called.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.SettingSkinSettingPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Used by Dagger to inject the fields annotated {@code @Inject}.
 */
public final class SettingSkinSettingFragment$$InjectAdapter extends Binding<SettingSkinSettingFragment>
    implements Provider<SettingSkinSettingFragment>, MembersInjector<SettingSkinSettingFragment> {
  private Binding<SettingSkinSettingPresenter> presenter;
  private Binding<BaseFragment> supertype;

  /**
   * The false flag leaves the binding unscoped, so every get call builds a fresh fragment.
   */
  public SettingSkinSettingFragment$$InjectAdapter() {
    super("com.lge.lightingble.view.fragment.SettingSkinSettingFragment", "members/com.lge.lightingble.view.fragment.SettingSkinSettingFragment", false, SettingSkinSettingFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<SettingSkinSettingPresenter>) linker.requestBinding("com.lge.lightingble.presenter.SettingSkinSettingPresenter", SettingSkinSettingFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", SettingSkinSettingFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into getBindings because construction uses the no-argument constructor and
    // takes no injected parameters.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SettingSkinSettingFragment get() {
    SettingSkinSettingFragment result = new SettingSkinSettingFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingSkinSettingFragment object) {
    // The presenter field is package-private in the fragment, which lets this class in the same
    // package assign it directly.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
