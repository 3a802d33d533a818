/*
 * Dagger binding that creates CommonGalleryFragment instances and fills their injected fields.
 * attach must run first, because it resolves the presenter binding and the BaseFragment members
 * binding that get and injectMembers later read. getDependencies reports both bindings for graph
 * checking. Each get call builds a new fragment and injects it.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.CommonGalleryPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CommonGalleryFragment$$InjectAdapter extends Binding<CommonGalleryFragment> implements Provider<CommonGalleryFragment>, MembersInjector<CommonGalleryFragment> {
  private Binding<CommonGalleryPresenter> presenter;
  private Binding<BaseFragment> supertype;

  public CommonGalleryFragment$$InjectAdapter() {
    // The false flag marks this binding as not a singleton; every get call returns a new fragment.
    super("com.lge.lightingble.view.fragment.CommonGalleryFragment", "members/com.lge.lightingble.view.fragment.CommonGalleryFragment", false, CommonGalleryFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<CommonGalleryPresenter>)linker.requestBinding("com.lge.lightingble.presenter.CommonGalleryPresenter", CommonGalleryFragment.class, getClass().getClassLoader());
    // Members-only key for the superclass, so fields declared in BaseFragment are injected too.
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", CommonGalleryFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CommonGalleryFragment get() {
    CommonGalleryFragment result = new CommonGalleryFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CommonGalleryFragment object) {
    object.presenter = presenter.get();
    // Fills inherited BaseFragment fields after this class's own presenter field.
    supertype.injectMembers(object);
  }

}
