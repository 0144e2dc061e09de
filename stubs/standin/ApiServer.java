/*
 * Stand-in for the app's API server, which is not part of this program. It listens on the address
 * of ConstantsApiUrl.BASE_URL and answers each API by the last segment of its path from a JSON data
 * file (stubs/server-data.json, or another of the same form), in APIResponse's shape
 * {"code":200,"msg":"ok","data":...}. getAllPublish is filtered by suitableId and paged by page
 * (pageSize from the data file); the per-member APIs answer the entry for the memberId parameter;
 * uploadVideo saves the body into the upload folder under its name parameter.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.qh.xinwuji.api.ConstantsApiUrl;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {
    public static final String DEFAULT_DATA = "stubs/server-data.json";
    private final JsonObject mData;
    private final File mUploadDir;
    private final HttpServer mServer;

    private ApiServer(JsonObject data, File uploadDir, HttpServer server) {
        mData = data;
        mUploadDir = uploadDir;
        mServer = server;
    }

    public static ApiServer start(String dataPath, File uploadDir) throws IOException {
        JsonObject data;
        try (Reader reader = new InputStreamReader(new FileInputStream(dataPath), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        URI base = URI.create(ConstantsApiUrl.BASE_URL);
        HttpServer server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        ApiServer apiServer = new ApiServer(data, uploadDir, server);
        server.createContext(base.getPath(), apiServer::handle);
        server.start();
        return apiServer;
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String api = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("application/x-www-form-urlencoded".equals(exchange.getRequestHeaders().getFirst("Content-Type"))) {
            params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
        }
        JsonObject response = new JsonObject();
        if (mData.has(api) || "uploadVideo".equals(api)) {
            response.addProperty("code", 200);
            response.addProperty("msg", "ok");
            response.add("data", answer(api, params, body));
        } else {
            response.addProperty("code", 404);
            response.addProperty("msg", "no such api: " + api);
        }
        byte[] out = new Gson().toJson(response).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement answer(String api, Map<String, String> params, byte[] body) throws IOException {
        String memberId = params.getOrDefault("memberId", "");
        switch (api) {
            case "getAllPublish":
                String suitableId = params.getOrDefault("suitableId", "");
                int pageSize = mData.get("pageSize").getAsInt();
                int from = (Integer.parseInt(params.get("page")) - 1) * pageSize;
                JsonArray page = new JsonArray();
                int index = 0;
                for (JsonElement course : mData.getAsJsonArray(api)) {
                    JsonElement id = course.getAsJsonObject().get("suitableId");
                    if (!suitableId.isEmpty() && (id == null || !suitableId.equals(id.getAsString()))) continue;
                    if (index >= from && index < from + pageSize) page.add(course);
                    index++;
                }
                return page;
            case "getPurchaseCourseAndFollowTrainer":
            case "getUserExtendInfo":
                return mData.getAsJsonObject(api).get(memberId);
            case "uploadVideo":
                String name = new File(params.get("name")).getName();
                mUploadDir.mkdirs();
                try (OutputStream os = new FileOutputStream(new File(mUploadDir, name))) {
                    os.write(body);
                }
                return new JsonPrimitive(name);
            default:
                return mData.get(api);
        }
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }
}
