package com.solletor.honeybee.ui.view;

class AutoPlayTask implements Runnable {

    final BannerView banner;

    AutoPlayTask(BannerView bannerView) {
        this.banner = bannerView;
    }

    @Override
    public void run() {
        // skip until banners have been loaded
        // the size is read once: the UI thread may clear the list while banners reload
        int size = banner.imageViews.size();
        if (banner.autoPlay && banner.viewPager != null && size > 0) {
            synchronized (banner.viewPager) {
                banner.currentIndex = (banner.currentIndex + 1) % size;
                banner.autoPlayHandler.obtainMessage().sendToTarget();
            }
        }
    }
}
