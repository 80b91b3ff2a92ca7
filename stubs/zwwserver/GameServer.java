/*
 * Answers the app's JSON API under /zww/ and, on the same loopback port, acts as a path-style OSS
 * bucket, keeping everything in memory so that all of it is gone once the process ends. Unlike
 * OSS, it checks no request signature: an upload is stored under its key whatever its
 * Authorization header says.
 */
package zwwserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in for the game's server: a small HTTP server (JDK HttpServer + Gson) keeping users, rooms,
 * prizes, bills, coupon and invite codes and red packets in memory. It answers every path under
 * /zww/ with the JSON the app's beans read, takes the OSS avatar uploads (PUT /bucket/key) on the
 * same port and, as the bucket's public host, answers GET /bucket/key with the stored objects: the
 * uploads and a plain picture for each picture its seed data names. The public fields and methods
 * are the state API for tests.
 */
public class GameServer {

    /** A claw machine; the claw and the doll sit on a 10 x 10 grid. */
    public static class Room {
        public String id, prizeId, prizeName, instroduce, redPacketStatus, push1, push2;
        public int cost, prizeValue, dollX, dollY, clawX, clawY;
        /** Player at the machine, null when it is free. */
        public String currentPlayer;
        /** Waiting user ids, head first. */
        public final List<String> queue = new ArrayList<>();
        /** userId -> time entered, for everyone watching the room. */
        public final Map<String, String> audience = new LinkedHashMap<>();
        /** Recent catches, newest first: userId, userName, prizeTime. */
        public final List<Map<String, Object>> catches = new ArrayList<>();
        String offeredTo;
        long offeredAt;

        public String machineStatus() {
            return currentPlayer == null ? "1" : "0";
        }
    }

    public static class User {
        public String id, unionId, openId, name, iconUrl, inviteCode, invitedBy;
        public int balance, experience, redPacketValue, logins;
        public final Set<String> usedCoupons = new HashSet<>();
        public final List<Award> prizes = new ArrayList<>();
        public final List<Map<String, Object>> bills = new ArrayList<>();

        public int level() {
            return experience / 100;
        }
    }

    /** One won doll. Status: 1 stored, 2 waiting to post, 3 posted, 4 received, 5 exchanged. */
    public static class Award {
        public String awardId, prizeId, prizeName, prizeNumber, prizeTime, prizeStatus = "1";
        public int value;
        public String consignee, telephone, address, message, courier, courierNumber;
    }

    public final List<Room> rooms = new ArrayList<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Coupon code -> gold; each user can use a code once. */
    public final Map<String, Integer> coupons = new LinkedHashMap<>();
    /** OSS objects by object key (e.g. "userAvatar/" + md5 of the user id + ".jpg"): seeded pictures and uploads. */
    public final Map<String, byte[]> ossObjects = new LinkedHashMap<>();
    /** Request bodies received per path (path without "/zww/", e.g. "operate/direction"; an object key for a picture). */
    public final Map<String, List<String>> requests = new LinkedHashMap<>();
    public String versionNumber = "1.0.0", versionCheck = "1", versionDesc = "1.新增红包玩法\n2.优化直播画面";
    public String[] bannerUrls = {"http://www.toyapp.example/activity/1", "http://www.toyapp.example/activity/2"};
    public String[] bannerTitles = {"新人福利", "邀请有礼"};
    public int newUserBalance = 100, inviteReward = 50, redPacketGold = 20;
    /** How long the head of a queue may take to start once the machine is free for them. */
    public long offerMillis = 30000;

    private static final int[][] PACKAGES = {{60, 0, 6}, {300, 0, 30}, {980, 200, 98}, {2980, 1000, 298},
            {6980, 3000, 698}, {49999, 50000, 4999}};
    private final Gson gson = new Gson();
    private final HttpServer server;
    private int nextUser = 10001, nextAward = 1001, nextBill = 1;

