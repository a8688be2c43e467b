/*
 * Tests the task detail screen and the screens it leads to, as user "100001" unless a test
 * switches user. open builds TaskInfoActivity for a task id with a colour extra and waits for its
 * infodetail field. follow is the step the other test classes also use: it checks which activity a
 * screen started and builds that activity from the intent. The tests cover photos and voice
 * playback, favourites, comments, deliveries with photos and check items, certification, and the
 * publisher's profile.
 */
package com.pelbevia.campusrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelbevia.campusrun.activity.AssociatedCampusActivity;
import com.pelbevia.campusrun.activity.CommentActivity;
import com.pelbevia.campusrun.activity.DatumActivity;
import com.pelbevia.campusrun.activity.ImageActivity;
import com.pelbevia.campusrun.activity.LeaveMessageActivity;
import com.pelbevia.campusrun.activity.R;
import com.pelbevia.campusrun.activity.TaskInfoActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

	@Before
	public void start() {
		Host.start();
		Host.loggedIn("100001");
	}

	static TaskInfoActivity open(String taskId) {
		// The colour extra is given as hex digits without a leading #.
		Intent intent = new Intent().putExtra("taskId", taskId).putExtra("color", "9C27B0");
		TaskInfoActivity task = Robolectric.buildActivity(TaskInfoActivity.class, intent).setup().get();
		// The lambda yields the private field infodetail, so the wait lasts until the detail has
		// been loaded into it.
		Host.until(() -> ReflectionHelpers.getField(task, "infodetail"));
		return task;
	}

	static <T extends Activity> T follow(Activity from, Class<T> to) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Fails with both class names when the wrong screen was started, and throws a
		// NullPointerException when none was, before anything is built.
		assertEquals(to.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(to, next).setup().get();
	}

	@Test
	public void theDetailShowsTheTaskItsPhotosAndPlaysItsVoice() {
		TaskInfoActivity task = open("12");
		assertEquals("周末家教", ((TextView) task.findViewById(R.id.tasktitle)).getText().toString());
		assertEquals("兼职", ((TextView) task.findViewById(R.id.tasktype)).getText().toString());
		assertEquals("进行中", ((TextView) task.findViewById(R.id.status)).getText().toString());

		task.findViewById(R.id.iv1).performClick();
		Intent big = shadowOf(task).getNextStartedActivity();
		assertEquals("http://pic.campusrun.example:81/upload/task/t12a.png", big.getStringExtra("url"));
		Robolectric.buildActivity(ImageActivity.class, big).setup();

		// The voice file is saved under schoolrun/<taskId>/ on external storage. ShadowMediaPlayer
		// is told it lasts 1000 ms with no preparing delay, because the player shadow needs media
		// info for a data source before it can play.
		File voice = new File(Environment.getExternalStorageDirectory(), "schoolrun/12/task12.wav");
		Host.until(() -> voice.length() > 0 && (boolean) ReflectionHelpers.getField(task, "isDownloaded"));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		task.findViewById(R.id.iv_yuyin).performClick();
		assertEquals("暂停播放", ((Button) task.findViewById(R.id.iv_yuyin)).getText().toString());
	}

	@Test
	public void aFavouriteIsKept() {
		TaskInfoActivity task = open("11");
		// After a favourite, the collect button is hidden both here and in a newly opened detail
		// for the same task, so the state outlives this activity.
		task.findViewById(R.id.collect).performClick();
		Host.toast("收藏成功");
		assertEquals(View.INVISIBLE, task.findViewById(R.id.collect).getVisibility());
		assertEquals(View.INVISIBLE, open("11").findViewById(R.id.collect).getVisibility());
	}

	@Test
	public void commentsAreListedAndAnEmptyOneIsRefused() {
		TaskInfoActivity task = open("12");
		task.findViewById(R.id.comment).performClick();
		CommentActivity comments = follow(task, CommentActivity.class);
		PullToRefreshListView list = (PullToRefreshListView) comments.findViewById(R.id.comment_list);
		// Task 12 has one comment before any is added; after the successful comment, calling the
		// private pull listener directly shows a second row.
		Host.until(() -> Host.rows(list).getCount() == 1);

		comments.findViewById(R.id.sumit).performClick();
		Host.toast("评论内容不能为空");
		((EditText) comments.findViewById(R.id.comment_text_View)).setText("我来试试");
		comments.findViewById(R.id.sumit).performClick();
		Host.toast("评论成功");
		PullToRefreshBase.OnRefreshListener2<ListView> pull = ReflectionHelpers.getField(list, "mOnRefreshListener2");
		pull.onPullDownToRefresh(list);
		Host.until(() -> Host.rows(list).getCount() == 2);

		// without a network the refreshes end
		Host.offline();
		Host.refresh(list, false);
		Host.refresh(list, true);
	}

	@Test
	public void aDirectDeliveryNeedsItsPhotoAndIsTakenOnce() {
		TaskInfoActivity task = open("1");
		// Two detail screens for task 1 are opened before either one delivers, so the second can
		// attempt a delivery the first has already made.
		TaskInfoActivity again = open("1");
		task.findViewById(R.id.graborpay).performClick();
		Host.toast("必须添加照片，请添加照片！");

		Host.pickFromGallery(task.findViewById(R.id.addpic), task, "receipt.png");
		// With one gallery picture the image holder shows, and the deliver click now leads to the
		// confirm dialog.
		assertEquals(View.VISIBLE, task.findViewById(R.id.imageholer).getVisibility());
		task.findViewById(R.id.graborpay).performClick();
		Host.clickDialog(DialogInterface.BUTTON_POSITIVE);
		Host.toast("交付成功！请到我参与的任务中确认该任务");
		// A delivery finishes the detail screen, and a fresh detail for task 1 hides the deliver
		// button.
		assertTrue(task.isFinishing());
		assertEquals(View.INVISIBLE, open("1").findViewById(R.id.graborpay).getVisibility());

		Host.pickFromGallery(again.findViewById(R.id.addpic), again, "receipt2.png");
		again.findViewById(R.id.graborpay).performClick();
		Host.clickDialog(DialogInterface.BUTTON_POSITIVE);
		// The older screen still shows its button, but its delivery is refused with the
		// already-submitted toast.
		Host.toast("您提交的内容已被提交过！");
	}

	@Test
	public void checkItemsAreAskedInThePopupWithACameraPhoto() {
		TaskInfoActivity task = open("2");
		task.findViewById(R.id.addpic).performClick();
		Host.clickDialog(DialogInterface.BUTTON_POSITIVE);
		// The positive dialog button starts the camera, and the folder of its output file must
		// already exist.
		Intent camera = shadowOf(task).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File photo = new File(((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertTrue(photo.getParentFile().isDirectory());
		Host.picture(photo);
		shadowOf(task).receiveResult(camera, Activity.RESULT_OK, null);

		task.findViewById(R.id.graborpay).performClick();
		// The lambda yields the application's latest popup window only while it is showing, and
		// null before then.
		PopupWindow popup = Host.until(() -> {
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return p != null && p.isShowing() ? p : null;
		});
		View content = popup.getContentView();
		content.findViewById(R.id.ok).performClick();
		// Confirming with the first check item empty is refused. Filling it lets the delivery pass
		// the confirm dialog.
		Host.toast("请输入必须输入的条目");
		LinearLayout inputs = (LinearLayout) content.findViewById(R.id.inputholder);
		((EditText) inputs.getChildAt(0).findViewById(R.id.iteminput)).setText("SF1234567");
		content.findViewById(R.id.ok).performClick();
		Host.clickDialog(DialogInterface.BUTTON_POSITIVE);
		Host.toast("交付成功！请到我参与的任务中确认该任务");
	}

	@Test
	public void anUncertifiedUserMayNotDeliverATaskThatAsksForIt() {
		// User 100003 is not certified and task 4 asks for certification, so delivery is refused
		// after the confirm dialog.
		Host.loggedIn("100003");
		TaskInfoActivity task = open("4");
		task.findViewById(R.id.graborpay).performClick();
		Host.clickDialog(DialogInterface.BUTTON_POSITIVE);
		Host.toast("您非实名认证用户，请先做实名认证！");
	}

	@Test
	public void thePublishersProfileTakesAMessageAndShowsTheirCampuses() {
		TaskInfoActivity task = open("12");
		task.findViewById(R.id.name).performClick();
		DatumActivity datum = follow(task, DatumActivity.class);
		Host.until(() -> "发布者".equals(((TextView) datum.findViewById(R.id.activity_datum_username_tv)).getText().toString()));
		assertTrue(datum.findViewById(R.id.activity_datum_username_tv).isShown());
		((Gallery) datum.findViewById(R.id.activity_datum_gallery)).performItemClick(null, 0, 0);
		assertEquals("http://pics.service.example:81/upload/head/p2.png",
				shadowOf(datum).getNextStartedActivity().getStringExtra("url"));

		datum.findViewById(R.id.activity_datum_ami_btn).performClick();
		AssociatedCampusActivity campuses = follow(datum, AssociatedCampusActivity.class);
		assertEquals(2, ((ListView) campuses.findViewById(R.id.associatedcampus_list)).getAdapter().getCount());

		datum.findViewById(R.id.activity_datum_leave_iv).performClick();
		LeaveMessageActivity leave = follow(datum, LeaveMessageActivity.class);
		// An empty message is refused before the filled one is accepted.
		leave.findViewById(R.id.sumit_leave).performClick();
		Host.toast("留言内容不能为空");
		((EditText) leave.findViewById(R.id.leave_content)).setText("你好，任务还需要人吗？");
		leave.findViewById(R.id.sumit_leave).performClick();
		Host.toast("留言成功");

		// a profile that did not come: the campus button waits for it
		DatumActivity none = Robolectric.buildActivity(DatumActivity.class, new Intent().putExtra("paopaoId", "999999"))
				.setup().get();
		none.findViewById(R.id.activity_datum_ami_btn).performClick();
		// A null from getNextStartedActivity shows the click started no screen.
		assertNull(shadowOf(none).getNextStartedActivity());
	}
}
