// Stand-in for the Umeng social SDK's share service: postShare succeeds at once (onStart, then
// onComplete with 200) and keeps each post in an in-memory outbox, as a platform client would take it.
// Listeners registered with registerListener hear about every post too.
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
    private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<>();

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

    public void registerListener(SocializeListeners.SnsPostListener listener) {
        listeners.add(listener);
    }

    public void postShare(Context context, SHARE_MEDIA platform,
                          SocializeListeners.SnsPostListener listener) {
        List<SocializeListeners.SnsPostListener> all = new ArrayList<>(listeners);
        all.add(listener);
        for (SocializeListeners.SnsPostListener each : all) {
            each.onStart();
        }
        SocializeEntity entity = new SocializeEntity(platform, content, image, targetUrl);
        outbox.add(entity);
        for (SocializeListeners.SnsPostListener each : all) {
            each.onComplete(platform, 200, entity);
        }
    }
}
