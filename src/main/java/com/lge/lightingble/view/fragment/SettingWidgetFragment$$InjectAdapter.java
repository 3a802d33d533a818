/*
 * Dagger binding that creates SettingWidgetFragment and fills its injected fields. attach must run
 * before get or injectMembers: it looks up the presenter binding and the BaseFragment members
 * binding that those methods read, and both stay null until then. get builds a fragment with the
 * no-argument constructor and passes it to injectMembers, which sets presenter first and then lets
 * the BaseFragment binding inject the inherited fields.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.SettingWidgetPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing constructor injections for com.lge.lightingble.view.fragment.SettingWidgetFragment.
 */
public final class SettingWidgetFragment$$InjectAdapter
    extends Binding<SettingWidgetFragment>
    implements Provider<SettingWidgetFragment>, MembersInjector<SettingWidgetFragment>
{
  private Binding<SettingWidgetPresenter> presenter;
  private Binding<BaseFragment> supertype;

  public SettingWidgetFragment$$InjectAdapter()
  {
    // The first key is for provided instances and the second for members-only injection; false
    // marks the binding as not a singleton, so each get returns a new fragment.
    super("com.lge.lightingble.view.fragment.SettingWidgetFragment", "members/com.lge.lightingble.view.fragment.SettingWidgetFragment", false, SettingWidgetFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker)
  {
    presenter = (Binding<SettingWidgetPresenter>) linker.requestBinding("com.lge.lightingble.presenter.SettingWidgetPresenter", SettingWidgetFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", SettingWidgetFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // Both bindings go in the members set because they are only used to inject fields, never to
    // construct the fragment.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SettingWidgetFragment get()
  {
    SettingWidgetFragment result = new SettingWidgetFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingWidgetFragment object)
  {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
