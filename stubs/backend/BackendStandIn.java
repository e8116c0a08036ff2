/*
 * A stand-in for the app's backend, which can't be had: a small HTTP server on the JDK's own
 * com.sun.net.httpserver, run in-process by the tests and the start command. It answers the paths
 * of api.ApiService under /app/openapi/mobile/ the way the app expects them (POST forms signed
 * with util.SignUtil, JSON in the envelope {errcode, msg, retval}), from the data in
 * /backend/data.json and from state it keeps in memory.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valvitia.coffee.wheelyscoffeephone.util.CommonUtils;
import com.valvitia.coffee.wheelyscoffeephone.util.Md5Util;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in. {@code BackendStandIn.start(0)} starts it on a free port of 127.0.0.1;
 * {@link #baseUrl()} is the URL to give ApiClient; {@link #stop()} ends it. Error codes: 2001 wrong
 * sign, 2002 not logged in, 2003 wrong SMS code, 2004 bad parameter, 2005 not found, 2006 refused by
 * the shop's rules, 2007 coupon not usable, 2008 payment not completed.
 */
public class BackendStandIn {

    public static final String PREFIX = "/app/openapi/mobile/";
    public static final String SIGN_ERROR = "2001";
    public static final String NOT_LOGGED_IN = "2002";
    public static final String CODE_ERROR = "2003";
    public static final String PARAM_ERROR = "2004";
    public static final String NOT_FOUND = "2005";
    public static final String REFUSED = "2006";
    public static final String COUPON_ERROR = "2007";
    public static final String PAY_ERROR = "2008";

    private static final Logger LOG = Logger.getLogger("backend");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter TRADE_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final String[] OPTIONS = {"cafelarge", "cafehot", "cafebean", "cafemilk"};
    private static final Pattern OPTION = Pattern.compile("\"?(cafelarge|cafehot|cafebean|cafemilk)\"?\\s*[:=]\\s*\"?(\\w*)");
    private static final Pattern TRADE_NO = Pattern.compile("out_trade_no\\W+(\\w+)");
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Data data;
    private final Map<String, Member> membersByPhone = new LinkedHashMap<>();
    private final Map<String, Member> membersByEncode = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;
    private int tradeSeq;
    private int orderSeq;
    private int addressSeq = 100;
    private int couponSeq = 5000;
    /** Metres from a shop within which it delivers to an address of the address book. */
    private static final double DELIVERY_RANGE = 3000;
    private volatile boolean down;
    private volatile boolean garbled;

