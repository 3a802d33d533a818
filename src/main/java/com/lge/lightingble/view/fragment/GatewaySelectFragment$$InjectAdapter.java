/*
 * Wires a GatewaySelectFragment's injected members through a dependency graph. attach asks the
 * linker for the presenter binding and the BaseFragment members binding, getDependencies reports
 * both as member-injection dependencies, and get builds a fragment and fills it through
 * injectMembers. attach must run before get or injectMembers, because both binding fields stay
 * null until then.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.GatewaySelectPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for fields, used by objects graph.
 */
public final class GatewaySelectFragment$$InjectAdapter extends Binding<GatewaySelectFragment> implements Provider<GatewaySelectFragment>, MembersInjector<GatewaySelectFragment> {
  private Binding<GatewaySelectPresenter> presenter;
  private Binding<BaseFragment> supertype;

  public GatewaySelectFragment$$InjectAdapter() {
    super("com.lge.lightingble.view.fragment.GatewaySelectFragment", "members/com.lge.lightingble.view.fragment.GatewaySelectFragment", false, GatewaySelectFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    presenter = (Binding<GatewaySelectPresenter>) linker.requestBinding("com.lge.lightingble.presenter.GatewaySelectPresenter", GatewaySelectFragment.class, getClass().getClassLoader());
    // The members/ key asks only for injection of the fields declared in BaseFragment, not for a
    // way to construct one.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", GatewaySelectFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override public GatewaySelectFragment get() {
    GatewaySelectFragment result = new GatewaySelectFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(GatewaySelectFragment object) {
    object.presenter = presenter.get();
    // The fragment's own field is set first, then the superclass binding fills the fields
    // BaseFragment declares.
    supertype.injectMembers(object);
  }

}
