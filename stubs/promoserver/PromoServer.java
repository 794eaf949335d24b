package promoserver;

import com.fenvedex.code.promotion.lib.backpress.Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the promotion server, an ad service that can't be had here. On 127.0.0.1 it
 * answers a POST on the path of Util.JSON_BACK_FULLPAGE_URL with the JSON array of apps it is
 * given (app_name, url, pkgName, desc). The app keeps its URL: a run reaches this server through
 * the JVM's http.proxyHost=127.0.0.1 and http.proxyPort=PORT.
 *
 * java -cp target/classes promoserver.PromoServer APPS_JSON_FILE PORT
 */
public class PromoServer {

	public static HttpServer start(int port, final String appsJson) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(new URL(Util.JSON_BACK_FULLPAGE_URL).getPath(), new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				if ("POST".equals(exchange.getRequestMethod())) {
					byte[] body = appsJson.getBytes(StandardCharsets.UTF_8);
					exchange.sendResponseHeaders(200, body.length);
					exchange.getResponseBody().write(body);
				} else {
					exchange.sendResponseHeaders(405, -1);
				}
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[1]), new String(Files.readAllBytes(Paths.get(args[0])),
				StandardCharsets.UTF_8));
		System.out.println("Promo server on 127.0.0.1:" + args[1]);
	}
}
