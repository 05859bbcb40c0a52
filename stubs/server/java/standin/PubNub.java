/*
 * Part of the stand-in server (see StandIn): replaces PubNub's hosts for the com.pubnub:pubnub 3.7.10 client.
 * Serves time (/time/0), publish (/publish/pub/sub/sig/channel/0/message), the v2 subscribe long-poll
 * (/v2/subscribe/sub/channels/0?tt=timetoken), presence (/v2/presence/...) and push-channel registration
 * (/v1/push/sub-key/sub/devices/id?add|remove=channels), delivering each message to the subscribers of its channel.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class PubNub {

    private static final long ESPERA = 60000;

    private final List<Object[]> mensagens = new ArrayList<>();
    private final Map<String, Set<String>> dispositivos = new HashMap<>();
    private long ultimo;

    synchronized long publicar(String canal, Object mensagem) {
        long token = token();
        mensagens.add(new Object[]{token, canal, mensagem});
        if (mensagens.size() > 1000) mensagens.remove(0);
        notifyAll();
        return token;
    }

    Object atender(Pedido p) throws Exception {
        String[] s = p.segmentos;
        if (s[0].equals("time")) return new JSONArray().put(token());
        // Publish accepts any publish key, subscribe key and signature in s[1] to s[3] without
        // checking them, unlike PubNub, which rejects keys it does not know.
        if (s[0].equals("publish") && s.length > 6) {
            return new JSONArray().put(1).put("Sent").put(String.valueOf(publicar(s[4], new JSONTokener(s[6]).nextValue())));
        }
        if (s[0].equals("v2") && s.length > 3 && s[1].equals("subscribe")) {
            return assinar(Arrays.asList(s[3].split(",")), Long.parseLong(p.campos.getOrDefault("tt", "0")));
        }
        if (s[0].equals("v2") && s.length > 1 && s[1].equals("presence")) {
            // Every presence call gets this same fixed reply and no occupancy or state is tracked,
            // unlike PubNub, whose here_now reports occupancy.
            return new JSONObject().put("status", 200).put("message", "OK").put("service", "Presence");
        }
        if (s[0].equals("v1") && s.length > 5 && s[1].equals("push")) return registrar(s, p);
        return null;
    }

    private synchronized long token() {
        ultimo = Math.max(ultimo + 1, System.currentTimeMillis() * 10000);
        return ultimo;
    }

    private synchronized JSONObject assinar(List<String> canais, long desde) throws Exception {
        JSONArray entregues = new JSONArray();
        long fim = System.currentTimeMillis() + ESPERA;
        while (desde != 0 && entregues.length() == 0 && System.currentTimeMillis() < fim) {
            for (Object[] m : mensagens) {
                if ((long) m[0] > desde && canais.contains(m[1])) {
                    entregues.put(new JSONObject().put("c", m[1]).put("b", m[1]).put("d", m[2])
                            .put("p", new JSONObject().put("t", String.valueOf(m[0])).put("r", 1)));
                }
            }
            if (entregues.length() == 0) wait(Math.max(1, fim - System.currentTimeMillis()));
        }
        long t = desde == 0 ? token() : Math.max(ultimo, desde);
        return new JSONObject().put("t", new JSONObject().put("t", String.valueOf(t)).put("r", 1)).put("m", entregues);
    }

    private synchronized Object registrar(String[] s, Pedido p) {
        // Device channels are only recorded here, and publicar never reads them, so no push
        // notification is sent, unlike PubNub.
        Set<String> canais = dispositivos.computeIfAbsent(s[5], k -> new LinkedHashSet<>());
        if (s.length > 6 && s[6].equals("remove")) {
            dispositivos.remove(s[5]);
            return new JSONArray().put(1).put("Removed Device");
        }
        if (p.campo("add") == null && p.campo("remove") == null) return new JSONArray(canais);
        if (p.campo("add") != null) canais.addAll(Arrays.asList(p.campo("add").split(",")));
        if (p.campo("remove") != null) canais.removeAll(Arrays.asList(p.campo("remove").split(",")));
        return new JSONArray().put(1).put("Modified Channels");
    }
}
