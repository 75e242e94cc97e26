/*
 * Tracks live activities in the order they were pushed, so callers can find the top one or finish
 * them all at once. A lazily created singleton owns the list, and callers push to it and remove
 * from it.
 */
package com.rensatra.ics.manager;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityStack {

    private ArrayList<Activity> activities;

    private static ActivityStack instance = null;

    private ActivityStack() {
    }

    /**
     * Double-checked creation: the lock is taken only while instance is still null.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void push(Activity activity) {
        if (activities == null) {
            activities = new ArrayList<>();
        }
        activities.add(activity);
    }

    /**
     * Returns the most recently pushed activity still in the list. Returns null if nothing was
     * pushed or everything has been removed.
     */
    public Activity peek() {
        if(activities!=null && !activities.isEmpty()){
            return activities.get(activities.size()-1);
        }
        return null;
    }

    public void remove(Activity activity) {
        if(activities!=null && activities.contains(activity)){
            activities.remove(activity);
        }
    }

    /**
     * Activities that are already finishing are skipped. Entries stay in the list until remove is
     * called for them.
     */
    public void finishAll() {
        if(activities!=null && activities.size()>0){
            for (Activity activity : activities) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

}
