/*
 * Dagger members injector for ModePartyPresenterImpl. attach resolves bindings for the gateway
 * use-case factory, the mode-model mapper and BasePresenter's members, and getDependencies exposes
 * them for linking. injectMembers assigns the two public fields and then lets the BasePresenter
 * binding inject the inherited ones, so attach has to run first.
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
 * A dagger injector for com.lge.lightingble.presenter.ModePartyPresenterImpl.
 */
public final class ModePartyPresenterImpl$$InjectAdapter extends Binding<ModePartyPresenterImpl> implements MembersInjector<ModePartyPresenterImpl> {
    private Binding<GatewayUseCaseFactory> gatewayUseCaseFactory;
    private Binding<ModeModelMapper> modeModelMapper;
    private Binding<BasePresenter> supertype;

    public ModePartyPresenterImpl$$InjectAdapter() {
        // The null provide key makes this a members-only binding that never constructs the
        // presenter.
        super(null, "members/com.lge.lightingble.presenter.ModePartyPresenterImpl", false, ModePartyPresenterImpl.class);
    }

    @Override
    public void attach(Linker linker) {
        gatewayUseCaseFactory = (Binding<GatewayUseCaseFactory>) linker.requestBinding("com.lge.lightingble.domain.interactor.GatewayUseCaseFactory", ModePartyPresenterImpl.class, getClass().getClassLoader());
        modeModelMapper = (Binding<ModeModelMapper>) linker.requestBinding("com.lge.lightingble.model.mapper.ModeModelMapper", ModePartyPresenterImpl.class, getClass().getClassLoader());
        // The "members/" key requests BasePresenter's own field-injection binding rather than a
        // provided instance.
        supertype = (Binding<BasePresenter>) linker.requestBinding("members/com.lge.lightingble.app.base.BasePresenter", ModePartyPresenterImpl.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(gatewayUseCaseFactory);
        injectMembersBindings.add(modeModelMapper);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(ModePartyPresenterImpl object) {
        object.gatewayUseCaseFactory = gatewayUseCaseFactory.get();
        object.modeModelMapper = modeModelMapper.get();
        // Subclass fields are set first, then the superclass adapter fills the inherited fields on
        // the same object.
        supertype.injectMembers(object);
    }
}
