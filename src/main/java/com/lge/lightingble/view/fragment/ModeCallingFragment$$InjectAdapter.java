package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.ModeCallingPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} implementation for {@link ModeCallingFragment ModeCallingFragment} being injected by Dagger.
 */
public final class ModeCallingFragment$$InjectAdapter extends Binding<ModeCallingFragment> implements Provider<ModeCallingFragment>, MembersInjector<ModeCallingFragment> {
    /**
     * Dagger 1 binding for the presenter field; it is resolved in attach.
     */
    private Binding<ModeCallingPresenter> presenter;
    private Binding<BaseFragment> supertype;

    public ModeCallingFragment$$InjectAdapter() {
        super("com.lge.lightingble.view.fragment.ModeCallingFragment", "members/com.lge.lightingble.view.fragment.ModeCallingFragment", false, ModeCallingFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        presenter = (Binding<ModeCallingPresenter>) linker.requestBinding("com.lge.lightingble.presenter.ModeCallingPresenter", ModeCallingFragment.class, getClass().getClassLoader());
        // Binding for BaseFragment's own injected members, so the superclass fields are also
        // filled.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", ModeCallingFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to collect dependencies.
     * Returns the set of injected types or providers required by this object.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only members bindings are reported, because the fragment is built with its no-arg
        // constructor and has no constructor dependencies.
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a fully-injected instance of {@link ModeCallingFragment ModeCallingFragment}.
     */
    @Override
    public ModeCallingFragment get() {
        ModeCallingFragment result = new ModeCallingFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects dependencies into the declared fields and methods on {@code object}.
     */
    @Override
    public void injectMembers(ModeCallingFragment object) {
        // The fragment's own field is set first, then the superclass members are injected.
        object.presenter = presenter.get();
        supertype.injectMembers(object);
    }
}
