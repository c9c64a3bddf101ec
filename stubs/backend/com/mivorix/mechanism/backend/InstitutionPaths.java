// Part of the backend stand-in (see BackendStandIn): the paths of the institution's jobs — its record, plans
// and their payment, its courses, students and teachers, news, wallet, bills and bank cards. Everything is
// kept in the stand-in's tables (seeded from data.json): stores, plans, relations, articles, wallets,
// coin_log, orders, bank_cards, and the shared users and courses. Mail is printed to the log, not sent.
// A WeChat payment is only ordered here, never reported as made.
package com.mivorix.mechanism.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mivorix.mechanism.backend.BackendStandIn.Refused;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Routes each institution request path to a handler that reads and changes the shared tables
 * through the backend's find, table and nextId calls, answering null for any path it does not know
 * so that the other routes can try it, and throwing Refused with a code and a message when a
 * request is turned down. A plan's lessons come from weekly time slots, counted from the start
 * date until the student's hours run out at 50 minutes an hour, and are priced per minute from the
 * teacher's big_money. A stored plan is paid with YE in one step: the coin comes out of the
 * store's wallet, cash first and then reward, the student's hours go down, and one course row is
 * added for each lesson. A wallet is created empty the first time it is asked for, each wallet
 * change adds a coin_log entry, and list answers are cut into pages by page and pagesize or
 * perpage.
 */
class InstitutionPaths {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final BackendStandIn backend;

    InstitutionPaths(BackendStandIn backend) {
        this.backend = backend;
    }

