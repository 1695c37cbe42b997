/*
 * Runs a local HTTP server whose one handler parses each request, records it, then builds a JSON
 * envelope while holding the object's lock. Guest sign-in, WeChat sign-in, version and
 * event-report paths need no session. Every other path looks up the user by the token header, and
 * the body carries code 401 when no user matches. Per-user state (energy, balance, sign-in days, a
 * five-task list and a pending paid withdrawal) changes only inside answer, one request at a time.
 * start must run before any request, because task links are built from the base URL it sets.
 */
package gameserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's game server (not available here): a small HTTP server on 127.0.0.1 that
 * keeps one game's state in memory and answers every path the app sends with
 * {"code":…,"msg":…,"data":…}, computed from the request and that state. The "token" header names
 * the user. Every request is kept, so a run can list them.
 */
public class GameServer {
    /**
     * The energy withdrawal needs at least this much energy, and it then resets energy to 0.
     */
    public static final int MAX_ENERGY = 10;
    /**
     * Parsed and added to the balance on an energy withdrawal, and sent back unchanged as the data
     * string.
     */
    public static final String WITHDRAW_AMOUNT = "0.3";

    /** One request as the server received it. */
    public static class Request {
        public final String method;
        public final String path;
        public final String token;
        public final Map<String, Object> params;

        Request(String method, String path, String token, Map<String, Object> params) {
            this.method = method;
            this.path = path;
            this.token = token;
            this.params = params;
        }

        @Override
        public String toString() {
            return method + " /" + path + " " + params;
        }
    }

    /** One player. */
    public class User {
        public int id;
        public String token;
        public String nickname;
        public String headurl = "";
        public int userType;
        public String openid;
        public boolean wxBound;
        /**
         * New users start with 5 of the 10 energy and a balance of 10.0.
         */
        public int energy = 5;
        public double balance = 10.0;
        public int signDays;
        public boolean signedToday;
        /**
         * Id of a wallet item waiting for its continue call, or null; only withdraw sets and
         * clears it.
         */
        public Integer pendingPaidWithdraw;
        public final List<Map<String, Object>> tasks = seedTasks();
    }

    private final Gson gson = new Gson();
    /**
     * incrementAndGet gives the first user id 1001 and the token "token-1001".
     */
    private final AtomicInteger ids = new AtomicInteger(1000);
    /**
     * Keyed by token; reads and writes happen under this object's lock, through user() or the
     * synchronized block in handle.
     */
    private final Map<String, User> users = new HashMap<>();
    /**
     * Copy-on-write because handle appends to it outside the lock while other threads may iterate
     * it through requests().
     */
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private HttpServer http;
    private String base;

