package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} for field and method injections and standalone constructor 
 * injections.
 */
public final class CommonGalleryPresenterImpl$$InjectAdapter extends Binding<CommonGalleryPresenterImpl>
		implements MembersInjector<CommonGalleryPresenterImpl> {
	private Binding<GatewayUseCaseFactory> gatewayUseCaseFactory;
	private Binding<BasePresenter> supertype;

	/**
	 * Creates a new binding to {@link CommonGalleryPresenterImpl}, 
	 * injecting fields and methods and invoking constructors marked with 
	 * {@literal @}{@link Inject}.
	 * 
	 */
	public CommonGalleryPresenterImpl$$InjectAdapter() {
		super(null, "members/com.lge.lightingble.presenter.CommonGalleryPresenterImpl", false,
				CommonGalleryPresenterImpl.class);
	}

	/**
	 * Links this binding with its methods' bindings.
	 */
	public void attach(Linker linker) {
		gatewayUseCaseFactory = (Binding<GatewayUseCaseFactory>) linker.requestBinding("com.lge.lightingble.domain.interactor.GatewayUseCaseFactory", CommonGalleryPresenterImpl.class, getClass().getClassLoader());
		// false and true allow BasePresenter's members binding to resolve even with no @Inject
		// members.
		supertype = (Binding<BasePresenter>) linker.requestBinding("members/com.lge.lightingble.app.base.BasePresenter", CommonGalleryPresenterImpl.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Returns the binding's member dependencies.
	 */
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Both bindings must be linked before injectMembers runs.
		injectMembersBindings.add(gatewayUseCaseFactory);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Injects any {@literal @}{@code Inject} annotated fields and methods in the given
	 * instance, including up the superclass hierarchy.
	 * 
	 * @param object The object
	 */
	@Override
	public void injectMembers(CommonGalleryPresenterImpl object) {
		// The subclass field is filled first, then the BasePresenter members. A fresh get() runs
		// on each call.
		object.gatewayUseCaseFactory = gatewayUseCaseFactory.get();
		supertype.injectMembers(object);
	}
}
