/*
 * Builds ModeQuickFragment instances for the Dagger graph and fills their injected fields. attach
 * must run first, because it resolves the presenter binding and the BaseFragment members binding
 * that get and injectMembers then read; until then both fields are null. get calls the no-argument
 * constructor and then injectMembers. injectMembers stores a ModeQuickPresenter in presenter and
 * passes the object to the BaseFragment binding, which fills the superclass fields.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.ModeQuickPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that does both member and constructor injection.
 */
public final class ModeQuickFragment$$InjectAdapter extends Binding<ModeQuickFragment> implements Provider<ModeQuickFragment>, MembersInjector<ModeQuickFragment> {
    /**
     * Null until attach; its get supplies the value stored in the fragment's presenter field.
     */
    private Binding<ModeQuickPresenter> presenter;
    private Binding<BaseFragment> supertype;

    public ModeQuickFragment$$InjectAdapter() {
        // The false argument marks the binding as not a singleton, so each get call constructs a
        // new fragment.
        super("com.lge.lightingble.view.fragment.ModeQuickFragment", "members/com.lge.lightingble.view.fragment.ModeQuickFragment", false, ModeQuickFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        presenter = (Binding<ModeQuickPresenter>) linker.requestBinding("com.lge.lightingble.presenter.ModeQuickPresenter", ModeQuickFragment.class, getClass().getClassLoader());
        // The members/ key asks only for filling BaseFragment's fields on an existing object and
        // never for constructing a BaseFragment.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", ModeQuickFragment.class, getClass().getClassLoader(), false, true);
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
    public ModeQuickFragment get() {
        ModeQuickFragment result = new ModeQuickFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ModeQuickFragment object) {
        object.presenter = presenter.get();
        // Superclass fields are filled after this class's own field, within the same call.
        supertype.injectMembers(object);
    }

}
