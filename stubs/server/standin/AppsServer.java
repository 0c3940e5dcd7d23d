package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the banner and more-apps servers, ad and cross-promotion services that are not
 * rebuilt. The game's fixed hosts reach it when the JVM's http.proxyHost and http.proxyPort name
 * it, so it sees each request's whole URL. It answers from its own list of apps:
 * action=ADSGetBanner with the banner of a listed app that is neither the asking package nor in
 * ListPackageInstall, or with no banner when none is left; action=ALTPMOREAPP and action=MOREAPP
 * with every listed app; /image/WxH/package.png with a plain image of that app's colour.
 * By hand: java stubs/server/standin/AppsServer.java [port]
 */
public class AppsServer {
	static final String[][] APPS = {
			{ "com.example.eggrun", "Egg Run", "Run through the farm and catch every egg." },
			{ "com.example.nestbuilder", "Nest Builder", "Build a nest for every bird." },
			{ "com.example.henhouse", "Hen House", "Keep the hens fed and happy." } };

	final HttpServer server;

	public AppsServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/image/";
		byte[] body;
		if (uri.getPath().startsWith("/image/")) {
			String[] parts = uri.getPath().split("/");
			String[] size = parts[2].split("x");
			BufferedImage image = new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]),
					BufferedImage.TYPE_INT_RGB);
			Graphics graphics = image.getGraphics();
			graphics.setColor(new Color(parts[3].hashCode() & 0xFFFFFF));
			graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			body = png.toByteArray();
		} else {
			Map<String, String> params = parse(uri.getRawQuery());
			params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			StringBuilder xml = new StringBuilder("<Response><Result>");
			if ("ADSGetBanner".equals(params.get("action"))) {
				String size = "False".equals(params.get("ScreenModeIsVertical")) ? "480x320" : "320x480";
				String[] taken = (params.get("PackageName") + "," + params.get("ListPackageInstall")).split(",");
				for (String[] app : APPS) {
					if (!Arrays.asList(taken).contains(app[0])) {
						xml.append("<Banner><Package>").append(app[0]).append("</Package><Link>").append(base)
								.append(size).append('/').append(app[0]).append(".png</Link><Width>")
								.append(size.split("x")[0]).append("</Width><Height>").append(size.split("x")[1])
								.append("</Height></Banner>");
						break;
					}
				}
			} else {
				xml.append("<Apps>");
				for (String[] app : APPS) {
					xml.append("<App><NAME>").append(app[1]).append("</NAME><description>").append(app[2])
							.append("</description><logolink>").append(base).append("64x64/").append(app[0])
							.append(".png</logolink><linkdown>http://play.google.com/store/apps/details?id=")
							.append(app[0]).append("</linkdown></App>");
				}
				xml.append("</Apps>");
			}
			body = xml.append("</Result></Response>").toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	static Map<String, String> parse(String form) {
		Map<String, String> params = new HashMap<String, String>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				String[] nameValue = pair.split("=", 2);
				params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
						nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		new AppsServer(port);
		System.out.println("Stand-in servers on 127.0.0.1:" + port);
	}
}
