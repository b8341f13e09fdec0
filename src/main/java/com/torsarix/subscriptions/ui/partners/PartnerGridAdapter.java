/*
 * Feeds a RecyclerView grid with one image cell per partner item. Each bound cell gets a click
 * listener. On a tap, the listener tracks a partner button event with the partner name as a
 * property, then passes the item to the callback. The constructor does not set analyticsManager,
 * so the owner must inject it before any cell is clicked.
 */
package com.torsarix.subscriptions.ui.partners;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.utils.FonLog;
import com.torsarix.subscriptions.utils.SimpleCallback;

import java.util.List;

import javax.inject.Inject;

public class PartnerGridAdapter extends RecyclerView.Adapter<PartnerGridAdapter.ViewHolder> {

    private static final String LOG_TAG         = "P1";
    private static final Class LOG_CLASS        = PartnerGridAdapter.class;

    /**
     * The list is held by reference, so its size and order define the grid; later changes to it
     * appear only after the adapter is notified.
     */
    private List<PartnerGridItem> partnerGridItems;
    private SimpleCallback<PartnerGridItem> callback;

    @Inject
    AnalyticsManager analyticsManager;

    public PartnerGridAdapter(List<PartnerGridItem> partnerGridItems, SimpleCallback<PartnerGridItem> callback) {
        this.partnerGridItems = partnerGridItems;
        this.callback = callback;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_partner, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        FonLog.printInform(LOG_CLASS, LOG_TAG, "Partner Grid Adapter " + position);
        final PartnerGridItem item = partnerGridItems.get(position);
        FonLog.printInform(LOG_CLASS, LOG_TAG, "Partner Name " + (item.getName()));
        viewHolder.imageView.setImageResource(item.getResDrawable());
        // The listener is replaced on every bind, so a recycled cell reports the item it currently
        // shows; item is final so it can be captured here.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Property names and values are parallel arrays: index 0 pairs the partner_name
                // key with this item's name.
                int[] resPropertyName = {R.string.partner_name};
                Object[] resPropertyValue = {item.getName()};
                analyticsManager.track(R.string.Button_Partners_Button, resPropertyName, resPropertyValue);
                callback.onResult(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return partnerGridItems.size();
    }
}
