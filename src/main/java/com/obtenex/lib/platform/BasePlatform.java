/*
 * Abstract base for a platform adapter behind IBBApi. The constructor stores the context in a
 * static field, keeps the game data and listener, and asks for missing runtime permissions on API
 * 23 and later. It then calls the subclass's initPlatform. Login goes to loginPlatform. The
 * two-argument pay sends the order through OrderManager with the static pdata, while the
 * three-argument pay goes to payPlatform. Most lifecycle and UI hooks are empty defaults, and a
 * denied permission request with code 1024 leads to a toast and the app's settings page.
 */
package com.obtenex.lib.platform;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.BBListener;
import com.obtenex.lib.IBBApi;
import com.obtenex.lib.model.init.GameData;
import com.obtenex.lib.model.login.LSUser;
import com.obtenex.lib.model.order.LSOrder;
import com.obtenex.lib.moudle.login.LoginManager;
import com.obtenex.lib.moudle.login.handle.LoginHandle;
import com.obtenex.lib.moudle.order.OrderManager;
import com.obtenex.lib.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BasePlatform implements IBBApi
{

  public   BBListener BBListener;
  public GameData gameData;

  public JSONObject gameInfo = new JSONObject();
  /**
   * Static, so one value is shared by every instance; the two-argument pay passes it to
   * OrderManager as the order's extra data.
   */
  public static String pdata = "";

  /**
   * Static, so each new instance replaces it for all instances. The permission check and the
   * result handler read it.
   */
  public static Context context;
  private static final String TAG = "BasePlatform";

  public LoginHandle loginHandle;

  public BasePlatform(Context context, GameData gameData,BBListener BBListener) {
    BasePlatform.context = context;
    this.gameData = gameData;
    this.BBListener = BBListener;
      Logger.d("BasePlatform的初始化");
    // Runtime permissions and Context.checkSelfPermission exist only from API 23, so older devices
    // skip the check.
    if (android.os.Build.VERSION.SDK_INT >= 23) {
      checkAndRequestPermission();
    }

    // This runs inside the base constructor, before the subclass constructor body. Fields the
    // subclass assigns in its own constructor still hold their defaults when initPlatform runs.
    initPlatform(context);
  }

  /**
   * 动态申请权限
   */
  @TargetApi(Build.VERSION_CODES.O)
  private void checkAndRequestPermission() {
    // Collects only the three permissions not yet granted; if all are granted, no request is made.
    List<String> lackedPermission = new ArrayList<String>();
    if (!(context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
      lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
    }

    if (!(context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
      lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    if (!(context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
      lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    if (lackedPermission.size() == 0) {
      return;
    }

    // The request below casts context to Activity, so the stored context must be one. Its code
    // 1024 is the code that onRequestPermissionsResult checks.
    String[] requestPermissions = new String[lackedPermission.size()];
    lackedPermission.toArray(requestPermissions);

    ((Activity) context).requestPermissions(requestPermissions, 1024);
  }

  /**
   * Returns false on the first denied entry. An empty array yields true, so an interrupted request
   * is not treated as a denial.
   */
  private boolean hasAllPermissionsGranted(int[] grantResults) {
    for (int grantResult : grantResults) {
      if (grantResult == PackageManager.PERMISSION_DENIED) {
        return false;
      }
    }
    return true;
  }

  @Override public void addCallback(BBListener listener) {

  }

  @Override public void init(Context context) {
    Logger.d("BasePlatform init");
  }

  @Override public boolean isLogin(Context context) {

    LSUser user = BBCoreData.getInstance().getUser();
    // Both checks must hold: a stored user with a non-empty account, and BBCoreData's own login
    // state for this context.
    return (user != null && !TextUtils.isEmpty(user.getAccount()) && BBCoreData
        .getInstance().isLogin(context));
  }

  @Override public void login(Context context) {
      Logger.d("BasePlatform--->login");
      loginPlatform(context,BBListener);
  }

  protected abstract void loginPlatform(Context context, BBListener BBListener);

  protected void loginDataCallBack(final Context context,String uid,String token)
  {

    // Hands the platform uid and token to LoginManager, with null as the last argument.
    LoginManager.getInstance().requestVerryData(context,uid,token,null);
  }


  @Override public void logout(Context context) {
      Logger.d("BasePlatform--->logout");
  }

  @Override public void pay(final Context context,LSOrder order) {
      Logger.d("BasePlatform--->pay");

      // Goes through OrderManager rather than payPlatform; pdata is whatever was last assigned to
      // the static field, or "" by default.
      OrderManager.getInstance().orderData(context,order,pdata);
  }

  @Override public void pay(Context context,LSOrder order, String data) {
      Logger.d("BasePlatform--->pay--data:"+ data);

    payPlatform(context,order,data,BBListener);
  }
  protected abstract void payPlatform(Context context,LSOrder order,String data,BBListener BBListener);

  @Override public void setContext(Context context) {

  }

  @Override public void exit(Context context) {

  }

  @Override public void showFloat(Context context) {

  }

  @Override public void destroyFloat(Context context) {

  }

  @Override public void onResume() {

  }

  @Override public void onPause() {

  }

  @Override public void onStop() {

  }

  @Override public void onStart() {
  }

  @Override public void onDestroy() {
  }

  @Override public void onNewIntent(Intent intent) {
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }

  @Override public void onRestart() {
  }

  /**
   *  权限申请结果回调，缺少权限时提示并跳转到应用设置页
   *
   * @param requestCode   请求码
   * @param permissions   申请的权限
   * @param grantResults  权限申请返回的结果，此结果如果为-1则代表未得到相应权限
   */
  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {

    // Only request code 1024 is handled; if any single permission is denied, the user is told and
    // sent to this app's system settings page.
    if (requestCode == 1024 && !hasAllPermissionsGranted(grantResults) )
    {
      Toast.makeText(context, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",
          Toast.LENGTH_LONG).show();
      Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");

      localIntent.setData(Uri.parse("package:" + context.getPackageName()));
      context.startActivity(localIntent);
    }
  }

  /**
   *  游戏通知数据
   *
   */
  @Override public void reportData(JSONObject data) {
      Logger.d("BasePlatform--->reportData");
      // Replaces the previous object entirely rather than merging keys.
      this.gameInfo = data;
  }
  protected abstract void initPlatform(Context context);
}
