// Stand-in for the app's API server: users, products, orders and features, on 127.0.0.1.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.crypto.Cipher;

public class ApiServer {

    private static final String PRIVATE_KEY = "MIIBVQIBADANBgkqhkiG9w0BAQEFAASCAT8wggE7AgEAAkEAnN46g6EMgT8XJbn5wO0BuID8mULnO7QCBeE+QmBue3fgXaiDgY92vg7PBEJffywLujjFY2esu1ITRo54voCfqwIDAQABAkBLK1B11/wiiQWCDgrIsKnU7HZeyMj+eoVHpQZND2GR5v7PgUg7Fjb5WtWX3mMyQkXyJqed9A95aBrXZix0gAnBAiEAqvJTt2GOifrUzLmFpjaBesIUe04h5lT09xKaOpf7OMECIQDq6rRwdt1ONiWPk1USAG0ZzvNNu/Lp4FZAqEVBavqnawIgXALg8qSs/zGmlqcI++T8nmGWeqQcdQinbdFyeDVTwEECIQCJil+ZFU8fcr5tIKMHRi6alLuJQMjJvCpj8uGRmrQk/wIhAJ07Hfvu3F4kIKd6r4Nmt+8uhswV5EKSN5Kura3RJnAr";

    public final List<Map<String, Object>> products = new CopyOnWriteArrayList<>();
    public final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    public final Map<String, String> users = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    public ApiServer() {
        addProduct("月度会员", "18.00");
        addProduct("季度会员", "45.00");
        addProduct("年度会员", "128.00");
    }

    public void addProduct(String name, String price) {
        products.add(Map.of("id", products.size() + 1, "name", name, "price", price));
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> reply = new HashMap<>(Map.of("code", 0));
        try {
            Map<String, Object> body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(),
                    StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
            reply.put("data", answer(exchange.getRequestURI().getPath(), body));
        } catch (Exception e) {
            reply.put("code", 1);
            reply.put("msg", e.getMessage());
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private Object answer(String path, Map<String, Object> body) throws Exception {
        switch (path) {
            case "/user/register":
                if (users.putIfAbsent(decrypt(body.get("user")), decrypt(body.get("password"))) != null) {
                    throw new IllegalStateException("用户名已存在");
                }
                return null;
            case "/pay/products":
                return products;
            case "/pay/order":
                String orderNo = UUID.randomUUID().toString();
                Object productName = products.get(((Number) body.get("productId")).intValue() - 1).get("name");
                orders.put(orderNo, new ConcurrentHashMap<>(Map.of("orderNo", orderNo, "payStatus", "PENDING",
                        "productName", productName)));
                return orders.get(orderNo);
            case "/pay/notify":
            case "/pay/status":
                Map<String, Object> order = Objects.requireNonNull(orders.get(body.get("orderNo")), "订单不存在");
                if (path.equals("/pay/notify")) {
                    order.replace("payStatus", "PENDING", "PAID");
                }
                return order;
            case "/user/features":
                return orders.values().stream().filter(paid -> "PAID".equals(paid.get("payStatus")))
                        .map(paid -> Map.of("name", paid.get("productName"))).collect(Collectors.toList());
            default:
                throw new IllegalArgumentException("没有这个接口：" + path);
        }
    }

    private static String decrypt(Object base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
        return new String(cipher.doFinal(Base64.getDecoder().decode((String) base64)), StandardCharsets.UTF_8);
    }
}
