/*
 * Stand-in for the app's remote API server, which can't be had: a small working replacement that
 * answers every call the app makes (see ApiClient) with state kept in memory. JDK and Gson only,
 * so it runs in a plain JVM (main) and inside Robolectric tests alike.
 */
package com.solletor.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/** The API server replacement: POST /api, GET /img/&lt;id&gt;, GET /html.zip, POST /alipay/notify (Alipay's payment notice). */
public class ApiServer {

    private static final int WITHDRAW_MIN = 10;
    private static final int WITHDRAW_MAX = 500;
    private static final List<String> SMS_TYPES = Arrays.asList("register", "findpwd", "public", "withdraw");

    /** An error reply; thrown by the call handlers. */
    private static class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static class Shop {
        String name = "";
        String description = "";
        String imageId = "";
    }

    private static class User {
        String phone, password, realName, pid, token, factoryId;
        String alipayNo = "", weixinNickname = "";
        final Set<String> clientIds = new HashSet<>();
        Shop shop;
        BigDecimal incomes = BigDecimal.ZERO, preIncomes = BigDecimal.ZERO, totalIncomes = BigDecimal.ZERO;
        final List<Map<String, Object>> preIncomeRows = new ArrayList<>();
        final List<Map<String, Object>> totalIncomeRows = new ArrayList<>();
        final List<Map<String, Object>> ioRows = new ArrayList<>();
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
    }

    private final HttpServer server;
    private final File htmlDir;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Random random = new Random();

    private final Map<String, User> usersByPhone = new LinkedHashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<Map<String, Object>> goods = new ArrayList<>();      // image_url holds an image id
    private final List<Map<String, Object>> banners = new ArrayList<>();    // image_url holds an image id
    private final List<Map<String, Object>> messages = new ArrayList<>();   // with "type"
    private final List<Map<String, Object>> factories = new ArrayList<>();
    private final Map<String, String> orderPayments = new LinkedHashMap<>();
    private final Map<String, List<String>> orderGoods = new HashMap<>();
    private final List<Map<String, Object>> shares = new ArrayList<>();
    private final List<String> suggestions = new ArrayList<>();
    private final Map<String, User> validationOrders = new HashMap<>();

    public ApiServer(int port) throws IOException {
        this(port, new File("stubs/html"));
    }

    public ApiServer(int port, File htmlDir) throws IOException {
        this.htmlDir = htmlDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        seed();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return base() + "/api";
    }

    /** The last sms code issued for phone and type: stands for the SMS the user reads on the phone. */
    public synchronized String smsCodeFor(String phone, String smsType) {
        return smsCodes.get(phone + "|" + smsType);
    }

    /** The push client ids bound for phone, as the server's records hold them. */
    public synchronized Set<String> clientIdsOf(String phone) {
        User u = usersByPhone.get(phone);
        return u == null ? new HashSet<String>() : new HashSet<>(u.clientIds);
    }

    /** The suggestions kept so far, oldest first. */
    public synchronized List<String> suggestions() {
        return new ArrayList<>(suggestions);
    }

    /** The shares recorded so far, oldest first. */
    public synchronized List<Map<String, Object>> shares() {
        return new ArrayList<>(shares);
    }

