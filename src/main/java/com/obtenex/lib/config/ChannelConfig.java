/*
 * Resolves the channel tag: a non-empty value read by ChannelReader overwrites the stored one, and
 * the stored value is returned either way.
 */
package com.obtenex.lib.config;

import android.content.Context;

import apk.channel.meta.reader.ChannelReader;

import com.obtenex.lib.utils.prefs.PrefsHelper;

public class ChannelConfig {

    public static String resolveChannel(Context context) {
        String channel = ChannelReader.get(context, "lk_sy_android", "");
        if (channel != null && !"".equals(channel)) {
            PrefsHelper.setAjcs(context, channel);
        }
        return PrefsHelper.getAjcs(context);
    }
}
