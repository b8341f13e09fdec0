/*
 * A clusterable map item that also reports a cluster level and hotspot count.
 */
package com.torsarix.subscriptions.ui.map;

import com.google.maps.android.clustering.ClusterItem;

public interface FonMarkerItem extends ClusterItem {

    int fonClusterLevel();

    int getClusterCount();

}
