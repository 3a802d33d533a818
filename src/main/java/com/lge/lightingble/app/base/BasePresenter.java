/*
 * Base presenter that fills its injected Bus and Model from the application's object graph in the
 * constructor, so subclasses can use them once super returns.
 */
package com.lge.lightingble.app.base;

import android.content.Context;

import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.model.Model;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class BasePresenter {

    @Inject
    protected Bus bus;
    @Inject
    protected Model model;

    public BasePresenter(Context context) {
        injectDependencies(context);
    }

    private void injectDependencies(Context context) {
        AppApplication application = (AppApplication) context.getApplicationContext();
        application.inject(this);
    }
}
