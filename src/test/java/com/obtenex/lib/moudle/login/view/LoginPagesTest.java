/*
 * Opens each page of LoginRegisterActivity the way the SDK's navigator does and checks that the
 * views named for that page exist. For each row, ActivityNavigator.startLoginRegister is called on
 * a plain Robolectric activity, and the test takes the queued intent back from that activity's
 * shadow. It then builds a real LoginRegisterActivity from the intent and looks each view name up
 * by resource id through ResourceUtil.getId.
 */
package com.obtenex.lib.moudle.login.view;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obtenex.lib.init.SdkInitializer;
import com.obtenex.lib.navigation.ActivityNavigator;
import com.obtenex.lib.utils.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest {

    @Test
    public void eachPageOpensWithItsViews() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        new SdkInitializer().initialize(game);
        // Each row holds a page constant followed by the view names that page must show; the first
        // column is cast back to Integer when used.
        Object[][] pages = {
                {LoginRegisterActivity.VIEW_LOGIN, "bb_login_accont_loginName", "bb_login_accont_loginPW",
                        "bb_select_account", "fg_pwd_login_eye", "bb_login_accont_toLogin"},
                {LoginRegisterActivity.VIEW_REGISTER_ACCOUNT, "bb_reg_by_account_loginName",
                        "bb_reg_by_account_clause", "bb_reg_acount_regBut"},
                {LoginRegisterActivity.VIEW_REGISTER_SUCCESS, "text_account_info", "btn_enter_game"},
                {LoginRegisterActivity.VIEW_REGISTER_PHONE, "bb_reg_phone_loginName", "bb_btn_getVerifyCode",
                        "bb_phonenum_regBut"},
                {LoginRegisterActivity.VIEW_REGISTER_USERNAME, "bb_reg_by_quick_clause", "regByPhoneBtn"},
        };
        for (Object[] page : pages) {
            ActivityNavigator.startLoginRegister(game, (Integer) page[0]);
            // getNextStartedActivity takes the intent off the shadow's queue, so each loop turn
            // gets the intent that was just started for its own page.
            Intent intent = shadowOf(game).getNextStartedActivity();
            LoginRegisterActivity activity =
                    Robolectric.buildActivity(LoginRegisterActivity.class, intent).setup().get();
            // Starts at 1 to skip the page constant in column 0.
            for (int i = 1; i < page.length; i++) {
                assertNotNull("page " + page[0] + " shows " + page[i],
                        activity.findViewById(ResourceUtil.getId(activity, (String) page[i])));
            }
        }
    }
}
