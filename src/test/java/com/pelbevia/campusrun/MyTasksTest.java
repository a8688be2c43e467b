/*
 * Drives the my-tasks tab screen, reached from the Me screen as user "100005", through its three
 * tab lists (doing, done and collect), their refreshes while offline, and a delivery made from a
 * row. Setup opens MeActivity, clicks its my-tasks entry and builds the started MyTasksActivity
 * through TaskTest.follow. The result is kept in tabs for every test. The tab helper selects a tab
 * and finds that tab's list inside the tab's embedded activity by tag. The row helper builds a
 * fresh row view from the adapter, so each check sees views made from the current data.
 */
package com.pelbevia.campusrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelbevia.campusrun.activity.MeActivity;
import com.pelbevia.campusrun.activity.MyTasksActivity;
import com.pelbevia.campusrun.activity.R;
import com.pelbevia.campusrun.bean.MyTaskBean;
import com.pelbevia.campusrun.bean.TaskCollect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MyTasksTest {
	/**
	 * Built anew in start before each test; tab reads its tab host and its local activity manager.
	 */
	private MyTasksActivity tabs;

	@Before
	public void start() {
		Host.start();
		Host.loggedIn("100005");
		MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
		me.findViewById(R.id.me_mytasks).performClick();
		tabs = TaskTest.follow(me, MyTasksActivity.class);
	}

	/** The list of a tab, once it shows count rows. */
	PullToRefreshListView tab(int index, String tag, int listId, int count) {
		tabs.getTabHost().setCurrentTab(index);
		Activity screen = tabs.getLocalActivityManager().getActivity(tag);
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(listId);
		// Returns only after the condition handed to Host.until holds, and count must match
		// exactly rather than be a minimum: 3 for doing and 2 for done and collect with this user.
		Host.until(() -> Host.rows(list).getCount() == count);
		return list;
	}

	static View row(PullToRefreshListView list, int position) {
		ListView view = list.getRefreshableView();
		// No view is passed in to be recycled, so every call builds a new row from the adapter's
		// current item; the delivery test therefore fetches row 0 again after each pick and click.
		return Host.rows(list).getView(position, null, view);
	}

	/** Rows of tasks of other types show their type labels in other colours. */
	static void typeColoursDiffer(ListAdapter rows) {
		// A null parent is passed. Rows 0 and 1 must hold tasks of different types, which each
		// list checked below provides.
		View first = rows.getView(0, null, null).findViewById(R.id.item_renw_type);
		View second = rows.getView(1, null, null).findViewById(R.id.item_renw_type);
		assertNotEquals(Host.colour(first), Host.colour(second));
	}

	@Test
	public void eachListShowsTheJoinsInTheirStates() {
		// Row 0's title is read from the bean, while row 2's status and row 1's end reason are
		// read from built views.
		ListAdapter doing = Host.rows(tab(0, "doing", R.id.Task_listView, 3));
		assertEquals("打印资料", ((MyTaskBean) doing.getItem(0)).getRenwuBiaoti());
		assertEquals("已交付待验收", ((TextView) doing.getView(2, null, null).findViewById(R.id.status)).getText().toString());
		assertEquals("任务已有人完成", ((TextView) doing.getView(1, null, null).findViewById(R.id.endreason)).getText().toString());
		ListAdapter done = Host.rows(tab(1, "done", R.id.Task_listView, 2));
		assertEquals("已验收", ((TextView) done.getView(0, null, null).findViewById(R.id.status)).getText().toString());
		// The collect tab has its own list id and holds TaskCollect items, whose title is a public
		// field rather than a getter.
		ListAdapter kept = Host.rows(tab(2, "collect", R.id.myassign_ment_collect_list_view, 2));
		assertEquals("校园跑腿", ((TaskCollect) kept.getItem(0)).renwuBiaoti);
		typeColoursDiffer(doing);
		typeColoursDiffer(done);
		typeColoursDiffer(kept);
	}

	@Test
	public void aRefreshWithoutANetworkEndsInEachList() {
		PullToRefreshListView doing = tab(0, "doing", R.id.Task_listView, 3);
		PullToRefreshListView done = tab(1, "done", R.id.Task_listView, 2);
		PullToRefreshListView kept = tab(2, "collect", R.id.myassign_ment_collect_list_view, 2);
		// Going offline only after all three lists have loaded leaves them filled. Each list is
		// then refreshed with both flag values, and the test asserts nothing beyond Host.refresh
		// returning.
		Host.offline();
		for (PullToRefreshListView list : new PullToRefreshListView[] { doing, done, kept }) {
			Host.refresh(list, false);
			Host.refresh(list, true);
		}
	}

	@Test
	public void aRowIsDeliveredWithAGalleryPictureAndItsCheckValue() {
		PullToRefreshListView list = tab(0, "doing", R.id.Task_listView, 3);
		// A first click with no check value filled in is refused with the prompt toast.
		row(list, 0).findViewById(R.id.jiaofu_btn).performClick();
		Host.toast("请输入验收项目");

		// Four gallery pictures are attached one at a time, with row 0 fetched anew for each pick.
		for (String name : new String[] { "parcel.png", "parcel2.png", "parcel3.png", "parcel4.png" }) {
			Host.pickFromGallery(row(list, 0).findViewById(R.id.pic_btn), tabs, name);
		}
		View row = row(list, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.image_layout).getVisibility());
		((EditText) row.findViewById(R.id.checks_holder).findViewById(R.id.iteminput)).setText("A-2231");
		row(list, 0).findViewById(R.id.jiaofu_btn).performClick();
		Host.toast("上传成功！");

		// The pull listener is read from the private field mOnRefreshListener2 and called
		// directly, reloading the doing tab as a pull-down would.
		PullToRefreshBase.OnRefreshListener2<ListView> pull = ReflectionHelpers.getField(list, "mOnRefreshListener2");
		pull.onPullDownToRefresh(list);
		// The reload counts as done once row 0's joined state is "08". The check value typed
		// earlier must then show as row 0's item text.
		Host.until(() -> "08".equals(((MyTaskBean) Host.rows(list).getItem(0)).getJiedanZhuangtai()));
		View delivered = row(list, 0);
		assertEquals("A-2231", ((TextView) delivered.findViewById(R.id.itemtext)).getText().toString());
		assertEquals(View.VISIBLE, delivered.findViewById(R.id.image_layout).getVisibility());
	}
}
