/*
 * Lazily created single bus that hands each updated Evento to every registered listener in
 * registration order; a null listener or a null event is ignored.
 */
package i2mobile.com.br.espnsync.model.manager;

import i2mobile.com.br.espnsync.model.domain.Evento;

import java.util.ArrayList;
import java.util.List;

/**
 * Essa classe funciona como acaminho para notificar eventos de atualização de forma centralizada
 *
 * @see Evento
 */

public class EventoBus {
    private static EventoBus instancia;
    private List<EventoBusListener> listeners;

    private EventoBus() {
        listeners = new ArrayList<EventoBusListener>();
    }

    public static EventoBus getInstancia() {
        if (instancia == null) instancia = new EventoBus();
        return instancia;
    }

    public void addListener(EventoBusListener listener) {
        // There is no duplicate check, so a listener added twice is called twice per event.
        if (listener != null) listeners.add(listener);
    }

    public void publishEventoUpdate(Evento evento) {
        if (evento != null) {
            // Listeners run one after another on the thread that publishes.
            for (EventoBusListener listener : listeners) {
                listener.onEventoUpdate(evento);
            }
        }
    }

    public static interface EventoBusListener {
        public void onEventoUpdate(Evento evento);
    }
}
