/* Stand-in for the app's own backend (http://api.service.example/ and the file hosts file.service.example, media.example,
 * file.example, cdn.example, ... listed in stubs/hosts): one JDK HttpServer that keeps users, friends, videos, comments,
 * praises, the love tree and sex-life records in memory and serves uploaded files back. Wire format as HttpFactory/HttpParser
 * read it: form (or multipart) POST to /<path>, reply {"code","msg","result"}, paged result {"totolSize","curPage","totolPage",
 * "data"}, "start" a 1-based item offset. Started by the tests (ensureStarted) and by main (README start command). */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer implements HttpHandler {
    private static HttpServer server;

    /** Starts the server on port 80 once per JVM; later calls do nothing. */
    public static synchronized void ensureStarted() {
        start(80);
    }

    public static synchronized void start(int port) {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress(port), 50);
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot listen on port " + port, e);
        }
        server.createContext("/", new StubServer());
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
        System.out.println("stub server listening on port " + server.getAddress().getPort());
    }

    // ---------------------------------------------------------------- store
    static class User { int id; String mobile, email, password, userName, headPic, signature, birthday, thirdid, platname, channelId, token; boolean male; long created; }
    static class Video { int id, userId, publicLevel, playTimes; String resUrl, imageUrl, desc; long created; }
    static class Comment { int id, videoId, uid, layer = -1, layerId = -1; String contents; long time; }
    static class Praise { int id, uid, videoId; long time; }
    static class Love { int id, from, to, event, value; long time; }
    static class SexLife { int uid, millis; String time; }
    static class Upload { String name; byte[] data; Upload(String n, byte[] d) { name = n; data = d; } }

    static class Fail extends RuntimeException {
        final int code; final String en;
        Fail(int code, String zh, String en) { super(zh); this.code = code; this.en = en; }
    }

    /** Products the app may connect to (device/getCoding) and what device/infos tells about them. */
    static final String[][] PRODUCTS = {{"LVD-01", "Acme", "Acme智能灯", "V1.232.11"}};
    /** Love value of each love-tree event (1 friend added, 2 light signal, 3 alarm set, 4 task done, 5 gift). */
    static final int[] LOVE_VALUES = {0, 10, 2, 5, 8, 6};
    /** Sex-life ranks by minutes: below 3, 6, 10, 15, 25, and above. */
    static final String[] RANKS = {"废柴", "小举人", "小强人", "小霸王", "金枪手", "吊炸天"};
    static final int[] RANK_LIMITS = {3, 6, 10, 15, 25};
    static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("user/login", "user/loginThirdId", "user/registerUser", "user/reset",
            "user/Chudiansms", "user/feedback", "device/getCoding", "device/infos", "model/default-lists"));

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();          // "type:mobile" -> code sent
    final Map<String, Integer> relations = new LinkedHashMap<>();  // "a:b" -> stateId as a sees b
    final Set<String> blocks = new HashSet<>();                     // "a:b": a blocked b
    final List<String> reports = new ArrayList<>(), feedbacks = new ArrayList<>();
    final Map<Integer, Video> videos = new LinkedHashMap<>();
    final Map<Integer, List<Integer>> subscriptions = new HashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Praise> praises = new ArrayList<>();
    final List<Love> loves = new ArrayList<>();
    final List<SexLife> sexLifes = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<Map<String, Object>> music = new ArrayList<>();
    final Random random = new Random();
    int nextId = 1;

    StubServer() {
        String[][] tracks = {{"1", "Neon Pulse", "ChuDian", "440"}, {"2", "高山流水", "ChuDian", "523"}, {"3", "Slow Heart", "ChuDian", "330"}};
        for (String[] t : tracks) {
            String url = "music/" + t[0] + ".wav";
            files.put(url, tone(Integer.parseInt(t[3]), 10));
            music.add(map("title", t[1], "artist", t[2], "url", url, "duration", 10000, "group", map("id", Integer.parseInt(t[0]))));
        }
    }

    // ---------------------------------------------------------------- transport
    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> p = new HashMap<>();
            Map<String, Upload> uploads = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), p, uploads);
            else form(new String(body, StandardCharsets.UTF_8), p);
            if (path.matches("(user|video|device|lovetree|model)/[A-Za-z-]+")) api(ex, path, p, uploads);
            else if (path.equals("yhxy.jsp")) send(ex, 200, "text/html; charset=utf-8", "<html><body><h3>用户协议 / User agreement</h3><p>触点 ChuDian</p></body></html>".getBytes(StandardCharsets.UTF_8));
            else file(ex, path);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    void api(HttpExchange ex, String path, Map<String, String> p, Map<String, Upload> uploads) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        boolean english = "2".equals(p.get("languageType"));
        int status = 200;
        synchronized (this) {
            try {
                Object result = call(path, p, uploads);
                reply.put("code", 0);
                reply.put("msg", english ? "ok" : "成功");
                reply.put("result", result);
            } catch (Fail f) {
                reply.put("code", f.code);
                reply.put("msg", english ? f.en : f.getMessage());
                reply.put("result", null);
                if (path.equals("video/uploadVideo")) status = 400; // its caller only looks at the HTTP status
            }
        }
        send(ex, status, "application/json; charset=utf-8", json(new StringBuilder(), reply).toString().getBytes(StandardCharsets.UTF_8));
    }

    void file(HttpExchange ex, String path) throws IOException {
        byte[] data;
        synchronized (this) { data = files.get(path); }
        if (data == null) { send(ex, 404, "text/plain", "not found".getBytes()); return; }
        String type = path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".png") ? "image/png" : path.endsWith(".wav") ? "audio/wav"
                : path.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceFirst("bytes=(\\d+)-.*", "$1"));
        if (from >= data.length && from > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            send(ex, 416, type, new byte[0]);
        } else if (from > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            send(ex, 206, type, Arrays.copyOfRange(data, from, data.length));
        } else send(ex, 200, type, data);
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(data); }
    }

    // ---------------------------------------------------------------- API
    Object call(String path, Map<String, String> p, Map<String, Upload> up) {
        User me = null;
        if (!PUBLIC.contains(path)) {
            Integer uid = tokens.get(p.get("token"));
            if (uid == null) throw new Fail(1008, "登录已过期，请重新登录", "Your session has expired, please log in again");
            me = users.get(uid);
        } else if (p.get("token") != null) me = users.get(tokens.get(p.get("token")));
        int myId = me == null ? 0 : me.id;
        switch (path) {
            // ---- users
            case "user/Chudiansms": {
                String mobile = need(p, "mobile");
                int type = num(p, "type");
                if (type == 1 && account(mobile) != null) throw new Fail(1002, "该账号已注册", "This account is already registered");
                if (type == 2 && account(mobile) == null) throw new Fail(1001, "账号不存在", "No such account");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(type + ":" + mobile, code);
                return code;
            }
            case "user/registerUser": {
                boolean byMobile = p.containsKey("mobile");
                String account = b64(need(p, byMobile ? "mobile" : "email"));
                if (account(account) != null) throw new Fail(1002, "该账号已注册", "This account is already registered");
                if (byMobile && smsCodes.remove("1:" + account) == null) throw new Fail(1004, "请先获取验证码", "Please get a verification code first");
                User u = new User();
                u.id = nextId++;
                if (byMobile) u.mobile = account; else u.email = account;
                u.password = b64(need(p, "password"));
                u.userName = need(p, "userName");
                u.male = Boolean.parseBoolean(p.get("male"));
                u.created = System.currentTimeMillis();
                if (up.containsKey("headPic")) u.headPic = store("avatar/" + u.id + "_" + u.created, up.get("headPic"));
                users.put(u.id, u);
                return login(u);
            }
            case "user/login": {
                User u = account(b64(need(p, p.containsKey("mobile") ? "mobile" : "email")));
                if (u == null) throw new Fail(1001, "账号不存在", "No such account");
                if (!b64(need(p, "password")).equals(u.password)) throw new Fail(1003, "密码错误", "Wrong password");
                return login(u);
            }
            case "user/loginThirdId": {
                String thirdid = need(p, "thirdid"), platname = need(p, "platname");
                for (User u : users.values()) if (thirdid.equals(u.thirdid) && platname.equals(u.platname)) return login(u);
                User u = new User();
                u.id = nextId++;
                u.thirdid = thirdid;
                u.platname = platname;
                u.userName = p.containsKey("userName") ? b64(p.get("userName")) : null;
                u.male = Boolean.parseBoolean(p.get("male"));
                u.headPic = p.get("headPic");
                u.created = System.currentTimeMillis();
                users.put(u.id, u);
                return login(u);
            }
            case "user/reset": {
                String account = b64(need(p, "mobile"));
                User u = account(account);
                if (u == null) throw new Fail(1001, "账号不存在", "No such account");
                if (smsCodes.remove("2:" + account) == null) throw new Fail(1004, "请先获取验证码", "Please get a verification code first");
                u.password = b64(need(p, "password"));
                return login(u);
            }
            case "user/updatedata": {
                if (p.containsKey("userName")) me.userName = check(need(p, "userName"), 16);
                if (p.containsKey("signature")) me.signature = check(p.get("signature"), 140);
                if (p.containsKey("male")) me.male = Boolean.parseBoolean(p.get("male"));
                if (p.containsKey("birthday")) me.birthday = date(p.get("birthday"), "yyyy-MM-dd");
                return user(me, myId);
            }
            case "user/updatePic": {
                if (!up.containsKey("headPic")) throw new Fail(1005, "缺少参数 headPic", "Missing headPic");
                if (me.headPic != null) files.remove(me.headPic);
                return me.headPic = store("avatar/" + myId + "_" + System.currentTimeMillis(), up.get("headPic"));
            }
            case "user/getChannelId":
                me.channelId = need(p, "channelId");
                return null;
            case "user/feedback":
                feedbacks.add(myId + "\t" + need(p, "describe") + "\t" + need(p, "contact"));
                return null;
            // ---- friends
            case "user/addFriends":
                return addFriend(me, other(p, "userId"));
            case "user/addFriendsPhone": {
                User u = account(need(p, "phoneNo"));
                if (u == null) throw new Fail(1045, "该用户还未注册", "This user has not joined yet");
                return addFriend(me, u);
            }
            case "user/upStateId": {
                User u = other(p, "friendsUserid");
                int state = num(p, "stateId"), now = state(myId, u.id);
                if (now != 1 && now != 3) throw new Fail(1046, "没有待处理的好友请求", "No pending friend request");
                if (state == 2) befriend(me, u);
                else if (state == 3) relations.put(myId + ":" + u.id, 3);
                else throw new Fail(1005, "状态无效", "Invalid state");
                return null;
            }
            case "user/unFriends": {
                User u = other(p, "userId");
                if (relations.remove(myId + ":" + u.id) == null) throw new Fail(1046, "你们还不是好友", "You are not friends");
                if (Integer.valueOf(2).equals(relations.remove(u.id + ":" + myId))) relations.put(u.id + ":" + myId, -1);
                return null;
            }
            case "user/getFriends":
                return usersWhere(myId, u -> relations.containsKey(myId + ":" + u.id));
            case "user/FriendsChoose":
                return usersWhere(myId, u -> state(myId, u.id) == 2);
            case "user/FriendsChoosePage":
                return page(usersWhere(myId, u -> state(myId, u.id) == 2), p);
            case "user/shieldingReport": {
                User u = other(p, "userId");
                int type = num(p, "reportType");
                if (type < 0 || type > 4) throw new Fail(1005, "举报类型无效", "Invalid report type");
                if (type > 0) reports.add(myId + "\t" + u.id + "\t" + type);
                blocks.add(myId + ":" + u.id);
                return null;
            }
            case "user/removeShielding":
                if (!blocks.remove(myId + ":" + other(p, "userId").id)) throw new Fail(1047, "该用户未被屏蔽", "This user is not blocked");
                return null;
            case "user/userInfoRing":
                return user(other(p, "userId"), myId);
            // ---- videos
            case "video/uploadVideo": {
                Upload file = up.get("file"), cover = up.get("cover");
                if (file == null || cover == null) throw new Fail(2004, "缺少视频或封面", "Missing video or cover");
                if (!md5(file.data).equalsIgnoreCase(need(p, "md5"))) throw new Fail(2004, "视频校验失败", "Video checksum mismatch");
                Video v = new Video();
                v.id = nextId++;
                v.userId = myId;
                v.desc = URLDecoder.decode(need(p, "desc"), StandardCharsets.UTF_8);
                v.publicLevel = num(p, "publicLevel");
                v.created = System.currentTimeMillis();
                v.resUrl = store("video/" + v.id, file);
                v.imageUrl = store("cover/" + v.id, cover);
                videos.put(v.id, v);
                return ring(v, myId);
            }
            case "video/hallVideo": {
                List<Object> hall = ringsWhere(myId, v -> !blocks.contains(myId + ":" + v.userId));
                if (hall.isEmpty()) throw new Fail(2011, "暂无视频", "No videos yet");
                return page(hall, p);
            }
            case "video/publishViedo": {
                List<Object> mine = ringsWhere(myId, v -> v.userId == myId);
                if (mine.isEmpty()) throw new Fail(2012, "你还没有发布视频", "You have not published any video");
                return page(mine, p);
            }
            case "video/UserPublishViedos": {
                int uid = other(p, "userId").id;
                return page(ringsWhere(myId, v -> v.userId == uid), p);
            }
            case "video/userallRing":
                return page(ringsWhere(myId, v -> state(myId, v.userId) == 2), p);
            case "video/userallrandomRing":
                return pick(ringsWhere(myId, v -> v.userId != myId));
            case "video/userIdrandom": {
                int uid = other(p, "userId").id;
                return pick(ringsWhere(myId, v -> v.userId == uid));
            }
            case "video/getVideo": {
                Video v = video(num(p, "id"));
                v.playTimes++;
                return ring(v, myId);
            }
            case "video/delete": {
                Video v = video(num(p, "id"));
                if (v.userId != myId) throw new Fail(2003, "只能删除自己的视频", "You can only delete your own videos");
                videos.remove(v.id);
                files.remove(v.resUrl);
                files.remove(v.imageUrl);
                comments.removeIf(c -> c.videoId == v.id);
                praises.removeIf(x -> x.videoId == v.id);
                for (List<Integer> s : subscriptions.values()) s.remove(Integer.valueOf(v.id));
                return null;
            }
            case "video/order": {
                Video v = video(num(p, "videoId"));
                List<Integer> mine = subscriptions.computeIfAbsent(myId, k -> new ArrayList<>());
                if (mine.contains(v.id)) throw new Fail(2008, "已经订阅过了", "Already subscribed");
                mine.add(0, v.id);
                return null;
            }
            case "video/unsubscribe":
                if (!subscriptions.getOrDefault(myId, new ArrayList<>()).remove(Integer.valueOf(num(p, "videoId"))))
                    throw new Fail(2009, "没有订阅该视频", "Not subscribed to this video");
                return null;
            case "video/orderedVideoPage": {
                List<Object> list = new ArrayList<>();
                for (int id : subscriptions.getOrDefault(myId, new ArrayList<>())) list.add(ring(videos.get(id), myId));
                if (list.isEmpty()) throw new Fail(2002, "你还没有订阅铃声", "You have no subscriptions");
                return page(list, p);
            }
            case "video/userPraise": {
                Video v = video(num(p, "videoId"));
                if (!praises.removeIf(x -> x.videoId == v.id && x.uid == myId)) {
                    Praise x = new Praise();
                    x.id = nextId++;
                    x.uid = myId;
                    x.videoId = v.id;
                    x.time = System.currentTimeMillis();
                    praises.add(0, x);
                }
                return null;
            }
            case "video/praiseList": {
                Video v = video(num(p, "videoId"));
                List<Object> list = new ArrayList<>();
                for (Praise x : praises) if (x.videoId == v.id) list.add(praiseUser(x));
                return page(list, p);
            }
            case "video/userPraisevideo": {
                List<Object> list = new ArrayList<>();
                for (Praise x : praises) if (x.uid != myId && videos.get(x.videoId).userId == myId) list.add(praise(x));
                return page(list, p);
            }
            case "video/commenReply": {
                Video v = video(num(p, "videoId"));
                Comment c = new Comment();
                c.contents = check(need(p, "contents"), 500);
                if (p.containsKey("layers")) {
                    int layer = num(p, "layers"), to = num(p, "commentUid");
                    if (comments.stream().noneMatch(o -> o.id == layer && o.videoId == v.id && o.uid == to))
                        throw new Fail(2005, "回复的评论不存在", "The comment you reply to does not exist");
                    c.layer = layer;
                    c.layerId = to;
                }
                c.id = nextId++;
                c.videoId = v.id;
                c.uid = myId;
                c.time = System.currentTimeMillis();
                comments.add(c);
                return comment(c);
            }
            case "video/praiseComment": {
                Video v = video(num(p, "videoId"));
                List<Object> praised = new ArrayList<>(), thread = new ArrayList<>();
                for (Praise x : praises) if (x.videoId == v.id) praised.add(praise(x));
                for (Comment c : comments) if (c.videoId == v.id) thread.add(comment(c));
                Map<String, Object> result = page(thread, p);
                result.put("data", Collections.singletonList(map("praise", praised, "commentPra", result.get("data"))));
                return result;
            }
            case "video/viedoComment": {
                List<Object> list = new ArrayList<>();
                for (Comment c : comments)
                    if (c.uid != myId && (videos.get(c.videoId).userId == myId || c.layerId == myId)) list.add(0, comment(c));
                return page(list, p);
            }
            // ---- devices, love tree, sex life, music
            case "device/getCoding": {
                List<Object> names = new ArrayList<>();
                for (String[] d : PRODUCTS) names.add(d[0]);
                return names;
            }
            case "device/infos": {
                String text = need(p, "jsonMac").trim();
                if (!text.matches("\\[\\s*(\"[^\"]*\"\\s*(,\\s*\"[^\"]*\"\\s*)*)?]")) throw new Fail(3001, "设备列表格式错误", "Bad device list");
                List<Object> list = new ArrayList<>();
                Matcher m = Pattern.compile("\"([0-9A-Fa-f]{2}(:[0-9A-Fa-f]{2}){5})\"").matcher(text);
                while (m.find()) list.add(map("mac", m.group(1).toUpperCase(), "brand", PRODUCTS[0][1], "model", PRODUCTS[0][2], "version", PRODUCTS[0][3]));
                return list;
            }
            case "lovetree/addLove": {
                User u = other(p, "userId");
                int event = num(p, "loveEvent");
                if (u.id == myId) throw new Fail(1043, "不能对自己操作", "That is you");
                if (event < 1 || event >= LOVE_VALUES.length) throw new Fail(1005, "事件无效", "Invalid event");
                love(myId, u.id, event);
                return null;
            }
            case "lovetree/queryTree": {
                int uid = other(p, "userId").id;
                List<Object> list = new ArrayList<>();
                int integral = 0;
                String lastYear = null;
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Love l : loves) {
                    if (!(uid == myId ? l.from == myId || l.to == myId : (l.from == myId && l.to == uid) || (l.from == uid && l.to == myId))) continue;
                    User a = users.get(l.from), b = users.get(l.to);
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(l.time);
                    rows.add(0, map("id", l.id, "userid1", a.id, "userid2", b.id, "userName1", a.userName, "userName2", b.userName,
                            "headPic1", a.headPic, "headPic2", b.headPic, "male1", a.male, "male2", b.male, "lovePeople", 1,
                            "loveValue", l.value, "integral", integral += l.value, "year", "" + c.get(Calendar.YEAR),
                            "month", "" + (c.get(Calendar.MONTH) + 1), "baby_birth", "" + c.get(Calendar.DAY_OF_MONTH),
                            "loveDate", format(l.time, "yyyy-MM-dd HH:mm:ss"), "loveEvent", l.event));
                }
                for (Map<String, Object> r : rows) {
                    r.put("createdataid", r.get("year").equals(lastYear) ? 0 : 1);
                    lastYear = (String) r.get("year");
                    list.add(r);
                }
                return page(list, p);
            }
            case "model/add-sex-lifes": {
                SexLife s = new SexLife();
                s.uid = myId;
                s.time = date(need(p, "time"), "yyyy-MM-dd HH:mm:ss");
                s.millis = num(p, "timelong");
                if (s.millis <= 0) throw new Fail(1005, "时长无效", "Invalid duration");
                sexLifes.add(s);
                return sexLife(s);
            }
            case "model/recently-sex": {
                String since = format(System.currentTimeMillis() - 30L * 24 * 3600 * 1000, "yyyy-MM-dd HH:mm:ss");
                List<Object> list = new ArrayList<>();
                for (SexLife s : sexLifes) if (s.uid == myId && s.time.compareTo(since) >= 0) list.add(0, sexLife(s));
                return list;
            }
            case "model/default-lists":
                return music;
            default:
                throw new Fail(404, "接口不存在: " + path, "No such path: " + path);
        }
    }

    // ---------------------------------------------------------------- domain helpers
    User account(String account) {
        for (User u : users.values()) if (account.equals(u.mobile) || account.equals(u.email)) return u;
        return null;
    }

    Map<String, Object> login(User u) {
        tokens.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u.id);
        Map<String, Object> m = user(u, u.id);
        m.put("token", u.token);
        return m;
    }

    User other(Map<String, String> p, String key) {
        User u = users.get(num(p, key));
        if (u == null) throw new Fail(1045, "用户不存在", "No such user");
        return u;
    }

    /** stateId as a sees b: 0 blocked, 2 friends, 4 request sent, 1 request received, 3 request declined, -1 removed by b / none. */
    int state(int a, int b) {
        return blocks.contains(a + ":" + b) ? 0 : relations.getOrDefault(a + ":" + b, -1);
    }

    Object addFriend(User me, User u) {
        if (u.id == me.id) throw new Fail(1043, "这是你自己", "This is you");
        if (state(me.id, u.id) == 2) throw new Fail(1043, "你们已经是好友了", "You are already friends");
        if (blocks.contains(u.id + ":" + me.id)) throw new Fail(1044, "对方已将你屏蔽", "This user has blocked you");
        int now = state(me.id, u.id);
        if (now == 1 || now == 3) befriend(me, u);
        else {
            relations.put(me.id + ":" + u.id, 4);
            relations.put(u.id + ":" + me.id, 1);
        }
        return null;
    }

    void befriend(User me, User u) {
        relations.put(me.id + ":" + u.id, 2);
        relations.put(u.id + ":" + me.id, 2);
        love(me.id, u.id, 1);
    }

    void love(int from, int to, int event) {
        Love l = new Love();
        l.id = nextId++;
        l.from = from;
        l.to = to;
        l.event = event;
        l.value = LOVE_VALUES[event];
        l.time = System.currentTimeMillis();
        loves.add(l);
    }

    Map<String, Object> user(User u, int viewer) {
        Map<String, Object> m = map("id", u.id, "userName", u.userName, "headPic", u.headPic, "male", u.male, "signature", u.signature,
                "birthday", u.birthday, "phoneNo", u.mobile, "email", u.email, "thirdid", u.thirdid, "platname", u.platname,
                "createDate", format(u.created, "yyyy-MM-dd HH:mm:ss"));
        if (viewer != u.id) m.put("stateId", state(viewer, u.id));
        return m;
    }

    List<Object> usersWhere(int viewer, Predicate<User> test) {
        List<Object> list = new ArrayList<>();
        for (User u : users.values()) if (u.id != viewer && test.test(u)) list.add(0, user(u, viewer));
        return list;
    }

    Video video(int id) {
        Video v = videos.get(id);
        if (v == null) throw new Fail(2001, "视频不存在", "No such video");
        return v;
    }

    Map<String, Object> ring(Video v, int viewer) {
        User o = users.get(v.userId);
        return map("id", v.id, "userId", v.userId, "name", o.userName, "description", v.desc, "signature", o.signature,
                "headPicUrl", o.headPic, "imageUrl", v.imageUrl, "resUrl", v.resUrl, "resType", v.resUrl.endsWith(".mp3") ? "audio" : "video", "sex", o.male, "rank", 0,
                "playTimes", v.playTimes, "praise", praises.stream().anyMatch(x -> x.videoId == v.id && x.uid == viewer) ? 1 : 0,
                "praiseTimes", praises.stream().filter(x -> x.videoId == v.id).count(),
                "status", subscriptions.getOrDefault(viewer, new ArrayList<>()).contains(v.id) ? 1 : 0, "statusId", 3, "createTime", v.created);
    }

    List<Object> ringsWhere(int viewer, Predicate<Video> test) {
        List<Object> list = new ArrayList<>();
        for (Video v : videos.values()) if (test.test(v)) list.add(0, ring(v, viewer));
        return list;
    }

    Object pick(List<Object> rings) {
        if (rings.isEmpty()) throw new Fail(2010, "暂时没有可用的铃声", "No ring available");
        return rings.get(random.nextInt(rings.size()));
    }

    Map<String, Object> praise(Praise x) {
        User u = users.get(x.uid);
        Video v = videos.get(x.videoId);
        return map("id", x.id, "userid", u.id, "userName", u.userName, "headPic", u.headPic, "signature", u.signature, "male", u.male,
                "praiseDate", x.time, "path", v.resUrl, "desc", v.desc, "videoCover", v.imageUrl, "videoName", users.get(v.userId).userName,
                "videoId", v.id);
    }

    Map<String, Object> praiseUser(Praise x) {
        User u = users.get(x.uid);
        return map("id", x.id, "userid", u.id, "userName", u.userName, "headPic", u.headPic, "signature", u.signature, "male", u.male,
                "praiseDate", x.time, "countPraise", praises.stream().filter(o -> o.uid == u.id).count());
    }

    Map<String, Object> comment(Comment c) {
        User u = users.get(c.uid);
        Video v = videos.get(c.videoId);
        return map("id", c.id, "commentid", c.id, "contents", c.contents, "usdrid", u.id, "name", u.userName, "pic", u.headPic,
                "signature", u.signature, "male", u.male, "type", c.layer == -1 ? 1 : 2, "layer", c.layer, "layerId", c.layerId,
                "layername", c.layerId == -1 ? null : users.get(c.layerId).userName, "comtime", c.time, "videoid", v.id,
                "videocover", v.imageUrl, "videoname", users.get(v.userId).userName, "videodesc", v.desc, "videopath", v.resUrl);
    }

    Map<String, Object> sexLife(SexLife s) {
        float minutes = s.millis / 60000f;
        int rank = 0;
        while (rank < RANK_LIMITS.length && minutes >= RANK_LIMITS[rank]) rank++;
        long others = sexLifes.stream().filter(o -> o != s).count(), shorter = sexLifes.stream().filter(o -> o.millis < s.millis).count();
        float percent = others == 0 ? 100 : 100f * shorter / others;
        return map("date", s.time, "time", s.millis / 1000, "minute", minutes, "percent", percent,
                "desc", String.format("本次%.1f分钟，你是“%s”", minutes, RANKS[rank]), "tips", String.format("击败了%d%%的用户", Math.round(percent)));
    }

    /** A page of items from the 1-based offset "start", with the counts the app reads. */
    static Map<String, Object> page(List<Object> all, Map<String, String> p) {
        int start = p.containsKey("start") ? Math.max(1, num(p, "start")) : 1, size = p.containsKey("size") ? Math.max(1, num(p, "size")) : 20;
        List<Object> data = start > all.size() ? new ArrayList<>() : all.subList(start - 1, Math.min(all.size(), start - 1 + size));
        return map("totolSize", all.size(), "curPage", (start - 1) / size + 1, "totolPage", (all.size() + size - 1) / size, "data", new ArrayList<>(data));
    }

    String store(String base, Upload u) {
        String name = base + (u.name.matches(".*\\.[A-Za-z0-9]{1,5}") ? u.name.substring(u.name.lastIndexOf('.')).toLowerCase() : "");
        files.put(name, u.data);
        return name;
    }

    // ---------------------------------------------------------------- parameters
    static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new Fail(1005, "缺少参数 " + key, "Missing " + key);
        return v;
    }

    static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(need(p, key).trim());
        } catch (NumberFormatException e) {
            throw new Fail(1005, "参数无效 " + key, "Invalid " + key);
        }
    }

    static String check(String text, int max) {
        if (text.length() > max) throw new Fail(1005, "内容过长", "Text too long");
        return text;
    }

    static String b64(String text) {
        try {
            return new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Fail(1005, "参数编码错误", "Bad encoding");
        }
    }

    static String date(String text, String pattern) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            f.setLenient(false);
            return f.format(f.parse(text));
        } catch (ParseException e) {
            throw new Fail(1005, "日期格式错误", "Bad date");
        }
    }

    static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void form(String text, Map<String, String> p) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, Upload> uploads) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (pos >= 0) {
            int headStart = pos + delimiter.length - 2;
            if (headStart + 1 >= body.length || (body[headStart] == '-' && body[headStart + 1] == '-')) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, delimiter, headEnd + 4);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next);
            if (name.find()) {
                if (file.find()) uploads.put(name.group(1), new Upload(file.group(1), data));
                else p.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** A mono 8 kHz 8-bit WAV sine tone, the audio of the stand-in's music catalogue. */
    static byte[] tone(int hz, int seconds) {
        int n = 8000 * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes());
        out.writeBytes(le(36 + n, 4));
        out.writeBytes("WAVEfmt ".getBytes());
        for (int[] v : new int[][]{{16, 4}, {1, 2}, {1, 2}, {8000, 4}, {8000, 4}, {1, 2}, {8, 2}}) out.writeBytes(le(v[0], v[1]));
        out.writeBytes("data".getBytes());
        out.writeBytes(le(n, 4));
        for (int i = 0; i < n; i++) out.write((int) (128 + 100 * Math.sin(2 * Math.PI * hz * i / 8000.0)));
        return out.toByteArray();
    }

    static byte[] le(int value, int bytes) {
        byte[] b = new byte[bytes];
        for (int i = 0; i < bytes; i++) b[i] = (byte) (value >> (8 * i));
        return b;
    }

    // ---------------------------------------------------------------- JSON
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static StringBuilder json(StringBuilder sb, Object o) {
        if (o instanceof Map || o instanceof Collection) {
            boolean isMap = o instanceof Map, first = true;
            sb.append(isMap ? '{' : '[');
            for (Object e : isMap ? ((Map<?, ?>) o).entrySet() : (Collection<?>) o) {
                if (!first) sb.append(',');
                first = false;
                if (isMap) json(json(sb, ((Map.Entry<?, ?>) e).getKey()).append(':'), ((Map.Entry<?, ?>) e).getValue());
                else json(sb, e);
            }
            return sb.append(isMap ? '}' : ']');
        }
        if (o == null || o instanceof Number || o instanceof Boolean) return sb.append(o);
        sb.append('"');
        for (char c : o.toString().toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"');
    }
}
