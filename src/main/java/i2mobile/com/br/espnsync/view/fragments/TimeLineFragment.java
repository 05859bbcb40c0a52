/*
 * Shows the standard timeline through TimeLineFragmentView. Its EventBus-style onEvent handler
 * takes Evento score updates and applies them only to the event the hosting activity is showing.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.view.ViewGroup;

import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.view.TimeLineFragmentView;

public class TimeLineFragment extends AbstractTimelineSportEventFragment {

    public static TimeLineFragment newInstance() {
        return new TimeLineFragment();
    }

    public void onEvent(Evento meuEvento) {
        // Updates without an id, or for any other event, are ignored, and ids are compared with
        // equals.
        if (meuEvento != null && meuEvento.getId() != null && meuEvento.getId().equals(activity.mEvent.getId())) {
            atualizarPlacarEvento(meuEvento);
            // The score is stored even when the view does not exist yet, and the view is refreshed
            // only if it does.
            if (timeLineFragmentView != null) {
                timeLineFragmentView.changeMatchScore(meuEvento);
            }
        }
    }

    @Override
    protected void setFragmentView(ViewGroup container) {
        timeLineFragmentView = new TimeLineFragmentView(activity, container);
    }

}
