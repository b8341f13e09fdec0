/*
 * Binds the tvMemberLink TextView from the inflated layout into a WelcomeFragment, and clears it
 * again on reset.
 */
package com.torsarix.subscriptions.ui.onboardingfunnel;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsarix.subscriptions.R;

public class WelcomeFragment$$ViewInjector<T extends com.torsarix.subscriptions.ui.onboardingfunnel.WelcomeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, so the layout must contain
    // tvMemberLink; the description string names the field in that error.
    view = finder.findRequiredView(source, R.id.tvMemberLink, "field 'tvMemberLink'");
    target.tvMemberLink = finder.castView(view, R.id.tvMemberLink, "field 'tvMemberLink'");
  }

  @Override public void reset(T target) {
    target.tvMemberLink = null;
  }
}
