/*
 * Concrete GameCore singleton whose getPlatform builds a TeaAgentPlatform, so after successful
 * initialization forwarded calls reach that platform.
 */
package com.obtenex.lib.core;

import android.content.Context;

import com.obtenex.lib.BBListener;
import com.obtenex.lib.IBBApi;
import com.obtenex.lib.model.init.GameData;
import com.obtenex.lib.platform.TeaAgentPlatform;

public class BBIApi extends GameCore {
    public static BBIApi instance;
    public static byte[] lock = new byte[0];

    private BBIApi() {
    }

    /**
     * Lazily creates the single instance, rechecking inside the lock so concurrent first calls
     * create only one.
     */
    public static BBIApi getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new BBIApi();
                }
            }
        }

        return instance;
    }

    @Override
    public IBBApi getPlatform(Context context, GameData gameData, BBListener listener) {
        return new TeaAgentPlatform(context, gameData, listener);
    }
}
