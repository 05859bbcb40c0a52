/*
 * Covers password recovery opened from the login screen and from the profile screen returned by
 * LoginTest. Before each test the ServidorSubstituto wait runs and the session is logged out, so
 * every test starts signed out. abrir clicks the image that starts ForgotPasswordActivity and
 * builds that activity from the recorded intent.
 */
package i2mobile.com.br.espnsync.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecuperarSenhaTest {

    @Before
    public void servidor() {
        ServidorSubstituto.aguardar();
        UserSessionManager.getInstance().logoutUser();
    }

    @Test
    public void recuperarDoLoginEErroDoServidor() {
        // A known address must get the success toast. The second round opens a fresh screen with
        // an unknown address, for which the error toast is expected.
        ForgotPasswordActivity recuperar = abrir(LoginTest.abrirLogin());
        ((EditText) recuperar.findViewById(R.id.editText)).setText("ana@exemplo.com");
        recuperar.findViewById(R.id.button3).performClick();
        Aguardar.ate(() -> "Enviamos um email para você criar uma nova senha.".equals(ShadowToast.getTextOfLatestToast()));

        recuperar = abrir(LoginTest.abrirLogin());
        ((EditText) recuperar.findViewById(R.id.editText)).setText("ninguem@exemplo.com");
        recuperar.findViewById(R.id.button3).performClick();
        Aguardar.ate(() -> "Não foi possível recuperar a senha.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void voltarDoPerfil() {
        ForgotPasswordActivity recuperar = abrir(LoginTest.abrirPerfil());
        // Back must finish the recovery screen.
        recuperar.onBackPressed();
        assertTrue(recuperar.isFinishing());
    }

    private static ForgotPasswordActivity abrir(Activity login) {
        login.findViewById(R.id.imageView35).performClick();
        return Robolectric.buildActivity(ForgotPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }
}
