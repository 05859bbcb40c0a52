/*
 * Drives the app's two notification paths and checks both the notification shown and the screen
 * its tap opens. The first test creates a goal channel for a logged-in user and sends a boot
 * broadcast that leads to PubnubService being started. A score change on ServidorSubstituto must
 * then produce a goal notification that opens MatchActivity. The second test feeds GCM-style
 * intents to GcmIntentService and checks which activity each event's notification targets.
 * Notifications are looked up by the event id plus 3000.
 */
package i2mobile.com.br.espnsync.model.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.model.dao.CanaisDAO;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.activities.MatchActivity;
import i2mobile.com.br.espnsync.view.activities.OlympiadActivity;
import i2mobile.com.br.espnsync.view.activities.TennisActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NotificacaoTest {

    private static final Application APP = RuntimeEnvironment.getApplication();

    /**
     * Waits until the NotificationManager holds a notification under id evento + 3000, for example
     * 3103 for event 103, and then returns it.
     */
    private static Notification notificacao(int evento) {
        NotificationManager gerente = (NotificationManager) APP.getSystemService(Context.NOTIFICATION_SERVICE);
        Aguardar.ate(() -> shadowOf(gerente).getNotification(evento + 3000) != null);
        return shadowOf(gerente).getNotification(evento + 3000);
    }

    /**
     * Reads the intent saved in the notification's PendingIntent, which is the screen a tap would
     * open.
     */
    private static Intent tela(Notification notificacao) {
        return shadowOf(notificacao.contentIntent).getSavedIntent();
    }

    @Test
    public void golNoCanalDoUsuarioViraNotificacaoQueAbreAPartida() throws Exception {
        Usuario usuario = ServidorSubstituto.novoUsuario();
        UserSessionManager.getInstance().createLoginSession(usuario);
        CanaisDAO.criarCanal(CanaisDAO.EVENT_KIND_EVENT, String.valueOf(usuario.getId()), "evento-103-goal", "goal", "103",
                usuario.getToken(), (canal, erro) -> usuario.addUserChannels(canal.getCanal()));
        // The channel must be in the user's list before the service starts, because the service
        // subscribes to the channels it finds.
        Aguardar.ate(() -> usuario.getUserChannels().contains("evento-103-goal"));

        // The broadcast is limited to the app's package. The test then waits for the service its
        // receiver starts and builds that service with the same intent.
        APP.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(APP.getPackageName()));
        Aguardar.ate(() -> shadowOf(APP).peekNextStartedService() != null);
        Robolectric.buildService(PubnubService.class, shadowOf(APP).getNextStartedService()).create();
        // The score is changed only after the service's subscription logs a connectCallback;
        // before that, the published update could arrive with no one listening.
        Aguardar.ate(() -> ShadowLog.getLogsForTag("EmptyCallBack subscribePushNotification").stream()
                .anyMatch(l -> l.msg.startsWith("connectCallback")));
        try {
            ServidorSubstituto.mudarPlacar(1031, 3);
            Notification notificacao = notificacao(103);
            assertEquals("Gol do Esporte Clube Serra! Serra x Litoral", shadowOf(notificacao).getContentText());

            notificacao.contentIntent.send();
            Intent aberta = shadowOf(APP).getNextStartedActivity();
            assertEquals(MatchActivity.class.getName(), aberta.getComponent().getClassName());
            assertEquals(103, aberta.getIntExtra("AbstractEventActivity.eventID", 0));
        } finally {
            // The score is put back to 2 so that later tests reading it see the value they expect.
            ServidorSubstituto.mudarPlacar(1031, 2);
        }
    }

    @Test
    public void mensagemGcmViraNotificacaoDaTelaDoEsporte() {
        ServidorSubstituto.aguardar();
        // Each of the four events goes through its own service instance, started with a "from" of
        // gcm, a summary and an event JSON that carries only the id.
        for (int evento : new int[]{401, 601, 101, 102}) {
            Robolectric.buildService(GcmIntentService.class, new Intent().putExtra("from", "gcm")
                    .putExtra("summary", "Começou!").putExtra("event", "{\"id\":" + evento + "}")).create().startCommand(0, 1);
        }

        assertEquals("Começou!", shadowOf(notificacao(401)).getContentText());
        assertEquals(TennisActivity.class.getName(), tela(notificacao(401)).getComponent().getClassName());
        assertEquals(OlympiadActivity.class.getName(), tela(notificacao(601)).getComponent().getClassName());
        // The first loop waits until both notifications exist; only then does the second loop read
        // their intents' eventID extras.
        for (int evento : new int[]{101, 102}) notificacao(evento);
        for (int evento : new int[]{101, 102}) assertEquals(evento, tela(notificacao(evento)).getIntExtra("AbstractEventActivity.eventID", 0));
    }
}
