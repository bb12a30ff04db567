/*
 * Records every SDK callback as a text line of the form name(arg, ...) in a shared list and prints
 * it. A driver thread can then poll has() for a result without knowing its code or message.
 * Callbacks may add entries while the driver reads, so the list is synchronized and has() holds
 * its lock while iterating.
 */
package com.obtenex.example;

import com.obtenex.lib.BBListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The example game's callback: it prints every result the SDK reports and keeps it in calls.
 */
public class GameListener implements BBListener {
    /**
     * Entries keep their order of arrival; clearing the list makes a later has() wait for a fresh
     * result.
     */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private void record(String call) {
        System.out.println("[game] " + call);
        calls.add(call);
    }

    /**
     * Whether a call starting with prefix, e.g. "login(0", was reported.
     */
    public boolean has(String prefix) {
        // A synchronized list guards only single calls. Iterating needs its lock held, or a
        // concurrent add could throw ConcurrentModificationException.
        synchronized (calls) {
            for (String call : calls) {
                // "login(" holds for any login result, whatever its code.
                if (call.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void init(int code, String msg) {
        record("init(" + code + ", " + msg + ")");
    }

    @Override
    public void login(int code, String msg) {
        record("login(" + code + ", " + msg + ")");
    }

    @Override
    public void wxLogin(int code, String accessToken, String openID, int sex, String nickName, String city, String icon) {
        // Every argument is printed in declaration order; null strings appear as "null".
        record("wxLogin(" + code + ", " + accessToken + ", " + openID + ", " + sex + ", " + nickName + ", " + city + ", " + icon + ")");
    }

    @Override
    public void wxLoginFail(int code, String msg) {
        record("wxLoginFail(" + code + ", " + msg + ")");
    }

    @Override
    public void wxShare(int code, String msg) {
        record("wxShare(" + code + ", " + msg + ")");
    }

    @Override
    public void paySuccess(int code, String msg) {
        record("paySuccess(" + code + ", " + msg + ")");
    }

    @Override
    public void payCancel() {
        record("payCancel()");
    }

    @Override
    public void logout() {
        record("logout()");
    }

    @Override
    public void exit() {
        record("exit()");
    }

    @Override
    public void scrollVideoCallback(int resultCode, String result) {
        record("scrollVideoCallback(" + resultCode + ", " + result + ")");
    }

    @Override
    public void intersititialADCallback(int resultCode, String result) {
        record("intersititialADCallback(" + resultCode + ", " + result + ")");
    }

    @Override
    public void rewardCallback(int resultCode, String result) {
        record("rewardCallback(" + resultCode + ", " + result + ")");
    }

    @Override
    public void splashADCallback(int code, String message) {
        record("splashADCallback(" + code + ", " + message + ")");
    }
}
