/*
 * Wires the fragment into a Dagger object graph. attach looks up two bindings from the linker, and
 * getDependencies reports both as members-injection dependencies. get builds a fragment with its
 * no-argument constructor and hands it to injectMembers, which fills the presenter field and then
 * lets the BaseFragment binding inject the inherited fields. attach must run before get or
 * injectMembers, because both binding fields stay null until it does.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.RegistrationSearchingGatewayPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} that provides and member-injects
 * {@code com.lge.lightingble.view.fragment.RegistrationSearchingGatewayFragment}.
 */
public final class RegistrationSearchingGatewayFragment$$InjectAdapter extends Binding<RegistrationSearchingGatewayFragment>
        implements Provider<RegistrationSearchingGatewayFragment>, MembersInjector<RegistrationSearchingGatewayFragment> {
    /**
     * Supplies the value written into the fragment's public presenter field.
     */
    private Binding<RegistrationSearchingGatewayPresenter> presenter;
    /**
     * Members-only binding for BaseFragment, so fields declared in the superclass are injected as
     * well.
     */
    private Binding<BaseFragment> supertype;

    public RegistrationSearchingGatewayFragment$$InjectAdapter() {
        // The first key provides instances and the "members/" key injects existing ones; false
        // marks the binding as not a singleton, so each get call creates a new fragment.
        super("com.lge.lightingble.view.fragment.RegistrationSearchingGatewayFragment",
                "members/com.lge.lightingble.view.fragment.RegistrationSearchingGatewayFragment", false,
                RegistrationSearchingGatewayFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time according to their dependency graph.
     */
    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        presenter = (Binding<RegistrationSearchingGatewayPresenter>) linker.requestBinding(
                "com.lge.lightingble.presenter.RegistrationSearchingGatewayPresenter", RegistrationSearchingGatewayFragment.class,
                getClass().getClassLoader());
        // The "members/" prefix asks only for field injection of the superclass, not for a way to
        // construct a BaseFragment.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment",
                RegistrationSearchingGatewayFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to get dependencies at run time.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are added to the members set rather than the get set, because neither is needed by
        // the constructor.
        injectMembersBindings.add(presenter);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the fully injected instance.
     */
    @Override
    public RegistrationSearchingGatewayFragment get() {
        RegistrationSearchingGatewayFragment result = new RegistrationSearchingGatewayFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject}-annotated fields in the given instance, plus those of supertypes.
     */
    @Override
    public void injectMembers(RegistrationSearchingGatewayFragment object) {
        object.presenter = presenter.get();
        // Runs after the fragment's own field is set, so an injection failure in the superclass
        // happens only after presenter has already been assigned.
        supertype.injectMembers(object);
    }
}
