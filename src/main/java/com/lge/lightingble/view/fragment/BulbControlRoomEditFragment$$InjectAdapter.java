/*
 * Builds BulbControlRoomEditFragment instances for Dagger and fills in their injected fields.
 * attach asks the linker for the presenter binding and for BaseFragment's members binding. get
 * constructs the fragment with its no-argument constructor and runs injectMembers, which sets
 * presenter and then lets the BaseFragment binding inject the inherited fields. attach must run
 * before get or injectMembers, because both binding fields are null until then.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.BulbControlRoomEditPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BulbControlRoomEditFragment$$InjectAdapter extends Binding<BulbControlRoomEditFragment> implements Provider<BulbControlRoomEditFragment>, MembersInjector<BulbControlRoomEditFragment> {
  private Binding<BulbControlRoomEditPresenter> presenter;
  private Binding<BaseFragment> supertype;

  public BulbControlRoomEditFragment$$InjectAdapter() {
    super("com.lge.lightingble.view.fragment.BulbControlRoomEditFragment", "members/com.lge.lightingble.view.fragment.BulbControlRoomEditFragment", false, BulbControlRoomEditFragment.class);
  }

  /** {@inheritDoc} */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<BulbControlRoomEditPresenter>)linker.requestBinding("com.lge.lightingble.presenter.BulbControlRoomEditPresenter", BulbControlRoomEditFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", BulbControlRoomEditFragment.class, getClass().getClassLoader(), false, true);
  }

  /** {@inheritDoc} */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are reported as members dependencies: they are not needed to construct the
    // fragment, only to fill it afterwards.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /** {@inheritDoc} */
  @Override
  public BulbControlRoomEditFragment get() {
    BulbControlRoomEditFragment result = new BulbControlRoomEditFragment();
    injectMembers(result);
    return result;
  }

  /** {@inheritDoc} */
  @Override
  public void injectMembers(BulbControlRoomEditFragment object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
