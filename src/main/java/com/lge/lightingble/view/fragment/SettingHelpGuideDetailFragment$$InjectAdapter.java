/*
 * Dagger binding that builds the help detail fragment and fills its injected fields. attach must
 * run first, because it resolves the presenter binding and the binding for BaseFragment's own
 * members, and both get and injectMembers read those fields. get calls the no-argument constructor
 * and then injectMembers. injectMembers sets the presenter, then hands the same object to the
 * supertype binding so the fields declared in BaseFragment are filled too.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.SettingHelpGuideDetailPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SettingHelpGuideDetailFragment$$InjectAdapter extends Binding<SettingHelpGuideDetailFragment>
		implements Provider<SettingHelpGuideDetailFragment>, MembersInjector<SettingHelpGuideDetailFragment> {
	private Binding<SettingHelpGuideDetailPresenter> presenter;

	private Binding<BaseFragment> supertype;

	public SettingHelpGuideDetailFragment$$InjectAdapter() {
		// The false argument marks this binding as not a singleton, so every get call returns a
		// new fragment.
		super("com.lge.lightingble.view.fragment.SettingHelpGuideDetailFragment",
				"members/com.lge.lightingble.view.fragment.SettingHelpGuideDetailFragment", false,
				SettingHelpGuideDetailFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		presenter = (Binding<SettingHelpGuideDetailPresenter>) linker.requestBinding(
				"com.lge.lightingble.presenter.SettingHelpGuideDetailPresenter", SettingHelpGuideDetailFragment.class,
				getClass().getClassLoader());
		supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment",
				SettingHelpGuideDetailFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Nothing goes into getBindings because construction needs no arguments; both dependencies
		// serve only member injection.
		injectMembersBindings.add(presenter);
		injectMembersBindings.add(supertype);
	}

	@Override
	public SettingHelpGuideDetailFragment get() {
		SettingHelpGuideDetailFragment result = new SettingHelpGuideDetailFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(SettingHelpGuideDetailFragment object) {
		object.presenter = presenter.get();
		supertype.injectMembers(object);
	}

}
