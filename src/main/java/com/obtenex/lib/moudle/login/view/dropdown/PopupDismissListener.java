package com.obtenex.lib.moudle.login.view.dropdown;

import android.widget.ImageView;
import android.widget.PopupWindow;

import com.obtenex.lib.utils.ResourceUtil;

/**
 * Restores the down-arrow icon whenever the account popup closes, whatever closed it.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener
{
    final AccountDropdown helper;
    final ImageView anchorImage;

    PopupDismissListener(AccountDropdown helper, ImageView anchorImage) {
        this.helper = helper;
        this.anchorImage = anchorImage;
    }

    @Override
    public void onDismiss() {
        if (anchorImage != null)
            anchorImage.setImageResource(ResourceUtil.getIdentifier("bb_user_set_down_bg_down",
                    "drawable", helper.context.getPackageName(), helper.context));
    }
}
