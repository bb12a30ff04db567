/*
 * Puts the arrow icon back in its down state whenever the account popup closes, whether by an item
 * tap, an outside touch or togglePopup. Does nothing when no icon was given.
 */
package com.obtenex.lib.moudle.login.view.dropdown;

import android.widget.ImageView;
import android.widget.PopupWindow;

import com.obtenex.lib.utils.ResourceUtil;

class PopupDismissListener implements PopupWindow.OnDismissListener
{
    final AccountDropdown dropdown;
    final ImageView anchorImage;

    PopupDismissListener(AccountDropdown dropdown, ImageView anchorImage) {
        this.dropdown = dropdown;
        this.anchorImage = anchorImage;
    }

    @Override
    public void onDismiss() {
        if (anchorImage != null)
            anchorImage.setImageResource(ResourceUtil.getIdentifier("bb_user_set_down_bg_down",
                    "drawable", dropdown.context.getPackageName(), dropdown.context));
    }
}
