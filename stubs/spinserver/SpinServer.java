// Stand-in for the API server behind Retrofit/LoadInterface, which can't be had: a plain JDK HTTP
// server on 127.0.0.1 with its state in memory. It answers the GET paths that the app calls.
// Start: SpinServer.main(port), and point the app at it with -Dspinearn.base_url=<baseUrl()>.
package spinserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SpinServer {
    static final String PATH = "/Spin/index.php/Api/Api/";
    static final int SPINS_PER_ROUND = 5;               // a wait follows every round of spins
    static final int SPINS_PER_DAY = 10;                // then "Wait For tommorow"
    static final long SPIN_WAIT_SECONDS = 30 * 60;
    static final int VIDEO_POINTS = 20;
    static final long VIDEO_WAIT_SECONDS = 60 * 60;
    static final int REFERRAL_POINTS = 20;              // to the user whose referral code a new user gives
    static final int[] LEVEL_POINTS = {100, 500, 1000, 5000, 10000, 50000, 100000, 250000, 500000};
    static final int[] LEVEL_AMOUNTS = {10, 20, 50, 100, 200, 500, 1000, 2000, 5000};   // rupees
    static final long PAID_AFTER_SECONDS = 7 * 24 * 3600;   // a reward won is paid a week later

    /** Seconds since the epoch; tests give their own. */
    public interface Clock {
        long now();
    }

    static class User {
        String id, name, email, image, myRef, provider, outhId;
        int points, spinsToday;
        long day, spinWaitUntil, videoWaitUntil;
        long[] wonAt = new long[LEVEL_POINTS.length];   // 0: level not reached yet
    }

    private final HttpServer server;
    private final Clock clock;
    private final List<User> users = new ArrayList<>();
    private final List<Map<String, String>> supportMessages = new ArrayList<>();

    public SpinServer(int port, Clock clock) throws IOException {
        this.clock = clock;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        SpinServer spinServer = new SpinServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, new Clock() {
            @Override
            public long now() {
                return System.currentTimeMillis() / 1000;
            }
        });
        System.out.println("SpinServer on " + spinServer.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        Map<String, Object> body;
        int status = 200;
        synchronized (this) {
            body = path.startsWith(PATH) ? call(path.substring(PATH.length()), q, clock.now()) : null;
        }
        if (body == null) {
            status = 404;
            body = reply("0", "Not Found");
        }
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                q.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8").trim());
            }
        }
        return q;
    }

    private Map<String, Object> call(String endpoint, Map<String, String> q, long now) {
        if (endpoint.equals("social_login")) {
            return socialLogin(q, now);
        }
        if (endpoint.equals("getuserScore")) {
            return leaderboard();
        }
        if (endpoint.equals("getSpinLevel")) {
            return levels(q.get("spin_point"));
        }
        if (!endpoint.matches("getSpin_Point|addSpin_Point|getRewards|TransactionDetails|ContactSupport|EarnByVideo")) {
            return null;
        }
        User user = find(q.get("user_id"));
        if (user == null) {
            return reply("0", "User Not Found");
        }
        if (user.day != now / 86400) {
            user.day = now / 86400;
            user.spinsToday = 0;
        }
        switch (endpoint) {
            case "getSpin_Point":
                return spinPoint(user, now);
            case "addSpin_Point":
                return addSpin(user, q.get("point"), now);
            case "getRewards":
                return rewards(user, now);
            case "TransactionDetails":
                return transactions(user, now);
            case "ContactSupport":
                return support(user, q);
            default:
                return earnByVideo(user, now);
        }
    }

    private Map<String, Object> socialLogin(Map<String, String> q, long now) {
        String provider = value(q, "outh_provider");
        String outhId = value(q, "outhid");
        if (provider.isEmpty() || outhId.isEmpty()) {
            return reply("0", "Login Failed");
        }
        User user = null;
        for (User u : users) {
            if (u.provider.equals(provider) && u.outhId.equals(outhId)) {
                user = u;
            }
        }
        if (user == null) {
            user = new User();
            user.id = String.valueOf(users.size() + 1);
            user.myRef = String.format("SPIN0%06d", users.size() + 1);
            user.provider = provider;
            user.outhId = outhId;
            user.name = value(q, "username");
            user.email = value(q, "email");
            user.image = value(q, "profile_image");
            for (User inviter : users) {
                if (inviter.myRef.equalsIgnoreCase(value(q, "refferal_code"))) {
                    addPoints(inviter, REFERRAL_POINTS, now);
                }
            }
            users.add(user);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("user_id", user.id);
        result.put("username", user.name);
        result.put("email", user.email);
        result.put("profile_image", user.image);
        result.put("my_ref", user.myRef);
        Map<String, Object> reply = reply("1", "Login Successfully");
        reply.put("result", result);
        return reply;
    }

    private Map<String, Object> spinPoint(User user, long now) {
        boolean dayOver = user.spinsToday >= SPINS_PER_DAY;
        int completed = completed(user.points);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("spin_point", String.valueOf(user.points));
        result.put("spin_amount", String.valueOf(amount(user, now, false)));
        result.put("spin_level", String.valueOf(Math.min(completed + 1, LEVEL_POINTS.length)));
        result.put("endtime", String.valueOf(dayOver ? 0 : Math.max(0, user.spinWaitUntil - now)));
        result.put("video_endtime", String.valueOf(Math.max(0, user.videoWaitUntil - now)));
        result.put("spin_msg", dayOver ? "Wait For tommorow" : "Spin Now");
        Map<String, Object> reply = reply("1", "Spin Point");
        reply.put("result", result);
        return reply;
    }

    private Map<String, Object> addSpin(User user, String point, long now) {
        if (user.spinsToday >= SPINS_PER_DAY) {
            return reply("0", "Wait For tommorow");
        }
        if (now < user.spinWaitUntil) {
            return reply("0", "Please wait for your next spin");
        }
        if (point == null || !point.matches("[1-9]|[12][0-9]|3[0-6]")) {
            return reply("0", "Invalid Point");
        }
        addPoints(user, Integer.parseInt(point), now);
        user.spinsToday++;
        if (user.spinsToday % SPINS_PER_ROUND == 0 && user.spinsToday < SPINS_PER_DAY) {
            user.spinWaitUntil = now + SPIN_WAIT_SECONDS;
        }
        return reply("1", "Point Added Successfully");
    }

    private Map<String, Object> leaderboard() {
        List<User> ranked = new ArrayList<>(users);
        Collections.sort(ranked, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                return Integer.compare(b.points, a.points);
            }
        });
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User u : ranked) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", String.valueOf(rows.size() + 1));
            row.put("username", u.name);
            row.put("profile_image", u.image.isEmpty() ? null : u.image);
            row.put("spin_point", String.valueOf(u.points));
            rows.add(row);
        }
        Map<String, Object> reply = reply("1", "Leader Board");
        reply.put("object", rows);
        return reply;
    }

    private Map<String, Object> levels(String spinPoint) {
        if (spinPoint == null || !spinPoint.matches("[0-9]{1,9}")) {
            return reply("0", "Invalid Point");
        }
        int points = Integer.parseInt(spinPoint);
        int running = completed(points);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < LEVEL_POINTS.length; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("level", String.valueOf(i + 1));
            row.put("spin_point", String.valueOf(i == running ? points : LEVEL_POINTS[i]));
            row.put("status", i < running ? "complete" : i == running ? "running" : "upcoming");
            row.put("total_amount", String.valueOf(LEVEL_AMOUNTS[i]));
            rows.add(row);
        }
        Map<String, Object> reply = reply("1", "Levels");
        reply.put("result", rows);
        reply.put("total_amount", String.valueOf(LEVEL_POINTS[Math.min(running, LEVEL_POINTS.length - 1)]));
        return reply;
    }

    private Map<String, Object> rewards(User user, long now) {
        List<Map<String, Object>> gifts = new ArrayList<>();
        for (int i = 0; i < LEVEL_POINTS.length; i++) {
            Map<String, Object> gift = new LinkedHashMap<>();
            gift.put("you_won", String.valueOf(LEVEL_AMOUNTS[i]));
            gift.put("is_selected", user.wonAt[i] > 0 ? "1" : "0");
            gifts.add(gift);
        }
        int total = amount(user, now, false);
        int paid = amount(user, now, true);
        Map<String, Object> reply = reply("1", "Rewards");
        reply.put("total", String.valueOf(total));
        reply.put("total_pending", String.valueOf(total - paid));
        reply.put("total_paid", String.valueOf(paid));
        reply.put("object", gifts);
        return reply;
    }

    private Map<String, Object> transactions(User user, long now) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < LEVEL_POINTS.length; i++) {
            if (user.wonAt[i] > 0) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("level", String.valueOf(i + 1));
                row.put("amount", String.valueOf(LEVEL_AMOUNTS[i]));
                row.put("status", now - user.wonAt[i] >= PAID_AFTER_SECONDS ? "paid" : "unpaid");
                rows.add(row);
            }
        }
        if (rows.isEmpty()) {
            return reply("0", "No Transaction Found");
        }
        Map<String, Object> reply = reply("1", "Transaction Details");
        reply.put("object", rows);
        return reply;
    }

    private Map<String, Object> support(User user, Map<String, String> q) {
        if (value(q, "contact").isEmpty() || value(q, "message").isEmpty()) {
            return reply("0", "Please fill all the fields");
        }
        Map<String, String> message = new LinkedHashMap<>(q);
        message.put("user_id", user.id);
        supportMessages.add(message);
        return reply("1", "Thank you " + user.name + ", we will contact you soon");
    }

    private Map<String, Object> earnByVideo(User user, long now) {
        if (now < user.videoWaitUntil) {
            return reply("0", "Next video in " + (user.videoWaitUntil - now) + " seconds");
        }
        addPoints(user, VIDEO_POINTS, now);
        user.videoWaitUntil = now + VIDEO_WAIT_SECONDS;
        return reply("1", "You Earn " + VIDEO_POINTS + " Points Watching this Video");
    }

    private User find(String userId) {
        for (User u : users) {
            if (u.id.equals(userId)) {
                return u;
            }
        }
        return null;
    }

    private static void addPoints(User user, int points, long now) {
        user.points += points;
        for (int i = 0; i < completed(user.points); i++) {
            if (user.wonAt[i] == 0) {
                user.wonAt[i] = now;
            }
        }
    }

    /** The number of levels whose points are reached, which is also the index of the running one. */
    private static int completed(int points) {
        int n = 0;
        while (n < LEVEL_POINTS.length && points >= LEVEL_POINTS[n]) {
            n++;
        }
        return n;
    }

    /** Rupees of the levels won, or of those already paid. */
    private static int amount(User user, long now, boolean paidOnly) {
        int sum = 0;
        for (int i = 0; i < LEVEL_POINTS.length; i++) {
            if (user.wonAt[i] > 0 && (!paidOnly || now - user.wonAt[i] >= PAID_AFTER_SECONDS)) {
                sum += LEVEL_AMOUNTS[i];
            }
        }
        return sum;
    }

    private static String value(Map<String, String> q, String key) {
        return q.containsKey(key) ? q.get(key) : "";
    }

    private static Map<String, Object> reply(String success, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", success);
        reply.put("message", message);
        return reply;
    }
}
