package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.SettingUpdateLightsPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding from {@code inject} fields and methods to their values. Injectable members
 * include fields annotated with {@code @Inject} and no-arguments methods annotated
 * {@code @Inject}.
 */
public final class SettingUpdateLightsFragment$$InjectAdapter extends Binding<SettingUpdateLightsFragment>
    implements Provider<SettingUpdateLightsFragment>,
      MembersInjector<SettingUpdateLightsFragment> {

  private Binding<SettingUpdateLightsPresenter> presenter;
  private Binding<BaseFragment> supertype;

  public SettingUpdateLightsFragment$$InjectAdapter() {
    super("com.lge.lightingble.view.fragment.SettingUpdateLightsFragment", "members/com.lge.lightingble.view.fragment.SettingUpdateLightsFragment", false, SettingUpdateLightsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override 
  public void attach(Linker linker) {
    // The presenter binding resolves the presenter requested by the injected field.
    presenter = (Binding<SettingUpdateLightsPresenter>) linker.requestBinding("com.lge.lightingble.presenter.SettingUpdateLightsPresenter", SettingUpdateLightsFragment.class, getClass().getClassLoader());
    // Supertype binding, so fields injected in BaseFragment are filled as well.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.lge.lightingble.app.base.BaseFragment", SettingUpdateLightsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are reported as member-injection dependencies for graph checks.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override
  public SettingUpdateLightsFragment get() {
    // Constructs the fragment with its no-argument constructor and then injects it.
    SettingUpdateLightsFragment result = new SettingUpdateLightsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * as well as any inherited {@code @Inject} annotated fields.
   */
  @Override
  public void injectMembers(SettingUpdateLightsFragment object) {
    // The subclass field is set first, then inherited fields via the supertype binding.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
