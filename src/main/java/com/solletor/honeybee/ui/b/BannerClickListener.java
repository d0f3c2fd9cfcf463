/*
 * Callback for a tap on a banner, receiving the banner's list position.
 */
package com.solletor.honeybee.ui.b;

public interface BannerClickListener {

    void onBannerClick(int position);
}
