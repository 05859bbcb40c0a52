package i2mobile.com.br.espnsync.model.manager;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import i2mobile.com.br.espnsync.infra.toolbox.SharePreferenceHelper;
import i2mobile.com.br.espnsync.model.domain.Usuario;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The logged-in user, kept across launches in the app's preferences as a serialised Usuario.
 * Every instance reads the same stored user; each keeps the one it read, so getUserDetails returns
 * the same object until another user is stored. PubNub's thread reads it too, hence synchronized.
 */
public class UserSessionManager {

    private static final String KEY_USUARIO = "usuario";
    private static UserSessionManager instance;

    private SharePreferenceHelper preferences;
    private Usuario usuario;
    /**
     * The stored text that usuario was read from or written as.
     */
    private String usuarioSalvo;

    public UserSessionManager(Context context) {
        preferences = new SharePreferenceHelper(context);
    }

    /**
     * Only the first call creates the shared instance.
     */
    public static void init(Context context) {
        if (instance == null)
            instance = new UserSessionManager(context);
    }

    public static UserSessionManager getInstance() {
        return instance;
    }

    public synchronized void createLoginSession(Usuario usuario) {
        this.usuario = usuario;
        salvar();
    }

    public boolean isLoggedIn() {
        return preferences.has(KEY_USUARIO);
    }

    /**
     * Null when nobody is logged in.
     */
    public synchronized Usuario getUserDetails() {
        String salvo = preferences.getString(KEY_USUARIO, null);
        if (salvo == null) {
            usuario = null;
        } else if (!salvo.equals(usuarioSalvo)) {
            try {
                usuario = (Usuario) new ObjectInputStream(new ByteArrayInputStream(Base64.decode(salvo, Base64.DEFAULT))).readObject();
            } catch (IOException | ClassNotFoundException e) {
                Log.e("UserSessionManager", "stored user unreadable", e);
                usuario = null;
            }
        }
        usuarioSalvo = salvo;
        return usuario;
    }

    public void logoutUser() {
        preferences.remove(KEY_USUARIO).commitChanges();
    }

    /**
     * Stores the user from getUserDetails again, with the changes made to it since; nothing when
     * nobody is logged in.
     */
    public synchronized void refreshUserDetails() {
        if (getUserDetails() != null)
            salvar();
    }

    private void salvar() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(usuario);
            out.close();
            usuarioSalvo = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
            preferences.putString(KEY_USUARIO, usuarioSalvo).doSave();
        } catch (IOException e) {
            Log.e("UserSessionManager", "user not stored", e);
        }
    }
}