    private BackendStandIn(int port) throws IOException {
        try (InputStream in = BackendStandIn.class.getResourceAsStream("/backend/data.json")) {
            if (in == null) {
                throw new IOException("/backend/data.json is not on the class path");
            }
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        for (Member m : data.members) {
            register(m);
            for (Order o : m.orders) {
                o.id = ++orderSeq;
                Shop shop = shop(o.shopid);
                List<Line> lines = price(shop, o.lines);
                Coupon coupon = o.cardid > 0 ? coupon(m, o.cardid) : null;
                o.bill = bill(shop, lines, coupon);
                o.taketime = LocalDateTime.parse(o.createtime, TIME).plusMinutes(o.reservedtime).format(TIME);
                if ("TAKEAWAY".equals(o.category)) {
                    o.address = copy(m.address);
                }
                markPaid(o);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
    }

    /**
     * Starts the stand-in on 127.0.0.1 at the given port; 0 takes any free one.
     */
    public static BackendStandIn start(int port) throws IOException {
        BackendStandIn standIn = new BackendStandIn(port);
        standIn.server.start();
        LOG.info("backend stand-in at " + standIn.baseUrl());
        return standIn;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * "http://127.0.0.1:port/app/openapi/mobile/", the base URL for ApiClient.
     */
    public String baseUrl() {
        return origin() + PREFIX;
    }

    private String origin() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * The SMS code last sent to this phone and not used yet, or null.
     */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /**
     * The memberencode the stand-in gives this phone at login (the same on every run).
     */
    public static String memberEncode(String phone) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(("member:" + phone).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sets the newest app version that getNewestAppInfo reports.
     */
    public synchronized void setAppVersion(String appversion) {
        data.version.appversion = appversion;
    }

    /**
     * Gives the member with this phone (registered by a login) a usable coupon of this amount with
     * no minimum; returns its id.
     */
    public synchronized int giveCoupon(String phone, double amount) {
        Coupon c = new Coupon();
        c.id = ++couponSeq;
        c.cardname = money(amount) + "元无门槛券";
        c.dhname = "代金券";
        c.amount = amount;
        c.begintime = "2024-01-01 00:00:00";
        c.endtime = "2099-12-31 23:59:59";
        c.description = "全部门店可用";
        membersByPhone.get(phone).coupons.add(c);
        return c.id;
    }

    /**
     * While down, every request is answered with HTTP 500.
     */
    public void setDown(boolean down) {
        this.down = down;
    }

    /**
     * While garbled, every API request is answered with HTTP 200 and a body that is not the envelope.
     */
    public void setGarbled(boolean garbled) {
        this.garbled = garbled;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (down) {
                send(ex, 500, "text/plain", "server down".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(PREFIX)) {
                api(ex, URLDecoder.decode(path.substring(PREFIX.length()), "UTF-8").trim());
            } else if (path.equals(data.version.downloadurl)) {
                // The download is apkSize bytes, all zero after a 4-byte ZIP signature, so it is
                // not an installable package, unlike a real APK, which is a complete ZIP archive.
                byte[] apk = new byte[data.version.apkSize];
                System.arraycopy(new byte[]{'P', 'K', 3, 4}, 0, apk, 0, 4);
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", PNG);
            } else if (path.startsWith("/page/")) {
                send(ex, 200, "text/html;charset=UTF-8",
                        ("<html><body><h1>" + path.substring(6) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            LOG.warning("backend stand-in failed on " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String route) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> params = parseForm(readAll(ex.getRequestBody()));
        JsonObject envelope = new JsonObject();
        try {
            checkSign(params);
            Object retval;
            synchronized (this) {
                retval = dispatch(route, params);
            }
            if (retval == NO_ROUTE) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            envelope.addProperty("errcode", "0000");
            envelope.addProperty("msg", "成功");
            envelope.add("retval", absolute(gson.toJsonTree(retval)));
        } catch (ApiError e) {
            envelope.addProperty("errcode", e.code);
            envelope.addProperty("msg", e.getMessage());
        }
        String body = garbled ? "[\"502 Bad Gateway\"]" : envelope.toString();
        send(ex, 200, "application/json;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static final Object NO_ROUTE = new Object();

    private Object dispatch(String route, Map<String, String> p) {
        switch (route) {
            case "common/getNewestAppInfo.xhtml":
                return map("appversion", data.version.appversion, "downloadurl", data.version.downloadurl,
                        "description", data.version.description);
            case "member/sendDynamicCode.xhtml":
                return sendCode(p);
            case "member/asynchPhoneLogin.xhtml":
                return login(p);
            case "banner/getList.xhtml":
                return banners(p);
            case "shop/getList.xhtml":
                return shops(p);
            case "shop/detail.xhtml":
                Shop shop = shop(p.get("shopid"));
                return map("shop", map("shopname", shop.name, "shopaddress", shop.address, "shoptime", shop.hours,
                        "booking", shop.booking), "itemVoList", data.menus.get(shop.menu));
            case "shop/getShopId.xhtml":
                return String.valueOf(shop(data.scanShop).id);
            case "order/step1.xhtml":
                return step1(member(p), p);
            case "order/confirm.xhtml":
                return confirm(member(p), p);
            case "order/getCardList.xhtml":
                return orderCoupons(member(p), p);
            case "order/getComment.xhtml":
                return comment(member(p), p);
            case "order/commitComment.xhtml":
                return commitComment(member(p), p);
            case "discovery/bannerList.xhtml":
                return data.discovery.banners;
            case "discovery/newsList.xhtml":
                List<News> news = new ArrayList<>(data.discovery.news);
                news.sort(Comparator.comparing((News n) -> n.publishtime).reversed());
                return news;
            case "home/cardList.xhtml":
            case "home/cardListHistory.xhtml":
                return coupons(member(p), p, route.equals("home/cardList.xhtml"));
            case "home/getOrderList.xhtml":
                return orders(member(p), p);
            case "home/orderDetail.xhtml":
                return orderDetail(member(p), p);
            case "pay/getAlipayParams.xhtml":
                return alipayParams(member(p), p);
            case "pay/returnAlipay.xhtml":
                return returnAlipay(member(p), p);
            case "pay/returnWxapppay.xhtml":
                return returnWxapppay(member(p), p);
            case "common/searchCity.xhtml":
                return searchCity(p);
            case "home/editMemberAddress.xhtml":
                return editAddress(member(p), p);
            case "home/memberAddressList.xhtml":
                return addressBook(member(p), p);
            case "home/saveMemberAddress.xhtml":
                return saveBookAddress(member(p), p);
            case "home/deleteMemberAddress.xhtml":
                return deleteBookAddress(member(p), p);
            default:
                return NO_ROUTE;
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    /**
     * Signs as SignUtil does: the params sorted by key as key=value joined by '&' (sign and
     * signmethod left out, an empty value repeating the last non-empty one), then the secret, MD5
     * in upper case.
     */
    private static void checkSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        String value = "";
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            String key = e.getKey().toLowerCase(Locale.ROOT);
            if (!key.equals("sign") && !key.equals("signmethod")) {
                if (!empty(e.getValue())) {
                    value = e.getValue();
                }
                sb.append(e.getKey()).append('=').append(value).append('&');
            }
        }
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        String expected = Md5Util.md5Hex(sb + SignUtil.SECRET_KEY).toUpperCase();
        if (!expected.equals(params.get("sign"))) {
            throw new ApiError(SIGN_ERROR, "签名错误");
        }
    }

    /**
     * Makes the data file's own paths (/img/, /page/, /download/) absolute URLs on this server.
     */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(absolute(entry.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, absolute(array.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/img/") || s.startsWith("/page/") || s.startsWith("/download/")) {
                return new JsonPrimitive(origin() + s);
            }
        }
        return e;
    }

    // ---------------------------------------------------------------- members and login

    private void register(Member m) {
        m.encode = memberEncode(m.phone);
        if (m.coupons == null) {
            m.coupons = new ArrayList<>();
        }
        if (m.orders == null) {
            m.orders = new ArrayList<>();
        }
        if (m.addresses == null) {
            m.addresses = new ArrayList<>();
        }
        membersByPhone.put(m.phone, m);
        membersByEncode.put(m.encode, m);
    }

    private Member member(Map<String, String> p) {
        Member m = membersByEncode.get(p.get("memberencode"));
        if (m == null) {
            throw new ApiError(NOT_LOGGED_IN, "请先登录");
        }
        return m;
    }

    private String sendCode(Map<String, String> p) {
        String phone = p.get("mobile");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ApiError(PARAM_ERROR, "手机号格式不正确");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        LOG.info("SMS code for " + phone + ": " + code);
        return code;
    }

    private Object login(Map<String, String> p) {
        String phone = p.get("mobile");
        String code = codes.get(phone);
        if (code == null || !code.equals(p.get("code"))) {
            throw new ApiError(CODE_ERROR, "验证码错误");
        }
        codes.remove(phone);
        Member m = membersByPhone.get(phone);
        if (m == null) {
            m = new Member();
            m.phone = phone;
            m.nickname = "咖啡友" + phone.substring(phone.length() - 4);
            m.headpic = "/img/head_default.png";
            register(m);
        }
        return map("memberencode", m.encode, "nickname", m.nickname, "headpic", m.headpic, "mobile", m.phone);
    }

    private Object editAddress(Member m, Map<String, String> p) {
        for (String key : new String[]{"address", "mobile", "username"}) {
            if (empty(p.get(key))) {
                throw new ApiError(PARAM_ERROR, "请填写完整的配送地址");
            }
        }
        if (m.address == null) {
            m.address = new Address();
            m.address.id = ++addressSeq;
        }
        m.address.address = p.get("address");
        m.address.detailaddress = p.get("detailaddress");
        m.address.mobile = p.get("mobile");
        m.address.username = p.get("username");
        return m.address;
    }

    // ---------------------------------------------------------------- the address book

    /**
     * The member's address book for the shop of shopid: the addresses within DELIVERY_RANGE of it
     * first (status "Y"), then the others ("N"). Without a shop every address is "Y".
     */
    private Object addressBook(Member m, Map<String, String> p) {
        Shop shop = empty(p.get("shopid")) ? null : shop(p.get("shopid"));
        List<BookAddress> near = new ArrayList<>();
        List<BookAddress> far = new ArrayList<>();
        for (BookAddress a : m.addresses) {
            rate(a, shop);
            ("Y".equals(a.status) ? near : far).add(a);
        }
        near.addAll(far);
        return near;
    }

    /**
     * Adds an address, or with id changes that one of the member's; username, mobile and address
     * are required.
     */
    private Object saveBookAddress(Member m, Map<String, String> p) {
        for (String key : new String[]{"address", "mobile", "username"}) {
            if (empty(p.get(key))) {
                throw new ApiError(PARAM_ERROR, "请填写完整的收货地址");
            }
        }
        BookAddress a;
        if (empty(p.get("id"))) {
            a = new BookAddress();
            a.id = ++addressSeq;
            m.addresses.add(a);
        } else {
            a = bookAddress(m, p.get("id"));
        }
        Double lat = number(p.get("lat"));
        Double lng = number(p.get("lng"));
        a.latitude = lat == null ? 0 : lat;
        a.longitude = lng == null ? 0 : lng;
        a.addressname = p.get("addressname");
        a.address = p.get("address");
        a.detailaddress = p.get("detailaddress");
        a.username = p.get("username");
        a.sex = p.get("sex");
        a.mobile = p.get("mobile");
        rate(a, empty(p.get("shopid")) ? null : shop(p.get("shopid")));
        return a;
    }

    /**
     * Removes the member's address of id and answers it.
     */
    private Object deleteBookAddress(Member m, Map<String, String> p) {
        BookAddress a = bookAddress(m, p.get("id"));
        m.addresses.remove(a);
        return a;
    }

    private static BookAddress bookAddress(Member m, String id) {
        for (BookAddress a : m.addresses) {
            if (String.valueOf(a.id).equals(id)) {
                return a;
            }
        }
        throw new ApiError(NOT_FOUND, "地址不存在");
    }

    private static void rate(BookAddress a, Shop shop) {
        a.status = shop == null || CommonUtils.getDistance(a.latitude, a.longitude, shop.lat, shop.lng) <= DELIVERY_RANGE ? "Y" : "N";
    }

    // ---------------------------------------------------------------- shops, banners, cities

    private Shop shop(Object id) {
        for (Shop s : data.shops) {
            if (String.valueOf(s.id).equals(String.valueOf(id))) {
                return s;
            }
        }
        throw new ApiError(NOT_FOUND, "门店不存在");
    }

    private Object shops(Map<String, String> p) {
        String citycode = p.get("citycode");
        Double lat = number(p.get("lat"));
        Double lng = number(p.get("lng"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Shop s : data.shops) {
            if (empty(citycode) || citycode.equals(s.citycode)) {
                double distance = lat == null || lng == null ? 0 : Math.round(CommonUtils.getDistance(lat, lng, s.lat, s.lng));
                list.add(map("shopid", s.id, "shopname", s.name, "shopaddress", s.address, "shopimg", s.img,
                        "shopintroduce", s.intro, "shoptime", s.hours, "shoptelephone", s.telephone,
                        "shoplat", String.valueOf(s.lat), "shoplon", String.valueOf(s.lng),
                        "lat", String.valueOf(s.lat), "lng", String.valueOf(s.lng), "booking", s.booking,
                        "open", "open".equals(s.booking), "shopstate", "open".equals(s.booking) ? 1 : 0,
                        "citycode", s.citycode, "cityname", s.district, "distance", distance));
            }
        }
        list.sort(Comparator.comparingDouble((Map<String, Object> m) -> (Double) m.get("distance")));
        Map<String, String> citymap = new LinkedHashMap<>();
        for (City c : data.cities) {
            citymap.put(c.code, c.name);
        }
        return map("citymap", citymap, "shopList", list);
    }

    private Object banners(Map<String, String> p) {
        List<Banner> list = new ArrayList<>();
        for (Banner b : data.banners) {
            if (p.get("shopid") != null ? String.valueOf(b.shopid).equals(p.get("shopid"))
                    : b.type != null && b.type.equals(p.get("type"))) {
                list.add(b);
            }
        }
        return list;
    }

    private Object searchCity(Map<String, String> p) {
        Map<String, String> cityMap = new LinkedHashMap<>();
        for (City c : data.cities) {
            cityMap.put(c.code, c.name);
        }
        Member m = membersByEncode.get(p.get("memberencode"));
        Order last = m == null || m.orders.isEmpty() ? null : sortedOrders(m).get(0);
        String code = last == null ? data.cities.get(0).code : shop(last.shopid).citycode;
        Map<String, String> defaultCityMap = new LinkedHashMap<>();
        defaultCityMap.put(code, cityMap.get(code));
        Object orderMap = last == null ? null : map("shopid", String.valueOf(last.shopid), "ordertitle", shop(last.shopid).name);
        return map("cityMap", cityMap, "defaultCityMap", defaultCityMap, "orderMap", orderMap);
    }

    // ---------------------------------------------------------------- pricing

    /**
     * Reads productListJson: [{productid, quantity, otherinfo: "{\"cafelarge\":\"y\",...}"}].
     */
    private List<LineIn> readLines(String json) {
        List<LineIn> lines = new ArrayList<>();
        try {
            for (JsonElement e : new JsonParser().parse(json).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                LineIn line = new LineIn();
                line.productid = o.get("productid").getAsInt();
                line.quantity = o.get("quantity").getAsInt();
                line.options = new HashMap<>();
                if (o.has("otherinfo") && !o.get("otherinfo").isJsonNull()) {
                    Matcher m = OPTION.matcher(o.get("otherinfo").getAsString());
                    while (m.find()) {
                        line.options.put(m.group(1), m.group(2));
                    }
                }
                lines.add(line);
            }
        } catch (RuntimeException e) {
            throw new ApiError(PARAM_ERROR, "商品信息有误");
        }
        return lines;
    }

    /**
     * Prices each line from the shop's menu: the product's price plus the extra price of each
     * option chosen "y" (cup size, extra shot, milk; hot or iced costs nothing).
     */
    private List<Line> price(Shop shop, List<LineIn> in) {
        if (in == null || in.isEmpty()) {
            throw new ApiError(PARAM_ERROR, "购物车是空的");
        }
        List<Line> lines = new ArrayList<>();
        for (LineIn li : in) {
            Product product = null;
            for (Category c : data.menus.get(shop.menu)) {
                for (Product pr : c.productList) {
                    if (pr.id == li.productid) {
                        product = pr;
                    }
                }
            }
            if (product == null) {
                throw new ApiError(NOT_FOUND, "商品已下架");
            }
            if (li.quantity < 1) {
                throw new ApiError(PARAM_ERROR, "商品数量有误");
            }
            Line line = new Line();
            line.product = product;
            line.quantity = li.quantity;
            line.unit = product.price;
            for (String option : OPTIONS) {
                String offered = product.option(option);
                String chosen = li.options == null ? null : li.options.get(option);
                if (!empty(offered) && ("y".equals(chosen) || "n".equals(chosen))) {
                    line.flags.put(option, chosen);
                    if ("y".equals(chosen) && !option.equals("cafehot")) {
                        line.unit += Double.parseDouble(offered);
                    }
                }
            }
            line.total = round(line.unit * line.quantity);
            line.paid = line.total;
            lines.add(line);
        }
        return lines;
    }

    /**
     * Totals the lines and applies the shop's discount ("MINUS": amount off from minprice on;
     * "ONEBUYONE": every second cup of a line free) and the coupon. A coupon takes the place of a
     * "MINUS" discount but comes on top of "ONEBUYONE", as the confirm screen reckons it.
     */
    private Bill bill(Shop shop, List<Line> lines, Coupon coupon) {
        Bill b = new Bill();
        b.lines = lines;
        for (Line l : lines) {
            l.paid = l.total;
            l.discountnum = 0;
            b.total += l.total;
            b.quantity += l.quantity;
        }
        b.total = round(b.total);
        if (shop.discount != null && (coupon == null || "ONEBUYONE".equals(shop.discount.type))) {
            if ("ONEBUYONE".equals(shop.discount.type)) {
                for (Line l : lines) {
                    l.discountnum = l.quantity / 2;
                    l.paid = round(l.total - l.discountnum * l.unit);
                    b.discountnum += l.discountnum;
                    b.discount += l.total - l.paid;
                }
            } else if (b.total >= shop.discount.minprice) {
                b.discount = shop.discount.amount;
            }
            b.discount = round(b.discount);
            if (b.discount > 0) {
                b.offer = shop.discount;
            }
        }
        if (coupon != null) {
            b.coupon = coupon;
            b.useamount = Math.min(coupon.amount, round(b.total - b.discount));
        }
        b.payfee = round(b.total - b.discount - b.useamount);
        return b;
    }

    private Shop openShop(Map<String, String> p) {
        Shop shop = shop(p.get("shopid"));
        if (!"open".equals(shop.booking)) {
            throw new ApiError(REFUSED, "门店已打烊");
        }
        return shop;
    }

    private static boolean usable(Coupon c, double total) {
        String now = now();
        return !c.used && c.begintime.compareTo(now) <= 0 && c.endtime.compareTo(now) >= 0 && total >= c.minprice;
    }

    private static Coupon coupon(Member m, int id) {
        for (Coupon c : m.coupons) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    private Object step1(Member m, Map<String, String> p) {
        Shop shop = openShop(p);
        List<Line> lines = price(shop, readLines(p.get("productListJson")));
        Bill b = bill(shop, lines, null);
        int cardnum = 0;
        Coupon best = null;
        for (Coupon c : m.coupons) {
            if (usable(c, b.total)) {
                cardnum++;
                if (best == null || Math.min(c.amount, b.total) > Math.min(best.amount, b.total)) {
                    best = c;
                }
            }
        }
        if (b.offer == null && best != null) {
            b = bill(shop, lines, best);
        }
        List<Object> detailList = new ArrayList<>();
        for (Line l : lines) {
            detailList.add(map("productename", l.product.enname, "productname", l.product.name,
                    "description", gson.toJson(l.flags), "discountnum", l.discountnum, "paidfee", l.paid,
                    "quantity", l.quantity, "totalfee", l.total));
        }
        return map("shop", map("lat", shop.lat, "lng", shop.lng),
                "ifTakeoutSupport", shop.takeout, "ifReservedstatus", shop.reserved, "supermarket", false,
                "exprAddrList", shop.deliveryPoints, "detailList", detailList,
                "card", b.coupon == null ? null : map("id", b.coupon.id, "useamount", b.useamount),
                "discount", b.offer == null ? null : map("name", b.offer.name, "type", b.offer.type),
                "order", map("totalfee", money(b.total), "payfee", money(b.payfee), "discount", money(b.discount),
                        "discountnum", b.discountnum, "packing", "0.00"),
                "memberAddress", m.address, "cardnum", cardnum, "leastquantity", shop.leastquantity);
    }

    /**
     * The member's coupons for the cart, each usable one with what it would take off the bill.
     */
    private Object orderCoupons(Member m, Map<String, String> p) {
        Shop shop = shop(p.get("shopid"));
        List<Line> lines = price(shop, readLines(p.get("productListJson")));
        double total = bill(shop, lines, null).total;
        List<Map<String, Object>> cardList = new ArrayList<>();
        for (Coupon c : m.coupons) {
            if (!c.used && c.endtime.compareTo(now()) >= 0) {
                boolean ok = usable(c, total);
                cardList.add(map("id", c.id, "status", ok ? "Y" : "N", "useamount", ok ? bill(shop, lines, c).useamount : 0,
                        "amount", c.amount, "dhname", c.dhname, "cardname", c.cardname, "minprice", c.minprice,
                        "begintime", c.begintime, "endtime", c.endtime, "description", c.description));
            }
        }
        cardList.sort(Comparator.comparing((Map<String, Object> c) -> "N".equals(c.get("status")))
                .thenComparing(c -> -((Number) c.get("useamount")).doubleValue()));
        return map("cardList", cardList);
    }

    // ---------------------------------------------------------------- orders and payment

    private Object confirm(Member m, Map<String, String> p) {
        Shop shop = openShop(p);
        List<Line> lines = price(shop, readLines(p.get("productListJson")));
        Coupon coupon = null;
        Double cardid = number(p.get("cardid"));
        if (cardid != null && cardid > 0) {
            coupon = coupon(m, cardid.intValue());
            if (coupon == null || !usable(coupon, bill(shop, lines, null).total)) {
                throw new ApiError(COUPON_ERROR, "优惠券不可用");
            }
        }
        Order o = new Order();
        o.bill = bill(shop, lines, coupon);
        o.category = empty(p.get("category")) ? "TAKE" : p.get("category");
        LocalDateTime now = LocalDateTime.now();
        if ("TAKEAWAY".equals(o.category)) {
            if (!shop.takeout) {
                throw new ApiError(REFUSED, "该门店暂不支持配送");
            }
            if (m.address == null || !String.valueOf(m.address.id).equals(p.get("addressid"))) {
                throw new ApiError(PARAM_ERROR, "请填写配送地址");
            }
            if (o.bill.quantity < shop.leastquantity) {
                throw new ApiError(REFUSED, "配送满" + shop.leastquantity + "杯起送");
            }
            o.address = copy(m.address);
            o.taketime = now.plusMinutes(30).format(TIME);
        } else if ("RESERVED".equals(o.category)) {
            Double minutes = number(p.get("reservedtime"));
            if (!shop.reserved) {
                throw new ApiError(REFUSED, "该门店暂不支持预约");
            }
            if (minutes == null || minutes <= 0) {
                throw new ApiError(PARAM_ERROR, "请选择取杯时间");
            }
            o.reservedtime = minutes.intValue();
            o.taketime = now.plusMinutes(o.reservedtime).format(TIME);
        } else {
            o.category = "TAKE";
            o.taketime = now.format(TIME);
        }
        o.tradeno = String.format(Locale.ROOT, "T%s%03d", now.format(TRADE_TIME), ++tradeSeq % 1000);
        o.id = ++orderSeq;
        o.shopid = shop.id;
        o.createtime = now.format(TIME);
        o.paymethod = p.get("paymethod");
        o.remark = p.get("remark");
        o.paystatus = "new";
        if (o.bill.payfee <= 0) {
            markPaid(o);
        }
        m.orders.add(o);
        return payResult(o);
    }

    private void markPaid(Order o) {
        o.paystatus = "paid";
        o.takekey = String.valueOf(1000 + random.nextInt(9000));
        if (o.bill.coupon != null) {
            o.bill.coupon.used = true;
        }
    }

    private Object payResult(Order o) {
        Shop shop = shop(o.shopid);
        boolean unpaid = "new".equals(o.paystatus);
        List<Object> goods = new ArrayList<>();
        for (Line l : o.bill.lines) {
            goods.add(map("productename", l.product.enname, "productname", l.product.name,
                    "description", describe(l.flags), "discountnum", l.discountnum, "paidfee", l.paid,
                    "quantity", l.quantity, "totalfee", l.total));
        }
        boolean takeaway = "TAKEAWAY".equals(o.category);
        Map<String, Object> result = map("shopid", String.valueOf(o.shopid), "tradeno", o.tradeno,
                "paystatus", o.paystatus, "catekKeyimgurl", shop.img, "taketime", o.taketime,
                "takekey", o.takekey, "takeList", takeaway ? null : goods, "takeawayList", takeaway ? goods : null);
        if (unpaid && "ALIPAY".equals(o.paymethod)) {
            result.put("payurl", alipayOrder(o));
        } else if (unpaid && "WEIXIN".equals(o.paymethod)) {
            String nonce = Integer.toHexString(random.nextInt());
            String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            result.put("partnerId", "1900000109");
            result.put("prepayId", "wx" + o.tradeno);
            result.put("packageValue", "Sign=WXPay");
            result.put("nonceStr", nonce);
            result.put("timeStamp", timeStamp);
            // This sign is an MD5 of prepayid, noncestr and timestamp only, and the answer carries
            // no appid. WeChat Pay's app-payment sign covers appid, partnerid, prepayid, package,
            // noncestr and timestamp, sorted, with the merchant key appended.
            result.put("sign", Md5Util.md5Hex("prepayid=wx" + o.tradeno + "&noncestr=" + nonce + "&timestamp=" + timeStamp).toUpperCase());
        }
        return result;
    }

    /**
     * The order string handed to the Alipay SDK; its out_trade_no comes back in the pay result.
     */
    private String alipayOrder(Order o) {
        // This order string has no sign parameter. An order string made for Alipay carries a sign
        // over these parameters, made with the app's RSA2 private key.
        String biz = gson.toJson(map("out_trade_no", o.tradeno, "total_amount", money(o.bill.payfee),
                "subject", shop(o.shopid).name));
        return "app_id=2021000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&sign_type=RSA2&timestamp=" + o.createtime + "&version=1.0";
    }

    /**
     * The order named by the tradeno param, or by an out_trade_no inside the text, or else the
     * member's newest unpaid one.
     */
    private Order findOrder(Member m, String tradeno, String text) {
        if (empty(tradeno) && text != null) {
            String decoded = text;
            try {
                decoded = URLDecoder.decode(text, "UTF-8");
            } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                // not URL-encoded: use the text as it is
            }
            Matcher matcher = TRADE_NO.matcher(decoded);
            tradeno = matcher.find() ? matcher.group(1) : null;
        }
        for (Order o : sortedOrders(m)) {
            if (empty(tradeno) ? "new".equals(o.paystatus) : o.tradeno.equals(tradeno)) {
                return o;
            }
        }
        throw new ApiError(NOT_FOUND, "订单不存在");
    }

    private Object alipayParams(Member m, Map<String, String> p) {
        Order o = findOrder(m, p.get("tradeno"), null);
        if (!"new".equals(o.paystatus)) {
            throw new ApiError(REFUSED, "订单已支付");
        }
        return alipayOrder(o);
    }

    private Object returnAlipay(Member m, Map<String, String> p) {
        if (!"9000".equals(p.get("resultStatus"))) {
            throw new ApiError(PAY_ERROR, "支付未完成");
        }
        Order o = findOrder(m, p.get("tradeno"), p.get("result"));
        if ("new".equals(o.paystatus)) {
            markPaid(o);
        }
        return payResult(o);
    }

    private Object returnWxapppay(Member m, Map<String, String> p) {
        if (!empty(p.get("errCode")) && !"0".equals(p.get("errCode"))) {
            throw new ApiError(PAY_ERROR, "支付未完成");
        }
        Order o = findOrder(m, empty(p.get("tradeno")) ? p.get("trade_no") : p.get("tradeno"), null);
        if ("new".equals(o.paystatus)) {
            markPaid(o);
        }
        return payResult(o);
    }

    private static List<Order> sortedOrders(Member m) {
        List<Order> list = new ArrayList<>(m.orders);
        list.sort(Comparator.comparing((Order o) -> o.createtime).thenComparing(o -> o.tradeno).reversed());
        return list;
    }

    private static <T> List<T> page(List<T> list, Map<String, String> p) {
        Double pageNo = number(p.get("pageNo"));
        Double maxnum = number(p.get("maxnum"));
        int size = maxnum == null || maxnum < 1 ? 10 : maxnum.intValue();
        int from = Math.min(list.size(), (pageNo == null ? 0 : pageNo.intValue()) * size);
        return new ArrayList<>(list.subList(Math.max(0, from), Math.min(list.size(), Math.max(0, from) + size)));
    }

    private Object orders(Member m, Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (Order o : page(sortedOrders(m), p)) {
            Shop shop = shop(o.shopid);
            List<Object> detailList = new ArrayList<>();
            for (Line l : o.bill.lines) {
                detailList.add(map("productname", l.product.name));
            }
            list.add(map("tradeno", o.tradeno, "shopid", o.shopid, "ordertitle", shop.name,
                    "orderStatus", "new".equals(o.paystatus) ? "待支付" : "已支付", "netpaid", money(o.bill.payfee),
                    "createtime", o.createtime, "shopimg", shop.img, "detailList", detailList));
        }
        return list;
    }

    private Object orderDetail(Member m, Map<String, String> p) {
        if (empty(p.get("tradeno"))) {
            throw new ApiError(PARAM_ERROR, "缺少订单编号");
        }
        Order o = findOrder(m, p.get("tradeno"), null);
        Shop shop = shop(o.shopid);
        Bill b = o.bill;
        List<Object> detailList = new ArrayList<>();
        for (Line l : b.lines) {
            String options = describe(l.flags);
            detailList.add(map("productname", l.product.name, "productename", l.product.enname,
                    "description", options.isEmpty() ? "" : "(" + options + ")", "quantity", l.quantity, "discountnum", l.discountnum,
                    "totalfee", money(l.total), "paidfee", money(l.paid)));
        }
        boolean takeaway = "TAKEAWAY".equals(o.category);
        return map("category", o.category, "payfee", money(b.payfee),
                "discount", money(b.coupon != null ? b.useamount : b.discount),
                "discountnum", String.valueOf(b.discountnum),
                "discounttype", b.offer != null ? b.offer.type : null,
                "disreason", b.coupon != null ? b.coupon.cardname : b.offer != null ? b.offer.name : "无",
                "takekey", o.takekey, "taketime", o.taketime, "shopaddress", shop.address,
                "address", takeaway ? o.address.address : null, "detailaddress", takeaway ? o.address.detailaddress : null,
                "delivermobile", takeaway ? shop.courier : null, "detailList", detailList);
    }

    /**
     * The chosen options as the pay answer shows them, e.g. "大杯·冷·特浓".
     */
    private static String describe(Map<String, String> flags) {
        List<String> parts = new ArrayList<>();
        if (flags.containsKey("cafelarge")) {
            parts.add("y".equals(flags.get("cafelarge")) ? "大杯" : "中杯");
        }
        if (flags.containsKey("cafehot")) {
            parts.add("y".equals(flags.get("cafehot")) ? "热" : "冷");
        }
        if ("y".equals(flags.get("cafebean"))) {
            parts.add("特浓");
        }
        if ("y".equals(flags.get("cafemilk"))) {
            parts.add("加奶");
        }
        return String.join("·", parts);
    }

    private Object coupons(Member m, Map<String, String> p, boolean usable) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : m.coupons) {
            if (usable == (!c.used && c.endtime.compareTo(now()) >= 0)) {
                list.add(c);
            }
        }
        return page(list, p);
    }

    // ---------------------------------------------------------------- comments

    /**
     * An order's comment page: the order, its products each with the coffee tags, and the
     * shop's tags (the delivery's for a takeaway order). A comment already made comes back with its
     * stars, remarks and chosen tags.
     */
    private Object comment(Member m, Map<String, String> p) {
        if (empty(p.get("tradeno"))) {
            throw new ApiError(PARAM_ERROR, "缺少订单编号");
        }
        Order o = findOrder(m, p.get("tradeno"), null);
        List<Object> detailList = new ArrayList<>();
        for (Line l : o.bill.lines) {
            Comment c = storedComment(o, "coffee", String.valueOf(l.product.id));
            detailList.add(map("productid", l.product.id, "productname", l.product.name,
                    "star", c == null ? null : c.star, "remarks", c == null ? null : c.content,
                    "coffeeFlagList", flags("coffee", c)));
        }
        String service = "TAKEAWAY".equals(o.category) ? "delivery" : "shop";
        return map("order", map("id", o.id, "shopid", o.shopid, "shopname", shop(o.shopid).name, "category", o.category),
                "orderDetailList", detailList, service + "FlagList", flags(service, storedComment(o, service, null)));
    }

    /**
     * Stores the comments of dataJson on the member's order named by orderid and shopid, in place
     * of any made before; each needs 1 to 5 stars and a type of coffee, shop or delivery.
     */
    private Object commitComment(Member m, Map<String, String> p) {
        Order order = null;
        for (Order o : m.orders) {
            if (String.valueOf(o.id).equals(p.get("orderid")) && String.valueOf(o.shopid).equals(p.get("shopid"))) {
                order = o;
            }
        }
        if (order == null) {
            throw new ApiError(NOT_FOUND, "订单不存在");
        }
        List<Comment> comments = new ArrayList<>();
        try {
            for (JsonElement e : new JsonParser().parse(p.get("dataJson")).getAsJsonArray()) {
                comments.add(gson.fromJson(e, Comment.class));
            }
        } catch (RuntimeException e) {
            throw new ApiError(PARAM_ERROR, "评价内容有误");
        }
        for (Comment c : comments) {
            Double star = number(c.star);
            if (star == null || star < 1 || star > 5 || !Arrays.asList("coffee", "shop", "delivery").contains(c.type)) {
                throw new ApiError(PARAM_ERROR, "请为每一项打分");
            }
        }
        order.comments = comments;
        return "评价成功";
    }

    /**
     * The stored comment of the given type (and, for coffee, of the product), or null.
     */
    private static Comment storedComment(Order o, String type, String relatedid) {
        if (o.comments != null) {
            for (Comment c : o.comments) {
                if (type.equals(c.type) && (relatedid == null || relatedid.equals(c.relatedid))) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * The tags of one kind (coffee, shop, delivery), those in the comment's flagids checked.
     */
    private List<Object> flags(String kind, Comment c) {
        List<String> chosen = c == null || c.flagids == null ? new ArrayList<>() : Arrays.asList(c.flagids.split(","));
        List<Object> list = new ArrayList<>();
        for (Flag f : data.commentFlags.get(kind)) {
            list.add(map("id", f.id, "content", f.content, "checked", chosen.contains(String.valueOf(f.id))));
        }
        return list;
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Address copy(Address a) {
        Address c = new Address();
        c.id = a.id;
        c.address = a.address;
        c.detailaddress = a.detailaddress;
        c.mobile = a.mobile;
        c.username = a.username;
        return c;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Double number(String s) {
        try {
            return empty(s) ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            throw new ApiError(PARAM_ERROR, "参数有误：" + s);
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /**
     * An answer with an error code in place of "0000".
     */
    private static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    // ---------------------------------------------------------------- the data file and the state

    private static class Data {
        Version version;
        List<City> cities;
        Map<String, List<Category>> menus;
        List<Shop> shops;
        List<Banner> banners;
        Discovery discovery;
        List<Member> members;
        int scanShop;
        Map<String, List<Flag>> commentFlags;
    }

    private static class Version {
        String appversion;
        String downloadurl;
        String description;
        int apkSize;
    }

    private static class City {
        String code;
        String name;
    }

    private static class Category {
        String name;
        List<Product> productList;
    }

    /**
     * A product as the menu sends it: cafelarge/cafebean/cafemilk hold the option's extra price,
     * cafehot "0" when hot or iced can be chosen; an empty field means the option is not offered.
     */
    private static class Product {
        int id;
        String name;
        String enname;
        String img;
        double price;
        String cafelarge;
        String cafehot;
        String cafebean;
        String cafemilk;
        String cafedelivery;

        String option(String name) {
            switch (name) {
                case "cafelarge":
                    return cafelarge;
                case "cafehot":
                    return cafehot;
                case "cafebean":
                    return cafebean;
                default:
                    return cafemilk;
            }
        }
    }

    private static class Shop {
        int id;
        String name;
        String citycode;
        String district;
        String address;
        double lat;
        double lng;
        String hours;
        String telephone;
        String img;
        String intro;
        String booking;
        boolean takeout;
        boolean reserved;
        int leastquantity;
        String courier;
        String menu;
        Discount discount;
        List<String> deliveryPoints;
    }

    private static class Discount {
        String name;
        String type;
        double minprice;
        double amount;
    }

    private static class Banner {
        String type;
        Integer shopid;
        String title;
        String imageurl;
        String tourl;
    }

    private static class Discovery {
        List<Banner> banners;
        List<News> news;
    }

    private static class News {
        String title;
        String overview;
        String newspicture;
        String publishtime;
        String tourl;
    }

    private static class Member {
        String phone;
        String nickname;
        String headpic;
        Address address;
        List<BookAddress> addresses;
        List<Coupon> coupons;
        List<Order> orders;
        transient String encode;
    }

    /**
     * An address of the member's address book, as UserAddressBean reads it. status is set for
     * each answer: "Y" within DELIVERY_RANGE of the shop asked about, else "N".
     */
    private static class BookAddress {
        int id;
        String addressname;
        String address;
        String detailaddress;
        double latitude;
        double longitude;
        String username;
        String sex;
        String mobile;
        String status;
    }

    private static class Address {
        int id;
        String address;
        String detailaddress;
        String mobile;
        String username;
    }

    private static class Coupon {
        int id;
        String cardname;
        String dhname;
        double amount;
        double minprice;
        String begintime;
        String endtime;
        String description;
        boolean used;
    }

    private static class Order {
        transient int id;
        String tradeno;
        int shopid;
        String createtime;
        String category;
        String paymethod;
        String remark;
        int reservedtime;
        int cardid;
        List<LineIn> lines;
        transient Bill bill;
        transient Address address;
        transient String paystatus;
        transient String takekey;
        transient String taketime;
        transient List<Comment> comments;
    }

    /**
     * A comment tag: coffee tags for each product, shop or delivery tags for the service.
     */
    private static class Flag {
        int id;
        String content;
    }

    /**
     * A comment as the app sends it in dataJson: the chosen tag ids joined by commas, the stars,
     * the type (coffee, shop or delivery), the remark and the product's or shop's id.
     */
    private static class Comment {
        String flagids;
        String star;
        String type;
        String content;
        String relatedid;
    }

    /**
     * A line as ordered: product id, quantity and the options chosen ("y"/"n").
     */
    private static class LineIn {
        int productid;
        int quantity;
        Map<String, String> options;
    }

    /**
     * A priced line.
     */
    private static class Line {
        Product product;
        int quantity;
        Map<String, String> flags = new LinkedHashMap<>();
        double unit;
        double total;
        double paid;
        int discountnum;
    }

    private static class Bill {
        List<Line> lines;
        int quantity;
        double total;
        double discount;
        int discountnum;
        Discount offer;
        Coupon coupon;
        double useamount;
        double payfee;
    }
}
