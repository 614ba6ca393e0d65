// Small replacement of the unserved tools library, written from the app's calls.
package com.novatek.tools.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The app's live activities in creation order; the last one is the top. */
public class ActivityManager {
    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public static synchronized void deleteActivity(Activity activity) {
        activities.remove(activity);
    }

    public static synchronized Activity topActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
