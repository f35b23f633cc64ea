package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Stand-in for the app's own server, which is not part of this project. It answers every path the
 * app posts to, with its state in memory loaded from seed.json beside this class, and computes each
 * answer from the request and that state. The other parties are stand-ins too: the SMS gateway
 * writes codes to System.out, the payment provider leaves a prepay unpaid until {@link #confirmPaid},
 * and a driver's steps on an in-city order are the driver methods below (also POST stub/...).
 * Answers are {"code":"0000","msg":…,"data":…}; a refusal carries another code and a Chinese message,
 * a call that needs a user and has no known token gets "1401".
 */
public class StubServer {

    private static final Gson GSON = new Gson();
    private static final long SMS_VALID_MILLIS = 5 * 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer mServer;
    private final JsonObject mState;
    private final Map<String, Route> mRoutes = new HashMap<>();
    private final Map<String, String> mTokens = new HashMap<>();
    private final Map<String, String[]> mSmsCodes = new HashMap<>();
    private final List<JsonObject> mPrepays = new ArrayList<>();
    private final Map<String, String> mLastRequests = new HashMap<>();
    private int mNextId = 1001;

    private interface Route {
        Object answer(Call call);
    }

    /** A refusal: the code and message the app shows. */
    public static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static Refusal refuse(String msg) {
        return new Refusal("2001", msg);
    }

    /** One request: its parameters (the "data" object of a token-wrapped body, else the body). */
    private final class Call {
        final JsonObject params;
        final String token;

        Call(JsonObject params, String token) {
            this.params = params;
            this.token = token;
        }

        String str(String key) {
            return StubServer.str(params, key);
        }

        double num(String key) {
            return StubServer.num(params, key);
        }

        JsonObject userOrNull() {
            return find("users", "phone", mTokens.get(token));
        }

        JsonObject user() {
            JsonObject user = userOrNull();
            if (user == null) throw new Refusal("1401", "登录已过期，请重新登录");
            return user;
        }
    }

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            mState = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        accountRoutes();
        placeRoutes();
        charterRoutes();
        rideRoutes();
        payRoutes();
        partyRoutes();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    // ------------------------------------------------------------------ public API

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The latest SMS code sent to the phone (null if none). */
    public synchronized String lastSmsCode(String phone) {
        String[] sms = mSmsCodes.get(phone);
        return sms == null ? null : sms[0];
    }

    /** The body of the latest request to the path (null if none), as the app sent it. */
    public synchronized String lastRequest(String path) {
        return mLastRequests.get(path);
    }

    /** The id of the phone's open in-city order (null if none). */
    public synchronized String currentCityOrderId(String phone) {
        JsonObject order = openCityOrder(phone);
        return order == null ? null : str(order, "id");
    }

    /** Driver app: accepts the waiting order; a free driver of the order's city and his car are assigned. */
    public synchronized void driverAccept(String orderId) {
        JsonObject order = cityOrderInStatus(orderId, 0);
        JsonObject driver = null;
        for (JsonObject candidate : list("drivers")) {
            if (!str(candidate, "cityId").equals(str(order, "cityId"))) continue;
            boolean busy = false;
            for (JsonObject other : list("cityOrders")) {
                int status = (int) num(other, "orderStatus");
                busy |= str(candidate, "id").equals(str(other, "driverId")) && status >= 1 && status <= 6;
            }
            if (!busy) {
                driver = candidate;
                break;
            }
        }
        if (driver == null) throw refuse("暂无空闲司机");
        JsonObject car = find("cars", "id", str(driver, "carId"));
        order.addProperty("driverId", str(driver, "id"));
        order.addProperty("driverName", str(driver, "name"));
        order.addProperty("driverPhone", str(driver, "phone"));
        order.addProperty("carNum", str(car, "carNum"));
        order.addProperty("brand", str(car, "brand"));
        order.addProperty("vehicleColor", str(car, "vehicleColor"));
        order.addProperty("orderStatus", 1);
    }

    public synchronized void driverSetOff(String orderId) {
        cityOrderInStatus(orderId, 1).addProperty("orderStatus", 2);
    }

    public synchronized void driverArrive(String orderId) {
        cityOrderInStatus(orderId, 2).addProperty("orderStatus", 3);
    }

    public synchronized void passengerOnBoard(String orderId) {
        cityOrderInStatus(orderId, 3).addProperty("orderStatus", 4);
    }

    /** Driver app: ends the trip with the fare, which waits for the driver's confirmation (status 6). */
    public synchronized void driverFinish(String orderId, double fare) {
        JsonObject order = cityOrderInStatus(orderId, 4);
        order.addProperty("totalPrice", round2(fare));
        order.addProperty("orderStatus", 6);
    }

    /** Driver app: confirms the fare; the order waits for payment (status 7). */
    public synchronized void driverConfirmFare(String orderId) {
        cityOrderInStatus(orderId, 6).addProperty("orderStatus", 7);
    }

    /** Payment provider: the latest prepay of the order has been paid. */
    public synchronized void confirmPaid(String orderId) {
        JsonObject prepay = null;
        for (JsonObject candidate : mPrepays) if (orderId.equals(str(candidate, "orderId"))) prepay = candidate;
        if (prepay == null) throw refuse("该订单没有待支付的预付单");
        mPrepays.removeIf(candidate -> orderId.equals(str(candidate, "orderId")));
        markPaid(str(prepay, "kind"), find(str(prepay, "kind"), "id", orderId), str(prepay, "couponId"), (int) num(prepay, "points"));
    }

    /** Release: a new version of the app type (1 = forced), downloadable from the URL. */
    public synchronized void publishVersion(String appType, String version, int isForced, String download) {
        JsonObject info = new JsonObject();
        info.addProperty("version", version);
        info.addProperty("isForced", isForced);
        info.addProperty("download", download);
        mState.getAsJsonObject("versions").add(appType, info);
    }

    /** Push provider: the client id bound to the phone's user (null if none). */
    public synchronized String boundClientId(String phone) {
        JsonObject user = find("users", "phone", phone);
        return user == null ? null : str(user, "cid");
    }

    /** The phone's logins expire: its tokens are forgotten. */
    public synchronized void expireTokens(String phone) {
        mTokens.values().removeIf(phone::equals);
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server listening on " + server.baseUrl());
    }

    // ------------------------------------------------------------------ HTTP

    private void route(String path, Route route) {
        mRoutes.put(path, route);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Route route = mRoutes.get(path);
        JsonObject answer = new JsonObject();
        int status = 200;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            if (route == null) throw new Refusal("404", "接口不存在");
            JsonObject body = text.trim().isEmpty() ? new JsonObject() : GSON.fromJson(text, JsonObject.class);
            JsonElement data = body.get("data");
            Call call = new Call(data != null && data.isJsonObject() ? data.getAsJsonObject() : body, str(body, "token"));
            Object result;
            synchronized (this) {
                mLastRequests.put(path, text);
                result = route.answer(call);
            }
            answer.addProperty("code", "0000");
            answer.addProperty("msg", "成功");
            if (result != null) answer.add("data", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        } catch (Refusal refusal) {
            status = route == null ? 404 : 200;
            answer.addProperty("code", refusal.code);
            answer.addProperty("msg", refusal.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer.addProperty("code", "5000");
            answer.addProperty("msg", "服务器错误");
        }
        System.out.println("POST " + path + " -> " + answer.get("code").getAsString());
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    // ------------------------------------------------------------------ accounts

    private void accountRoutes() {
        route("user/sms/appuser", c -> {
            String phone = c.str("phone");
            if (phone == null || !phone.matches("1\\d{10}")) throw refuse("手机号不合法");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            mSmsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_VALID_MILLIS)});
            System.out.println("SMS to " + phone + ": " + code);
            return null;
        });
        route("auth/login", c -> {
            String phone = c.str("account");
            JsonObject user = find("users", "phone", phone);
            if ("2".equals(c.str("source"))) {
                String[] sms = mSmsCodes.get(phone);
                if (sms == null || !sms[0].equals(c.str("smsCode")) || Long.parseLong(sms[1]) < System.currentTimeMillis()) {
                    throw refuse("验证码错误或已过期");
                }
                mSmsCodes.remove(phone);
                if (user == null) {
                    // a code login registers a new phone
                    user = new JsonObject();
                    user.addProperty("phone", phone);
                    user.addProperty("name", "用户" + phone.substring(phone.length() - 4));
                    user.addProperty("points", 0);
                    user.add("contacts", new JsonArray());
                    mState.getAsJsonArray("users").add(user);
                }
            } else if ("0".equals(c.str("source"))) {
                if (user == null) throw refuse("该手机号未注册");
                if (!c.str("passwd").equals(str(user, "password"))) throw refuse("账号或密码错误");
            } else {
                throw refuse("不支持的登录方式");
            }
            String token = UUID.randomUUID().toString();
            mTokens.put(token, phone);
            JsonObject data = new JsonObject();
            data.addProperty("access_token", token);
            data.addProperty("token_type", "bearer");
            data.addProperty("phone", phone);
            data.addProperty("name", str(user, "name"));
            return data;
        });
        route("user/appuser/forgetpasswd", c -> {
            JsonObject user = find("users", "phone", c.str("phone"));
            if (user == null) throw refuse("该手机号未注册");
            String password = c.str("newPasswd");
            if (password == null || password.isEmpty()) throw refuse("密码不能为空");
            if (!password.equals(c.str("oldPasswd"))) throw refuse("两次输入的密码不一致");
            user.addProperty("password", password);
            return null;
        });
        route("user/app/version", c -> {
            JsonElement info = mState.getAsJsonObject("versions").get(c.str("appType"));
            if (info == null) throw refuse("未知的应用类型");
            return info;
        });
        route("user/user/binddevice", c -> {
            c.user().addProperty("cid", c.str("cid"));
            return null;
        });
    }

    // ------------------------------------------------------------------ places and lines

    private void placeRoutes() {
        route("user/province/list", c -> {
            List<JsonObject> provinces = new ArrayList<>();
            for (JsonElement province : mState.getAsJsonArray("provinces")) {
                for (JsonObject city : startCities()) {
                    if (province.getAsString().equals(str(city, "province"))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("name", province.getAsString());
                        provinces.add(item);
                        break;
                    }
                }
            }
            return provinces;
        });
        route("line/station/label", c -> {
            TreeSet<String> letters = new TreeSet<>();
            for (JsonObject city : startCities()) letters.add(str(city, "letter"));
            return letters;
        });
        route("line/station/hot", c -> {
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject city : list("cities")) if (city.get("hot").getAsBoolean()) hot.add(cityItem(city));
            return hot;
        });
        route("line/station/start", c -> {
            String province = c.str("provinceName");
            List<JsonObject> cities = new ArrayList<>();
            for (JsonObject city : startCities()) {
                if (province == null || province.isEmpty() || province.equals(str(city, "province"))) cities.add(city);
            }
            return byLetter(cities, c.str("label"));
        });
        route("line/station/end", c -> {
            double[] position = position(c.str("position"));
            if (position == null) throw refuse("请先选择上车地点");
            return byLetter(endCities(str(nearestCity(position), "id")), c.str("label"));
        });
        route("line/station/history", c -> {
            JsonObject user = c.user();
            List<JsonObject> cities = new ArrayList<>();
            List<String> names = new ArrayList<>();
            JsonArray history = user.has("history") ? user.getAsJsonArray("history") : new JsonArray();
            for (int i = history.size() - 1; i >= 0 && cities.size() < 6; i--) {
                JsonObject entry = history.get(i).getAsJsonObject();
                JsonObject station = find("stations", "id", str(entry, "stationId"));
                JsonObject city = find("cities", "id", str(entry, "cityId"));
                JsonObject item = station != null ? stationItem(station) : cityItem(city);
                if (str(entry, "type").equals(c.str("type")) && !names.contains(str(item, "name"))) {
                    names.add(str(item, "name"));
                    if (entry.has("lat")) {
                        // the latest point checked in the city, under the city's name
                        JsonObject point = new JsonObject();
                        point.addProperty("lat", str(entry, "lat"));
                        point.addProperty("lng", str(entry, "lng"));
                        item.addProperty("title", str(city, "name"));
                        item.add("point", point);
                    }
                    cities.add(item);
                }
            }
            return cities;
        });
        route("line/shift/check", c -> {
            double[] start = position(c.str("startPosition"));
            double[] end = position(c.str("endPosition"));
            if (start == null || end == null) throw refuse("请选择上车和下车地点");
            String from = str(nearestCity(start), "id");
            String to = str(nearestCity(end), "id");
            if (from.equals(to)) throw refuse("上车和下车地点在同一城市");
            List<JsonObject> lines = new ArrayList<>();
            for (JsonObject line : list("lines")) {
                if (from.equals(str(line, "start")) && to.equals(str(line, "end"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("lineId", str(line, "id"));
                    item.addProperty("lineName", str(line, "name"));
                    lines.add(item);
                }
            }
            if (lines.isEmpty()) throw refuse("暂无该线路");
            JsonObject user = c.userOrNull();
            if (user != null) {
                remember(user, "0", from, start);
                remember(user, "1", to, end);
            }
            return lines;
        });
        route("order/tailoredbusorder/matchingstationbydisplayname", c -> {
            JsonObject from = find("cities", "name", c.str("displayName"));
            Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
            if (from == null) return groups;
            for (JsonObject city : endCities(str(from, "id"))) {
                List<JsonObject> stations = new ArrayList<>();
                for (JsonObject station : list("stations")) {
                    if (str(city, "id").equals(str(station, "cityId"))) stations.add(stationItem(station));
                }
                groups.put(str(city, "name"), stations);
            }
            return groups;
        });
    }

    /** Cities with at least one line leaving them. */
    private List<JsonObject> startCities() {
        List<JsonObject> cities = new ArrayList<>();
        for (JsonObject city : list("cities")) {
            if (find("lines", "start", str(city, "id")) != null) cities.add(city);
        }
        return cities;
    }

    /** Cities a line reaches from the given city. */
    private List<JsonObject> endCities(String cityId) {
        List<JsonObject> cities = new ArrayList<>();
        for (JsonObject line : list("lines")) {
            if (cityId.equals(str(line, "start"))) cities.add(find("cities", "id", str(line, "end")));
        }
        return cities;
    }

    /** City items grouped by initial letter, keeping only the given letter when there is one. */
    private static Map<String, List<JsonObject>> byLetter(List<JsonObject> cities, String label) {
        Map<String, List<JsonObject>> groups = new TreeMap<>();
        for (JsonObject city : cities) {
            String letter = str(city, "letter");
            if (label != null && !label.isEmpty() && !label.equals(letter)) continue;
            if (!groups.containsKey(letter)) groups.put(letter, new ArrayList<>());
            groups.get(letter).add(cityItem(city));
        }
        return groups;
    }

    private static JsonObject cityItem(JsonObject city) {
        JsonObject item = new JsonObject();
        item.addProperty("name", str(city, "name"));
        item.addProperty("lat", num(city, "lat"));
        item.addProperty("lng", num(city, "lng"));
        return item;
    }

    private static JsonObject stationItem(JsonObject station) {
        JsonObject item = cityItem(station);
        item.addProperty("stattionId", str(station, "id"));
        return item;
    }

    private JsonObject nearestCity(double[] position) {
        JsonObject nearest = null;
        for (JsonObject city : list("cities")) {
            if (nearest == null || distanceKm(position, city) < distanceKm(position, nearest)) nearest = city;
        }
        return nearest;
    }

    private static JsonObject remember(JsonObject user, String type, String cityId) {
        return remember(user, type, cityId, null);
    }

    /** A city the user set off from or went to, with the point when one is known. */
    private static JsonObject remember(JsonObject user, String type, String cityId, double[] position) {
        if (!user.has("history")) user.add("history", new JsonArray());
        JsonObject entry = new JsonObject();
        entry.addProperty("type", type);
        entry.addProperty("cityId", cityId);
        if (position != null) {
            entry.addProperty("lat", position[0]);
            entry.addProperty("lng", position[1]);
        }
        user.getAsJsonArray("history").add(entry);
        return entry;
    }

    // ------------------------------------------------------------------ chartered car

    private void charterRoutes() {
        route("order/tailoredbusorder/add", c -> {
            JsonObject user = c.user();
            int people = (int) c.num("passagerNum");
            if (people < 1 || people > 6) throw refuse("包车人数为1-6人");
            String phone = c.str("phone");
            if (phone == null || phone.length() != 11) throw refuse("请输入正确的联系电话");
            JsonObject station = find("stations", "id", c.str("endStationId"));
            if (station == null) throw refuse("目的地不存在");
            double[] start = position(c.str("startStationLocation"));
            if (start == null) throw refuse("请选择出发城市");
            JsonObject from = nearestCity(start);
            JsonObject to = find("cities", "id", str(station, "cityId"));
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat beijing = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            beijing.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            String startDate;
            try {
                startDate = beijing.format(utc.parse(c.str("estimatedTimeOfDeparture")));
            } catch (ParseException e) {
                throw refuse("用车时间格式错误");
            }
            JsonObject order = new JsonObject();
            order.addProperty("id", "TB" + mNextId++);
            order.addProperty("phone", str(user, "phone"));
            order.addProperty("orderSource", (int) c.num("orderSource"));
            // orderType and orderGenre alike: 0 single, 1 round trip, 2 by day
            order.addProperty("orderGenre", (int) c.num("orderType"));
            order.addProperty("status", 0);
            order.addProperty("startDate", startDate);
            order.addProperty("passengerNum", people);
            order.addProperty("startCity", str(from, "name"));
            order.addProperty("endCity", str(to, "name"));
            order.addProperty("startAddress", c.str("startAddress"));
            order.addProperty("endAddress", c.str("endAddress"));
            order.addProperty("endStationId", str(station, "id"));
            order.addProperty("startStationLocation", c.str("startStationLocation"));
            order.addProperty("endStationLocation", c.str("endStationLocation"));
            order.addProperty("contactPhone", phone);
            order.addProperty("description", c.str("description"));
            order.addProperty("createTime", System.currentTimeMillis());
            mState.getAsJsonArray("charteredOrders").add(order);
            remember(user, "-1", str(from, "id"));
            // a chartered destination is a station: its history entry answers with the station id
            remember(user, "-2", str(to, "id")).addProperty("stationId", str(station, "id"));
            return str(order, "id");
        });
        route("order/tailoredbusorder/searchdriverlistofuser", c -> {
            List<JsonObject> orders = ownOrders("charteredOrders", c.user());
            orders.sort(Comparator.comparingDouble((JsonObject order) -> num(order, "createTime")).reversed());
            return orders;
        });
    }

    // ------------------------------------------------------------------ in-city rides

    private void rideRoutes() {
        route("order/cityorder/getcitylist", c -> {
            List<JsonObject> cities = new ArrayList<>();
            for (JsonObject city : list("serviceCities")) {
                JsonObject item = new JsonObject();
                item.addProperty("id", str(city, "id"));
                item.addProperty("name", str(city, "name"));
                item.addProperty("lat", str(city, "lat"));
                item.addProperty("lng", str(city, "lng"));
                cities.add(item);
            }
            return cities;
        });
        route("order/cityorder/ckeackpostion", c -> {
            double[] point = position(c.str("startLocation"));
            JsonObject covering = null;
            for (JsonObject city : list("serviceCities")) {
                if (point != null && distanceKm(point, city) <= num(city, "radius")
                        && (covering == null || distanceKm(point, city) < distanceKm(point, covering))) {
                    covering = city;
                }
            }
            if (covering == null) throw refuse("当前位置不在服务区域内");
            return str(covering, "id");
        });
        route("order/cityorder/gettheorthprice", c ->
                String.format("%.2f", estimate(serviceCity(c.str("cityId")), c.str("startLocation"), c.str("endLocation"))));
        route("order/cityorder/addorder", c -> {
            JsonObject user = c.user();
            if (openCityOrder(str(user, "phone")) != null) throw refuse("您有进行中的订单，请先完成该订单");
            JsonObject city = serviceCity(c.str("cityId"));
            int type = (int) c.num("cityorderType");
            String departure = c.str("estimatedTimeOfDeparture");
            if (type == 1 && (departure == null || departure.isEmpty())) throw refuse("请选择预约时间");
            String userName = c.str("userName");
            String userPhone = c.str("userPhone");
            JsonObject order = new JsonObject();
            order.addProperty("id", "CO" + mNextId++);
            order.addProperty("phone", str(user, "phone"));
            order.addProperty("cityId", str(city, "id"));
            order.addProperty("startAddress", c.str("startAddress"));
            order.addProperty("startAddressLocation", c.str("startLocation"));
            order.addProperty("endAddress", c.str("endAddress"));
            order.addProperty("endAddressLocation", c.str("endLocation"));
            order.addProperty("cityOrderType", type);
            order.addProperty("theoryPrice", estimate(city, c.str("startLocation"), c.str("endLocation")));
            order.addProperty("orderStatus", 0);
            order.addProperty("isCancel", 0);
            order.addProperty("timeStamp", System.currentTimeMillis());
            order.addProperty("waitMinutes", (int) num(city, "waitMinutes"));
            order.addProperty("totalPrice", 0);
            order.addProperty("paid", false);
            // an empty passenger means the user rides
            order.addProperty("userName", userName == null || userName.isEmpty() ? str(user, "name") : userName);
            order.addProperty("userPhone", userPhone == null || userPhone.isEmpty() ? str(user, "phone") : userPhone);
            order.addProperty("estimatedTimeOfDeparture", departure);
            mState.getAsJsonArray("cityOrders").add(order);
            return str(order, "id");
        });
        route("order/cityorder/cheacknopayorderofuser", c -> {
            JsonObject user = c.user();
            String id = c.str("id");
            JsonObject order = id == null || id.isEmpty() ? openCityOrder(str(user, "phone")) : ownOrder("cityOrders", user, id);
            if (order == null) return null;
            JsonObject details = order.deepCopy();
            details.addProperty("integral", (int) Math.floor(num(order, "totalPrice")));
            details.addProperty("integralCount", (int) num(user, "points"));
            return details;
        });
        route("order/cityorder/cheacknopayorderofuserbefore", c -> {
            JsonObject order = openCityOrder(str(c.user(), "phone"));
            JsonObject result = new JsonObject();
            result.addProperty("isExist", order != null);
            if (order != null) {
                for (String key : new String[]{"cityOrderType", "startAddressLocation", "endAddressLocation", "theoryPrice"}) {
                    result.add(key, order.get(key));
                }
                result.add("status", order.get("orderStatus"));
            }
            return result;
        });
        route("order/cityorder/canclecityorderofuser", c -> {
            double fee = cancelFee(ownOrder("cityOrders", c.user(), c.str("shuntOrderid")));
            // the fee the app puts into its message
            return String.format("%.2f", fee);
        });
        route("order/cityorder/canclecityorder", c -> {
            JsonObject order = ownOrder("cityOrders", c.user(), c.str("shuntOrderid"));
            double fee = cancelFee(order);
            order.addProperty("orderStatus", 99);
            order.addProperty("isCancel", fee > 0 ? 1 : 0);
            order.addProperty("totalPrice", fee);
            JsonObject result = new JsonObject();
            result.addProperty("totalPrice", fee);
            return result;
        });
        route("order/cityorder/changeendaddress", c -> {
            JsonObject order = ownOrder("cityOrders", c.user(), c.str("intercityOrderId"));
            if (num(order, "orderStatus") > 4) throw refuse("当前订单不能修改目的地");
            if (position(c.str("endAddressLocation")) == null) throw refuse("请选择目的地");
            order.addProperty("endAddress", c.str("endAddress"));
            order.addProperty("endAddressLocation", c.str("endAddressLocation"));
            order.addProperty("theoryPrice", estimate(serviceCity(str(order, "cityId")), str(order, "startAddressLocation"), c.str("endAddressLocation")));
            return null;
        });
        route("user/coupon/couponlistperson", c -> {
            JsonObject user = c.user();
            String cityId = c.str("lineId");
            JsonObject city = find("serviceCities", "id", cityId);
            List<JsonObject> coupons = new ArrayList<>();
            for (JsonObject coupon : list("coupons")) {
                if (usable(coupon, user, cityId) && num(coupon, "couponOrderType") == c.num("couponOrderType")) {
                    JsonObject item = coupon.deepCopy();
                    item.remove("phone");
                    item.remove("cityIds");
                    item.remove("used");
                    item.addProperty("lineName", city == null ? "" : str(city, "name"));
                    coupons.add(item);
                }
            }
            return coupons;
        });
        route("user/common/list", c -> {
            JsonObject result = new JsonObject();
            result.add("list", c.user().get("contacts"));
            return result;
        });
        route("order/invoice/evaluate", c -> {
            JsonObject order = ownOrder("cityOrders", c.user(), c.str("orderId"));
            if (num(order, "orderStatus") != 8) throw refuse("订单未支付，不能评价");
            if (order.has("rating")) throw refuse("该订单已评价");
            if (!str(order, "driverId").equals(c.str("driverId"))) throw refuse("司机信息不符");
            int score = (int) c.num("score");
            if (score < 1 || score > 5) throw refuse("评分为1-5星");
            JsonObject rating = new JsonObject();
            rating.addProperty("score", score);
            rating.add("tags", c.params.get("tags"));
            rating.addProperty("commentContent", c.str("commentContent"));
            order.add("rating", rating);
            return null;
        });
    }

    private JsonObject serviceCity(String cityId) {
        JsonObject city = find("serviceCities", "id", cityId);
        if (city == null) throw refuse("该城市未开通服务");
        return city;
    }

    /** Straight-line distance priced with the city's fare: start fee plus per-km rate. */
    private static double estimate(JsonObject city, String from, String to) {
        double[] start = position(from);
        double[] end = position(to);
        if (start == null || end == null) throw refuse("请选择上车和下车地点");
        return round2(num(city, "startFee") + num(city, "perKm") * distanceKm(start, end[0], end[1]));
    }

    /** An order is open until it is paid, and a cancelled one while its fee is unpaid. */
    private static boolean open(JsonObject order) {
        int status = (int) num(order, "orderStatus");
        return !order.get("paid").getAsBoolean() && (status < 8 || status == 99 && num(order, "isCancel") == 1);
    }

    private JsonObject openCityOrder(String phone) {
        JsonObject latest = null;
        for (JsonObject order : list("cityOrders")) {
            if (phone.equals(str(order, "phone")) && open(order)
                    && (latest == null || num(order, "timeStamp") >= num(latest, "timeStamp"))) {
                latest = order;
            }
        }
        return latest;
    }

    /** The fee for cancelling now: free before a driver accepts, the city's fee once one is on the way. */
    private double cancelFee(JsonObject order) {
        int status = (int) num(order, "orderStatus");
        if (status == 99) throw refuse("订单已取消");
        if (status >= 4) throw refuse("行程已开始，不能取消订单");
        return status == 0 ? 0 : num(serviceCity(str(order, "cityId")), "cancelFee");
    }

    private JsonObject cityOrderInStatus(String orderId, int status) {
        JsonObject order = find("cityOrders", "id", orderId);
        if (order == null) throw refuse("订单不存在");
        if (num(order, "orderStatus") != status) throw refuse("订单状态为" + (int) num(order, "orderStatus") + "，不能执行该操作");
        return order;
    }

    // ------------------------------------------------------------------ payment

    private void payRoutes() {
        route("order/wxpay/unifiedorder/cityorder", c -> {
            JsonObject user = c.user();
            JsonObject order = ownOrder("cityOrders", user, c.str("orderId"));
            int status = (int) num(order, "orderStatus");
            if (!open(order) || status != 7 && status != 99) throw refuse("订单当前无需支付");
            double price = num(order, "totalPrice");
            double afterCoupon = price;
            String couponId = c.str("couponId");
            if (couponId != null) {
                JsonObject coupon = find("coupons", "id", couponId);
                if (coupon == null || !usable(coupon, user, str(order, "cityId"))) throw refuse("优惠券不可用");
                afterCoupon = couponPrice(coupon, price);
                if (Math.abs(price - afterCoupon - c.num("discountPic")) > 0.01) throw refuse("优惠金额不符");
                if (afterCoupon >= price) couponId = null;
            }
            int points = (int) c.num("integralPrice");
            if (points < 0 || points > Math.min(Math.floor(price), num(user, "points"))) throw refuse("积分不足");
            double amount = round2(Math.max(0, afterCoupon - points));
            if (Math.abs(amount - c.num("totalPrice")) > 0.01) throw refuse("支付金额不符");
            if (amount > 0) return prepay("cityOrders", order, amount, couponId, points);
            markPaid("cityOrders", order, couponId, points);
            return null;
        });
        route("order/wxpay/unifiedorder", c -> payOther(c, "ticketOrders"));
        route("order/wxpay/unifiedorder/tailoredBusOrder", c -> payOther(c, "charteredOrders"));
        route("order/wxpay/unifiedorder/invoice", c -> payOther(c, "invoices"));
    }

    /** Prepay for a ticket, chartered order or invoice; a chartered order is payable once confirmed (status 1). */
    private JsonObject payOther(Call call, String kind) {
        JsonObject order = ownOrder(kind, call.user(), call.str("orderId"));
        boolean payable = kind.equals("charteredOrders") ? num(order, "status") == 1 : !order.get("paid").getAsBoolean();
        if (!payable) throw refuse("订单当前无需支付");
        return prepay(kind, order, num(order, "price"), null, 0);
    }

    /** The payment provider's prepay data, signed the way the SDK checks it; the order stays unpaid. */
    private JsonObject prepay(String kind, JsonObject order, double amount, String couponId, int points) {
        JsonObject wx = mState.getAsJsonObject("wxpay");
        JsonObject pay = new JsonObject();
        pay.addProperty("appid", str(wx, "appid"));
        pay.addProperty("partnerid", str(wx, "partnerid"));
        // A random prepay id made here, not one from WeChat Pay's unified order API, so WeChat
        // itself holds no such order to pay.
        pay.addProperty("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        String signed = String.format("appid=%s&noncestr=%s&package=Sign=WXPay&partnerid=%s&prepayid=%s&timestamp=%s&key=%s",
                str(pay, "appid"), str(pay, "noncestr"), str(pay, "partnerid"), str(pay, "prepayid"), str(pay, "timestamp"), str(wx, "key"));
        pay.addProperty("sign", md5(signed).toUpperCase());
        JsonObject record = new JsonObject();
        record.addProperty("kind", kind);
        record.addProperty("orderId", str(order, "id"));
        record.addProperty("amount", amount);
        record.addProperty("couponId", couponId);
        record.addProperty("points", points);
        record.addProperty("prepayid", str(pay, "prepayid"));
        mPrepays.add(record);
        return pay;
    }

    private void markPaid(String kind, JsonObject order, String couponId, int points) {
        order.addProperty("paid", true);
        if (kind.equals("cityOrders") && num(order, "orderStatus") == 7) order.addProperty("orderStatus", 8);
        if (kind.equals("charteredOrders")) order.addProperty("status", 2);
        if (couponId != null) find("coupons", "id", couponId).addProperty("used", true);
        JsonObject user = find("users", "phone", str(order, "phone"));
        user.addProperty("points", (int) num(user, "points") - points);
    }

    private static boolean usable(JsonObject coupon, JsonObject user, String cityId) {
        JsonArray cities = coupon.getAsJsonArray("cityIds");
        return str(user, "phone").equals(str(coupon, "phone")) && !coupon.get("used").getAsBoolean()
                && (cities.size() == 0 || cities.toString().contains("\"" + cityId + "\""));
    }

    /** The price after the coupon, by the rule the app shows: interval coupons take off their amount, whole-order ones need the minimum and at most halve. */
    private static double couponPrice(JsonObject coupon, double price) {
        boolean amount = num(coupon, "couponType") == 1;
        if (num(coupon, "limitType") == 1) {
            return amount ? price - num(coupon, "couponAmount") : price * num(coupon, "couponRatio");
        }
        if (price < num(coupon, "useLimitAmount")) return price;
        return amount ? Math.max(price - num(coupon, "couponAmount"), price / 2) : price * num(coupon, "couponRatio");
    }

    // ------------------------------------------------------------------ the other parties, over HTTP

    private void partyRoutes() {
        route("stub/driver/accept", c -> party(c, () -> driverAccept(partyOrderId(c))));
        route("stub/driver/setoff", c -> party(c, () -> driverSetOff(partyOrderId(c))));
        route("stub/driver/arrive", c -> party(c, () -> driverArrive(partyOrderId(c))));
        route("stub/driver/board", c -> party(c, () -> passengerOnBoard(partyOrderId(c))));
        route("stub/driver/finish", c -> party(c, () -> {
            String orderId = partyOrderId(c);
            JsonObject order = find("cityOrders", "id", orderId);
            driverFinish(orderId, c.params.has("fare") ? c.num("fare") : num(order, "theoryPrice"));
        }));
        route("stub/driver/confirm", c -> party(c, () -> driverConfirmFare(partyOrderId(c))));
        route("stub/pay/confirm", c -> {
            confirmPaid(c.str("orderId"));
            return null;
        });
        route("stub/app/publish", c -> {
            publishVersion(c.str("appType"), c.str("version"), (int) c.num("isForced"), c.str("download"));
            return mState.getAsJsonObject("versions").get(c.str("appType"));
        });
        route("stub/token/expire", c -> {
            expireTokens(c.str("phone"));
            return null;
        });
    }

    /** {orderId}, or {phone}: that phone's open in-city order. */
    private String partyOrderId(Call call) {
        String orderId = call.str("orderId");
        return orderId != null ? orderId : currentCityOrderId(call.str("phone"));
    }

    private Object party(Call call, Runnable step) {
        step.run();
        return find("cityOrders", "id", partyOrderId(call));
    }

    // ------------------------------------------------------------------ helpers

    private List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : mState.getAsJsonArray(name)) items.add(item.getAsJsonObject());
        return items;
    }

    private JsonObject find(String name, String key, String value) {
        for (JsonObject item : list(name)) if (value != null && value.equals(str(item, key))) return item;
        return null;
    }

    private List<JsonObject> ownOrders(String name, JsonObject user) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : list(name)) if (str(user, "phone").equals(str(order, "phone"))) orders.add(order);
        return orders;
    }

    private JsonObject ownOrder(String name, JsonObject user, String id) {
        JsonObject order = find(name, "id", id);
        if (order == null || !str(user, "phone").equals(str(order, "phone"))) throw refuse("订单不存在");
        return order;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsDouble();
    }

    /** "lat_lng" (or "lat,lng") to {lat, lng}; null when it is not a position. */
    private static double[] position(String text) {
        String[] parts = text == null ? new String[0] : text.split("[_,]");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double distanceKm(double[] from, JsonObject place) {
        return distanceKm(from, num(place, "lat"), num(place, "lng"));
    }

    /** Haversine distance on a 6371 km sphere. */
    private static double distanceKm(double[] from, double lat, double lng) {
        double dLat = Math.toRadians(lat - from[0]);
        double dLng = Math.toRadians(lng - from[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