    /** The answer to the path if it is one of the institution's; null leaves it to the other routes. */
    Object answer(String path, Map<String, String> f, JSONObject me) {
        String store = f.containsKey("store_id") ? f.get("store_id") : f.get("storeid");
        switch (path) {
            case "/api/v1/store/show": {
                JSONObject own = first("stores", s -> me != null && eq(s.get("userid"), me.get("id")));
                return own == null ? new JSONArray() : own;
            }
            case "/api/v1/store/save":
                return saveStore(f, me);
            case "/api/v1/store/list": {
                JSONObject out = new JSONObject(true);
                out.put("data", select("stores", s -> s.getIntValue("state") == 3
                        && s.getString("title").contains(f.getOrDefault("keyword", "")), "id", "title", "logo", "culture"));
                return out;
            }
            case "/api/v2/store/show": {
                JSONObject out = new JSONObject(true);
                out.put("stundent_count", String.valueOf(relations(store, "1").size()));
                out.put("teacher_count", String.valueOf(relations(store, "2").size()));
                return out;
            }
            case "/api/v1/relation/list": {
                JSONArray out = new JSONArray();
                for (JSONObject r : rows("relations", r -> me != null && eq(r.get("userid"), me.get("id"))
                        && (f.get("type") == null || eq(r.get("identity"), f.get("type"))))) {
                    JSONObject row = new JSONObject(true), s = backend.find("stores", r.get("storeid"));
                    row.put("storeid", String.valueOf(r.get("storeid")));
                    row.put("student_hour", r.getString("student_hour"));
                    row.put("store", s == null ? null : pick(s, "state", "title", "logo", "culture"));
                    out.add(row);
                }
                return out;
            }
            case "/api/v1/relation/add":
                if (me == null) throw new Refused(10000, "token过期");
                if (backend.find("stores", f.get("storeid")) == null) throw new Refused(10040, "机构不存在");
                if (relation(f.get("storeid"), me.get("id"), f.get("identity")) == null) {
                    JSONObject r = new JSONObject(true);
                    r.put("id", backend.nextId("relations"));
                    r.put("storeid", Integer.parseInt(f.get("storeid")));
                    r.put("userid", me.getString("id"));
                    r.put("identity", f.get("identity"));
                    r.put("student_hour", "0");
                    r.put("created_at", BackendStandIn.now());
                    backend.table("relations").add(r);
                }
                return new JSONArray();
            case "/api/v1/relation/destroy": {
                Object who = f.get("userid") != null ? f.get("userid") : me == null ? null : me.get("id");
                JSONObject r = relation(f.get("storeid"), who, f.get("type"));
                if (r == null) throw new Refused(10040, "未绑定该机构");
                backend.table("relations").remove(r);
                return "解除成功";
            }
            case "/api/v2/relation/show": {
                JSONArray out = new JSONArray();
                for (JSONObject r : relations(store, "2")) {
                    JSONObject u = backend.user(r.get("userid")), info = info(u), row = new JSONObject(true), m = new JSONObject(true);
                    row.put("userid", r.getIntValue("userid"));
                    row.put("storeid", r.getIntValue("storeid"));
                    m.put("sex", u == null ? 0 : u.getIntValue("sex"));
                    row.put("member", m);
                    JSONObject mi = pick(info, "image", "truename", "category_name", "condition");
                    mi.put("userid", r.getIntValue("userid"));
                    row.put("memberinfo", mi);
                    out.add(row);
                }
                JSONObject page = new JSONObject(true);
                page.put("data", page(out, f));
                return page;
            }
            case "/api/v2/relation/search": {
                JSONArray out = new JSONArray();
                String keyword = f.getOrDefault("keyword", "");
                for (JSONObject r : relations(store, f.getOrDefault("identity", "1"))) {
                    JSONObject u = backend.user(r.get("userid")), info = info(u), row = new JSONObject(true);
                    if (u == null) continue;
                    String name = info.getString("truename") != null ? info.getString("truename") : u.getString("username");
                    if (!name.contains(keyword) && !u.getString("phone").contains(keyword)) continue;
                    row.put("id", u.getString("id"));
                    row.put("username", name);
                    row.put("phone", u.getString("phone"));
                    row.put("user_image", u.getString("image"));
                    row.put("category_name", info.getString("category_name") == null ? "" : info.getString("category_name"));
                    row.put("sub_category", info.getString("sub_category") == null ? "" : info.getString("sub_category"));
                    row.put("student_hour", r.getString("student_hour"));
                    out.add(row);
                }
                return out;
            }
            case "/api/v2/relation/set_student_hour": {
                JSONObject r = relation(store, f.get("userid"), "1");
                if (r == null) throw new Refused(10040, "该学生不在本机构");
                BigDecimal hours = new BigDecimal(r.getString("student_hour")), change = new BigDecimal(f.get("hour"));
                hours = "1".equals(f.get("type")) ? hours.add(change) : hours.subtract(change);
                if (hours.signum() < 0) throw new Refused(10040, "学生课时数不足");
                r.put("student_hour", hours.stripTrailingZeros().toPlainString());
                return new JSONArray();
            }
            case "/api/v2/membercourse/check":
                return clashes(f);
            case "/api/v2/beforeplan":
                return plan(f, me);
            case "/api/v2/addplan": {
                JSONObject plan = plan(f, me);
                long id = backend.nextId("plans");
                plan.put("id", id);
                plan.put("plan_no", "PL" + LocalDate.now().toString().replace("-", "") + id);
                JSONArray times = plan.getJSONArray("plan_time");
                for (int i = 0; i < times.size(); i++) {
                    times.getJSONObject(i).put("id", id * 10 + i);
                    times.getJSONObject(i).put("plan_id", id);
                }
                backend.table("plans").add(plan);
                JSONObject out = new JSONObject(true);
                out.put("plan_no", plan.getString("plan_no"));
                out.put("plan_id", String.valueOf(id));
                return out;
            }
            case "/api/v2/planpay":
                return pay(f);
            case "/api/v2/cancelplan": {
                JSONObject plan = backend.find("plans", f.get("id"));
                if (plan == null || !"1".equals(plan.getString("state"))) throw new Refused(10040, "只能取消待支付的订单");
                plan.put("state", "0");
                plan.put("updated_at", BackendStandIn.now());
                return new JSONArray();
            }
            case "/api/v2/getplanlist":
                return page(plans(p -> eq(p.get("store_id"), store)
                        && (f.getOrDefault("state", "").isEmpty() || eq(p.get("state"), f.get("state")))), f);
            case "/api/v2/getplanlists":
                return "teacher".equals(f.get("type")) ? teacherWeek(f, store) : studentPlans(f, store);
            case "/api/v1/membercourse/search": {
                String search = f.getOrDefault("search", "");
                JSONArray out = new JSONArray();
                for (JSONObject c : courses(store)) {
                    JSONObject row = timetableRow(c);
                    if (row.getString("studentName").contains(search) || row.getString("teacherName").contains(search)) out.add(row);
                }
                return BackendStandIn.laravel(out, f.get("page"));
            }
            case "/api/v2/membercourse/storeIndex": {
                JSONArray out = new JSONArray();
                for (JSONObject c : courses(store)) {
                    if (c.getIntValue("state") == 3 && c.getString("coursestarttime").startsWith(f.getOrDefault("date", ""))) {
                        out.add(backend.courseRow(c));
                    }
                }
                return BackendStandIn.laravel(out, f.get("page"));
            }
            case "/api/v2/membercourse/replaceTeacher": {
                JSONObject c = backend.course(f.get("courseid"));
                if (c == null || !eq(c.get("storeid"), store)) throw new Refused(10040, "课程不存在");
                if (c.getIntValue("cancel_state") != 0 || c.getIntValue("state") == 3) throw new Refused(10040, "该课程不能更换老师");
                if (relation(store, f.get("teacher_id"), "2") == null) throw new Refused(10040, "该老师不在本机构");
                c.put("teacher_id", Integer.parseInt(f.get("teacher_id")));
                c.put("updated_at", BackendStandIn.now());
                return new JSONArray();
            }
            case "/api/v1/articles/list": {
                JSONObject out = new JSONObject(true);
                out.put("data", page(newest(rows("articles", a -> store == null || eq(a.get("storeid"), store))), f));
                return out;
            }
            case "/api/v1/articles/newlist":
                return page(newest(rows("articles", a -> true)), f);
            case "/api/v1/articles/save": {
                JSONObject a = new JSONObject(true);
                a.put("id", String.valueOf(backend.nextId("articles")));
                for (String k : new String[]{"storeid", "store_name", "title", "logo", "remark", "content"}) a.put(k, f.get(k));
                a.put("created_at", BackendStandIn.now());
                backend.table("articles").add(a);
                return new JSONArray();
            }
            case "/api/v1/articles/destroy": {
                JSONObject a = backend.find("articles", f.get("id"));
                if (a == null) throw new Refused(10040, "动态不存在");
                backend.table("articles").remove(a);
                return new JSONArray();
            }
            case "/api/v2/wallet/show":
                return walletView(wallet(store, null));
            case "/api/v2/teacher/wallet":
                return walletView(wallet(null, me));
            case "/api/v2/recharge/order":
            case "/api/v2/teacher/recharge":
                return wxOrder(f.get("coin"), store != null ? "store " + store : "user " + (me == null ? null : me.get("id")));
            case "/api/v1/getorderlist":
            case "/api/v2/teacher_order/show":
                return page(newest(rows("orders", o -> mine(o, store, me)
                        && o.getString("updated_at").replace("-", "").startsWith(f.getOrDefault("datetime", "")))), f);
            case "/api/v1/getcoinlist":
            case "/api/v2/teacher_coin_log/show":
                return page(newest(rows("coin_log", e -> mine(e, store, me))), f);
            case "/api/v1/getcoindetail": {
                JSONObject e = first("coin_log", x -> eq(x.get("id"), f.get("id")) && mine(x, store, me));
                if (e == null) throw new Refused(10040, "记录不存在");
                return coinDetail(e);
            }
            case "/api/v1/setwallet":
                return withdraw(f, store);
            case "/api/v1/getuserbanklist":
                return rows("bank_cards", c -> eq(c.get("storeid"), store));
            case "/api/v1/setcard": {
                List<JSONObject> cards = rows("bank_cards", c -> eq(c.get("storeid"), store));
                JSONObject card = new JSONObject(true);
                card.put("id", backend.nextId("bank_cards"));
                for (String k : new String[]{"bank_name", "bank_address", "card", "username"}) card.put(k, f.get(k));
                boolean isDefault = cards.isEmpty() || "1".equals(f.get("is_default"));
                if (isDefault) cards.forEach(c -> c.put("is_default", 0));
                card.put("is_default", isDefault ? 1 : 0);
                card.put("storeid", Integer.parseInt(store));
                card.put("userid", me == null ? null : me.getIntValue("id"));
                card.put("bank_img", backend.baseUrl() + "/images/bank.png"); // as data.json's cards
                card.put("bank_bg", "");
                backend.table("bank_cards").add(card);
                return new JSONArray();
            }
            case "/api/v1/mail/send":
            case "/api/v1/mail/courseSend":
                return mail(path.endsWith("courseSend"), f, store);
            default:
                return null;
        }
    }

