/*
 * Shows the covered cities as a horizontal list of image-and-name cards. Tapping a card records an
 * analytics event with the city's English name and passes the item to the callback, which the
 * activity uses to move the map. The analytics manager is field-injected after construction, so it
 * must be set before any card is tapped.
 */
package com.torsarix.subscriptions.ui.coverage;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsarix.subscriptions.R;
import com.torsarix.subscriptions.analytics.AnalyticsManager;
import com.torsarix.subscriptions.utils.SimpleCallback;

import java.util.List;

import javax.inject.Inject;

public class CoverageCityAdapter extends RecyclerView.Adapter<CoverageCityAdapter.ViewHolder> {

    private List<CoverageCityItem> coverageCityItems;
    private SimpleCallback<CoverageCityItem> callback;

    @Inject
    AnalyticsManager analyticsManager;

    /**
     * The list and the callback are kept as given; getItemCount reads the list size each time it
     * is called.
     */
    public CoverageCityAdapter(List<CoverageCityItem> coverageCityItems, SimpleCallback<CoverageCityItem> callback) {
        this.coverageCityItems = coverageCityItems;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_coverage_city, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Binds the picture and the localized name; the click listener below looks the item up
        // again by the position bound here.
        final CoverageCityItem coverageCityItem = coverageCityItems.get(position);
        holder.imageView.setImageResource(coverageCityItem.getResDrawable());
        holder.textView.setText(coverageCityItem.getCity());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoverageCityItem coverageCityItem = coverageCityItems.get(position);
                // The event gets the English name as its city_name value, whichever language is
                // displayed.
                analyticsManager.track(R.string.Button_Coverage_Country, new int[]{R.string.city_name}, new Object[]{coverageCityItem.getCityInEnglish()});
                callback.onResult(coverageCityItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return coverageCityItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView textView;

        /**
         * Looks up both child views once per holder, so binding does not search the layout again.
         */
        public ViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.imageView);
            textView = (TextView) v.findViewById(R.id.textView);
        }
    }
}
