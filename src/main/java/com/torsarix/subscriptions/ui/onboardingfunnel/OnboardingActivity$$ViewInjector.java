/*
 * Binds OnboardingActivity's four view fields to views in its layout and wires two of them to the
 * activity's click handlers. Every lookup is required, so a missing id makes inject fail with the
 * quoted field description. Reset nulls the same four fields.
 */
package com.torsarix.subscriptions.ui.onboardingfunnel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.ui.view.OnboardingViewPager;
import com.viewpagerindicator.CirclePageIndicator;

// Generated code from Butter Knife. Do not modify!
public class OnboardingActivity$$ViewInjector<T extends com.torsarix.subscriptions.ui.onboardingfunnel.OnboardingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView finds the view by id, and castView then casts it to the field's type, using
    // the same text in its error message.
    view = (View) finder.findRequiredView(source, R.id.viewPagerOnboarding, "field 'onboardingViewPager'");
    target.onboardingViewPager = (OnboardingViewPager) finder.castView(view, R.id.viewPagerOnboarding, "field 'onboardingViewPager'");
    view = (View) finder.findRequiredView(source, R.id.viewPagerIndicator, "field 'viewPagerIndicator'");
    target.viewPagerIndicator = (CirclePageIndicator) finder.castView(view, R.id.viewPagerIndicator, "field 'viewPagerIndicator'");
    view = (View) finder.findRequiredView(source, R.id.ivButtonApp, "field 'ivButtonApp' and method 'onClickButtonGoToPurchase'");
    target.ivButtonApp = (ImageView) finder.castView(view, R.id.ivButtonApp, "field 'ivButtonApp'");
    // Butter Knife's debouncing listener suppresses rapid repeated clicks, so a double tap calls
    // the handler only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickButtonGoToPurchase();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tvSeeCoverage, "field 'tvSeeCoverage' and method 'onClickButtonGoToCoverage'");
    target.tvSeeCoverage = (TextView) finder.castView(view, R.id.tvSeeCoverage, "field 'tvSeeCoverage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickButtonGoToCoverage();
        }
      });
  }

  /**
   * Clears the references so the activity no longer points at views from the released layout.
   */
  @Override public void reset(T target) {
    target.onboardingViewPager = null;
    target.viewPagerIndicator = null;
    target.ivButtonApp = null;
    target.tvSeeCoverage = null;
  }
}
