/*
 * Dagger binding that builds BulbControlFragment objects and fills their injected fields. attach
 * looks up the presenter binding and the BaseFragment members binding through the Linker.
 * getDependencies reports both as member-injection dependencies. injectMembers sets presenter and
 * then hands the object to the supertype binding; get creates a fragment with the no-argument
 * constructor and runs the same injection.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.BulbControlPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding is a collection of all of the dependencies of a type. This
 * class implements a binding of BulbControlFragment.
 */
public final class BulbControlFragment$$InjectAdapter extends Binding<BulbControlFragment> implements Provider<BulbControlFragment>, MembersInjector<BulbControlFragment> {
  private Binding<BulbControlPresenter> presenter;
  private Binding<BaseFragment> supertype;

  public BulbControlFragment$$InjectAdapter() {
    // The first key names the provided type and the second, with the members/ prefix, its member
    // injection; false marks the binding as not a singleton.
    super("com.lge.lightingble.view.fragment.BulbControlFragment", "members/com.lge.lightingble.view.fragment.BulbControlFragment", false, com.lge.lightingble.view.fragment.BulbControlFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<BulbControlPresenter>)linker.requestBinding("com.lge.lightingble.presenter.BulbControlPresenter", com.lge.lightingble.view.fragment.BulbControlFragment.class, getClass().getClassLoader());
    // Uses the members/ key, so this binding only fills BaseFragment's own fields on an existing
    // object rather than constructing one.
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", com.lge.lightingble.view.fragment.BulbControlFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BulbControlFragment get() {
    com.lge.lightingble.view.fragment.BulbControlFragment result = new com.lge.lightingble.view.fragment.BulbControlFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.lge.lightingble.view.fragment.BulbControlFragment object) {
    object.presenter = presenter.get();
    // Runs after the presenter field is set, so subclass and base fields are both filled; attach
    // must have run first or both bindings are still null.
    supertype.injectMembers(object);
  }

}
