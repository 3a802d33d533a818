/*
 * Dagger members injector for ModeCustomDetailPresenterImpl: attach asks the linker for bindings
 * of the mode-model mapper, the gateway use-case factory and BasePresenter's own members.
 * getDependencies reports those bindings so the graph links them. injectMembers then fills the two
 * public fields and hands the same object to the BasePresenter binding, so attach must run before
 * any injection.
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
 * A dagger injector for com.lge.lightingble.presenter.ModeCustomDetailPresenterImpl.
 */
public final class ModeCustomDetailPresenterImpl$$InjectAdapter extends Binding<ModeCustomDetailPresenterImpl> implements MembersInjector<ModeCustomDetailPresenterImpl> {
    private Binding<GatewayUseCaseFactory> gatewayUseCaseFactory;
    private Binding<ModeModelMapper> modeModelMapper;
    private Binding<BasePresenter> supertype;

    public ModeCustomDetailPresenterImpl$$InjectAdapter() {
        // The null provide key means this binding only injects members into an existing presenter;
        // it never constructs one.
        super(null, "members/com.lge.lightingble.presenter.ModeCustomDetailPresenterImpl", false, ModeCustomDetailPresenterImpl.class);
    }

    @Override
    public void attach(Linker linker) {
        gatewayUseCaseFactory = (Binding<GatewayUseCaseFactory>) linker.requestBinding("com.lge.lightingble.domain.interactor.GatewayUseCaseFactory", ModeCustomDetailPresenterImpl.class, getClass().getClassLoader());
        modeModelMapper = (Binding<ModeModelMapper>) linker.requestBinding("com.lge.lightingble.model.mapper.ModeModelMapper", ModeCustomDetailPresenterImpl.class, getClass().getClassLoader());
        // The "members/" key requests BasePresenter's field-injection binding, so inherited
        // @Inject fields are filled by the superclass's own adapter.
        supertype = (Binding<BasePresenter>) linker.requestBinding("members/com.lge.lightingble.app.base.BasePresenter", ModeCustomDetailPresenterImpl.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(gatewayUseCaseFactory);
        injectMembersBindings.add(modeModelMapper);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(ModeCustomDetailPresenterImpl object) {
        object.gatewayUseCaseFactory = gatewayUseCaseFactory.get();
        object.modeModelMapper = modeModelMapper.get();
        // Delegating last means the subclass fields are set before the inherited ones are
        // injected.
        supertype.injectMembers(object);
    }
}
