/*
 * Robolectric tests of the screens reached from the me screen, each run as an account logged in
 * directly through Host.loggedIn. They cover messages and their offline refresh, the certification
 * upload, feedback, the settings screens with the version check and download, and the steps of the
 * task-issue wizard. Every server reply is waited for through Host.
 */
package com.pelbevia.campusrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelbevia.campusrun.activity.CertificationActivity;
import com.pelbevia.campusrun.activity.CutRunActivity;
import com.pelbevia.campusrun.activity.DatumActivity;
import com.pelbevia.campusrun.activity.FeedbackActivityty;
import com.pelbevia.campusrun.activity.IssueTaskOneActivity;
import com.pelbevia.campusrun.activity.IssueTaskThreeActivity;
import com.pelbevia.campusrun.activity.IssueTaskTwoActivity;
import com.pelbevia.campusrun.activity.OffcloseActivity;
import com.pelbevia.campusrun.activity.R;
import com.pelbevia.campusrun.activity.UserProtocolActivity;
import com.pelbevia.campusrun.activity.WordsActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

	@Before
	public void start() {
		Host.start();
	}

	static void installedVersion(String versionName) {
		Application app = RuntimeEnvironment.getApplication();
		// Changes the version name that the package manager reports for the app, which
		// Utility.GetVersion reads, so the version check can be steered.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
	}

	@Test
	public void aMessageOpensItsSendersProfile() {
		Host.loggedIn("100005");
		WordsActivity words = WalletTest.open(R.id.me_words, WordsActivity.class);
		PullToRefreshListView list = (PullToRefreshListView) words.findViewById(R.id.words_list);
		Host.until(() -> Host.rows(list).getCount() == 1);
		// getView builds the first row afresh, and a tap on its leve_layout opens the sender's
		// profile.
		Host.rows(list).getView(0, null, null).findViewById(R.id.leve_layout).performClick();
		Intent profile = shadowOf(words).getNextStartedActivity();
		assertEquals(DatumActivity.class.getName(), profile.getComponent().getClassName());
		// Account 100005's only message comes from 跑跑号 100002.
		assertEquals("100002", profile.getStringExtra("paopaoId"));
	}

	@Test
	public void theMessageListsRefreshEndsOffline() {
		Host.loggedIn("100005");
		WordsActivity words = WalletTest.open(R.id.me_words, WordsActivity.class);
		PullToRefreshListView list = (PullToRefreshListView) words.findViewById(R.id.words_list);
		Host.until(() -> Host.rows(list).getCount() == 1);
		// With no network each refresh must still end; otherwise Host.refresh fails after 20
		// seconds of waiting.
		Host.offline();
		Host.refresh(list, false);
		Host.refresh(list, true);
	}

	@Test
	public void certificationNeedsTheIdCardAndAnotherCard() {
		Host.loggedIn("100003");
		CertificationActivity cert = WalletTest.open(R.id.me_certification, CertificationActivity.class);
		cert.findViewById(R.id.activity_certification_ok).performClick();
		// Each tap checks the pictures in turn: none gives the id card toast, the id card alone
		// asks for a second card, and both succeed.
		Host.toast("身份证必须上传!");
		Host.pickFromGallery(cert.findViewById(R.id.activity_certification_idcard), cert, "idcard.png");
		cert.findViewById(R.id.activity_certification_ok).performClick();
		Host.toast("学生证或者其他证件必须上传其中一个!");
		Host.pickFromGallery(cert.findViewById(R.id.activity_certification_idstudent), cert, "student.png");
		cert.findViewById(R.id.activity_certification_ok).performClick();
		Host.toast("上传成功");
	}

	@Test
	public void feedbackNeedsItsText() {
		Host.loggedIn("100005");
		FeedbackActivityty feedback = WalletTest.open(R.id.me_feedback, FeedbackActivityty.class);
		feedback.findViewById(R.id.sumit_btns).performClick();
		// An empty feedback text is refused; filled text together with motie_edit is accepted.
		Host.toast("反馈内容不能为空");
		((EditText) feedback.findViewById(R.id.edit_text_fank)).setText("希望增加夜间任务");
		((EditText) feedback.findViewById(R.id.motie_edit)).setText("10001");
		feedback.findViewById(R.id.sumit_btns).performClick();
		Host.toast("反馈成功");
	}

	@Test
	public void settingsShowTheProtocolAboutUsAndTheVersionUpdate() {
		Host.loggedIn("100005");
		OffcloseActivity settings = WalletTest.open(R.id.me_settings, OffcloseActivity.class);
		settings.findViewById(R.id.user_layout_xiey).performClick();
		TaskTest.follow(settings, UserProtocolActivity.class);
		settings.findViewById(R.id.guanyu_relat_layout).performClick();
		CutRunActivity about = TaskTest.follow(settings, CutRunActivity.class);
		Host.until(() -> ProfileTest.text(about, R.id.user_run).startsWith("校园跑跑是"));

		// 1.1 is taken as current and 1.0 as older, so the second tap offers the update.
		installedVersion("1.1");
		settings.findViewById(R.id.Relat_Version).performClick();
		Host.toast("当前版本已是最新版本");
		installedVersion("1.0");
		settings.findViewById(R.id.Relat_Version).performClick();
		Host.dialog("软件版本更新");
		Host.clickDialog(DialogInterface.BUTTON_POSITIVE);
		// The install intent comes only once the download is done, so it is polled;
		// getNextStartedActivity returns null until then.
		Intent install = Host.until(() -> shadowOf(settings).getNextStartedActivity());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded package must exist at the uri's path with some content.
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void theWizardListsTheTypesStepsAndGoesBack() {
		Host.loggedIn("100005");
		IssueTaskOneActivity one = WalletTest.open(R.id.me_issuetask, IssueTaskOneActivity.class);
		// Both type rows are filled in later, so the test waits for two children in each.
		Host.until(() -> ((LinearLayout) one.findViewById(R.id.issuetaskone_scroll1)).getChildCount() == 2
				&& ((LinearLayout) one.findViewById(R.id.issuetaskone_scroll2)).getChildCount() == 2);
		((EditText) one.findViewById(R.id.issuetaskone_tasktitle_et)).setText("帮忙取快递");
		one.findViewById(R.id.issuetaskone_next_btn).performClick();
		IssueTaskTwoActivity two = TaskTest.follow(one, IssueTaskTwoActivity.class);
		// The wizard steps hand their data on in the IssueTask bundle of the starting intent.
		assertEquals("帮忙取快递", two.getIntent().getBundleExtra("IssueTask").getString("taskTitle"));

		two.findViewById(R.id.issuetasktwo_addmoney).performClick();
		two.findViewById(R.id.issuetasktwo_addmoney).performClick();
		two.findViewById(R.id.issuetasktwo_minusnum).performClick();
		// Two presses of add and one of minus leave the money at 2 and the count at 0.
		assertEquals("2", ProfileTest.text(two, R.id.issuetasktwo_money_et));
		assertEquals("0", ProfileTest.text(two, R.id.issuetasktwo_number_et));
		two.findViewById(R.id.issuetasktwo_laststep_btn).performClick();
		TaskTest.follow(two, IssueTaskOneActivity.class);
		// two is still usable after going back, so its next button opens step three directly.
		two.findViewById(R.id.issuetasktwo_next_btn).performClick();
		IssueTaskThreeActivity three = TaskTest.follow(two, IssueTaskThreeActivity.class);
		assertEquals("帮忙取快递", three.getIntent().getBundleExtra("IssueTask").getString("taskTitle"));
		assertEquals("2", three.getIntent().getBundleExtra("IssueTask").getString("taskmoney"));
		three.findViewById(R.id.issuetaskthree_addmoney).performClick();
		// Step three's money field counts on its own: one press shows 1 while the carried
		// taskmoney stays 2.
		assertEquals("1", ProfileTest.text(three, R.id.issuetaskthree_money_et));
	}
}
