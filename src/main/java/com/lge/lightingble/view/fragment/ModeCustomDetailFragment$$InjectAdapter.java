package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.ModeCustomDetailPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code ModeCustomDetailFragment}'s members. The prefixed 'members/' in this class' key
 * identifies the members binding of the class.
 */
public final class ModeCustomDetailFragment$$InjectAdapter extends Binding<ModeCustomDetailFragment>
    implements Provider<ModeCustomDetailFragment>, MembersInjector<ModeCustomDetailFragment> {
  private Binding<ModeCustomDetailPresenter> presenter;
  private Binding<BaseFragment> supertype;

  /**
   * Creates a binding for {@code ModeCustomDetailFragment}'s members.
   */
  public ModeCustomDetailFragment$$InjectAdapter() {
    // The members key uses the "members/" prefix; false means this binding is not a singleton.
    super("com.lge.lightingble.view.fragment.ModeCustomDetailFragment", "members/com.lge.lightingble.view.fragment.ModeCustomDetailFragment", false, ModeCustomDetailFragment.class);
  }

  /**
   * Links {@code presenter} and {@code superclass member} bindings
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Looks up the presenter binding by class name, requested on behalf of
    // ModeCustomDetailFragment.
    presenter = (Binding<ModeCustomDetailPresenter>) linker.requestBinding("com.lge.lightingble.presenter.ModeCustomDetailPresenter", ModeCustomDetailFragment.class, getClass().getClassLoader());
    // Links BaseFragment's members binding so its injected fields are filled too.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", ModeCustomDetailFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds {@code presenter} and {@code superclass member} bindings for injection
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ModeCustomDetailFragment get() {
    ModeCustomDetailFragment result = new ModeCustomDetailFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects {@code presenter} and {@code superclass member} bindings
   */
  @Override
  public void injectMembers(ModeCustomDetailFragment object) {
    // The presenter is set first, then the superclass fields.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
