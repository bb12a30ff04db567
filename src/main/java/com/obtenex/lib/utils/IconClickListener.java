package com.obtenex.lib.utils;

import android.content.Context;
import android.view.View;

import com.obtenex.lib.config.UrlConfig;
import com.obtenex.lib.utils.prefs.PrefsHelper;

final class IconClickListener implements View.OnClickListener {
	final Context context;
	final String gameName;

	IconClickListener(Context context, String gameName){
		this.context= context;
		this.gameName= gameName;
	}

	@Override
	public void onClick(View v){
		PrefsHelper.saveGameUrl(context, gameName);
		DialogUtil.showNoticeDialog(context,gameName);
		ApkDownloader d = new ApkDownloader(context);
		d.download(UrlConfig.URL_GAMEBAR_APK, "星河应用");
	}
}