    /** Starts on 127.0.0.1 at the port (0: a free one); returns the base URL, which tasks' pages are under. */
    public String start(int port) throws IOException {
        // A backlog of 0 leaves the queue length to the system default; port 0 binds an ephemeral
        // port.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        // Built from the bound address, so with port 0 the URL carries the port actually chosen.
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    public List<Request> requests() {
        // A read-only live view, so later requests show up in a list already returned.
        return Collections.unmodifiableList(requests);
    }

    public List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request r : requests) {
            // The argument's leading slash is dropped to match the stored form, so "/a/b" and
            // "a/b" both find requests to exactly that path.
            if (r.path.equals(path.replaceFirst("^/", ""))) {
                found.add(r);
            }
        }
        return found;
    }

    /**
     * Synchronized so it sees the users map as answer leaves it.
     */
    public synchronized User user(String token) {
        return users.get(token);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The leading slash is stripped, which is why the switch cases in answer have none.
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        String token = exchange.getRequestHeaders().getFirst("token");
        // Query values are always strings, while Gson turns JSON numbers in the body into Double;
        // str and num accept both.
        Map<String, Object> params = new LinkedHashMap<>(query(exchange.getRequestURI().getRawQuery()));
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = read(exchange.getRequestBody());
            if (!body.isEmpty()) {
                // The body must be a JSON object, and its keys overwrite query keys of the same
                // name.
                Map<String, Object> json = gson.fromJson(body, new TypeToken<Map<String, Object>>() {}.getType());
                params.putAll(json);
            }
        }
        // Recorded before answering, so requests that are refused still appear in the log.
        requests.add(new Request(exchange.getRequestMethod(), path, token, params));
        Map<String, Object> answer;
        // The lock makes each answer's reads and changes to users and tasks happen as one step.
        synchronized (this) {
            answer = answer(path, token, params);
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The HTTP status is always 200, and failures show only in the envelope's code.
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> answer(String path, String token, Map<String, Object> p) {
        // These paths run before the token check; each guest sign-in creates a fresh user.
        switch (path) {
            case "login/v1/tourists":
                return ok(userVo(newUser(0)));
            case "login/v1/weixin":
                return ok(userVo(wxLogin(token, str(p, "openid"), str(p, "name"), str(p, "iconurl"))));
            case "setting/version":
                return ok(map("versionCode", 1, "versionName", "1.0.0", "downloadUrl", ""));
            case "data/v1/event/report":
                return ok(null);
        }
        // A missing token header gives a null key, which HashMap.get answers with null, so the
        // request fails with 401.
        User user = users.get(token);
        if (user == null) {
            return fail(401, "请先登录");
        }
        switch (path) {
            case "login/v1/logout":
                // Drops the user and all its state; later requests with that token get 401.
                users.remove(token);
                return ok(null);
            case "user/upUserInfo":
                // Absent keys become "", since str maps null to the empty string.
                user.nickname = str(p, "nickName");
                user.headurl = str(p, "headUrl");
                return ok(p);
            case "login/v1/verification":
                return ok("验证码已发送至" + str(p, "phone"));
            case "login/v1/bindingPhone":
                // Sends a success message when a code key is present, otherwise a sent-code
                // message; nothing is stored either way.
                return ok(p.containsKey("code") ? "绑定成功" : "验证码已发送至" + str(p, "mobile"));
            case "login/v1/resetPwd":
                String newPwd = str(p, "newPwd");
                // Accepts only 32 lowercase hex characters, such as an MD5 digest in hex; any
                // other form gives 1003.
                return newPwd.matches("[0-9a-f]{32}") ? ok(map("mobile", str(p, "mobile"))) : fail(1003, "密码格式错误");
            case "activity/book/getButtonState":
                return ok(num(p, "flag"));
            case "activity/book/showRandomGold":
                List<Object> balls = new ArrayList<>();
                // A showType of 3 gives balls with ids 1 to 3 and amounts 10, 20 and 30; 0 or a
                // missing value gives an empty list.
                for (int i = 0; i < num(p, "showType"); i++) {
                    balls.add(map("id", i + 1, "amount", 10 * (i + 1), "type", num(p, "showType")));
                }
                return ok(balls);
            case "mcn/signIn/client/select/info":
                return ok(map("continuousDays", user.signDays, "todaySign", user.signedToday ? 1 : 0, "gold", 100));
            case "home/data/v1/task/signV1":
                // Once a user has signed, any further call by that user gets 1002.
                if (user.signedToday) {
                    return fail(1002, "今日已签到");
                }
                user.signedToday = true;
                user.signDays++;
                return ok(map("gold", 100, "continuousDays", user.signDays));
            case "mcn/signIn/signBoxAward":
                return ok(map("goldType", str(p, "goldType"), "gold", 500));
            case "caiyuan/welfare/task/list":
                return ok(map("maxEnergyNum", MAX_ENERGY, "curEnergyNum", user.energy, "list", user.tasks));
            case "caiyuan/welfare/upTaskStatus":
                Map<String, Object> todo = task(user, str(p, "taskId"));
                if (todo == null) {
                    return fail(2002, "任务不存在");
                }
                // Status 2 means the reward can be claimed; a task already at 3 stays claimed, so
                // reporting it again does nothing.
                if ((int) todo.get("status") != 3) {
                    setStatus(todo, 2);
                }
                return ok(null);
            case "caiyuan/welfare/get/taskReward":
                Map<String, Object> task = task(user, str(p, "taskId"));
                // Only a claimable task pays out. Claiming task 102 (energy 2) takes energy from 5
                // to 7 and makes the same claim fail with 2001 afterwards.
                if (task == null || (int) task.get("status") != 2) {
                    return fail(2001, "任务未完成");
                }
                setStatus(task, 3);
                user.energy += (int) task.get("energyNum");
                return ok(map("energyNum", user.energy, "rewardNum", task.get("gold")));
            case "caiyuan/welfare/energy/withdraw":
                // Energy is checked before binding, so a bound user with 9 energy still gets 3001.
                if (user.energy < MAX_ENERGY) {
                    return fail(3001, "集满" + MAX_ENERGY + "个叶子才能提现");
                }
                if (!user.wxBound) {
                    return fail(3028, "请先绑定微信再提现");
                }
                user.energy = 0;
                user.balance += Double.parseDouble(WITHDRAW_AMOUNT);
                return ok(WITHDRAW_AMOUNT);
            case "home/data/v1/binding/idCardOrOpenId":
                // The account is taken as the openid without any check; wxLogin can later find
                // this user by it.
                user.wxBound = true;
                user.openid = str(p, "account");
                return ok(map("account", user.openid));
            case "caiyuan/withdraw/select/info":
                return ok(map("accountRmb", user.balance, "map", walletItems(user)));
            case "caiyuan/withdraw/get/rmb":
                return withdraw(user, num(p, "id"), false);
            case "caiyuan/withdraw/continue/withdraw":
                return withdraw(user, num(p, "id"), true);
            default:
                // Unknown paths also answer with HTTP 200 and put 404 in the body.
                return fail(404, "未知接口 " + path);
        }
    }

    private User newUser(int userType) {
        User user = new User();
        user.id = ids.incrementAndGet();
        user.token = "token-" + user.id;
        user.nickname = "游客" + user.id;
        user.userType = userType;
        users.put(user.token, user);
        return user;
    }

    /** The token's user signs in with WeChat; without one, the openid's user (or a new one). */
    private User wxLogin(String token, String openid, String name, String icon) {
        // The token's user comes first; otherwise every user is scanned by openid, and if several
        // match, the last in the map's iteration order wins.
        User user = users.get(token);
        if (user == null) {
            for (User u : users.values()) {
                if (openid.equals(u.openid)) {
                    user = u;
                }
            }
        }
        if (user == null) {
            user = newUser(1);
        }
        // Whichever user is chosen becomes a WeChat user, and its nickname and avatar are
        // overwritten, with "" when the parameters are missing.
        user.userType = 1;
        user.wxBound = true;
        user.openid = openid;
        user.nickname = name;
        user.headurl = icon;
        return user;
    }

    private Map<String, Object> userVo(User user) {
        return map("user_id", user.id, "nickname", user.nickname, "headurl", user.headurl,
                "token", user.token, "userType", user.userType);
    }

    /**
     * Each user gets its own list, so progress is per user. Task 103 starts claimable (status 2),
     * task 104 starts claimed (3), and the rest start at 0.
     */
    private List<Map<String, Object>> seedTasks() {
        List<Map<String, Object>> tasks = new ArrayList<>();
        tasks.add(task(101, 4, 0, "新手任务", "浏览活动页30秒", 1, 1, 100, "0", 30));
        tasks.add(task(102, 1, 0, "浏览资讯", "阅读一篇资讯15秒", 2, 2, 100, "0.10", 15));
        tasks.add(task(103, 1, 2, "每日登录", "今日已登录", 3, 1, 200, "0", 0));
        tasks.add(task(104, 1, 3, "分享好友", "分享游戏给好友", 1, 1, 50, "0", 0));
        tasks.add(task(105, 5, 0, "下载体验", "下载并试玩应用", 2, 1, 300, "0", 0));
        return tasks;
    }

    private Map<String, Object> task(int id, int type, int status, String name, String describe,
                                     int energy, int rewardType, int gold, String money, int countDown) {
        // go_url joins base with the task id, for example base + "h5/task/101".
        Map<String, Object> task = map("id", id, "type", type, "name", name, "describe", describe,
                "energyNum", energy, "reward_type", rewardType, "gold", gold, "money", money,
                "go_url", base + "h5/task/" + id,
                "finishTask", map("countDown", countDown, "readNum", 1));
        // Set through setStatus so the status and its button text begin in step.
        setStatus(task, status);
        return task;
    }

    private static void setStatus(Map<String, Object> task, int status) {
        task.put("status", status);
        // 2 gives the claim label, 3 the finished label, and any other value the go-do label.
        // Every status change goes through here to keep the label matching.
        task.put("button_txt", status == 2 ? "领取" : status == 3 ? "已完成" : "去完成");
    }

    private static Map<String, Object> task(User user, String id) {
        for (Map<String, Object> t : user.tasks) {
            // The stored id is an Integer, so both sides are compared as text. str has already
            // turned a JSON 101.0 into "101".
            if (String.valueOf(t.get("id")).equals(id)) {
                return t;
            }
        }
        return null;
    }

    private static Map<String, Object> walletItems(User user) {
        // -1 when the user has signed today, else 1 once signDays reaches 7, else 0. For example,
        // 7 days and not signed today gives 1.
        int signButton = user.signedToday ? -1 : user.signDays >= 7 ? 1 : 0;
        // Rebuilt on each call, so group three always shows the current signDays. The groups hold
        // types 1, 2 and 3.
        return map(
                "one", List.of(
                        map("id", 1, "type", 1, "rmb", 0.3, "tag", "新人", "conditionDesc", "新用户专享，可立即提现"),
                        map("id", 2, "type", 1, "rmb", 1.0, "conditionDesc", "新用户专享，可立即提现")),
                "two", List.of(
                        map("id", 11, "type", 2, "rmb", 5.0, "orderLevel", 2, "buttonStatus", 1, "conditionDesc", "完成2级订单可提现"),
                        map("id", 12, "type", 2, "rmb", 8.0, "orderLevel", 5, "buttonStatus", 0, "conditionDesc", "完成5级订单可提现")),
                "three", List.of(
                        map("id", 21, "type", 3, "rmb", 2.0, "clockInNum", 7, "continueClockInNum", user.signDays,
                                "buttonStatus", signButton, "conditionDesc", "连续打卡7天可提现")));
    }

    private Map<String, Object> withdraw(User user, int id, boolean paid) {
        Map<String, Object> item = null;
        for (Object list : walletItems(user).values()) {
            for (Object o : (List<?>) list) {
                // The stored Integer id is compared with the boxed int, so it matches by value.
                if (((Map<?, ?>) o).get("id").equals(id)) {
                    item = (Map<String, Object>) o;
                }
            }
        }
        if (item == null) {
            return fail(4003, "提现项不存在");
        }
        double rmb = (double) item.get("rmb");
        // The balance is checked on both the first call and the continue call. A balance of 10.0
        // allows item 12 (8.0) but not the same amount twice.
        if (rmb > user.balance) {
            return fail(4001, "余额不足");
        }
        // A continue call needs the same id that the first call left pending, even for type 1
        // items.
        if (paid && !Integer.valueOf(id).equals(user.pendingPaidWithdraw)) {
            return fail(4002, "没有待支付的提现");
        }
        // Type 1 items pay at once. Types 2 and 3 only record a pending id on the first call: with
        // a 10.0 balance, item 11 leaves the balance unchanged and pending at 11, then the
        // continue call brings it to 5.0 and clears the pending id.
        if (paid || (int) item.get("type") == 1) {
            user.balance -= rmb;
            user.pendingPaidWithdraw = null;
            return ok(map("type", 1, "rmb", String.valueOf(rmb)));
        }
        user.pendingPaidWithdraw = id;
        return ok(map("type", 2, "needFriendNum", 3, "currFriendNum", 1, "rate", "10%", "rmb", String.valueOf(rmb)));
    }

    private static Map<String, Object> ok(Object data) {
        return map("code", 200, "msg", "success", "data", data);
    }

    private static Map<String, Object> fail(int code, String msg) {
        return map("code", code, "msg", msg, "data", null);
    }

    /**
     * Takes alternating String keys and values; an odd count runs past the array's end. Insertion
     * order is kept, so JSON fields come out in the order written.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String str(Map<String, Object> p, String key) {
        Object v = p.get(key);
        // Missing values become "". Whole-number Doubles lose their fraction, so 101.0 becomes
        // "101" while 2.5 stays "2.5". Other values use toString.
        return v == null ? "" : v instanceof Double && (Double) v % 1 == 0 ? String.valueOf(((Double) v).intValue()) : v.toString();
    }

    private static int num(Map<String, Object> p, String key) {
        Object v = p.get(key);
        // Numbers are truncated (2.9 gives 2), null gives 0, and other values are parsed as text,
        // so "3" gives 3 and non-numeric text throws NumberFormatException.
        return v instanceof Number ? ((Number) v).intValue() : v == null ? 0 : Integer.parseInt(v.toString());
    }

    private static Map<String, Object> query(String raw) {
        Map<String, Object> params = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                // The limit of 2 keeps any later "=" inside the value. A key with no "=" gets "",
                // and a repeated key keeps its last value.
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        // Reads the whole body into memory and decodes it as UTF-8.
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
