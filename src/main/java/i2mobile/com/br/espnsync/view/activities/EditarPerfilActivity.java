/*
 * Reuses the inherited sign-up form to edit the logged-in user. onCreateView fills the parent's
 * fields from the session user. salvar then sends either a team-only update or a full edit,
 * passing this activity as the callback. timeId, cidadeId and avatarBitmap are the parent form's
 * choices, and each stays null until the user picks something.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.os.Bundle;
import android.view.View;

import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.dao.UsuarioDAO;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.ImageLoaderManager;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;

/**
 * The sign-up form filled with the logged-in user (e-mail not editable). A city, team or avatar
 * left unchosen and an empty password are not sent. Returns RESULT_OK once saved.
 */
public class EditarPerfilActivity extends CadastroActivity {

    private Usuario usuario;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // Read once here; salvar later takes the id and token from this same object.
        usuario = UserSessionManager.getInstance().getUserDetails();
        email.setVisibility(View.GONE);
        nome.setText(usuario.getName());
        sobrenome.setText(usuario.getSurname());
        apelido.setText(usuario.getNickName());
        aniversario.setText(usuario.getDob());
        // A user without a city gets an empty field rather than a NullPointerException.
        cidade.setText(usuario.getCidade() != null ? usuario.getCidade().getName() : null);
        time.setText(usuario.getTeamName());
        ImageLoaderManager.loadAvatar(this, usuario.getAvatar(), avatar);
    }

    @Override
    protected void salvar() {
        String id = String.valueOf(usuario.getId());
        // Uses the lighter team-only call when the team is the only change, for example same names
        // and birthday, no new password, city or avatar.
        if (soTimeMudou()) {
            UsuarioDAO.editarTimeFavorito(this, id, timeId, usuario.getToken(), this);
        } else {
            UsuarioDAO.editar(this, id, avatarBitmap, texto(nome), texto(sobrenome), texto(apelido), texto(senha),
                    texto(aniversario), cidadeId, timeId, usuario.getToken(), null, this);
        }
        // Called right after the request starts, without waiting for its answer.
        hideContentView();
    }

    /**
     * True only when a team was picked and every other field still matches the stored user; stored
     * nulls count as empty strings, so a null nickname equals an empty field.
     */
    private boolean soTimeMudou() {
        return timeId != null && avatarBitmap == null && cidadeId == null && texto(senha).isEmpty()
                && texto(nome).equals(Tools.returnEmptyIfNull(usuario.getName()))
                && texto(sobrenome).equals(Tools.returnEmptyIfNull(usuario.getSurname()))
                && texto(apelido).equals(Tools.returnEmptyIfNull(usuario.getNickName()))
                && texto(aniversario).equals(Tools.returnEmptyIfNull(usuario.getDob()));
    }

    @Override
    protected void concluir() {
        setResult(RESULT_OK);
        finish();
    }
}
