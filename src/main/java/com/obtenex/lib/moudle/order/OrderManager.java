/*
 * Wraps two order requests made through ApiClient. orderData submits an order and, on code 0,
 * stores the reply's order number in UrlConfig.URL_ORDER_OS and opens NoticeActivity on the
 * reply's pay URL. orderScend asks once about payment and reports to the single callback set with
 * setOrderStateCallBack. The instance is a lazily created singleton, so every caller shares that
 * callback.
 */
package com.obtenex.lib.moudle.order;

import android.content.Context;
import android.content.Intent;

import com.obtenex.lib.config.UrlConfig;
import com.obtenex.lib.http.ApiClient;
import com.obtenex.lib.http.Callback;
import com.obtenex.lib.model.order.LSOrder;
import com.obtenex.lib.utils.Logger;
import com.obtenex.lib.utils.ToastUtil;
import com.obtenex.lib.views.activitys.NoticeActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Places an order, opens its pay page and asks the server whether it has been paid.
 */
public class OrderManager {
    private static OrderManager instance;
    /**
     * Holds one listener at a time; a later set replaces it.
     */
    private OrderStateCallBack orderStateCallBack;

    public interface OrderStateCallBack {
        void orderSuccese();

        void orderFaild();
    }

    /**
     * Synchronized so two threads asking at once cannot create two instances.
     */
    public static synchronized OrderManager getInstance() {
        if (instance == null) {
            instance = new OrderManager();
        }
        return instance;
    }

    public void setOrderStateCallBack(OrderStateCallBack callBack) {
        this.orderStateCallBack = callBack;
    }

    /**
     * Submits the order. The reply's order number (osn) is the one orderScend asks about, and its
     * pay page (url) opens in NoticeActivity.
     */
    public void orderData(final Context context, LSOrder order, String pdata) {
        ApiClient.getInstance().submitOrder(context, order, pdata, new Callback() {
            @Override
            public void callback(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // A nonzero code shows the server's msg and opens no page.
                    if (object.getInt("code") != 0) {
                        ToastUtil.toast(context, object.getString("msg"));
                        return;
                    }
                    JSONObject data = new JSONObject(object.getString("data"));
                    // A static field holds only the latest order number, so a new order replaces
                    // the previous one.
                    UrlConfig.URL_ORDER_OS = data.getString("osn");
                    Intent intent = new Intent(context, NoticeActivity.class);
                    intent.putExtra("url_web_pay", data.getString("url"));
                    // Needed to start an activity from a context that may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (JSONException e) {
                    Logger.e("下单返回异常:" + e);
                    ToastUtil.toast(context, "下单失败");
                }
            }
        });
    }

    /**
     * Asks once whether the last order is paid (code 0) and tells the callback.
     */
    public void orderScend(Context context) {
        ApiClient.getInstance().requestPay(context, new Callback() {
            @Override
            public void callback(String response) {
                // Without a callback the reply is dropped.
                if (orderStateCallBack == null) {
                    return;
                }
                boolean paid;
                try {
                    paid = new JSONObject(response).getInt("code") == 0;
                } catch (JSONException e) {
                    // A reply that is not JSON or lacks code counts as unpaid, so orderFaild is
                    // called.
                    paid = false;
                }
                if (paid) {
                    orderStateCallBack.orderSuccese();
                } else {
                    orderStateCallBack.orderFaild();
                }
            }
        });
    }
}
