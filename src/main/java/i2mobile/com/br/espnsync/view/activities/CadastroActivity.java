/*
 * Runs the sign-up screen. onCreateView binds the fields and routes the city, team, avatar and
 * save clicks to onClick, which opens EstadosDialog, CampeonatosDialog, the image picker or
 * salvar. The two onSelected overloads store the chosen city and team ids, and onActivityResult
 * decodes the picked image into avatarBitmap. salvar validates the form, starts
 * UsuarioDAO.cadastro and hides the content; onComplete shows it again and, on success, stores the
 * user in the session before concluir opens HomeActivity.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.ExceptionWrapper;
import i2mobile.com.br.espnsync.infra.toolbox.SafeMethodCallback;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.dao.UsuarioDAO;
import i2mobile.com.br.espnsync.model.domain.Cidade;
import i2mobile.com.br.espnsync.model.domain.Team;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.fragments.AbstractActivity;
import i2mobile.com.br.espnsync.view.fragments.CampeonatosDialog;
import i2mobile.com.br.espnsync.view.fragments.CidadesDialog;
import i2mobile.com.br.espnsync.view.fragments.EstadosDialog;
import i2mobile.com.br.espnsync.view.fragments.TimeCadastroDialog;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Sign-up form. City and favourite team come from their pickers, the avatar from the gallery
 * (optional). On success the session starts and home opens in a new task.
 */
public class CadastroActivity extends AbstractActivity implements View.OnClickListener,
        CidadesDialog.CidadeListener, TimeCadastroDialog.TimeFavoritoListener, UsuarioDAO.CadastroDAOCallBack {

    /**
     * onActivityResult acts only on results that carry this request code; other codes go only to
     * the superclass.
     */
    private static final int AVATAR_REQUEST = 30;

    protected EditText email, senha, nome, sobrenome, apelido, aniversario;
    protected TextView cidade, time;
    protected ImageView avatar;
    /**
     * Both stay null until picked. salvar requires cidadeId but lets timeId stay null.
     */
    protected Integer cidadeId, timeId;
    /**
     * Stays null when no image is picked, and is passed to cadastro as null in that case.
     */
    protected Bitmap avatarBitmap;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentViewLayout(R.layout.cadastro_form);
        email = (EditText) findViewById(R.id.email);
        senha = (EditText) findViewById(R.id.senha);
        nome = (EditText) findViewById(R.id.nome);
        sobrenome = (EditText) findViewById(R.id.sobrenome);
        apelido = (EditText) findViewById(R.id.apelido);
        aniversario = (EditText) findViewById(R.id.aniversario);
        cidade = (TextView) findViewById(R.id.cidade);
        time = (TextView) findViewById(R.id.time_favorito);
        avatar = (ImageView) findViewById(R.id.avatar);
        cidade.setOnClickListener(this);
        time.setOnClickListener(this);
        avatar.setOnClickListener(this);
        findViewById(R.id.salvar).setOnClickListener(this);
        showContentView();
    }

    @Override
    public void onErroBtnClick() {
    }

    @Override
    public void onClick(final View v) {
        ExceptionWrapper.safeMethod(new SafeMethodCallback() {
            @Override
            public void method() {
                switch (v.getId()) {
                    case R.id.cidade:
                        EstadosDialog.newInstance(CadastroActivity.this).show(getSupportFragmentManager(), "ESTADOS_DIALOG");
                        break;
                    case R.id.time_favorito:
                        CampeonatosDialog.newInstance(CadastroActivity.this).show(getSupportFragmentManager(), "CAMPEONATO_DIALOG");
                        break;
                    case R.id.avatar:
                        // Lets the user choose any image; the result comes back to
                        // onActivityResult tagged with AVATAR_REQUEST.
                        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), AVATAR_REQUEST);
                        break;
                    case R.id.salvar:
                        salvar();
                        break;
                }
            }
        });
    }

    @Override
    public void onSelected(Cidade escolhida) {
        // A later pick overwrites the earlier city id and label.
        cidadeId = escolhida.getId();
        cidade.setText(escolhida.getName());
    }

    @Override
    public void onSelected(List<Team> timesEscolhidos) {
        // Only the first team is used, so a pick of [A, B] sets A. An empty list leaves any
        // earlier team in place.
        if (!timesEscolhidos.isEmpty()) {
            timeId = timesEscolhidos.get(0).getId();
            time.setText(timesEscolhidos.get(0).getName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result other than RESULT_OK, so the previous avatar stays.
        if (requestCode == AVATAR_REQUEST && resultCode == RESULT_OK) {
            try {
                // If decoding throws IOException, the assignment never happens, so avatarBitmap
                // keeps its earlier value and only the toast appears.
                avatarBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                avatar.setImageBitmap(avatarBitmap);
            } catch (IOException e) {
                Tools.toast(this, R.string.unexpected_error);
            }
        }
    }

    protected void salvar() {
        // One message at a time, in form order; the city is required because cadastro takes an int.
        if (!Tools.isEmailValid(texto(email))) {
            Tools.toast(this, R.string.invalid_email);
        } else if (Tools.isCampoVazio(senha.getText())) {
            Tools.toast(this, R.string.digite_senha_valida);
        } else if (cidadeId == null) {
            Tools.toast(this, R.string.escolha_cidade);
        } else {
            // The team goes as a one-element list of its id text, so timeId 12 becomes ["12"], and
            // no team becomes an empty list. Name, surname, nickname and birthday are sent as
            // typed, even when empty.
            UsuarioDAO.cadastro(this, texto(email), texto(senha), texto(nome), texto(sobrenome), texto(apelido),
                    texto(aniversario), cidadeId, avatarBitmap, timeId == null ? Collections.<String>emptyList()
                            : Collections.singletonList(String.valueOf(timeId)), this);
            // The content is hidden after the request starts; onComplete calls showContentView
            // again on every outcome.
            hideContentView();
        }
    }

    /**
     * The server's field error, when there is one, is the exception's message.
     */
    @Override
    public void onComplete(Usuario user, Exception exception) {
        // Shown again on failure as well, so the form stays editable after an error.
        showContentView();
        if (exception == null) {
            UserSessionManager.getInstance().createLoginSession(user);
            concluir();
        } else {
            // A null or empty message falls back to the generic error text, because
            // TextUtils.isEmpty treats both the same way.
            Toast.makeText(this, TextUtils.isEmpty(exception.getMessage()) ? getString(R.string.unexpected_error)
                    : exception.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    protected void concluir() {
        Intent i = new Intent(this, HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the current task, so pressing back from home
        // does not return to the form.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    protected static String texto(EditText campo) {
        // Returns the text exactly as typed, without trimming, so surrounding spaces reach both
        // the validator and the server.
        return campo.getText().toString();
    }
}
