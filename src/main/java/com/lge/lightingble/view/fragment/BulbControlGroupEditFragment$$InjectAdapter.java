package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.BulbControlGroupEditPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class called **Binding** is created for each class that has been
 * previously annotated, this is a simple class that knows how create our target and how to inject
 * its dependencies and is used internally by the library.
 * The Objects Graph is composed by a set of Bindings, in this method we pass all the present
 * bindings a reference to our graph, and every time Dagger needs to create an instance of any
 * requested type will lookup first in the bindings map.
 */
public final class BulbControlGroupEditFragment$$InjectAdapter extends Binding<BulbControlGroupEditFragment> implements Provider<BulbControlGroupEditFragment>, MembersInjector<BulbControlGroupEditFragment> {
  /**
   * Binding for the fragment's injected presenter field.
   */
  private Binding<BulbControlGroupEditPresenter> presenter;
  /**
   * Binding that injects the fields declared by BaseFragment.
   */
  private Binding<BaseFragment> supertype;

  public BulbControlGroupEditFragment$$InjectAdapter() {
    // The second key, with the members/ prefix, is used when only field injection is asked for;
    // false means not a singleton.
    super("com.lge.lightingble.view.fragment.BulbControlGroupEditFragment", "members/com.lge.lightingble.view.fragment.BulbControlGroupEditFragment", false, BulbControlGroupEditFragment.class);
  }

  /**
   * Used to retrieve dependencies.
   */
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<BulbControlGroupEditPresenter>) linker.requestBinding("com.lge.lightingble.presenter.BulbControlGroupEditPresenter", BulbControlGroupEditFragment.class, getClass().getClassLoader());
    // The trailing flags request member injection of BaseFragment as a supertype.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", BulbControlGroupEditFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used to retrieve other bindings that need to be included in injectMembers.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used to create a new instance.
   */
  @Override
  public BulbControlGroupEditFragment get() {
    BulbControlGroupEditFragment result = new BulbControlGroupEditFragment();
    // New instances get their fields injected the same way as fragments created elsewhere.
    injectMembers(result);
    return result;
  }

  /**
   * Used to inject dependencies into fields.
   */
  @Override
  public void injectMembers(BulbControlGroupEditFragment object) {
    // The presenter is set before the BaseFragment fields.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
