// Stand-in for WeChat's web API (api.weixin.qq.com/sns/...) and its head images, state in memory.
package stub.wechat;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class WeChatServer {
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>(); // unionid → 帐号
    private final Map<String, Account> tokens = new ConcurrentHashMap<>(); // access_token → 帐号
    private final Map<String, Account> refreshTokens = new ConcurrentHashMap<>();
    private final Set<String> usedCodes = ConcurrentHashMap.newKeySet();

    private static class Account {
        String unionid, openid, nickname;
        int sex;
        boolean headImage = true;
    }

    private WeChatServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    // port 0 = any free port; the port in use goes to the system property wechat.server.port
    public static WeChatServer start(int port) throws IOException {
        WeChatServer s = new WeChatServer(port);
        System.setProperty("wechat.server.port", String.valueOf(s.getPort()));
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // sex: 1 男, 2 女
    public void addAccount(String unionid, String openid, String nickname, int sex) {
        Account a = new Account();
        a.unionid = unionid;
        a.openid = openid;
        a.nickname = nickname;
        a.sex = sex;
        accounts.put(unionid, a);
    }

    // 没有设置头像的帐号：userinfo 的 headimgurl 为空
    public void removeHeadImage(String unionid) {
        accounts.get(unionid).headImage = false;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        Object body;
        if (path.equals("/sns/oauth2/access_token")) {
            // 授权码 = unionid + "." + 随机串，只能用一次
            String code = q.get("code");
            // Any code of the form existing unionid + "." + any suffix is accepted here, and a
            // used code stays rejected for the life of the server; WeChat issues opaque codes that
            // also expire after about five minutes.
            int dot = code == null ? -1 : code.lastIndexOf('.');
            Account a = dot < 0 ? null : accounts.get(code.substring(0, dot));
            if (a == null) {
                body = error(40029, "invalid code");
            } else if (!usedCodes.add(code)) {
                body = error(40163, "code been used");
            } else {
                String refresh = UUID.randomUUID().toString().replace("-", "");
                refreshTokens.put(refresh, a);
                body = token(a, refresh);
            }
        } else if (path.equals("/sns/oauth2/refresh_token")) {
            // Refresh tokens in this stub never expire, and each refresh adds another access token
            // without dropping the earlier ones; WeChat's refresh tokens lapse after about thirty
            // days.
            Account a = refreshTokens.get(String.valueOf(q.get("refresh_token")));
            body = a == null ? error(40030, "invalid refresh_token") : token(a, q.get("refresh_token"));
        } else if (path.equals("/sns/auth") || path.equals("/sns/userinfo")) {
            // An access token stays valid here until the server stops, whatever expires_in says;
            // WeChat rejects one after its 7200 seconds.
            Account a = tokens.get(String.valueOf(q.get("access_token")));
            if (a == null) {
                body = error(40001, "invalid credential, access_token is invalid or not latest");
            } else if (!a.openid.equals(q.get("openid"))) {
                body = error(40003, "invalid openid");
            } else if (path.equals("/sns/auth")) {
                body = error(0, "ok");
            } else {
                body = map("openid", a.openid, "nickname", a.nickname, "sex", a.sex,
                        "headimgurl", a.headImage ? "http://127.0.0.1:" + getPort() + "/mmopen/" + a.openid + "/0" : "",
                        "privilege", new String[0], "unionid", a.unionid);
            }
        } else if (path.startsWith("/mmopen/") && path.endsWith("/0.jpg")) {
            headImage(ex, path.substring(8, path.length() - 6));
            return;
        } else {
            send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
            return;
        }
        send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(body).getBytes("UTF-8"));
    }

    private Map<String, Object> token(Account a, String refresh) {
        String access = UUID.randomUUID().toString().replace("-", "");
        tokens.put(access, a);
        // The 7200 is only reported; nothing in this stub checks elapsed time.
        return map("access_token", access, "expires_in", 7200, "refresh_token", refresh,
                "openid", a.openid, "scope", "snsapi_userinfo", "unionid", a.unionid);
    }

    // 头像：一张按 unionid 着色的小 JPEG
    private void headImage(HttpExchange ex, String openid) throws IOException {
        for (Account a : accounts.values()) {
            if (a.openid.equals(openid)) {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                Graphics g = img.getGraphics();
                g.setColor(new Color(a.unionid.hashCode() | 0x404040));
                g.fillRect(0, 0, 64, 64);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "jpg", out);
                send(ex, 200, "image/jpeg", out.toByteArray());
                return;
            }
        }
        send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
    }

    private static Map<String, Object> error(int errcode, String errmsg) {
        return map("errcode", errcode, "errmsg", errmsg);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String p : raw.split("&")) {
                int i = p.indexOf('=');
                if (i > 0) {
                    q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // 手动运行：java stub.wechat.WeChatServer [端口] [unionid:openid:昵称:性别 ...]
    public static void main(String[] args) throws IOException {
        WeChatServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8362);
        for (int i = 1; i < args.length; i++) {
            String[] a = args[i].split(":");
            s.addAccount(a[0], a[1], a[2], Integer.parseInt(a[3]));
        }
        System.out.println("WeChat stand-in on port " + s.getPort());
    }
}
