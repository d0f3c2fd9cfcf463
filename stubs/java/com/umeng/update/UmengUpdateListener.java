// Stand-in for the Umeng update SDK's UmengUpdateListener (the answer of an update check).
package com.umeng.update;

public interface UmengUpdateListener {

    /** updateStatus 0: an update is there, 1: no update */
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
