/*
 * Checks UserStore's saved account list. Saving an account name a second time replaces that
 * entry's password without adding a new entry or moving it, the list keeps the order of first
 * saves, and removeUser drops one account by name. The test also checks where the list is written:
 * the file BBSY/BBfile.lk exists under the app's files directory, not under external storage, and
 * the newest password does not appear in it as plain text.
 */
package com.obtenex.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Environment;

import com.obtenex.lib.init.SdkInitializer;
import com.obtenex.lib.model.login.LSUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {
    private Context context;

    @Before
    public void setUp() {
        // External storage is marked as mounted, so a missing file there shows UserStore chose not
        // to write to it rather than having nowhere to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        context = RuntimeEnvironment.getApplication();
        new SdkInitializer().initialize(context);
    }

    /**
     * The uid is built from the account name, so "uid-bobby02" proves the second entry is the one
     * saved for bobby02.
     */
    private static LSUser user(String account, String password) {
        LSUser user = new LSUser();
        user.setAccount(account);
        user.setPassword(password);
        user.setUid("uid-" + account);
        return user;
    }

    @Test
    public void savedAccountsKeepOrderTakeNewPasswordsAndCanBeRemoved() throws Exception {
        UserStore.saveUser(context, user("alice01", "pw1111"));
        UserStore.saveUser(context, user("bobby02", "pw2222"));
        // alice01 again with a new password: the count must stay at 2, alice01 must stay first,
        // and its password must become pw3333.
        UserStore.saveUser(context, user("alice01", "pw3333"));

        List<LSUser> users = UserStore.loadUsers(context);
        assertEquals(2, users.size());
        assertEquals("alice01", users.get(0).getAccount());
        assertEquals("pw3333", users.get(0).getPassword());
        assertEquals("uid-bobby02", users.get(1).getUid());
        assertFalse("passwords stay off the shared storage",
                new File(Environment.getExternalStorageDirectory(), "BBSY/BBfile.lk").exists());
        // The file is read as UTF-8 text, and the check is only that the latest password is not a
        // substring of it.
        String stored = new String(Files.readAllBytes(
                new File(context.getFilesDir(), "BBSY/BBfile.lk").toPath()), "UTF-8");
        assertFalse("accounts are not stored as plain text", stored.contains("pw3333"));

        UserStore.removeUser(context, "alice01");
        users = UserStore.loadUsers(context);
        assertEquals(1, users.size());
        assertEquals("bobby02", users.get(0).getAccount());
    }
}
