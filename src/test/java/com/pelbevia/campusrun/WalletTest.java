/*
 * Exercises the wallet screens that are reached from MeActivity. Each helper opens the profile
 * screen, clicks one row, follows the activity that the click starts and waits on Host until the
 * screen shows its loaded figures. Tests read values through ProfileTest.text and Host.rows, and
 * judge outcomes by the toast text passed to Host.toast.
 */
package com.pelbevia.campusrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelbevia.campusrun.activity.BudgetActivity;
import com.pelbevia.campusrun.activity.MeActivity;
import com.pelbevia.campusrun.activity.R;
import com.pelbevia.campusrun.activity.WithdrawActivity;
import com.pelbevia.campusrun.activity.WithdrawTakeActivity;
import com.pelbevia.campusrun.bean.BalanceInfo;
import com.pelbevia.campusrun.bean.WithdrawInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	@Before
	public void start() {
		Host.start();
		Host.loggedIn("100006");
	}

	/**
	 * A fresh MeActivity is built on every call, so two calls never share a profile screen.
	 * TaskTest.follow is handed that screen to obtain the activity of class screen that the click
	 * started.
	 */
	static <T extends Activity> T open(int row, Class<T> screen) {
		MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
		me.findViewById(row).performClick();
		return TaskTest.follow(me, screen);
	}

	static BudgetActivity statement() {
		BudgetActivity budget = open(R.id.me_budget, BudgetActivity.class);
		// Waiting until the available-balance text is non-empty keeps callers from reading the
		// statement before its figures are shown. Without the wait the asserts would compare
		// against an empty string.
		Host.until(() -> !ProfileTest.text(budget, R.id.activity_budget_keyong).isEmpty());
		return budget;
	}

	static WithdrawActivity withdrawScreen() {
		WithdrawActivity withdraw = open(R.id.me_withdraw, WithdrawActivity.class);
		Host.until(() -> !ProfileTest.text(withdraw, R.id.paopaonum_text).isEmpty());
		return withdraw;
	}

	/**
	 * Fills amount and account, then submits. The outcome appears only as a toast, so callers
	 * check it with Host.toast.
	 */
	static void apply(WithdrawActivity withdraw, String amount, String account) {
		((EditText) withdraw.findViewById(R.id.paopaoshuone)).setText(amount);
		((EditText) withdraw.findViewById(R.id.zhifubao_zh)).setText(account);
		withdraw.findViewById(R.id.sumit_apply).performClick();
	}

	@Test
	public void theStatementsFiguresAndRowsComeFromTheStandIn() {
		BudgetActivity budget = statement();
		assertEquals("30.00", ProfileTest.text(budget, R.id.activity_budget_dongjie));
		assertEquals("200.00", ProfileTest.text(budget, R.id.activity_budget_income));
		ListAdapter rows = Host.rows((PullToRefreshListView) budget.findViewById(R.id.activity_budget_ptrlv));
		assertTrue(rows.getCount() >= 3);
	}

	@Test
	public void aWithdrawalLowersTheBalanceAndShowsInTheRecordsAndTheStatement() {
		WithdrawActivity withdraw = withdrawScreen();
		double balance = Double.parseDouble(ProfileTest.text(withdraw, R.id.paopaonum_text));
		// Formatted like the balance field, with two decimals; for example, a shown balance of
		// 120.00 gives "70.00".
		String left = String.format("%.2f", balance - 50);
		apply(withdraw, "50", "13800000006");
		Host.toast("操作成功");
		Host.until(() -> left.equals(ProfileTest.text(withdraw, R.id.paopaonum_text)));

		WithdrawTakeActivity records = open(R.id.me_withdraw_take, WithdrawTakeActivity.class);
		PullToRefreshListView recordList = (PullToRefreshListView) records.findViewById(R.id.withdraw_ptrlv);
		Host.until(() -> Host.rows(recordList).getCount() > 0);
		// Expects the newest record, the 50 just withdrawn, in row 0.
		assertEquals("50.00", ((WithdrawInfo) Host.rows(recordList).getItem(0)).jine);

		BudgetActivity budget = statement();
		assertEquals(left, ProfileTest.text(budget, R.id.activity_budget_keyong));
		ListAdapter rows = Host.rows((PullToRefreshListView) budget.findViewById(R.id.activity_budget_ptrlv));
		// The statement must show the lowered balance and list the withdrawal as its first row.
		assertEquals("提现", ((BalanceInfo) rows.getItem(0)).biaoti);
	}

	@Test
	public void tooLittleTooMuchAndAnAccountThatIsNeitherPhoneNorMailAreRefused() {
		WithdrawActivity withdraw = withdrawScreen();
		// The three refusals run in order on one screen, and each setText replaces the previous
		// entry. The amount 5 is under the minimum of 10 named in the message, 100000 exceeds the
		// balance, and the last account is neither a phone number nor a mail address.
		apply(withdraw, "5", "13800000006");
		Host.toast("提现数量不能小于最小提现数量10.0");
		apply(withdraw, "100000", "13800000006");
		Host.toast("操作失败，提现数量不能大于当前跑跑币余额");
		apply(withdraw, "20", "alipay-user");
		Host.toast("请输入正确的手机号或者邮箱");
	}

	@Test
	public void aFailedRefreshEndsOnTheStatementAndTheRecords() {
		// an account that the backend does not know: its statement fails
		Host.loggedIn("999999");
		// Built directly rather than through MeActivity, so it loads at once under the unknown
		// account 999999.
		BudgetActivity budget = Robolectric.buildActivity(BudgetActivity.class).setup().get();
		Host.toast("很抱歉，数据请求失败，请检查网络");
		PullToRefreshListView statement = (PullToRefreshListView) budget.findViewById(R.id.activity_budget_ptrlv);
		// Both refresh calls must complete on a statement whose load fails.
		Host.refresh(statement, false);
		Host.refresh(statement, true);

		Host.loggedIn("100006");
		WithdrawTakeActivity records = Robolectric.buildActivity(WithdrawTakeActivity.class).setup().get();
		// Going offline before the pull makes the records refresh fail as well.
		Host.offline();
		Host.refresh((PullToRefreshListView) records.findViewById(R.id.withdraw_ptrlv), true);
	}
}
