/*
 * Renders closed polls as list rows, each showing the question and one freshly inflated row per
 * answer with its percentage and a progress bar. getView asks getItemViewType for a type and
 * passes the row to the matching builder. Because getItemViewType returns 1 for every position,
 * each row goes through configOutrosView. Both builders cache their child views in a holder stored
 * as the row's tag, so a recycled row skips findViewById. The poll list is replaced wholesale
 * through setEnquetes.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.domain.EnqueteDTO;
import i2mobile.com.br.espnsync.model.domain.EnqueteRespostas;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.view.activities.AbstractEventActivity;

import java.util.ArrayList;
import java.util.List;

public class EnqueteFechadasFragmentAdapter extends BaseAdapter {

    /**
     * View type value matched by getView's switch; any other value from getItemViewType falls to
     * the default branch.
     */
    public static final int TIPO_PLACA = 0;

    /**
     * Starts empty so getCount returns 0 before setEnquetes is called; setEnquetes keeps the
     * caller's list reference rather than a copy.
     */
    private List<EnqueteDTO> enquetes = new ArrayList<>();
    private AbstractEventActivity activity;

    public EnqueteFechadasFragmentAdapter(AbstractEventActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Does not notify observers, so the list refreshes only after notifyDataSetChanged; a null
     * list would make getCount throw.
     */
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
    public int getViewTypeCount() {
        // ListView keeps one recycle pool per type, so every value getItemViewType returns must
        // stay within 0..1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed at 1 for every position, which sends each row to the default branch of getView.
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final int tipoLayout = getItemViewType(position);
        final EnqueteDTO enquete = enquetes.get(position);
        switch (tipoLayout) {
            case TIPO_PLACA:
                view = configPlacarView(convertView, parent, enquete);
                break;
            default:
                view = configOutrosView(convertView, parent, enquete);
                break;
        }
        return view;
    }

    /**
     * Inflates the scoreboard row and caches both crest image views in the holder on first use. It
     * binds none of the poll's data before returning the view.
     */
    private View configPlacarView(View convertView, ViewGroup parent, EnqueteDTO enqueteDTO) {
        View view = convertView;
        ViewHolderPlacar holderPlacar;
        if (view == null) {
            holderPlacar = new ViewHolderPlacar();
            view = activity.getLayoutInflater().inflate(R.layout.fragment_enquete_placar_resultado_item, parent, false);
            holderPlacar.timeBBrasao = (ImageView) view.findViewById(R.id.timeBBrasao);
            holderPlacar.timeABrasao = (ImageView) view.findViewById(R.id.timeABrasao);
            view.setTag(holderPlacar);
        } else {
            holderPlacar = (ViewHolderPlacar) view.getTag();
        }
        final Evento mEvent = activity.mEvent;
        return view;
    }

    /**
     * Builds the question-and-answers row, reusing the cached holder when ListView hands back a
     * recycled view.
     */
    private View configOutrosView(View convertView, ViewGroup parent, EnqueteDTO enqueteDTO) {
        View view = convertView;
        ViewHolderOutros holderOutros;
        if (view == null) {
            holderOutros = new ViewHolderOutros();
            view = activity.getLayoutInflater().inflate(R.layout.fragment_enquete_outros_resultado_item, parent, false);

            holderOutros.enquetePergunta = (TextView) view.findViewById(R.id.enquetePergunta);
            holderOutros.respostasContainer = (LinearLayout) view.findViewById(R.id.respostasContainer);
            view.setTag(holderOutros);
        } else {
            holderOutros = (ViewHolderOutros) view.getTag();
        }

        holderOutros.enquetePergunta.setText(enqueteDTO.getQuestion());
        // A recycled row still holds the answer rows of the poll it showed last; clearing first
        // keeps them from piling up under the new question.
        holderOutros.respostasContainer.removeAllViews();
        for (EnqueteRespostas resposta : enqueteDTO.getPollAnswers()) {
            // Passing the container with attachToRoot false gives the row the container's layout
            // params; addView below attaches it.
            View viewResposta = activity.getLayoutInflater().inflate(R.layout.enquete_fechada_layout_item, holderOutros.respostasContainer, false);
            TextView resultadoNome = (TextView) viewResposta.findViewById(R.id.resultadoNome);
            TextView porcentagem = (TextView) viewResposta.findViewById(R.id.porcentagem);
            ProgressBar progressBar = (ProgressBar) viewResposta.findViewById(R.id.progressBar);

            resultadoNome.setText(resposta.getDescription());
            // With no percentage, the text and progress keep the values from the freshly inflated
            // layout.
            if (resposta.getPercentual() != null) {
                // Uses the default locale, so 37.456 becomes "37.46%", or "37,46%" under a
                // Portuguese locale.
                porcentagem.setText(String.format("%.2f%%", resposta.getPercentual()));
                // intValue truncates, so 37.456 sets progress to 37.
                progressBar.setProgress(resposta.getPercentual().intValue());
            }

            holderOutros.respostasContainer.addView(viewResposta);
        }

        return view;
    }

    /**
     * Holder stored in the answers row's tag so later binds reuse the looked-up views.
     */
    private static class ViewHolderOutros {
        TextView enquetePergunta;
        LinearLayout respostasContainer;

        ImageView timeABrasaoResultado;
        ImageView timeBBrasaoResultado;

        TextView timeAResultadoNome;
        TextView timeBResultadoNome;

        TextView porcentagemTimeA;
        TextView porcentagemTimeB;

        ProgressBar timeAProgressBar;
        ProgressBar timeBProgressBar;

    }

    /**
     * Holder stored in the scoreboard row's tag.
     */
    private static class ViewHolderPlacar {
        public ImageView timeABrasao;
        public ImageView timeBBrasao;
        public Button enviarPalpiteBtn;
    }
}
