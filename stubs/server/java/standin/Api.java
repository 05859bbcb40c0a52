/*
 * Part of the stand-in server (see StandIn): replaces the app's API hosts. Holds users, events, timelines, polls,
 * score guesses, chat messages, channels and medals loaded from seed.json (event times in minutes relative to the
 * server's start) and answers every call the app's DAOs make, in the JSON its parsers read. What the app listens
 * for live (a chat message, a score change) is published through PubNub on the event's channels.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class Api {

    /**
     * Carries an HTTP status and a body shaped {"errors": {field: [messages]}}. The second
     * constructor wraps one message for one field: (404, "id", "não encontrado") gives
     * {"errors":{"id":["não encontrado"]}}.
     */
    static final class Erro extends Exception {
        final int status;
        final JSONObject json;

        Erro(int status, JSONObject erros) throws JSONException {
            this.status = status;
            this.json = o("errors", erros);
        }

        Erro(int status, String campo, String mensagem) throws JSONException {
            this(status, o(campo, new JSONArray().put(mensagem)));
        }
    }

    /**
     * Format of every date this server writes. mensagemJson parses created_at back with it, so
     * stored messages must keep this format.
     */
    private static final DateTimeFormatter DATA = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");
    /**
     * Prefix of every generated image URL; names such as "time-7" or "evento-12" plus .png follow
     * it.
     */
    private static final String IMAGENS = "http://sportsfeed.example/images/";
    /**
     * Player counters that jogadores sets to 0 when a seeded player lacks them.
     */
    private static final String[] CONTAGENS = {"saves", "total_goals", "goal_assists", "total_shots", "shots_on_target",
            "fouls_commited", "fouls_suffered", "red_cards", "yellow_cards"};
    /**
     * Push channel kinds for each team. canaisTime turns them into names like "time-7-goal" for
     * team 7.
     */
    private static final String[] CANAIS_TIME = {"yellow_card", "red_card", "goal", "own_goal", "penalty", "game_over", "kickoff", "second_half"};

    private final PubNub pubnub;
    /**
     * Reference instant, truncated to seconds, for every seeded time. Event "start", poll "ends"
     * and message and timeline "at" are minutes after it, so event states move with the clock from
     * server start.
     */
    private final LocalDateTime inicio = LocalDateTime.now().withNano(0);
    /**
     * Seed document, kept for the timeline_types table and the releases answer.
     */
    private final JSONObject semente;
    /**
     * Seed objects by id, mutated in place by the handlers. Insertion order keeps seed order for
     * listings; competidores is only looked up by id.
     */
    private final Map<Integer, JSONObject> ligas = new LinkedHashMap<>(), times = new LinkedHashMap<>(),
            eventos = new LinkedHashMap<>(), competidores = new HashMap<>(), enquetes = new LinkedHashMap<>(),
            usuarios = new LinkedHashMap<>(), medalhas = new LinkedHashMap<>(), estados = new LinkedHashMap<>(),
            cidades = new LinkedHashMap<>(), mensagens = new LinkedHashMap<>();
    /**
     * Timeline entries per event id. Every loaded event has a list, possibly empty, and
     * mudarPlacar appends to it.
     */
    private final Map<Integer, List<JSONObject>> linhas = new HashMap<>();
    /**
     * Score guesses keyed "eventId:userId", e.g. "12:100001". Each value is a two-item array with
     * the home tip first.
     */
    private final Map<String, JSONArray> palpites = new HashMap<>();
    /**
     * Uploaded avatar bytes by user id, served by the avatars route.
     */
    private final Map<Integer, byte[]> avatares = new HashMap<>();
    /**
     * Shared counter for new users, channels, messages and timeline entries. It is incremented
     * before use, so the first new id is 100001.
     */
    private int proximoId = 100000;

    Api(JSONObject semente, PubNub pubnub) throws JSONException {
        this.semente = semente;
        this.pubnub = pubnub;
        // Leagues, teams, medals, users and states come straight from the seed. Cities are
        // flattened out of each state's "cities" array.
        indexar(semente.getJSONArray("leagues"), ligas, null);
        indexar(semente.getJSONArray("teams"), times, null);
        indexar(semente.getJSONArray("medals"), medalhas, null);
        indexar(semente.getJSONArray("users"), usuarios, null);
        indexar(semente.getJSONArray("states"), estados, null);
        for (JSONObject estado : estados.values()) indexar(estado.getJSONArray("cities"), cidades, null);
        JSONArray lista = semente.getJSONArray("events");
        for (int i = 0; i < lista.length(); i++) carregar(lista.getJSONObject(i), null);
        // Runs after the event loop because carregar is what fills mensagens. A message seeded
        // with "at": -90 gets a time 90 minutes before server start.
        for (JSONObject m : mensagens.values()) m.put("created_at", inicio.plusMinutes(m.getInt("at")).format(DATA));
    }

    private void carregar(JSONObject e, JSONObject card) throws JSONException {
        // Registers e and its children. For a fight, card is its parent card event; otherwise it
        // is null.
        int id = e.getInt("id");
        eventos.put(id, e);
        // A fight copies its card's league, so eventoJson and competicao can find the league. It
        // also gets a card id, which eventos uses to leave fights out of listings.
        if (card != null) e.put("league", card.getInt("league")).put("card", card.getInt("id"));
        indexar(e.optJSONArray("competitors"), competidores, id);
        indexar(e.optJSONArray("polls"), enquetes, id);
        indexar(e.optJSONArray("chat"), mensagens, id);
        // Every event gets a timeline list, even without a "timeline" array, so linhas.get for a
        // loaded id does not return null.
        List<JSONObject> linha = new ArrayList<>();
        JSONArray entradas = e.optJSONArray("timeline");
        for (int i = 0; entradas != null && i < entradas.length(); i++) linha.add(entradas.getJSONObject(i));
        linhas.put(id, linha);
        JSONArray lutas = e.optJSONArray("fights");
        // Fights are loaded recursively as events in their own right, reachable by id.
        for (int i = 0; lutas != null && i < lutas.length(); i++) carregar(lutas.getJSONObject(i), e);
    }

    private static void indexar(JSONArray lista, Map<Integer, JSONObject> mapa, Integer evento) throws JSONException {
        // A null array adds nothing. Each item is stamped with the owning event id when one is
        // given, and a repeated id replaces the earlier item.
        for (int i = 0; lista != null && i < lista.length(); i++) {
            JSONObject item = lista.getJSONObject(i);
            if (evento != null) item.put("event", evento);
            mapa.put(item.getInt("id"), item);
        }
    }

    /**
     * Synchronized because every handler reads and mutates the shared maps and the id counter, so
     * calls run one at a time. The path arrives as "METHOD path", e.g. "GET events/12". Routes are
     * tried in order and the first match wins. The result is a JSONObject or, for images and
     * avatars, raw bytes.
     */
    synchronized Object atender(Pedido p) throws Exception {
        String c = p.caminho();
        Matcher m;
        // Any name yields a generated PNG.
        if ((m = rota(c, "GET images/(.+)\\.png")) != null) return imagem(m.group(1));
        // Without uploaded bytes this falls through the remaining routes and ends in the 404 at
        // the bottom.
        if ((m = rota(c, "GET avatars/(\\d+)\\.jpg")) != null && avatares.containsKey(id(m))) return avatares.get(id(m));
        // users, sessions and channels
        if (c.equals("POST users")) return cadastrar(p);
        if (c.equals("POST authentication")) return entrar(p);
        // Returns the user that owns the access_token, or 401.
        if (c.equals("GET authentication")) return usuarioJson(usuario(p));
        if (c.equals("POST authentication/social_login")) return entrarSocial(p);
        if (c.equals("POST authentication/recover.json")) return recuperar(p);
        if ((m = rota(c, "PUT users/(\\d+)")) != null) return editar(p, id(m));
        if (c.equals("POST users/channel")) return criarCanal(p);
        if (c.equals("DELETE users/channel")) return removerCanal(p);
        // Followed teams, 50 per page by default.
        if (c.equals("GET users/teams")) return pagina(p, timesSeguidos(usuario(p)), "teams", 50);
        if (c.equals("GET users/overall_ranking")) return ranking();
        if (c.equals("GET states")) return estados(p);
        if (c.equals("GET cities")) return cidades(p);
        // events, leagues and teams
        if (c.equals("GET events")) return eventos(p, s -> true, null, false);
        if (c.equals("GET events/live")) return eventos(p, "live"::equals, null, false);
        if (c.equals("GET events/upcoming")) return eventos(p, "upcoming"::equals, null, false);
        if (c.equals("GET events/previous")) return eventos(p, "previous"::equals, null, true);
        // Favorites are the upcoming and live events of teams the user follows; the previous ones
        // have their own route.
        if (c.equals("GET events/favorites")) return eventos(p, s -> !s.equals("previous"), usuario(p), false);
        if (c.equals("GET events/favorites/previous")) return eventos(p, "previous"::equals, usuario(p), true);
        // Routes need a full match, so "GET events/12/timeline_events" does not stop here and
        // reaches its own route below.
        if ((m = rota(c, "GET events/(\\d+)")) != null) return eventoJson(evento(id(m)));
        if (c.equals("GET featured_events")) return destaques();
        if ((m = rota(c, "GET competitors/(\\d+)")) != null) return competidorJson(competidor(id(m)));
        if ((m = rota(c, "GET competitors/(\\d+)/general_statistics")) != null) return estatisticas(competidor(id(m)));
        if (c.equals("GET leagues")) return ligas(p);
        if (c.equals("GET featured_leagues")) return ligasDestaque();
        if (c.equals("GET teams")) return times(p);
        if ((m = rota(c, "GET teams/(\\d+)")) != null) return timeJson(item(times, id(m)));
        // timeline, guesses, polls, chat, medals
        if ((m = rota(c, "GET events/(\\d+)/timeline_events")) != null) return linhaDoTempo(p, evento(id(m)));
        if ((m = rota(c, "GET events/(\\d+)/event_tips")) != null) return palpite(evento(id(m)), usuario(p));
        if ((m = rota(c, "POST events/(\\d+)/event_tips")) != null) return palpitar(p, evento(id(m)), usuario(p));
        // group(2) chooses open polls (end time still ahead) or finished ones.
        if ((m = rota(c, "GET events/(\\d+)/polls/(open|finished)")) != null) return enquetes(evento(id(m)), m.group(2).equals("open"));
        if ((m = rota(c, "POST polls/(\\d+)/vote")) != null) return votar(p, item(enquetes, id(m)), usuario(p));
        if ((m = rota(c, "GET polls/(\\d+)")) != null) return votos(item(enquetes, id(m)), p);
        if ((m = rota(c, "GET events/(\\d+)/chat_messages")) != null) return mensagens(p, evento(id(m)));
        if ((m = rota(c, "POST events/(\\d+)/chat_messages")) != null) return enviarMensagem(p, evento(id(m)), usuario(p));
        if ((m = rota(c, "PATCH chat_messages/(\\d+)/denounce")) != null) return denunciar(item(mensagens, id(m)), usuario(p));
        if (c.equals("GET medals")) return medalhas();
        if (c.equals("POST user_medals/watch")) return verMedalha(p, usuario(p));
        if (c.equals("GET releases/android")) return semente.getJSONObject("releases");
        // the stand-in's own control: a score change, as the real backend would get from its feed
        if ((m = rota(c, "POST standin/competitors/(\\d+)/score")) != null) return mudarPlacar(competidor(id(m)), p.inteiro("score", 0));
        // Nothing matched, so the answer is 404 with {"errors":{"path":["não encontrado"]}}.
        throw new Erro(404, "path", "não encontrado");
    }

    // ---------- users ----------

    private JSONObject cadastrar(Pedido p) throws Exception {
        // The user id is taken before validation, so a rejected signup still advances proximoId.
        // Every new account starts with 0 points, a fresh token and medal 1 unviewed.
        String email = p.campo("user[email]");
        JSONObject u = o("id", ++proximoId, "points", 0, "token", UUID.randomUUID().toString().replace("-", ""),
                "medals", new JSONArray().put(o("id", 1, "viewed", false)), "channels", new JSONArray());
        JSONObject erros = new JSONObject();
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) erros.put("email", new JSONArray().put("não é válido"));
        else if (porEmail(email) != null) erros.put("email", new JSONArray().put("já está em uso"));
        u.put("email", email);
        // All field errors are collected before throwing, so one 422 lists every invalid field.
        perfil(p, u, erros, true);
        if (erros.length() > 0) throw new Erro(422, erros);
        // Only a valid signup is stored.
        usuarios.put(u.getInt("id"), u);
        return usuarioJson(u);
    }

    private JSONObject editar(Pedido p, int id) throws Exception {
        JSONObject u = usuario(p);
        // Only the token's own user may be edited.
        if (u.getInt("id") != id) throw new Erro(403, "access_token", "não permite editar este usuário");
        JSONObject erros = new JSONObject();
        // Validates on a copy first, so a rejected edit leaves the stored user untouched. The
        // second perfil call then applies the same fields to the stored user.
        perfil(p, new JSONObject(u.toString()), erros, false);
        if (erros.length() > 0) throw new Erro(422, erros);
        perfil(p, u, erros, false);
        return usuarioJson(u);
    }

    private void perfil(Pedido p, JSONObject u, JSONObject erros, boolean cadastro) throws Exception {
        String senha = p.campo("user[password]");
        // Checked on signup, and on edit only when a password is sent. The value is written even
        // when rejected, since the caller then throws and the object is dropped.
        if (cadastro || senha != null) {
            if (senha == null || senha.isEmpty()) erros.put("password", new JSONArray().put("não pode ficar em branco"));
            else if (senha.length() < 6) erros.put("password", new JSONArray().put("é muito curto (mínimo: 6 caracteres)"));
            u.put("password", senha);
        }
        // Name and surname must start with a letter; a nickname may be empty.
        String[][] nomes = {{"name", "[\\p{L}][\\p{L} .'-]*"}, {"surname", "[\\p{L}][\\p{L} .'-]*"}, {"nickname", "[\\p{L}\\d_.-]*"}};
        for (String[] nome : nomes) {
            String valor = p.campo("user[profile_attributes][" + nome[0] + "]");
            // On edit, an absent field keeps its old value. On signup it counts as empty, so a
            // missing name or surname fails while a missing nickname passes.
            if (valor == null && !cadastro) continue;
            // Trimmed before the check, so "  Silva " is stored as "Silva".
            valor = valor == null ? "" : valor.trim();
            if (!valor.matches(nome[1])) erros.put("profile." + nome[0], new JSONArray().put("não é válido"));
            u.put(nome[0], valor);
        }
        if (p.campo("user[profile_attributes][dob]") != null) u.put("dob", p.campo("user[profile_attributes][dob]"));
        // City and favorite team are taken only when the id exists; an unknown id is ignored
        // without an error.
        if (cidades.containsKey(p.inteiro("user[profile_attributes][city_id]", 0))) u.put("city", p.inteiro("user[profile_attributes][city_id]", 0));
        if (times.containsKey(p.inteiro("user[profile_attributes][favorite_team_id]", 0))) u.put("team", p.inteiro("user[profile_attributes][favorite_team_id]", 0));
        if (p.campo("user[language]") != null) u.put("language", p.campo("user[language]"));
        byte[] avatar = p.arquivos.get("user[profile_attributes][avatar]");
        // The avatar is kept only when no field failed. On edit it is saved during the validation
        // pass on the copy, which shares the id.
        if (avatar != null && avatar.length > 0 && erros.length() == 0) avatares.put(u.getInt("id"), avatar);
    }

    private JSONObject entrar(Pedido p) throws Exception {
        JSONObject u = porEmail(p.campo("email"));
        // An unknown email and a wrong password give the same 401.
        if (u == null || !u.optString("password").equals(p.campo("password"))) throw new Erro(401, "password", "e-mail ou senha inválidos");
        return usuarioJson(u);
    }

    private JSONObject entrarSocial(Pedido p) throws Exception {
        // A social account is identified by "provider:token"; the same pair logs back into the
        // same user.
        String provedor = p.campo("provider"), token = p.campo("auth_token");
        if (provedor == null || token == null || token.isEmpty()) throw new Erro(422, "auth_token", "não pode ficar em branco");
        for (JSONObject u : usuarios.values()) if ((provedor + ":" + token).equals(u.optString("social"))) return usuarioJson(u);
        // Otherwise a new user is made with name "Torcedor" and the provider capitalized as
        // surname, e.g. "facebook" gives "Facebook". This user has no email or password.
        JSONObject u = o("id", ++proximoId, "points", 0, "token", UUID.randomUUID().toString().replace("-", ""), "name", "Torcedor",
                "surname", provedor.substring(0, 1).toUpperCase() + provedor.substring(1), "social", provedor + ":" + token,
                "medals", new JSONArray().put(o("id", 1, "viewed", false)), "channels", new JSONArray());
        usuarios.put(u.getInt("id"), u);
        return usuarioJson(u);
    }

    private JSONObject recuperar(Pedido p) throws Exception {
        // Only checks that the email exists. Nothing is sent; the answer is just {"status":"ok"}.
        if (porEmail(p.campo("email")) == null) throw new Erro(404, "email", "não encontrado");
        return o("status", "ok");
    }

    private JSONObject usuario(Pedido p) throws Exception {
        String token = p.campo("access_token");
        // Linear scan for the token. A missing token matches no user and gives 401.
        for (JSONObject u : usuarios.values()) if (u.getString("token").equals(token)) return u;
        throw new Erro(401, "access_token", "inválido");
    }

    private JSONObject porEmail(String email) {
        // Case-insensitive. A user without email compares as "", and a null argument becomes the
        // text "null" instead of throwing.
        for (JSONObject u : usuarios.values()) if (u.optString("email").equalsIgnoreCase(String.valueOf(email))) return u;
        return null;
    }

    private JSONObject usuarioJson(JSONObject u) throws JSONException {
        int id = u.getInt("id");
        // optInt gives 0 for a user with no team or city, so both come back null unless an id 0
        // exists.
        JSONObject time = times.get(u.optInt("team")), cidade = cidades.get(u.optInt("city"));
        JSONArray canais = new JSONArray(), suas = new JSONArray(), todas = u.getJSONArray("medals");
        for (int i = 0; i < u.getJSONArray("channels").length(); i++) canais.put(o("channel", u.getJSONArray("channels").getJSONObject(i).getString("channel")));
        for (int i = 0; i < todas.length(); i++) {
            // Each owned medal is the catalog medal with the user's own viewed flag replacing
            // medalhaJson's false.
            suas.put(medalhaJson(medalhas.get(todas.getJSONObject(i).getInt("id"))).put("viewed", todas.getJSONObject(i).getBoolean("viewed")));
        }
        // overall_ranking_position re-sorts all users on each call. The new-medal channel is
        // "usuario-<id>-medalha".
        return o("id", id, "email", u.opt("email"), "name", u.opt("name"), "surname", u.opt("surname"), "nickname", u.opt("nickname"),
                "dob", u.opt("dob"), "avatar", avatar(u), "token", u.getString("token"), "gender", u.opt("gender"),
                "total_points", u.getInt("points"), "overall_ranking_position", posicao(u),
                "favorite_team", time == null ? null : o("id", time.getInt("id"), "name", time.getString("name"),
                        "logo_url", IMAGENS + "time-" + time.getInt("id") + ".png", "notification_channels", canaisTime(time)),
                "notification_channels", o("new-medal", "usuario-" + id + "-medalha"), "user_channels", canais, "medals", suas,
                "city", cidade == null ? null : o("id", cidade.getInt("id"), "name", cidade.getString("name")));
    }

    private String avatar(JSONObject u) throws JSONException {
        int id = u.getInt("id");
        // Uploaded bytes are served through the avatars route; otherwise a generated image named
        // usuario-<id> is used.
        return avatares.containsKey(id) ? "http://sync-api.example/avatars/" + id + ".jpg" : IMAGENS + "usuario-" + id + ".png";
    }

    private JSONObject criarCanal(Pedido p) throws Exception {
        JSONObject u = usuario(p);
        String canal = p.campo("user_event_channel[channel]");
        // The channel name is required; kind_id defaults to 0.
        if (canal == null || canal.isEmpty()) throw new Erro(422, "channel", "não pode ficar em branco");
        JSONObject novo = o("id", ++proximoId, "user_id", u.getInt("id"), "kind_id", p.inteiro("user_event_channel[kind_id]", 0),
                "kind_type", p.campo("user_event_channel[kind_type]"), "role", p.campo("user_event_channel[role]"), "channel", canal);
        // Drops any entry with the same channel name first, so subscribing twice leaves one entry,
        // with a new id.
        removerCanal(u, canal);
        u.getJSONArray("channels").put(novo);
        return novo;
    }

    private JSONObject removerCanal(Pedido p) throws Exception {
        JSONObject removido = removerCanal(usuario(p), p.campo("channel"));
        // Removing a channel the user lacks gives 404.
        if (removido == null) throw new Erro(404, "channel", "não encontrado");
        return removido;
    }

    private JSONObject removerCanal(JSONObject u, String canal) throws JSONException {
        JSONArray canais = u.getJSONArray("channels");
        for (int i = 0; i < canais.length(); i++) {
            // Removes and returns the first entry with that name; criarCanal keeps names unique
            // per user.
            if (canais.getJSONObject(i).getString("channel").equals(canal)) return (JSONObject) canais.remove(i);
        }
        return null;
    }

    private List<JSONObject> timesSeguidos(JSONObject u) throws JSONException {
        // A team is included once if it is the favorite team or if any channel has kind_type
        // "team" (any case) and its kind_id. The result keeps team seed order.
        List<JSONObject> seguidos = new ArrayList<>();
        for (JSONObject t : times.values()) {
            boolean segue = t.getInt("id") == u.optInt("team");
            JSONArray canais = u.getJSONArray("channels");
            for (int i = 0; i < canais.length(); i++) {
                JSONObject canal = canais.getJSONObject(i);
                segue |= canal.optString("kind_type").equalsIgnoreCase("team") && canal.optInt("kind_id") == t.getInt("id");
            }
            if (segue) seguidos.add(timeJson(t));
        }
        return seguidos;
    }

    private List<JSONObject> classificados() {
        List<JSONObject> lista = new ArrayList<>(usuarios.values());
        // Most points first, ties broken by lower id. Users (id 3, 10 pts), (id 5, 10 pts) and (id
        // 1, 4 pts) rank 3, 5, 1.
        lista.sort(Comparator.comparingInt((JSONObject u) -> -u.optInt("points")).thenComparingInt(u -> u.optInt("id")));
        return lista;
    }

    private int posicao(JSONObject u) {
        // indexOf finds the stored user object, so u must come from usuarios. The result is
        // 1-based.
        return classificados().indexOf(u) + 1;
    }

    private JSONObject ranking() throws JSONException {
        JSONArray lista = new JSONArray();
        for (JSONObject u : classificados()) {
            JSONObject time = times.get(u.optInt("team"));
            lista.put(o("id", u.getInt("id"), "name", u.opt("name"), "surname", u.opt("surname"), "avatar", avatar(u),
                    "favorite_team", time == null ? null : time.getString("name"), "position", lista.length() + 1, "total_points", u.getInt("points")));
        }
        return o("users", lista);
    }

    private JSONObject estados(Pedido p) throws JSONException {
        List<JSONObject> lista = new ArrayList<>();
        for (JSONObject estado : estados.values()) lista.add(o("id", estado.getInt("id"), "name", estado.getString("name")));
        return pagina(p, lista, "states", 20);
    }

    private JSONObject cidades(Pedido p) throws JSONException {
        List<JSONObject> lista = new ArrayList<>();
        // A missing or unknown q[state_id_eq] gives an empty list, still reported as one page.
        JSONObject estado = estados.get(p.inteiro("q[state_id_eq]", 0));
        for (int i = 0; estado != null && i < estado.getJSONArray("cities").length(); i++) lista.add(estado.getJSONArray("cities").getJSONObject(i));
        return pagina(p, lista, "cities", 20);
    }

    // ---------- events ----------

    private LocalDateTime comeco(JSONObject e) {
        // A missing "start" counts as 0, i.e. the server's start.
        return inicio.plusMinutes(e.optInt("start"));
    }

    private String situacao(JSONObject e) {
        LocalDateTime agora = LocalDateTime.now();
        // An event is upcoming before start, live during [start, start + duration), and previous
        // after. With start 30 and duration 90: minute 10 is upcoming, 60 is live, 120 is
        // previous. A missing duration skips live.
        return agora.isBefore(comeco(e)) ? "upcoming" : agora.isBefore(comeco(e).plusMinutes(e.optInt("duration"))) ? "live" : "previous";
    }

    private JSONObject eventos(Pedido p, Predicate<String> situacoes, JSONObject usuario, boolean recentes) throws JSONException {
        List<JSONObject> lista = new ArrayList<>();
        for (JSONObject e : eventos.values()) {
            // Fights are left out here; they appear only inside their card's competitions.
            if (e.has("card") || !situacoes.test(situacao(e))) continue;
            if (p.campo("q[league_id_eq]") != null && p.inteiro("q[league_id_eq]", 0) != e.getInt("league")) continue;
            // date must be yyyy-MM-dd, the form LocalDate.toString gives, and is compared with the
            // start day.
            if (p.campo("date") != null && !comeco(e).toLocalDate().toString().equals(p.campo("date"))) continue;
            if (usuario != null && !segue(usuario, e)) continue;
            lista.add(e);
        }
        // Sorted by start, and the sort is stable, so equal starts keep seed order. Previous lists
        // are reversed so the latest comes first.
        lista.sort(Comparator.comparing((JSONObject e) -> comeco(e)));
        if (recentes) Collections.reverse(lista);
        List<JSONObject> json = new ArrayList<>();
        for (JSONObject e : lista) json.add(eventoJson(e));
        // 10 per page by default.
        return pagina(p, json, "events", 10);
    }

    private boolean segue(JSONObject usuario, JSONObject e) throws JSONException {
        // An event counts as followed when any of its competitors plays for a followed team; an
        // event without competitors does not.
        List<JSONObject> seguidos = timesSeguidos(usuario);
        JSONArray cs = e.optJSONArray("competitors");
        for (int i = 0; cs != null && i < cs.length(); i++) {
            for (JSONObject t : seguidos) if (t.getInt("id") == cs.getJSONObject(i).optInt("team")) return true;
        }
        return false;
    }

    private JSONObject evento(int id) throws Exception {
        return item(eventos, id);
    }

    private JSONObject eventoJson(JSONObject e) throws JSONException {
        JSONObject liga = ligas.get(e.getInt("league"));
        String situacao = situacao(e);
        JSONArray competicoes = new JSONArray();
        JSONArray lutas = e.optJSONArray("fights");
        // A card lists one competition per fight; any other event is its own single competition.
        if (lutas == null) competicoes.put(competicao(e));
        for (int i = 0; lutas != null && i < lutas.length(); i++) competicoes.put(competicao(lutas.getJSONObject(i)));
        // event_status id is 1 for upcoming, 2 for live and 3 for previous, matching transmission.
        return o("id", e.getInt("id"), "clock", e.optString("clock"), "period", e.optString("period"),
                "event_type", e.optString("event_type", "event"), "name", e.getString("name"), "image", IMAGENS + "evento-" + e.getInt("id") + ".png",
                "period_label", e.optString("period_label"), "is_olympic", e.optBoolean("is_olympic"), "tv_channel", e.optString("tv_channel"),
                "start_date_time", comeco(e).format(DATA), "end_date_time", comeco(e).plusMinutes(e.optInt("duration")).format(DATA),
                "transmission", situacao, "twitter_tags", liga.optString("twitter_tags"),
                "league", o("id", liga.getInt("id"), "name", liga.getString("name"), "short_name", liga.getString("short_name"),
                        "sport", o("name", liga.getString("sport"))),
                "event_status", o("id", situacao.equals("upcoming") ? 1 : situacao.equals("live") ? 2 : 3), "competitions", competicoes);
    }

    private JSONObject competicao(JSONObject e) throws JSONException {
        // The league's "push" list picks the event's push channels: event 12 with ["goal"] gets
        // {"goal":"evento-12-goal"}. A fight finds its league through the copy made in carregar.
        JSONArray cs = new JSONArray(), tipos = ligas.get(e.getInt("league")).getJSONArray("push");
        JSONObject push = new JSONObject();
        for (int i = 0; i < tipos.length(); i++) push.put(tipos.getString(i), canal(e, tipos.getString(i)));
        JSONArray seus = e.optJSONArray("competitors");
        for (int i = 0; seus != null && i < seus.length(); i++) cs.put(competidorJson(seus.getJSONObject(i)));
        // An event without competitors gives null here, which o leaves out.
        return o("id", e.getInt("id"), "has_timeline", e.optBoolean("has_timeline", true), "weight_class", e.opt("weight_class"),
                "notification_channels", o("timeline", canal(e, "timeline"), "score", canal(e, "score"), "chat", canal(e, "chat")),
                "push_notification_channels", push, "competitors", seus == null ? null : cs);
    }

    private static String canal(JSONObject e, String tipo) throws JSONException {
        // Channel names that PubNub messages go out on, e.g. "evento-12-chat".
        return "evento-" + e.getInt("id") + "-" + tipo;
    }

    private JSONObject competidor(int id) throws Exception {
        return item(competidores, id);
    }

    private JSONObject competidorJson(JSONObject c) throws JSONException {
        // outro ends up as the last other competitor of the same event.
        JSONObject e = eventos.get(c.getInt("event")), outro = null;
        for (int i = 0; i < e.getJSONArray("competitors").length(); i++) {
            if (e.getJSONArray("competitors").getJSONObject(i) != c) outro = e.getJSONArray("competitors").getJSONObject(i);
        }
        // A seeded "winner" takes precedence. Otherwise only a finished event with a strictly
        // higher score counts: 2 to 1 gives true for the first, and a tie gives false to both.
        boolean vencedor = c.has("winner") ? c.getBoolean("winner")
                : situacao(e).equals("previous") && outro != null && c.optInt("score") > outro.optInt("score");
        JSONObject j = o("id", c.getInt("id"), "score", c.optInt("score"), "home", c.optBoolean("home"), "winner", vencedor,
                "penalty_score", c.opt("penalty_score"), "partial_score", c.opt("partial_score"), "holders", jogadores(c.optJSONArray("holders")),
                "reserves", jogadores(c.optJSONArray("reserves")), "formation_type", c.has("formation") ? o("formation", c.getString("formation")) : null);
        JSONObject time = times.get(c.optInt("team"));
        if (time != null) {
            j.put("team", o("id", time.getInt("id"), "name", time.getString("name"), "abbreviation", time.getString("abbreviation"),
                    "logo_url", IMAGENS + "time-" + time.getInt("id") + ".png"));
        }
        // The athlete is copied so the seed keeps its fields. First name X and last name Y give
        // display name "X Y" and short name "X. Y".
        JSONObject a = c.optJSONObject("athlete");
        if (a != null) {
            String nome = a.getString("first_name") + " " + a.getString("last_name"), foto = IMAGENS + "atleta-" + a.getInt("id") + ".png";
            j.put("athlete", new JSONObject(a.toString()).put("display_name", nome).put("name", nome).put("head_shot", foto)
                    .put("short_name", a.getString("first_name").charAt(0) + ". " + a.getString("last_name")).put("avatar_urls", o("medium", foto)));
        }
        return j;
    }

    private static JSONArray jogadores(JSONArray seed) throws JSONException {
        // null stays null, so the key is left out. Each player is copied, and missing counters
        // become 0.
        if (seed == null) return null;
        JSONArray lista = new JSONArray();
        for (int i = 0; i < seed.length(); i++) {
            JSONObject j = new JSONObject(seed.getJSONObject(i).toString());
            for (String n : CONTAGENS) if (!j.has(n)) j.put(n, 0);
            lista.put(j);
        }
        return lista;
    }

    private JSONObject estatisticas(JSONObject c) throws JSONException {
        JSONArray lista = new JSONArray(), seed = c.optJSONArray("statistics");
        // Seed statistics are copied with ids 1, 2, ... by position.
        for (int i = 0; seed != null && i < seed.length(); i++) lista.put(new JSONObject(seed.getJSONObject(i).toString()).put("id", i + 1));
        return o("general_statistics", lista);
    }

    private JSONObject destaques() throws JSONException {
        List<JSONObject> lista = new ArrayList<>();
        // Any event with "featured", fights included, sorted by that number ascending.
        for (JSONObject e : eventos.values()) if (e.has("featured")) lista.add(e);
        lista.sort(Comparator.comparingInt(e -> e.optInt("featured")));
        JSONArray json = new JSONArray();
        for (JSONObject e : lista) json.put(o("id", e.getInt("id"), "sort_order", e.getInt("featured"), "event", eventoJson(e)));
        return o("featured_events", json);
    }

    private JSONObject mudarPlacar(JSONObject c, int placar) throws JSONException {
        JSONObject e = eventos.get(c.getInt("event"));
        // A goal is any rise in score. The score message below goes out on every change, even a
        // lowering.
        boolean gol = placar > c.optInt("score");
        c.put("score", placar);
        pubnub.publicar(canal(e, "score"), o("score", o("competitor_id", c.getInt("id"), "score", placar)));
        // Only team competitors get a GOAL timeline entry and goal pushes; athletes get just the
        // score message.
        if (gol && c.has("team")) {
            JSONObject time = times.get(c.getInt("team"));
            // "at" is minutes since the event's start: 75 minutes after server start, for an event
            // starting at 30, gives 45.
            JSONObject entrada = o("id", ++proximoId, "type", "GOAL", "team", time.getInt("id"), "clock", e.optString("clock"),
                    "period", e.optString("period"), "at", (int) Duration.between(inicio, LocalDateTime.now()).toMinutes() - e.optInt("start"),
                    "content_tile", o("text", "Gol do " + time.getString("name") + "!"));
            linhas.get(e.getInt("id")).add(entrada);
            // Only the new entry's id is published.
            pubnub.publicar(canal(e, "timeline"), o("timeline_event", o("id", entrada.getInt("id"))));
            // The gcm data carries the event as JSON text, while the top-level event is an object.
            JSONObject aviso = o("gcm", o("data", o("summary", "Gol do " + time.getString("name") + "! " + e.getString("name"),
                    "event", o("id", e.getInt("id")).toString())), "event", o("id", e.getInt("id")));
            // The event goal push is sent only when the league's push list has the exact item
            // "goal"; the quotes keep "own_goal" from matching. The team's goal channel always
            // gets the push.
            if (ligas.get(e.getInt("league")).getJSONArray("push").toString().contains("\"goal\"")) pubnub.publicar(canal(e, "goal"), aviso);
            pubnub.publicar(canaisTime(time).getString("goal"), aviso);
        }
        return competidorJson(c);
    }

    // ---------- leagues and teams ----------

    private JSONObject ligaJson(JSONObject l) throws JSONException {
        // is_enabled defaults to true; pt_translation repeats the name.
        return o("id", l.getInt("id"), "name", l.getString("name"), "logo", IMAGENS + "liga-" + l.getInt("id") + ".png",
                "pt_translation", l.getString("name"), "short_name", l.getString("short_name"), "abbreviation", l.getString("abbreviation"),
                "is_enabled", l.optBoolean("is_enabled", true), "twitter_tags", l.optString("twitter_tags"));
    }

    private JSONObject ligas(Pedido p) throws JSONException {
        List<JSONObject> lista = new ArrayList<>();
        for (JSONObject l : ligas.values()) {
            // Boolean.parseBoolean reads only "true" (any case) as true, so any other value
            // filters for disabled leagues. The visible filter below works the same way.
            if (p.campo("q[is_enabled_eq]") != null && l.optBoolean("is_enabled", true) != Boolean.parseBoolean(p.campo("q[is_enabled_eq]"))) continue;
            if (p.campo("q[visible_eq]") != null && l.optBoolean("visible", true) != Boolean.parseBoolean(p.campo("q[visible_eq]"))) continue;
            lista.add(ligaJson(l));
        }
        return pagina(p, lista, "leagues", 10);
    }

    private JSONObject ligasDestaque() throws JSONException {
        JSONArray lista = new JSONArray();
        // Leagues flagged featured, in seed order.
        for (JSONObject l : ligas.values()) if (l.optBoolean("featured")) lista.put(o("id", l.getInt("id"), "league", ligaJson(l)));
        return o("featured_leagues", lista);
    }

    private JSONObject times(Pedido p) throws JSONException {
        List<JSONObject> lista = new ArrayList<>();
        for (JSONObject t : times.values()) {
            // Matches the league id as a whole number in the array's JSON text: for [3,12], a
            // filter of 12 matches and a filter of 2 does not.
            if (p.campo("q[leagues_id_eq]") == null || t.getJSONArray("leagues").toString().matches(".*\\b" + p.inteiro("q[leagues_id_eq]", 0) + "\\b.*")) {
                lista.add(timeJson(t));
            }
        }
        // 20 per page by default.
        return pagina(p, lista, "teams", 20);
    }

    private JSONObject timeJson(JSONObject t) throws JSONException {
        // channel_uid and the push channels follow canaisTime's "time-<id>" naming.
        return o("id", t.getInt("id"), "name", t.getString("name"), "abbreviation", t.getString("abbreviation"),
                "logo_url", IMAGENS + "time-" + t.getInt("id") + ".png", "channel_uid", "time-" + t.getInt("id"),
                "push_notification_channels", canaisTime(t));
    }

    private static JSONObject canaisTime(JSONObject t) throws JSONException {
        JSONObject canais = new JSONObject();
        for (String tipo : CANAIS_TIME) canais.put(tipo, "time-" + t.getInt("id") + "-" + tipo);
        return canais;
    }

    // ---------- timeline and score guesses ----------

    private JSONObject linhaDoTempo(Pedido p, JSONObject e) throws JSONException {
        // Copied so sorting leaves the stored order alone. Entries sort newest "at" first, then by
        // higher id, so of two entries in the same minute the one made later comes first.
        List<JSONObject> entradas = new ArrayList<>(linhas.get(e.getInt("id")));
        entradas.sort(Comparator.comparingInt((JSONObject t) -> -t.optInt("at")).thenComparingInt(t -> -t.optInt("id")));
        List<JSONObject> lista = new ArrayList<>();
        JSONObject tipos = semente.getJSONObject("timeline_types");
        for (JSONObject t : entradas) {
            // date filters on the day of the event start plus the entry's minutes.
            if (p.campo("date") != null && !comeco(e).plusMinutes(t.optInt("at")).toLocalDate().toString().equals(p.campo("date"))) continue;
            // The entry's "type" must exist in timeline_types, otherwise getJSONObject throws.
            JSONObject tipo = tipos.getJSONObject(t.getString("type")), time = times.get(t.optInt("team"));
            JSONObject enquete = enquetes.get(t.optInt("poll")), quadro = t.optJSONObject("content_tile");
            // A seeded tile without an id gets the entry's id, written back into the seed object.
            if (quadro != null && !quadro.has("id")) quadro.put("id", t.getInt("id"));
            // An entry with a poll shows the poll, titled "Enquete" with its question as text, in
            // place of its own tile.
            lista.add(o("id", t.getInt("id"), "clock", t.optString("clock"), "period", t.optString("period"),
                    "content_tile_type", tipo.optString("tile", "text"), "timeline_message", t.opt("timeline_message"),
                    "content_tile", enquete == null ? quadro : enqueteJson(enquete).put("title", "Enquete").put("text", enquete.getString("question")),
                    "team", time == null ? null : o("id", time.getInt("id"), "name", time.getString("name"), "logo_url", IMAGENS + "time-" + time.getInt("id") + ".png"),
                    "timeline_event_type", o("id", tipo.getInt("id"), "pt", tipo.getString("pt"), "unique_identifier", t.getString("type"),
                            "is_enabled", true, "category", tipo.optString("category")),
                    "athlete", t.opt("athlete"), "athlete_involved", t.opt("athlete_involved"), "sport", t.opt("sport")));
        }
        return pagina(p, lista, "timeline_events", 10);
    }

    private JSONObject palpite(JSONObject e, JSONObject u) throws JSONException {
        JSONArray dicas = palpites.get(e.getInt("id") + ":" + u.getInt("id"));
        // With no guess yet, event_tips is an empty array.
        return o("event_tips", dicas == null ? new JSONArray() : dicas);
    }

    private JSONObject palpitar(Pedido p, JSONObject e, JSONObject u) throws Exception {
        // Guesses close once the event starts.
        if (!situacao(e).equals("upcoming")) throw new Erro(422, "event", "já começou");
        JSONObject[] dicas = new JSONObject[2];
        for (int i = 0; i < 2; i++) {
            JSONObject c = competidores.get(p.inteiro("event[event_tips_attributes][" + i + "][competitor_id]", 0));
            int placar = p.inteiro("event[event_tips_attributes][" + i + "][score]", -1);
            // Each of tips 0 and 1 must name a competitor of this event and a score of at least 0;
            // a missing score reads as -1 and fails.
            if (c == null || c.getInt("event") != e.getInt("id") || placar < 0) throw new Erro(422, "event_tips", "não é válido");
            // Stored home first. Two home or two away tips leave a slot empty and fail below.
            dicas[c.optBoolean("home") ? 0 : 1] = o("competitor_id", c.getInt("id"), "score", placar, "user_id", u.getInt("id"));
        }
        if (dicas[0] == null || dicas[1] == null) throw new Erro(422, "event_tips", "não é válido");
        // A new guess replaces the previous one.
        palpites.put(e.getInt("id") + ":" + u.getInt("id"), new JSONArray().put(dicas[0]).put(dicas[1]));
        return palpite(e, u);
    }

    // ---------- polls ----------

    private LocalDateTime fimEnquete(JSONObject enquete) throws JSONException {
        // A poll ends at the event start plus the poll's "ends" minutes.
        return comeco(eventos.get(enquete.getInt("event"))).plusMinutes(enquete.getInt("ends"));
    }

    private JSONObject enqueteJson(JSONObject enquete) throws JSONException {
        JSONArray respostas = enquete.getJSONArray("answers"), lista = new JSONArray();
        int total = 0;
        // Percentages are rounded one by one, so votes 1, 1, 1 give 33 each, summing to 99. With
        // no votes all are 0.
        for (int i = 0; i < respostas.length(); i++) total += respostas.getJSONObject(i).getInt("votes");
        for (int i = 0; i < respostas.length(); i++) {
            JSONObject r = respostas.getJSONObject(i);
            lista.put(o("id", r.getInt("id"), "description", r.getString("description"),
                    "votes", o("total_votes", r.getInt("votes"), "percentual", total == 0 ? 0 : Math.round(100f * r.getInt("votes") / total))));
        }
        return o("id", enquete.getInt("id"), "question", enquete.getString("question"), "poll_type", enquete.optString("poll_type", "text"),
                "seconds_to_answer", enquete.optInt("seconds_to_answer", 60), "points", enquete.optInt("points"),
                "end_time", fimEnquete(enquete).format(DATA), "answers", lista);
    }

    private JSONObject enquetes(JSONObject e, boolean abertas) throws JSONException {
        JSONArray lista = new JSONArray();
        for (JSONObject enquete : enquetes.values()) {
            // A poll is open while its end is still after now; a poll ending exactly now counts as
            // finished.
            if (enquete.getInt("event") == e.getInt("id") && fimEnquete(enquete).isAfter(LocalDateTime.now()) == abertas) lista.put(enqueteJson(enquete));
        }
        return o("polls", lista);
    }

    private JSONObject votar(Pedido p, JSONObject enquete, JSONObject u) throws Exception {
        // Votes are refused once the end time is reached.
        if (!fimEnquete(enquete).isAfter(LocalDateTime.now())) throw new Erro(422, "poll", "já terminou");
        JSONObject votantes = enquete.optJSONObject("voters");
        if (votantes == null) enquete.put("voters", votantes = new JSONObject());
        // One vote per user, recorded as voters[userId] = answerId.
        if (votantes.has(String.valueOf(u.getInt("id")))) throw new Erro(422, "answer_id", "já votou nesta enquete");
        JSONArray respostas = enquete.getJSONArray("answers");
        for (int i = 0; i < respostas.length(); i++) {
            JSONObject r = respostas.getJSONObject(i);
            if (r.getInt("id") == p.inteiro("answer_id", 0)) {
                r.put("votes", r.getInt("votes") + 1);
                votantes.put(String.valueOf(u.getInt("id")), r.getInt("id"));
                // The poll's points go to the voter when the vote is cast, whatever the answer.
                u.put("points", u.getInt("points") + enquete.optInt("points"));
                return o("status", 200, "answers", enqueteJson(enquete).getJSONArray("answers"));
            }
        }
        // An answer id not in this poll gives 422 and counts no vote.
        throw new Erro(422, "answer_id", "não é válido");
    }

    private JSONObject votos(JSONObject enquete, Pedido p) throws JSONException {
        JSONObject json = enqueteJson(enquete).put("status", 200), votantes = enquete.optJSONObject("voters");
        for (JSONObject u : usuarios.values()) {
            // user_votes is added only for a caller whose token matches a user who voted. Without
            // a valid token the poll is still returned, with no 401.
            if (u.getString("token").equals(p.campo("access_token")) && votantes != null && votantes.has(String.valueOf(u.getInt("id")))) {
                json.put("user_votes", o("answer", o("id", votantes.getInt(String.valueOf(u.getInt("id"))))));
            }
        }
        return json;
    }

    // ---------- chat ----------

    private JSONObject mensagemJson(JSONObject m) throws JSONException {
        JSONObject u = usuarios.get(m.getInt("user"));
        // created_at is parsed back with DATA, so every stored message must use that format.
        LocalDateTime quando = LocalDateTime.parse(m.getString("created_at"), DATA);
        long minutos = Duration.between(quando, LocalDateTime.now()).toMinutes();
        // hide turns on at 3 denouncers. Age text: under 1 minute (and future times) gives "menos
        // de um minuto", under 60 gives "N min", under 1440 gives whole hours (150 min gives
        // "cerca de 2 h"), else whole days.
        return o("id", m.getInt("id"), "event_id", m.getInt("event"), "user_id", u.getInt("id"), "content", m.getString("content"),
                "created_at", m.getString("created_at"), "twitter_id", m.opt("twitter_id"), "provider", m.optString("provider", "sync"),
                "denounced", m.has("denouncers"), "hide", m.optJSONArray("denouncers") != null && m.getJSONArray("denouncers").length() >= 3,
                "distance_of_time_in_words_to_now", minutos < 1 ? "menos de um minuto" : minutos < 60 ? minutos + " min"
                        : minutos < 1440 ? "cerca de " + minutos / 60 + " h" : minutos / 1440 + " dias",
                "user", o("id", u.getInt("id"), "name", u.opt("name"), "surname", u.opt("surname"), "avatar", avatar(u)));
    }

    private JSONObject mensagens(Pedido p, JSONObject e) throws JSONException {
        List<JSONObject> lista = new ArrayList<>();
        for (JSONObject m : mensagens.values()) {
            // Every stored message is rendered, for all events, before the event filter.
            JSONObject json = mensagemJson(m);
            // Inserting at 0 reverses the storage order (seed, then posting order), so the newest
            // comes first. Hidden messages are left out.
            if (m.getInt("event") == e.getInt("id") && !json.getBoolean("hide")) lista.add(0, json);
        }
        return pagina(p, lista, "chat_messages", 20);
    }

    private JSONObject enviarMensagem(Pedido p, JSONObject e, JSONObject u) throws Exception {
        String texto = p.campo("chat_message[content]");
        // Blank or whitespace-only content is refused.
        if (texto == null || texto.trim().isEmpty()) throw new Erro(422, "content", "não pode ficar em branco");
        // provider is twitter when a twitter_id is sent, else the social provider of the sender,
        // else sync.
        JSONObject m = o("id", ++proximoId, "event", e.getInt("id"), "user", u.getInt("id"), "content", texto,
                "created_at", LocalDateTime.now().format(DATA), "twitter_id", p.campo("twitter_id"),
                "provider", p.campo("twitter_id") != null ? "twitter" : u.has("social") ? u.getString("social").split(":")[0] : "sync");
        mensagens.put(m.getInt("id"), m);
        // Only the message id goes out on the event's chat channel.
        pubnub.publicar(canal(e, "chat"), o("id", m.getInt("id")));
        return mensagemJson(m);
    }

    private JSONObject denunciar(JSONObject m, JSONObject u) throws JSONException {
        JSONArray denunciantes = m.optJSONArray("denouncers");
        if (denunciantes == null) m.put("denouncers", denunciantes = new JSONArray());
        // Each user counts once; the word-boundary match on the array text keeps user 2 from
        // matching an existing 12.
        if (!denunciantes.toString().matches(".*\\b" + u.getInt("id") + "\\b.*")) denunciantes.put(u.getInt("id"));
        return mensagemJson(m);
    }

    // ---------- medals ----------

    private JSONObject medalhaJson(JSONObject m) throws JSONException {
        String nome = IMAGENS + "medalha-" + m.getInt("id");
        // viewed is false here; usuarioJson overwrites it with the user's own flag.
        return o("id", m.getInt("id"), "weight", m.getInt("weight"), "name", m.getString("name"), "description", m.getString("description"),
                "icon_urls", o("thumb", nome + ".png", "medium", nome + ".png"), "inactive_icon_urls", o("thumb", nome + "-inativa.png", "medium", nome + "-inativa.png"),
                "color_schemas", o("hex", m.getString("hex")), "viewed", false);
    }

    private JSONObject medalhas() throws JSONException {
        JSONArray lista = new JSONArray();
        for (JSONObject m : medalhas.values()) lista.put(medalhaJson(m));
        return o("medals", lista);
    }

    private JSONObject verMedalha(Pedido p, JSONObject u) throws Exception {
        JSONArray suas = u.getJSONArray("medals");
        for (int i = 0; i < suas.length(); i++) {
            // Only medals the user owns can be marked. The stored entry is returned after viewed
            // is set.
            if (suas.getJSONObject(i).getInt("id") == p.inteiro("medal_id", 0)) return suas.getJSONObject(i).put("viewed", true);
        }
        throw new Erro(404, "medal_id", "não encontrada");
    }

    // ---------- helpers ----------

    private static Matcher rota(String caminho, String padrao) {
        // The pattern must match the whole path. The Matcher is returned so its groups can be
        // read.
        Matcher m = Pattern.compile(padrao).matcher(caminho);
        return m.matches() ? m : null;
    }

    private static int id(Matcher m) {
        // Group 1 is the numeric id; a number beyond int range throws NumberFormatException.
        return Integer.parseInt(m.group(1));
    }

    private static JSONObject item(Map<Integer, JSONObject> mapa, int id) throws Exception {
        // Unknown ids answer 404.
        if (!mapa.containsKey(id)) throw new Erro(404, "id", "não encontrado");
        return mapa.get(id);
    }

    private static JSONObject pagina(Pedido p, List<JSONObject> itens, String chave, int porPagina) throws JSONException {
        // per_page and page are clamped to at least 1. With 25 items at 10 per page, page 3 holds
        // items 20 to 24 and total_pages is 3; page 4 is empty.
        int tamanho = Math.max(1, p.inteiro("per_page", porPagina)), numero = Math.max(1, p.inteiro("page", 1));
        JSONArray lista = new JSONArray();
        for (int i = (numero - 1) * tamanho; i < Math.min(itens.size(), numero * tamanho); i++) lista.put(itens.get(i));
        return o("total_pages", Math.max(1, (itens.size() + tamanho - 1) / tamanho), "page", numero, chave, lista);
    }

    static JSONObject o(Object... chavesValores) throws JSONException {
        JSONObject j = new JSONObject();
        // Arguments alternate key and value. A null value leaves the key out, since org.json's put
        // removes a key given null.
        for (int i = 0; i < chavesValores.length; i += 2) j.put((String) chavesValores[i], chavesValores[i + 1]);
        return j;
    }

    private static byte[] imagem(String nome) throws Exception {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        // The hue comes from the low 8 bits of the name's hash, so the same name always gets the
        // same color. The corners of the 96x96 square stay black.
        g.setColor(Color.getHSBColor((nome.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        g.fillOval(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        ImageIO.write(img, "png", saida);
        return saida.toByteArray();
    }
}
