/*
 * Stand-in for the app's backend (http://api.loanapp.example/suibianjie/...), which cannot be had:
 * a small HTTP server on this machine, reached through the JVM's http.proxyHost/http.proxyPort, so
 * the URLs in the app stay as written. It serves every endpoint the app calls (POST forms, JSON
 * answers) from the seed data in stubs/standin/seed.json and what the app sends it: products
 * filtered by the amounts and keyword sent, users with SMS codes (the SMS gateway's stand-in prints
 * each code on the console), tokens, profiles, application records, comments, counters, and the web
 * pages and images the app opens. Settings (system properties): standin.appState ("1" running,
 * "0" under review), standin.reviewVersion (the Android version under review), standin.keys (the
 * app's key table, src/main/res/values/arrays.xml).
 * Start: mvn -q compile exec:java -Dexec.mainClass=standin.StandInServer [-Dstandin.port=8089]
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StandInServer {
    static final String BASE = "http://api.loanapp.example/suibianjie/";
    private static final long CODE_TTL_MS = 5 * 60 * 1000;
    private static final long CODE_INTERVAL_MS = 60 * 1000;
    private static final int COMMENT_PAGE_SIZE = 10;

    private final Gson gson = new Gson();
    private final JsonObject seed;
    private final List<JsonObject> products = new ArrayList<>();
    private final int[] keys;
    private final Random random = new Random();
    private HttpServer server;

    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();       // phone -> code, issued at
    private final Map<Integer, JsonObject> profiles = new ConcurrentHashMap<>(); // loginId -> userInfo
    private final List<Application> applications = Collections.synchronizedList(new ArrayList<Application>());
    private final List<JsonObject> comments = Collections.synchronizedList(new ArrayList<JsonObject>());
    private final Map<String, AtomicInteger> counters = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> searches = new ConcurrentHashMap<>();
    private final List<String> stored = Collections.synchronizedList(new ArrayList<String>());
    private final AtomicInteger nextLoginId = new AtomicInteger(1000);
    private final AtomicInteger featured = new AtomicInteger();

    static class User {
        int loginId;
        String phone;
        String pwd;
        String token;
    }

    static class Application {
        int loginId;
        String phone;
        int productId;
        long time;
        String sum;
    }

    public StandInServer() throws IOException {
        seed = JsonParser.parseReader(new InputStreamReader(
                StandInServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            int id = p.get("id").getAsInt();
            p.addProperty("logoUrl", BASE + "img/product" + id + ".png");
            p.addProperty("fileName", BASE + "img/product" + id + ".png");
            p.addProperty("proUrl", BASE + "page/product/" + id);
            p.addProperty("formUrl", BASE + "page/product/" + id);
            p.addProperty("strategyUrl", BASE + "page/strategy/" + id);
            products.add(p);
        }
        keys = readKeys(System.getProperty("standin.keys", "src/main/res/values/arrays.xml"));
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("applications")) {
            JsonObject a = e.getAsJsonObject();
            Application app = new Application();
            app.phone = a.get("phone").getAsString();
            app.productId = a.get("productId").getAsInt();
            app.sum = a.get("sum").getAsString();
            app.time = now - a.get("minutesAgo").getAsLong() * 60000;
            applications.add(app);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("time", now - c.get("daysAgo").getAsLong() * 86400000L);
            comments.add(c);
        }
    }

    static int[] readKeys(String arraysXml) throws IOException {
        String xml = new String(Files.readAllBytes(Paths.get(arraysXml)), StandardCharsets.UTF_8);
        Matcher array = Pattern.compile("name=\"secret_key\">(.*?)</string-array>", Pattern.DOTALL).matcher(xml);
        if (!array.find()) {
            throw new IOException("no secret_key array in " + arraysXml);
        }
        List<Integer> values = new ArrayList<>();
        Matcher item = Pattern.compile("<item>(\\d+)</item>").matcher(array.group(1));
        while (item.find()) {
            values.add(Integer.parseInt(item.group(1)));
        }
        int[] result = new int[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }

    /** Starts on the port (0: a free one) of 127.0.0.1 and answers the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code issued to the phone, as the SMS gateway would deliver it. */
    public String issuedCode(String phone) {
        String[] code = codes.get(phone);
        return code == null ? null : code[0];
    }

    public static void main(String[] args) throws IOException {
        int port = new StandInServer().start(Integer.getInteger("standin.port", 8089));
        System.out.println("stand-in server on 127.0.0.1:" + port
                + " (run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port + ")");
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            int at = path.indexOf("/suibianjie/");
            if (at < 0) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            path = path.substring(at + "/suibianjie/".length());
            Map<String, String> form = parseForm(uri.getRawQuery());
            byte[] body = readAll(ex);
            form.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            if (path.startsWith("img/")) {
                send(ex, 200, "image/png", image(path));
            } else if (path.startsWith("page/")) {
                String html = page(path.substring(5));
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8));
            } else {
                Object answer = api(path, form);
                if (answer == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object api(String path, Map<String, String> f) {
        switch (path) {
            case "index/getIndexInfo.htm": return indexInfo();
            case "index/getUserFireInfo.htm": return userFireInfo();
            case "index/queryProduct.htm": return queryProduct(f.get("product"));
            case "product/getProduct.htm": return productList(f);
            case "product/getProductById.htm": return productById(f.get("productId"));
            case "product/getHotWord.htm": return hotWords();
            case "strateg/getProductSuccess.htm": return successRate();
            case "strateg/getPatformNewAdd.htm": return newPlatforms();
            case "strateg/getStrategInfo.htm": return strategyInfo();
            case "bank/getBankIndex.htm": return bankIndex();
            case "bank/getQueryUrlForCredit.htm": return creditQueries();
            case "login/askSMS2.htm": return askSms(f);
            case "login/doRegisterForNewVersion.htm": return smsLogin(f);
            case "login/doRegister.htm": return register(f);
            case "login/doLogin.htm": return login(f);
            case "userInfo/getUserInfo.htm": return getUserInfo(f.get("loginId"));
            case "userInfo/addUserInfo.htm": return addUserInfo(f.get("user"), f.get("type"));
            case "application/recordApplication.htm": return recordApplication(f.get("loginId"), f.get("productId"));
            case "application/getLatelyRecord.htm": return records(f.get("loginId"));
            case "comment/addComment.htm": return addComment(f);
            case "comment/getCommentListByPage.htm": return commentPage(f.get("productId"), f.get("pageNo"));
            case "tag/getTag.htm": return tags();
            case "message/getMessage.htm": return messages();
            case "message/getVersion.htm": return answer("200").with("version", seed.getAsJsonArray("messages").size());
            case "about/app.htm": return version();
            case "behaviorInfo/addClickNum.htm":
                return count("click:" + f.get("packageName") + ":" + f.get("type"));
            case "behaviorInfo/addInfoNum.htm":
                return count("info:" + f.get("packageName") + ":" + f.get("loginId"));
            case "install/install.htm":
                stored.add("install " + new java.util.TreeMap<>(f));
                return count("install:" + f.get("channelName"));
            case "mobileInfo/addMobileInfo.htm":
                stored.add("mobile " + f.get("info"));
                return count("mobile");
            default: return null;
        }
    }

    /** A JSON answer under construction. */
    static class Answer extends LinkedHashMap<String, Object> {
        Answer with(String key, Object value) {
            put(key, value);
            return this;
        }
    }

    static Answer answer(String code) {
        return new Answer().with("code", code);
    }

    private Answer count(String key) {
        int n = counters.computeIfAbsent(key, k -> new AtomicInteger()).incrementAndGet();
        return answer("200").with("total", n);
    }

    // ---------------------------------------------------------------- products

    private List<JsonObject> live() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : products) {
            if (p.get("delete").getAsInt() == 0) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingInt(p -> p.get("sort").getAsInt()));
        return list;
    }

    private JsonObject product(int id) {
        for (JsonObject p : products) {
            if (p.get("id").getAsInt() == id) {
                return p;
            }
        }
        return null;
    }

    private static int num(String s) {
        return Integer.parseInt(s.trim());
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * minSum and maxSum bound the amount asked for: with both, a product fits when its range meets them;
     * a lone minSum ("2000元以下") keeps those that lend that amount or less, a lone maxSum ("10000元以上")
     * those that lend that amount or more.
     */
    private Object productList(Map<String, String> f) {
        String min = f.get("minSum");
        String max = f.get("maxSum");
        String keyword = f.get("keyword");
        if (!blank(keyword)) {
            searches.computeIfAbsent(keyword.trim(), k -> new AtomicInteger()).incrementAndGet();
        }
        List<JsonObject> list = new ArrayList<>();
        try {
            for (JsonObject p : live()) {
                int lends = p.get("minLimit").getAsInt(), upTo = p.get("maxLimit").getAsInt();
                if (!blank(min) && !blank(max)) {
                    if (upTo < num(min) || lends > num(max)) continue;
                } else if (!blank(min)) {
                    if (lends > num(min)) continue;
                } else if (!blank(max)) {
                    if (upTo < num(max)) continue;
                }
                if (!blank(keyword) && !matches(p, keyword.trim())) continue;
                list.add(p);
            }
        } catch (NumberFormatException e) {
            return answer("2");
        }
        return answer("200").with("formUrl", BASE + "page/products").with("proList", list);
    }

    private static boolean matches(JsonObject p, String keyword) {
        for (String field : new String[]{"firmName", "proName", "proDesc", "types"}) {
            if (p.get(field).getAsString().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private Object productById(String id) {
        try {
            JsonObject p = product(num(id));
            return p == null ? answer("3") : answer("200").with("product", p);
        } catch (NumberFormatException e) {
            return answer("2");
        }
    }

    /** The seed's hot words, the most searched first. */
    private Object hotWords() {
        List<String> words = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("hotWords")) {
            words.add(e.getAsString());
        }
        words.sort(Comparator.comparingInt(w -> -searches.getOrDefault(w, new AtomicInteger()).get()));
        return answer("200").with("hotWord", words);
    }

    /** The precise recommendation: products whose amount, age, job, credit status, aptitudes, speed and term fit. */
    private Object queryProduct(String json) {
        JsonObject q;
        try {
            q = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return answer("2");
        }
        int limit = q.has("limit") ? q.get("limit").getAsInt() : 0;
        int age = q.has("age") ? q.get("age").getAsInt() : 0;
        String job = q.has("job") ? q.get("job").getAsString() : "";
        String credit = q.has("creditStatus") ? q.get("creditStatus").getAsString() : "";
        List<String> mine = q.has("personal") && !q.get("personal").getAsString().isEmpty()
                ? Arrays.asList(q.get("personal").getAsString().split(",")) : Collections.<String>emptyList();
        int fastest = index(q, "fastLoanTime", seed.getAsJsonArray("fastestHours").size());
        int term = index(q, "deadline", seed.getAsJsonArray("termMonths").size());
        int maxHours = seed.getAsJsonArray("fastestHours").get(fastest).getAsInt();
        JsonArray months = seed.getAsJsonArray("termMonths").get(term).getAsJsonArray();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : live()) {
            if (limit < p.get("minLimit").getAsInt() || limit > p.get("maxLimit").getAsInt()) continue;
            if (age < p.get("minAge").getAsInt() || age > p.get("maxAge").getAsInt()) continue;
            if (!accepts(p, "job", job) || !accepts(p, "credit", credit)) continue;
            String needs = p.get("personal").getAsString();
            if (!needs.isEmpty() && !mine.containsAll(Arrays.asList(needs.split(",")))) continue;
            if (maxHours > 0 && hours(p) > maxHours) continue;
            if (!termFits(p, months.get(0).getAsInt(), months.get(1).getAsInt())) continue;
            list.add(p);
        }
        return answer("200").with("formUrl", BASE + "page/products").with("proList", list);
    }

    /** An empty value (nothing chosen) fits any product; another must be in the product's comma list. */
    private static boolean accepts(JsonObject p, String field, String value) {
        return value.isEmpty() || Arrays.asList(p.get(field).getAsString().split(",")).contains(value);
    }

    private static int index(JsonObject q, String key, int size) {
        try {
            int i = Integer.parseInt(q.get(key).getAsString());
            return i >= 0 && i < size ? i : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double hours(JsonObject p) {
        double t = p.get("fastLoanTime").getAsInt();
        switch (p.get("loanTimeUnit").getAsString()) {
            case "分钟": return t / 60;
            case "天": return t * 24;
            default: return t;
        }
    }

    /** Terms in days ("日" products) count as months of 30 days. */
    private static boolean termFits(JsonObject p, int fromMonths, int toMonths) {
        double scale = "日".equals(p.get("unit").getAsString()) ? 1 / 30.0 : 1;
        double min = p.get("minDeadline").getAsInt() * scale;
        double max = Math.max(min, p.get("maxDeadline").getAsInt() * scale);
        return max >= fromMonths && min <= toMonths;
    }

    private Object successRate() {
        List<JsonObject> list = live();
        list.sort(Comparator.comparingInt(p -> -p.get("successNum2").getAsInt()));
        return answer("200").with("productList", list.subList(0, Math.min(5, list.size())));
    }

    /** Platforms added in the last week, newest first, and the recommended ones ("top"). */
    private Object newPlatforms() {
        List<JsonObject> added = new ArrayList<>();
        List<JsonObject> recommended = new ArrayList<>();
        for (JsonObject p : live()) {
            if (p.get("addedDaysAgo").getAsInt() <= 7) added.add(p);
            if ("1".equals(p.get("top").getAsString())) recommended.add(p);
        }
        added.sort(Comparator.comparingInt(p -> p.get("addedDaysAgo").getAsInt()));
        return answer("200").with("productList", added).with("recomProList", recommended);
    }

    // ---------------------------------------------------------------- home, cards, strategies

    private List<Map<String, String>> banners() {
        List<Map<String, String>> list = new ArrayList<>();
        int i = 0;
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            Map<String, String> b = new LinkedHashMap<>();
            b.put("imgUrl", BASE + "img/banner" + (++i) + ".png");
            b.put("bournUrl", BASE + "page/" + e.getAsJsonObject().get("target").getAsString());
            list.add(b);
        }
        return list;
    }

    private List<Map<String, Object>> cards() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            int id = c.get("id").getAsInt();
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("id", id);
            card.put("bankName", c.get("bankName").getAsString());
            card.put("cardName", c.get("cardName").getAsString());
            card.put("iconUrl", BASE + "img/card" + id + ".png");
            card.put("logoName", "card" + id);
            card.put("applicationUrl", BASE + "page/card/" + id);
            card.put("queryUrl", BASE + "page/cardquery/" + id);
            card.put("successNum2", c.get("successNum2").getAsInt());
            card.put("agent", "direct");
            card.put("delete", 0);
            list.add(card);
        }
        return list;
    }

    private Object indexInfo() {
        List<JsonObject> recommended = new ArrayList<>();
        for (JsonObject p : live()) {
            if ("1".equals(p.get("top").getAsString())) recommended.add(p);
        }
        List<Map<String, Object>> cards = cards();
        cards.sort(Comparator.comparingInt(c -> -(Integer) c.get("successNum2")));
        return answer("200").with("imgList", banners()).with("productList", recommended)
                .with("creditList", cards.subList(0, 4)).with("strategyUrl", BASE + "page/strategies");
    }

    /** Today's applications, newest first, as the home page's scrolling news. */
    private Object userFireInfo() {
        List<Application> today = new ArrayList<>();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        String day = dayFormat.format(new Date());
        synchronized (applications) {
            for (Application a : applications) {
                if (dayFormat.format(new Date(a.time)).equals(day)) today.add(a);
            }
        }
        today.sort(Comparator.comparingLong(a -> -a.time));
        List<String> news = new ArrayList<>();
        for (Application a : today) {
            JsonObject p = product(a.productId);
            news.add(mask(a.phone) + " 成功申请" + p.get("firmName").getAsString() + "-" + p.get("proName").getAsString()
                    + (a.sum == null ? "" : " " + a.sum + "元"));
        }
        return answer("200").with("fireList", news);
    }

    private Object bankIndex() {
        List<Map<String, Object>> banks = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("banks")) {
            JsonObject b = e.getAsJsonObject();
            int id = b.get("id").getAsInt();
            Map<String, Object> bank = new LinkedHashMap<>();
            bank.put("id", id);
            bank.put("bankName", b.get("bankName").getAsString());
            bank.put("logoUrl", BASE + "img/bank" + id + ".png");
            bank.put("logoName", "bank" + id);
            bank.put("bankUrl", BASE + "page/bank/" + id);
            bank.put("sort", b.get("sort").getAsInt());
            bank.put("agent", "direct");
            bank.put("delete", 0);
            banks.add(bank);
        }
        List<Map<String, Object>> cards = cards();
        List<Map<String, Object>> hot = new ArrayList<>(cards);
        hot.sort(Comparator.comparingInt(c -> -(Integer) c.get("successNum2")));
        Map<String, String> middle = new LinkedHashMap<>();
        middle.put("imgUrl", BASE + "img/middle.png");
        middle.put("bournUrl", BASE + "page/banks");
        return answer("200").with("bankList", banks).with("creditList", cards)
                .with("recommdList", hot.subList(0, 4)).with("middleImg", middle).with("allBankUrl", BASE + "page/banks");
    }

    /** The progress query of each bank's cards. */
    private Object creditQueries() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : cards()) {
            Map<String, Object> q = new LinkedHashMap<>();
            for (String k : new String[]{"bankName", "cardName", "iconUrl", "logoName", "queryUrl"}) {
                q.put(k, c.get(k));
            }
            list.add(q);
        }
        return answer("200").with("creditList", list);
    }

    private JsonObject article(int i) {
        JsonArray articles = seed.getAsJsonArray("articles");
        JsonObject a = articles.get(Math.floorMod(i, articles.size())).getAsJsonObject();
        JsonObject out = a.deepCopy();
        int id = a.get("id").getAsInt();
        out.addProperty("articleUrl", BASE + "page/article/" + id);
        out.addProperty("logoUrl", BASE + "img/article" + id + ".png");
        out.addProperty("logoName", "article" + id);
        out.addProperty("artTime", "2026-12-0" + id);
        out.addProperty("articleTime", "2026-12-0" + id);
        out.addProperty("viewNum", a.get("viewNum").getAsInt() + counters.getOrDefault("article:" + id, new AtomicInteger()).get());
        return out;
    }

    /** The strategy page; its featured article changes on each request ("换一换"). */
    private Object strategyInfo() {
        List<Map<String, Object>> platforms = new ArrayList<>();
        for (JsonObject p : live()) {
            Map<String, Object> s = new LinkedHashMap<>();
            for (String k : new String[]{"fileName", "firmName", "logoUrl", "proName", "strategyUrl"}) {
                s.put(k, p.get(k).getAsString());
            }
            platforms.add(s);
        }
        List<Map<String, Object>> qq = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("qqCust")) {
            JsonObject c = e.getAsJsonObject();
            Map<String, Object> q = new LinkedHashMap<>();
            q.put("id", c.get("id").getAsInt());
            q.put("qqNickName", c.get("qqNickName").getAsString());
            q.put("qqCode", c.get("qqCode").getAsString());
            q.put("imgurl", BASE + "img/qq" + c.get("id").getAsInt() + ".png");
            qq.add(q);
        }
        return answer("200").with("imgList", banners()).with("totalStrategyUrl", BASE + "page/strategies")
                .with("strategList", article(featured.getAndIncrement())).with("qqCustList", qq)
                .with("productList", platforms);
    }

    // ---------------------------------------------------------------- accounts

    private static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    /** The sign the app builds: MD5 of the phone's last and first four digits and the key, in an order set by the key. */
    private boolean signed(String phone, String pTag, String iTag) {
        try {
            int key = keys[Integer.parseInt(iTag)];
            String first = phone.substring(0, 4);
            String last = phone.substring(7, 11);
            return md5(key % 2 == 0 ? last + first + key : first + last + key).equals(pTag);
        } catch (RuntimeException e) {
            return false;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Issues a code. type "1" is for registering (refused with 3 when the phone has an account),
     * "3" for a password reset (refused with 4 when it has none), "2" for a login or a check.
     * A wrong sign answers 5, a second request within a minute 6.
     */
    private Object askSms(Map<String, String> f) {
        String phone = f.get("phone");
        if (blank(phone) || phone.length() != 11 || !signed(phone, f.get("pTag"), f.get("iTag"))) {
            return answer("5").with("msg", "请求校验失败,请稍后重试");
        }
        String type = String.valueOf(f.get("type"));
        if ("1".equals(type) && users.containsKey(phone)) {
            return answer("3").with("msg", "该号码已被注册过");
        }
        if ("3".equals(type) && !users.containsKey(phone)) {
            return answer("4").with("msg", "该号码尚未注册");
        }
        String[] last = codes.get(phone);
        long now = System.currentTimeMillis();
        if (last != null && now - Long.parseLong(last[1]) < CODE_INTERVAL_MS) {
            return answer("6").with("msg", "获取验证码太过频繁,请稍后再试");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{code, String.valueOf(now)});
        System.out.println("[SMS stand-in] code for " + phone + ": " + code);
        return answer("200").with("msg", "验证码已发送");
    }

    /** "200" when the code is the one issued, "5" when it has expired, "6" when it is wrong or none was issued. */
    private String checkCode(String phone, String code) {
        String[] issued = phone == null ? null : codes.get(phone);
        if (issued == null || blank(code) || !issued[0].equals(code.trim())) {
            return "6";
        }
        if (System.currentTimeMillis() - Long.parseLong(issued[1]) > CODE_TTL_MS) {
            return "5";
        }
        return "200";
    }

    private User account(String phone) {
        return users.computeIfAbsent(phone, p -> {
            User u = new User();
            u.loginId = nextLoginId.incrementAndGet();
            u.phone = p;
            return u;
        });
    }

    private static Answer loginAnswer(User u) {
        u.token = UUID.randomUUID().toString();
        return answer("200").with("loginId", u.loginId).with("phone", u.phone).with("token", u.token);
    }

    /** SMS login, which opens an account on a first login; a wrong code answers 4. */
    private Object smsLogin(Map<String, String> f) {
        String phone = f.get("phone");
        if (blank(phone) || phone.length() != 11 || blank(f.get("code"))) {
            return answer("2");
        }
        if (!"200".equals(checkCode(phone, f.get("code")))) {
            return answer("4");
        }
        codes.remove(phone);
        return loginAnswer(account(phone));
    }

    /**
     * type "2" checks a code (200, 5 expired, 6 wrong); "1" registers with a password
     * (7 when the phone has an account); "3" resets the password (3 when it has none, 4 for a bad phone).
     */
    private Object register(Map<String, String> f) {
        String phone = f.get("phone");
        String type = String.valueOf(f.get("type"));
        String check = checkCode(phone, f.get("code"));
        if ("2".equals(type)) {
            return answer(check);
        }
        if (blank(phone) || phone.length() != 11) {
            return answer("4");
        }
        if ("3".equals(type) && !users.containsKey(phone)) {
            return answer("3");
        }
        if (!"200".equals(check)) {
            return answer(check);
        }
        if ("1".equals(type) && users.containsKey(phone)) {
            return answer("7");
        }
        if (!"1".equals(type) && !"3".equals(type) || blank(f.get("pwd"))) {
            return answer("8");
        }
        codes.remove(phone);
        User u = account(phone);
        u.pwd = f.get("pwd");
        u.token = UUID.randomUUID().toString();
        return answer("200").with("token", u.token);
    }

    /** By token (1 when it is not valid) or by phone and password (3 no such user, 4 wrong password). */
    private Object login(Map<String, String> f) {
        if (f.containsKey("token")) {
            for (User u : users.values()) {
                if (u.token != null && u.token.equals(f.get("token"))) {
                    return loginAnswer(u);
                }
            }
            return answer("1");
        }
        User u = f.get("phone") == null ? null : users.get(f.get("phone"));
        if (u == null) {
            return answer("3");
        }
        if (u.pwd == null || !u.pwd.equals(f.get("pwd"))) {
            return answer("4");
        }
        return loginAnswer(u);
    }

    private User byLoginId(String loginId) {
        for (User u : users.values()) {
            if (String.valueOf(u.loginId).equals(loginId)) {
                return u;
            }
        }
        return null;
    }

    /** 200 with the profile, 3 when the user has none yet, 2 for an unknown user. */
    private Object getUserInfo(String loginId) {
        User u = byLoginId(loginId);
        if (u == null) {
            return answer("2").with("msg", "用户不存在");
        }
        JsonObject info = profiles.get(u.loginId);
        return info == null ? answer("3").with("msg", "尚未填写资料") : answer("200").with("msg", "").with("userInfo", info);
    }

    /** type "0" creates the profile, "1" modifies it; 2 for a bad request, 3 when it exists already, 4 when there is none to modify. */
    private Object addUserInfo(String json, String type) {
        JsonObject info;
        try {
            info = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return answer("2");
        }
        User u = info.has("loginId") ? byLoginId(info.get("loginId").getAsString()) : null;
        if (u == null || !"0".equals(type) && !"1".equals(type)) {
            return answer("2");
        }
        if ("0".equals(type) && profiles.containsKey(u.loginId)) {
            return answer("3");
        }
        if ("1".equals(type) && !profiles.containsKey(u.loginId)) {
            return answer("4");
        }
        info.addProperty("id", u.loginId);
        profiles.put(u.loginId, info);
        return answer("200");
    }

    private Object recordApplication(String loginId, String productId) {
        User u = byLoginId(loginId);
        JsonObject p;
        try {
            p = product(num(productId));
        } catch (RuntimeException e) {
            p = null;
        }
        if (u == null || p == null) {
            return answer("2");
        }
        Application a = new Application();
        a.loginId = u.loginId;
        a.phone = u.phone;
        a.productId = p.get("id").getAsInt();
        a.time = System.currentTimeMillis();
        applications.add(a);
        return answer("200");
    }

    /** The user's applications, newest first. */
    private Object records(String loginId) {
        User u = byLoginId(loginId);
        List<Map<String, Object>> list = new ArrayList<>();
        if (u != null) {
            List<Application> mine = new ArrayList<>();
            synchronized (applications) {
                for (Application a : applications) {
                    if (a.loginId == u.loginId) mine.add(a);
                }
            }
            mine.sort(Comparator.comparingLong(a -> -a.time));
            for (Application a : mine) {
                JsonObject p = product(a.productId);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("loginId", a.loginId);
                r.put("productId", a.productId);
                r.put("firmName", p.get("firmName").getAsString());
                r.put("proName", p.get("proName").getAsString());
                r.put("fileName", p.get("fileName").getAsString());
                r.put("applicationTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(a.time)));
                r.put("time", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(a.time)));
                list.add(r);
            }
        }
        return answer("200").with("recordList", list);
    }

    // ---------------------------------------------------------------- comments, tags, messages, version

    /** A comment signed like the SMS request, with or without text; 2 for a bad request, 5 for a bad sign. */
    private Object addComment(Map<String, String> f) {
        JsonObject c;
        try {
            c = JsonParser.parseString(f.get("comment")).getAsJsonObject();
        } catch (RuntimeException e) {
            return answer("2");
        }
        String phone = c.has("loginPhone") ? c.get("loginPhone").getAsString() : "";
        if (!signed(phone, f.get("pTag"), f.get("iTag"))) {
            return answer("5");
        }
        if (!c.has("productId") || product(c.get("productId").getAsInt()) == null) {
            return answer("2");
        }
        c.addProperty("time", System.currentTimeMillis());
        comments.add(c);
        return answer("200");
    }

    private static double stars(JsonObject c) {
        return (c.get("productStart").getAsInt() + c.get("rateStart").getAsInt()
                + c.get("flowPathStart").getAsInt() + c.get("loanTimeStart").getAsInt()) / 4.0;
    }

    /** A product's comments, newest first, ten a page, with the good (4 stars and more), middle (3) and bad counts. */
    private Object commentPage(String productId, String pageNo) {
        int id;
        int page;
        try {
            id = num(productId);
            page = Math.max(1, num(pageNo));
        } catch (RuntimeException e) {
            return answer("2");
        }
        List<JsonObject> all = new ArrayList<>();
        synchronized (comments) {
            for (JsonObject c : comments) {
                if (c.get("productId").getAsInt() == id) all.add(c);
            }
        }
        all.sort(Comparator.comparingLong(c -> -c.get("time").getAsLong()));
        int good = 0, middle = 0, bad = 0;
        for (JsonObject c : all) {
            double s = stars(c);
            if (s >= 4) good++;
            else if (s >= 3) middle++;
            else bad++;
        }
        Map<Integer, String> tagTexts = new HashMap<>();
        for (JsonElement e : seed.getAsJsonArray("tags")) {
            tagTexts.put(e.getAsJsonObject().get("tagId").getAsInt(), e.getAsJsonObject().get("tagText").getAsString());
        }
        List<Map<String, Object>> list = new ArrayList<>();
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        for (JsonObject c : all.subList(Math.min(all.size(), (page - 1) * COMMENT_PAGE_SIZE),
                Math.min(all.size(), page * COMMENT_PAGE_SIZE))) {
            List<String> texts = new ArrayList<>();
            String tags = c.has("tag") ? c.get("tag").getAsString() : "";
            for (String t : tags.split(",")) {
                try {
                    if (tagTexts.containsKey(Integer.parseInt(t.trim()))) texts.add(tagTexts.get(Integer.parseInt(t.trim())));
                } catch (NumberFormatException ignored) {
                }
            }
            String phone = c.get("loginPhone").getAsString();
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("loginPhone", mask(phone));
            out.put("comTime", time.format(new Date(c.get("time").getAsLong())));
            out.put("rateStart", (int) Math.round(stars(c)));
            out.put("commentText", c.has("commentText") ? c.get("commentText").getAsString() : "");
            out.put("tag", String.join(",", texts));
            out.put("appTime", appliedAt(phone, id, c.get("time").getAsLong()));
            out.put("applicationSum", c.has("applicationSum") ? c.get("applicationSum").getAsString() : "");
            list.add(out);
        }
        return answer("200").with("good", good).with("middle", middle).with("bad", bad).with("commentList", list);
    }

    /** The day the commenter applied for the product, or the comment's day when no application is known. */
    private String appliedAt(String phone, int productId, long fallback) {
        long when = fallback;
        synchronized (applications) {
            for (Application a : applications) {
                if (phone.equals(a.phone) && a.productId == productId && a.time < when) when = a.time;
            }
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(when));
    }

    private Object tags() {
        List<Map<String, Object>> list = new ArrayList<>();
        int i = 0;
        for (JsonElement e : seed.getAsJsonArray("tags")) {
            JsonObject t = e.getAsJsonObject();
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("id", ++i);
            tag.put("tagId", t.get("tagId").getAsInt());
            tag.put("tagText", t.get("tagText").getAsString());
            tag.put("type", t.get("type").getAsString());
            list.add(tag);
        }
        return answer("200").with("commentTag", list);
    }

    private Object messages() {
        List<JsonObject> list = new ArrayList<>();
        int i = 0;
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("imgName", BASE + "img/message" + (++i) + ".png");
            list.add(m);
        }
        Collections.reverse(list);
        return answer("200").with("message", list);
    }

    private Object version() {
        return answer("200").with("appState", System.getProperty("standin.appState", "1"))
                .with("appVersionForAndroid", System.getProperty("standin.reviewVersion", "2.8.5"))
                .with("appVersionForIos", "2.8.0").with("downLoadUrl", BASE + "page/download")
                .with("otherUrl", BASE + "img/wechat.png").with("total", "");
    }

    // ---------------------------------------------------------------- pages and images

    /** A plain page for each URL the app opens; the first span holds the title. */
    private String page(String path) {
        String[] parts = path.split("/");
        String title;
        String text;
        int id = -1;
        try {
            if (parts.length > 1) id = Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            return null;
        }
        switch (parts[0]) {
            case "product": {
                JsonObject p = product(id);
                if (p == null) return null;
                title = p.get("firmName").getAsString() + "-" + p.get("proName").getAsString();
                text = p.get("proDesc").getAsString() + "。额度" + p.get("minLimit").getAsInt() + "-" + p.get("maxLimit").getAsInt() + "元";
                break;
            }
            case "strategy": {
                JsonObject p = product(id);
                if (p == null) return null;
                title = p.get("firmName").getAsString() + "攻略";
                text = p.get("applyCondition").getAsString();
                break;
            }
            case "article": {
                JsonObject a = null;
                for (JsonElement e : seed.getAsJsonArray("articles")) {
                    if (e.getAsJsonObject().get("id").getAsInt() == id) a = e.getAsJsonObject();
                }
                if (a == null) return null;
                counters.computeIfAbsent("article:" + id, k -> new AtomicInteger()).incrementAndGet();
                title = a.get("articleName").getAsString();
                text = a.get("articleContent").getAsString();
                break;
            }
            case "card":
            case "cardquery": {
                Map<String, Object> card = null;
                for (Map<String, Object> c : cards()) {
                    if ((Integer) c.get("id") == id) card = c;
                }
                if (card == null) return null;
                title = card.get("cardName") + ("card".equals(parts[0]) ? "申请" : "进度查询");
                text = card.get("bankName") + " " + card.get("cardName");
                break;
            }
            case "bank":
                title = "银行" + id;
                text = "";
                for (JsonElement e : seed.getAsJsonArray("banks")) {
                    if (e.getAsJsonObject().get("id").getAsInt() == id) title = e.getAsJsonObject().get("bankName").getAsString();
                }
                text = title + "信用卡";
                break;
            case "strategies": {
                title = "贷款攻略";
                StringBuilder sb = new StringBuilder();
                for (JsonElement e : seed.getAsJsonArray("articles")) {
                    JsonObject a = e.getAsJsonObject();
                    sb.append("<a href=\"").append(BASE).append("page/article/").append(a.get("id").getAsInt()).append("\">")
                            .append(a.get("articleName").getAsString()).append("</a><br>");
                }
                text = sb.toString();
                break;
            }
            case "banks":
                title = "全部银行";
                text = seed.getAsJsonArray("banks").size() + "家银行";
                break;
            case "products":
                title = "全部产品";
                text = live().size() + "款产品";
                break;
            case "download":
                title = "下载";
                text = "随便借 " + System.getProperty("standin.reviewVersion", "2.8.5");
                break;
            default:
                return null;
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><span>" + title
                + "</span><p>" + text + "</p></body></html>";
    }

    /** A small solid square, its colour taken from the name, so that different things look different. */
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.85f);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- http

    private static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = ex.getRequestBody().read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
