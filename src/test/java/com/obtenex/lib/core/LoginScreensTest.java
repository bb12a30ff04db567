/*
 * Exercises the pages of LoginRegisterActivity. Each page is opened through ActivityNavigator, its
 * views are found by resource name and clicked, and the test waits for the toast, dialog or
 * listener call that each click should produce. Covered are the saved-account dropdown, the
 * password eye and help link, account registration with its field checks, and phone registration
 * with an SMS code whose countdown survives page switches. Quick registration from the device's
 * own number is covered too.
 */
package com.obtenex.lib.core;

import static com.obtenex.example.ExampleHost.await;
import static com.obtenex.example.ExampleHost.showStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obtenex.lib.config.UrlConfig;
import com.obtenex.lib.model.login.LSUser;
import com.obtenex.lib.moudle.login.view.LoginRegisterActivity;
import com.obtenex.lib.navigation.ActivityNavigator;
import com.obtenex.lib.utils.DeviceInfoUtil;
import com.obtenex.lib.utils.ResourceUtil;
import com.obtenex.lib.utils.UserStore;
import com.obtenex.lib.utils.prefs.PrefsHelper;
import com.obtenex.lib.views.activitys.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The login and register pages of LoginRegisterActivity.
 */
public class LoginScreensTest extends GameTest {

    /**
     * Opens the activity on the given view constant and returns the activity that showStarted
     * reports as started next.
     */
    private Activity page(int view) throws Exception {
        ActivityNavigator.startLoginRegister(game, view);
        return showStarted();
    }

    /**
     * Looks a view up by resource name rather than by an R constant. The generic return lets
     * callers assign straight to EditText or ImageView, and a wrong type fails with a
     * ClassCastException at the call site.
     */
    private static <T extends View> T v(Activity activity, String id) {
        return activity.findViewById(ResourceUtil.getId(activity, id));
    }