    // ---- the institution's record --------------------------------------------------------------

    private Object saveStore(Map<String, String> f, JSONObject me) {
        if (me == null) throw new Refused(10000, "token过期");
        JSONObject s = first("stores", x -> eq(x.get("userid"), me.get("id")));
        if (s == null) {
            s = new JSONObject(true);
            s.put("id", backend.nextId("stores"));
            s.put("userid", me.getIntValue("id"));
            backend.table("stores").add(s);
        }
        for (String k : new String[]{"name", "phone", "wechart", "logo", "title", "culture", "course", "number",
                "province", "city", "area", "address", "license", "photo", "content"}) {
            if (f.containsKey(k)) s.put(k, f.get(k));
        }
        s.put("state", 1); // under review (2 refused, 3 approved)
        s.put("remarks", "");
        return new JSONArray();
    }

    // ---- plans -------------------------------------------------------------------------------------

    /** The lessons the times sent make from the start date, as many as the hours sent hold (50 minutes an hour). */
    private static List<LocalDateTime[]> lessons(Map<String, String> f) {
        JSONArray slots = JSON.parseArray(f.getOrDefault("plan_time", "[]"));
        List<LocalDateTime[]> firsts = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        for (int i = 0; i < slots.size(); i++) {
            JSONObject slot = slots.getJSONObject(i);
            int minutes = slot.getIntValue("course_minute"), weekDay = slot.getIntValue("week_day");
            if (minutes <= 0 || weekDay < 0 || weekDay > 6) throw new Refused(10040, "课程时间还未选择完整哦");
            if (f.get("start_date") == null) throw new Refused(10040, "请选择开始日期");
            LocalDate day = LocalDate.parse(f.get("start_date"));
            while (day.getDayOfWeek().getValue() % 7 != weekDay) day = day.plusDays(1);
            LocalDateTime start = day.atTime(LocalTime.parse(slot.getString("start_time")));
            if (start.isBefore(now)) start = start.plusWeeks(1);
            firsts.add(new LocalDateTime[]{start, start.plusMinutes(minutes)});
        }
        if (firsts.isEmpty()) throw new Refused(10040, "请选择上课时间");
        return weekly(firsts, (int) (Double.parseDouble(f.getOrDefault("student_hour", "0")) * 50), Integer.MAX_VALUE);
    }

