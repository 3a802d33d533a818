/*
 * Dagger binding that creates ModeShakeFragment instances and fills their injected fields. attach
 * must run before get or injectMembers, because it looks up the two bindings that both of them
 * read: one for the presenter and one for BaseFragment's own members.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.ModeShakePresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing Fragment's whose dependencies use generated instances of @Inject bindings.
 */
public final class ModeShakeFragment$$InjectAdapter extends Binding<ModeShakeFragment>
    implements Provider<ModeShakeFragment>, MembersInjector<ModeShakeFragment> {

  private Binding<ModeShakePresenter> presenter;
  private Binding<BaseFragment> supertype;


  public ModeShakeFragment$$InjectAdapter() {
    // Passes the provider key, the members key, false so no single instance is kept, and the bound
    // class.
    super("com.lge.lightingble.view.fragment.ModeShakeFragment", "members/com.lge.lightingble.view.fragment.ModeShakeFragment", false, ModeShakeFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<ModeShakePresenter>)linker.requestBinding("com.lge.lightingble.presenter.ModeShakePresenter", ModeShakeFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", ModeShakeFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are listed only as member-injection dependencies, since get uses the no-argument
    // constructor and needs nothing to build the object.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ModeShakeFragment get() {
    ModeShakeFragment result = new ModeShakeFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ModeShakeFragment object) {
    // The subclass field is set first, then the supertype binding injects BaseFragment's members
    // into the same object.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
