/*
 * Injects the shared Bus and Model into a BaseActivity's protected fields for the Dagger object
 * graph. attach resolves both bindings by key, getDependencies reports them for linking, and
 * injectMembers copies their values in, so attach must run first.
 */
package com.lge.lightingble.app.base;

import com.lge.lightingble.model.Model;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseActivity$$InjectAdapter extends Binding<BaseActivity> implements MembersInjector<BaseActivity> {
  private Binding<Bus> bus;
  private Binding<Model> model;

  public BaseActivity$$InjectAdapter() {
    // The null provide key makes this a members-only binding; it cannot construct activities, only
    // fill their fields.
    super(null, "members/com.lge.lightingble.app.base.BaseActivity", false, BaseActivity.class);
  }

  @Override public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BaseActivity.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("com.lge.lightingble.model.Model", BaseActivity.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(model);
  }

  @Override public void injectMembers(BaseActivity object) {
    object.bus = bus.get();
    object.model = model.get();
  }
}
