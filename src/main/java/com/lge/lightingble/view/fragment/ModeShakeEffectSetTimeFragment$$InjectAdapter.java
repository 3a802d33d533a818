/*
 * Supplies and fills ModeShakeEffectSetTimeFragment instances for the Dagger graph. attach fetches
 * the presenter binding and the BaseFragment members binding from the linker, and getDependencies
 * reports both as members-injection needs. get builds a fragment with the no-argument constructor
 * and then runs injectMembers. attach must run before get or injectMembers, since both binding
 * fields stay null until then.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.ModeShakeEffectSetTimePresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ModeShakeEffectSetTimeFragment$$InjectAdapter extends Binding<ModeShakeEffectSetTimeFragment> implements Provider<ModeShakeEffectSetTimeFragment>, MembersInjector<ModeShakeEffectSetTimeFragment> {
  private Binding<ModeShakeEffectSetTimePresenter> presenter;
  private Binding<BaseFragment> supertype;

  public ModeShakeEffectSetTimeFragment$$InjectAdapter() {
    // NOT_SINGLETON means each get call makes a new fragment; the members/ key names the binding
    // used to inject fields.
    super("com.lge.lightingble.view.fragment.ModeShakeEffectSetTimeFragment", "members/com.lge.lightingble.view.fragment.ModeShakeEffectSetTimeFragment", NOT_SINGLETON, ModeShakeEffectSetTimeFragment.class);
  }

  @Override public void attach(Linker linker) {
    presenter = (Binding<ModeShakeEffectSetTimePresenter>) linker.requestBinding("com.lge.lightingble.presenter.ModeShakeEffectSetTimePresenter", ModeShakeEffectSetTimeFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", ModeShakeEffectSetTimeFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override public ModeShakeEffectSetTimeFragment get() {
    ModeShakeEffectSetTimeFragment result = new ModeShakeEffectSetTimeFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ModeShakeEffectSetTimeFragment object) {
    object.presenter = presenter.get();
    // The presenter is set first, then the BaseFragment binding fills the fields declared in the
    // superclass.
    supertype.injectMembers(object);
  }

}
