/*
 * Binds PurchaseSuccessActivity's views for ButterKnife: inject hooks the ivButtonApp click to
 * onClickButtonStart. reset has nothing to undo because no view fields are kept.
 */
package com.torsarix.subscriptions.ui.purchasefunnel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsarix.subscriptions.R;

public class PurchaseSuccessActivity$$ViewInjector<T extends com.torsarix.subscriptions.ui.purchasefunnel.PurchaseSuccessActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text names the bound method in the error raised when the layout has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.ivButtonApp, "method 'onClickButtonStart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops clicks that follow in quick succession, so a double tap
        // does not start the map twice.
        @Override public void doClick(View p0) {
          target.onClickButtonStart();
        }
      });
  }

  @Override public void reset(T target) {
  }
}
