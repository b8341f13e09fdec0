/*
 * Connects the fields of a SearchBoxViewImpl to the views in its inflated layout through
 * ButterKnife. inject looks up each of the seven views by resource id in the given source and
 * stores it in the target. reset sets the same seven fields back to null.
 */
package com.torsarix.subscriptions.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.torsarix.subscriptions.R;

public class SearchBoxViewImpl$$ViewInjector<T extends com.torsarix.subscriptions.ui.search.SearchBoxViewImpl> implements ButterKnife.Injector<T> {

    /**
     * Each lookup uses findRequiredView. The field name string goes with the id so a failed lookup
     * can name the field. Views whose fields are ImageView, ListView or EditText go through
     * castView.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imageViewBack, "field 'imageViewBack'");
        target.imageViewBack = finder.castView(view, R.id.imageViewBack, "field 'imageViewBack'");
        view = finder.findRequiredView(source, R.id.imageViewMenu, "field 'imageViewMenu'");
        target.imageViewMenu = finder.castView(view, R.id.imageViewMenu, "field 'imageViewMenu'");
        view = finder.findRequiredView(source, R.id.layoutMenu, "field 'layoutMenu'");
        // layoutMenu and the two menu entries are declared as plain View, so they are assigned
        // without castView.
        target.layoutMenu = view;
        view = finder.findRequiredView(source, R.id.textViewMenuSubscription, "field 'textViewMenuSubscription'");
        target.textViewMenuSubscription = view;
        view = finder.findRequiredView(source, R.id.textViewMenuHelp, "field 'textViewMenuHelp'");
        target.textViewMenuHelp = view;
        view = finder.findRequiredView(source, R.id.listViewPlaces, "field 'listViewPlaces'");
        target.listViewPlaces = finder.castView(view, R.id.listViewPlaces, "field 'listViewPlaces'");
        view = finder.findRequiredView(source, R.id.editTextSearchLocation, "field 'editTextSearchLocation'");
        target.editTextSearchLocation = finder.castView(view, R.id.editTextSearchLocation, "field 'editTextSearchLocation'");
    }

    /**
     * Nulls every field that inject set, in the same order, so the target holds no views after
     * this.
     */
    @Override public void reset(T target) {
        target.imageViewBack = null;
        target.imageViewMenu = null;
        target.layoutMenu = null;
        target.textViewMenuSubscription = null;
        target.textViewMenuHelp = null;
        target.listViewPlaces = null;
        target.editTextSearchLocation = null;
    }
}
