// Stand-in of the company's HR server, for the app's tests and start: a small in-memory HR REST server on 127.0.0.1.
package hrserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HrServer {
    /** The seed's top level: company, labels, mobile_categories ... (its collections live in the store). */
    public final JsonObject seed;
    public final Store store;
    /** Sign-in token -> employee id. */
    public final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final List<Object[]> routes = new ArrayList<>();
    private final HttpServer http;

    private HrServer(int port) throws IOException {
        String file = System.getProperty("hr.data", "stubs/hr-data.json");
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonElement colls = seed.remove("collections");
        store = new Store(colls == null ? new JsonObject() : colls.getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
    }

    /** Starts a server with a fresh copy of the seed on the port (0: a free one). */
    public static HrServer start(int port) throws IOException {
        HrServer s = new HrServer(port);
        for (Feature f : Arrays.asList(
                new AuthRoutes(),
                new HomeRoutes(),
                new StoreRoutes(),
                new TravelRoutes(),
                new ExpensesRoutes(),
                new VisitsRoutes(),
                new CrmRoutes(),
                new EmployeesRoutes(),
                new TimeSheetRoutes(),
                new EvaluationRoutes(),
                new TrainingRoutes(),
                new SettingsRoutes(),
                new NotificationRoutes(),
                new ChatRoutes(),
                new ToDoRoutes(),
                new RequestsRoutes(),
                new MyInformationRoutes()
        )) f.register(s);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String domain() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds a route; pattern segments like {id} match any one segment. Earlier routes win. */
    public void route(String method, String pattern, Handler h) {
        routes.add(new Object[]{method, pattern.split("/"), h});
    }

    /** A new random sign-in token for the employee. */
    public String signIn(int employeeId) {
        byte[] b = new byte[16];
        new SecureRandom().nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        tokens.put(t.toString(), employeeId);
        return t.toString();
    }

    /** A copy of the record without its password. */
    public static JsonObject open(JsonObject record) {
        JsonObject o = record.deepCopy();
        o.remove("password");
        return o;
    }

    private void serve(HttpExchange ex) throws IOException {
        Resp r;
        try {
            r = dispatch(ex);
        } catch (Resp.Fail f) {
            r = Resp.error(f.status, f.getMessage());
        } catch (Exception e) {
            r = Resp.error(500, e.getMessage() == null ? e.toString() : e.getMessage());
        }
        byte[] out = r.bytes != null ? r.bytes : r.json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Resp dispatch(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getRawPath();
        String[] segs = path.replaceAll("/+$", "").split("/");
        for (Object[] route : routes) {
            Map<String, String> params = match((String[]) route[1], segs);
            if (params == null || !route[0].equals(ex.getRequestMethod())) continue;
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth == null ? null : auth.replaceFirst("^(?i)(bearer|token)\\s+", "").trim();
            Integer id = token == null ? null : tokens.get(token);
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) raw.write(buf, 0, n);
            }
            return ((Handler) route[2]).handle(new Req(ex.getRequestMethod(), path, params, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), raw.toByteArray(), token,
                    id == null ? null : store.get("employees", id)));
        }
        return Resp.error(404, "Not found");
    }

    private static Map<String, String> match(String[] pattern, String[] segs) throws IOException {
        if (pattern.length != segs.length) return null;
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < segs.length; i++) {
            String p = pattern[i], s = URLDecoder.decode(segs[i], "UTF-8");
            if (p.startsWith("{") && p.endsWith("}") && !s.isEmpty()) params.put(p.substring(1, p.length() - 1), s);
            else if (!p.equals(s)) return null;
        }
        return params;
    }

    /** Runs the server standalone: port from the first argument (default: a free one); prints its domain. */
    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).domain());
    }
}
