/*
 * Dagger binding that creates CommonGalleryAlbumFragment instances and fills their injected
 * fields. attach must run first, because it resolves the presenter binding and the BaseFragment
 * members binding that get and injectMembers later read. getDependencies reports both bindings so
 * the graph can check them before use. Each get call builds a new fragment and injects it.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.CommonGalleryAlbumPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CommonGalleryAlbumFragment$$InjectAdapter extends Binding<CommonGalleryAlbumFragment> implements Provider<CommonGalleryAlbumFragment>, MembersInjector<CommonGalleryAlbumFragment> {
  private Binding<CommonGalleryAlbumPresenter> presenter;
  private Binding<BaseFragment> supertype;

  public CommonGalleryAlbumFragment$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, which matches get returning a fresh
    // fragment every call.
    super("com.lge.lightingble.view.fragment.CommonGalleryAlbumFragment", "members/com.lge.lightingble.view.fragment.CommonGalleryAlbumFragment", false, CommonGalleryAlbumFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<CommonGalleryAlbumPresenter>)linker.requestBinding("com.lge.lightingble.presenter.CommonGalleryAlbumPresenter", CommonGalleryAlbumFragment.class, getClass().getClassLoader());
    // Members-only key for the superclass, so fields declared in BaseFragment are injected as
    // well.
    supertype = (Binding<BaseFragment>)linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", CommonGalleryAlbumFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CommonGalleryAlbumFragment get() {
    CommonGalleryAlbumFragment result = new CommonGalleryAlbumFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CommonGalleryAlbumFragment object) {
    object.presenter = presenter.get();
    // Runs after the presenter is set and fills the fields inherited from BaseFragment.
    supertype.injectMembers(object);
  }

}
