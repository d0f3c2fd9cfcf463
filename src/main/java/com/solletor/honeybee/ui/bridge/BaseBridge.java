package com.solletor.honeybee.ui.bridge;

public interface BaseBridge {

    String getToken();

    void showLog(String log);

    void showToast(String message);

    void uploadImageFile(String imageData, String fileName);

    void share(String params);

    void shareOrder(String params);

    void closeThisActivity();

    void closeThisActivity(String data);

    void closeThisActivity(String tagId, String data);

    void openCommonActivity(String host, String path, String query);

    void openCommonActivity(String host, String path, String query, String isHideClose);

    void refreshPage();

    void refreshMyOrderRelate();

    void overtimeLogout();

    void openCommonActivity(String object, String path, String param, String hasShareBtn, String hasRightBtn);

    void showProgressDialog();

    void exitProgressDialog();

    void goPay(String isAlipay, String param);
}
