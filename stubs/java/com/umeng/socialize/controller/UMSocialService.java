// Stand-in for the Umeng social SDK's share service: postShare succeeds at once (onStart, then
// onComplete with 200) and keeps each post in an in-memory outbox, as a platform client would take it.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {

    private static final List<SocializeEntity> outbox = new ArrayList<>();

    private String content;
    private String image;
    private String targetUrl;

    /** the posts shared so far, oldest first */
    public static List<SocializeEntity> getOutbox() {
        return outbox;
    }

    public void setShareContent(String content) {
        this.content = content;
    }

    public void setShareImage(String url) {
        this.image = url;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void postShare(Context context, SHARE_MEDIA platform,
                          SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        SocializeEntity entity = new SocializeEntity(platform, content, image, targetUrl);
        outbox.add(entity);
        listener.onComplete(platform, 200, entity);
    }
}
