/*
 * Stands in for the app's backend server: the data store behind FakeServer. It holds what
 * stubs/server/seed.json describes (goods, menus, feeds, users linked by who invited whom, orders,
 * withdrawals) plus the changes made during a run (bindings, new users, upgrades), and works out
 * teams, dates and commissions from them. FakeServer.reset() replaces it with a fresh load.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class Store {

    static final class Category { String id, title; }

    static final class Goods { String id, name, cat, price, mall, desc; int coupon, rate, sold, total, left; }

    static final class Banner { String title, img, data; }

    static final class MenuItem { String title, icon, data; }

    static final class ZeroStore { String banner; List<String> goods; }

    static final class Moment { String goods, text, time; }

    static final class Moments { String banner; List<Moment> rows; }

    static final class SharePic { String type, text; List<String> images; int daysAgo; }

    static final class Notice { String type, title, content, icon; int daysAgo; }

    /** inviter = the team tree link; pid = the confirmed inviter ("" = not yet bound); upDaysAgo = when role 2 began; wx = WeChat account. */
    static final class User { String uid, mcode, nickName, avatar, inviter, pid, wx; int role; boolean zs; int regDaysAgo; Integer upDaysAgo; }

    static final class Order { String sn, uid, goods; int qty, status, daysAgo; }

    static final class Withdrawal { String uid, amount; int daysAgo; }

    String allTitle;
    List<Category> categories;
    List<Goods> goods;
    List<Banner> homeBanners;
    List<MenuItem> meMenu;
    ZeroStore zeroStore;
    Moments moments;
    List<SharePic> sharePics;
    List<String> templates;
    List<Notice> notices;
    List<User> users;
    List<Order> orders;
    List<Withdrawal> withdrawals;
    /** Every "days ago" counts back from the day the seed was loaded. */
    transient LocalDate today;
    transient LocalDateTime loadedAt;

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    @SuppressWarnings("deprecation")
    static Store load() {
        try (JsonReader reader = new JsonReader(new InputStreamReader(
                Store.class.getClassLoader().getResourceAsStream("stubs/server/seed.json"), StandardCharsets.UTF_8))) {
            reader.setLenient(true); // the seed starts with a comment
            Store store = new Gson().fromJson(reader, Store.class);
            store.loadedAt = LocalDateTime.now();
            store.today = store.loadedAt.toLocalDate();
            return store;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read stubs/server/seed.json", e);
        }
    }

    User user(String uid) {
        for (User u : users) {
            if (u.uid.equals(uid)) return u;
        }
        return null;
    }

    User byMcode(String mcode) {
        for (User u : users) {
            if (!u.mcode.isEmpty() && u.mcode.equals(mcode)) return u;
        }
        return null;
    }

    /** The user behind a WeChat account; its first login makes it a new user with the next free uid. */
    User byWx(String wx) {
        long max = 0;
        for (User u : users) {
            if (wx.equals(u.wx)) return u;
            max = Math.max(max, Long.parseLong(u.uid));
        }
        User u = newUser(String.valueOf(max + 1));
        u.wx = wx;
        return u;
    }

    Goods goods(String id) {
        for (Goods g : goods) {
            if (g.id.equals(id)) return g;
        }
        return null;
    }

    String categoryTitle(String id) {
        for (Category c : categories) {
            if (c.id.equals(id)) return c.title;
        }
        return "";
    }

    /** Everyone below u in the inviter tree, at any depth. */
    List<User> team(User u) {
        List<User> res = new ArrayList<>();
        for (User x : users) {
            for (User p = user(x.inviter); p != null && p != x; p = user(p.inviter)) {
                if (p == u) {
                    res.add(x);
                    break;
                }
            }
        }
        return res;
    }

    List<User> direct(User u) {
        List<User> res = new ArrayList<>();
        for (User x : users) {
            if (x.inviter.equals(u.uid)) res.add(x);
        }
        return res;
    }

    /** The headmaster: the nearest role-2 user above the teacher (the inviter); null if none. */
    User headmaster(User u) {
        User teacher = user(u.inviter);
        for (User p = teacher == null ? null : user(teacher.inviter); p != null && p != u; p = user(p.inviter)) {
            if (p.role == 2) return p;
        }
        return null;
    }

    /** The uids from the top of the inviter chain down to u, joined by ",". */
    String subNode(User u) {
        String path = u.uid;
        for (User p = user(u.inviter); p != null && p != u; p = user(p.inviter)) {
            path = p.uid + "," + path;
        }
        return path;
    }

    String roleName(User u) {
        return u.role == 2 ? "多客长" : "普通会员";
    }

    String nextMcode() {
        long max = 800000;
        for (User u : users) {
            if (!u.mcode.isEmpty()) max = Math.max(max, Long.parseLong(u.mcode));
        }
        return String.valueOf(max + 1);
    }

    User newUser(String uid) {
        User u = new User();
        u.uid = uid;
        u.mcode = "";
        u.nickName = "新用户" + uid;
        u.avatar = "avatar_" + uid;
        u.inviter = "";
        u.pid = "";
        u.role = 1;
        users.add(u);
        return u;
    }

    LocalDate day(int daysAgo) {
        return today.minusDays(daysAgo);
    }

    String dayText(int daysAgo) {
        return day(daysAgo).format(DAY);
    }

    /** An order's time: its day plus a time of day taken from its number, never later than the load time. */
    String orderTime(Order o) {
        int minutes = (int) (Long.parseLong(o.sn.substring(2)) % 840) + 8 * 60;
        LocalDateTime t = day(o.daysAgo).atTime(minutes / 60, minutes % 60);
        return (t.isAfter(loadedAt) ? loadedAt : t).format(TIME);
    }

    double quanhoujia(Goods g) {
        return Math.max(1.0, Double.parseDouble(g.price) - g.coupon);
    }

    /** A goods' commission: the price after coupon times promotion_rate (per mille). */
    double yongjin(Goods g) {
        return round(quanhoujia(g) * g.rate / 1000.0);
    }

    double orderAmount(Order o) {
        return round(quanhoujia(goods(o.goods)) * o.qty);
    }

    double promotion(Order o) {
        return round(orderAmount(o) * goods(o.goods).rate / 1000.0);
    }

    /** The viewer's part of an order's commission: own orders 50% (role 1) / 70% (role 2), team orders 10% / 20%. */
    double share(User viewer, Order o) {
        double part = o.uid.equals(viewer.uid) ? (viewer.role == 2 ? 0.7 : 0.5) : (viewer.role == 2 ? 0.2 : 0.1);
        return round(promotion(o) * part);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
