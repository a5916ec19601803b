/*
 * Keeps a process-wide set of activities and closes them or sets their results by exact class.
 * Callers change membership through the inherited HashSet methods; the methods here only walk the
 * set, skip null entries, and call finish() or setResult() on matches. Because the class checks
 * use equality, a subclass never matches its parent's class.
 */
package com.wellanix.basemodule.utils;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class PswActTaskManager<T extends Activity> extends HashSet<T> {

    private static final long serialVersionUID = -9211054184477813134L;
    private static PswActTaskManager<Activity> activities;

    private PswActTaskManager() {
    }

    /**
     * Double-checked lazy creation under the class lock; every caller shares the one instance.
     */
    public static PswActTaskManager<Activity> getInstance() {
        if (activities == null) {
            synchronized (PswActTaskManager.class) {
                if (activities == null) {
                    activities = new PswActTaskManager();
                }
            }
        }
        return activities;
    }

    /**
     * finish所有activity
     */
    public void finishAll() {
        for (Activity activity : this) {
            if (null == activity) {
                continue;
            } else {
                activity.finish();
            }
        }
    }


    /**
     * finish指定的activity
     */

    public void finishActiviy(Class cla) {
        for (Activity activity : this) {
            if (null != activity && activity.getClass().equals(cla)) {
                activity.finish();
            }
        }
    }

    /**
     * set指定的activity结果
     */

    public void setResult(int result, Class... cla) {
        for (Activity activity : this) {
            if (null == activity) {
                continue;
            } else {
                // An activity gets the result once if its exact class is anywhere in cla; break
                // stops after the first match.
                for (int i = 0; i < cla.length; i++) {
                    if (activity.getClass() == cla[i]) {
                        activity.setResult(result);
                        break;
                    }
                }

            }
        }
    }

    /**
     * finish Activity只有cls
     *
     * @param cls
     */
    public void finishOther(Class cls) {
        for (Activity activity : this) {
            if (null == activity) {
                continue;
            } else {
                // Finishes everything except instances of exactly cls, without setting a result.
                if (activity.getClass() != cls)
                    activity.finish();

            }
        }
    }


    /**
     * finish Activity只有cls
     *
     * @param cls
     */
    public void finishOther(Set<Class> cls, int resultCode) {
        for (Activity activity : this) {
            if (null == activity) {
                continue;
            } else {
                // Activities whose exact class is in cls are kept. The result is set before
                // finish() so it is in place when the activity closes.
                if (!cls.contains(activity.getClass())) {
                    activity.setResult(resultCode);
                    activity.finish();
                }


            }
        }
    }

    /**
     * Same as the Set overload but with varargs; with no classes given, every activity gets
     * resultCode and is finished. E.g. with A, B and C open and cls = {B}, A and C are finished.
     */
    public void finishOther(int resultCode, Class... cls) {
        for (Activity activity : this) {
            if (activity == null) {
                continue;
            }

            boolean isContains = false;
            // Linear scan over the array; isContains records whether this activity's class is one
            // to keep.
            for (int i = 0; i < cls.length; i++) {
                if (cls[i] == activity.getClass()) {
                    isContains = true;
                    break;
                }
            }

            if (!isContains) {
                activity.setResult(resultCode);
                activity.finish();
            }
        }
    }
}
