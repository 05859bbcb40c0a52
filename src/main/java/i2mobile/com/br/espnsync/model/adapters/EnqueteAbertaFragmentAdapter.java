/*
 * Shows a list of polls where each row holds the question plus one inflated view per answer,
 * rebuilt on every bind. Closed polls show each answer's percentage and a progress bar, with a
 * different bar drawable for the user's own vote. Open polls show one button per answer. A tap
 * from a logged-in user sends the vote through EnqueteDAO, then fetches the results, marks the
 * poll closed, flags the chosen answer and calls notifyDataSetChanged so the row redraws in the
 * closed style. A per-holder isEnviandoVoto flag blocks a second send while a vote request is in
 * flight.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.ExceptionWrapper;
import i2mobile.com.br.espnsync.infra.toolbox.SafeMethodCallback;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.dao.EnqueteDAO;
import i2mobile.com.br.espnsync.model.domain.EnqueteDTO;
import i2mobile.com.br.espnsync.model.domain.EnqueteRespostas;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.activities.AbstractEventActivity;

import java.util.ArrayList;
import java.util.List;

public class EnqueteAbertaFragmentAdapter extends BaseAdapter {

    private AbstractEventActivity activity;
    /**
     * Starts empty so getCount is 0 before setEnquetes; setEnquetes replaces the reference without
     * notifying the list.
     */
    private List<EnqueteDTO> enquetes = new ArrayList<EnqueteDTO>();
    private UserSessionManager userSessionManager;

    public EnqueteAbertaFragmentAdapter(AbstractEventActivity activity) {
        this.activity = activity;
        this.userSessionManager = UserSessionManager.getInstance();
    }

    public void setEnquetes(List<EnqueteDTO> enquetes) {
        this.enquetes = enquetes;
    }

    @Override
    public int getCount() {
        return enquetes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EnqueteDTO enquete = enquetes.get(position);
        return configOutrosView(convertView, parent, enquete);
    }

    private View configOutrosView(View convertView, ViewGroup parent, EnqueteDTO enquete) {
        ViewHolderOutros holderOutros;


        // Holders are reused with recycled rows, so everything below must reset the row fully.
        if (convertView == null){
            holderOutros = new ViewHolderOutros();
            convertView = activity.getLayoutInflater().inflate(R.layout.fragment_enquete_outros_resultado_item, parent, false);

            holderOutros.enquetePergunta = (TextView)convertView.findViewById(R.id.enquetePergunta);
            holderOutros.respostasContainer = (LinearLayout)convertView.findViewById(R.id.respostasContainer);
            convertView.setTag(holderOutros);

        }else {
            holderOutros = (ViewHolderOutros) convertView.getTag();
        }

        holderOutros.enquetePergunta.setText(enquete.getQuestion());
        // Reset on each bind because the holder may carry the flag from a poll previously shown in
        // this recycled row.
        holderOutros.isEnviandoVoto = false;
        // Without clearing, a recycled row would keep the previous poll's answer views and append
        // new ones after them.
        holderOutros.respostasContainer.removeAllViews();

        if(enquete.isEnqueteFechada()) {
            configViewEnqueteFechada(enquete, holderOutros, null);

        } else {
            configViewEnqueteAberta(enquete, holderOutros);
        }

        return convertView;
    }

    /**
     * respostaUsuario lets a caller force a highlight; the only call here passes null, so the
     * highlight comes from isUserVote alone.
     */
    private void configViewEnqueteFechada(EnqueteDTO enquete, ViewHolderOutros holderOutros, EnqueteRespostas respostaUsuario) {

        for (final EnqueteRespostas resposta : enquete.getPollAnswers()) {
            View viewResposta = activity.getLayoutInflater().inflate(R.layout.enquete_fechada_layout_item, holderOutros.respostasContainer, false);

            TextView resultadoNome = ((TextView) viewResposta.findViewById(R.id.resultadoNome));
            TextView porcentagem = ((TextView) viewResposta.findViewById(R.id.porcentagem));
            ProgressBar progressBar = ((ProgressBar) viewResposta.findViewById(R.id.progressBar));

            resultadoNome.setText(resposta.getDescription());
            if (resposta.getPercentual() != null) {
                // Two decimals in the default locale, e.g. 37.5 becomes "37.50%" ("37,50%" in a
                // Brazilian locale). The bar takes intValue, truncating to 37.
                porcentagem.setText(String.format("%.2f%%", resposta.getPercentual()));
                progressBar.setProgress(resposta.getPercentual().intValue());
            }


            // A null isUserVote always falls to the default drawable, even when respostaUsuario
            // matches.
            if (resposta.getIsUserVote() != null && (resposta.getIsUserVote() || (respostaUsuario != null && resposta.equals(respostaUsuario)))) {
                progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progress_background3));
            } else {
                progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progress_background2));
            }

            holderOutros.respostasContainer.addView(viewResposta);
        }
    }

    private void configViewEnqueteAberta(final EnqueteDTO enquete, final ViewHolderOutros holderOutros) {

        for (final EnqueteRespostas resposta : enquete.getPollAnswers()) {
            View viewResposta = activity.getLayoutInflater().inflate(R.layout.enquete_aberta_layout_item, holderOutros.respostasContainer, false);

            Button btnEnquete = (Button)viewResposta.findViewById(R.id.btnEnquete);
            btnEnquete.setText(resposta.getDescription());

            btnEnquete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Logged-out users get a dialog and no request is sent.
                    if(userSessionManager.isLoggedIn()) {

                        // Ignores taps while a vote from this row is still being sent.
                        if (!holderOutros.isEnviandoVoto) {

                            holderOutros.isEnviandoVoto = true;
                            enviarVoto(enquete, resposta, holderOutros);
                        }
                    } else {
                        Tools.showUserNotFoundDialog(activity, activity.getString(R.string.enquete_erro));
                    }

                }
            });

            holderOutros.respostasContainer.addView(viewResposta);
        }
    }

    private void enviarVoto(final EnqueteDTO enquete, final EnqueteRespostas resposta, final ViewHolderOutros viewHolderOutros) {

        final Usuario usuario = userSessionManager.getUserDetails();

        EnqueteDAO.enviarVotoEnquete(String.valueOf(usuario.getToken()), String.valueOf(enquete.getId()),
                String.valueOf(resposta.getId()), new EnqueteDAO.EnqueteVotoDAOCallBack() {

                    @Override
                    public void onComplete(ArrayList<EnqueteRespostas> enquetesRespostas, Exception erro) {


                        // On success the results are fetched next; on failure a toast is shown and
                        // the poll stays open. The flag is cleared in both cases.
                        if (erro == null) {

                            consultarResultado(usuario, enquete, resposta);
                            notifyDataSetChanged();

                        } else {
                            Toast.makeText(activity, activity.getString(R.string.unexpected_error), Toast.LENGTH_LONG).show();
                        }

                        viewHolderOutros.isEnviandoVoto = false;

                    }
                });
    }

    private void consultarResultado(Usuario usuario, final EnqueteDTO enquete, final EnqueteRespostas resposta) {

        EnqueteDAO.consultarVotosEnquete(usuario.getToken(), Tools.returnEmptyIfNull(enquete.getId()), new EnqueteDAO.EnqueteVotoDAOCallBack() {

            @Override
            public void onComplete(final ArrayList<EnqueteRespostas> enquetesRespostas, Exception erro) {
                // A failed query leaves the poll open with its answers.
                if (erro != null) {
                    return;
                }
                // Marked closed before the answers are replaced, so the next getView takes the
                // closed branch.
                enquete.setEnqueteFechada(true);

              ExceptionWrapper.safeMethod(new SafeMethodCallback() {

                    @Override
                    public void method() {
                        if (enquetesRespostas != null) {
                            // Flags the returned answer equal to the one voted for, so
                            // configViewEnqueteFechada highlights it through isUserVote.
                            for (EnqueteRespostas respostaRecebida : enquetesRespostas) {
                                if (respostaRecebida.equals(resposta)) {
                                    respostaRecebida.setIsUserVote(true);
                                }
                            }
                        }
                    }
                });


                // The server's answers, with their percentages, replace the poll's own list before
                // the redraw.
                enquete.setEnqueteRespostases(enquetesRespostas);
                notifyDataSetChanged();
            }
        });
    }

    private static class ViewHolderOutros {
        TextView enquetePergunta;
        LinearLayout respostasContainer;
        /**
         * Boxed Boolean; configOutrosView sets it to false on every bind before any click can read
         * it.
         */
        Boolean isEnviandoVoto;
        Button timeABtn;
        Button timeBBtn;
    }
}