    /**
     * Waits until the latest toast has exactly this text, rather than checking once, so a toast
     * posted a little later still matches.
     */
    private static void toast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSavedAccountPickedFromTheDropdownLogsIn() throws Exception {
        startLoggedIn();
        String account = PrefsHelper.getAccount(game);
        LSUser other = new LSUser();
        other.setAccount("bobby02");
        other.setPassword("pw2222");
        // The second user is saved after the logged-in one, so the dropdown lists two entries with
        // bobby02 first.
        UserStore.saveUser(game, other);
        Activity login = page(LoginRegisterActivity.VIEW_LOGIN);
        v(login, "bb_select_account").performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        // Row 0 is built straight from the adapter, and as the most recently saved entry it shows
        // bobby02.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("bobby02", ((TextView) newest.findViewById(ResourceUtil.getId(login, "fg_name"))).getText().toString());
        // Deleting that row removes the user from UserStore, leaving only the account from
        // startLoggedIn.
        newest.findViewById(ResourceUtil.getId(login, "fg_delete")).performClick();
        assertEquals(1, UserStore.loadUsers(game).size());

        // Row 0 is now the remaining account, and clicking its name fills the login field with it.
        list.getAdapter().getView(0, null, list).findViewById(ResourceUtil.getId(login, "fg_name")).performClick();
        assertEquals(account, ((EditText) v(login, "bb_login_accont_loginName")).getText().toString());
        listener.calls.clear();
        v(login, "bb_login_accont_toLogin").performClick();
        // The progress dialog's msg view shows the logging-in text as soon as the button is
        // clicked, before the login completes.
        TextView progress = ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(game, "msg"));
        assertEquals("登录中...", progress.getText().toString());
        await(() -> listener.has("login("));
        assertTrue(listener.calls.get(0).startsWith("login(0, {\"uid\":\"" + PrefsHelper.getUid(game)));
        assertTrue(login.isFinishing());
    }

    @Test
    public void thePasswordShowsAndHidesAndHelpOpensItsPage() throws Exception {
        start();
        Activity login = page(LoginRegisterActivity.VIEW_LOGIN);
        EditText password = v(login, "bb_login_accont_loginPW");
        ImageView eye = v(login, "fg_pwd_login_eye");
        // The first tap shows the password through HideReturnsTransformationMethod and swaps in
        // the closed-eye drawable. The second tap restores both.
        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(ResourceUtil.getDrawableId(login, "bb_user_pwd_eye_close"), shadowOf(eye.getDrawable()).getCreatedFromResId());
        eye.performClick();
        assertFalse(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(ResourceUtil.getDrawableId(login, "bb_user_pwd_eye_open"), shadowOf(eye.getDrawable()).getCreatedFromResId());

        ((EditText) v(login, "bb_login_accont_loginName")).setText("");
        // With the account name cleared, the click ends at the empty-field toast.
        v(login, "bb_login_accont_toLogin").performClick();
        toast("帐号或密码不能为空");
        v(login, "bb_login_help").performClick();
        Activity help = showStarted();
        assertTrue(help instanceof WebViewActivity);
        assertEquals(UrlConfig.URL_WEB_HELP, help.getIntent().getStringExtra("key_url"));
        // URL_WEB_HELP is a static field set from the init reply to the stub server's /h5/help.
        assertEquals(host.server.url() + "/h5/help", UrlConfig.URL_WEB_HELP);

        listener.calls.clear();
        // Going back from the login page reports a cancelled login with code 205.
        login.onBackPressed();
        assertEquals("[login(205, 取消登录)]", listener.calls.toString());
    }

    @Test
    public void anAccountRegistersAfterItsChecksAndEntersTheGame() throws Exception {
        start();
        Activity register = page(LoginRegisterActivity.VIEW_REGISTER_ACCOUNT);
        EditText name = v(register, "bb_reg_by_account_loginName");
        EditText password = v(register, "bb_reg_by_account_loginPW");
        // The account field opens prefilled with an 8-digit generated name.
        assertTrue(name.getText().toString().matches("\\d{8}"));
        View button = v(register, "bb_reg_acount_regBut");
        // The checks run in order with one toast per click. "abc12" has 5 characters, below the 6
        // to 20 range. The next account passes, but a 21-character password is over the limit.
        // Then "secret1" passes and the unchecked agreement box blocks registration.
        name.setText("abc12");
        button.performClick();
        toast("请输入6~20位的字母或数字作为帐号");
        name.setText("player0001");
        password.setText("123456789012345678901");
        button.performClick();
        toast("请输入6~20位的字母或数字作为密码");
        password.setText("secret1");
        button.performClick();
        toast("请阅读注册协议并勾选同意《用户注册服务协议》");
        v(register, "bb_reg_by_account_clause_text").performClick();
        // The clause text opens the agreement page at the server's /h5/agreement.
        assertEquals(host.server.url() + "/h5/agreement", showStarted().getIntent().getStringExtra("key_url"));

        ((CheckBox) v(register, "bb_reg_by_account_clause")).setChecked(true);
        button.performClick();
        // Registration swaps the page to a result view. The test waits for btn_enter_game to
        // appear and then checks that the labels echo the account and password that were entered.
        await(() -> v(register, "btn_enter_game") != null);
        assertEquals("帐号：player0001", ((TextView) v(register, "text_account_info")).getText().toString());
        assertEquals("密码：secret1", ((TextView) v(register, "text_pwd_info")).getText().toString());
        listener.calls.clear();
        v(register, "btn_enter_game").performClick();
        await(() -> listener.has("login("));
        assertTrue(listener.calls.get(0).startsWith("login(0, {\"uid\""));
        assertTrue(register.isFinishing());
    }

    @Test
    public void aPhoneRegistersWithTheSmsCodeAndTheCountdownOutlivesThePage() throws Exception {
        start();
        Activity register = page(LoginRegisterActivity.VIEW_REGISTER_PHONE);
        EditText phone = v(register, "bb_reg_phone_loginName");
        TextView getCode = v(register, "bb_btn_getVerifyCode");
        // The checks run in order: an empty number, an 11-digit number the page still rejects,
        // then a valid number without the agreement ticked. Last comes a valid number with the
        // agreement, which sends the code and disables the button.
        getCode.performClick();
        toast("请输入手机号");
        phone.setText("12345678901");
        getCode.performClick();
        toast("请填写正确的手机号");
        phone.setText("13812345678");
        getCode.performClick();
        toast("请阅读注册协议并勾选同意《用户注册服务协议》");
        ((CheckBox) v(register, "bb_reg_by_phonenum_clause")).setChecked(true);
        getCode.performClick();
        toast("请求已发送，请注意查收短信");
        assertFalse(getCode.isEnabled());

        // These clicks hop through the email, account and login pages and back to the phone page.
        // The newly found getCode button is still disabled, so the countdown is not held by the
        // old views.
        v(register, "bb_reg_acount_text_by_email").performClick();
        v(register, "bb_reg_by_account_text_has_account").performClick();
        v(register, "bb_login_accont_toReg").performClick();
        v(register, "bb_reg_acount_text_by_phone").performClick();
        TextView again = v(register, "bb_btn_getVerifyCode");
        assertFalse("the 60 s countdown goes on in the new page", again.isEnabled());

        ((EditText) v(register, "bb_reg_phone_loginName")).setText("13812345678");
        ((EditText) v(register, "bb_reg_phone_loginPW")).setText(PrefsHelper.getVerifyCode(game));
        ((CheckBox) v(register, "bb_reg_by_phonenum_clause")).setChecked(true);
        // The code field holds the value from PrefsHelper.getVerifyCode. Registering with it logs
        // in, stores the phone as the account with a 6-digit password, and shows the result view.
        v(register, "bb_phonenum_regBut").performClick();
        await(() -> listener.has("login("));
        assertTrue(listener.has("login(0, {\"uid\""));
        assertEquals("13812345678", PrefsHelper.getAccount(game));
        assertTrue(PrefsHelper.getPassword(game).matches("\\d{6}"));
        assertTrue(v(register, "btn_enter_game") != null);
    }

    @Test
    public void quickRegisterUsesTheDevicesOwnNumber() throws Exception {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The line-1 number carries a +86 country code, which quick registration strips to the
        // 11-digit 13912345678 used as the account.
        shadowOf(phone).setLine1Number("+8613912345678");
        start();
        Activity register = page(LoginRegisterActivity.VIEW_REGISTER_USERNAME);
        // The first tap is refused because the agreement is unchecked.
        v(register, "regByPhoneBtn").performClick();
        toast("请阅读注册协议并勾选同意《用户注册服务协议》");
        Thread.sleep(450); // past the button's 400 ms guard against double taps
        ((CheckBox) v(register, "bb_reg_by_quick_clause")).setChecked(true);
        v(register, "regByPhoneBtn").performClick();
        await(() -> listener.has("login("));
        assertTrue(listener.has("login(0, {\"uid\""));
        assertEquals("13912345678", PrefsHelper.getAccount(game));
        assertTrue(v(register, "btn_enter_game") != null);
        shadowOf(phone).setLine1Number("13912345678"); // a number with no country code stays whole
        assertEquals("13912345678", DeviceInfoUtil.getShortPhoneNumber(game));
    }
}
