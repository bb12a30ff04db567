/*
 * Shows the saved accounts in a popup list under the username box. The first togglePopup call
 * builds the popup through createPopup, which loads the accounts from UserStore, wires item-click,
 * dismiss and result listeners to the given fields, and hands everything to an AccountAdapter.
 * Later calls only show or dismiss that same popup. The popup and account list are package-visible
 * so the listeners can close the popup and read the chosen account.
 */
package com.obtenex.lib.moudle.login.view.dropdown;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obtenex.lib.core.LSResultListener;
import com.obtenex.lib.model.login.LSUser;
import com.obtenex.lib.moudle.login.account.AccountAdapter;
import com.obtenex.lib.utils.ResourceUtil;
import com.obtenex.lib.utils.UserStore;

import java.util.List;

public class AccountDropdown
{
    Context context;
    PopupWindow popupWindow;
    /**
     * Loaded once, when the popup is built. AccountItemClickListener indexes it by row position,
     * so it must stay the list the adapter was given.
     */
    List<LSUser> accounts;
    private AccountAdapter adapter;
    private LSResultListener resultListener;

    public AccountDropdown(Context context) {
        super();
        this.context = context;
    }

    /**
     * An oval filled with the transparent color. A non-null background is what lets a PopupWindow
     * close on outside touches on older Android versions.
     */
    private Drawable createTransparentBackground() {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(context.getResources().getColor(android.R.color.transparent));
        return shapeDrawable;
    }

    /**
     * Runs once per AccountDropdown: the fields, icon and view passed on that first call are the
     * ones every later selection writes to.
     */
    private void createPopup(View usernameWrapper, EditText usernameField, EditText passwordField, ImageView anchorImage, View view) {

        // Sets the arrow icon to its up state while the list is open; PopupDismissListener sets it
        // back.
        if (anchorImage != null) {
            anchorImage.setImageResource(ResourceUtil.getIdentifier("bb_user_set_down_bg_up",
                    "drawable", context.getPackageName(), context));
        }

        this.accounts = UserStore.loadUsers(context);

        ListView listView = new ListView(context);
        listView.setCacheColorHint(Color.WHITE);
        listView.setFocusable(false);

        listView.setOnItemClickListener(new AccountItemClickListener(this, usernameField, passwordField));

        // 创建pop window
        this.popupWindow = new PopupWindow(listView, usernameWrapper.getWidth(),
                LayoutParams.WRAP_CONTENT, true);
        this.popupWindow.setBackgroundDrawable(this.createTransparentBackground());
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);

        this.popupWindow.setOnDismissListener(new PopupDismissListener(this, anchorImage));
        resultListener = new AccountResultListener(this, usernameField, passwordField, view);

        // context is cast to Activity to get its inflater, so this dropdown must be created with
        // an Activity context or the cast throws.
        adapter = new AccountAdapter(context, popupWindow, ((Activity) context).getLayoutInflater(), accounts, resultListener);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * Shows the popup when it is hidden and dismisses it when it is showing. A freshly built popup
     * is never showing, so the first call always shows it. anchorImage must be non-null here
     * because it is invalidated without a check. Both SDK branches anchor at the wrapper's
     * bottom-left with no offset.
     */
    public void togglePopup(View usernameWrapper, EditText usernameField, EditText passwordField, ImageView anchorImage, View view) {

        if (this.popupWindow != null) {
            if (!this.popupWindow.isShowing()) {
                anchorImage.invalidate();
                if (Build.VERSION.SDK_INT >= 24) {
                    int[] location = new int[2];
                    usernameWrapper.getLocationInWindow(location);
                    this.popupWindow.showAsDropDown(usernameWrapper, 0, 0);
                } else {
                    this.popupWindow.showAsDropDown(usernameWrapper);
                }
                return;
            }
        } else {
            this.createPopup(usernameWrapper, usernameField, passwordField, anchorImage, view);

            if (!this.popupWindow.isShowing()) {
                anchorImage.invalidate();
                if (Build.VERSION.SDK_INT >= 24) {
                    int[] location = new int[2];
                    usernameWrapper.getLocationInWindow(location);
                    this.popupWindow.showAsDropDown(usernameWrapper, 0, 0);
                } else {
                    this.popupWindow.showAsDropDown(usernameWrapper);
                }

                return;
            }
        }

        // Reached only when an existing popup is already showing.
        this.popupWindow.dismiss();
    }

}
