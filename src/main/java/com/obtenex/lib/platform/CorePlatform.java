/*
 * Concrete platform adapter. Initialization reports success to BBCoreData's listener and builds a
 * LoginHandle with a register callback, and login goes to LoginManager. The ad methods only log;
 * the show variants report success to the listener at once. Pay installs an order-state callback,
 * queues a delayed message on platformHandler, then runs the base order flow. reportData passes
 * only events 31, 32 and 35 to gameRoleInfo, and exit chooses between LSExitDialog and
 * ExitDispatcher based on the game data.
 */
package com.obtenex.lib.platform;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.BBListener;
import com.obtenex.lib.exit.ExitDispatcher;
import com.obtenex.lib.config.UrlConfig;
import com.obtenex.lib.model.init.GameData;
import com.obtenex.lib.model.order.LSOrder;
import com.obtenex.lib.moudle.login.LoginManager;
import com.obtenex.lib.moudle.login.handle.LoginHandle;
import com.obtenex.lib.moudle.order.OrderManager;
import com.obtenex.lib.utils.DialogUtil;
import com.obtenex.lib.utils.Logger;
import com.obtenex.lib.utils.ResourceUtil;
import com.obtenex.lib.views.weidgets.LSExitDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class CorePlatform extends BasePlatform {

  private static final String TAG = "CorePlatform";
  private LSExitDialog dialog;
  /**
   * These codes are matched against the "eid" value in reportData; any other value is ignored
   * there.
   */
  private final int EVENT_CREATE_ROLEINFO = 31;
  private final int EVENT_ENTER_ROLEINFO = 32;
  private final int EVENT_UPDATE_ROLEINFO = 35;
  Handler platformHandler;
  /**
   * Set back to 0 at the start of every two-argument pay call.
   */
  int orderNumber = 0;
  Context mContext;

  public CorePlatform(Context context, GameData gameData, BBListener BBListener) {
    super(context, gameData, BBListener);
    // Assigned only after the super constructor returns, so it is still null while initPlatform
    // runs.
    platformHandler = new CorePlatformHandler(this);
      mContext = context;
  }


  /**
   * 角色数据上报：创建角色、进入游戏、角色更新
   *
   * @param data :json格式的数据
   * @param status 具体业务编码 31创建角色，32进入游戏，35角色更新
   */
  private void gameRoleInfo(final JSONObject data, int  status) {
    try {

      // getString throws JSONException if any of these seven keys is missing. The catch below then
      // ends processing for the whole report.
      String roleid = data.getString("drid");
      String rolename = data.getString("drname");
      String roleLevel = data.getString("drlevel");
      String serverName = data.getString("dsname");
      String serverId = data.getString("dsid");
      String drbalance = data.getString("drbalance");
      String dparty = data.getString("dparty");

      // 等级不是数字时抛出异常，终止上报
      if (roleLevel != null && !"".equals(roleLevel)) {
        // The parsed value is discarded; the call only checks the level, for example "12a" throws
        // and "12" passes. An empty level skips this check.
        Integer.parseInt(roleLevel);
      }
      // An empty balance or party becomes "0", so later steps always see a number-like string.
      if (drbalance == null || drbalance.equals("")) {
        drbalance = "0";
      }
      if (dparty == null || dparty.equals("")) {
        dparty = "0";
      }

      if (EVENT_UPDATE_ROLEINFO != status) {
        if (EVENT_CREATE_ROLEINFO == status) {
          JSONObject jo = new JSONObject();
          jo.put("roleid", roleid);
          jo.put("rolename", rolename);
          jo.put("roleLevel", roleLevel);
          jo.put("serverName", serverName);
          jo.put("serverId", serverId);
        }
      }

      }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  @Override
  public void bjAllVideoAD(Context context) {
    Log.i("CorePlatform"," bjAllVideoAD()");
    // Reports success to the listener at once; nothing is displayed in this method.
    BBCoreData.getInstance().getListener().scrollVideoCallback(BBListener.CODE_SHOW_SUCCESS,"全屏视频展示成功");
  }

  @Override
  public void bjBannerAD(Context context, ViewGroup container) {
    Log.i("CorePlatform"," bjBannerAD()");
  }

  @Override
  public void bjFetchSplashAD(Context context) {
    Log.i("CorePlatform"," bjFetchSplashAD()");
    BBCoreData.getInstance().getListener().splashADCallback(BBListener.CODE_SHOW_SUCCESS,"展示成功");
  }

  @Override
  public void bjIntersititialAD(Context context) {
    Log.i("CorePlatform"," bjIntersititialAD()");
    BBCoreData.getInstance().getListener().intersititialADCallback(BBListener.CODE_SHOW_SUCCESS,"展示成功");
  }

  @Override
  public void bjLoadAllVideoAD(Context context) {
    Log.i("CorePlatform"," bjLoadAllVideoAD()");
  }

  @Override
  public void bjLoadRewardVideoAD(Context context) {
    Log.i("CorePlatform"," bjLoadRewardVideoAD()");
  }

  @Override
  public void bjNativeAD(Context context, ViewGroup container) {
    Log.i("CorePlatform"," bjNativeAD()");
  }

  @Override
  public void bjRewardVideoAD(Context context) {
    Log.i("CorePlatform"," bjRewardVideoAD()");
    BBCoreData.getInstance().getListener().rewardCallback(BBListener.CODE_SHOW_SUCCESS,"激励视频展示成功");
  }

  @Override
    public void destroyFloat(Context context) {
        super.destroyFloat(context);
    }

    @Override
    public void exit(Context context) {
        Logger.i("CorePlatform -> exit()");

        // A null gameData, or any flag value other than 1, falls through to ExitDispatcher.
        if (gameData != null && gameData.getUseSQExit() == 1) {
            dialog = new LSExitDialog(context, ResourceUtil.getStyleId(context,"LSDialog"));

            dialog.show();

            // URL_EXIT is static and is cleared after it is shown, so the notice appears on the
            // first exit only, until something sets it again.
            if (!UrlConfig.URL_EXIT.equals("")) {
                DialogUtil.showNoticeDialog(context,UrlConfig.URL_EXIT);
                UrlConfig.URL_EXIT = "";
            }
        } else {
            ExitDispatcher.showExitDialog(context);
        }
    }

    @Override
    protected void initPlatform(Context context) {
        Logger.d("CorePlatform--->initPlatform");
        // Runs from the BasePlatform constructor, so this method reaches the listener through
        // BBCoreData, and fields such as platformHandler and mContext are not yet set.
        BBCoreData.getInstance().getListener().init(BBListener.CODE_INIT_SUCCESS,"初始化成功！");
        loginHandle = new LoginHandle();
        loginHandle.setRegisterCallBack(new CorePlatformRegisterCallBack(this));
    }

    @Override
    protected void loginPlatform(Context context, BBListener BBListener) {
        Logger.d("CorePlatform---->loginPlatform");
        LoginManager.getInstance().login(context);
    }

    @Override
    public void logout(Context context) {
        super.logout(context);
        Logger.i("CorePlatform -> logout()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void pay(final Context context, LSOrder order) {
        Logger.d("CorePlatformpay---paydata:" + pdata);
        // The callback is installed before super.pay starts the order, so OrderManager's state
        // changes reach it. Message 0 goes to platformHandler after 1000 * 3 = 3000 ms.
        orderNumber = 0;
        OrderManager.getInstance().setOrderStateCallBack(new CorePlatformOrderCallBack(this));
        platformHandler.sendEmptyMessageDelayed(0,1000 * 3);
        super.pay(context, order);
    }

    @Override
    protected void payPlatform(Context context, LSOrder order, String data,BBListener BBListener) {
        // Only logs; the three-argument pay path ends here for this platform.
        Logger.d("CorePlatform---->payPlatform---data:" + data);

    }

    @Override
    public void reportData(JSONObject data) {
        // The base class stores data in gameInfo before the event filter below, so even ignored
        // events replace gameInfo.
        super.reportData(data);
        Logger.d("jrtt手游提交游戏数据:" + data);
        int drequest;
        try {
            // getInt throws if "eid" is missing or not numeric, and the catch then drops the
            // report. Example: eid 33 matches no branch and returns without calling gameRoleInfo.
            int eid = data.getInt("eid");

            if (EVENT_CREATE_ROLEINFO == eid) {
                drequest = EVENT_CREATE_ROLEINFO;
            } else if (EVENT_ENTER_ROLEINFO == eid) {
                drequest = EVENT_ENTER_ROLEINFO;
            } else if (EVENT_UPDATE_ROLEINFO == eid) {
                drequest = EVENT_UPDATE_ROLEINFO;
            } else {
                return;
            }
            gameRoleInfo(data,drequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFloat(Context context) {
        super.showFloat(context);
    }
}
