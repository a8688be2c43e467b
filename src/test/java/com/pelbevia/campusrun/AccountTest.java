/*
 * Robolectric tests of registration, password reset and the user protocol screen, each run against
 * the local server that Host.start waits for. They drive real activities by typing into fields and
 * clicking buttons, then wait through Host for the toast, dialog or next screen that the server's
 * reply leads to. Verification codes are read back from the activity once its countdown starts.
 */
package com.pelbevia.campusrun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevia.campusrun.activity.ForgotPasswordActivity;
import com.pelbevia.campusrun.activity.R;
import com.pelbevia.campusrun.activity.RegisterActivity;
import com.pelbevia.campusrun.activity.ResetPasswordActivity;
import com.pelbevia.campusrun.activity.UserGroup;
import com.pelbevia.campusrun.activity.UserProtocolActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void start() {
		Host.start();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Asks for a code and waits for the countdown that starts once the gateway has sent it. */
	static String sendCode(Activity a, int button) {
		a.findViewById(button).performClick();
		// The countdown text ending in 秒 is the sign that the code request came back; the code
		// itself is then read from the activity's private numcode field.
		Host.until(() -> ((Button) a.findViewById(button)).getText().toString().endsWith("秒"));
		return String.valueOf((int) ReflectionHelpers.getField(a, "numcode"));
	}

	static RegisterActivity register(String phone, String password2) {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.register_username_et, "新同学");
		type(register, R.id.register_pass1_et, "secret1");
		type(register, R.id.register_pass2_et, password2);
		type(register, R.id.register_phone_et, phone);
		return register;
	}

	@Test
	public void aNewPhoneRegistersWithTheCodeThatWasSentAndLogsIn() {
		// Dropping the first five digits of the 13-digit millisecond clock leaves eight, giving an
		// 11-digit number that differs between runs.
		String phone = "139" + String.valueOf(System.currentTimeMillis()).substring(5);
		RegisterActivity register = register(phone, "secret1");
		String code = sendCode(register, R.id.register_verify_btn);
		((CheckBox) register.findViewById(R.id.register_consent_cb)).setChecked(true);
		// Picks a code sure to differ from the real one: 654321 when the real code is 123456, else
		// 123456.
		type(register, R.id.register_verify_et, code.equals("123456") ? "654321" : "123456");
		register.findViewById(R.id.register_register_btn).performClick();
		Host.toast("验证码错误！");
		type(register, R.id.register_verify_et, code);
		register.findViewById(R.id.register_register_btn).performClick();
		Host.dialog("提示");

		// The new account then logs in from a fresh tab host with the password chosen at
		// registration.
		UserGroup me = Host.meTab();
		Host.login(me, phone, "secret1");
		Host.meScreen(me);
	}

	@Test
	public void aTakenPhoneOrPasswordsThatDifferAreRefused() {
		// With different passwords the mismatch toast comes back; with equal ones the same phone
		// is refused as already registered.
		register("13800000001", "secret2").findViewById(R.id.register_verify_btn).performClick();
		Host.toast("两次密码输入不一致，请重新输入！");
		register("13800000001", "secret1").findViewById(R.id.register_verify_btn).performClick();
		Host.toast("该手机号已注册！");
	}

	@Test
	public void theResetPasswordLogsInAndTheOldOneNoLonger() {
		ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
		type(forgot, R.id.forgotpassword_phone_et, "13800000003");
		String code = sendCode(forgot, R.id.forgotpassword_verify_btn);
		type(forgot, R.id.forgotpassword_verify_et, code);
		forgot.findViewById(R.id.forgotpassword_ok_btn).performClick();
		Intent next = shadowOf(forgot).getNextStartedActivity();
		// The verified phone 13800000003 maps to 跑跑号 100003, which the next screen receives as the
		// paopaoId extra.
		assertEquals("100003", next.getStringExtra("paopaoId"));

		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
		type(reset, R.id.resetpassword_password1_et, "newpass");
		type(reset, R.id.resetpassword_password2_et, "newpas");
		reset.findViewById(R.id.resetpassword_confirm_btn).performClick();
		Host.toast("两次密码不一致,请重新输入");
		type(reset, R.id.resetpassword_password2_et, "newpass");
		reset.findViewById(R.id.resetpassword_confirm_btn).performClick();
		Host.toast("修改成功");

		UserGroup me = Host.meTab();
		// After the reset, 123456 must be refused and newpass accepted.
		Host.login(me, "13800000003", "123456");
		Host.toast("密码不正确");
		Host.login(me, "13800000003", "newpass");
		Host.meScreen(me);
	}

	@Test
	public void theProtocolOpensFromTheRegisterScreen() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		register.findViewById(R.id.user_notice_text).performClick();
		Intent open = shadowOf(register).getNextStartedActivity();
		UserProtocolActivity protocol = Robolectric.buildActivity(UserProtocolActivity.class, open).setup().get();
		// The text is filled in later, so the test waits for its heading.
		Host.until(() -> ((TextView) protocol.findViewById(R.id.user_xieyi)).getText().toString()
				.startsWith("校园跑跑用户协议"));
	}
}