    public static void main(String[] args) throws Exception {
        ApiServer apiServer = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
        apiServer.start();
        System.out.println("API server at " + apiServer.getUrl() + " (demo login 13800000000 / 123456)");
        new CountDownLatch(1).await();
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/api")) {
                send(exchange, 200, "application/json; charset=utf-8",
                        answer(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            } else if (path.startsWith("/img/") && images.containsKey(path.substring(5))) {
                send(exchange, 200, "image/jpeg", images.get(path.substring(5)));
            } else if (path.equals("/alipay/notify")) {
                String paid = alipayNotice(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                send(exchange, 200, "text/plain", paid.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/html.zip")) {
                send(exchange, 200, "application/zip", zipHtml());
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private byte[] answer(String body) {
        JsonObject reply = new JsonObject();
        Object data = null;
        int code = 0;
        String msg = "success";
        try {
            JsonObject req = parseRequest(body);
            Map<String, Object> out = obj();
            data = call(p(req, "api"), req, out);
            if (out.containsKey("errmsg")) {
                msg = (String) out.get("errmsg");
            }
        } catch (ApiError e) {
            code = e.code;
            msg = e.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            msg = "server error";
        }
        reply.addProperty("errcode", code);
        reply.addProperty("errmsg", msg);
        reply.add("data", gson.toJsonTree(data));
        return gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject parseRequest(String body) throws ApiError {
        try {
            JsonElement parsed = JsonParser.parseString(body);
            if (parsed.isJsonObject()) {
                return parsed.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            // answered below
        }
        throw new ApiError(400, "bad request");
    }

    private byte[] zipHtml() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            addToZip(zip, htmlDir, "");
        }
        return bytes.toByteArray();
    }

    private static void addToZip(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                addToZip(zip, f, prefix + f.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + f.getName()));
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
    }

    // ---- API calls ----

    /** Runs one call; returns its data. A success message other than "success" goes into out.errmsg. */
    private Object call(String api, JsonObject r, Map<String, Object> out) throws ApiError {
        switch (api) {
            case "login": {
                User u = usersByPhone.get(p(r, "phone"));
                if (u == null || !u.password.equals(p(r, "password"))) {
                    throw new ApiError(1, "wrong phone or password");
                }
                out.put("errmsg", "login success");
                return obj("token", newToken(u));
            }
            case "getUserInfo": {
                User u = user(r);
                return obj("pid", u.pid, "real_name", u.realName, "alipay_no", u.alipayNo,
                        "weixinpay_nickname", u.weixinNickname);
            }
            case "bindClientId": {
                User u = user(r);
                if ("1".equals(p(r, "flag"))) {
                    u.clientIds.add(p(r, "client_id"));
                } else {
                    u.clientIds.remove(p(r, "client_id"));
                }
                return null;
            }
            case "refreshToken": {
                User u = user(r);
                if (!u.pid.equals(p(r, "pid"))) {
                    throw new ApiError(1, "pid mismatch");
                }
                return obj("token", newToken(u));
            }
            case "checkHtmlVersion": {
                int version = readHtmlVersion();
                if (version <= toInt(p(r, "res_version"), 0)) {
                    throw new ApiError(1, "no update");
                }
                return obj("url", base() + "/html.zip", "res_version", String.valueOf(version));
            }
            case "getShopInfo": {
                Shop shop = user(r).shop;
                if (shop == null) {
                    throw new ApiError(2, "shop not exist");
                }
                return obj("shop_name", shop.name, "shop_description", shop.description,
                        "shop_img_url", imgUrl(shop.imageId));
            }
            case "setShop":
                return setShop(user(r), p(r, "shop_name"), p(r, "shop_description"), p(r, "shop_img"));
            case "sendSmsCode":
                return sendSmsCode(p(r, "phone"), p(r, "sms_type"));
            case "buildFindPsw": {
                User u = usersByPhone.get(p(r, "phone"));
                if (u == null) {
                    throw new ApiError(1, "phone not registered");
                }
                requireNotEmpty(p(r, "password"), "password required");
                useCode(u.phone, "findpwd", p(r, "sms_code"), true);
                u.password = p(r, "password");
                return null;
            }
            case "getIncomeList": {
                User u = user(r);
                return page("1".equals(p(r, "type")) ? u.preIncomeRows : u.totalIncomeRows, r);
            }
            case "buildIODetail":
                return page(user(r).ioRows, r);
            case "buildTakeMoneyRecords":
                return page(user(r).withdrawals, r);
            case "getBalance": {
                User u = user(r);
                return obj("incomes", money(u.incomes), "pre_incomes", money(u.preIncomes),
                        "total_incomes", money(u.totalIncomes));
            }
            case "getWithdrawConfig":
                user(r);
                return obj("withdraw_money_min", String.valueOf(WITHDRAW_MIN),
                        "withdraw_money_max", String.valueOf(WITHDRAW_MAX));
            case "withdraw":
                withdraw(user(r), p(r, "money"), p(r, "sms_code"));
                out.put("errmsg", "withdrawal submitted");
                return null;
            case "buildAliValidate": {
                String id = "v" + System.currentTimeMillis();
                validationOrders.put(id, user(r));
                return obj("pay_info", alipayOrder(id, "Alipay account validation", "0.01")
                        + "&notify_url=\"" + base() + "/alipay/notify\"");
            }
            case "bindWeChat":
                user(r);
                useCode(p(r, "phone"), p(r, "sms_type"), p(r, "sms_code"), true);
                return null;
            case "getWeChatPayInfo": {
                User u = user(r);
                requireNotEmpty(p(r, "code"), "invalid auth code");
                u.weixinNickname = "wx_" + p(r, "code");
                return obj("nickname", u.weixinNickname);
            }
            case "getMessageList": {
                user(r);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> m : messages) {
                    if (!"1".equals(p(r, "type")) || "1".equals(m.get("type"))) {
                        list.add(obj("notify_id", m.get("notify_id"), "title", m.get("title"),
                                "content", m.get("content"), "add_time", m.get("add_time")));
                    }
                }
                return obj("list", list);
            }
            case "getMessageDetail":
                user(r);
                return obj("content", find(messages, "notify_id", p(r, "notify_id"), "message not exist").get("content"));
            case "submitSuggestion":
                user(r);
                if (p(r, "content").trim().length() < 5) {
                    throw new ApiError(1, "suggestion too short");
                }
                suggestions.add(p(r, "content"));
                out.put("errmsg", "thanks for your suggestion");
                return null;
            case "submitRefund": {
                user(r);
                String id = storeImage(p(r, "img"));
                return obj("img_path", imgUrl(id), "file_id", id);
            }
            case "getPosterList": {
                user(r);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> b : banners) {
                    list.add(obj("image_url", imgUrl((String) b.get("image_url")),
                            "poster_name", b.get("poster_name"), "link_url", b.get("link_url")));
                }
                return list;
            }
            case "getShopGoodsList": {
                user(r);
                String keyword = p(r, "keyword").toLowerCase();
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> g : goods) {
                    if (((String) g.get("goods_name")).toLowerCase().contains(keyword)) {
                        list.add(goodsItem(g));
                    }
                }
                return page(list, r);
            }
            case "payAlipay": {
                user(r);
                String id = p(r, "order_id");
                return obj("pay_info", alipayOrder(id, "Order " + id, orderPayment(id)));
            }
            case "payWechat":
                user(r);
                return wechatPay(p(r, "order_id"));
            case "registerStep":
                useCode(p(r, "phone"), "register", p(r, "sms_code"), false);
                return null;
            case "getFactoryList":
                return factories;
            case "register":
                register(p(r, "phone"), p(r, "sms_code"), p(r, "password"), p(r, "real_name"), p(r, "factory_id"));
                out.put("errmsg", "register success");
                return null;
            case "changePassword": {
                User u = user(r);
                if (!u.password.equals(p(r, "old_password"))) {
                    throw new ApiError(1, "wrong old password");
                }
                requireNotEmpty(p(r, "new_password"), "password required");
                u.password = p(r, "new_password");
                return null;
            }
            case "getShareArch": {
                user(r);
                Map<String, Object> g = find(goods, "goods_id", p(r, "goods_id"), "goods not exist");
                return obj("image_url", imgUrl((String) g.get("image_url")), "title", g.get("goods_name"),
                        "content", g.get("goods_name") + ", good and fresh, in my shop now", "price", g.get("price"),
                        "goods_url", "https://m.store.example/site/goods-detail.html?goods_id=" + g.get("goods_id"));
            }
            case "getOrderDetail": {
                user(r);
                String payment = orderPayment(p(r, "order_id"));
                List<Map<String, Object>> list = new ArrayList<>();
                for (String goodsId : orderGoods.get(p(r, "order_id"))) {
                    Map<String, Object> g = find(goods, "goods_id", goodsId, "goods not exist");
                    list.add(obj("goods_name", g.get("goods_name"), "image_url", imgUrl((String) g.get("image_url"))));
                }
                return obj("payment", payment, "goods_list", list);
            }
            case "addShare": {
                User u = user(r);
                shares.add(obj("phone", u.phone, "type", p(r, "type"), "goods_id", p(r, "goods_id"),
                        "title", p(r, "title"), "url", p(r, "url"), "channel", p(r, "channel"),
                        "timestamp", p(r, "timestamp")));
                return null;
            }
            default:
                throw new ApiError(404, "unknown api");
        }
    }

    /** Alipay's notice of a paid validation order: its payer account becomes the user's alipay_no. */
    private String alipayNotice(String form) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        // Only out_trade_no, trade_status and buyer_logon_id are read. A notice from Alipay itself
        // also carries a signature, which is not checked here.
        User u = validationOrders.remove(fields.get("out_trade_no"));
        if (u == null || !"TRADE_SUCCESS".equals(fields.get("trade_status"))) {
            return "fail";
        }
        u.alipayNo = fields.get("buyer_logon_id");
        return "success";
    }

