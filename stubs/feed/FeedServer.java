// Stand-in for the apps-feed server, which these machines cannot reach: serves a feed file over HTTP
// on the loopback host, port and path of the URL it is given (the app reads that URL from feed.url).
// The file is read anew for each request. aplikacije.json beside it is a sample feed.
package feed;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class FeedServer {
	private final HttpServer server;

	public FeedServer(String url, File fajl) throws IOException {
		URI uri = URI.create(url);
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext(uri.getPath(), razmena -> {
			byte[] telo = Files.readAllBytes(fajl.toPath());
			razmena.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			razmena.sendResponseHeaders(200, telo.length);
			razmena.getResponseBody().write(telo);
			razmena.close();
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}
}
