/*
 * Binds the partners RecyclerView into a PartnersActivity and routes clicks on the close button to
 * onClickButtonClose; reset clears only the field and leaves the listener on the view.
 */
package com.torsarix.subscriptions.ui.partners;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsarix.subscriptions.R;

public class PartnersActivity$$ViewInjector<T extends com.torsarix.subscriptions.ui.partners.PartnersActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerViewPartners, "field 'recyclerViewPartners'");
    target.recyclerViewPartners = finder.castView(view, R.id.recyclerViewPartners, "field 'recyclerViewPartners'");
    view = finder.findRequiredView(source, R.id.buttonClose, "method 'onClickButtonClose'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap calls onClickButtonClose once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickButtonClose();
        }
      });
  }

  @Override public void reset(T target) {
    target.recyclerViewPartners = null;
  }
}
