/*
 * Binds the views of a MapActivity layout to its fields and wires the my-location click. inject
 * finds each required view by id through the Finder, casts it to the field's type and assigns it;
 * the quoted descriptions name the field and method in the error raised when a view is missing.
 * reset clears the same five fields.
 */
package com.torsarix.subscriptions.ui.mapscreen;

import android.view.View;

import butterknife.ButterKnife;

import com.torsarix.subscriptions.R;

public class MapActivity$$ViewInjector<T extends com.torsarix.subscriptions.ui.mapscreen.MapActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toggleButtonAutoConnect, "field 'toggleButtonAutoConnect'");
        target.toggleButtonAutoConnect = finder.castView(view, R.id.toggleButtonAutoConnect, "field 'toggleButtonAutoConnect'");
        view = finder.findRequiredView(source, R.id.searchBoxView, "field 'searchBoxView'");
        target.searchBoxView = finder.castView(view, R.id.searchBoxView, "field 'searchBoxView'");
        view = finder.findRequiredView(source, R.id.buttonMyLocation, "field 'buttonMyLocation' and method 'onClickButtonMyLocation'");
        target.buttonMyLocation = finder.castView(view, R.id.buttonMyLocation, "field 'buttonMyLocation'");
        // The debouncing listener ignores rapid repeat clicks, so one tap runs
        // onClickButtonMyLocation once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClickButtonMyLocation();
                    }
        });
        view = finder.findRequiredView(source, R.id.textViewStatus, "field 'textViewStatus'");
        target.textViewStatus = finder.castView(view, R.id.textViewStatus, "field 'textViewStatus'");
        view = finder.findRequiredView(source, R.id.markerSelectedView, "field 'markerSelectedView'");
        target.markerSelectedView = finder.castView(view, R.id.markerSelectedView, "field 'markerSelectedView'");
    }

    @Override public void reset(T target) {
        // Nulls the fields so the target no longer holds references to the views.
        target.toggleButtonAutoConnect = null;
        target.searchBoxView = null;
        target.buttonMyLocation = null;
        target.textViewStatus = null;
        target.markerSelectedView = null;
    }
}
