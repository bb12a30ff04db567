/*
 * Supplies the rows of a saved-account list shown in a popup, newest account first. Each row shows
 * an account name and an app name from an LSUser. Tapping the name goes to AccountClickListener
 * and tapping the delete view goes to AccountDeleteListener; both reach back into this adapter's
 * package-visible list, popup and listener fields.
 */
package com.obtenex.lib.moudle.login.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obtenex.lib.core.LSResultListener;
import com.obtenex.lib.model.login.LSUser;
import com.obtenex.lib.utils.ResourceUtil;

import java.util.Collections;
import java.util.List;

public class AccountAdapter extends BaseAdapter {
    Context context;

    PopupWindow popupWindow;

    private LayoutInflater inflater;

    List<LSUser> accountList;

    LSResultListener listener;

    /**
     * Caches a row's child views in the row's tag so that recycled rows skip the resource lookups.
     */
    public class ViewHolder {
        public TextView nameView;

        public TextView gameNameView;

        private View deleteView;
    }

    public AccountAdapter(Context context, PopupWindow popupWindow, LayoutInflater inflater, List<LSUser> accountList, LSResultListener listener) {
        this.context = context;
        this.popupWindow = popupWindow;
        this.inflater = inflater;
        // 最近的帐号显示在前面
        if (accountList != null && accountList.size() > 0) {
            // Reverses the caller's own list in place, so [a, b, c] becomes [c, b, a] for the
            // caller too; this relies on the list arriving oldest first.
            Collections.reverse(accountList);
        }
        this.accountList = accountList;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return (this.accountList != null) ? this.accountList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (this.accountList != null) ? this.accountList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so list code must go by position, as the listeners do.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Layout and view ids are looked up by name in the host app's package at run time, so
            // these resource names must exist there.
            convertView = this.inflater.inflate(ResourceUtil.getResourceId("bb_account_item", "layout", this.context
                    .getPackageName(), this.context), null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView)convertView.findViewById(ResourceUtil.getResourceId("fg_name", "id", this.context
                    .getPackageName(), this.context));
            viewHolder.gameNameView = (TextView)convertView.findViewById(ResourceUtil.getResourceId("fg_gamename", "id", this.context
                    .getPackageName(), this.context));
            viewHolder.deleteView = convertView.findViewById(ResourceUtil.getResourceId("fg_delete", "id", this.context
                    .getPackageName(), this.context));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        viewHolder.nameView.setFocusable(false);
        viewHolder.nameView.setText(this.accountList.get(position).getAccount());
        viewHolder.gameNameView.setText(this.accountList.get(position).getAppname());
        // Listeners are rebuilt on every bind, so a recycled row always carries the position it
        // currently shows.
        viewHolder.nameView.setOnClickListener(new AccountClickListener(this, position));
        viewHolder.deleteView.setFocusable(false);
        viewHolder.deleteView.setOnClickListener(new AccountDeleteListener(this, position));
        return convertView;
    }
}
