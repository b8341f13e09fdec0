/*
 * Presenter for the partners screen: it builds the partner list from three parallel resource
 * arrays and forwards the close click to its View.
 */
package com.torsarix.subscriptions.ui.partners;

import android.app.Application;
import android.content.res.TypedArray;

import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PartnersPresenter extends BasePresenter<PartnersPresenter.View> {

    @Inject Application application;

    @Inject
    public PartnersPresenter() {
        super();
    }

    public void clickButtonClose() {
        view.close();
    }

    public List<PartnerGridItem> getPartnerItems() {
        List<PartnerGridItem> partnerGridItems = new ArrayList<>();
        TypedArray tAbackground = application.getResources().obtainTypedArray(R.array.partners_grid_drawable);
        String[] url = application.getResources().getStringArray(R.array.partners_grid_url);
        String[] name = application.getResources().getStringArray(R.array.partners_grid_name);
        // The drawable array sets the item count. If url or name is shorter, the out-of-range
        // index throws and that position is skipped; with 5 drawables and 4 names, only the first
        // 4 items are built.
        for (int i = 0; i < tAbackground.length(); i++) {
            try {
                // A slot that is not a resource reference yields -1.
                int drawable = tAbackground.getResourceId(i, -1);
                String urlItem = url[i];
                String nameItem = name[i];
                partnerGridItems.add(new PartnerGridItem(drawable, urlItem, nameItem));
            } catch (Exception e) {
                continue;
            }
        }
        // The TypedArray is recycled after the loop, and it must not be read after this point.
        tAbackground.recycle();
        return partnerGridItems;
    }

    public interface View extends BasePresenter.View {
        void close();
    }
}
