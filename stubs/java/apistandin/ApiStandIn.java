// Stand-in of the league web API, for tests and the start command: an HTTP server on 127.0.0.1
// that answers every endpoint FFPCWebAPI calls, from the world in apistandin/world.json.
package apistandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Serves POST /api/&lt;path&gt; for every path the app's client uses. Bodies are read with org.json,
 * which accepts the app's unquoted keys; an empty body counts as {}. Every reply is HTTP 200 with
 * the envelope Message / Status / ResultCode / Data. Handlers run one at a time, synchronized on
 * this object, so the world is never changed by two calls at once.
 */
public class ApiStandIn {
    private static final String PREFIX = "/api/";
    private static ApiStandIn sShared;

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final Map<String, Route> mRoutes = new HashMap<>();
    private World mWorld;

    /** One endpoint: reads the request body, changes or reads the world, returns the reply. */
    interface Route {
        JSONObject handle(World w, JSONObject body) throws JSONException;
    }

    private ApiStandIn(int port) throws IOException {
        mWorld = World.load();
        AccountApi.register(mRoutes);
        DraftRoomApi.register(mRoutes);
        TeamApi.register(mRoutes);
        TradeFaabApi.register(mRoutes);
        SideActionApi.register(mRoutes);

        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        mServer.createContext(PREFIX, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "api-stand-in");
                t.setDaemon(true);
                return t;
            }
        });
        mServer.setExecutor(mExecutor);
        mServer.start();
    }

    /** Starts once per class loader on a free port and returns that server. */
    public static synchronized ApiStandIn shared() {
        if (sShared == null) {
            sShared = start(0);
        }
        return sShared;
    }

    /** Starts a server on the given port (0 = a free one). */
    public static ApiStandIn start(int port) {
        try {
            return new ApiStandIn(port);
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in could not start on port " + port, e);
        }
    }

    /** The address the app must use as its API site, e.g. "http://127.0.0.1:8085/api/". */
    public String apiSite() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + PREFIX;
    }

    /** Reloads the world from the data file, dropping every change and session. */
    public synchronized void reset() {
        mWorld = World.load();
    }

    /** The live world; synchronize on this ApiStandIn while reading it during calls. */
    public synchronized JSONObject world() {
        return mWorld.root;
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
        synchronized (ApiStandIn.class) {
            if (sShared == this) {
                sShared = null;
            }
        }
    }

    /** Runs standalone on the port in args[0] (default 8085) until killed. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        ApiStandIn api = start(port);
        System.out.println("API stand-in at " + api.apiSite());
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
        JSONObject reply;
        Route route = mRoutes.get(path);
        if (route == null) {
            reply = Reply.of("Unknown endpoint: " + path, false, 0, "");
        } else {
            try {
                JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
                synchronized (this) {
                    reply = route.handle(mWorld, body);
                }
            } catch (JSONException | RuntimeException e) {
                reply = Reply.of("Could not handle the request: " + e, false, 0, "");
            }
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
