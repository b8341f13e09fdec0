/*
 * Base for presenters: keeps the view passed to setView in a field that subclasses read, and
 * offers empty lifecycle hooks that subclasses may override.
 */
package com.torsarix.subscriptions.ui.base;

import android.os.Bundle;

public abstract class BasePresenter<T extends BasePresenter.View> {

    protected T view;

    public final void setView(T view) {
        this.view = view;
    }

    public void create(final Bundle savedInstanceState) {
    }

    public void postCreate(final Bundle savedInstanceState) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }

    public interface View {
    }
}
