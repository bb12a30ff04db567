/*
 * Checks login after init. With no saved account, an 8-digit account and a 6-digit password are
 * generated and stored both in preferences and in UserStore. With auto-login on, the saved account
 * logs in again. A wrong saved password fails and is wiped from both stores, and calling login
 * before init starts init first.
 */
package com.obtenex.lib.core;

import static com.obtenex.example.ExampleHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obtenex.example.GameListener;
import com.obtenex.lib.model.login.LSUser;
import com.obtenex.lib.utils.UserStore;
import com.obtenex.lib.utils.prefs.PrefsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginJobTest extends GameTest {

    @Test
    public void withoutASavedAccountARandomOneIsRegisteredAndKept() throws Exception {
        startLoggedIn();
        String account = PrefsHelper.getAccount(game);
        assertTrue(account.matches("\\d{8}"));
        assertTrue(PrefsHelper.getPassword(game).matches("\\d{6}"));
        // Index 1 is the login that follows the init call. Stripping the "login(0, " prefix and
        // the closing parenthesis leaves the user JSON, whose nick_name must equal the generated
        // account.
        JSONObject user = new JSONObject(listener.calls.get(1).replaceFirst("^login\\(0, ", "").replaceFirst("\\)$", ""));
        assertEquals(account, user.getString("nick_name"));
        assertEquals(user.getString("token"), PrefsHelper.getToken(game));
        assertTrue(sdk().isLogin(game));
        assertEquals(account, UserStore.loadUsers(game).get(0).getAccount());
    }

    @Test
    public void theSavedAccountLogsInWhenAutoLoginIsOn() {
        startLoggedIn();
        String uid = PrefsHelper.getUid(game);
        PrefsHelper.setLoginIsAuto(game, true);
        // Clearing the calls makes index 0 the outcome of the next login.
        listener.calls.clear();
        sdk().login(game);
        await(() -> listener.has("login("));
        assertTrue(listener.calls.get(0), listener.has("login(0, {\"uid\":\"" + uid + "\""));
    }

    @Test
    public void aWrongSavedPasswordFailsAndIsCleared() {
        startLoggedIn();
        String account = PrefsHelper.getAccount(game);
        PrefsHelper.setLoginIsAuto(game, true);
        // Only the password is overwritten, so auto-login sends the right account with a wrong
        // password.
        PrefsHelper.savePassword(game, "000000");
        listener.calls.clear();
        sdk().login(game);
        await(() -> listener.has("login("));
        assertEquals("[login(-1, 密码错误!)]", listener.calls.toString());
        assertEquals("", PrefsHelper.getPassword(game));
        LSUser saved = UserStore.loadUsers(game).get(0);
        assertEquals(account, saved.getAccount());
        assertEquals("", saved.getPassword());
    }

    @Test
    public void loginBeforeInitStartsInit() {
        // A bare Activity and a listener of its own show that login coming first still yields a
        // single successful init call.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameListener listener = new GameListener();
        sdk().addCallback(listener);
        sdk().login(activity);
        await(() -> listener.has("init("));
        assertEquals("[init(0, 初始化成功！)]", listener.calls.toString());
    }
}
