/*
 * Binds the help screen's close button to HelpActivity.onClickButtonClose through ButterKnife;
 * inject looks up the required view in source and attaches a debouncing click listener, while
 * reset has nothing to undo.
 */
package com.torsarix.subscriptions.ui.help;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsarix.subscriptions.R;

public class HelpActivity$$ViewInjector<T extends com.torsarix.subscriptions.ui.help.HelpActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.buttonClose, "method 'onClickButtonClose'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View p0) {
					target.onClickButtonClose();
				}
			});
	}

	@Override public void reset(T target) {
	}
}
