/*
 * Reads user-related server responses. parseCadastro reports whether a signup response carries an
 * errors key. parse builds a Usuario with its profile, favorite team, notification channels,
 * medals, city and user channels. parseError turns an errors object into one readable line. parse
 * also passes the whole response to MedalhaParser, and after collecting the user channels it calls
 * subscribeToAllUserChannels on the new Usuario.
 */
package i2mobile.com.br.espnsync.infra.parsers;

import i2mobile.com.br.espnsync.model.domain.Cidade;
import i2mobile.com.br.espnsync.model.domain.Medalha;
import i2mobile.com.br.espnsync.model.domain.Usuario;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsuarioParser extends Parser {

    public static boolean parseCadastro(String json) {
        JSONObject object;
        try {
            object = new JSONObject(json);
            // Only valid JSON containing an errors key gives false; text that fails to parse falls
            // through the empty catch and counts as success.
            if (object.has("errors")) {
                return false;
            }
        } catch (JSONException e) {
        }
        return true;
    }

    public static Usuario parse(String json) {
        Usuario usuario = null;
        JSONObject jsonObject;
        Integer id;
        String email;
        String name;
        String surname;
        String nickname;
        String dob;
        String avatar;
        String token;
        String gender;
        JSONObject favorite_team;
        JSONObject notificationFavoriteTeam;
        String teamName;
        String yellow_card;
        String red_card;
        String ownGoal;
        String penalty;
        String goal;
        String gameOver;
        String kickoff;
        String secondHalf;
        String logo_url;
        Integer teamId;
        Integer totalPoints;

        JSONObject notification_channels;
        String newMedalChannel;
        Integer overallRankingPosition;
        String cidadeName;
        Integer cidadeId;
        JSONArray user_channels;
        Cidade cidade;

        // A JSONException before the Usuario is created makes parse return null. One thrown inside
        // the user channel loop returns the filled Usuario with only the channels added so far,
        // and without subscribing.
        try {
            jsonObject = new JSONObject(json);

            id = safeInteger("id", jsonObject);
            email = safeString("email", jsonObject);
            name = safeString("name", jsonObject);
            surname = safeString("surname", jsonObject);
            nickname = safeString("nickname", jsonObject);
            dob = safeString("dob", jsonObject);
            avatar = safeString("avatar", jsonObject);
            token = safeString("token", jsonObject);
            gender = safeString("gender", jsonObject);

            favorite_team = safeJsonObject("favorite_team", jsonObject);
            // The favorite team's notification channels sit under notification_channels inside
            // favorite_team, a different key from the push_notification_channels that TeamsParser
            // reads.
            notificationFavoriteTeam = safeJsonObject("notification_channels", favorite_team);
            teamName = safeString("name", favorite_team);
            logo_url = safeString("logo_url", favorite_team);
            teamId = safeInteger("id", favorite_team);

            yellow_card = safeString("yellow_card", notificationFavoriteTeam);
            red_card = safeString("red_card", notificationFavoriteTeam);
            ownGoal = safeString("own_goal", notificationFavoriteTeam);
            penalty = safeString("penalty", notificationFavoriteTeam);
            goal = safeString("goal", notificationFavoriteTeam);
            gameOver = safeString("game_over", notificationFavoriteTeam);
            kickoff = safeString("kickoff", notificationFavoriteTeam);
            secondHalf = safeString("second_half", notificationFavoriteTeam);
            totalPoints = safeInteger("total_points", jsonObject);

            overallRankingPosition = safeInteger("overall_ranking_position", jsonObject);

            user_channels = safeJsonArray("user_channels", jsonObject);
            // The top-level notification_channels object is separate from the favorite team's one
            // and supplies only the new-medal channel.
            notification_channels = safeJsonObject("notification_channels", jsonObject);

            newMedalChannel = safeString("new-medal", notification_channels);
            // MedalhaParser receives the full response text, not a sub-object.
            List<Medalha> medalhas = MedalhaParser.parse(json);


            JSONObject city = safeJsonObject("city", jsonObject);
            cidadeName = safeString("name", city);
            cidadeId = safeInteger("id", city);

            usuario = new Usuario();

            usuario.setEmail(email);
            usuario.setId(id);
            usuario.setName(name);
            usuario.setSurname(surname);
            usuario.setDob(dob);
            usuario.setNickName(nickname);
            usuario.setAvatar(avatar);
            usuario.setToken(token);
            usuario.setMedalhas(medalhas);
            usuario.setTotalPoints(totalPoints);
            usuario.setTeamId(teamId);
            usuario.setTeamName(teamName);
            usuario.setTeamLogoUrl(logo_url);
            usuario.setNewMedalChannel(newMedalChannel);
            usuario.setTeamYellowCardChannel(yellow_card);
            usuario.setTeamRedCardChannel(red_card);
            usuario.setTeamOwnGoalChannel(ownGoal);
            usuario.setTeamPenaltyChannel(penalty);
            usuario.setTeamGoalChannel(goal);
            usuario.setTeamGameOverChannel(gameOver);
            usuario.setTeamKickoffChannel(kickoff);
            usuario.setTeamSecondHalfChannel(secondHalf);
            usuario.setGender(gender);
            usuario.setOverallRankingPosition(overallRankingPosition);


            // The Cidade is built and attached only when the city object is present; otherwise
            // setCidade is not called.
            if (city != null) {
                cidade = new Cidade();
                cidade.setId(cidadeId);
                cidade.setName(cidadeName);
                usuario.setCidade(cidade);
            }

            if (user_channels != null) {
                for (int i = 0; i < user_channels.length(); i++) {
                    JSONObject channel = user_channels.getJSONObject(i);
                    String channelName = safeString("channel", channel);
                    usuario.addUserChannels(channelName);
                }

                // Subscription runs once, after every channel name has been added, and is skipped
                // entirely when user_channels is absent.
                usuario.subscribeToAllUserChannels();
            }

        } catch (JSONException e) {
        }
        return usuario;
    }

    /**
     * Only the first key that the errors object's iterator yields and the first message in its
     * array are used; for {"errors":{"email":["is invalid"]}} the result is "email is invalid".
     * Invalid JSON, or a field whose value is not an array, throws JSONException to the caller,
     * and an empty errors object makes keys().next() throw NoSuchElementException.
     */
    public static String parseError(String json) throws JSONException {
        JSONObject object = new JSONObject(json);

        JSONObject errors = safeJsonObject("errors", object);

        String field = errors.keys().next();
        String message = errors.getJSONArray(field).get(0).toString();

        return field.concat(" ".concat(message));
    }
}
