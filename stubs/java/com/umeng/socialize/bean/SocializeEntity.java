// Stand-in for the Umeng social SDK's SocializeEntity: one share as a platform client took it.
package com.umeng.socialize.bean;

public class SocializeEntity {

    public final SHARE_MEDIA platform;
    public final String image;
    public final String targetUrl;
    private final String shareMsg;

    public SocializeEntity(SHARE_MEDIA platform, String shareMsg, String image, String targetUrl) {
        this.platform = platform;
        this.shareMsg = shareMsg;
        this.image = image;
        this.targetUrl = targetUrl;
    }

    public String getShareMsg() {
        return shareMsg;
    }
}
