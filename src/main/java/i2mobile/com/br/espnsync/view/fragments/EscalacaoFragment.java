/*
 * Hosts the match lineup as a child fragment and keeps it current. On creation it takes the
 * hosting MatchActivity's event and puts a new EscalacaoDetalheFragment for it into the lineup
 * container. While the fragment is started it listens on the default EventBus and repeats that
 * swap whenever a posted Evento has the activity's event id. An exception thrown during the swap
 * shows the error view instead.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.ExceptionWrapper;
import i2mobile.com.br.espnsync.infra.toolbox.SafeMethodCallback;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.view.activities.AbstractEventActivity;
import i2mobile.com.br.espnsync.view.activities.MatchActivity;

public class EscalacaoFragment extends AbstractFragment {
    private MatchActivity activity;

    public static EscalacaoFragment newInstance() {
        EscalacaoFragment fragment = new EscalacaoFragment();
        return fragment;
    }

    @Override
    public void onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.escalacao_fragment);
        // The cast requires the host activity to be a MatchActivity.
        activity = (MatchActivity) getActivity();
        init();
        showContentView();
    }


    /**
     * Replacing rather than adding keeps one detail fragment in the container, rebuilt from the
     * given event on each update.
     */
    public void reloadContent(final Evento event) {
        ExceptionWrapper.safeMethod(new SafeMethodCallback() {
            @Override
            public void method() {
                FragmentTransaction tr = getChildFragmentManager().beginTransaction();
                tr.replace(R.id.lineup_container, EscalacaoDetalheFragment.newInstance(event));
                tr.commit();
            }

            @Override
            public void onCrash() {
                showErroView();

            }
        });
    }

    private void init() {
        reloadContent(activity.mEvent);
    }

    @Override
    public void onErroBtnClick() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so events posted while the fragment is
        // stopped are not delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(Evento evento) {
        // A null event or null id is ignored, as is any event whose id differs from the activity's
        // current event.
        if (evento != null && evento.getId() != null && evento.getId().equals(((AbstractEventActivity) getActivity()).mEvent.getId())) {
            reloadContent(evento);
        }
    }
}
