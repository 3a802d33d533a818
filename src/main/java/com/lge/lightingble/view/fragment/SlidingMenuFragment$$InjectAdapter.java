package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.SlidingMenuPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Guice/Dagger injection binding for {@link SlidingMenuFragment}. This injection binding can construct a full {@link SlidingMenuFragment} or
 * inject the {@Inject} annotated fields of already constructed {@link SlidingMenuFragment} instances.
 */
public final class SlidingMenuFragment$$InjectAdapter extends Binding<SlidingMenuFragment> implements Provider<SlidingMenuFragment>,
        MembersInjector<SlidingMenuFragment> {
    /**
     * Filled in by attach; null until the linker has run.
     */
    private Binding<SlidingMenuPresenter> presenter;
    private Binding<BaseFragment> supertype;

    public SlidingMenuFragment$$InjectAdapter() {
        // The second key with the members prefix lets this binding also serve field injection of
        // instances built elsewhere.
        super("com.lge.lightingble.view.fragment.SlidingMenuFragment", "members/com.lge.lightingble.view.fragment.SlidingMenuFragment", false, SlidingMenuFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        presenter = (Binding<SlidingMenuPresenter>) linker.requestBinding("com.lge.lightingble.presenter.SlidingMenuPresenter", SlidingMenuFragment.class,
                getClass().getClassLoader());
        // Requested as a members binding so BaseFragment's own injected fields are filled in for
        // this subclass.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", SlidingMenuFragment.class,
                getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to collect dependencies for bindings/providers.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both go into the members set because they are field and supertype injections, not
        // constructor arguments.
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the fully injected instance.
     */
    @Override
    public SlidingMenuFragment get() {
        SlidingMenuFragment result = new SlidingMenuFragment();
        // The constructor takes no dependencies, so everything arrives through member injection
        // after construction.
        injectMembers(result);
        return result;
    }

    /**
     * Used internally to inject dependencies to members on {@link SlidingMenuFragment}.
     */
    @Override
    public void injectMembers(SlidingMenuFragment object) {
        object.presenter = presenter.get();
        // Subclass field first, then the superclass fields; both are set before the instance is
        // handed out.
        supertype.injectMembers(object);
    }
}
