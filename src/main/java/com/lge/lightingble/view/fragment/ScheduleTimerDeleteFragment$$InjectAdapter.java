/*
 * Dagger binding that creates a ScheduleTimerDeleteFragment and fills in its injected members.
 * attach must run first, because it resolves the two bindings that get and injectMembers later
 * read: the presenter and the member injector of BaseFragment. getDependencies reports both as
 * member-injection dependencies so the graph can check them. get builds the fragment with its
 * no-argument constructor and then injects its members.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.ScheduleTimerDeletePresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ScheduleTimerDeleteFragment$$InjectAdapter extends Binding<ScheduleTimerDeleteFragment>
    implements Provider<ScheduleTimerDeleteFragment>, MembersInjector<ScheduleTimerDeleteFragment> {
  private Binding<ScheduleTimerDeletePresenter> presenter;
  private Binding<BaseFragment> supertype;

  public ScheduleTimerDeleteFragment$$InjectAdapter() {
    // The first key provides the fragment and the "members/" key injects into an existing one;
    // false marks the binding as not a singleton.
    super("com.lge.lightingble.view.fragment.ScheduleTimerDeleteFragment", "members/com.lge.lightingble.view.fragment.ScheduleTimerDeleteFragment", false, ScheduleTimerDeleteFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<ScheduleTimerDeletePresenter>) linker.requestBinding("com.lge.lightingble.presenter.ScheduleTimerDeletePresenter", ScheduleTimerDeleteFragment.class, getClass().getClassLoader());
    // The "members/" key asks only for BaseFragment's field injection, not for a way to construct
    // a BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", ScheduleTimerDeleteFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ScheduleTimerDeleteFragment get() {
    ScheduleTimerDeleteFragment result = new ScheduleTimerDeleteFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ScheduleTimerDeleteFragment object) {
    // The fragment's own field is set first, then the superclass binding fills the fields
    // BaseFragment declares.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
