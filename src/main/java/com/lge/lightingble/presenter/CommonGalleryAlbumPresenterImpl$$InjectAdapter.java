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
public final class CommonGalleryAlbumPresenterImpl$$InjectAdapter extends Binding<CommonGalleryAlbumPresenterImpl>
		implements MembersInjector<CommonGalleryAlbumPresenterImpl> {
	/**
	 * The same members-only pattern applies: the provide key is null, and the presenter is built
	 * elsewhere with a Context.
	 */
	private Binding<GatewayUseCaseFactory> gatewayUseCaseFactory;
	private Binding<BasePresenter> supertype;

	/**
	 * Creates a new binding to {@link CommonGalleryAlbumPresenterImpl}, 
	 * injecting fields and methods and invoking constructors marked with 
	 * {@literal @}{@link Inject}.
	 * 
	 */
	public CommonGalleryAlbumPresenterImpl$$InjectAdapter() {
		super(null, "members/com.lge.lightingble.presenter.CommonGalleryAlbumPresenterImpl", false,
				CommonGalleryAlbumPresenterImpl.class);
	}

	/**
	 * Links this binding with its methods' bindings.
	 */
	public void attach(Linker linker) {
		gatewayUseCaseFactory = (Binding<GatewayUseCaseFactory>) linker.requestBinding("com.lge.lightingble.domain.interactor.GatewayUseCaseFactory", CommonGalleryAlbumPresenterImpl.class, getClass().getClassLoader());
		// false and true let BasePresenter's members binding resolve even when it has no @Inject
		// members.
		supertype = (Binding<BasePresenter>) linker.requestBinding("members/com.lge.lightingble.app.base.BasePresenter", CommonGalleryAlbumPresenterImpl.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Returns the binding's member dependencies.
	 */
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Both are member-injection dependencies and must link before injectMembers runs.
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
	public void injectMembers(CommonGalleryAlbumPresenterImpl object) {
		// The own field is set before the BasePresenter members are injected. get() runs on every
		// call.
		object.gatewayUseCaseFactory = gatewayUseCaseFactory.get();
		supertype.injectMembers(object);
	}
}
