/*
 * Keeps a list of weakly held subscribers and hands a value to each live one on a new thread of
 * its own. Adding, removing and notifying all lock the same private object, so they never walk or
 * change the list at the same time. A subscriber that is garbage-collected elsewhere is skipped
 * when notifying. Its entry stays in the list, because no method here prunes cleared references.
 */
package com.torsarix.subscriptions.connectivity.android.util;

import com.torsarix.subscriptions.utils.FonLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SubscriberManager<DATA_TYPE> {

    private static final String LOG_TAG = "ANDROID_NET";
    private static final Class LOG_CLASS = SubscriberManager.class;

    /**
     * The list alone does not keep a subscriber alive. Entries whose referent was collected remain
     * until removeSubscriber happens to match them, which it cannot once the referent is gone.
     */
    private List<WeakReference<Subscriber>> subscriberList;

    private final Object syncronizedList = new Object();

    public SubscriberManager() {
        subscriberList = new ArrayList<WeakReference<Subscriber>>();
    }

    public interface Subscriber<DATA_TYPE> {
        public void onNotify(DATA_TYPE domainInterface);
    }
    /**
     * Starts one thread per live subscriber while holding the lock, but onNotify itself runs later
     * on that thread, outside the lock. Delivery order across subscribers is therefore not fixed,
     * and with no subscribers nothing is started.
     */
    public void notifySubscribers(final DATA_TYPE data) {
        synchronized (syncronizedList) {

            for(final WeakReference<Subscriber> subscriber: subscriberList) {

                if(subscriber != null && subscriber.get() != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the referent may be collected between starting
                            // the thread and running it; the strong reference keeps it until done.
                            Subscriber notified = subscriber.get();
                            if(notified != null) {
                                FonLog.printInform(LOG_CLASS, LOG_TAG, "Notify Subscriber: " + notified.getClass().getSimpleName());
                                notified.onNotify(data);
                            }
                        }
                    }).start();
                }
            }
        }
    }

    public void addSubscriber(Subscriber newSubscriber) {
        synchronized (syncronizedList) {
            if(newSubscriber != null) {
                FonLog.printInform(LOG_CLASS, LOG_TAG, "Add Listener: " + newSubscriber.getClass().getSimpleName());
                // Duplicates are found by equals on the referent, so adding the same subscriber
                // twice leaves a single entry.
                for(WeakReference<Subscriber> subscriber: subscriberList) {
                    if(subscriber != null && newSubscriber.equals(subscriber.get())) {
                        return;
                    }
                }
                subscriberList.add(new WeakReference<Subscriber>(newSubscriber));
            }
        }
    }

    public void removeSubscriber(Subscriber oldSubscriber) {
        synchronized (syncronizedList) {
            if(oldSubscriber != null) {
                FonLog.printInform(LOG_CLASS, LOG_TAG, "Remove Listener: " + oldSubscriber.getClass().getSimpleName());
                for(WeakReference<Subscriber> subscriber: subscriberList) {
                    if(subscriber != null && oldSubscriber.equals(subscriber.get())) {
                        // Removing inside the for-each works only because return follows at once.
                        // Continuing the loop after the removal would throw
                        // ConcurrentModificationException.
                        subscriberList.remove(subscriber);
                        return;
                    }
                }
            }
        }
    }

    /**
     * The count includes entries whose referent has been collected, and it is read without taking
     * the lock.
     */
    public int countSubscribers() {
        return subscriberList.size();
    }
}