    /** Each first lesson repeated weekly, in time order, until the minutes or the count run out. */
    private static List<LocalDateTime[]> weekly(List<LocalDateTime[]> firsts, int minutes, int count) {
        firsts.sort(Comparator.comparing(l -> l[0]));
        List<LocalDateTime[]> out = new ArrayList<>();
        int used = 0;
        for (int week = 0; ; week++) {
            for (LocalDateTime[] l : firsts) {
                int length = (int) java.time.Duration.between(l[0], l[1]).toMinutes();
                if (used + length > minutes || out.size() == count) return out;
                used += length;
                out.add(new LocalDateTime[]{l[0].plusWeeks(week), l[1].plusWeeks(week)});
            }
        }
    }

    /** The lessons of a stored plan: its times from their first dates, weekly, course_num of them. */
    private static List<LocalDateTime[]> lessons(JSONObject plan) {
        List<LocalDateTime[]> firsts = new ArrayList<>();
        for (Object t : plan.getJSONArray("plan_time")) {
            JSONObject slot = (JSONObject) t;
            firsts.add(new LocalDateTime[]{LocalDateTime.parse(slot.getString("first_starttime"), TIME),
                    LocalDateTime.parse(slot.getString("first_endtime"), TIME)});
        }
        return weekly(firsts, Integer.MAX_VALUE, plan.getIntValue("course_num"));
    }

    /** The plan the fields describe (beforeplan's preview, addplan's record), priced at the teacher's price. */
    private JSONObject plan(Map<String, String> f, JSONObject me) {
        JSONObject student = backend.user(f.get("student_id")), teacher = backend.user(f.get("teacher_id"));
        if (student == null || teacher == null) throw new Refused(10040, "请选择学生和老师");
        if (info(teacher).getString("big_money") == null) throw new Refused(10040, "该老师还未设置课时价格");
        List<LocalDateTime[]> lessons = lessons(f);
        if (lessons.isEmpty()) throw new Refused(10040, "本次预计安排课时数有误，请检查！");
        int minutes = 0;
        for (LocalDateTime[] l : lessons) minutes += (int) java.time.Duration.between(l[0], l[1]).toMinutes();
        // big_money is the price of one hour of 50 minutes
        BigDecimal perMinute = new BigDecimal(info(teacher).getString("big_money")).divide(BigDecimal.valueOf(50), 2, BigDecimal.ROUND_HALF_UP);
        String now = BackendStandIn.now();
        JSONObject p = new JSONObject(true);
        p.put("id", 0);
        p.put("plan_no", "");
        p.put("userid", me == null ? null : me.getIntValue("id"));
        p.put("store_id", f.get("store_id"));
        p.put("student_id", f.get("student_id"));
        p.put("student_name", student.getString("username"));
        p.put("teacher_id", f.get("teacher_id"));
        p.put("teacher_name", info(teacher).getString("truename"));
        p.put("c_id", f.get("c_id"));
        p.put("c_name", f.get("c_name"));
        p.put("course_num", lessons.size());
        p.put("course_hour_num", f.get("student_hour"));
        p.put("total_minute", minutes);
        p.put("unit_price", perMinute.toPlainString());
        p.put("coin", money(perMinute.multiply(BigDecimal.valueOf(minutes))));
        p.put("pay_type", "");
        p.put("pay_cash_coin", "0");
        p.put("pay_reward_coin", "0");
        p.put("pay_time", "");
        p.put("back_cash_coin", "0");
        p.put("back_reward_coin", "0");
        p.put("start_date", f.get("start_date") + " 00:00:00");
        p.put("end_date", lessons.get(lessons.size() - 1)[1].toLocalDate() + " 23:59:59");
        p.put("insert_course", "0");
        p.put("loop_weeks", String.valueOf(java.time.temporal.ChronoUnit.WEEKS.between(lessons.get(0)[0].toLocalDate(),
                lessons.get(lessons.size() - 1)[0].toLocalDate()) + 1));
        p.put("state", "1");
        p.put("created_at", now);
        p.put("updated_at", now);
        p.put("student", pick(backend.person(student.get("id")), "id", "image", "username"));
        JSONObject t = pick(backend.person(teacher.get("id")), "id", "image", "username");
        t.put("username", p.get("teacher_name"));
        p.put("teacher", t);
        JSONArray times = new JSONArray();
        JSONArray slots = JSON.parseArray(f.get("plan_time"));
        for (int i = 0; i < slots.size(); i++) {
            JSONObject slot = slots.getJSONObject(i), time = new JSONObject(true);
            LocalDateTime[] first = null;
            for (LocalDateTime[] l : lessons) {
                if (first == null && l[0].getDayOfWeek().getValue() % 7 == slot.getIntValue("week_day")
                        && l[0].toLocalTime().equals(LocalTime.parse(slot.getString("start_time")))) first = l;
            }
            if (first == null) continue; // the hours ran out before this time's first lesson
            time.put("id", 0);
            time.put("plan_id", 0);
            time.put("week_day", slot.getString("week_day"));
            time.put("start_time", slot.getString("start_time"));
            time.put("first_starttime", first[0].format(TIME));
            time.put("first_endtime", first[1].format(TIME));
            time.put("course_minute", slot.getIntValue("course_minute"));
            time.put("course_hour_num", "1");
            times.add(time);
        }
        p.put("plan_time", times);
        return p;
    }

