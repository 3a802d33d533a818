/*
 * Provides and fills in ScheduleTimerFragment objects for the Dagger object graph. attach looks up
 * the presenter binding and the BaseFragment members binding through the Linker. getDependencies
 * reports both bindings to the graph. injectMembers sets the presenter field and then passes the
 * object to the supertype binding. get builds a new fragment and injects it, so attach must run
 * before get or injectMembers.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.ScheduleTimerPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ScheduleTimerFragment$$InjectAdapter extends Binding<ScheduleTimerFragment> implements Provider<ScheduleTimerFragment>, MembersInjector<ScheduleTimerFragment> {
    private Binding<ScheduleTimerPresenter> presenter;
    private Binding<BaseFragment> supertype;

    public ScheduleTimerFragment$$InjectAdapter() {
        // The provide key is the class name and the members key adds the "members/" prefix; false
        // marks the binding as not a singleton.
        super("com.lge.lightingble.view.fragment.ScheduleTimerFragment", "members/com.lge.lightingble.view.fragment.ScheduleTimerFragment", false, ScheduleTimerFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        presenter = (Binding<ScheduleTimerPresenter>) linker.requestBinding("com.lge.lightingble.presenter.ScheduleTimerPresenter", ScheduleTimerFragment.class, getClass().getClassLoader());
        // The supertype is requested by its members key, so BaseFragment's own fields are injected
        // without building a BaseFragment.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", ScheduleTimerFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ScheduleTimerFragment get() {
        ScheduleTimerFragment result = new ScheduleTimerFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ScheduleTimerFragment object) {
        object.presenter = presenter.get();
        supertype.injectMembers(object);
    }
}
