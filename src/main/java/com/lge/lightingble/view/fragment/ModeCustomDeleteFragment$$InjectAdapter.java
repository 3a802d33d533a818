package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.ModeCustomDeletePresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Factory for {@link ModeCustomDeleteFragment}.
 */
public final class ModeCustomDeleteFragment$$InjectAdapter extends Binding<ModeCustomDeleteFragment> implements Provider<ModeCustomDeleteFragment>, MembersInjector<ModeCustomDeleteFragment> {
  /**
   * Bindings resolved in attach(): the presenter for the public field, and the BaseFragment
   * members for injection up the class chain.
   */
  private Binding<ModeCustomDeletePresenter> presenter;
  private Binding<BaseFragment> supertype;

  public ModeCustomDeleteFragment$$InjectAdapter() {
    // The key lets the fragment be provided directly, and the members/ key lets it be injected
    // only. false means it is not a singleton.
    super("com.lge.lightingble.view.fragment.ModeCustomDeleteFragment", "members/com.lge.lightingble.view.fragment.ModeCustomDeleteFragment", false, ModeCustomDeleteFragment.class);
  }

  /**
   * {@inheritDoc}
   *
   * We are "linking" the dependencies for this binding.
   * We are retrieving 'Binding<T>'s to the types T for each of the (public) fields we are injecting into.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter = (Binding<ModeCustomDeletePresenter>) linker.requestBinding("com.lge.lightingble.presenter.ModeCustomDeletePresenter", ModeCustomDeleteFragment.class, getClass().getClassLoader());
    // The trailing false, true asks for a members-only binding of the superclass, so BaseFragment
    // fields are injected without needing a provider.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", ModeCustomDeleteFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   *
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   *
   * This will be called to construct instances of ModeCustomDeleteFragment.
   */
  @Override
  public ModeCustomDeleteFragment get() {
    // Built with the no-arg constructor and filled in at once, so presenter is never null for an
    // instance from get().
    ModeCustomDeleteFragment result = new ModeCustomDeleteFragment();
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   *
   * This will be called to inject dependencies.
   * Here we will apply the injection to all the injectable
   * members of the given fragment ModeCustomDeleteFragment. By implication we will also be applying
   * injections to all super classes.
   */
  @Override
  public void injectMembers(ModeCustomDeleteFragment object) {
    object.presenter = presenter.get();
    // Superclass members are injected after this class's own field.
    supertype.injectMembers(object);
  }
}