    /** `[]` when the lessons sent clash with none of the student's and teacher's courses, else the clashing ones. */
    private Object clashes(Map<String, String> f) {
        List<LocalDateTime[]> lessons = lessons(f);
        JSONArray student = new JSONArray(), teacher = new JSONArray();
        for (Object o : backend.table("courses")) {
            JSONObject c = (JSONObject) o;
            boolean ofStudent = eq(c.get("userid"), f.get("student_id")), ofTeacher = eq(c.get("teacher_id"), f.get("teacher_id"));
            if (!ofStudent && !ofTeacher || c.getIntValue("cancel_state") != 0) continue;
            LocalDateTime start = LocalDateTime.parse(c.getString("coursestarttime"), TIME);
            LocalDateTime end = LocalDateTime.parse(c.getString("courseendtime"), TIME);
            for (LocalDateTime[] l : lessons) {
                if (l[0].isBefore(end) && start.isBefore(l[1])) {
                    String text = c.getString("coursestarttime").substring(0, 16) + "-" + c.getString("courseendtime").substring(11, 16)
                            + " " + c.getString("c_name");
                    if (ofStudent) student.add(text);
                    if (ofTeacher) teacher.add(text);
                    break;
                }
            }
        }
        if (student.isEmpty() && teacher.isEmpty()) return new JSONArray();
        JSONObject out = new JSONObject(true);
        out.put("student", student);
        out.put("teacher", teacher);
        return out;
    }

    /** planpay: WeChat orders the payment (the plan stays unpaid); YE pays from the wallet and makes the courses. */
    private Object pay(Map<String, String> f) {
        JSONObject plan = backend.find("plans", f.get("plan_id"));
        if (plan == null || !eq(plan.get("plan_no"), f.get("plan_no"))) throw new Refused(10040, "订单不存在");
        if (!"1".equals(plan.getString("state"))) throw new Refused(10040, "该订单已支付或已关闭");
        if ("WxPay".equals(f.get("pay_type"))) return wxOrder(plan.getString("coin"), "plan " + plan.get("plan_no"));
        if (!"YE".equals(f.get("pay_type"))) throw new Refused(10040, "不支持的支付方式");
        JSONObject wallet = wallet(plan.getString("store_id"), null);
        BigDecimal coin = new BigDecimal(plan.getString("coin"));
        BigDecimal cash = new BigDecimal(wallet.getString("cash_coin")), reward = new BigDecimal(wallet.getString("reward_coin"));
        if (cash.add(reward).compareTo(coin) < 0) throw new Refused(10040, "余额不足，请先充值");
        JSONObject hours = relation(plan.getString("store_id"), plan.get("student_id"), "1");
        BigDecimal used = BigDecimal.valueOf(plan.getIntValue("total_minute")).divide(BigDecimal.valueOf(50), 1, BigDecimal.ROUND_HALF_UP);
        if (hours == null || new BigDecimal(hours.getString("student_hour")).compareTo(used) < 0) throw new Refused(10040, "学生课时数不足");
        hours.put("student_hour", new BigDecimal(hours.getString("student_hour")).subtract(used).stripTrailingZeros().toPlainString());
        BigDecimal fromCash = cash.min(coin), fromReward = coin.subtract(fromCash);
        wallet.put("cash_coin", money(cash.subtract(fromCash)));
        wallet.put("reward_coin", money(reward.subtract(fromReward)));
        String now = BackendStandIn.now();
        plan.put("pay_type", "YE");
        plan.put("pay_cash_coin", money(fromCash));
        plan.put("pay_reward_coin", money(fromReward));
        plan.put("pay_time", now);
        plan.put("state", "2");
        plan.put("updated_at", now);
        JSONObject e = logEntry(wallet, 2, "课程安排", plan.getString("student_name") + " " + plan.getString("c_name") + " "
                + plan.getIntValue("course_num") + "节课", coin.negate(), fromCash, fromReward);
        e.put("remark", plan.getString("student_name") + " " + plan.getString("c_name") + "课程安排");
        e.put("plan_id", plan.get("id"));
        BigDecimal perMinute = new BigDecimal(plan.getString("unit_price"));
        for (LocalDateTime[] l : lessons(plan)) {
            long id = backend.nextId("courses");
            int minutes = (int) java.time.Duration.between(l[0], l[1]).toMinutes();
            String courseid = l[0].format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")) + id;
            JSONObject c = new JSONObject(true);
            c.put("id", id);
            c.put("courseid", courseid);
            c.put("c_id", plan.getIntValue("c_id"));
            c.put("c_name", plan.getString("c_name"));
            c.put("course_minute", String.valueOf(minutes));
            c.put("course_hour_num", "1");
            c.put("coursestarttime", l[0].format(TIME));
            c.put("courseendtime", l[1].format(TIME));
            c.put("storeid", plan.getIntValue("store_id"));
            c.put("userid", plan.getIntValue("student_id"));
            c.put("teacher_id", plan.getIntValue("teacher_id"));
            c.put("state", 1);
            c.put("courseState", 1);
            c.put("courseType", 1);
            c.put("cancel_state", 0);
            c.put("coin", money(perMinute.multiply(BigDecimal.valueOf(minutes))));
            c.put("handling_fee", "0.00");
            c.put("transaction_ratio", 0);
            c.put("info", "等待上课");
            c.put("room_id", "room" + courseid);
            c.put("order_no", plan.getString("plan_no"));
            c.put("course_from", "机构排课");
            c.put("system_before_time", 10);
            c.put("plan_id", plan.get("id"));
            c.put("created_at", now);
            c.put("updated_at", now);
            c.put("comment", null);
            c.put("gift", new JSONArray());
            c.put("img", new JSONArray());
            backend.table("courses").add(c);
        }
        return new JSONArray();
    }

