/*
 * Binds the splash image view found in the given source into the target's ivSplashAnimation field,
 * failing if the layout lacks that id, and clears the field again on reset.
 */
package com.torsarix.subscriptions.ui.splashscreen;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torsarix.subscriptions.R;

public class SplashActivity$$ViewInjector<T extends SplashActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivSplashAnimation, "field 'ivSplashAnimation'");
    target.ivSplashAnimation = finder.castView(view, R.id.ivSplashAnimation, "field 'ivSplashAnimation'");
  }

  @Override public void reset(T target) {
    target.ivSplashAnimation = null;
  }
}
