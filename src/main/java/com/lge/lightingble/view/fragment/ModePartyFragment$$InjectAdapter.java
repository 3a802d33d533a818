package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.ModePartyPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides and injects {@link ModePartyFragment}.
 */
public final class ModePartyFragment$$InjectAdapter extends Binding<ModePartyFragment> implements Provider<ModePartyFragment>, MembersInjector<ModePartyFragment> {
  /**
   * Binding for the presenter field; set in attach().
   */
  private Binding<ModePartyPresenter> presenter;
  /**
   * Binding for BaseFragment's own injected members, so they are injected as well.
   */
  private Binding<BaseFragment> supertype;

  public ModePartyFragment$$InjectAdapter() {
    // Key is the class name; the members key is used for injecting fields only. false means not a
    // singleton.
    super("com.lge.lightingble.view.fragment.ModePartyFragment", "members/com.lge.lightingble.view.fragment.ModePartyFragment", false, ModePartyFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<ModePartyPresenter>) linker.requestBinding("com.lge.lightingble.presenter.ModePartyPresenter", ModePartyFragment.class, getClass().getClassLoader());
    // Trailing false, true request members injection only, for the supertype.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", ModePartyFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather all dependencies of the given class.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of class {@link ModePartyFragment}.
   */
  @Override
  public ModePartyFragment get() {
    ModePartyFragment result = new ModePartyFragment();
    // Injects fields right after construction, presenter first, then BaseFragment's members.
    injectMembers(result);
    return result;
  }

  /**
   * Injects members onto {@code object}, including those of its super class.
   */
  @Override
  public void injectMembers(ModePartyFragment object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
