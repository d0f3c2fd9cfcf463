/*
 * Reports whether the WeChat client is installed and supports its API, logging a localized message
 * and returning false otherwise; api must be non-null.
 */
package com.solletor.honeybee.ui.c;

import android.content.Context;

import com.solletor.honeybee.R;
import com.tencent.mm.sdk.openapi.IWXAPI;

public class WeChatUtil {

    public static boolean isWeChatAvailable(Context context, IWXAPI api){
        boolean result=true;
        // 判断是否安装微信客户端
        if(!api.isWXAppInstalled()||!api.isWXAppSupportAPI()){
            result=false;
           Logger.log(context.getString(R.string.weixin_not_install));
        }
        return result;
    }

}
