/*
 * Exercises the profile screens as user "100004". These are the profile opened from the Me screen,
 * the editor it leads to, the name, campus, team, password and associated-campus screens, and the
 * editor's camera path. Each sub-screen is opened by clicking a row of its caller and building the
 * started activity with TaskTest.follow. Its outcome reaches the caller through back, which
 * replays the screen's result code and intent on the caller's pending request. Edits are checked
 * by opening the profile again and reading its text views and gallery.
 */
package com.pelbevia.campusrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevia.campusrun.activity.AddLikeScActivity;
import com.pelbevia.campusrun.activity.DatumActivity;
import com.pelbevia.campusrun.activity.EditActivity;
import com.pelbevia.campusrun.activity.EditUserActivity;
import com.pelbevia.campusrun.activity.ImageActivity;
import com.pelbevia.campusrun.activity.LikeSchoolActivity;
import com.pelbevia.campusrun.activity.MeActivity;
import com.pelbevia.campusrun.activity.NoUserscActivity;
import com.pelbevia.campusrun.activity.R;
import com.pelbevia.campusrun.activity.TeamActivity;
import com.pelbevia.campusrun.activity.UpdatePwdActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Before
	public void start() {
		Host.start();
		// This is the user for every test, except that the first test logs in as "100002" before
		// opening any screen.
		Host.loggedIn("100004");
	}

	/**
	 * Casts without checking, so id must name a TextView in a or a ClassCastException follows.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static DatumActivity profile() {
		MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
		me.findViewById(R.id.me_datum).performClick();
		DatumActivity datum = TaskTest.follow(me, DatumActivity.class);
		// The profile fills its fields once its data arrives, so a non-empty username is taken as
		// loading being over.
		Host.until(() -> !text(datum, R.id.activity_datum_username_tv).isEmpty());
		return datum;
	}

	static EditUserActivity edit() {
		DatumActivity datum = profile();
		datum.findViewById(R.id.activity_datum_edit).performClick();
		EditUserActivity edit = TaskTest.follow(datum, EditUserActivity.class);
		// The editor counts as ready when its photo layout holds 3 children; the tests index
		// children 0 and 2 of it.
		Host.until(() -> ((LinearLayout) edit.findViewById(R.id.edituser_addphoto_layout)).getChildCount() == 3);
		return edit;
	}

	/** Opens a row's screen, lets act work in it, and hands its result back to the editor. */
	static <T extends Activity> T row(Activity from, int rowId, Class<T> screen) {
		from.findViewById(rowId).performClick();
		return TaskTest.follow(from, screen);
	}

	static void back(Activity from, Activity screen) {
		// SearchTest.returnTo takes the caller's latest request for a result and feeds it the
		// screen's result code and intent. It must therefore run after the screen has set its
		// result.
		SearchTest.returnTo(from, screen);
	}

	@Test
	public void theProfileShowsTheStandInsDataAndTheFullPicture() {
		Host.loggedIn("100002");
		DatumActivity datum = profile();
		// User 100002's profile holds one head picture in its gallery. Clicking item 0 starts a
		// screen with that picture as its url extra, and ImageActivity is then built from that
		// intent.
		assertEquals("发布者", text(datum, R.id.activity_datum_username_tv));
		assertEquals("13800000002", text(datum, R.id.activity_datum_phone_tv));
		assertEquals("西校区", text(datum, R.id.activity_datum_school_tv));
		assertEquals("西区快递帮", text(datum, R.id.activity_datum_team_tv));
		Gallery gallery = (Gallery) datum.findViewById(R.id.activity_datum_gallery);
		assertEquals(1, gallery.getAdapter().getCount());
		gallery.performItemClick(null, 0, 0);
		Intent big = shadowOf(datum).getNextStartedActivity();
		assertEquals("http://pics.service.example:81/upload/head/p2.png", big.getStringExtra("url"));
		Robolectric.buildActivity(ImageActivity.class, big).setup();
	}

	@Test
	public void anEditOfNameCampusTeamAndHeadPicturesIsSaved() {
		EditUserActivity edit = edit();
		EditActivity name = row(edit, R.id.activity_edituser_name_layout, EditActivity.class);
		((EditText) name.findViewById(R.id.activity_edit_et)).setText("一二三四五六七八九十一");
		name.findViewById(R.id.activity_edit_ok).performClick();
		Host.toast("昵称长度不超过10个字");
		((EditText) name.findViewById(R.id.activity_edit_et)).setText("新昵称");
		name.findViewById(R.id.activity_edit_ok).performClick();
		back(edit, name);

		NoUserscActivity campus = row(edit, R.id.activity_edituser_school_layout, NoUserscActivity.class);
		// Host.pickCity gets this picker's province, area and school list ids and 2, and item 1 of
		// the list it returns is picked.
		ListView schools = Host.pickCity(campus, R.id.nousersc_school_province, R.id.nousersc_school_area,
				R.id.nousersc_school_lv, 2);
		shadowOf(schools).performItemClick(1);
		back(edit, campus);

		TeamActivity team = row(edit, R.id.activity_edituser_team_layout, TeamActivity.class);
		ListView teams = (ListView) team.findViewById(R.id.activity_team_lv);
		// This user's team list holds exactly one team.
		Host.until(() -> teams.getAdapter().getCount() == 1);
		shadowOf(teams).performItemClick(0);
		back(edit, team);

		LinearLayout photos = (LinearLayout) edit.findViewById(R.id.edituser_addphoto_layout);
		// After slot 0's picture is deleted, the layout must still hold 3 slots, and slot 0 then
		// takes a new gallery picture.
		photos.getChildAt(0).findViewById(R.id.item_deletepic).performClick();
		Host.toast("删除成功");
		Host.until(() -> photos.getChildCount() == 3);
		Host.pickFromGallery(photos.getChildAt(0).findViewById(R.id.item_addphoto), edit, "head.png");

		// All edits are sent by this one save; only after the success toast does a reopened
		// profile show them.
		edit.findViewById(R.id.activity_edituser_ok).performClick();
		Host.toast("修改成功");

		DatumActivity datum = profile();
		assertEquals("新昵称", text(datum, R.id.activity_datum_username_tv));
		assertEquals("西校区", text(datum, R.id.activity_datum_school_tv));
		assertEquals("西区快递帮", text(datum, R.id.activity_datum_team_tv));
		Gallery gallery = (Gallery) datum.findViewById(R.id.activity_datum_gallery);
		assertEquals(1, gallery.getAdapter().getCount());
		gallery.performItemClick(null, 0, 0);
		String url = shadowOf(datum).getNextStartedActivity().getStringExtra("url");
		// The new head picture's url contains "/upload/head/100004_0_", tying it to this user's
		// id.
		assertEquals(true, url.contains("/upload/head/100004_0_"));
	}

	@Test
	public void aWrongOldPasswordAndTooManyAssociatedCampusesAreRefused() {
		EditUserActivity edit = edit();
		UpdatePwdActivity pwd = row(edit, R.id.activity_edituser_pwd_layout, UpdatePwdActivity.class);
		((EditText) pwd.findViewById(R.id.activity_update_pwd_et)).setText("000000");
		pwd.findViewById(R.id.activity_update_ok_btn).performClick();
		Host.toast("旧密码不正确");

		LikeSchoolActivity like = row(edit, R.id.activity_edituser_associated_layout, LikeSchoolActivity.class);
		AddLikeScActivity add = row(like, R.id.activity_likeschool_add, AddLikeScActivity.class);
		ListView schools = Host.pickCity(add, R.id.activity_addlikesc_province, R.id.activity_addlikesc_area,
				R.id.activity_addlikesc_lv, 2);
		// Items 0 and 1 are both picked and confirmed. The over-limit toast appears only after
		// back delivers the add screen's result to the associated-campus list screen.
		shadowOf(schools).performItemClick(0);
		shadowOf(schools).performItemClick(1);
		add.findViewById(R.id.activity_addlikesc_select_btn).performClick();
		back(like, add);
		Host.toast("您所选择的关联校区数量超出限制");
		// a profile without associated campuses opens an empty list
		Robolectric.buildActivity(LikeSchoolActivity.class, new Intent().putExtra("likeBundle", new Bundle())).setup();
	}

	@Test
	public void theCameraWritesIntoItsNewFolderAndItsPhotoOutlivesTheEditorBeingMadeAgain() {
		EditUserActivity edit = edit();
		LinearLayout photos = (LinearLayout) edit.findViewById(R.id.edituser_addphoto_layout);
		// Slot 2's add button opens a dialog, and its positive button starts the camera, whose
		// request carries the output file in EXTRA_OUTPUT.
		photos.getChildAt(2).findViewById(R.id.item_addphoto).performClick();
		Host.clickDialog(DialogInterface.BUTTON_POSITIVE);
		Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The photo's folder must already exist when the camera request is made; Host.picture is
		// then given that path.
		assertTrue(photo.getParentFile().isDirectory());
		Host.picture(photo);

		// A second editor is built from the first one's intent and receives the camera result in
		// its place. Its imgpath field must hold exactly the photo's absolute path, so the path
		// survives the editor being created again.
		EditUserActivity again = Robolectric.buildActivity(EditUserActivity.class, edit.getIntent()).setup().get();
		LinearLayout slots = (LinearLayout) again.findViewById(R.id.edituser_addphoto_layout);
		Host.until(() -> slots.getChildCount() == 3);
		shadowOf(again).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(Arrays.asList(photo.getAbsolutePath()), ReflectionHelpers.getField(again, "imgpath"));
	}
}
