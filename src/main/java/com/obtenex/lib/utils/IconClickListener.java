/*
 * Handles a tap on a game icon: it saves the game URL to preferences, shows a notice dialog for
 * it, and then starts a download from the fixed UrlConfig address.
 */
package com.obtenex.lib.utils;

import android.content.Context;
import android.view.View;

import com.obtenex.lib.config.UrlConfig;
import com.obtenex.lib.utils.prefs.PrefsHelper;

final class IconClickListener implements View.OnClickListener {
	final Context context;
	final String gameUrl;

	IconClickListener(Context context, String gameUrl){
		this.context= context;
		this.gameUrl= gameUrl;
	}

	@Override
	public void onClick(View v){
		PrefsHelper.saveGameUrl(context, gameUrl);
		DialogUtil.showNoticeDialog(context,gameUrl);
		ApkDownloader d = new ApkDownloader(context);
		d.download(UrlConfig.URL_GAMEBAR_APK, "星河应用");
	}
}
