/*
 * Binds the purchase screen's views and click handlers onto a PurchaseActivity, then unbinds them.
 * inject looks up each view by id in the source, casts it into the matching field, and on four ids
 * also sets a click listener that calls the activity's handler. reset nulls the fields again. Each
 * description string names the field or method the finder reports when a view is absent.
 */
package com.torsarix.subscriptions.ui.purchasefunnel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsarix.subscriptions.R;

public class PurchaseActivity$$ViewInjector<T extends PurchaseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvOfferMain, "field 'tvOfferMain'");
    target.tvOfferMain = finder.castView(view, R.id.tvOfferMain, "field 'tvOfferMain'");
    view = finder.findRequiredView(source, R.id.tvBuyButtonMain, "field 'tvBuyButtonMain'");
    target.tvBuyButtonMain = finder.castView(view, R.id.tvBuyButtonMain, "field 'tvBuyButtonMain'");
    view = finder.findRequiredView(source, R.id.tvOfferSecondary, "field 'tvOfferSecondary'");
    target.tvOfferSecondary = finder.castView(view, R.id.tvOfferSecondary, "field 'tvOfferSecondary'");
    view = finder.findRequiredView(source, R.id.tvBuyButtonSecondary, "field 'tvBuyButtonSecondary'");
    target.tvBuyButtonSecondary = finder.castView(view, R.id.tvBuyButtonSecondary, "field 'tvBuyButtonSecondary'");
    view = finder.findRequiredView(source, R.id.tvTermsAndConditions, "field 'tvTermsAndConditions' and method 'onClickTermsAndConditions'");
    target.tvTermsAndConditions = finder.castView(view, R.id.tvTermsAndConditions, "field 'tvTermsAndConditions'");
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs, so one tap calls
    // the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTermsAndConditions();
      }
    });
    view = finder.findRequiredView(source, R.id.tvErrorDesc, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tvErrorDesc, "field 'tvError'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // Tapping the image button starts the purchase through onClickButtonBuy, which the activity
    // forwards to its presenter.
    view = finder.findRequiredView(source, R.id.ivButtonApp, "field 'ivButtonApp' and method 'onClickButtonBuy'");
    target.ivButtonApp = finder.castView(view, R.id.ivButtonApp, "field 'ivButtonApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickButtonBuy();
      }
    });
    view = finder.findRequiredView(source, R.id.ivErrorClose, "field 'btnErrorClose' and method 'onClickErrorButtonClose'");
    target.btnErrorClose = finder.castView(view, R.id.ivErrorClose, "field 'btnErrorClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickErrorButtonClose();
      }
    });
    view = finder.findRequiredView(source, R.id.ticketError, "field 'showTicketError'");
    target.showTicketError = finder.castView(view, R.id.ticketError, "field 'showTicketError'");
    // ivTicketClose gets only a listener and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ivTicketClose, "method 'onClickButtonClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickButtonClose();
      }
    });
  }

  /**
   * Only the fields are nulled here; the listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.tvOfferMain = null;
    target.tvBuyButtonMain = null;
    target.tvOfferSecondary = null;
    target.tvBuyButtonSecondary = null;
    target.tvTermsAndConditions = null;
    target.tvError = null;
    target.progressBar = null;
    target.ivButtonApp = null;
    target.btnErrorClose = null;
    target.showTicketError = null;
  }
}
