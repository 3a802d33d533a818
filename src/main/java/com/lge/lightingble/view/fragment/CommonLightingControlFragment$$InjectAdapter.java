/*
 * Supplies CommonLightingControlFragment objects to Dagger's object graph. attach asks the Linker
 * for the presenter binding and for the BaseFragment members binding, and getDependencies reports
 * both as members-injection dependencies. get builds a fragment with its no-argument constructor
 * and then runs injectMembers. attach must run before get or injectMembers, because both binding
 * fields start null.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.CommonLightingControlPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CommonLightingControlFragment$$InjectAdapter extends Binding<CommonLightingControlFragment>
	implements Provider<CommonLightingControlFragment>, MembersInjector<CommonLightingControlFragment> {

	private Binding<CommonLightingControlPresenter> presenter;
	private Binding<BaseFragment> supertype;

	public CommonLightingControlFragment$$InjectAdapter() {
		super("com.lge.lightingble.view.fragment.CommonLightingControlFragment", "members/com.lge.lightingble.view.fragment.CommonLightingControlFragment", false, CommonLightingControlFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		this.presenter = (Binding<CommonLightingControlPresenter>) linker.requestBinding("com.lge.lightingble.presenter.CommonLightingControlPresenter", CommonLightingControlFragment.class, getClass().getClassLoader());
		this.supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", CommonLightingControlFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(presenter);
		injectMembersBindings.add(supertype);
	}

	@Override
	public CommonLightingControlFragment get() {
		CommonLightingControlFragment result = new CommonLightingControlFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(CommonLightingControlFragment object) {
		// The presenter field is filled first, then the supertype binding fills whatever
		// BaseFragment declares for injection.
		object.presenter = presenter.get();
		supertype.injectMembers(object);
	}
}
