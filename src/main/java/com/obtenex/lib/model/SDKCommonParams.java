/*
 * Collects common SDK parameters through a nested Builder that starts from defaults and copies its
 * fields into SDKCommonParams on build().
 */
package com.obtenex.lib.model;

import android.content.Context;

import com.obtenex.lib.utils.prefs.PrefsHelper;

public class SDKCommonParams {
    public Context mContext;
    public String ajcs, sVersion, dev, time;
    public boolean debugStatus;

    /**
     * Package-private, so outside this package instances come only from Builder.build().
     */
    SDKCommonParams(Builder builder) {
        this.mContext = builder.context;
        this.ajcs = builder.ajcs;
        this.sVersion = builder.version;
        this.dev = builder.dev;
        this.time = builder.time;
        this.debugStatus = builder.debugStatus;
    }  

    // 用Builder模式构造参数实例
    public static class Builder {
        private Context context = null;
        private String ajcs = DefaultParams.DEFAULT_AJCS;
        private String version = "1.0.0";
        private String dev = "";
        /**
         * Field initializers run per Builder, so DefaultParams.time is read when the Builder is
         * created, not at build().
         */
        private String time = DefaultParams.time;
        private boolean debugStatus = false;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Also persists ajcs through PrefsHelper with the builder's current context, so setContext
         * must come first or a null context is passed.
         */
        public Builder setAjcs(String ajcs) {
            this.ajcs = ajcs;
            PrefsHelper.setAjcs(this.context, ajcs);
            return this;
        }

        public SDKCommonParams build() {
            return new SDKCommonParams(this);
        }

    }
}
