// Stand-in for the WeChat SDK's BaseResp (the WeChat app's answer); type 1 sign-in, 2 share, 5 pay.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    /** 0: ok */
    public int errCode;
    private final int type;

    public BaseResp(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
