/*
 * Creates and fills ScheduleTimerAddFragment instances for the Dagger object graph. attach() must
 * run first, because get() and injectMembers() use the presenter binding and the BaseFragment
 * members binding that it looks up. get() calls the no-argument constructor and then injects
 * members, so each instance it returns already has its presenter set.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.ScheduleTimerAddPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ScheduleTimerAddFragment$$InjectAdapter extends Binding<ScheduleTimerAddFragment>
    implements Provider<ScheduleTimerAddFragment>, MembersInjector<ScheduleTimerAddFragment> {
  private Binding<ScheduleTimerAddPresenter> presenter;
  private Binding<BaseFragment> supertype;

  public ScheduleTimerAddFragment$$InjectAdapter() {
    super("com.lge.lightingble.view.fragment.ScheduleTimerAddFragment", "members/com.lge.lightingble.view.fragment.ScheduleTimerAddFragment", false, ScheduleTimerAddFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<ScheduleTimerAddPresenter>) linker.requestBinding("com.lge.lightingble.presenter.ScheduleTimerAddPresenter", ScheduleTimerAddFragment.class, getClass().getClassLoader());
    // Asks for BaseFragment's members binding, so the superclass's own injected fields are filled
    // by that binding and not here
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", ScheduleTimerAddFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ScheduleTimerAddFragment get() {
    ScheduleTimerAddFragment result = new ScheduleTimerAddFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ScheduleTimerAddFragment object) {
    object.presenter = presenter.get();
    // Runs after the subclass field is set and passes the same object to BaseFragment's injector
    supertype.injectMembers(object);
  }

}
