/*
 * Callback that receives the url to share when a share is requested.
 */
package com.solletor.honeybee.ui.b;

public interface ShareListener {

    void onShare(String url);

}
