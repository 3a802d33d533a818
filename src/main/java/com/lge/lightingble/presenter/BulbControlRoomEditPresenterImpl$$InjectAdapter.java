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
public final class BulbControlRoomEditPresenterImpl$$InjectAdapter extends Binding<BulbControlRoomEditPresenterImpl>
		implements MembersInjector<BulbControlRoomEditPresenterImpl> {
	private Binding<GatewayUseCaseFactory> gatewayUseCaseFactory;
	private Binding<BasePresenter> supertype;

	/**
	 * Creates a new binding to {@link BulbControlRoomEditPresenterImpl}, 
	 * injecting fields and methods and invoking constructors marked with 
	 * {@literal @}{@link Inject}.
	 * 
	 */
	public BulbControlRoomEditPresenterImpl$$InjectAdapter() {
		// The provide key is null, so this binding only injects members and never constructs the
		// presenter. The constructor needs a Context and is not @Inject.
		super(null, "members/com.lge.lightingble.presenter.BulbControlRoomEditPresenterImpl", false,
				BulbControlRoomEditPresenterImpl.class);
	}

	/**
	 * Links this binding with its methods' bindings.
	 */
	public void attach(Linker linker) {
		gatewayUseCaseFactory = (Binding<GatewayUseCaseFactory>) linker.requestBinding("com.lge.lightingble.domain.interactor.GatewayUseCaseFactory", BulbControlRoomEditPresenterImpl.class, getClass().getClassLoader());
		// The final two arguments, false and true, let BasePresenter's members binding exist even
		// when it has no @Inject members of its own.
		supertype = (Binding<BasePresenter>) linker.requestBinding("members/com.lge.lightingble.app.base.BasePresenter", BulbControlRoomEditPresenterImpl.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Returns the binding's member dependencies.
	 */
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Both bindings are listed as member-injection dependencies, so the linker resolves them
		// before injectMembers is called.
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
	public void injectMembers(BulbControlRoomEditPresenterImpl object) {
		// The subclass field is set first, then BasePresenter's members. get() is called again on
		// every injection.
		object.gatewayUseCaseFactory = gatewayUseCaseFactory.get();
		supertype.injectMembers(object);
	}
}
