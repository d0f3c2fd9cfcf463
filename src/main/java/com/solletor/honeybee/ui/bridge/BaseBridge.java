/*
 * Calls a host component offers to its pages, grouped by purpose: the session token and logout,
 * logs and toasts, image upload, sharing goods or orders, payment, the progress dialog, page
 * refresh, and closing or opening screens. The screen calls pass every option, flags included, as
 * strings.
 */
package com.solletor.honeybee.ui.bridge;

public interface BaseBridge {

    String getToken();

    void showLog(String log);

    void showToast(String message);

    void uploadImageFile(String img, String fileId);

    void share(String goodsId);

    void shareOrder(String orderId);

    void closeThisActivity();

    void closeThisActivity(String hasAdd);

    void closeThisActivity(String hasAdd, String logoutFlag);

    void openCommonActivity(String title, String template, String param);

    void openCommonActivity(String title, String template, String param, String showActionbar);

    void refreshPage();

    void refreshMyOrderRelate();

    void overtimeLogout();

    /**
     * Widest openCommonActivity overload, adding isBack to the showActionbar flag, both passed as
     * strings.
     */
    void openCommonActivity(String title, String template, String param, String showActionbar, String isBack);

    void showProgressDialog();

    void exitProgressDialog();

    void goPay(String payMethod, String orderId);
}
