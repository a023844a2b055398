// Stand-in for the more-apps feed server at moreapps.example, which can't be had here. It answers
// POST /webview/get_app.php with the posted account's apps, read from ACCOUNT.json in its data
// folder, or [] for an account without one, and GET with the file of that name in the folder (the
// photos that the data names). It listens on 127.0.0.1, http on port 80 and https on 443 with the
// certificate that the build makes in target/feed.jks.
package example.moreapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class FeedServer implements AutoCloseable {
    /** The data folder when none is given: the feed.data property, else stubs/feed/data. */
    public static final Path DATA = Paths.get(System.getProperty("feed.data", "stubs/feed/data"));

    private final Path data;
    private final HttpServer http;
    private final HttpsServer https;

    public FeedServer(Path data) throws Exception {
        this.data = data;
        KeyStore keys = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream("target/feed.jks")) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", this::answer);
            server.start();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Path file;
        if (exchange.getRequestMethod().equals("POST")) {
            String account = "";
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String field : form.split("&")) {
                if (field.startsWith("account=")) {
                    account = URLDecoder.decode(field.substring(8), "UTF-8");
                }
            }
            file = data.resolve(account.replaceAll("\\W", "") + ".json");
            if (!Files.isRegularFile(file)) {
                send(exchange, 200, "[]".getBytes(StandardCharsets.UTF_8));
                return;
            }
        } else {
            file = data.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
            if (!Files.isRegularFile(file)) {
                send(exchange, 404, new byte[0]);
                return;
            }
        }
        send(exchange, 200, Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        http.stop(0);
        https.stop(0);
    }
}