    private Object setShop(User u, String name, String description, String img) throws ApiError {
        if (name.length() > 15) {
            throw new ApiError(1, "shop name is longer than 15 characters");
        }
        if (description.length() > 40) {
            throw new ApiError(1, "shop introduction is longer than 40 characters");
        }
        Shop shop = u.shop != null ? u.shop : new Shop();
        if (u.shop == null && name.isEmpty()) {
            throw new ApiError(1, "shop name required");
        }
        String imageId = img.isEmpty() ? shop.imageId : storeImage(img);
        shop.name = name.isEmpty() ? shop.name : name;
        shop.description = description.isEmpty() ? shop.description : description;
        shop.imageId = imageId;
        u.shop = shop;
        return null;
    }

    private Object sendSmsCode(String phone, String smsType) throws ApiError {
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(1, "invalid phone");
        }
        if (!SMS_TYPES.contains(smsType)) {
            throw new ApiError(1, "unknown sms type");
        }
        if (smsType.equals("register") && usersByPhone.containsKey(phone)) {
            throw new ApiError(1, "phone already registered");
        }
        if (smsType.equals("findpwd") && !usersByPhone.containsKey(phone)) {
            throw new ApiError(1, "phone not registered");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "|" + smsType, code);
        // Nothing is sent to the phone. The code is only printed and stored under phone|type,
        // where smsCodeFor and useCode read it.
        System.out.println("SMS to " + phone + ": your " + smsType + " code is " + code);
        return null;
    }

    private void register(String phone, String code, String password, String realName, String factoryId)
            throws ApiError {
        if (usersByPhone.containsKey(phone)) {
            throw new ApiError(1, "phone already registered");
        }
        requireNotEmpty(password, "password required");
        useCode(phone, "register", code, true);
        addUser(phone, password, realName, factoryId);
    }

    private void withdraw(User u, String moneyText, String code) throws ApiError {
        int amount = toInt(moneyText, -1);
        if (amount < WITHDRAW_MIN || amount > WITHDRAW_MAX) {
            throw new ApiError(1, "amount must be a whole number from " + WITHDRAW_MIN + " to " + WITHDRAW_MAX);
        }
        BigDecimal value = new BigDecimal(amount);
        if (value.compareTo(u.incomes) > 0) {
            throw new ApiError(1, "balance not enough");
        }
        useCode(u.phone, "withdraw", code, true);
        u.incomes = u.incomes.subtract(value);
        String now = time(System.currentTimeMillis());
        u.withdrawals.add(0, obj("money", money(value), "status", "processing", "add_time", now));
        u.ioRows.add(0, obj("title", "Withdrawal", "money", "-" + money(value), "add_time", now));
    }

    private Map<String, Object> wechatPay(String orderId) throws ApiError {
        String payment = orderPayment(orderId);
        long timestamp = System.currentTimeMillis() / 1000;
        // The prepay id is made up locally from the time in seconds and the order id. WeChat Pay
        // issues real prepay ids from its own order API, so WeChat would not accept these.
        String prepayId = "wx" + timestamp + orderId;
        String nonce = Long.toHexString(random.nextLong());
        // This is an uppercase MD5 of the fields with no merchant API key appended, and it
        // includes total_fee. WeChat Pay's app signing appends the key and does not cover
        // total_fee.
        String sign = md5("appid=wxstubapp&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109&prepayid="
                + prepayId + "&timestamp=" + timestamp + "&total_fee=" + payment);
        return obj("appid", "wxstubapp", "partnerid", "1900000109", "prepayid", prepayId, "noncestr", nonce,
                "timestamp", timestamp, "package_value", "Sign=WXPay", "sign", sign);
    }

    // ---- helpers ----

    private String base() {
        return "http://127.0.0.1:" + getPort();
    }

    private String imgUrl(String id) {
        return id.isEmpty() ? "" : base() + "/img/" + id;
    }

    private static String p(JsonObject req, String key) {
        JsonElement e = req.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static void requireNotEmpty(String value, String message) throws ApiError {
        if (value.isEmpty()) {
            throw new ApiError(1, message);
        }
    }

    private User user(JsonObject req) throws ApiError {
        User u = usersByToken.get(p(req, "token"));
        if (u == null) {
            throw new ApiError(40001, "token invalid");
        }
        return u;
    }

    private String newToken(User u) {
        if (u.token != null) {
            usersByToken.remove(u.token);
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(u.token, u);
        return u.token;
    }

    /** Checks an sms code; consume = the code is used up by this successful check. */
    private void useCode(String phone, String smsType, String code, boolean consume) throws ApiError {
        String key = phone + "|" + smsType;
        if (code.isEmpty() || !code.equals(smsCodes.get(key))) {
            throw new ApiError(1, "wrong sms code");
        }
        if (consume) {
            smsCodes.remove(key);
        }
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value,
                                            String notFound) throws ApiError {
        for (Map<String, Object> row : rows) {
            if (value.equals(row.get(key))) {
                return row;
            }
        }
        throw new ApiError(1, notFound);
    }

    private String orderPayment(String orderId) throws ApiError {
        if (!orderPayments.containsKey(orderId)) {
            throw new ApiError(1, "order not exist");
        }
        return orderPayments.get(orderId);
    }

    private static String alipayOrder(String orderId, String subject, String amount) {
        // The partner id is fixed and sign is the literal "stub". A real Alipay order string is
        // signed with the merchant's RSA key, so only the PayTask in this program takes it.
        return "partner=\"2088000000000000\"&out_trade_no=\"" + orderId + "\"&subject=\"" + subject
                + "\"&total_fee=\"" + amount + "\"&sign_type=\"RSA\"&sign=\"stub\"";
    }

    private Map<String, Object> page(List<Map<String, Object>> rows, JsonObject req) {
        int page = Math.max(1, toInt(p(req, "page"), 1));
        int size = Math.max(1, toInt(p(req, "page_size"), 10));
        int from = Math.min(rows.size(), (page - 1) * size);
        int to = Math.min(rows.size(), from + size);
        return obj("isnext", String.valueOf(to < rows.size()), "list", new ArrayList<>(rows.subList(from, to)));
    }

    private Map<String, Object> goodsItem(Map<String, Object> g) {
        return obj("goods_id", g.get("goods_id"), "goods_name", g.get("goods_name"), "price", g.get("price"),
                "image_url", imgUrl((String) g.get("image_url")));
    }

    private int readHtmlVersion() {
        try {
            return toInt(new String(Files.readAllBytes(new File(htmlDir, "version.txt").toPath()),
                    StandardCharsets.UTF_8), 0);
        } catch (IOException e) {
            return 0;
        }
    }

    private String storeImage(String base64) throws ApiError {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw new ApiError(1, "invalid image");
        }
        if (bytes.length == 0) {
            throw new ApiError(1, "invalid image");
        }
        return putImage(bytes);
    }

    private String putImage(byte[] bytes) {
        String id = "i" + (images.size() + 1);
        images.put(id, bytes);
        return id;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small one-colour JPEG with a lighter square in the middle. */
    private String seedImage(int rgb) {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                boolean inner = x >= 24 && x < 72 && y >= 24 && y < 72;
                image.setRGB(x, y, inner ? (rgb | 0x808080) : rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return putImage(out.toByteArray());
    }

    private User addUser(String phone, String password, String realName, String factoryId) {
        User u = new User();
        u.phone = phone;
        u.password = password;
        u.realName = realName;
        u.factoryId = factoryId;
        u.pid = "p" + (10001 + usersByPhone.size());
        usersByPhone.put(phone, u);
        return u;
    }

    // ---- seed data ----

    private void seed() {
        User demo = addUser("13800000000", "123456", "Demo Owner", "f1");
        demo.shop = new Shop();
        demo.shop.name = "Demo Shop";
        demo.shop.description = "Fresh honey and tea, sent the same day.";
        demo.shop.imageId = seedImage(0xC08020);
        demo.incomes = new BigDecimal("120.00");
        demo.preIncomes = new BigDecimal("80.00");
        demo.totalIncomes = new BigDecimal("500.00");
        long day = 24L * 3600 * 1000;
        long start = System.currentTimeMillis() - day;
        for (int i = 1; i <= 12; i++) {
            String t = time(start - i * day);
            demo.preIncomeRows.add(obj("title", "Order 20" + (1000 + i) + " (to settle)", "money", "6.50", "add_time", t));
            demo.totalIncomeRows.add(obj("title", "Order 10" + (1000 + i) + " settled", "money", "40.00", "add_time", t));
            demo.ioRows.add(obj("title", i % 3 == 0 ? "Withdrawal" : "Order income",
                    "money", i % 3 == 0 ? "-50.00" : "+40.00", "add_time", t));
            demo.withdrawals.add(obj("money", "50.00", "status", i == 1 ? "processing" : "success", "add_time", t));
        }
        String[] kinds = {"Acacia Honey", "Green Tea", "Honey Soap", "Beeswax Candle", "Berry Jam"};
        String[] prices = {"19.90", "25.00", "9.90", "15.00", "12.50"};
        for (int i = 1; i <= 15; i++) {
            goods.add(obj("goods_id", "g" + i, "goods_name", kinds[(i - 1) % 5] + " No." + i,
                    "price", prices[(i - 1) % 5], "image_url", seedImage(0x101010 * (i % 8) + 0x2040A0 * (i % 2))));
        }
        banners.add(obj("image_url", seedImage(0xA02020), "poster_name", "Spring sale",
                "link_url", "https://m.store.example/site/activity.html?id=1"));
        banners.add(obj("image_url", seedImage(0x20A040), "poster_name", "New honey arrived",
                "link_url", "https://m.store.example/site/activity.html?id=2"));
        messages.add(obj("notify_id", "m1", "type", "1", "title", "Welcome to your shop",
                "content", "<p>Your shop is open. Share goods to earn income.</p>", "add_time", time(start)));
        messages.add(obj("notify_id", "m2", "type", "1", "title", "Spring sale starts",
                "content", "<p>All honey <b>10% off</b> this week.</p>", "add_time", time(start - day)));
        messages.add(obj("notify_id", "m3", "type", "2", "title", "Service notice",
                "content", "<p>Withdrawals are paid within 3 working days.</p>", "add_time", time(start - 2 * day)));
        factories.add(obj("factory_id", "f1", "factory_name", "North Hill Apiary"));
        factories.add(obj("factory_id", "f2", "factory_name", "River Valley Farm"));
        factories.add(obj("factory_id", "f3", "factory_name", "Sunny Tea Garden"));
        orderPayments.put("o1", "45.80");
        orderGoods.put("o1", Arrays.asList("g1", "g3"));
        orderPayments.put("o2", "25.00");
        orderGoods.put("o2", Arrays.asList("g2"));
    }
}
