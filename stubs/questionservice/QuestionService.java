// Stand-in for the question service that the app asks at http://service.example/services/android, which can't be had
// here. It answers task=getQuestions with up to limit questions from the bank beside it (questions.txt, one JSON
// question a line). Run from the project's root: java stubs/questionservice/QuestionService.java PORT
package questionservice;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;

public class QuestionService {
	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]));
	}
	
	public static HttpServer start(int port) throws Exception {
		List<String> bank = Files.readAllLines(Paths.get("stubs/questionservice/questions.txt"));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/services/android", exchange -> {
			HashMap<String, String> params = new HashMap<String, String>();
			String query = exchange.getRequestURI().getRawQuery();
			for(String pair : query == null ? new String[0] : query.split("&")){
				String[] keyValue = pair.split("=", 2);
				params.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
			}
			if(!"getQuestions".equals(params.get("task"))){
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			int limit = Math.min(Integer.parseInt(params.get("limit")), bank.size());
			byte[] body = ("{\"questions\":[" + String.join(",", bank.subList(0, limit)) + "]}").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
