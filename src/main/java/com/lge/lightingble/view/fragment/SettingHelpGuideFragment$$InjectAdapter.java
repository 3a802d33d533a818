/*
 * Dagger binding for the help guide list fragment. attach resolves the presenter binding and
 * BaseFragment's members binding, so get and injectMembers may only be called after it. get builds
 * the fragment with its no-argument constructor and injects it. injectMembers sets the presenter
 * first, then lets the supertype binding fill the fields that BaseFragment declares.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.SettingHelpGuidePresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SettingHelpGuideFragment$$InjectAdapter extends Binding<SettingHelpGuideFragment>
		implements Provider<SettingHelpGuideFragment>, MembersInjector<SettingHelpGuideFragment> {
	private Binding<SettingHelpGuidePresenter> presenter;

	private Binding<BaseFragment> supertype;

	public SettingHelpGuideFragment$$InjectAdapter() {
		// Passing false keeps this binding from caching an instance, so each get makes a new
		// fragment.
		super("com.lge.lightingble.view.fragment.SettingHelpGuideFragment",
				"members/com.lge.lightingble.view.fragment.SettingHelpGuideFragment", false,
				SettingHelpGuideFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		presenter = (Binding<SettingHelpGuidePresenter>) linker.requestBinding(
				"com.lge.lightingble.presenter.SettingHelpGuidePresenter", SettingHelpGuideFragment.class,
				getClass().getClassLoader());
		supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment",
				SettingHelpGuideFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Only member injection has dependencies; the constructor takes none.
		injectMembersBindings.add(presenter);
		injectMembersBindings.add(supertype);
	}

	@Override
	public SettingHelpGuideFragment get() {
		SettingHelpGuideFragment result = new SettingHelpGuideFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(SettingHelpGuideFragment object) {
		object.presenter = presenter.get();
		supertype.injectMembers(object);
	}

}
