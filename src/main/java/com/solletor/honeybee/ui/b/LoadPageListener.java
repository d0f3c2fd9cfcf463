/*
 * Callback interface asking its implementer to load one page of items.
 */
package com.solletor.honeybee.ui.b;

public interface LoadPageListener {

    void onLoadPage(int page, int pageSize);

}
