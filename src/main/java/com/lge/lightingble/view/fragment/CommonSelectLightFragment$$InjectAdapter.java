/*
 * Dagger binding that builds CommonSelectLightFragment instances and fills in their injected
 * members. attach must run before anything else: it resolves the presenter binding and the
 * BaseFragment members binding through the Linker, and get and injectMembers then read those two
 * fields. getDependencies reports both as members-injection dependencies so the graph can link and
 * check them.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.CommonSelectLightPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that injects the dependencies of
 * {@link CommonSelectLightFragment} and of its supertype
 * {@link BaseFragment}.
 */
public final class CommonSelectLightFragment$$InjectAdapter
		extends Binding<CommonSelectLightFragment>
		implements
			Provider<CommonSelectLightFragment>,
			MembersInjector<CommonSelectLightFragment> {

	private Binding<CommonSelectLightPresenter> presenter;
	private Binding<BaseFragment> supertype;

	public CommonSelectLightFragment$$InjectAdapter() {
		// The first key is the provision key and the second the members-injection key; false marks
		// the binding as not a singleton.
		super(
				"com.lge.lightingble.view.fragment.CommonSelectLightFragment",
				"members/com.lge.lightingble.view.fragment.CommonSelectLightFragment",
				false, CommonSelectLightFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		presenter = (Binding<CommonSelectLightPresenter>) linker
				.requestBinding(
						"com.lge.lightingble.presenter.CommonSelectLightPresenter",
						CommonSelectLightFragment.class,
						getClass().getClassLoader());

		// This asks only for the "members/" key of BaseFragment, so the supertype contributes its
		// field injections and no instance.
		supertype = (Binding<BaseFragment>) linker.requestBinding(
				"members/com.lge.lightingble.app.base.BaseFragment",
				CommonSelectLightFragment.class, getClass().getClassLoader(),
				false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(presenter);
		injectMembersBindings.add(supertype);
	}

	@Override
	public CommonSelectLightFragment get() {
		CommonSelectLightFragment result = new CommonSelectLightFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(CommonSelectLightFragment object) {
		// The own field is set first, then the supertype's members; both bindings stay null until
		// attach has run.
		object.presenter = presenter.get();
		supertype.injectMembers(object);
	}

}