    private GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        seed();
    }

    public static GameServer start(int port) {
        try {
            GameServer s = new GameServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) {
        GameServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("game server stand-in: " + s.apiUrl() + "  oss endpoint: " + s.ossEndpoint()
                + "  media: " + s.ossEndpoint() + "/zwwoss01/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Value for the zww.server property. */
    public String apiUrl() {
        return "http://127.0.0.1:" + port() + "/zww";
    }

    /** Value for the oss.endpoint property. */
    public String ossEndpoint() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Room room(String id) {
        for (Room r : rooms) {
            if (r.id.equals(id)) return r;
        }
        return null;
    }

    public synchronized User user(String id) {
        return id == null ? null : users.get(id);
    }

    public synchronized void setBalance(String userId, int gold) {
        users.get(userId).balance = gold;
    }

    public synchronized int count(String path) {
        List<String> l = requests.get(path);
        return l == null ? 0 : l.size();
    }

    /** Requests received on all paths. */
    public synchronized int total() {
        int n = 0;
        for (List<String> l : requests.values()) {
            n += l.size();
        }
        return n;
    }

    private void seed() {
        addRoom("1", "P01", "小熊公仔", 20, 60, "1", 4, 5);
        addRoom("2", "P02", "兔子抱枕", 30, 90, "0", 6, 3);
        addRoom("3", "P03", "小黄鸭", 10, 30, "0", 2, 7);
        coupons.put("WAWA100", 100);
        coupons.put("WAWA50", 50);
        User a = newUser("seed-union-1", "seed-open-1", "抓娃娃达人", null);
        User b = newUser("seed-union-2", "seed-open-2", "小兔子", null);
        a.experience = 260;
        b.experience = 40;
        addCatch(rooms.get(0), a, "2018-01-06 20:15:32");
        addCatch(rooms.get(1), a, "2018-01-07 12:40:05").prizeStatus = "3";
        a.prizes.get(0).courier = "顺丰速运";
        a.prizes.get(0).courierNumber = "SF1000200030";
        addCatch(rooms.get(2), b, "2018-01-08 09:05:47").prizeStatus = "5";
        for (User x : users.values()) picture("userAvatar/" + md5(x.id) + ".jpg");
        for (int i = 1; i <= bannerUrls.length; i++) picture("banner/banner/" + i + ".png");
        for (Room x : rooms) {
            for (String key : new String[]{"room/" + x.id, "room/" + x.prizeId, "prizeDetails/" + x.prizeId, "prizeThumbnail/" + x.prizeId}) {
                picture(key + ".png");
            }
        }
    }

    /** A plain PNG picture of one solid colour, a new hue for each one stored. */
    private void picture(String key) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(ossObjects.size() * 0.13f, 0.6f, 0.9f);
        for (int i = 0; i < 64 * 64; i++) img.setRGB(i % 64, i / 64, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ossObjects.put(key, out.toByteArray());
    }

    private void addRoom(String id, String prizeId, String prizeName, int cost, int value, String red, int x, int y) {
        Room r = new Room();
        r.id = id;
        r.prizeId = prizeId;
        r.prizeName = prizeName;
        r.instroduce = prizeName + "，柔软可爱，抓中后可邮寄到家或兑换金币";
        r.cost = cost;
        r.prizeValue = value;
        r.redPacketStatus = red;
        r.dollX = x;
        r.dollY = y;
        r.push1 = "http://live.example/live/room" + id + "a.flv?auth=standin";
        r.push2 = "http://live.example/live/room" + id + "b.flv?auth=standin";
        rooms.add(r);
    }

    private User newUser(String unionId, String openId, String name, String iconUrl) {
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.unionId = unionId;
        u.openId = openId;
        u.name = name;
        u.iconUrl = iconUrl;
        u.inviteCode = "ZW" + u.id;
        u.balance = newUserBalance;
        users.put(u.id, u);
        bill(u, "+" + newUserBalance, "新人红包", "1", "6");
        return u;
    }

    private Award addCatch(Room r, User u, String time) {
        Award a = new Award();
        a.awardId = String.valueOf(nextAward++);
        a.prizeId = r.prizeId;
        a.prizeName = r.prizeName;
        a.prizeNumber = r.prizeId + "-" + a.awardId;
        a.prizeTime = time;
        a.value = r.prizeValue;
        u.prizes.add(0, a);
        r.catches.add(0, map("userId", u.id, "userName", u.name, "prizeTime", time));
        return a;
    }

    private Map<String, Object> bill(User u, String amt, String explain, String status, String kind) {
        Map<String, Object> b = map("billAmt", amt, "billTime", now().substring(0, 16), "billExplain", explain,
                "billNumber", "ZW" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextBill++),
                "billStatus", status, "billKind", kind);
        u.bills.add(0, b);
        return b;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        String key = path.substring(path.indexOf('/', 1) + 1);
        String type = "application/json;charset=UTF-8";
        Object answer = null;
        int code = 200;
        byte[] out = null;
        synchronized (this) {
            if (path.startsWith("/zww/")) {
                String p = path.substring(5);
                String text = new String(body, StandardCharsets.UTF_8);
                requests.computeIfAbsent(p, k -> new ArrayList<>()).add(text);
                JsonObject req = new JsonObject();
                try {
                    JsonElement e = new JsonParser().parse(text);
                    if (e.isJsonObject()) req = e.getAsJsonObject();
                } catch (RuntimeException ignored) {
                    // an empty or unreadable body reads as no fields
                }
                answer = route(p, req);
                if (answer == null) {
                    code = 404;
                    answer = env(404, "no such path: " + p, null);
                }
            } else if ("PUT".equals(ex.getRequestMethod()) && path.indexOf('/', 1) > 0) {
                // OSS path-style upload: /<bucket>/<objectKey>. HttpServer sends the header names as
                // "Etag" and "X-oss-request-id", which the SDK does not match, so its result carries
                // no ETag or request id; the upload itself succeeds.
                ossObjects.put(key, body);
                // For a simple upload, OSS gives the MD5 of the body as the ETag. Here the ETag is
                // the hex of Arrays.hashCode, so a client that compares it with the body's MD5
                // finds no match.
                ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(body)).toUpperCase() + "\"");
                ex.getResponseHeaders().set("x-oss-request-id", "standin-" + System.nanoTime());
                ex.sendResponseHeaders(200, -1);
                ex.close();
                return;
            } else if ("GET".equals(ex.getRequestMethod()) && ossObjects.containsKey(key)) {
                // The bucket's public host, path-style: /<bucket>/<objectKey>.
                requests.computeIfAbsent(key, k -> new ArrayList<>()).add("");
                out = ossObjects.get(key);
                // OSS answers with the Content-Type stored at upload. Here the type is chosen from
                // the first byte alone, so every object whose first byte is not 0x89 is sent as
                // image/jpeg.
                type = out[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
            } else {
                // A missing object or an unknown path gets this JSON envelope with status 404,
                // where OSS answers a missing key with an XML NoSuchKey error.
                code = 404;
                answer = env(404, "not found", null);
            }
            if (out == null) out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(String p, JsonObject q) {
        User u = user(s(q, "userId"));
        Room r = room(s(q, "roomId"));
        if (r != null) tidy(r);
        switch (p) {
            case "login/login": return login(q);
            case "version/getNumber":
                return env(200, "成功", map("number", versionNumber, "check", versionCheck, "desc", versionDesc));
            case "homePage/show": {
                List<Object> list = new ArrayList<>();
                for (Room x : rooms) {
                    tidy(x);
                    list.add(map("id", x.id, "consume", String.valueOf(x.cost), "instroduce", x.instroduce,
                            "machineStatus", x.machineStatus(), "prizeId", x.prizeId, "prizeName", x.prizeName,
                            "redPacketStatus", x.redPacketStatus, "total", String.valueOf(x.queue.size()),
                            "push1", x.push1, "push2", x.push2));
                }
                return env(200, "成功", list);
            }
            case "personalCenter/banner/modify":
                return env(200, "成功", map("url", bannerUrls, "title", bannerTitles, "sign", "banner"));
            case "rong/user/getToken":
                // RongCloud issues real tokens through its server API. This one is only a fixed
                // prefix plus the user id, which RongCloud's own service would refuse at connect.
                return env(200, "成功", "rong-token-" + s(q, "userId"));
            case "room/prizeList":
                return env(200, "成功", r == null ? Collections.emptyList() : r.catches);
            case "room/playerShow": return playerShow(r);
            case "room/userInfo": {
                List<Object> list = u == null ? new ArrayList<>() : prizes(u);
                return env(200, "成功", map("userId", s(q, "userId"), "userName", u == null ? "" : u.name,
                        "userLevel", u == null ? "0" : String.valueOf(u.level()), "prizeNum", String.valueOf(list.size()),
                        "prizeList", list));
            }
            case "prize/toyDetails": {
                Award a = null;
                for (User x : users.values()) {
                    Award found = award(x, s(q, "awardId"));
                    if (found != null) a = found;
                }
                List<Object> rows = new ArrayList<>();
                if (a != null) {
                    rows.add(map("name", "编号", "key", a.prizeNumber));
                    rows.add(map("name", "可兑换金币数", "key", String.valueOf(a.value)));
                    rows.add(map("name", "状态", "key", a.prizeStatus));
                    if (a.courier != null) {
                        rows.add(map("name", "快递公司", "key", a.courier));
                        rows.add(map("name", "快递单号", "key", a.courierNumber));
                    }
                }
                return env(200, "成功", rows);
            }
            case "personalCenter/show": return u == null ? env(1, "用户不存在", null) : env(200, "成功", userBean(u));
            default:
                break;
        }
        if (u == null) return env(1, "用户不存在", null);
        switch (p) {
            case "personalCenter/rename": {
                String name = s(q, "name");
                if (name == null || name.trim().isEmpty()) return env(1, "昵称不能为空", null);
                u.name = name.trim();
                return env(200, "修改成功", map("sign", "1", "reason", "修改成功"));
            }
            case "personalCenter/inviteCode": return invite(u, s(q, "inviteCode"));
            case "coupons/getCoupons": {
                String c = s(q, "code") == null ? "" : s(q, "code").trim();
                Integer gold = coupons.get(c);
                if (gold == null) return env(200, "成功", map("sign", "0", "reason", "兑换券无效"));
                if (!u.usedCoupons.add(c)) return env(200, "成功", map("sign", "0", "reason", "该兑换券已使用"));
                u.balance += gold;
                bill(u, "+" + gold, "点券兑换" + gold + "金币", "1", "3");
                return env(200, "成功", map("sign", "1", "reason", "兑换成功，获得" + gold + "金币", "value", String.valueOf(gold)));
            }
            case "redPacket/send": return sendRedPacket(u);
            case "prize/prizeList": return env(200, "成功", prizes(u));
            case "prize/exchange": {
                Award a = award(u, s(q, "awardId"));
                if (a == null || !"1".equals(a.prizeStatus)) {
                    return env("200", "成功", map("sign", "1", "reason", "该娃娃不能兑换"));
                }
                a.prizeStatus = "5";
                u.balance += a.value;
                bill(u, "+" + a.value, a.prizeName + "兑换" + a.value + "金币", "1", "2");
                return env("200", "成功", map("sign", "0", "reason", "兑换成功，获得" + a.value + "金币"));
            }
            case "prize/delivery": {
                Award a = award(u, s(q, "awardId"));
                if (a == null || !"1".equals(a.prizeStatus)) {
                    return env("200", "成功", map("sign", "1", "reason", "该娃娃不能发货"));
                }
                a.prizeStatus = "2";
                a.consignee = s(q, "consignee");
                a.telephone = s(q, "telephone");
                a.address = s(q, "address");
                a.message = s(q, "message");
                return env("200", "成功", map("sign", "0", "reason", "申请发货成功，请等待邮寄"));
            }
            case "bill/bill": return env(200, "成功", u.bills);
            case "app/ali/placeOrder":
            case "app/wxPay/placeOrder": return placeOrder(u, p.startsWith("app/ali"), s(q, "rechargPackage"));
            default:
                break;
        }
        if (r == null) return env(1, "房间不存在", null);
        switch (p) {
            case "room/gold":
                r.audience.put(u.id, now());
                return env(200, "成功", map("amt", u.balance, "consume", r.cost, "goid", u.balance >= r.cost,
                        "redPacketValue", u.redPacketValue));
            case "room/quit":
                r.audience.remove(u.id);
                r.queue.remove(u.id);
                if (u.id.equals(r.currentPlayer)) r.currentPlayer = null;
                return env(200, "成功", null);
            case "room/getQueue":
                return r.queue.contains(u.id) ? env(200, "成功", map("waitSign", "1", "waitNum", ahead(r, u)))
                        : env(200, "成功", map("waitSign", "0", "waitNum", ahead(r, u)));
            case "room/check": {
                String n = r.queue.contains(u.id) ? ahead(r, u) : "-1";
                return env(200, "成功", map("number", n, "rtmpPush1", r.push1, "rtmpPush2", r.push2, "prizeName", r.prizeName));
            }
            case "ranks/start": return start(r, u, true);
            case "ranks/keep": return start(r, u, false);
            case "ranks/order":
                if (r.queue.contains(u.id)) return keep("1", "您已在排队中", ahead(r, u));
                if (u.balance < r.cost) return keep("1", "金币不足，请先充值", ahead(r, u));
                r.queue.add(u.id);
                return keep("0", "预约成功", ahead(r, u));
            case "ranks/cancel":
                if (!r.queue.remove(u.id)) return keep("1", "您不在排队中", ahead(r, u));
                return keep("0", "取消预约成功", ahead(r, u));
            case "ranks/giveUp":
                r.queue.remove(u.id);
                if (u.id.equals(r.currentPlayer)) r.currentPlayer = null;
                return keep("0", "已放弃游戏", "0");
            case "operate/direction": return direction(r, u, s(q, "direction"), s(q, "camera"));
            case "operate/grab": return grab(r, u);
            default:
                return null;
        }
    }

    private Object login(JsonObject q) {
        String unionId = s(q, "unionId") != null ? s(q, "unionId") : s(q, "openId");
        if (unionId == null) return env(1, "缺少unionId", null);
        User u = null;
        for (User x : users.values()) {
            if (unionId.equals(x.unionId)) u = x;
        }
        if (u == null) u = newUser(unionId, s(q, "openId"), s(q, "name") == null ? "玩家" : s(q, "name"), s(q, "iconUrl"));
        u.logins++;
        return env(200, "登录成功", map("id", u.id, "sign", u.logins == 1 ? "0" : "1", "tokenId", "rong-token-" + u.id,
                "inviteCode", u.inviteCode, "name", u.name));
    }

    private Map<String, Object> userBean(User u) {
        List<Object> pics = new ArrayList<>();
        for (Award a : u.prizes) pics.add(map("prizeId", a.prizeId, "prizeName", a.prizeName));
        return map("balance", String.valueOf(u.balance), "experience", String.valueOf(u.experience),
                "inviteCode", u.inviteCode, "portraitNum", 0, "prizeNum", u.prizes.size(),
                "redPacketValue", u.redPacketValue, "userId", u.id, "userLevel", String.valueOf(u.level()),
                "userName", u.name, "pictureIds", pics);
    }

    private Object invite(User u, String code) {
        User from = null;
        for (User x : users.values()) {
            if (x.inviteCode.equalsIgnoreCase(code == null ? "" : code.trim())) from = x;
        }
        if (from == null) return env(200, "成功", map("sign", "0", "reason", "邀请码不存在"));
        if (from == u) return env(200, "成功", map("sign", "0", "reason", "不能填写自己的邀请码"));
        if (u.invitedBy != null) return env(200, "成功", map("sign", "0", "reason", "您已填写过邀请码"));
        u.invitedBy = from.id;
        u.balance += inviteReward;
        from.balance += inviteReward;
        bill(u, "+" + inviteReward, "邀请码兑换" + inviteReward + "金币", "1", "4");
        bill(from, "+" + inviteReward, "邀请好友奖励" + inviteReward + "金币", "1", "5");
        return env(200, "成功", map("sign", "1", "reason", "邀请成功", "value", String.valueOf(inviteReward)));
    }

    private Object sendRedPacket(User u) {
        String url = "http://www.toyapp.example/redpacket?inviteCode=" + u.inviteCode;
        if (u.redPacketValue < 20) {
            return env(200, "成功", map("sign", "1", "reason", "红包还差" + (20 - u.redPacketValue) + "格，分享给好友一起抓娃娃吧",
                    "url", url, "redPackekValue", u.redPacketValue));
        }
        u.redPacketValue = 0;
        u.balance += redPacketGold;
        bill(u, "+" + redPacketGold, "抢红包获得" + redPacketGold + "金币", "1", "6");
        return env(200, "成功", map("sign", "0", "reason", "恭喜获得" + redPacketGold + "金币红包", "url", url, "redPackekValue", 0));
    }

    private Object placeOrder(User u, boolean ali, String pkg) {
        int i;
        try {
            i = Integer.parseInt(pkg);
        } catch (RuntimeException e) {
            i = -1;
        }
        if (i < 0 || i >= PACKAGES.length) return env(1, "充值档位不存在", null);
        int gold = PACKAGES[i][0] + PACKAGES[i][1];
        String amt = PACKAGES[i][2] + ".00";
        Map<String, Object> b = bill(u, amt, "充值" + gold + "金币", "0", ali ? "0" : "1");
        String no = (String) b.get("billNumber");
        if (ali) {
            // Alipay's app payment takes an order string that carries app_id, method, biz_content
            // and sign. This one holds only the trade number, amount and subject, so Alipay's SDK
            // would reject it.
            return env(200, "成功", map("alipaySign", "out_trade_no=" + no + "&total_amount=" + amt + "&subject=" + gold + "金币",
                    "orderAmt", amt));
        }
        // The sign is a hash of the bill number alone, not a WeChat Pay signature over these
        // fields, and appid and partnerid are fixed strings, so WeChat would not accept this
        // payment call.
        return env(200, "成功", map("appid", "wx-standin", "partnerid", "1900000109", "prepayid", "wx" + no,
                "nonceStr", Long.toHexString(System.nanoTime()), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", Integer.toHexString(no.hashCode()).toUpperCase()));
    }

    private Object playerShow(Room r) {
        User p = r == null ? null : user(r.currentPlayer);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> e : r == null ? Collections.<String, String>emptyMap().entrySet() : r.audience.entrySet()) {
            if (!e.getKey().equals(r.currentPlayer)) list.add(map("id", e.getKey(), "time", e.getValue()));
        }
        return env(200, "成功", map("playerId", p == null ? "" : p.id, "playerName", p == null ? "" : p.name,
                "playerLevel", p == null ? "0" : String.valueOf(p.level()), "audienceNum", String.valueOf(list.size()),
                "audienceList", list));
    }

    /** Start (or play again): charges the room's cost when the machine is this user's turn. */
    private Object start(Room r, User u, boolean queueIfBusy) {
        boolean turn = (r.currentPlayer == null || r.currentPlayer.equals(u.id)) && (r.queue.isEmpty() || r.queue.get(0).equals(u.id));
        if (u.balance < r.cost) {
            if (turn) r.queue.remove(u.id);
            return keep("1", "gold shortage", ahead(r, u));
        }
        if (!turn) {
            if (!queueIfBusy) return keep("1", "有玩家在排队，请重新预约", ahead(r, u));
            if (!r.queue.contains(u.id)) r.queue.add(u.id);
            return keep("1", "机器正在使用中，已为您预约", ahead(r, u));
        }
        r.queue.remove(u.id);
        r.currentPlayer = u.id;
        r.offeredTo = null;
        r.clawX = 0;
        r.clawY = 0;
        u.balance -= r.cost;
        u.experience += 10;
        return keep("0", "开始游戏", "0");
    }

    /** Camera "0" looks from the front, camera "1" from the side (axes swapped). */
    private Object direction(Room r, User u, String dir, String camera) {
        if (!u.id.equals(r.currentPlayer)) return env(1, "您不在游戏中", null);
        int d = dir == null ? -1 : "0123".indexOf(dir);
        int dx = d == 2 ? -1 : d == 3 ? 1 : 0;
        int dy = d == 0 ? 1 : d == 1 ? -1 : 0;
        if ("1".equals(camera)) {
            int t = dx;
            dx = dy;
            dy = -t;
        }
        r.clawX = Math.max(0, Math.min(9, r.clawX + dx));
        r.clawY = Math.max(0, Math.min(9, r.clawY + dy));
        return env(200, "成功", map("x", r.clawX, "y", r.clawY));
    }

    /** A catch when the claw is within one step of the doll on both axes. */
    private Object grab(Room r, User u) {
        if (!u.id.equals(r.currentPlayer)) {
            return env("1", "您不在游戏中", map("finalResult", "0", "setResult", 0, "prizeId", r.prizeId, "redPacketValue", u.redPacketValue));
        }
        boolean win = Math.abs(r.clawX - r.dollX) <= 1 && Math.abs(r.clawY - r.dollY) <= 1;
        if (win) addCatch(r, u, now());
        if ("1".equals(r.redPacketStatus)) u.redPacketValue += 2;
        r.currentPlayer = null;
        return env("200", win ? "抓中了" : "没抓中", map("finalResult", win ? "1" : "0", "setResult", win ? 1 : 0,
                "prizeId", r.prizeId, "redPacketValue", u.redPacketValue));
    }

    /** Drops the head of the queue when it let its turn pass for longer than offerMillis. */
    private void tidy(Room r) {
        while (r.currentPlayer == null && !r.queue.isEmpty()) {
            String head = r.queue.get(0);
            if (!head.equals(r.offeredTo)) {
                r.offeredTo = head;
                r.offeredAt = System.currentTimeMillis();
                return;
            }
            if (System.currentTimeMillis() - r.offeredAt <= offerMillis) return;
            r.queue.remove(0);
            r.offeredTo = null;
        }
    }

    /** Players ahead of the user: the one at the machine plus those queued before them. */
    private static String ahead(Room r, User u) {
        int busy = r.currentPlayer != null && !r.currentPlayer.equals(u.id) ? 1 : 0;
        int i = r.queue.indexOf(u.id);
        return String.valueOf(busy + (i >= 0 ? i : r.queue.size()));
    }

    /** The user's prizes as the prize lists send them. */
    private static List<Object> prizes(User u) {
        List<Object> list = new ArrayList<>();
        for (Award a : u.prizes) {
            list.add(map("prizeId", a.prizeId, "awardId", a.awardId, "prizeName", a.prizeName,
                    "prizeNumber", a.prizeNumber, "prizeTime", a.prizeTime, "prizeStatus", a.prizeStatus));
        }
        return list;
    }

    private static Award award(User u, String awardId) {
        for (Award a : u.prizes) {
            if (a.awardId.equals(awardId)) return a;
        }
        return null;
    }

    private Object keep(String sign, String reason, String place) {
        return env(200, "成功", map("sign", sign, "reason", reason, "place", place));
    }

    /** The answer envelope; code is a number, or a string where the app's bean reads a String. */
    private static Map<String, Object> env(Object code, String desc, Object data) {
        return map("retnCode", code, "retnDesc", desc, "data", data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String s(JsonObject q, String name) {
        JsonElement e = q.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
