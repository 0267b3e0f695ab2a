package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * 替身：应用的接口服务器不在此处，这个小服务器代替它，按 stubs/api-data.json 回答应用发出的请求：
 * site/{siteId}/slides?size=N、seekhelp/section/{id}/sections、seekhelp/section/{id}/topics?order=reply|create，
 * 以及 images/ 下的图片；不认识的请求给出错误应答 {"errorCode", "errorMsg"}。
 */
public class DDApiStub {
	private final File dir;
	private final JsonObject data;
	private HttpServer server;

	public DDApiStub(File dir) throws IOException {
		this.dir = dir;
		data = JsonParser.parseReader(new FileReader(new File(dir, "api-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	/** port 为 0 时取一个空闲端口；返回所用的端口 */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
		String query = exchange.getRequestURI().getQuery() + "&";
		String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
		JsonElement answer = null;
		if (path.length == 2 && path[0].equals("images") && new File(dir, "images/" + path[1]).isFile()) {
			send(exchange, 200, "image/png", Files.readAllBytes(new File(dir, "images/" + path[1]).toPath()));
			return;
		} else if (path.length == 3 && path[0].equals("site") && path[2].equals("slides") && data.getAsJsonObject("sites").has(path[1])) {
			JsonArray all = data.getAsJsonObject("sites").getAsJsonArray(path[1]), slides = new JsonArray();
			for (int i = 0; i < Math.min(all.size(), Integer.parseInt(param(query, "size", "10"))); i++) {
				slides.add(withImages(all.get(i).getAsJsonObject(), host));
			}
			answer = slides;
		} else if (path.length == 4 && path[0].equals("seekhelp") && path[1].equals("section") && section(path[2]) != null) {
			List<JsonObject> sections = children(path[2]);
			if (sections.isEmpty()) {
				sections.add(section(path[2]));
			}
			if (path[3].equals("sections")) {
				JsonArray list = new JsonArray();
				for (JsonObject section : sections) {
					list.add(section);
				}
				answer = list;
			} else if (path[3].equals("topics")) {
				answer = topics(path[2], sections, "create".equals(param(query, "order", "reply")) ? "created" : "replied", host);
			}
		}
		String json = answer == null ? "{\"errorCode\": 404, \"errorMsg\": \"请求的内容不存在\"}" : answer.toString();
		send(exchange, answer == null ? 404 : 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	/** 各版块的话题（直接发在 id 下的不带版块名），time 字段新的在前 */
	private JsonObject topics(String id, List<JsonObject> sections, final String time, String host) {
		List<JsonObject> topics = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray("topics")) {
			JsonObject topic = withImages(e.getAsJsonObject(), host);
			for (JsonObject section : sections) {
				if (section.get("id").equals(topic.get("sectionId"))) {
					topic.add("sectionName", section.get("name"));
				}
			}
			if (topic.has("sectionName") || topic.get("sectionId").getAsString().equals(id)) {
				topics.add(topic);
			}
		}
		topics.sort((a, b) -> b.get(time).getAsString().compareTo(a.get(time).getAsString()));
		JsonObject answer = new JsonObject();
		answer.addProperty("seekhelpTotal", topics.size());
		answer.add("list", new JsonArray());
		for (JsonObject topic : topics) {
			answer.getAsJsonArray("list").add(topic);
		}
		return answer;
	}

	/** indexPic、contentImg 改为图片地址 {"url"} */
	private JsonObject withImages(JsonObject item, String host) {
		JsonObject copy = item.deepCopy();
		if (item.has("indexPic")) {
			copy.add("indexPic", image(host, item.get("indexPic").getAsString()));
		}
		if (item.has("contentImg")) {
			JsonArray images = new JsonArray();
			for (JsonElement name : item.getAsJsonArray("contentImg")) {
				images.add(image(host, name.getAsString()));
			}
			copy.add("contentImg", images);
		}
		return copy;
	}

	private JsonObject image(String host, String name) {
		JsonObject image = new JsonObject();
		image.addProperty("url", host + "images/" + name);
		return image;
	}

	private JsonObject section(String id) {
		for (JsonElement e : data.getAsJsonArray("sections")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private List<JsonObject> children(String id) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray("sections")) {
			if (e.getAsJsonObject().has("parentId") && e.getAsJsonObject().get("parentId").getAsString().equals(id)) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	private static String param(String query, String key, String def) {
		int i = query.indexOf(key + "=");
		return i < 0 ? def : query.substring(i + key.length() + 1, query.indexOf('&', i));
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		int port = new DDApiStub(new File("stubs")).start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
		System.out.println("DDApiStub: http://localhost:" + port + "/");
	}
}
