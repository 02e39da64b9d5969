/*
 * Stand-in for the app's backend server (the one api/ApiService talks to, which can't be had
 * here). It serves ApiService's five POST paths with the form fields that RequestParamInterceptor
 * sends, keeps its users in memory, and prints each SMS code on its console instead of sending it.
 * Answers: {"code":0,"msg":...,"data":null} on success (the logins add "token"), a non-zero code
 * with a message on refusal. It is not part of the app.
 *
 * Run: java stubs/backend/server/BackendServer.java [port]   (default port 9999)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {
    static final String PREFIX = "/api-movement/map/api/user/";

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    /** The last code sent to each mobile, until it is used. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Each user's password, by mobile; a user who logged in by code only has none. */
    private final Map<String, String> passwords = new ConcurrentHashMap<>();

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 9999);
        System.out.println("Backend stand-in on http://127.0.0.1:" + backend.port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last sent to the mobile: what the user reads in the SMS. */
    public String lastCode(String mobile) {
        return codes.get(mobile);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply = answer(405, "只接受POST请求", null);
        } else {
            Map<String, String> form = parseForm(exchange.getRequestBody());
            reply = serve(exchange.getRequestURI().getPath().substring(PREFIX.length()), form);
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String serve(String path, Map<String, String> form) {
        String mobile = form.get("mobile");
        String code = form.get("code");
        String password = form.get("password");
        if (mobile == null || mobile.isEmpty()) {
            return answer(1, "手机号码不能为空", null);
        }
        switch (path) {
            case "sendLoginCode":
            case "sendEditPasswordCode":
                String newCode = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, newCode);
                System.out.println("SMS to " + mobile + ": " + newCode);
                return answer(0, "发送成功", null);
            case "login":
                if (!takeCode(mobile, code)) {
                    return answer(1, "验证码错误", null);
                }
                return answer(0, "登录成功", newToken());
            case "loginByPassword":
                if (password == null || !password.equals(passwords.get(mobile))) {
                    return answer(1, "手机号或密码错误", null);
                }
                return answer(0, "登录成功", newToken());
            case "editPasswordByCode":
                if (password == null || password.isEmpty()) {
                    return answer(1, "新密码不能为空", null);
                }
                if (!takeCode(mobile, code)) {
                    return answer(1, "验证码错误", null);
                }
                passwords.put(mobile, password);
                return answer(0, "密码修改成功", null);
            default:
                return answer(404, "接口不存在", null);
        }
    }

    /** True when the code is the last one sent to the mobile; a code serves once. */
    private boolean takeCode(String mobile, String code) {
        return code != null && codes.remove(mobile, code);
    }

    /** A new random session token for each login. */
    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        return token.toString();
    }

    /** The JSON answer; its texts are the server's own, with no characters that need escaping. */
    private static String answer(int code, String msg, String token) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":null"
                + (token == null ? "" : ",\"token\":\"" + token + "\"") + "}";
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString(StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
