/*
 * Builds ModeQuickTypeFragment instances for the Dagger graph and fills their injected fields.
 * attach must run before get or injectMembers, because it resolves the two bindings they read. get
 * uses the no-argument constructor and then injectMembers. injectMembers stores a
 * ModeQuickTypePresenter in presenter and passes the object to the BaseFragment members binding
 * for the superclass fields.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.ModeQuickTypePresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that does both member and constructor injection.
 */
public final class ModeQuickTypeFragment$$InjectAdapter extends Binding<ModeQuickTypeFragment> implements Provider<ModeQuickTypeFragment>, MembersInjector<ModeQuickTypeFragment> {
    /**
     * Null until attach; its get supplies the fragment's presenter field.
     */
    private Binding<ModeQuickTypePresenter> presenter;
    private Binding<BaseFragment> supertype;

    public ModeQuickTypeFragment$$InjectAdapter() {
        // The false argument means the binding is not a singleton, so every get call constructs a
        // new fragment.
        super("com.lge.lightingble.view.fragment.ModeQuickTypeFragment", "members/com.lge.lightingble.view.fragment.ModeQuickTypeFragment", false, ModeQuickTypeFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        presenter = (Binding<ModeQuickTypePresenter>) linker.requestBinding("com.lge.lightingble.presenter.ModeQuickTypePresenter", ModeQuickTypeFragment.class, getClass().getClassLoader());
        // The members/ key asks only for filling BaseFragment's fields on an existing object and
        // never for constructing a BaseFragment.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", ModeQuickTypeFragment.class, getClass().getClassLoader(), false, true);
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
    public ModeQuickTypeFragment get() {
        ModeQuickTypeFragment result = new ModeQuickTypeFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ModeQuickTypeFragment object) {
        object.presenter = presenter.get();
        // Superclass fields are filled after presenter, within the same call.
        supertype.injectMembers(object);
    }

}
