/*
 * Supplies ModeShakeEffectFragment instances to the Dagger 1 object graph and fills in their
 * injected members. attach() must run first, because it resolves the presenter binding and the
 * BaseFragment members binding through the Linker. getDependencies() then reports both as
 * members-injection dependencies. get() builds a fragment and hands it to injectMembers(), which
 * sets presenter and then delegates to the BaseFragment binding for the inherited fields.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.ModeShakeEffectPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * 인젝션 아답타
 * 
 */
public final class ModeShakeEffectFragment$$InjectAdapter extends Binding<ModeShakeEffectFragment> implements Provider<ModeShakeEffectFragment>, MembersInjector<ModeShakeEffectFragment> {
  private Binding<ModeShakeEffectPresenter> presenter;
  private Binding<BaseFragment> supertype;

  public ModeShakeEffectFragment$$InjectAdapter() {
    // The first key provides the fragment and the second injects an existing one; false marks the
    // binding non-singleton, so each get() returns a new fragment.
    super("com.lge.lightingble.view.fragment.ModeShakeEffectFragment", "members/com.lge.lightingble.view.fragment.ModeShakeEffectFragment", false, ModeShakeEffectFragment.class);
  }

  /**
   * 인젝션 받을 변수들에 대한 바인딩 요청
   */
  @Override 
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<ModeShakeEffectPresenter>) linker.requestBinding("com.lge.lightingble.presenter.ModeShakeEffectPresenter", ModeShakeEffectFragment.class, getClass().getClassLoader());
    // The trailing false, true request a members-only binding for the superclass, which is allowed
    // to have no injectable fields of its own.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", ModeShakeEffectFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Gets the set of dependent bindings.
   * 
   * 인젝션 받을 변수들을 추가시킴
   */
  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully injected instance of ModeShakeEffectFragment.
   * 
   * 인젝션 받을 변수들의 주입
   */
  @Override 
  public ModeShakeEffectFragment get() {
    ModeShakeEffectFragment result = new ModeShakeEffectFragment();
    injectMembers(result);
    return result;
  }

  /**
   * inject members in Object.
   */
  @Override 
  public void injectMembers(ModeShakeEffectFragment object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