    /** getplanlists for a student: the student's paid plans, their times by weekday. */
    private Object studentPlans(Map<String, String> f, String store) {
        JSONArray out = new JSONArray();
        for (JSONObject p : plans(p -> eq(p.get("store_id"), store) && eq(p.get("student_id"), f.get("userid")) && eq(p.get("state"), "2"))) {
            JSONObject row = (JSONObject) p.clone();
            JSONArray days = new JSONArray();
            for (Object t : p.getJSONArray("plan_time")) {
                JSONObject day = new JSONObject(true), byTeacher = new JSONObject(true);
                day.put("week_day", ((JSONObject) t).getString("week_day"));
                byTeacher.put("teacher_image", p.getJSONObject("teacher").getString("image"));
                byTeacher.put("teacher_name", p.getString("teacher_name"));
                byTeacher.put("list", new JSONArray(List.of(t)));
                day.put("list", new JSONArray(List.of(byTeacher)));
                days.add(day);
            }
            row.put("plan_time", days);
            out.add(row);
        }
        return page(out, f);
    }

    /** getplanlists for a teacher: the times of the teacher's paid plans on one weekday, by start time. */
    private Object teacherWeek(Map<String, String> f, String store) {
        List<JSONObject> slots = new ArrayList<>();
        for (JSONObject p : plans(p -> eq(p.get("store_id"), store) && eq(p.get("teacher_id"), f.get("userid")) && eq(p.get("state"), "2"))) {
            for (Object t : p.getJSONArray("plan_time")) {
                JSONObject slot = (JSONObject) ((JSONObject) t).clone();
                if (!eq(slot.get("week_day"), f.get("week_day"))) continue;
                slot.put("student_id", p.getIntValue("student_id"));
                slot.put("student_name", p.getString("student_name"));
                slot.put("student_image", p.getJSONObject("student").getString("image"));
                slot.put("c_name", p.getString("c_name"));
                slot.put("start_date", p.getString("start_date"));
                slot.put("end_date", p.getString("end_date"));
                slot.put("date", slot.getString("first_starttime").substring(0, 10));
                slots.add(slot);
            }
        }
        slots.sort(Comparator.comparing(s -> s.getString("start_time")));
        JSONArray out = new JSONArray();
        for (JSONObject slot : slots) {
            JSONObject group = out.isEmpty() ? null : out.getJSONObject(out.size() - 1);
            if (group == null || !group.getString("start_time").equals(slot.getString("start_time"))) {
                group = new JSONObject(true);
                group.put("start_time", slot.getString("start_time"));
                group.put("list", new JSONArray());
                out.add(group);
            }
            group.getJSONArray("list").add(slot);
        }
        return page(out, f);
    }

    /**
     * Plans with their student and teacher as the users table has them now, and each time's weekday (0 Sunday)
     * read from its first date, which data.json's dates move with the calendar.
     */
    private List<JSONObject> plans(Predicate<JSONObject> which) {
        List<JSONObject> out = rows("plans", which);
        for (JSONObject p : out) {
            p.put("student", pick(backend.person(p.get("student_id")), "id", "image", "username"));
            p.getJSONObject("teacher").put("image", backend.person(p.get("teacher_id")).get("image"));
            for (Object t : p.getJSONArray("plan_time")) {
                JSONObject slot = (JSONObject) t;
                slot.put("week_day", String.valueOf(LocalDateTime.parse(slot.getString("first_starttime"), TIME).getDayOfWeek().getValue() % 7));
            }
        }
        return out;
    }

    // ---- courses ------------------------------------------------------------------------------------

    /** The store's courses, the latest first. */
    private List<JSONObject> courses(String store) {
        List<JSONObject> out = rows("courses", c -> eq(c.get("storeid"), store));
        out.sort(Comparator.comparing((JSONObject c) -> c.getString("coursestarttime")).reversed());
        return out;
    }

    /** A course as the institution's timetable lists it: state 2 to come, 3 taught, 0 cancelled. */
    private JSONObject timetableRow(JSONObject c) {
        JSONObject row = (JSONObject) c.clone();
        JSONObject student = backend.person(c.get("userid")), teacher = backend.person(c.get("teacher_id"));
        row.put("studentName", student.getString("username"));
        row.put("studentImage", student.getString("image"));
        row.put("teacherName", teacher.getString("username"));
        row.put("teacherImage", teacher.getString("image"));
        int state = c.getIntValue("cancel_state") != 0 ? 0 : c.getIntValue("state") == 3 ? 3 : 2;
        row.put("state", state);
        row.put("newState", state == 2 ? 2 : 0);
        return row;
    }

