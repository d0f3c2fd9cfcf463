package com.solletor.honeybee.ui.view;

class AutoPlayTask implements Runnable {

    final BannerView banner;

    AutoPlayTask(BannerView bannerView) {
        this.banner = bannerView;
    }

    @Override
    public void run() {
        // skip until banners have been loaded
        if (banner.autoPlay && banner.viewPager != null && !banner.imageViews.isEmpty()) {
            synchronized (banner.viewPager) {
                banner.currentIndex = (banner.currentIndex + 1) % banner.imageViews.size();
                banner.autoPlayHandler.obtainMessage().sendToTarget();
            }
        }
    }
}
