package i2mobile.com.br.espnsync.view.fragments;

import android.view.ViewGroup;

import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.view.OlympicTimeLineFragmentView;

/**
 * Fragmento que lista as timeline do Olimpiadas.
 */
public class OlympicTimeLineFragment extends AbstractTimelineSportEventFragment {

    /**
     * Cria uma instancia deste fragmento.
     *
     * @return O fragmento inicializado.
     */
    public static OlympicTimeLineFragment newInstance() {
        return new OlympicTimeLineFragment();
    }

    /**
     * Recebe o evento atualizado para atualizar o placar.
     *
     * @param evento O evento atualizado.
     */
    public void onEvent(Evento evento) {
        // Null events, events without an id and events for other matches are ignored.
        if (evento != null && evento.getId() != null &&
                evento.getId().equals(activity.mEvent.getId())) {
            atualizarPlacarEvento(evento);
            // An update can arrive before setFragmentView has created the view.
            if (timeLineFragmentView != null) {
                timeLineFragmentView.changeMatchScore(evento);
            }
        }
    }

    /**
     * Cria a view do fragmento passando o container como parametro.
     *
     * @param container O view group container.
     */
    @Override
    protected void setFragmentView(ViewGroup container) {
        timeLineFragmentView = new OlympicTimeLineFragmentView(activity, container, true);
    }
}