    /** mail/send (class records) and mail/courseSend (timetable): the mail the server would send, to the log. */
    private Object mail(boolean timetable, Map<String, String> f, String store) {
        String to = f.get("email");
        if (to == null || !to.matches("[^@\\s]+@[^@\\s]+")) throw new Refused(10040, "邮箱格式不正确");
        String from = f.getOrDefault("starttime", ""), until = f.getOrDefault("endtime", "") + " 23:59:59";
        StringBuilder text = new StringBuilder((timetable ? "课程表" : "上课记录") + " " + f.get("starttime") + " 至 " + f.get("endtime"));
        int n = 0;
        for (JSONObject c : courses(store)) {
            JSONObject row = timetableRow(c);
            String at = c.getString("coursestarttime"), search = f.getOrDefault("search", "");
            if (at.compareTo(from) < 0 || at.compareTo(until) > 0 || (timetable ? row.getIntValue("state") == 0 : row.getIntValue("state") != 3)
                    || !row.getString("studentName").contains(search) && !row.getString("teacherName").contains(search)) continue;
            text.append("\n  ").append(at, 0, 16).append(" ").append(row.getString("c_name")).append(" 学生 ")
                    .append(row.getString("studentName")).append(" 老师 ").append(row.getString("teacherName"));
            n++;
        }
        System.out.println("[backend] mail to " + to + " (" + n + " rows): " + text);
        return new JSONArray();
    }

    // ---- wallet ---------------------------------------------------------------------------------

    /** The wallet of a store, or of a user when no store is named (made empty on first use). */
    private JSONObject wallet(String store, JSONObject me) {
        JSONObject w = first("wallets", x -> store != null ? eq(x.get("storeid"), store) : me != null && eq(x.get("userid"), me.get("id")));
        if (w == null) {
            w = new JSONObject(true);
            if (store != null) w.put("storeid", Integer.parseInt(store));
            else w.put("userid", me == null ? null : me.getString("id"));
            w.put("cash_coin", "0.00");
            w.put("reward_coin", "0.00");
            backend.table("wallets").add(w);
        }
        return w;
    }

    private static JSONObject walletView(JSONObject w) {
        JSONObject out = new JSONObject(true);
        out.put("cash_coin", w.getString("cash_coin"));
        out.put("reward_coin", w.getString("reward_coin"));
        out.put("coin", w.getString("cash_coin"));
        out.put("total_coin", money(new BigDecimal(w.getString("cash_coin")).add(new BigDecimal(w.getString("reward_coin")))));
        return out;
    }

    /** An entry of the wallet's coin log, after the wallet has changed. */
    private JSONObject logEntry(JSONObject wallet, int liqType, String title, String info, BigDecimal coin, BigDecimal cash, BigDecimal reward) {
        long id = backend.nextId("coin_log");
        JSONObject e = new JSONObject(true);
        e.put("id", String.valueOf(id));
        e.put("order_no", "W" + id);
        e.put("userid", wallet.get("userid"));
        e.put("storeid", wallet.get("storeid"));
        e.put("title", title);
        e.put("info", info);
        e.put("remark", info);
        e.put("coin", (coin.signum() >= 0 ? "+" : "") + money(coin));
        e.put("cash_coin", money(cash));
        e.put("reward_coin", money(reward));
        e.put("cash_coin_after", wallet.getString("cash_coin"));
        e.put("reward_coin_after", wallet.getString("reward_coin"));
        e.put("fcoin_after", walletView(wallet).getString("total_coin"));
        e.put("state", 3);
        e.put("liqType", liqType);
        e.put("icon", backend.baseUrl() + "/images/icon.png"); // the placeholders data.json's entries name
        e.put("business_image", backend.baseUrl() + "/images/business.png");
        e.put("student_image", "");
        e.put("updated_at", BackendStandIn.now());
        backend.table("coin_log").add(e);
        return e;
    }

    /** getcoindetail: the entry with what it was for (the plan paid, the course refunded, the recharge). */
    private JSONObject coinDetail(JSONObject e) {
        JSONObject out = (JSONObject) e.clone(), other = new JSONObject(true);
        JSONObject plan = e.get("plan_id") == null ? null : backend.find("plans", e.get("plan_id"));
        JSONObject course = e.get("course_id") == null ? null : backend.course(e.get("course_id"));
        if (plan != null) {
            for (String k : new String[]{"id", "plan_no", "course_num", "start_date", "end_date", "loop_weeks", "coin", "pay_type", "plan_time"}) {
                other.put(k, plan.get(k));
            }
            other.put("course_minute", plan.getJSONArray("plan_time").isEmpty() ? "" : plan.getJSONArray("plan_time").getJSONObject(0).getString("course_minute"));
            other.put("coursestarttime", plan.getJSONArray("plan_time").isEmpty() ? "" : plan.getJSONArray("plan_time").getJSONObject(0).getString("first_starttime"));
            other.put("student", backend.person(plan.get("student_id")));
        } else if (course != null) {
            for (String k : new String[]{"id", "course_minute", "coursestarttime", "coin"}) other.put(k, course.get(k));
            other.put("student", backend.person(course.get("userid")));
        } else {
            other.put("pay_type", e.getIntValue("liqType") == 1 ? "WxPay" : "");
        }
        out.put("other_info", other);
        return out;
    }

