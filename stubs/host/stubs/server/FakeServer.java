/*
 * Stands in for the app's backend server (test class path only; tests and the console start it in-process).
 * Rules:
 *  1. Parameters come from the query string (GET and POST alike). code 0 = success; code 1 + msg = bad input
 *     (missing goods_id, unknown menuType/type/teamType/orderType/topkey/sort_type, bad pageNum, unknown
 *     invite code) or, on the user, team, order, income and withdrawal calls, an unknown uid. uid is the key;
 *     the mcode/sub_node/role parameters some screens also send are not needed and are ignored.
 *  2. Paging: pageNum counts from 1 (absent = 1), 20 rows a page; a page past the end is an empty list.
 *  3. goodList: sort_type 0 = seed order; 1/2 yongjin, 3/4 quanhoujia (price after coupon), 5/6 sold_quantity;
 *     odd = ascending, even = descending (the first tap shows the up arrow, high_price_up); ties keep seed
 *     order. category_id absent, "", "-1" (the all entry's data) or "0" = all; keyword = goods_name contains.
 *  4. Team = everyone below the user in the inviter tree (any depth); direct = invited by the user; zs and
 *     role are per member. teacher = inviter; headmaster (topflag "1") = nearest role-2 user above the teacher.
 *  5. Commission: promotion_amount = order_amount x promotion_rate / 1000; the viewer's yongjin is 50% (role 1)
 *     or 70% (role 2) of own orders, 10% or 20% of team orders. money = yongjin of status-5 orders - withdrawals.
 *  6. Upgrade (usercenter/uplevel, TeamInfo.upLevel): role 1 -> 2 with at least 20 direct members, at least 10
 *     of them zs (else code 2); it lasts for the run. reset() reloads the seed (undoing upgrades and bindings).
 *  7. Seeded users (uid/mcode): 900/800107 role 2, top > 1000/800114 role 2 > 1001/800121 role 1 (26 direct +
 *     6 indirect members, can upgrade) and 1002/800128 role 2 (6 direct members, 10 in all) > 1003/800135 role 1 (3, cannot);
 *     1004 has no inviter and no mcode yet (user/regmobile binds it). Images: /img/<name>.png; /download/app.apk.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;

import stubs.server.Store.Goods;
import stubs.server.Store.Order;
import stubs.server.Store.User;

public class FakeServer {

    private static final int PAGE_SIZE = 20;
    /** Names this JVM, so a server of another process on the port is not taken for this one's. */
    private static final String ID = "stubs.server.FakeServer@" + java.lang.management.ManagementFactory.getRuntimeMXBean().getName();
    private static final Map<Integer, FakeServer> RUNNING = new HashMap<>();
    /** orderType of both order screens -> order_status (0 待成团 1 已成团 2 已收货 3 审核成功 4 已失效 5 可提现). */
    private static final Map<String, Integer> ORDER_STATUS = new HashMap<>();

    static {
        String[] types = {"pay", "group", "sureTake", "success", "fail", "withdrawal"};
        for (int i = 0; i < types.length; i++) ORDER_STATUS.put(types[i], i);
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }

    private final int port;
    private final HttpServer http; // null when a copy of this class from another class loader serves the port
    private final ExecutorService pool;
    private final Map<String, Function<Map<String, String>, Object>> routes = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private Store store;

    /** Returns the server already running on that port in this JVM, or starts one (port 0 = any free port). */
    public static synchronized FakeServer start(int port) {
        FakeServer server = RUNNING.get(port);
        if (server != null) return server;
        try {
            server = new FakeServer(port);
        } catch (BindException e) {
            // Robolectric loads this class once per sandbox, so a copy from another class loader may own the port.
            if (!ID.equals(control(port, "ping"))) throw new IllegalStateException("port " + port + " is in use", e);
            server = new FakeServer(port, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        RUNNING.put(server.port, server);
        return server;
    }

    private FakeServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.port = http.getAddress().getPort();
        store = Store.load();
        routes();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "FakeServer-" + this.port);
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    private FakeServer(int port, Void remote) {
        this.port = port;
        http = null;
        pool = null;
    }

    public void stop() {
        synchronized (FakeServer.class) {
            RUNNING.remove(port);
        }
        if (http == null) {
            control(port, "stop");
        } else {
            http.stop(0);
            pool.shutdown();
        }
    }

    public String baseUrl() {
        return "http://localhost:" + port + "/";
    }

    /** Reloads the seed, undoing the run's changes (upgrades, bindings, new users). */
    public void reset() {
        if (http == null) {
            control(port, "reset");
            return;
        }
        synchronized (this) {
            store = Store.load();
        }
    }

    /** One handler per path; add new endpoints here. */
    private void routes() {
        routes.put("goodList", this::goodList);
        routes.put("goodDetail", this::goodDetail);
        routes.put("config/getMenuListById", this::menuList);
        routes.put("config/getDKGoodsStoreByType", this::goodsStore);
        routes.put("config/getDKSharePicByType", this::sharePics);
        routes.put("usercenter/templateList", this::templateList);
        routes.put("sys/notice", this::notice);
        routes.put("user/getisCode", this::isCode);
        routes.put("user/regmobile", this::regMobile);
        routes.put("login/wxlogin", this::wxLogin);
        routes.put("login/refreshUser", this::refreshUser);
        routes.put("usercenter/index", this::userIndex);
        routes.put("usercenter/team", this::team);
        routes.put("usercenter/team_numbers", this::teamNumbers);
        routes.put("usercenter/team_detail", this::teamDetail);
        routes.put("usercenter/team_search", this::teamSearch);
        routes.put("usercenter/team_dzk_detail", this::teamDkz);
        routes.put("usercenter/uplevel", this::upLevel);
        routes.put("usercenter/earning", this::earning);
        routes.put("usercenter/goodOrder", this::goodOrder);
        routes.put("bank/cashDetail", this::cashDetail);
    }

    // ---- goods and content ----

    private Object goodList(Map<String, String> p) {
        String cat = p.getOrDefault("category_id", "");
        boolean all = cat.isEmpty() || "-1".equals(cat) || "0".equals(cat);
        if (!all && store.categoryTitle(cat).isEmpty()) throw new Bad("category_id 无效");
        String keyword = p.getOrDefault("keyword", "").trim();
        List<Goods> rows = new ArrayList<>();
        for (Goods g : store.goods) {
            if ((all || g.cat.equals(cat)) && g.name.contains(keyword)) rows.add(g);
        }
        int sort = number(p, "sort_type", 0);
        if (sort < 0 || sort > 6) throw new Bad("sort_type 无效");
        if (sort > 0) {
            Comparator<Goods> by = sort <= 2 ? Comparator.comparingDouble(store::yongjin)
                    : sort <= 4 ? Comparator.comparingDouble(store::quanhoujia) : Comparator.comparingInt(g -> g.sold);
            rows.sort(sort % 2 == 1 ? by : by.reversed());
        }
        return ok("data", m("list", page(rows, p, this::goodsRow), "total", rows.size()));
    }

    private Map<String, Object> goodsRow(Goods g) {
        return m("goods_id", g.id, "goods_name", g.name, "category_id", g.cat, "category_name", store.categoryTitle(g.cat),
                "mall_name", g.mall, "goods_desc", g.desc, "min_group_price", g.price, "coupon_discount", g.coupon,
                "has_coupon", g.coupon > 0 ? "1" : "0", "quanhoujia", Store.money(store.quanhoujia(g)),
                "promotion_rate", String.valueOf(g.rate), "yongjin", Store.money(store.yongjin(g)),
                "sold_quantity", String.valueOf(g.sold), "coupon_total_quantity", String.valueOf(g.total),
                "coupon_remain_quantity", String.valueOf(g.left), "goods_image_url", img("goods_" + g.id + "_1"),
                "goods_thumbnail_url", img("goods_" + g.id + "_1"));
    }

    private Object goodDetail(Map<String, String> p) {
        String id = p.getOrDefault("goods_id", "");
        if (id.isEmpty()) throw new Bad("缺少goods_id");
        Goods g = store.goods(id);
        if (g == null) throw new Bad("商品不存在");
        Map<String, Object> data = goodsRow(g);
        List<Object> banners = new ArrayList<>();
        List<Object> pictures = new ArrayList<>();
        for (int k = 1; k <= 4; k++) {
            if (k <= 3) banners.add(m("img", img("goods_" + g.id + "_" + k)));
            pictures.add(m("img", img("goods_" + g.id + "_d" + k)));
        }
        data.put("banners", banners);
        data.put("imgList", pictures);
        data.put("promotion_rate", g.rate);
        data.put("short_url", baseUrl() + "goodDetail?goods_id=" + g.id);
        data.put("content", g.desc);
        data.put("desc", "【" + g.name + "】券后¥" + Store.money(store.quanhoujia(g)) + "，原价¥" + g.price + "，" + g.desc);
        return ok("data", data);
    }

    private Object menuList(Map<String, String> p) {
        List<Object> rows = new ArrayList<>();
        switch (p.getOrDefault("menuType", "")) {
            case "1": // categories: the "all" entry (data "-1") first; 10 entries to an inner list
                List<Object> flat = new ArrayList<>();
                flat.add(m("title", store.allTitle, "url", img("cat_all"), "decordImg", img("cat_all_on"), "data", "-1", "select", false));
                for (Store.Category c : store.categories) {
                    flat.add(m("title", c.title, "url", img("cat_" + c.id), "decordImg", img("cat_" + c.id + "_on"), "data", c.id, "select", false));
                }
                for (int i = 0; i < flat.size(); i += 10) rows.add(flat.subList(i, Math.min(flat.size(), i + 10)));
                break;
            case "2": // the Me-tab menu: titles are the names MeFragment.itemClick switches on
                for (Store.MenuItem item : store.meMenu) rows.add(m("title", item.title, "url", img(item.icon), "data", item.data));
                break;
            case "3": // home banners
                for (Store.Banner b : store.homeBanners) rows.add(m("title", b.title, "url", img(b.img), "data", b.data));
                break;
            default:
                throw new Bad("menuType 无效");
        }
        return ok("menuList", rows);
    }

    private Object goodsStore(Map<String, String> p) {
        String type = p.getOrDefault("type", "");
        if ("4".equals(type)) { // free-order goods, free between begin_time and end_time
            List<Goods> rows = new ArrayList<>();
            for (String id : store.zeroStore.goods) rows.add(store.goods(id));
            return ok("banner", img(store.zeroStore.banner), "storeGoodsList", page(rows, p, g -> {
                int i = rows.indexOf(g);
                Map<String, Object> row = goodsRow(g);
                row.put("coupon_discount", String.valueOf(g.coupon));
                row.put("begin_time", store.day(i % 3).format(DateTimeFormatter.ofPattern("MM月dd日")));
                row.put("end_time", store.day(-3 - i % 5).format(DateTimeFormatter.ofPattern("MM月dd日")));
                return row;
            }));
        }
        if ("5".equals(type)) { // moments: goods posts with their pictures
            return ok("banner", img(store.moments.banner), "storeGoodsList", page(store.moments.rows, p, r -> {
                Goods g = store.goods(r.goods);
                List<String> pictures = Arrays.asList(img("goods_" + g.id + "_1"), img("goods_" + g.id + "_2"), img("goods_" + g.id + "_3"));
                return m("goods_id", g.id, "desc", r.text + g.name + "，券后只要¥" + Store.money(store.quanhoujia(g)) + "！",
                        "suggestTime", r.time, "yongjin", Store.money(store.yongjin(g)), "banners", pictures,
                        "description", m("custom", pictures));
            }));
        }
        throw new Bad("type 无效");
    }

    private Object sharePics(Map<String, String> p) {
        String type = p.getOrDefault("type", "");
        if (!"1".equals(type) && !"2".equals(type)) throw new Bad("type 无效");
        List<Store.SharePic> rows = new ArrayList<>();
        for (Store.SharePic s : store.sharePics) {
            if (s.type.equals(type)) rows.add(s);
        }
        return ok("storeGoodsList", page(rows, p, s -> {
            List<String> pictures = new ArrayList<>();
            for (String name : s.images) pictures.add(img(name));
            return m("goods_id", "", "desc", s.text, "suggestTime", store.dayText(s.daysAgo), "banners", pictures,
                    "description", m("custom", pictures));
        }));
    }

    private Object templateList(Map<String, String> p) {
        List<Object> rows = new ArrayList<>();
        for (String t : store.templates) rows.add(m("imgUrl", img(t)));
        return ok("templateList", rows);
    }

    private Object notice(Map<String, String> p) {
        String type = p.getOrDefault("type", "1");
        List<Store.Notice> rows = new ArrayList<>();
        for (Store.Notice n : store.notices) {
            if (n.type.equals(type)) rows.add(n);
        }
        return ok("data", page(rows, p, n -> m("title", n.title, "content", n.content, "icon", img(n.icon),
                "create_time", store.dayText(n.daysAgo))));
    }

    // ---- users ----

    private Object isCode(Map<String, String> p) {
        String code = p.getOrDefault("pcode", "").trim();
        if (code.isEmpty()) throw new Bad("请输入邀请码");
        if (store.byMcode(code) == null) throw new Bad("邀请码不存在");
        return ok("msg", "邀请码有效");
    }

    /** Binds uid (created if new) to the owner of invite code pcode and gives it its own mcode. */
    private Object regMobile(Map<String, String> p) {
        String uid = p.getOrDefault("uid", "").trim();
        if (uid.isEmpty()) throw new Bad("缺少uid");
        String code = p.getOrDefault("pcode", "").trim();
        if (code.isEmpty()) throw new Bad("请输入邀请码");
        User inviter = store.byMcode(code);
        if (inviter == null) throw new Bad("邀请码不存在");
        User u = store.user(uid);
        if (u != null && !u.inviter.isEmpty()) throw new Bad("该账号已绑定邀请人");
        if (inviter == u) throw new Bad("不能绑定自己的邀请码");
        if (u == null) u = store.newUser(uid);
        u.inviter = inviter.uid;
        u.pid = inviter.uid;
        if (u.mcode.isEmpty()) u.mcode = store.nextMcode();
        return ok("msg", "绑定成功", "user", gson.toJson(m("uid", u.uid, "mcode", u.mcode, "role", String.valueOf(u.role),
                "sub_node", store.subNode(u))));
    }

    /** WeChat login: the auth code is "<WeChat account>#<n>"; a bound user's answer holds its mcode, role and sub_node. */
    private Object wxLogin(Map<String, String> p) {
        String code = p.getOrDefault("code", "");
        if (code.indexOf('#') <= 0) throw new Bad("微信授权码无效");
        User u = store.byWx(code.substring(0, code.indexOf('#')));
        return ok("user", gson.toJson(m("uid", u.uid, "mcode", u.mcode, "role", String.valueOf(u.role),
                "sub_node", store.subNode(u))));
    }

    private Object refreshUser(Map<String, String> p) {
        User u = me(p);
        return ok("userMap", m("uid", u.uid, "nickName", u.nickName, "avatarUrl", img(u.avatar),
                "mcode", u.mcode.isEmpty() ? 0 : Long.parseLong(u.mcode), "role", String.valueOf(u.role),
                "roleName", store.roleName(u), "sub_node", store.subNode(u)));
    }

    private Object userIndex(Map<String, String> p) {
        User u = me(p);
        Map<String, Object> e = earnings(u);
        return ok("teamMap", m("money", e.get("money"), "this_moneth_money", e.get("this_moneth_money"),
                "today_money", e.get("today_money"), "total_count", String.valueOf(store.team(u).size())));
    }

    // ---- team ----

    private Object team(Map<String, String> p) {
        User u = me(p);
        List<User> team = store.team(u);
        int dkz = 0, zs = 0, today = 0, yesterday = 0;
        for (User x : team) {
            if (x.role == 2) dkz++;
            if (x.zs) zs++;
            if (x.regDaysAgo == 0) today++;
            if (x.regDaysAgo == 1) yesterday++;
        }
        Set<String> uids = uids(team);
        YearMonth month = YearMonth.from(store.today);
        int total = 0, tOrder = 0, yOrder = 0, thisMon = 0, lastMon = 0;
        for (Order o : store.orders) { // the team's orders that are not 已失效
            if (!uids.contains(o.uid) || o.status == 4) continue;
            YearMonth m = YearMonth.from(store.day(o.daysAgo));
            total++;
            if (o.daysAgo == 0) tOrder++;
            if (o.daysAgo == 1) yOrder++;
            if (m.equals(month)) thisMon++;
            if (m.equals(month.minusMonths(1))) lastMon++;
        }
        return ok("teamMap", m("total_count", team.size(), "teamCount", store.direct(u).size(), "dkz_count", dkz,
                        "a_count", zs, "b_count", team.size() - zs, "today_count", today, "yesterday_count", yesterday,
                        "role", String.valueOf(u.role), "roleName", store.roleName(u), "upLevel", canUpgrade(u)),
                "teamOrder", m("total", total, "t_order", tOrder, "y_order", yOrder, "this_mon_order", thisMon,
                        "last_mon_order", lastMon));
    }

    /** a = role-2 members (tvDKZ), b = members not zs (tvNoZS), c = zs members (tvZS). */
    private Object teamNumbers(Map<String, String> p) {
        int a = 0, c = 0;
        List<User> team = store.team(me(p));
        for (User x : team) {
            if (x.role == 2) a++;
            if (x.zs) c++;
        }
        return ok("data", m("a", a, "b", team.size() - c, "c", c));
    }

    /** teamType -1 teacher and headmaster; 1 all; 2 zs; 3 not zs; 4 role 2. Newest members first. */
    private Object teamDetail(Map<String, String> p) {
        User u = me(p);
        String type = p.getOrDefault("teamType", "1");
        if ("-1".equals(type)) {
            List<Map<String, Object>> rows = new ArrayList<>();
            User teacher = store.user(u.inviter);
            User head = store.headmaster(u);
            if (teacher != null) rows.add(memberRow(teacher, "0"));
            if (head != null) rows.add(memberRow(head, "1"));
            return ok("teamList", page(rows, p, r -> r));
        }
        if (!Arrays.asList("1", "2", "3", "4").contains(type)) throw new Bad("teamType 无效");
        List<User> rows = new ArrayList<>();
        for (User x : store.team(u)) {
            if ("1".equals(type) || ("2".equals(type) && x.zs) || ("3".equals(type) && !x.zs) || ("4".equals(type) && x.role == 2)) {
                rows.add(x);
            }
        }
        rows.sort(Comparator.comparingInt(x -> x.regDaysAgo));
        return ok("teamList", page(rows, p, x -> memberRow(x, "0")));
    }

    /** val (or keyword): nickname or mcode contains it, within the user's team. */
    private Object teamSearch(Map<String, String> p) {
        User u = me(p);
        String key = p.getOrDefault("val", p.getOrDefault("keyword", "")).trim();
        if (key.isEmpty()) throw new Bad("请输入昵称或手机号");
        List<User> rows = new ArrayList<>();
        for (User x : store.team(u)) {
            if (x.nickName.contains(key) || x.mcode.contains(key)) rows.add(x);
        }
        return ok("teamList", page(rows, p, x -> memberRow(x, "0")));
    }

    /** The team's role-2 members, most recently upgraded first; create_time = upgrade date. */
    private Object teamDkz(Map<String, String> p) {
        List<User> rows = new ArrayList<>();
        for (User x : store.team(me(p))) {
            if (x.role == 2) rows.add(x);
        }
        rows.sort(Comparator.comparingInt(x -> x.upDaysAgo == null ? 0 : x.upDaysAgo));
        return ok("dkzList", page(rows, p, x -> memberRow(x, "0")));
    }

    private Object upLevel(Map<String, String> p) {
        User u = me(p);
        if (u.role == 2) throw new Bad("已经是多客长");
        if (!canUpgrade(u)) {
            int zs = 0;
            List<User> direct = store.direct(u);
            for (User x : direct) if (x.zs) zs++;
            return m("code", 2, "msg", "升级需要至少20位直属会员且其中至少10位正式会员（当前" + direct.size() + "位，正式" + zs + "位）");
        }
        u.role = 2;
        u.upDaysAgo = 0;
        return ok("msg", "升级成功", "uid", u.uid, "mcode", u.mcode, "role", "2", "sub_node", store.subNode(u));
    }

    private boolean canUpgrade(User u) {
        int zs = 0;
        List<User> direct = store.direct(u);
        for (User x : direct) if (x.zs) zs++;
        return u.role == 1 && direct.size() >= 20 && zs >= 10;
    }

    private Map<String, Object> memberRow(User x, String topflag) {
        return m("uid", x.uid, "nickName", x.nickName, "avatarUrl", img(x.avatar), "mcode", x.mcode,
                "role", String.valueOf(x.role), "roleName", store.roleName(x), "zs", x.zs, "pid", x.pid, "topflag", topflag,
                "rel_user_team_total", String.valueOf(store.team(x).size()), "reg_time", store.dayText(x.regDaysAgo),
                "create_time", x.upDaysAgo == null ? "" : store.dayText(x.upDaysAgo));
    }

    // ---- money ----

    private Object earning(Map<String, String> p) {
        return ok("earningMap", earnings(me(p)));
    }

    /** The user's figures from its own and its team's orders (已失效 orders count for nothing). */
    private Map<String, Object> earnings(User u) {
        Set<String> uids = uids(store.team(u));
        uids.add(u.uid);
        YearMonth month = YearMonth.from(store.today);
        double today = 0, yesterday = 0, thisMon = 0, lastMon = 0, lastMonOver = 0;
        int todayCount = 0, yesterdayCount = 0;
        for (Order o : store.orders) {
            if (!uids.contains(o.uid) || o.status == 4) continue;
            double s = store.share(u, o);
            YearMonth m = YearMonth.from(store.day(o.daysAgo));
            if (o.daysAgo == 0) {
                today += s;
                todayCount++;
            }
            if (o.daysAgo == 1) {
                yesterday += s;
                yesterdayCount++;
            }
            if (m.equals(month)) thisMon += s;
            if (m.equals(month.minusMonths(1))) {
                lastMon += s;
                if (o.status == 3 || o.status == 5) lastMonOver += s;
            }
        }
        return m("money", Store.money(balance(u)), "today_money", Store.money(today), "yesterday_money", Store.money(yesterday),
                "today_order_count", todayCount, "yesterday_order_count", yesterdayCount,
                "this_moneth_money", Store.money(thisMon), "last_moneth_money", Store.money(lastMon),
                "last_moneth_money_over", Store.money(lastMonOver));
    }

    /** yongjin of the user's and its team's status-5 (可提现) orders, less all withdrawals. */
    private double balance(User u) {
        Set<String> uids = uids(store.team(u));
        uids.add(u.uid);
        double sum = 0;
        for (Order o : store.orders) {
            if (uids.contains(o.uid) && o.status == 5) sum += store.share(u, o);
        }
        for (Store.Withdrawal w : store.withdrawals) {
            if (w.uid.equals(u.uid)) sum -= Double.parseDouble(w.amount);
        }
        return Store.round(sum);
    }

    /** topkey myorder (default) = own orders, myRelOrder = the team's; orderType per ORDER_STATUS or all. Newest first. */
    private Object goodOrder(Map<String, String> p) {
        User u = me(p);
        String topkey = p.getOrDefault("topkey", "myorder");
        Set<String> uids;
        if ("myorder".equals(topkey)) {
            uids = new HashSet<>(Arrays.asList(u.uid));
        } else if ("myRelOrder".equals(topkey)) {
            uids = uids(store.team(u));
        } else {
            throw new Bad("topkey 无效");
        }
        String type = p.getOrDefault("orderType", "all");
        Integer status = ORDER_STATUS.get(type);
        if (status == null && !"all".equals(type)) throw new Bad("orderType 无效");
        List<Order> rows = new ArrayList<>();
        for (Order o : store.orders) {
            if (uids.contains(o.uid) && (status == null || o.status == status)) rows.add(o);
        }
        rows.sort(Comparator.comparing((Order o) -> store.orderTime(o)).reversed());
        return ok("data", m("pages", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE, "list", page(rows, p, o -> orderRow(u, o))));
    }

    private Map<String, Object> orderRow(User viewer, Order o) {
        Goods g = store.goods(o.goods);
        User buyer = store.user(o.uid);
        boolean settled = o.status >= 3;
        double mine = store.share(viewer, o);
        return m("order_sn", o.sn, "goods_id", g.id, "goods_name", g.name, "goods_thumbnail_url", img("goods_" + g.id + "_1"),
                "goods_quantity", o.qty, "order_amount", Store.money(store.orderAmount(o)),
                "promotion_amount", Store.money(store.promotion(o)), "promotion_rate", String.valueOf(g.rate),
                "yj_rate", g.rate / 10, "yongjin", Store.money(mine), "money", mine, "order_status", o.status,
                "orderMoneyTip", o.status == 4 ? "失效佣金" : settled ? "结算佣金" : "预估佣金",
                "orderDate", store.orderTime(o), "verifyDate", settled ? store.dayText(Math.max(0, o.daysAgo - 7)) : "",
                "auditTime", settled ? 0 : Math.max(1, 15 - o.daysAgo), "role", viewer.role,
                "nickName", buyer.nickName, "avatarUrl", img(buyer.avatar), "pid", buyer.pid);
    }

    /** Withdrawals, newest first; surplus_money = the balance now plus the withdrawals made after that one. */
    private Object cashDetail(Map<String, String> p) {
        User u = me(p);
        List<Store.Withdrawal> rows = new ArrayList<>();
        for (Store.Withdrawal w : store.withdrawals) {
            if (w.uid.equals(u.uid)) rows.add(w);
        }
        rows.sort(Comparator.comparingInt(w -> w.daysAgo));
        double balance = balance(u);
        List<String> surplus = new ArrayList<>();
        for (Store.Withdrawal w : rows) {
            surplus.add(Store.money(balance));
            balance += Double.parseDouble(w.amount);
        }
        return ok("data", page(rows, p, w -> m("total_money", w.amount, "surplus_money", surplus.get(rows.indexOf(w)),
                "create_time", store.dayText(w.daysAgo))));
    }

    // ---- helpers ----

    private User me(Map<String, String> p) {
        User u = store.user(p.getOrDefault("uid", ""));
        if (u == null) throw new Bad("用户不存在");
        return u;
    }

    private static Set<String> uids(List<User> users) {
        Set<String> res = new HashSet<>();
        for (User x : users) res.add(x.uid);
        return res;
    }

    private static int number(Map<String, String> p, String key, int absent) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) return absent;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Bad(key + " 无效");
        }
    }

    private static <T> List<Object> page(List<T> rows, Map<String, String> p, Function<T, Object> row) {
        int pageNum = number(p, "pageNum", 1);
        if (pageNum < 1) throw new Bad("pageNum 无效");
        List<Object> res = new ArrayList<>();
        for (int i = (pageNum - 1) * PAGE_SIZE; i < Math.min(rows.size(), pageNum * PAGE_SIZE); i++) res.add(row.apply(rows.get(i)));
        return res;
    }

    private String img(String name) {
        return baseUrl() + "img/" + name + ".png";
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> map = m("code", 0, "msg", "成功");
        map.putAll(m(kv));
        return map;
    }

    /** Bad input or unknown uid: answered as code 1 with the message. */
    private static final class Bad extends RuntimeException {
        Bad(String msg) {
            super(msg);
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.matches("img/\\w+\\.png")) {
                send(ex, 200, "image/png", image(path.substring(4, path.length() - 4)));
            } else if (path.equals("download/app.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
            } else if (path.startsWith("__fakeserver/")) { // start() and a copy from another class loader use these
                if (path.endsWith("/reset")) reset();
                send(ex, 200, "text/plain", ID.getBytes(StandardCharsets.UTF_8));
                if (path.endsWith("/stop")) stop();
            } else if (!routes.containsKey(path)) {
                reply(ex, 404, m("code", 404, "msg", "no such path: " + path));
            } else {
                Object body;
                try {
                    synchronized (this) {
                        body = routes.get(path).apply(query(ex));
                    }
                } catch (Bad e) {
                    body = m("code", 1, "msg", e.getMessage());
                } catch (RuntimeException e) {
                    reply(ex, 500, m("code", 500, "msg", e.toString()));
                    return;
                }
                reply(ex, 200, body);
            }
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return p;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return p;
    }

    private void reply(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A solid PNG whose colour comes from the name; banners and templates are larger. */
    private byte[] image(String name) {
        return images.computeIfAbsent(name, n -> {
            int w = n.startsWith("banner") ? 750 : n.startsWith("template") ? 540 : 200;
            int h = n.startsWith("banner") ? 300 : n.startsWith("template") ? 960 : 200;
            BufferedImage picture = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = picture.createGraphics();
            g.setColor(new Color(n.hashCode() & 0xFFFFFF));
            g.fillRect(0, 0, w, h);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(picture, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }

    /** 256 KB for VersionUpdateActivity's download with progress (sent with Content-Length). */
    private static byte[] apk() {
        byte[] bytes = new byte[256 * 1024];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 31 + (i >> 8));
        return bytes;
    }

    private static String control(int port, String command) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + "/__fakeserver/" + command).openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(10000);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[256];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return "";
        }
    }
}
