package com.valvifen.paycentre;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Process-wide static state with no synchronization. The list runs bottom to top. Tags live in a
 * weak map keyed by activity, so the map alone never keeps an activity alive.
 */
public final class ActivityStack {

	/**
	 * The activity stack; its iterator travels from bottom to top
	 */
	private static List<CenRootActivity> activityStack = new ArrayList<CenRootActivity>();

	/** Map of tags */
	private static WeakHashMap<CenRootActivity, String> activityTags = new WeakHashMap<CenRootActivity, String>();

	/**
	 * Remove activity from stack
	 *
	 * @param activity
	 *            to be removed
	 */
	static void removeActivity(CenRootActivity activity) {
		// List.remove drops only the first matching entry. Both structures must be updated
		// together.
		activityStack.remove(activity);
		activityTags.remove(activity);
	}

	/**
	 * Add a new activity to the stack
	 *
	 * @param activity
	 *            to be added
	 * @param tag
	 *            Activity's Tag
	 */
	static void addActivity(CenRootActivity activity, String tag) {
		activityStack.add(activity);
		activityTags.put(activity, tag);
	}

	/**
	 * Test if at most one activity is left
	 *
	 * @return true if there's at most one activity instance left
	 */
	static boolean isSingleActivity() {
		// Also true when the stack is empty.
		return activityStack.size() <= 1;
	}

	/**
	 * Get first activity
	 *
	 * @return the first activity, or null
	 */
	static CenRootActivity getFirstActivity() {
		return activityStack.isEmpty() ? null : activityStack.get(0);
	}

	/**
	 * Get the top activity
	 *
	 * @return the top activity, or null
	 */
	static CenRootActivity getTopActivity() {
		return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
	}

    public static int getActivityCount(){
        return activityStack.size();
    }

	/**
	 * Finish the first activity implementing the specified Class and every
	 * activity above it
	 *
	 * @param claz
	 *            the class of activities to be finished
	 * @param keepTop
	 *            will it keep the top activity ?
	 */
	final void finishActivitiesOf(Class claz, boolean keepTop) {
		boolean found = false;
		CenRootActivity activity = null;
		final int activityCount = activityStack.size();
		// Once one activity matches, found stays true, so that activity and every one above it are
		// finished. With keepTop set, the last index is skipped.
		for (int i = 0; i < activityCount; ++i) {
			activity = activityStack.get(i);
			if (activity == null || (keepTop && i == (activityCount - 1))) {
				continue;
			}
			if (!found) {
				// Let's see if our target is here
				final String entryTag = activityTags.get(activity);
				found = false;
				// Only implemented interfaces are tested, walking up superclasses but stopping at
				// CenRootActivity. A match also requires the tag "DEFAULT_TAG", unless claz is
				// PayMarker.
				for (Class cls = activity.getClass(); cls != null; cls = cls.getSuperclass()) {
					for(Class test : cls.getInterfaces()){
						final boolean instanceOf = claz.isAssignableFrom(test);
						final boolean sameTag = "DEFAULT_TAG" == null
								|| TextUtils.equals("DEFAULT_TAG", entryTag)
								|| claz.equals(PayMarker.class);
						if (instanceOf && sameTag) {
							found = true;
							break;
						}
					}
					if(found){
						break;
					}
					if(cls.equals(CenRootActivity.class)){
					     break;
					}
				}
			}
			if (found) {
				activity.finish();
			}
		}
	}
}
