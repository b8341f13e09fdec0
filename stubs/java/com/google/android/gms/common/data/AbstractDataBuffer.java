/*
 * Stand-in for com.google.android.gms.common.data.AbstractDataBuffer (Google Play services): a
 * result list with its Status that can no longer be read once released.
 */
package com.google.android.gms.common.data;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractDataBuffer<T> implements Iterable<T>, Result {

    private final Status status;
    private final List<T> items;
    private boolean released;

    /**
     * Copies a plain list, where the real Play services buffer reads its rows from a DataHolder.
     */
    protected AbstractDataBuffer(Status status, List<T> items) {
        this.status = status;
        this.items = new ArrayList<>(items);
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public int getCount() {
        return released ? 0 : items.size();
    }

    public T get(int position) {
        if (released) {
            throw new IllegalStateException("Buffer is released");
        }
        return items.get(position);
    }

    @Override
    public Iterator<T> iterator() {
        if (released) {
            throw new IllegalStateException("Buffer is released");
        }
        return new ArrayList<>(items).iterator();
    }

    public void release() {
        released = true;
    }
}
