/*
 * Hosts a web page whose address is set from outside and loaded after a 200 ms delay. When there
 * is no network or a load error, it swaps in a local error page, and a tap on that page retries.
 * Pages call native SDK login, pay, ad, game-box and account features through a JavaScript object
 * named "SdkWeb". Bridge methods are called on a WebView background thread and post most native
 * work to the activity given by setActivity, so setActivity should be called before the page uses
 * them. SDK results go back to the page by loading "javascript:" URLs that call cocent_AppSEND2js
 * with an event code and a status. Navigation, progress and title events update a progress view
 * and a ViewVisibilityCallback host.
 */
package com.obtenex.lib.views.weidgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.BBListener;
import com.obtenex.lib.config.UrlConfig;
import com.obtenex.lib.core.BBIApi;
import com.obtenex.lib.core.GameCore;
import com.obtenex.lib.model.DefaultParams;
import com.obtenex.lib.model.order.LSOrder;
import com.obtenex.lib.moudle.login.handle.LoginHandle;
import com.obtenex.lib.utils.DialogUtil;
import com.obtenex.lib.utils.Logger;
import com.obtenex.lib.utils.prefs.PrefsHelper;
import com.obtenex.lib.utils.NetworkUtil;
import com.obtenex.lib.utils.DeviceInfoUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 带加载进度提示的自定义WebView
 */

public class ProgressWebView extends WebView {

