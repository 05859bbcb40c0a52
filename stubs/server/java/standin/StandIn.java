/*
 * Stand-in server: replaces the app's API hosts (api.sportsapp.example, api.torcida.example, sportsfeed.example,
 * sync-api.example, sportsapp.example) and PubNub's hosts (pubsub*.pubnub.com). It listens on port 80 of the address
 * that the hosts file named by -Djdk.net.hosts.file gives those hosts, and serves the API from seed.json (Api) and
 * the PubNub protocol (PubNub). Usage: java -cp <org.json> -Djdk.net.hosts.file=stubs/hosts standin.StandIn [seed.json]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Executors;

/**
 * Finds the address that the hosts file maps to api.torcida.example, loads the seed JSON and
 * serves every path on port 80. If the port cannot be bound, it returns silently. Each request
 * goes to PubNub first and reaches Api only when PubNub returns null. An Api.Erro sets the status
 * and body, and any other exception gives a 500 JSON error.
 */
public final class StandIn {

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        String endereco = null;
        for (String linha : Files.readAllLines(Path.of(System.getProperty("jdk.net.hosts.file", "stubs/hosts")))) {
            String[] partes = linha.trim().split("\\s+");
            if (partes.length > 1 && !partes[0].startsWith("#") && linha.contains("api.torcida.example")) endereco = partes[0];
        }
        PubNub pubnub = new PubNub();
        Api api = new Api(new JSONObject(Files.readString(Path.of(args.length > 0 ? args[0] : "stubs/server/seed.json"))), pubnub);
        HttpServer servidor;
        try {
            servidor = HttpServer.create(new InetSocketAddress(endereco, 80), 100);
        } catch (BindException e) {
            return;
        }
        servidor.createContext("/", x -> atender(x, api, pubnub));
        servidor.setExecutor(Executors.newCachedThreadPool());
        servidor.start();
        System.out.println("Servidor substituto em http://" + endereco + ":80");
    }

    private static void atender(HttpExchange x, Api api, PubNub pubnub) throws IOException {
        int status = 200;
        Object corpo;
        try {
            Pedido p = new Pedido(x);
            corpo = pubnub.atender(p);
            if (corpo == null) corpo = api.atender(p);
        } catch (Api.Erro e) {
            status = e.status;
            corpo = e.json;
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            corpo = "{\"errors\":{\"server\":[" + JSONObject.quote(e.toString()) + "]}}";
        }
        byte[] bytes = corpo instanceof byte[] ? (byte[]) corpo : corpo.toString().getBytes(StandardCharsets.UTF_8);
        String caminho = x.getRequestURI().getPath();
        x.getResponseHeaders().set("Content-Type", caminho.endsWith(".png") ? "image/png"
                : caminho.endsWith(".jpg") ? "image/jpeg" : "application/json; charset=utf-8");
        x.getResponseHeaders().set("Cache-Control", "no-cache");
        x.sendResponseHeaders(status, bytes.length);
        x.getResponseBody().write(bytes);
        x.close();
    }
}
