package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.ModePresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object's inject method and its dependencies. This binding also depends
 * on its members' bindings so it can inject members after constructing an instance.
 */
public final class ModeFragment$$InjectAdapter extends Binding<ModeFragment> implements Provider<ModeFragment>, MembersInjector<ModeFragment> {
  /**
   * Dagger binding that supplies ModeFragment and injects its presenter field plus BaseFragment's
   * members.
   */
  private Binding<ModePresenter> presenter;
  private Binding<BaseFragment> supertype;

  public ModeFragment$$InjectAdapter() {
    // The first key is for providing instances and the "members/" key for member injection. The
    // false flag marks it as not singleton-scoped.
    super("com.lge.lightingble.view.fragment.ModeFragment", "members/com.lge.lightingble.view.fragment.ModeFragment", false, ModeFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Both bindings are resolved while the graph links, so a missing ModePresenter binding shows
    // up there rather than at injection time.
    presenter = (Binding<ModePresenter>) linker.requestBinding("com.lge.lightingble.presenter.ModePresenter", ModeFragment.class, getClass().getClassLoader());
    // The superclass's members are injected through their own binding. The trailing flags make it
    // library-optional and non-mandatory.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", ModeFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are member dependencies, since ModeFragment is built with a no-arg constructor.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ModeFragment get() {
    ModeFragment result = new ModeFragment();
    // Injection happens after construction, so presenter is null inside the constructor.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ModeFragment object) {
    object.presenter = presenter.get();
    // BaseFragment's fields are filled after this class's own presenter.
    supertype.injectMembers(object);
  }
}
