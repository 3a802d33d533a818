/*
 * Injects the shared Bus and Model into a BasePresenter's protected fields. attach looks up both
 * bindings through the linker by their type keys, getDependencies lists them so the graph links
 * them before use, and injectMembers reads each binding's current value into the presenter;
 * calling it before attach would hit null bindings.
 */
package com.lge.lightingble.app.base;

import com.lge.lightingble.model.Model;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BasePresenter$$InjectAdapter extends Binding<BasePresenter> implements MembersInjector<BasePresenter> {
  private Binding<Bus> bus;
  private Binding<Model> model;

  public BasePresenter$$InjectAdapter() {
    super(null, "members/com.lge.lightingble.app.base.BasePresenter", false, BasePresenter.class);
  }

  @Override public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BasePresenter.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("com.lge.lightingble.model.Model", BasePresenter.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(model);
  }

  @Override public void injectMembers(BasePresenter object) {
    object.bus = bus.get();
    object.model = model.get();
  }
}
