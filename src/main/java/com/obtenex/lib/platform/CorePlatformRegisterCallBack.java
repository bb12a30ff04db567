/*
 * Receives registration results from LoginHandle for a CorePlatform and only writes the code and
 * message to the debug log, with no event or listener call.
 */
package com.obtenex.lib.platform;

import com.obtenex.lib.moudle.login.handle.LoginHandle;
import com.obtenex.lib.utils.Logger;

class CorePlatformRegisterCallBack implements LoginHandle.RegisterCallBack {
    final CorePlatform platform;

    CorePlatformRegisterCallBack(CorePlatform platform) {
        this.platform = platform;
    }

    @Override
    public void getCallBack(int code, String msg) {
        // Nothing is reported here, unlike the registration callback in TeaAgentPlatform.
        Logger.d("CorePlatform注册接口回调--code:" + code + "  msg:" + msg);
    }
}
