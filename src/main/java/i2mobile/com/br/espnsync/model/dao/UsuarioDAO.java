/*
 * Sends the user-account calls of the sync API and reports each outcome through a single
 * CadastroDAOCallBack. Sign-up, profile edits and favourite-team changes build multipart bodies
 * and run them on an AsyncTask with a DefaultHttpClient, while authentication, login, social
 * login, deletion and the tutorial flag go out as Volley StringRequests through VolleyHelper. Both
 * paths end on the main thread, where the response body is turned into a Usuario by UsuarioParser
 * or into an exception. Two static task fields hold the pending multipart jobs, so a new call of
 * the same kind cancels the one before it.
 */
package i2mobile.com.br.espnsync.model.dao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.parsers.UsuarioParser;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.view.activities.util.VolleyHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UsuarioDAO extends DAO {

	/**
	 * Pending sign-up task; cadastro cancels it before starting a new one, so only the latest
	 * sign-up reaches its callback, since a cancelled AsyncTask skips onPostExecute.
	 */
	private static AsyncTask<Void, Void, String> cadastroTask;

	/**
	 * Pending edit task, shared by editar and editarTimeFavorito: starting either one cancels
	 * whatever the other left running.
	 */
	private static AsyncTask<Void, Void, String> editarTask;

	private static final String SOCIAL_CHAMADA = "http://sync-api.example"
			+ "/api/v6/authentication/social_login";

	private static final String CADASTRAR_CHAMADA = "http://sync-api.example/api/v6/users";
	private static final String AUTENTICAR_CHAMADA = "http://sync-api.example/api/v6/authentication";
	/**
	 * The %s is filled with the user id as given, without encoding, for the PUT target.
	 */
	private static final String EDITAR_CHAMADA = "http://sync-api.example/api/v6/users/%s";

	/**
	 * Token and id travel as query parameters, filled in deletar after the token is URL-encoded.
	 */
	private static final String DELETAR_CHAMADA = "http://sync-api.example"
			+ "/api/v6/users/destroy?access_token=%s&id=%s";

	private static final String TUTORIAL_COMPLETADO = "http://sync-api.example/api/v6/user_interactions/%s/completed_tutorial";

	/**
	 * Fire-and-forget GET: both listeners ignore the outcome, so the caller learns nothing of
	 * success or failure.
	 */
	public static void enviarTutorialCompletado(String idUsuario) {
		StringRequest stringRequest = buildStringRequest(Method.GET,
				String.format(TUTORIAL_COMPLETADO, idUsuario),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// nothing
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// nothing
					}
				});
		VolleyHelper.addToQueue(stringRequest);
	}

	/**
	 * Registers a new account. The avatar, if any, is written as JPEG into the cache directory and
	 * sent as a file part, and only the first favourite team id is sent. The result comes back on
	 * the main thread through the callback.
	 */
	public static void cadastro(final Activity activity, String email,
			String senha, String nome, String sobrenome, String apelido,
			String aniversario, int cidadeId, Bitmap avatar,
			List<String> idTimesFavoritos,
			final CadastroDAOCallBack cadastroDAOCallBack) {
		if (cadastroTask != null && !cadastroTask.isCancelled()) {
			cadastroTask.cancel(true);
		}

		cadastroTask = new AsyncTask<Void, Void, String>() {
			
			// Status code of the last response. It stays 0 when the request throws, which forces
			// the failure branch in onPostExecute.
			int code;
			
			@Override
			protected String doInBackground(Void... params) {
				try {
					HttpClient httpclient = new DefaultHttpClient();

					HttpPost httppost = new HttpPost(CADASTRAR_CHAMADA);
					// The fixed boundary must match the one in the explicit Content-Type header
					// added below, or the server could not split the parts.
					MultipartEntity entity = new MultipartEntity(null, "xxBOUNDARYxx", null);
					File outputDir = activity.getCacheDir(); // context being the Activity pointer
					// The temp file is created in every case but is written and attached only when
					// an avatar is given.
					File outputFile = File.createTempFile("avatar", "jpeg", outputDir);
										
					if (avatar != null) {
						FileOutputStream out = new FileOutputStream(outputFile);
						// Quality 100 gives the largest JPEG for the bitmap; the file is attached
						// by path, so it must be fully written before execute reads it.
						avatar.compress(Bitmap.CompressFormat.JPEG, 100, out);
						
						FileBody fileBody = new FileBody(outputFile, "image/jpeg", "ISO-8859-1");
						FormBodyPart fileBodyPart = new FormBodyPart("user[profile_attributes][avatar]", fileBody);
						entity.addPart(fileBodyPart);
						// An explicit Content-Type header keeps the client from adding the
						// entity's own multipart type, so with an avatar the request goes out as
						// multipart/mixed.
						httppost.addHeader(new BasicHeader("Content-Type", "multipart/mixed;boundary=xxBOUNDARYxx"));
					}
					
					entity.addPart("user[email]", new StringBody(email));
					entity.addPart("user[password]", new StringBody(senha));
					entity.addPart("user[profile_attributes][name]", new StringBody(nome));
					entity.addPart("user[profile_attributes][nickname]", new StringBody(apelido));
					entity.addPart("user[profile_attributes][surname]", new StringBody(sobrenome));
					entity.addPart("user[profile_attributes][dob]", new StringBody(aniversario));
					entity.addPart("user[profile_attributes][city_id]", new StringBody(String.valueOf(cidadeId)));
					
					// With an empty list no team part is sent; with ["7", "9"] only "7" is sent,
					// with an explicit UTF-8 charset.
					if (idTimesFavoritos.size() > 0) {
						entity.addPart("user[profile_attributes][favorite_team_id]", new StringBody(
								idTimesFavoritos.get(0), "text/plain", Charset.forName("UTF-8")));
					}
					
					httppost.setEntity(entity);
					HttpResponse resp = httpclient.execute(httppost);
					HttpEntity resEntity = resp.getEntity();
					
					String s = EntityUtils.toString(resEntity);
					// Read after the body is consumed; if execute or toString throws, neither this
					// nor the body is set and "" is returned.
					code = resp.getStatusLine().getStatusCode();
					return s; 
				} catch (ClientProtocolException e) {
				} catch (IOException e) {
				}
				// Reached only after a protocol or I/O error; onPostExecute then sees an empty
				// body and code 0.
				return "";
			}

			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				Log.d("cadastrar", s);
				// Success needs both HTTP 200 and parseCadastro accepting the body; a 200 whose
				// body parseCadastro rejects is still reported as a failure.
				if (code == HttpStatus.SC_OK && UsuarioParser.parseCadastro(s)) {
					Usuario usuario = UsuarioParser.parse(s);
					cadastroDAOCallBack.onComplete(usuario, null);
				} else {
					try {
						// If parseError throws, s keeps the raw body, possibly empty, and that
						// becomes the exception message.
						s = UsuarioParser.parseError(s);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					RuntimeException exception = new RuntimeException(s);
					cadastroDAOCallBack.onComplete(null, exception);
				}
			}
			
		}.execute();


	}

	/**
	 * Checks a stored token with a GET. Uri.encode keeps the token inside one query value; for
	 * example "a b" becomes "a%20b".
	 */
	public static void autenticar(String token,
			final CadastroDAOCallBack cadastroDAOCallBack) {
		StringRequest stringRequest = buildStringRequest(Method.GET,
				String.format(AUTENTICAR_CHAMADA + "?access_token=%s", Uri.encode(token)),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d("autenticar", response);
						// Any 2xx body is handed straight to the parser; Volley errors, including
						// non-2xx statuses, go to the error listener instead.
						Usuario usuario = UsuarioParser.parse(response);
						cadastroDAOCallBack.onComplete(usuario, null);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						cadastroDAOCallBack.onComplete(null, error);
					}
				});
		VolleyHelper.addToQueue(stringRequest);
	}
	
	/**
	 * Email/password login as a form-encoded POST; Volley calls getParams to build the body of the
	 * request.
	 */
	public static void login(final String email, final String password,
			final CadastroDAOCallBack cadastroDAOCallBack) {
		StringRequest stringRequest = new StringRequest(Method.POST,
				AUTENTICAR_CHAMADA,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d("login", response);
						Usuario usuario = UsuarioParser.parse(response);
						cadastroDAOCallBack.onComplete(usuario, null);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						cadastroDAOCallBack.onComplete(null, error);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("email", email);
				map.put("password", password);

				return map;
			}
		};
		VolleyHelper.addToQueue(stringRequest);
	}

	/**
	 * Social login with a Twitter token pair; the same endpoint as Facebook, told apart by the
	 * provider field.
	 */
	public static void cadastrarTwitter(final String accessToken,
			final String secretToken,
			final CadastroDAOCallBack cadastroDAOCallBack) {

		StringRequest stringRequest = new StringRequest(Method.POST,
				SOCIAL_CHAMADA,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d("cadastrarTwitter", "cadastrarTwitter"
								+ response);
						Usuario usuario = UsuarioParser.parse(response);
						cadastroDAOCallBack.onComplete(usuario, null);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						cadastroDAOCallBack.onComplete(null, error);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("auth_token", accessToken);
				map.put("secret_token", secretToken);
				// The provider value selects how the server reads auth_token and secret_token.
				map.put("provider", "twitter");

				return map;
			}
		};
		VolleyHelper.addToQueue(stringRequest);

	}

	/**
	 * Facebook needs only the access token, so unlike the Twitter call no secret_token is sent.
	 */
	public static void cadastrarFacebook(final String accessToken,
			final CadastroDAOCallBack cadastroDAOCallBack) {

		StringRequest stringRequest = new StringRequest(Method.POST,
				SOCIAL_CHAMADA,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d("cadastrarFacebook", response);
						Usuario usuario = UsuarioParser.parse(response);
						cadastroDAOCallBack.onComplete(usuario, null);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						cadastroDAOCallBack.onComplete(null, error);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("auth_token", accessToken);
				map.put("provider", "facebook");

				return map;
			}
		};
		VolleyHelper.addToQueue(stringRequest);

	}

	/**
	 * Deletes the account through a DELETE whose credentials are all in the query string. The
	 * callback never carries a user here: success passes null for both arguments.
	 */
	public static void deletar(String token, Integer id,
			final CadastroDAOCallBack cadastroDAOCallBack) {
		String chamada = String.format(DELETAR_CHAMADA, Uri.encode(token),
				String.valueOf(id));

		StringRequest stringRequest = buildStringRequest(Method.DELETE, chamada,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d("deletar", "deletar " + response);
						try {
							// A body such as {"status":"error"} is reported as failure even though
							// the HTTP call itself succeeded.
							JSONObject usuario = new JSONObject(response);
							if(usuario.has("status")
									&& "error".equals(usuario.get("status"))) {
								cadastroDAOCallBack.onComplete(null, new Exception());
								return;
							}
						} catch (JSONException e) {
						}
						cadastroDAOCallBack.onComplete(null, null);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						cadastroDAOCallBack.onComplete(null, error);
					}
				});
		VolleyHelper.addToQueue(stringRequest);
	}

	/**
	 * Updates the profile with a PUT. Each field is sent only when non-null, so null leaves the
	 * server value as it is. The password is also skipped when empty, and the language falls back
	 * to "pt-BR".
	 */
	public static void editar(final Activity activity, String userId, Bitmap bitmap, String nome,
			String sobrenome, String apelido, String senha, String aniversario,
			Integer cidadeId, Integer idTimesFavoritos,
			final String accessToken, final String language,
			final CadastroDAOCallBack cadastroDAOCallBack) {

		if (editarTask != null && !editarTask.isCancelled()) {
			editarTask.cancel(true);
		}

		// The id is put into the path unencoded, so an id with "/" or "?" would change the URL.
		final String chamada = String.format(EDITAR_CHAMADA, userId);

		editarTask = new AsyncTask<Void, Void, String>() {
			
			int code;
			
			@Override
			protected String doInBackground(Void... arg0) {
				try {
					HttpClient httpclient = new DefaultHttpClient();

					HttpPut httpput = new HttpPut(chamada);

					MultipartEntity entity = new MultipartEntity(null, "xxBOUNDARYxx", null);
					
					File outputDir = activity.getCacheDir(); // context being the Activity pointer
					File outputFile = File.createTempFile("avatar", "jpeg", outputDir);
					
					if (bitmap != null) {
						FileOutputStream out = new FileOutputStream(outputFile);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
						
						FileBody fileBody = new FileBody(outputFile, "image/jpeg", "ISO-8859-1");
						FormBodyPart fileBodyPart = new FormBodyPart("user[profile_attributes][avatar]", fileBody);
						entity.addPart(fileBodyPart);
						httpput.addHeader(new BasicHeader("Content-Type", "multipart/mixed;boundary=xxBOUNDARYxx"));
					}
					
					// The language header is fixed whatever the language argument is; the error
					// text matched in onPostExecute is in this language.
					httpput.addHeader(new BasicHeader("Accept-Language", "pt-BR"));

					// The access token is sent as a body part here, not as a query parameter as in
					// deletar and autenticar.
					entity.addPart("access_token", new StringBody(accessToken));
					
					// An empty password counts as "unchanged": "" sends nothing, while "abc" sends
					// user[password]=abc.
					if (senha != null && !senha.isEmpty()) {
					    entity.addPart("user[password]", new StringBody(senha));
					}
					
					if (nome != null) {
						entity.addPart("user[profile_attributes][name]", new StringBody(nome));
					}
					
					if (sobrenome != null) {
						entity.addPart("user[profile_attributes][surname]", new StringBody(sobrenome));
					}
					
					if(aniversario != null) {
						entity.addPart("user[profile_attributes][dob]", new StringBody(aniversario));
					}
					
					if (cidadeId != null) {
						entity.addPart("user[profile_attributes][city_id]", new StringBody(String.valueOf(cidadeId)));
					}

					if(idTimesFavoritos != null) {
						entity.addPart("user[profile_attributes][favorite_team_id]", new StringBody(
								String.valueOf(idTimesFavoritos), "text/plain", Charset.forName("UTF-8")));
					}
					
					if (apelido != null) {
						entity.addPart("user[profile_attributes][nickname]", new StringBody(apelido));
					}
					
					if (language != null) {
						entity.addPart("user[language]", new StringBody(language));
					}
					else {
						// With no language given the profile is set to "pt-BR", so every edit
						// writes a language even when only the avatar changes.
						entity.addPart("user[language]", new StringBody("pt-BR"));
					}

					httpput.setEntity(entity);
					HttpResponse resp = httpclient.execute(httpput);
					HttpEntity resEntity = resp.getEntity();
					
					
					String s = EntityUtils.toString(resEntity);
					code = resp.getStatusLine().getStatusCode();
					return s; 
				} catch (ClientProtocolException e) {
				} catch (IOException e) {
				}
				return "";
			}
			
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				Log.d("cadastrar", s);
				// Same success test as sign-up; the failure branch differs in mapping known server
				// messages to localized strings.
				if (code == HttpStatus.SC_OK && UsuarioParser.parseCadastro(s)) {
					Usuario usuario = UsuarioParser.parse(s);
					cadastroDAOCallBack.onComplete(usuario, null);
				} else {
					// Only the first matching fragment is reported, checked in the order password,
					// name, surname, nickname; any other error, including an empty body after an
					// I/O failure, gives an Exception with no message.
					if (s.contains("\"password\":[\"não pode ficar em branco\"]")) {
						cadastroDAOCallBack.onComplete(null, new Exception(activity.getString(R.string.password_cant_be_blank_message)));
					}
					else if (s.contains("\"profile.name\":[\"não é válido\"]")) {
						cadastroDAOCallBack.onComplete(null, new Exception(activity.getString(R.string.invalid_name_label)));
					}
					else if (s.contains("\"profile.surname\":[\"não é válido\"]")) {
						cadastroDAOCallBack.onComplete(null, new Exception(activity.getString(R.string.invalid_surename_label)));
					}
					else if (s.contains("\"profile.nickname\":[\"não é válido\"]")) {
						cadastroDAOCallBack.onComplete(null, new Exception(activity.getString(R.string.invalid_nickname_label)));
					}
					else {
						cadastroDAOCallBack.onComplete(null, new Exception());
					}
				}
			}
					
		}.execute();

	}

	/**
	 * Changes only the favourite team through the same PUT endpoint as editar, sharing editarTask
	 * with it. No avatar part is added, so the entity's own content type is used. A null id sends
	 * just the token.
	 */
	public static void editarTimeFavorito(final Activity activity, String userId, Integer idTimesFavoritos,
			final String accessToken,
			final CadastroDAOCallBack cadastroDAOCallBack) {

		if (editarTask != null && !editarTask.isCancelled()) {
			editarTask.cancel(true);
		}

		final String chamada = String.format(EDITAR_CHAMADA, userId);

		editarTask = new AsyncTask<Void, Void, String>() {
			
			int code;
			
			@Override
			protected String doInBackground(Void... arg0) {
				try {
					HttpClient httpclient = new DefaultHttpClient();

					HttpPut httpput = new HttpPut(chamada);

					MultipartEntity entity = new MultipartEntity(null, "xxBOUNDARYxx", null);

					entity.addPart("access_token", new StringBody(accessToken));

					if(idTimesFavoritos != null) {
						entity.addPart("user[profile_attributes][favorite_team_id]", new StringBody(
								String.valueOf(idTimesFavoritos), "text/plain", Charset.forName("UTF-8")));
					}

					httpput.setEntity(entity);
					HttpResponse resp = httpclient.execute(httpput);
					HttpEntity resEntity = resp.getEntity();
					
					String s = EntityUtils.toString(resEntity);
					code = resp.getStatusLine().getStatusCode();
					return s; 
				} catch (ClientProtocolException e) {
				} catch (IOException e) {
				}
				return "";
			}
			
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				Log.d("cadastrar", s);
				if (code == HttpStatus.SC_OK && UsuarioParser.parseCadastro(s)) {
					Usuario usuario = UsuarioParser.parse(s);
					cadastroDAOCallBack.onComplete(usuario, null);
				} else {
					// Unlike editar, every failure gives the same message-less Exception, so
					// callers cannot tell an I/O error from a rejected update.
					cadastroDAOCallBack.onComplete(null, new Exception());
				}
			}
					
		}.execute();

	}

	/**
	 * Single result channel for every call above. A result is either a user with null or null with
	 * an exception, except that deletar reports success with both arguments null.
	 */
	public interface CadastroDAOCallBack {
		void onComplete(Usuario user, Exception exception);
	}

}
