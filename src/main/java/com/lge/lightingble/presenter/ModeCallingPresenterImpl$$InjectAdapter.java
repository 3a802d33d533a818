/*
 * Fills ModeCallingPresenterImpl's two @Inject fields through Dagger 1's runtime binding graph.
 * The linker first calls attach to resolve each binding by key, then getDependencies so the graph
 * can be checked, and only then injectMembers. The binding fields stay null until attach has run,
 * so injecting before linking fails.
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
 * {@link com.lge.lightingble.presenter.ModeCallingPresenterImpl}.
 * It sets the fields annotated with {@code @Inject}.
 */
public final class ModeCallingPresenterImpl$$InjectAdapter extends Binding<ModeCallingPresenterImpl>
        implements MembersInjector<ModeCallingPresenterImpl> {

    private Binding<GatewayUseCaseFactory> gatewayUseCaseFactory;
    private Binding<ModeModelMapper> modeModelMapper;

    private Binding<BasePresenter> supertype;

    public ModeCallingPresenterImpl$$InjectAdapter() {
        // A null provide key plus a "members/" key makes this binding inject into an existing
        // instance rather than construct one; false marks it as not a singleton.
        super(null, "members/com.lge.lightingble.presenter.ModeCallingPresenterImpl", false,
                ModeCallingPresenterImpl.class);
    }

    @Override
    public void attach(Linker linker) {
        gatewayUseCaseFactory = (Binding<GatewayUseCaseFactory>) linker.requestBinding(
                "com.lge.lightingble.domain.interactor.GatewayUseCaseFactory",
                ModeCallingPresenterImpl.class,
                getClass().getClassLoader());

        modeModelMapper = (Binding<ModeModelMapper>) linker.requestBinding(
                "com.lge.lightingble.model.mapper.ModeModelMapper",
                ModeCallingPresenterImpl.class,
                getClass().getClassLoader());

        // The "members/" key asks for BasePresenter's own field injector, so the superclass's
        // @Inject fields are filled as well.
        supertype = (Binding<BasePresenter>) linker.requestBinding(
                "members/com.lge.lightingble.app.base.BasePresenter",
                ModeCallingPresenterImpl.class,
                getClass().getClassLoader(),
                false, true);

    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
                                Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(gatewayUseCaseFactory);
        injectMembersBindings.add(modeModelMapper);

        // Listing the superclass injector here lets the graph validate BasePresenter's
        // dependencies along with this class's.
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(ModeCallingPresenterImpl object) {
        object.gatewayUseCaseFactory = gatewayUseCaseFactory.get();
        object.modeModelMapper = modeModelMapper.get();

        // This class's fields are set first, then the same object is passed on so BasePresenter's
        // fields are injected into it.
        supertype.injectMembers(object);
    }

}
