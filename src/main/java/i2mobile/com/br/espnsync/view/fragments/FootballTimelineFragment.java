/*
 * Football timeline screen built on AbstractTimelineSportEventFragment. This class only chooses
 * FootballTimelineFragmentView as the view and reloads competitors when an Evento arrives.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.view.ViewGroup;

import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.view.FootballTimelineFragmentView;

public class FootballTimelineFragment extends AbstractTimelineSportEventFragment {

    public static FootballTimelineFragment newInstance() {
        return new FootballTimelineFragment();
    }
    /**
     * When an Evento with a non-null id is delivered, loadCompetitors reloads the competitor data.
     */
    public void onEvent(Evento evento) {
        if ((evento != null) && (evento.getId() != null) && (evento.getId().equals(evento.getId()))) {
            loadCompetitors();
        }
    }

    @Override
    protected void setFragmentView(ViewGroup container) {
        timeLineFragmentView = new FootballTimelineFragmentView(activity, container);
    }
}
