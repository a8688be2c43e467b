/*
 * Helpers that every test uses to drive the app against the local server on port 8080. Requests
 * answer on real threads, so most helpers end in until, which idles the main looper and polls a
 * condition. start must run first in each test, to wait for the server and reset the app's static
 * login state. The rest supply what the device lacks: a device id, a picture on external storage,
 * gallery results, dialog answers and network loss.
 */
package com.pelbevia.campusrun;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelbevia.campusrun.activity.MeActivity;
import com.pelbevia.campusrun.activity.R;
import com.pelbevia.campusrun.activity.TabbomActivity;
import com.pelbevia.campusrun.activity.UserGroup;
import com.pelbevia.campusrun.common.AppData;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** What the tests share: the stand-in that mvn test starts, and waiting for its answers. */
public final class Host {
	private Host() {
	}

	/** Waits for the stand-in's port, then logs out, as a fresh start of the app is. */
	public static void start() {
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			// Only connecting matters; try-with-resources closes the probe at once. It retries
			// every 50 ms for up to 60 seconds.
			try (Socket s = new Socket("127.0.0.1", 8080)) {
				break;
			} catch (Exception e) {
				if (System.currentTimeMillis() > end) {
					fail("the stand-in does not answer on 8080");
				}
				sleep();
			}
		}
		// a phone has an ANDROID_ID; Robolectric's device has none until it is set
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "campusrun-test-device");
		// AppData keeps its login state in static fields, so each test resets them and starts
		// logged out whatever an earlier test left.
		AppData.setLogin(false);
		AppData.setPaopaoId(null);
		AppData.setSwitchLogin(false);
		AppData.passowrdzt = 0;
	}

	/** The state that a login leaves: logged in under the account's 跑跑号. */
	public static void loggedIn(String paopaoId) {
		// Only the client-side state is set; no login request reaches the server.
		AppData.setPaopaoId(paopaoId);
		AppData.setLogin(true);
	}

	/** Waits for a toast with the text. */
	public static void toast(String text) {
		until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A picture on the phone's storage, as the camera or the gallery leaves one. */
	public static File picture(File file) {
		try {
			file.getParentFile().mkdirs();
			// The relative path needs the run's working directory to be the module root;
			// REPLACE_EXISTING lets reruns overwrite the copy.
			Files.copy(Paths.get("src/main/res/drawable/btn_add.png"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return file;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Taps the button, answers its camera-or-gallery dialog with the gallery, and picks a picture
	 * for the activity that asks for it.
	 */
	public static void pickFromGallery(View button, Activity activity, String name) {
		button.performClick();
		// BUTTON_NEGATIVE is the gallery answer of that dialog.
		clickDialog(DialogInterface.BUTTON_NEGATIVE);
		// Fails with a NullPointerException if the activity started nothing for a result.
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		File file = picture(new File(Environment.getExternalStorageDirectory(), "DCIM/" + name));
		// The result goes back through the activity's onActivityResult with a file: uri of the
		// copied picture.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	/** In a campus picker: the first province, its first city, then waits for its count campuses. */
	public static ListView pickCity(Activity picker, int province, int city, int list, int count) {
		picker.findViewById(province).performClick();
		choose("请选择省/市！", 0);
		picker.findViewById(city).performClick();
		choose("请选择市/区！", 0);
		ListView schools = (ListView) picker.findViewById(list);
		until(() -> schools.getAdapter() != null && schools.getAdapter().getCount() == count);
		return schools;
	}

	/** Waits for a dialog with the title: the request dialogs are alert dialogs too. */
	public static AlertDialog dialog(String title) {
		// A different title yields null, so until keeps polling; an exception, such as while no
		// dialog has been shown, also counts as not yet.
		return until(() -> title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())
				? ShadowAlertDialog.getLatestAlertDialog() : null);
	}

	/** Waits for the choice dialog with the title and picks its item. */
	public static void choose(String title, int item) {
		shadowOf(dialog(title)).clickOnItem(item);
	}

	/** Clicks a button of the dialog that is showing. */
	public static void clickDialog(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		// Idling runs what the click posted to the main looper before the caller goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The 我的跑跑 tab of a freshly started tab host, which shows LoginActivity while logged out. */
	public static UserGroup meTab() {
		TabbomActivity tabs = Robolectric.buildActivity(TabbomActivity.class).setup().get();
		// Tab index 1 is the one whose activity is registered as me.
		tabs.getTabHost().setCurrentTab(1);
		return (UserGroup) tabs.getLocalActivityManager().getActivity("me");
	}

	/** Logs in on the login screen that the group shows, and gives the screen that follows it. */
	public static Activity login(final UserGroup me, String account, String password) {
		Activity login = me.getLocalActivityManager().getCurrentActivity();
		((EditText) login.findViewById(R.id.login_account_et)).setText(account);
		((EditText) login.findViewById(R.id.login_password_et)).setText(password);
		// The click only starts the request; the method returns the login activity it filled in,
		// not a later screen, so callers wait with toast, until or meScreen.
		login.findViewById(R.id.login_login_btn).performClick();
		return login;
	}

	/** The me screen, once the group shows it. */
	public static MeActivity meScreen(final UserGroup me) {
		// The cast throws while the login screen is still current; until treats that as not yet
		// and keeps polling.
		return until(() -> (MeActivity) me.getLocalActivityManager().getCurrentActivity());
	}

	/**
	 * Idles the main looper until what gives something other than null or false: requests run on
	 * real threads.
	 */
	public static <T> T until(Callable<T> what) {
		// Each round idles the main looper so that callbacks posted by request threads run, then
		// tests the condition. It gives up after 20 seconds.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				T value = what.call();
				if (value != null && !Boolean.FALSE.equals(value)) {
					return value;
				}
			} catch (Exception e) {
				// not there yet
			}
			sleep();
		}
		throw new AssertionError("timed out waiting");
	}

	/** Takes the phone's network away, and gives what it was. */
	public static NetworkInfo offline() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo was = manager.getActiveNetworkInfo();
		// With no active network the app sees itself offline; the old info is returned so a caller
		// can put it back.
		shadowOf(manager).setActiveNetworkInfo(null);
		return was;
	}

	/** Pulls the list down, or up, as a released pull does, and waits until its refresh has ended. */
	public static void refresh(PullToRefreshListView list, boolean up) {
		// Set by reflection so the list treats the coming refresh as a pull from the end or from
		// the start.
		ReflectionHelpers.setField(list, "mCurrentMode", up ? Mode.PULL_FROM_END : Mode.PULL_FROM_START);
		// false skips the scroll animation and puts the list in its refreshing state at once.
		list.setRefreshing(false);
		PullToRefreshBase.OnRefreshListener2<ListView> pull = ReflectionHelpers.getField(list, "mOnRefreshListener2");
		if (up) {
			pull.onPullUpToRefresh(list);
		} else {
			pull.onPullDownToRefresh(list);
		}
		// isRefreshing turns false once the app ends the refresh, e.g. through onRefreshComplete.
		until(() -> !list.isRefreshing());
	}

	/** The colour of a label whose background is a solid shape. */
	public static int colour(View label) {
		return ((GradientDrawable) label.getBackground()).getColor().getDefaultColor();
	}

	/** The app's own adapter behind a pull-to-refresh list's header and footer rows. */
	public static ListAdapter rows(PullToRefreshListView list) {
		// The list view wraps the app's adapter in a HeaderViewListAdapter for its header and
		// footer views; the unwrapped count has task rows only.
		return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	private static void sleep() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			// An interrupt becomes an unchecked exception so that the waiting loops stop.
			throw new IllegalStateException(e);
		}
	}
}