	private Context context;
	private View progressView;
	private ViewVisibilityCallback visibilityCallback;
	/**
	 * Set by setWebViewLoadUrl, loaded by handler message 0 and used as the reference origin in
	 * isOpenedOrigin.
	 */
	private String webViewUrl;
	/**
	 * Written by onPageStarted and read by bridge calls on another thread, so it is volatile.
	 */
	private volatile String pageUrl;// 正在显示的网页，onPageStarted 时记下
	/**
	 * One-shot flag: doUpdateVisitedHistory clears the history once and then resets it to false.
	 */
	private boolean needClearHistory = false;
	/**
	 * Stored by closeWeb(Dialog) and dismissed by closecurrnetwindow and onCancle.
	 */
	private Dialog dialog;
	private Activity activity;
	/**
	 * True after an "alipays" resource is seen. While it is set, error messages (what != 0) leave
	 * the current page in place instead of loading the error page. setWebViewLoadUrl resets it.
	 */
	private boolean isAlipayShow = false;
	/**
	 * A file URL has a null host, so isOpenedOrigin returns false while this page is current
	 * unless webViewUrl has the same scheme and host.
	 */
	private final String ERROR_URL = "file:///android_asset/bb_page/networkError.html";// 错误界面

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * Applies the settings, clients and download listener, then exposes WebJsObj to page scripts.
	 */
	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// 设置WebView属性，能够执行Javascript脚本
		setWebViewClient(new MyWebViewClient());
		setWebChromeClient(new WebChromeClient());
		setBackgroundColor(Color.TRANSPARENT);
		WebSettings webSettings = getSettings();
		webSettings.setSupportZoom(false);
		webSettings.setAllowContentAccess(true);

		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);// 将图片调整到适合webView的大小
		webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setGeolocationEnabled(true);
		String appCachePath = context.getApplicationContext().getCacheDir().getAbsolutePath();
		webSettings.setAppCachePath(appCachePath);
		webSettings.setAppCacheEnabled(true);
		// 关闭webview中缩放按钮
		webSettings.setBuiltInZoomControls(false);
		// 设置自适应屏幕，两者合用
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		setDownloadListener(new MyWebViewDownLoadListener());
		// setAllowFileAccessFromFileURLs exists only from API 16, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			webSettings.setAllowFileAccessFromFileURLs(true);
		}

		setFadingEdgeLength(0);
		// Page scripts reach the bridge as window.SdkWeb. Only methods marked @JavascriptInterface
		// are callable.
		addJavascriptInterface(new WebJsObj(getContext()),"SdkWeb");
	}
	//接受来自 WebView 所在网页的信息
	public class WebJsObj {
		private Context context;

		/**
		 * Holds the context used for version, name, prefs and dialogs. Activity, dialog, callback
		 * and URL state are read from the enclosing view.
		 */
		public WebJsObj(Context context){
			this.context = context;
		}

		/**
		 * 报数据接口
		 */
		@JavascriptInterface
		public void reportDataToWeb(String data) {
			try {
				// If the JSON does not parse, the exception is printed and nothing is reported.
				// The parsed object is final so the UI-thread runnable can capture it.
				final JSONObject json = new JSONObject(data);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BBIApi.getInstance().reportData(json);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		/**
		 * 登入接口
		 */
		@JavascriptInterface
		public void loginToWeb() {
		}


		/**
		 * 显示盒子接口
		 */
		@JavascriptInterface
		public void showGameboxToWeb(final String url) {
			// Pages from another origin are ignored silently.
			if (!isOpenedOrigin()) {
				return;
			}
			try {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BBIApi.getInstance();
						GameCore.showGameBoxToWeb(activity, url);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		/**
		 * 全部视频广告
		 */
		@JavascriptInterface
		public void bjAllVideoADToWeb() {
			// Each ad method posts one BBIApi call to the UI thread with no origin check.
			// Interstitial, reward and scroll-video results return through the listener registered
			// by initToWeb as codes 205, 206 and 207.
			try {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BBIApi.getInstance().bjAllVideoAD(activity);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 横幅广告
		 */
		@JavascriptInterface
		public void bjBannerADToWeb() {
			try {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BBIApi.getInstance().bjBannerAD(activity, null);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 开屏广告
		 */
		@JavascriptInterface
		public void bjFetchSplashADToWeb() {
			try {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BBIApi.getInstance().bjFetchSplashAD(activity);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 插屏广告
		 */
		@JavascriptInterface
		public void bjIntersititialADToWeb() {
			try {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BBIApi.getInstance().bjIntersititialAD(activity);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 加载全部视频广告
		 */
		@JavascriptInterface
		public void bjLoadAllVideoADToWeb() {
			try {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BBIApi.getInstance().bjLoadAllVideoAD(activity);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 加载激励视频广告
		 */
		@JavascriptInterface
		public void bjLoadRewardVideoADToWeb() {
			try {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BBIApi.getInstance().bjLoadRewardVideoAD(activity);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 激励视频广告
		 */
		@JavascriptInterface
		public void bjRewardVideoADToWeb() {
			try {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BBIApi.getInstance().bjRewardVideoAD(activity);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		/**
		 * 充值
		 */
		@JavascriptInterface
		public void orderToWeb(String orderInfo) {
			// The order fields are fixed apart from the id, which is "cp_oid_" plus the current
			// time in milliseconds. The pay result returns to the page as code 203 through
			// paySuccess or payCancel.
			final LSOrder order = new LSOrder();
			order.setDoid("cp_oid_"+System.currentTimeMillis());
			order.setDunit("元宝");
			order.setDradio(10);
			order.setDmoney(100.0F);
			order.setDsid("S001");
			order.setDsname("凤舞九天");
			order.setDrid("role001");
			order.setDrname("角色名字");
			order.setDrLevel(1);
			order.setDext("cp dext info");
			try {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BBIApi.getInstance().pay(activity, order);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		/**
		 * 返回当前版本
		 *
		 * @return
		 */
		@JavascriptInterface
		public String getversion() {
			Logger.d("JS调用获取游戏版本");
			// Concatenating with "" turns a null version name into the text "null" rather than
			// returning null.
			return "" + DeviceInfoUtil.getAppVersionName(context);
		}

		/**
		 * 返回游戏名称
		 *
		 * @return
		 */
		@JavascriptInterface
		public String getgamename() {
			Logger.d("JS调用获取游戏名称");
			return DeviceInfoUtil.getAppName(context);
		}

		/**
		 * 返回token
		 *
		 * @return
		 */
		@JavascriptInterface
		public String gettoken() {
			Logger.d("JS调用获取token");
			// Pages from another origin get an empty string instead of the stored token.
			if (!isOpenedOrigin()) {
				return "";
			}
			return PrefsHelper.getToken(context);
		}

		/**
		 * 返回ajcs
		 *
		 * @return
		 */
		@JavascriptInterface
		public String getajcs() {
			String ajcs = GameCore.sdkCommonParams.ajcs;
			// An empty ajcs falls back to DEFAULT_AJCS. A null one is returned unchanged, because
			// "".equals(null) is false.
			Logger.d("JS调用获取ajcs:" + ("".equals(ajcs) ? DefaultParams.DEFAULT_AJCS : ajcs));
			return "".equals(ajcs) ? DefaultParams.DEFAULT_AJCS : ajcs;
		}

		/**
		 * 返回dev
		 *
		 * @return
		 */
		@JavascriptInterface
		public String getdev() {
			Logger.d("获取dev");
			// Same origin gate as gettoken: other pages get "" instead of the signature.
			if (!isOpenedOrigin()) {
				return "";
			}
			return DeviceInfoUtil.buildSignature(context);
		}

		/**
		 * 显示DyanDialog
		 */
		@JavascriptInterface
		public void showDyanDialogToWeb(final String isShow, final String localTion) {
			// isShow "1" yields false and any other text yields true, so the flag passed on is the
			// inverse of the text. An empty localTion gives 0. These lines run outside the try, so
			// a null argument or a non-numeric localTion throws here.
			final boolean finalIsShowBool = !isShow.equals("1");
			final int finalLocalTionB = !localTion.equals("") ? Integer.parseInt(localTion) : 0;
			try {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BBIApi.getInstance();
						GameCore.showDyanDialogToWeb(finalIsShowBool, finalLocalTionB);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 关闭盒子接口
		 */
		@JavascriptInterface
		public void closecurrnetwindow() {
			try {
				// Runs directly on the bridge thread and only dismisses the dialog stored by
				// closeWeb. It does nothing if none was stored.
				closeGameBox(dialog);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 关闭弹窗
		 */
		@JavascriptInterface
		public void closecurrnetwindow(final String webType) {
			Logger.d("关闭弹窗" + webType);
			try {
				// Expects {"type": ...}. Type "1" dismisses the dialog and finishes the activity
				// through onCancle. Any other type asks the host to close on the UI thread. A
				// missing "type" throws and is caught, so nothing closes.
				JSONObject jsonObject = new JSONObject(webType);
				String type = jsonObject.getString("type");
				if (type.equals("1")) {
					onCancle(dialog);
				} else {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							visibilityCallback.closeWeb();
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 显示网页弹窗
		 */
		@JavascriptInterface
		public void showWebDialog(String webUrl) {
			Logger.d("showWebDialog-webUrl:" + webUrl);
			if (!isOpenedOrigin()) {
				return;
			}
			try {
				// Expects {"url": ...}. The URL opens in a notice dialog built from the bridge's
				// context.
				JSONObject jsonObject = new JSONObject(webUrl);
				final String url = jsonObject.getString("url");
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.showNoticeDialog(context, url);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 显示H5游戏
		 */
		@JavascriptInterface
		public void showWebGameToWeb(final String url) {
			if (!isOpenedOrigin()) {
				return;
			}
			try {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The URL is saved to prefs before the game is shown, inside the same
						// UI-thread runnable.
						PrefsHelper.saveWebGameUrl(context, url);
						BBIApi.getInstance();
						GameCore.showWebGameToWeb(activity, url);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		/**
		 * 初始化JS
		 */
		@JavascriptInterface
		public void initToWeb() {
			if (!isOpenedOrigin()) {
				return;
			}
			try {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Maps SDK events to page calls cocent_AppSEND2js(code, status): 100 init,
						// 200 login, 203 pay, 204 exit, 205 to 207 ad results, 209 WeChat login
						// and 210 share. Status 0 means success and 1 means failure.
						BBIApi.getInstance().addCallback(new BBListener() {
							@Override
							public void exit() {
								// The page is sent 204, then System.exit(0) ends the whole
								// process.
								loadUrl("javascript: cocent_AppSEND2js(204,0)");
								System.exit(0);
							}

							@Override
							public void init(int code, String msg) {
								// A failed init sends nothing to the page.
								if(code == 0){
									loadUrl("javascript: cocent_AppSEND2js(100,0)");
								}
							}

							@Override
							public void login(int code, String s) {
								if (code == 0) {
									String text = "登入成功 \n token:" + s;
									Logger.d("登录完成");

									// A token such as abc produces cocent_AppSEND2js(200,{'token':
									// 'abc'}).
									final String jsStr = "{'token': '" + s + "'}";
									loadUrl("javascript: cocent_AppSEND2js(200," + jsStr + ")");
								} else {
									// A cancel (205) is only logged differently. The page gets the
									// same 200,1 as any other failure.
									if (205 == code) {
										Logger.i("取消登录");
									} else {
										Logger.i("登录失败");
									}
									loadUrl("javascript: cocent_AppSEND2js(200,1)");
								}
							}

							@Override
							public void payCancel() {
								loadUrl("javascript: cocent_AppSEND2js(203,1)");
							}

							@Override
							public void paySuccess(int code, String msg) {
								if (code == 0) {
									loadUrl("javascript: cocent_AppSEND2js(203,0)");
								} else {
									loadUrl("javascript: cocent_AppSEND2js(203,1)");
								}
							}

							@Override
							public void logout() {
							}

							@Override
							public void splashADCallback(int code, String msg) {

							}

							@Override
							public void intersititialADCallback(int code, String msg) {
								if (code == 0) {
									loadUrl("javascript: cocent_AppSEND2js(205,0)");
								} else {
									loadUrl("javascript: cocent_AppSEND2js(205,1)");
								}
							}

							@Override
							public void rewardCallback(int code, String msg) {
								if (code == 0) {
									loadUrl("javascript: cocent_AppSEND2js(206,0)");
								} else {
									loadUrl("javascript: cocent_AppSEND2js(206,1)");
								}
							}

							@Override
							public void scrollVideoCallback(int code, String msg) {
								if (code == 0) {
									loadUrl("javascript: cocent_AppSEND2js(207,0)");
								} else {
									loadUrl("javascript: cocent_AppSEND2js(207,1)");
								}
							}

							@Override
							public void wxLogin(int code, String access_token, String openid,
												int expires_in, String scope, String refresh_token,
												String unionid) {
								// Only code 10000 sends anything here. Because info is null, the
								// concatenation produces cocent_AppSEND2js(209,null).
								if (code == 10000) {
									Logger.d("微信登录成功");
									String info = null;
									loadUrl("javascript: cocent_AppSEND2js(209,"+info+")");
								}
							}

							@Override
							public void wxLoginFail(int code, String msg) {
								Logger.d("微信登录失败");
								loadUrl("javascript: cocent_AppSEND2js(209,1)");
							}

							@Override
							public void wxShare(int result, String code) {
								// Share success is result 10002. Any other result is reported as
								// failure, 210,1.
								if (result == 10002) {
									Logger.d("微信分享成功");
									loadUrl("javascript: cocent_AppSEND2js(210,0)");
								} else {
									loadUrl("javascript: cocent_AppSEND2js(210,1)");
									Logger.d("微信分享失败");
								}
							}
						});
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 修改密码
		 */
		//修改密码
		@JavascriptInterface
		public void updateInfo(String info) {

			// The log line runs before the origin check, so it appears even when the call is
			// rejected.
			Logger.d("修改密码成功");
			if (!isOpenedOrigin()) {
				return;
			}
			String username = null;
			String type = "";
			String uid = "";
			String pwd = "";
			String phone = "";
			try {
				// username starts as the saved account. A forgetpwd call that carries neither uid
				// nor phone re-saves that same account.
				username = PrefsHelper.getAccount(context);
				JSONObject jSonUserInfo = new JSONObject(info);
				if (!jSonUserInfo.isNull("type")) {
					type = jSonUserInfo.getString("type");
				}
				if (!jSonUserInfo.isNull("pwd")) {
					pwd = jSonUserInfo.getString("pwd");
				}
				// Example {"uid":"u1","phone":"p1","pwd":"x","type":"forgetpwd"}: the uid branch
				// stores (u1,u1,x,p1), then the phone branch stores (u1,p1,x,p1). The password x
				// is saved, and forgetpwd saves account p1 and sets needReload. A phone therefore
				// overrides uid as the username.
				if (!jSonUserInfo.isNull("uid")) {
					uid = jSonUserInfo.getString("uid");
					if (!"".equals(uid)) {
						if (!jSonUserInfo.isNull("phone")) {
							phone = jSonUserInfo.getString("phone");
						}
						username = uid;
						LoginHandle.setUserInfo(context, uid, uid, pwd, phone);
					}
				}
				if (!jSonUserInfo.isNull("phone")) {
					username = jSonUserInfo.getString("phone");
					phone = jSonUserInfo.getString("phone");
					if (!username.equals("")) {
						LoginHandle.setUserInfo(context, uid, username, pwd, phone);
					}
				}
				if (!jSonUserInfo.isNull("pwd")) {
					PrefsHelper.savePassword(context, pwd);
				}

				// changepwd needs nothing beyond the password saved above. Only forgetpwd also
				// replaces the saved account and flags a reload.
				if (type.equals("changepwd")) {

				} else if (type.equals("forgetpwd")) {
					//替换用户密码
					PrefsHelper.saveAccount(context, username);
					DefaultParams.needReload = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		//调用paycallback接口返回
		@JavascriptInterface
		public void paycallback(String payinfo) {
			int content =0;
			String paystr ="";
			Logger.d("充值成功，给到CP回调-payinfo:" + payinfo);
			if (!isOpenedOrigin()) {
				return;
			}
			try {
				// Expects {"code": int, "msg": string}. A missing or mistyped field throws before
				// the listener or the close runs. paySuccess is called on the bridge thread, and
				// only the close is posted to the UI thread.
				JSONObject jsonObject = new JSONObject(payinfo);
				content = jsonObject.getInt("code");
				paystr  = jsonObject.getString("msg");
				BBCoreData.getInstance().getListener().paySuccess(content, paystr);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						visibilityCallback.closeWeb();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 加载错误网页
	 */
	private void loadErrorHtml(WebView webView) {
		// 点击空白处重新加载网页
		webView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// A press on the error page schedules message 0 after 200 ms, which retries
					// webViewUrl. The handler removes this listener first, so each retry needs a
					// new error page.
					showWebHandler.sendEmptyMessageDelayed(0, 200);
				}
				// Passing the event on to onTouchEvent keeps normal scrolling and clicking.
				return onTouchEvent(event);
			}
		});

		webView.loadUrl(ERROR_URL);

	}

	/**
	 * 开启支付宝
	 *
	 * @param url url
	 */
	private void startMobiePay(String url) {
		// Hands the URL to whichever app handles ACTION_VIEW. When none does, startActivity
		// throws, and callers catch that to show a toast.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		context.startActivity(intent);
	}

	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			// Downloads are not fetched here. The URL goes to an external ACTION_VIEW handler, and
			// a failure to find one is not caught.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			getContext().startActivity(intent);
		}
	}

	public void closeWeb(Dialog dialog) {
		// Only stores the dialog; closecurrnetwindow and onCancle dismiss it later.
		this.dialog = dialog;
	}

	/**
	 * Set to "weixin" or "zhifubao" when shouldOverrideUrlLoading hands a URL to another app.
	 */
	private String type = "";

	public void closeGameBox(Dialog dialog) {
		if (dialog != null){
			dialog.dismiss();
		}
	}

	//取消登录接口
	public void onCancle(Dialog dialog) {
		// Clears the shared showing flag, then dismisses the dialog and finishes the activity,
		// each only if present.
		DefaultParams.isWebShowing = false;
		if (dialog != null) {
			dialog.dismiss();
		}
		if (activity != null) {
			activity.finish();
		}
	}

	//加载网页或显示错误网页的handler
	Handler showWebHandler = new Handler() {

		// Overriding dispatchMessage runs this for every message. Made with the no-argument
		// Handler constructor, it is bound to the looper of the thread that creates the view.
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// Any retry-on-tap listener from the error page is removed before the next load.
			ProgressWebView.this.setOnTouchListener(null);

			// Message 0 with an empty URL shows a toast and cancels. With a network it loads
			// webViewUrl. With no network it falls through to the error page. Message 1 shows the
			// error page unless an Alipay launch is under way.
			if (msg.what == 0) {// 显示远程的网页
				if (TextUtils.isEmpty(webViewUrl)) {
					Toast.makeText(context, "主人，网址是空的，即将为您关闭..", Toast.LENGTH_SHORT).show();
					onCancle(dialog);
					return;
				}

				if (NetworkUtil.isNetworkAvailable(context)) {
					loadUrl(webViewUrl);
					return;
				}
			} else if (ProgressWebView.this.isAlipayShow) {
				return;
			}
			// 显示本地的错误网页
			loadErrorHtml(ProgressWebView.this);
		}
	};

	private class MyWebViewClient extends WebViewClient {

		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			// Clearing after the new entry is recorded leaves the page loaded after
			// setNeedClearHistory(true) as the first history entry.
			super.doUpdateVisitedHistory(view, url, isReload);
			if (needClearHistory) {
				needClearHistory = false;
				clearHistory();
			}
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			Logger.d("url= " + url);
			// An "alipays" resource flags the payment, sends the host back home and launches the
			// handling app. Returning skips the default handling.
			if (url.startsWith("alipays")) {// 通过启动其他应用来处理url请求
				Logger.d("进入支付宝支付");
				isAlipayShow = true;
				if (visibilityCallback != null) {
					visibilityCallback.backToHome();
				}
				try {
					startMobiePay(url);
				} catch (Exception e) {
					Toast.makeText(context, "未安装支付宝", Toast.LENGTH_LONG).show();
				}
				return;
			}
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Logger.d("加载网页结束url：" + url);
			//当只有当前页面的时候 不可以点击导航的返回，按钮禁用
			if (!canGoBack()) {
				//设置返回按钮不可点击
				if (visibilityCallback != null) {
					visibilityCallback.setGone();
				}
			} else {
				// With history present, the back button is shown except on pages whose URL
				// contains any of the four UrlConfig paths.
				if (visibilityCallback != null && !(url.contains(UrlConfig.URL_WEB_MY)
						|| url.contains(UrlConfig.URL_WEB_GIFT)
						|| url.contains(UrlConfig.URL_WEB_MORE)
						|| url.contains(UrlConfig.URL_WEB_PAY))) {
					visibilityCallback.setVisible();
				} else if (visibilityCallback != null) {
					visibilityCallback.setGone();
				}
			}
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Logger.d("开始加载网页url：" + url);
			// Recorded at load start, so isOpenedOrigin judges the page now loading.
			pageUrl = url;
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Logger.d("加载网页异常url：" + failingUrl + "---原因：" + description);
			// Message 1 after 200 ms swaps in the error page unless isAlipayShow is set.
			showWebHandler.sendEmptyMessageDelayed(1, 200);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.d("wxurl= " + url);
			if (url.startsWith("weixin") || url.startsWith("alipays")) {// 通过启动其他应用来处理url请求

				type = url.startsWith("weixin") ? "weixin" : (url.startsWith("alipays") ? "zhifubao" : "qianbao");
				try {
					startMobiePay(url);
				} catch (Exception e) {
					PackageManager pm = context.getPackageManager();
					// 获取手机里安装的所有APP信息
					@SuppressWarnings("deprecation")
					List<PackageInfo> pi = pm.getInstalledPackages(0);
					if (pi != null) {
						for (int i = 0; i < pi.size(); i++) {
							if (pi.get(i).packageName.equals("com.tencent.mm")) {
								Toast.makeText(context, "未安装微信", Toast.LENGTH_LONG).show();
							}
						}
					}
				}
				// Returning true stops the WebView from loading weixin and alipays URLs itself,
				// whether or not the launch succeeded.
				return true;
			}
			// 其余url交给默认处理
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	public class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Reaching 100 hides the progress view. Any lower value re-shows it only if it is
			// GONE, so INVISIBLE is left alone.
			if (newProgress == 100) {
				if (progressView != null) {
					progressView.setVisibility(View.GONE);
				}
			} else {
				if (progressView != null) {
					if (progressView.getVisibility() == GONE)
						progressView.setVisibility(View.VISIBLE);
				}
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			if (visibilityCallback != null) {
				// Each title received is passed on to the host.
				visibilityCallback.getWebTitle(title);
			}
			super.onReceivedTitle(view, title);
		}
	}


	//获取ViewVisibilty的状态信息
	public interface ViewVisibilityCallback {
		//设置返回键不可点
		void setGone();

		//设置返回键可点
		void setVisible();

		/**
		 * Receives each page title from onReceivedTitle.
		 */
		void getWebTitle(String title);

		//关闭网页
		void closeWeb();

		//回到主页面
		void backToHome();
	}

	public void setViewVisibilty(ViewVisibilityCallback viewVisibilty) {
		// The host receives back-button, title, close and back-to-home events. A null host makes
		// the null-checked event paths skip it.
		this.visibilityCallback = viewVisibilty;
	}

	//显示在游戏是否需要清除WebView缓冲记录
	public void setNeedClearHistory(boolean needClearHistory) {
		// Takes effect once, at the next history update.
		this.needClearHistory = needClearHistory;
	}

	//设置Url地址
	public void setWebViewLoadUrl(String url) {
		// Resets the Alipay flag so errors for the new URL show the error page again. Message 0
		// loads the URL after 200 ms, or closes if it is empty.
		this.webViewUrl = url;
		this.isAlipayShow = false;
		showWebHandler.sendEmptyMessageDelayed(0, 200);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 当前网页是否与本WebView打开的地址同源（协议、主机、端口）。只有同源网页能通过SdkWeb取得token和设备签名、
	 * 修改保存的帐号、回报支付与登录结果、打开新的网页；从它跳转出去的网页不能。
	 */
	private boolean isOpenedOrigin() {
		// String.valueOf turns a null webViewUrl into "null", which has no host, so the check
		// fails. Before any page starts, pageUrl is null and the opened URL is compared with
		// itself.
		Uri opened = Uri.parse(String.valueOf(webViewUrl));
		Uri page = pageUrl == null ? opened : Uri.parse(pageUrl);
		return opened.getHost() != null && TextUtils.equals(opened.getScheme(), page.getScheme())
				&& TextUtils.equals(opened.getHost(), page.getHost()) && opened.getPort() == page.getPort();
	}

}
