/*
 * Immutable value for one partner cell: the drawable resource shown in the grid, the link opened
 * when the cell is tapped, and the name sent with analytics.
 */
package com.torsarix.subscriptions.ui.partners;

public class PartnerGridItem {
    private final int resDrawable;
    private final String url;
    private final String name;

    public PartnerGridItem(int resDrawable, String url, String name) {
        this.resDrawable = resDrawable;
        this.url = url;
        this.name = name;
    }

    public int getResDrawable() {
        return resDrawable;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
