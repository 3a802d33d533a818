/*
 * Dagger binding that creates ModeShakeBrightnessFragment and fills its injected fields. The
 * Linker calls attach first, which resolves the presenter binding and the BaseFragment members
 * binding, and get and injectMembers need both to be set. getDependencies reports the two as
 * members-injection dependencies so the graph links them. get builds a fragment with its no-arg
 * constructor, then injectMembers sets the presenter and hands the object to the BaseFragment
 * binding for the superclass fields.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.ModeShakeBrightnessPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/** Injection adapter to fill @Inject fields and inject into base classes */
public final class ModeShakeBrightnessFragment$$InjectAdapter extends Binding<ModeShakeBrightnessFragment> implements Provider<ModeShakeBrightnessFragment>, MembersInjector<ModeShakeBrightnessFragment> {
  private Binding<ModeShakeBrightnessPresenter> presenter;
  private Binding<BaseFragment> supertype;

  public ModeShakeBrightnessFragment$$InjectAdapter() {
    super("com.lge.lightingble.view.fragment.ModeShakeBrightnessFragment", "members/com.lge.lightingble.view.fragment.ModeShakeBrightnessFragment", false, ModeShakeBrightnessFragment.class);
  }

  @Override public void attach(Linker linker) {
    presenter = (Binding<ModeShakeBrightnessPresenter>) linker.requestBinding("com.lge.lightingble.presenter.ModeShakeBrightnessPresenter", ModeShakeBrightnessFragment.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of BaseFragment, not for a way to construct
    // it.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", ModeShakeBrightnessFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override public ModeShakeBrightnessFragment get() {
    ModeShakeBrightnessFragment result = new ModeShakeBrightnessFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ModeShakeBrightnessFragment object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
