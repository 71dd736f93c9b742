// Stand-in for the app's own server, which can't be had here: serves a folder of lists and images on 127.0.0.1.
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the app's own server, which can't be had here. It serves a folder over HTTP on
 * 127.0.0.1: the lists as JSON ("popapp.json", "splashapp.json") and the app images under
 * "appdata/splashapp/". Point the app at it with the system properties
 * emireminder.serverPath=http://127.0.0.1:PORT/ and emireminder.imagePath=appdata/.
 * By hand: java -cp target/classes appserver.AppServer [port] [folder]
 * (defaults 8080 and stubs/appserver/www).
 */
public class AppServer {

    public static final String FOLDER = "stubs/appserver/www";

    /** Serves folder on 127.0.0.1:port (0 = any free port); the port is in getAddress(). */
    public static HttpServer start(final String folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(folder, exchange.getRequestURI().getPath());
                if (!file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] body = Files.readAllBytes(file.toPath());
                String name = file.getName();
                exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json"
                        : name.endsWith(".gif") ? "image/gif" : "image/png");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String folder = args.length > 1 ? args[1] : FOLDER;
        HttpServer server = start(folder, port);
        System.out.println("Serving " + folder + " at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