    /** setwallet: a withdrawal takes the amount from the cash balance at once (the transfer is then reviewed). */
    private Object withdraw(Map<String, String> f, String store) {
        BigDecimal coin;
        try {
            coin = new BigDecimal(f.get("coin"));
        } catch (RuntimeException e) {
            throw new Refused(10040, "请输入需要提现的金额");
        }
        JSONObject wallet = wallet(store, null);
        BigDecimal cash = new BigDecimal(wallet.getString("cash_coin"));
        if (coin.signum() <= 0 || coin.compareTo(cash) > 0) throw new Refused(10040, "可提现金额不足");
        String to = "微信零钱";
        if ("2".equals(f.get("tixian_way"))) {
            JSONObject card = backend.find("bank_cards", f.get("bank_id"));
            if (card == null || !eq(card.get("storeid"), store)) throw new Refused(10040, "请选择银行卡");
            String number = card.getString("card");
            to = card.getString("bank_name") + " 尾号" + number.substring(Math.max(0, number.length() - 4));
        }
        wallet.put("cash_coin", money(cash.subtract(coin)));
        JSONObject e = logEntry(wallet, 4, "提现", to, coin.negate(), coin, BigDecimal.ZERO);
        e.put("state", 1); // applied for, not yet transferred
        return new JSONArray();
    }

    /** The order fields the app hands to WeChat; nothing is paid until WeChat says so, which it never does here. */
    private static JSONObject wxOrder(String coin, String what) {
        try {
            if (new BigDecimal(coin).signum() <= 0) throw new Refused(10040, "充值金额必须大于0");
        } catch (NumberFormatException | NullPointerException e) {
            throw new Refused(10040, "请输入充值金额");
        }
        JSONObject out = new JSONObject(true);
        String nonce = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
        out.put("sign", nonce.substring(0, 32));
        out.put("partnerid", "1900000109");
        out.put("prepayid", "wx" + System.currentTimeMillis());
        out.put("noncestr", nonce.substring(0, 32));
        out.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        out.put("package", "Sign=WXPay");
        System.out.println("[backend] WeChat Pay order " + out.get("prepayid") + " for " + what + ": " + coin + " (unpaid)");
        return out;
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private JSONObject relation(Object store, Object userid, Object identity) {
        return first("relations", r -> eq(r.get("storeid"), store) && eq(r.get("userid"), userid) && eq(r.get("identity"), identity));
    }

    private List<JSONObject> relations(Object store, String identity) {
        return rows("relations", r -> eq(r.get("storeid"), store) && eq(r.get("identity"), identity));
    }

    /** A user's teacher record, or an empty one. */
    private static JSONObject info(JSONObject user) {
        return user != null && user.get("info") instanceof JSONObject ? user.getJSONObject("info") : new JSONObject();
    }

    /** Whether a wallet record (log entry, bill) is the store's, or with no store named the caller's own. */
    private static boolean mine(JSONObject r, String store, JSONObject me) {
        return store != null ? eq(r.get("storeid"), store) : r.get("storeid") == null && me != null && eq(r.get("userid"), me.get("id"));
    }

    private List<JSONObject> rows(String kind, Predicate<JSONObject> which) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : backend.table(kind)) {
            if (which.test((JSONObject) o)) out.add((JSONObject) o);
        }
        return out;
    }

    private JSONObject first(String kind, Predicate<JSONObject> which) {
        List<JSONObject> found = rows(kind, which);
        return found.isEmpty() ? null : found.get(0);
    }

    private JSONArray select(String kind, Predicate<JSONObject> which, String... keys) {
        JSONArray out = new JSONArray();
        for (JSONObject r : rows(kind, which)) out.add(pick(r, keys));
        return out;
    }

    private static JSONObject pick(JSONObject r, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String k : keys) out.put(k, r.get(k));
        return out;
    }

    /** Latest first: the records of a table in the order they were added, reversed. */
    private static List<JSONObject> newest(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>(rows);
        java.util.Collections.reverse(out);
        return out;
    }

    /** One page of rows: page (from 1) and pagesize or perpage as sent, 10 a page by default. */
    private static JSONArray page(List<?> rows, Map<String, String> f) {
        String size = f.containsKey("pagesize") ? f.get("pagesize") : f.get("perpage");
        int per = size != null && size.matches("\\d+") && !size.equals("0") ? Integer.parseInt(size) : BackendStandIn.PAGE_SIZE;
        int page = pageNumber(f);
        int from = Math.min(rows.size(), (page - 1) * per);
        return new JSONArray(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + per))));
    }

    private static int pageNumber(Map<String, String> f) {
        String page = f.getOrDefault("page", "1");
        return page.matches("\\d+") ? Math.max(1, Integer.parseInt(page)) : 1;
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static boolean eq(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }
}
