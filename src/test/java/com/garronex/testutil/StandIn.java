package com.garronex.testutil;

import static org.junit.Assert.fail;

import cn.leancloud.LCUser;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garronex.Data.State;
import io.reactivex.Observable;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: runs the LeanCloud stand-in (stubs/leancloud/server.py) and talks to it. */
public final class StandIn {
    /** The app id of res/values/settings.xml (leancloud_app_id). */
    private static final String APP_ID = "garronexvoice01";

    /**
     * Starts the server once per JVM (System properties survive Robolectric's sandboxes) on a free port
     * with a temp data folder; sets leancloud.server (read by MyApplication) and leancloud.data.
     */
    public static synchronized String start() {
        String url = System.getProperty("leancloud.server");
        if (url != null) return url;
        try {
            File dir = Files.createTempDirectory("leancloud").toFile();
            File script = new File(System.getProperty("basedir", "."), "stubs/leancloud/server.py");
            Process p = new ProcessBuilder("python3", script.getPath(), "--port", "0", "--data", dir.getPath())
                    .redirectError(new File(dir, "server.log")).start();
            // The server exits when its stdin closes, i.e. with this JVM; the hook keeps p (and the pipe) alive.
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
            String line = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8)).readLine();
            if (line == null || !line.startsWith("READY ")) throw new IllegalStateException("server.py did not start: " + line);
            url = "http://127.0.0.1:" + line.substring(6).trim();
            System.setProperty("leancloud.data", dir.getPath());
            System.setProperty("leancloud.server", url);
            return url;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Creates a row through REST and returns its objectId. */
    public static String post(String className, String json) {
        String id = JSON.parseObject(http("POST", "/1.1/classes/" + className, json)).getString("objectId");
        if (id == null) fail("POST " + className + " failed");
        return id;
    }

    /** Raw JSON answer of a GET, e.g. get("/1.1/classes/Packages?count=1&limit=0"). */
    public static String get(String pathAndQuery) {
        return http("GET", pathAndQuery, null);
    }

    public static JSONArray find(String className, String whereJson) {
        String q = "?where=" + URLEncoder.encode(whereJson, StandardCharsets.UTF_8);
        return JSON.parseObject(get("/1.1/classes/" + className + q)).getJSONArray("results");
    }

    public static JSONObject getObject(String className, String id) {
        return JSON.parseObject(get("/1.1/classes/" + className + "/" + id));
    }

    /** The mails sendEmail wrote (one JSON line each), or "". */
    public static String outbox() {
        File f = new File(System.getProperty("leancloud.data", "."), "outbox.jsonl");
        try {
            return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Idles the main looper until cond holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out after 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Subscribes, waits for completion and returns the last item; errors are rethrown (checked ones wrapped). */
    public static <T> T await(Observable<T> o) {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        o.subscribe(value::set, e -> { error.set(e); done.set(true); }, () -> done.set(true));
        waitUntil(done::get);
        Throwable e = error.get();
        if (e instanceof RuntimeException) throw (RuntimeException) e;
        if (e instanceof Error) throw (Error) e;
        if (e != null) throw new RuntimeException(e);
        return value.get();
    }

    /** Signs up (if new) and logs in through the SDK, then syncs State. Password: "pw-" + username. */
    public static LCUser login(String username) {
        if (find("_User", new JSONObject().fluentPut("username", username).toJSONString()).isEmpty()) {
            LCUser u = new LCUser();
            u.setUsername(username);
            u.setPassword("pw-" + username);
            await(u.signUpInBackground());
        }
        LCUser me = await(LCUser.logIn(username, "pw-" + username));
        State.getInstance().syncLogin();
        return me;
    }

    private static String http(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(start() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("X-LC-Id", APP_ID);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            try (InputStream i = in) {
                return i == null ? "" : new String(i.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
