/*
 * Tests task search and the task hall. The search cases cover type and title on a logged-in user's
 * campus, and a campus picked while logged out. The hall case opens it from the Me screen and
 * covers paging and pull refresh. searchScreen waits for the type tags to load, results clicks
 * search and waits for the result list's first page, and returnTo hands a picker's result to the
 * search screen's pending request. ProfileTest reuses returnTo for its own editors.
 */
package com.pelbevia.campusrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelbevia.campusrun.activity.IsUserscActivitiy;
import com.pelbevia.campusrun.activity.MeActivity;
import com.pelbevia.campusrun.activity.NoUserscActivity;
import com.pelbevia.campusrun.activity.R;
import com.pelbevia.campusrun.activity.SearchResultActivity;
import com.pelbevia.campusrun.activity.TaskActivity;
import com.pelbevia.campusrun.activity.TaskInfoActivity;
import com.pelbevia.campusrun.activity.TaskSearchActivity;
import com.pelbevia.campusrun.bean.HomeInfo;
import com.pelbevia.campusrun.view.PullDownView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void start() {
		Host.start();
	}

	static TaskSearchActivity searchScreen() {
		TaskSearchActivity search = Robolectric.buildActivity(TaskSearchActivity.class).setup().get();
		// The search screen counts as usable once its first scroll row holds at least one type
		// tag.
		Host.until(() -> ((LinearLayout) search.findViewById(R.id.tasksearch_scroll1)).getChildCount() > 0);
		return search;
	}

	/** Runs the search and gives the result screen once its first page has come. */
	static PullToRefreshListView results(TaskSearchActivity search) {
		search.findViewById(R.id.tasksearch_search_btn).performClick();
		SearchResultActivity result = TaskTest.follow(search, SearchResultActivity.class);
		PullToRefreshListView list = (PullToRefreshListView) result.findViewById(R.id.searchresults_ptrlvhome);
		// The && short-circuit reads Host.rows only after the list's adapter is a
		// HeaderViewListAdapter, which ListView makes when headers or footers are added.
		Host.until(() -> list.getRefreshableView().getAdapter() instanceof HeaderViewListAdapter
				&& Host.rows(list).getCount() > 0);
		return list;
	}

	/** Picks the campus that a picker screen gives back to the search screen. */
	static void returnTo(Activity search, Activity picker) {
		// Takes the caller's latest request for a result, so the picker must have been started for
		// a result and returnTo called once per pick. With no pending request, .intent throws a
		// NullPointerException.
		Intent asked = shadowOf(search).getNextStartedActivityForResult().intent;
		shadowOf(search).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void aSearchByTypeAndTitleGivesOnlyTheMatchingTasksOnTheUsersCampus() {
		Host.loggedIn("100001");
		TaskSearchActivity search = searchScreen();
		((LinearLayout) search.findViewById(R.id.tasksearch_scroll1)).getChildAt(0)
				.findViewById(R.id.tasktype2).performClick();
		((EditText) search.findViewById(R.id.tasksearch_tasktitle_et)).setText("快递");
		// the picked type shows its picked colour, the others their own
		LinearLayout tags = (LinearLayout) search.findViewById(R.id.tasksearch_scroll1);
		// Tag 0 is the picked type and shows #FF5722, while tag 1 keeps its own colour #1A237E.
		assertEquals(Color.parseColor("#FF5722"), Host.colour(tags.getChildAt(0).findViewById(R.id.tasktype2)));
		assertEquals(Color.parseColor("#1A237E"), Host.colour(tags.getChildAt(1).findViewById(R.id.tasktype2)));

		search.findViewById(R.id.tasksearch_taskschool).performClick();
		IsUserscActivitiy campuses = TaskTest.follow(search, IsUserscActivitiy.class);
		ListView campusList = (ListView) campuses.findViewById(R.id.isusersc_school_lv);
		// This user's campus list holds one campus, which is selected and confirmed with the
		// list's button before its result goes back.
		Host.until(() -> campusList.getAdapter().getCount() == 1);
		shadowOf(campusList).performItemClick(0);
		campuses.findViewById(R.id.isusersc_school_btn).performClick();
		returnTo(search, campuses);

		PullToRefreshListView list = results(search);
		ListAdapter rows = Host.rows(list);
		assertEquals(1, rows.getCount());
		assertEquals("帮取快递", ((HomeInfo) rows.getItem(0)).renwuBiaoti);

		// Position 1 is clicked for the single result because the refreshable view's position 0 is
		// a header row. The started intent, read from the result activity, opens TaskInfoActivity
		// with taskId "1".
		list.getRefreshableView().performItemClick(null, 1, 0);
		Intent open = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertEquals(TaskInfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1", open.getStringExtra("taskId"));
	}

	@Test
	public void aLoggedOutCampusPickNarrowsTheResult() {
		TaskSearchActivity search = searchScreen();
		search.findViewById(R.id.tasksearch_taskschool).performClick();
		NoUserscActivity picker = TaskTest.follow(search, NoUserscActivity.class);
		ListView schools = Host.pickCity(picker, R.id.nousersc_school_province, R.id.nousersc_school_area,
				R.id.nousersc_school_lv, 2);
		shadowOf(schools).performItemClick(0);
		returnTo(search, picker);
		// Item 0 of the logged-out picker sets the campus label, and every one of the 4 result
		// rows must then carry that campus in xiaoqu.
		assertEquals("东校区", ((TextView) search.findViewById(R.id.tasksearch_sctv)).getText().toString());

		PullToRefreshListView list = results(search);
		ListAdapter rows = Host.rows(list);
		assertEquals(4, rows.getCount());
		for (int i = 0; i < rows.getCount(); i++) {
			assertEquals("东校区", ((HomeInfo) rows.getItem(i)).xiaoqu);
		}
		// without a network the result's refreshes end
		Host.offline();
		Host.refresh(list, false);
		Host.refresh(list, true);
	}

	@Test
	public void theHallFromTheMeScreenShowsItsFirstPageLoadsMoreAndRefreshes() {
		Host.loggedIn("100001");
		RuntimeEnvironment.getApplication().getSharedPreferences("User", Context.MODE_PRIVATE).edit()
				.putString("PaoPaoId", "100001").commit();
		MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
		me.findViewById(R.id.me_task_hall).performClick();
		TaskActivity hall = TaskTest.follow(me, TaskActivity.class);
		PullDownView pull = (PullDownView) hall.findViewById(R.id.task_pulldownview);
		ListView list = pull.getListView();
		// One row is taken off each count, since item 0 is a HomeInfo and tasks start there. The
		// first page brings at least 10, and selecting the last row loads more until there are 12.
		Host.until(() -> list.getAdapter() != null && list.getAdapter().getCount() - 1 >= 10);
		list.setSelection(list.getAdapter().getCount() - 1);
		Host.until(() -> list.getAdapter().getCount() - 1 == 12);

		list.setSelection(0);
		Host.until(() -> list.getFirstVisiblePosition() == 0);
		long now = SystemClock.uptimeMillis();
		// A down at y 10 followed 300 ms later by an up at y 400, with the list at its top, makes
		// a pull-down on the PullDownView. It reloads the first page and takes the count back to
		// 10.
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 100, 400, 0));
		Host.until(() -> list.getAdapter().getCount() - 1 == 10);
		assertTrue(list.getAdapter().getItem(0) instanceof HomeInfo);

		// a hall opened without a network loads its first page on a pull once the network is back
		NetworkInfo network = Host.offline();
		TaskActivity offline = Robolectric.buildActivity(TaskActivity.class).setup().get();
		shadowOf((ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
		offline.onRefresh();
		ListView rows = ((PullDownView) offline.findViewById(R.id.task_pulldownview)).getListView();
		Host.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - 1 >= 10);
	}
}
