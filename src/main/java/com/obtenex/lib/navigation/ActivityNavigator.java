/*
 * Starts SDK screens with their extras: the login/register Activity with a view state, or the web
 * view with a title and URL.
 */
package com.obtenex.lib.navigation;

import android.content.Context;
import android.content.Intent;

import com.obtenex.lib.moudle.login.view.LoginRegisterActivity;
import com.obtenex.lib.views.activitys.WebViewActivity;

public class ActivityNavigator {
    /**
     * No NEW_TASK flag is added here, so the context should be an Activity.
     */
    public static void startLoginRegister(Context context, int viewState) {
        Intent intent = new Intent(context, LoginRegisterActivity.class);
        intent.putExtra(LoginRegisterActivity.EXTRA_VIEW_STATE, viewState);
        context.startActivity(intent);
    }

    public static void openWebView(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("key_title", title);
        intent.putExtra("key_url", url);
        // NEW_TASK lets this start from a non-Activity context such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
