package com.solletor.honeybee.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the request bodies for the API server: each method returns
 * {"api": method name, arg name: value, ...}, sent by ImageLoader.send.
 */
public class ApiClient {

    public ApiClient() {
    }

    private static JSONObject req(String api, String... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            json.put("api", api);
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /** Signs in with phone and password; data {token}. */
    public JSONObject login(String phone, String password, String login_type) {
        return req("login", "phone", phone, "password", password, "login_type", login_type);
    }

    /** The account of the token; data {pid, real_name, alipay_no, weixinpay_nickname}. */
    public JSONObject getUserInfo(String token) {
        return req("getUserInfo", "token", token);
    }

    /** Binds ("1") or unbinds ("0") the push client id. */
    public JSONObject bindClientId(String token, String client_id, String flag) {
        return req("bindClientId", "token", token, "client_id", client_id, "flag", flag);
    }

    /** Swaps the token for a new one; data {token}. */
    public JSONObject refreshToken(String token, String pid) {
        return req("refreshToken", "token", token, "pid", pid);
    }

    /** Asks for newer html pages; data {url, res_version} or errcode 1. */
    public JSONObject checkHtmlVersion(String token, String res_version) {
        return req("checkHtmlVersion", "token", token, "res_version", res_version);
    }

    /** The shop of the user; data {shop_name, shop_description, shop_img_url}. */
    public JSONObject getShopInfo(String token) {
        return req("getShopInfo", "token", token);
    }

    /** Creates or updates the shop; empty values stay unchanged, shop_img is Base64. */
    public JSONObject setShop(String token, String shop_name, String shop_description, String shop_img) {
        return req("setShop", "token", token, "shop_name", shop_name,
                "shop_description", shop_description, "shop_img", shop_img);
    }

    /** Sends an sms code to phone (sms_type register, findpwd, public or withdraw). */
    public JSONObject sendSmsCode(String token, String phone, String sms_type, String identify) {
        return req("sendSmsCode", "token", token, "phone", phone, "sms_type", sms_type, "identify", identify);
    }

    /** Sets a new password with a findpwd sms code. */
    public JSONObject buildFindPsw(String phone, String sms_code, String password) {
        return req("buildFindPsw", "phone", phone, "sms_code", sms_code, "password", password);
    }

    /** A page of income rows (type "1" pre-income, "2" total income). */
    public JSONObject getIncomeList(String token, String type, String page, String page_size) {
        return req("getIncomeList", "token", token, "type", type, "page", page, "page_size", page_size);
    }

    /** A page of money in/out rows. */
    public JSONObject buildIODetail(String token, String type, String page, String page_size) {
        return req("buildIODetail", "token", token, "type", type, "page", page, "page_size", page_size);
    }

    /** A page of withdrawal records. */
    public JSONObject buildTakeMoneyRecords(String token, String page, String page_size) {
        return req("buildTakeMoneyRecords", "token", token, "page", page, "page_size", page_size);
    }

    /** The balances; data {incomes, pre_incomes, total_incomes}. */
    public JSONObject getBalance(String token) {
        return req("getBalance", "token", token);
    }

    /** The allowed withdrawal range; data {withdraw_money_min, withdraw_money_max}. */
    public JSONObject getWithdrawConfig(String token) {
        return req("getWithdrawConfig", "token", token);
    }

    /** Takes money out, confirmed by a withdraw sms code. */
    public JSONObject withdraw(String token, String withdraw_type, String money, String sms_code) {
        return req("withdraw", "token", token, "withdraw_type", withdraw_type, "money", money, "sms_code", sms_code);
    }

    /** The one-penny Alipay validation order; data {pay_info}. */
    public JSONObject buildAliValidate(String token) {
        return req("buildAliValidate", "token", token);
    }

    /** Checks the public sms code before binding WeChat. */
    public JSONObject bindWeChat(String token, String phone, String sms_type, String sms_code) {
        return req("bindWeChat", "token", token, "phone", phone, "sms_type", sms_type, "sms_code", sms_code);
    }

    /** Binds WeChat with the auth code; data {nickname}. */
    public JSONObject getWeChatPayInfo(String token, String code) {
        return req("getWeChatPayInfo", "token", token, "code", code);
    }

    /** The messages (type "1" shop notices, "0" all). */
    public JSONObject getMessageList(String token, String type) {
        return req("getMessageList", "token", token, "type", type);
    }

    /** One message; data {content} (HTML). */
    public JSONObject getMessageDetail(String token, String notify_id) {
        return req("getMessageDetail", "token", token, "notify_id", notify_id);
    }

    /** Sends a suggestion. */
    public JSONObject submitSuggestion(String token, String content) {
        return req("submitSuggestion", "token", token, "content", content);
    }

    /** Uploads a Base64 picture; data {img_path, file_id}. */
    public JSONObject submitRefund(String token, String img, String coupon_type) {
        return req("submitRefund", "token", token, "img", img, "coupon_type", coupon_type);
    }

    /** The banners; data [{image_url, poster_name, link_url}]. */
    public JSONObject getPosterList(String token, String position, String type) {
        return req("getPosterList", "token", token, "position", position, "type", type);
    }

    /** A page of the shop's goods. */
    public JSONObject getShopGoodsList(String token, String cate_id, String status, String page,
                                       String page_size, String keyword) {
        return req("getShopGoodsList", "token", token, "cate_id", cate_id, "status", status,
                "page", page, "page_size", page_size, "keyword", keyword);
    }

    /** The Alipay order string of an order; data {pay_info}. */
    public JSONObject payAlipay(String token, String order_id) {
        return req("payAlipay", "token", token, "order_id", order_id);
    }

    /** The WeChat pay request of an order. */
    public JSONObject payWechat(String token, String order_id) {
        return req("payWechat", "token", token, "order_id", order_id);
    }

    /** Checks the register sms code (first register step). */
    public JSONObject registerStep(String phone, String sms_code) {
        return req("registerStep", "phone", phone, "sms_code", sms_code);
    }

    /** The factories to choose from; data [{factory_id, factory_name}]. */
    public JSONObject getFactoryList() {
        return req("getFactoryList");
    }

    /** Creates the account. */
    public JSONObject register(String phone, String sms_code, String password, String real_name, String factory_id) {
        return req("register", "phone", phone, "sms_code", sms_code, "password", password,
                "real_name", real_name, "factory_id", factory_id);
    }

    /** Changes the password, given the old one. */
    public JSONObject changePassword(String token, String old_password, String new_password) {
        return req("changePassword", "token", token, "old_password", old_password, "new_password", new_password);
    }

    /** What to share for a goods item; data {image_url, title, content, price, goods_url}. */
    public JSONObject getShareArch(String token, String goods_id) {
        return req("getShareArch", "token", token, "goods_id", goods_id);
    }

    /** An order's payment and goods. */
    public JSONObject getOrderDetail(String token, String order_id) {
        return req("getOrderDetail", "token", token, "order_id", order_id);
    }

    /** Records a share. */
    public JSONObject addShare(String token, String type, String goods_id, String title, String url,
                               String channel, String timestamp) {
        return req("addShare", "token", token, "type", type, "goods_id", goods_id, "title", title,
                "url", url, "channel", channel, "timestamp", timestamp);
    }
}
