/*
 * Fills the injected factory and mapper fields of ModeCustomDeletePresenterImpl using Dagger 1
 * bindings looked up by key. attach has to run before getDependencies and injectMembers, because
 * it is the only place the three binding fields are assigned. injectMembers then copies each
 * binding's current value into the public fields and passes the object on to BasePresenter's
 * injector.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.model.mapper.ModeModelMapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Members injector for
 * {@link ModeCustomDeletePresenterImpl}.
 * It sets the fields annotated with {@code @Inject}.
 */
public final class ModeCustomDeletePresenterImpl$$InjectAdapter extends Binding<ModeCustomDeletePresenterImpl>
        implements MembersInjector<ModeCustomDeletePresenterImpl> {

    private Binding<GatewayUseCaseFactory> gatewayUseCaseFactory;
    private Binding<ModeModelMapper> modeModelMapper;

    private Binding<BasePresenter> supertype;

    public ModeCustomDeletePresenterImpl$$InjectAdapter() {
        // Registered only under the "members/" key with no provide key, so this adapter injects
        // into existing instances and never constructs one; false means not a singleton.
        super(null, "members/com.lge.lightingble.presenter.ModeCustomDeletePresenterImpl", false,
                ModeCustomDeletePresenterImpl.class);
    }

    @Override
    public void attach(Linker linker) {
        // Keys are fully qualified class names; the requesting class is passed so a missing
        // binding can be reported against it.
        gatewayUseCaseFactory = (Binding<GatewayUseCaseFactory>) linker.requestBinding(
                "com.lge.lightingble.domain.interactor.GatewayUseCaseFactory",
                ModeCustomDeletePresenterImpl.class,
                getClass().getClassLoader());

        modeModelMapper = (Binding<ModeModelMapper>) linker.requestBinding(
                "com.lge.lightingble.model.mapper.ModeModelMapper",
                ModeCustomDeletePresenterImpl.class,
                getClass().getClassLoader());

        // Requests BasePresenter's members injector so its @Inject fields are handled by its own
        // adapter.
        supertype = (Binding<BasePresenter>) linker.requestBinding(
                "members/com.lge.lightingble.app.base.BasePresenter",
                ModeCustomDeletePresenterImpl.class,
                getClass().getClassLoader(),
                false, true);

    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
                                Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(gatewayUseCaseFactory);
        injectMembersBindings.add(modeModelMapper);

        // All three bindings are members-injection dependencies; none is needed to construct the
        // object.
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(ModeCustomDeletePresenterImpl object) {
        object.gatewayUseCaseFactory = gatewayUseCaseFactory.get();
        object.modeModelMapper = modeModelMapper.get();

        // The superclass injection runs after this class's two fields are set, on the same
        // instance.
        supertype.injectMembers(object);
    }

}
