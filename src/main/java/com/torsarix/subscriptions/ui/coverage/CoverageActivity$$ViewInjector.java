/*
 * Binds CoverageActivity's layout views to its fields and wires its click handlers. inject looks
 * up each view by id, casts it into the target's field, and attaches debounced listeners that call
 * the activity's click methods. reset clears the four view fields again.
 */
package com.torsarix.subscriptions.ui.coverage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.ui.map.MarkerSelectedView;
import com.torsarix.subscriptions.ui.search.SearchBoxView;

public class CoverageActivity$$ViewInjector<T extends com.torsarix.subscriptions.ui.coverage.CoverageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description of the field or method, used in the error reported when the
    // view is absent or has the wrong type.
    view = finder.findRequiredView(source, R.id.searchBoxView, "field 'searchBoxView'");
    target.searchBoxView = finder.castView(view, R.id.searchBoxView, "field 'searchBoxView'");
    // The same button both fills buttonMyLocation and gets the listener that calls
    // onClickButtonMyLocation.
    view = finder.findRequiredView(source, R.id.buttonMyLocation, "field 'buttonMyLocation' and method 'onClickButtonMyLocation'");
    target.buttonMyLocation = finder.castView(view, R.id.buttonMyLocation, "field 'buttonMyLocation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickButtonMyLocation();
        }
      });
    view = finder.findRequiredView(source, R.id.recyclerViewCity, "field 'recyclerViewCity'");
    target.recyclerViewCity = finder.castView(view, R.id.recyclerViewCity, "field 'recyclerViewCity'");
    view = finder.findRequiredView(source, R.id.markerSelectedView, "field 'markerSelectedView'");
    target.markerSelectedView = finder.castView(view, R.id.markerSelectedView, "field 'markerSelectedView'");
    // ivButtonApp has no field; it is looked up only to attach the listener that calls
    // onClickButtonGoToPurchase.
    view = finder.findRequiredView(source, R.id.ivButtonApp, "method 'onClickButtonGoToPurchase'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickButtonGoToPurchase();
        }
      });
  }

  /**
   * Only the field references are dropped; the listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.searchBoxView = null;
    target.buttonMyLocation = null;
    target.recyclerViewCity = null;
    target.markerSelectedView = null;
  }
}
