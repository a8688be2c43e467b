package com.pelbevia.campusrun;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelbevia.campusrun.common.AppData;

import java.net.Socket;
import java.util.concurrent.Callable;

/** What the tests share: the stand-in that mvn test starts, and waiting for its answers. */
public final class Host {
	private Host() {
	}

	/** Waits for the stand-in's port, then logs out, as a fresh start of the app is. */
	public static void start() {
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			try (Socket s = new Socket("127.0.0.1", 8080)) {
				break;
			} catch (Exception e) {
				if (System.currentTimeMillis() > end) {
					fail("the stand-in does not answer on 8080");
				}
				sleep();
			}
		}
		AppData.setLogin(false);
		AppData.setPaopaoId(null);
		AppData.setSwitchLogin(false);
		AppData.passowrdzt = 0;
	}

	/**
	 * Idles the main looper until what gives something other than null or false: requests run on
	 * real threads.
	 */
	public static <T> T until(Callable<T> what) {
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

	/** The app's own adapter behind a pull-to-refresh list's header and footer rows. */
	public static ListAdapter rows(PullToRefreshListView list) {
		return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	private static void sleep() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}
}
