/*
 * Gson target for the query response. Only its "rows" array is read, and each row becomes a
 * Hotspot.
 */
package com.torsarix.subscriptions.foncore.map;

import java.util.List;

public class HotspotsResponse {

    private List<Hotspot> rows;

    public List<Hotspot> getRows() {
        return rows;
    }

    public void setRows(List<Hotspot> rows) {
        this.rows = rows;
    }
}
