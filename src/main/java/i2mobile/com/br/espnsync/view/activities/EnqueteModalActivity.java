/*
 * Shows one poll taken from the TimeLineEvent in the intent. While the end time is still ahead,
 * mostrarRespostas adds one button per answer. A click by a logged-in user calls enviarVoto, which
 * posts the vote, fetches the counts again and redraws the list through mostrarResultado. Once the
 * poll has ended, mostrarResultado draws the bars straight away. isEnviandoVoto stops a second
 * vote while one is in flight.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.dao.EnqueteDAO;
import i2mobile.com.br.espnsync.model.domain.EnqueteDTO;
import i2mobile.com.br.espnsync.model.domain.EnqueteRespostas;
import i2mobile.com.br.espnsync.model.domain.TimeLineEvent;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.fragments.AbstractActivity;

import java.util.ArrayList;

/**
 * The poll of one timeline entry: one button per answer while it runs, the percentages once it
 * has ended or the user has voted.
 */
public class EnqueteModalActivity extends AbstractActivity {

    private EnqueteDTO enquete;
    private LinearLayout respostasContainer;
    /**
     * Set on the first accepted click and cleared only when the post fails, so after a successful
     * vote the buttons ignore further taps even before they are replaced.
     */
    private boolean isEnviandoVoto = false;

    /**
     * evento must be a Serializable TimeLineEvent, because onCreateView reads it back with
     * getSerializableExtra and a cast.
     */
    public static Intent newInstance(Context context, TimeLineEvent evento, String sport) {
        Intent intent = new Intent(context, EnqueteModalActivity.class);
        intent.putExtra("evento", evento);
        intent.putExtra("sport", sport);
        return intent;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentViewLayout(R.layout.fragment_enquete_outros_resultado_item);
        enquete = ((TimeLineEvent) getIntent().getSerializableExtra("evento")).getContentTileEnquete();
        ((TextView) findViewById(R.id.enquetePergunta)).setText(enquete.getQuestion());
        respostasContainer = (LinearLayout) findViewById(R.id.respostasContainer);
        // Example: an end time one hour from now shows answer buttons; one that has already passed
        // shows the results.
        if (Tools.isAfterCurrentDate(enquete.getEnd_time())) {
            mostrarRespostas();
        } else {
            // null means there is no local choice, so only the server's isUserVote flag can
            // highlight a bar.
            mostrarResultado(null);
        }
        showContentView();
    }

    /**
     * Nothing is retried from the error view on this screen.
     */
    @Override
    public void onErroBtnClick() {
    }

    private void mostrarRespostas() {
        for (final EnqueteRespostas resposta : enquete.getPollAnswers()) {
            View viewResposta = getLayoutInflater().inflate(R.layout.enquete_aberta_layout_item, respostasContainer, false);
            Button btnEnquete = (Button) viewResposta.findViewById(R.id.btnEnquete);
            btnEnquete.setText(resposta.getDescription());
            btnEnquete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Anonymous users get a dialog and never reach the flag, so no vote is marked
                    // as sending.
                    if (!UserSessionManager.getInstance().isLoggedIn()) {
                        Tools.showUserNotFoundDialog(EnqueteModalActivity.this, getString(R.string.enquete_erro));
                    } else if (!isEnviandoVoto) {
                        isEnviandoVoto = true;
                        enviarVoto(resposta);
                    }
                }
            });
            respostasContainer.addView(viewResposta);
        }
    }

    private void enviarVoto(final EnqueteRespostas resposta) {
        // Kept final so both nested callbacks can reuse them; a null poll id is sent as an empty
        // string.
        final String token = UserSessionManager.getInstance().getUserDetails().getToken();
        final String pollId = Tools.returnEmptyIfNull(enquete.getId());
        EnqueteDAO.enviarVotoEnquete(token, pollId, String.valueOf(resposta.getId()), new EnqueteDAO.EnqueteVotoDAOCallBack() {
            @Override
            public void onComplete(ArrayList<EnqueteRespostas> respostas, Exception erro) {
                // Clearing the flag lets the user tap again, and the answer buttons stay on
                // screen.
                if (erro != null) {
                    isEnviandoVoto = false;
                    Tools.toast(EnqueteModalActivity.this, R.string.unexpected_error);
                    return;
                }
                // The vote response's list is not used; the counts come from this second request.
                EnqueteDAO.consultarVotosEnquete(token, pollId, new EnqueteDAO.EnqueteVotoDAOCallBack() {
                    @Override
                    public void onComplete(ArrayList<EnqueteRespostas> respostas, Exception erro) {
                        // If the reload fails, the old percentages stay, but the result view is
                        // still drawn with the voted answer highlighted.
                        if (erro == null) {
                            enquete.setEnqueteRespostases(respostas);
                        }
                        mostrarResultado(resposta);
                    }
                });
            }
        });
    }

    /**
     * The chosen answer, or the one the server marks as the user's, gets the highlighted bar.
     */
    private void mostrarResultado(EnqueteRespostas escolhida) {
        // Removes the answer buttons; on a first draw the container is still empty.
        respostasContainer.removeAllViews();
        for (EnqueteRespostas resposta : enquete.getPollAnswers()) {
            View viewResposta = getLayoutInflater().inflate(R.layout.enquete_fechada_layout_item, respostasContainer, false);
            ProgressBar progressBar = (ProgressBar) viewResposta.findViewById(R.id.progressBar);
            ((TextView) viewResposta.findViewById(R.id.resultadoNome)).setText(resposta.getDescription());
            // Without a percentage, the text keeps its layout default and the bar is left as is.
            // Otherwise the text has two decimals in the default locale and the bar takes the
            // truncated integer, for example 37.456 gives a bar at 37.
            if (resposta.getPercentual() != null) {
                ((TextView) viewResposta.findViewById(R.id.porcentagem)).setText(String.format("%.2f%%", resposta.getPercentual()));
                progressBar.setProgress(resposta.getPercentual().intValue());
            }
            // The highlighted drawable goes to the answer equal to the one just voted for, or to
            // any answer the server flags as the user's vote; every other answer gets the plain
            // one.
            progressBar.setProgressDrawable(getResources().getDrawable(resposta.equals(escolhida)
                    || Boolean.TRUE.equals(resposta.getIsUserVote()) ? R.drawable.progress_background3 : R.drawable.progress_background2));
            respostasContainer.addView(viewResposta);
        }
    }
}
