/*
 * Robolectric shadows listed for the tests, each replacing one piece of framework behaviour. The
 * empty ones displace Robolectric's own shadows so the real framework code runs. RealParent
 * answers getParent from the activity's own mParent, so activities embedded in a group see their
 * group. The rest pin down a sandbox check, the media scanner and the running-task list.
 */
package com.pelbevia.campusrun;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.TabActivity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TabHost;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host shadows: Robolectric stands in for the phone, and these let the framework's own TabHost,
 * TabActivity, ActivityGroup and getParent run, report the running task as a phone does, and leave
 * a camera's output file as it is.
 */
public class HostShadows {
	/**
	 * Extends RealParent so a group gives the same getParent answer as a plain activity;
	 * RealTabActivity extends this in turn, following the framework's class chain.
	 */
	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends RealParent {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(Activity.class)
	public static class RealParent extends ShadowActivity {
		@RealObject
		Activity real;

		@Implementation
		protected Activity getParent() {
			// mParent is the field set when a group embeds an activity; for a top-level activity
			// it is null.
			return ReflectionHelpers.getField(real, "mParent");
		}
	}

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
			isInAndroidSdk = false)
	public static class NoSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context c, Intent i) {
			// Every intent is reported as an ordinary one; isInAndroidSdk = false lets Robolectric
			// shadow a class that the public SDK does not expose.
			return false;
		}
	}

	/** The phone's media scanner: the host has none, so a camera's output keeps its file's uri. */
	@Implements(MediaStore.class)
	public static class NoMediaScanner extends ShadowMediaStore {
		@Implementation
		protected static Uri scanFile(ContentResolver resolver, File file) {
			return Uri.fromFile(file);
		}
	}

	/**
	 * The running task's top activity, as a phone reports it: the activity being launched, else the
	 * resumed one, leaving out those that a group embeds.
	 */
	@Implements(ActivityManager.class)
	public static class RunningTask extends ShadowActivityManager {
		/**
		 * Raw types are needed because Stage is only known by reflection and Enum.valueOf takes
		 * the enum class.
		 */
		@Implementation
		@SuppressWarnings({ "unchecked", "rawtypes" })
		protected List<ActivityManager.RunningTaskInfo> getRunningTasks(int maxNum) {
			List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
			try {
				// androidx.test's monitor, which Robolectric feeds, is on the test run's class path only
				Class<?> registry = Class.forName("androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry");
				Object monitor = registry.getMethod("getInstance").invoke(null);
				Class stage = Class.forName("androidx.test.runner.lifecycle.Stage");
				// Stages are visited from launching to resumed, so a half-started activity comes
				// ahead of the resumed one: e.g. with A before onCreate and B resumed, maxNum 1
				// gives only A.
				for (String name : new String[] { "PRE_ON_CREATE", "CREATED", "STARTED", "RESUMED" }) {
					for (Activity a : (Collection<Activity>) monitor.getClass().getMethod("getActivitiesInStage", stage)
							.invoke(monitor, Enum.valueOf(stage, name))) {
						// Activities with a parent live inside a group, so they are skipped.
						if (a.getParent() == null && tasks.size() < maxNum) {
							ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
							task.topActivity = a.getComponentName();
							tasks.add(task);
						}
					}
				}
			} catch (ReflectiveOperationException e) {
				// A missing monitor fails the test rather than reporting no task.
				throw new IllegalStateException(e);
			}
			return tasks;
		}
	}
}
