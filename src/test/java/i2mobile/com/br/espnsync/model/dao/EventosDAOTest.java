/*
 * Queries ServidorSubstituto's server through EventosDAO.findEventsWithFilter. Each transmission
 * type must return only events of that transmission. Pages of four must cover 17 distinct events
 * over five pages, and a league filter must narrow the list to basketball. No test here signs
 * anyone up, so the server is awaited before each one.
 */
package i2mobile.com.br.espnsync.model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import i2mobile.com.br.espnsync.Aguardar;
import i2mobile.com.br.espnsync.ServidorSubstituto;
import i2mobile.com.br.espnsync.model.domain.Evento;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class EventosDAOTest {

    @Before
    public void servidor() {
        ServidorSubstituto.aguardar();
    }

    @Test
    public void aoVivoProximosEPassadosPeloHorario() {
        // Each call names one event id that must appear among the results.
        assertTransmissao(eventos(1, EventosDAO.EVENTOS_AOVIVO, null), "live", 101);
        assertTransmissao(eventos(1, EventosDAO.EVENTOS_PROXIMOS, null), "upcoming", 102);
        List<Evento> passados = eventos(1, EventosDAO.PAST_EVENTS, null);
        assertTransmissao(passados, "previous", 105);
        // Event 301 must lead the past list.
        assertEquals(301, (int) passados.get(0).getId());
    }

    @Test
    public void paginaEFiltraPorLiga() {
        List<Evento> primeira = eventos(1, EventosDAO.ALL_EVENTS, "&per_page=4");
        List<Evento> ultima = eventos(5, EventosDAO.ALL_EVENTS, "&per_page=4");
        assertEquals(4, primeira.size());
        assertEquals(1, ultima.size());
        // 17 events at 4 per page give 5 pages, the last holding one.
        assertEquals(5, (int) primeira.get(0).getTotalPages());
        // A set exposes any event repeated across pages, since a repeat leaves fewer than 17 ids.
        Set<Integer> ids = new HashSet<>();
        for (int pagina = 1; pagina <= 5; pagina++) {
            for (Evento evento : eventos(pagina, EventosDAO.ALL_EVENTS, "&per_page=4")) ids.add(evento.getId());
        }
        assertEquals(17, ids.size());

        // FILTER_BY_LEAGUE_PARAMS is a format string, filled here with league id 3.
        List<Evento> basquete = eventos(1, EventosDAO.ALL_EVENTS, String.format(EventosDAO.FILTER_BY_LEAGUE_PARAMS, 3));
        assertEquals(2, basquete.size());
        for (Evento evento : basquete) assertEquals("basketball", evento.getSport());
    }

    private static void assertTransmissao(List<Evento> eventos, String transmissao, int umDeles) {
        boolean achou = false;
        for (Evento evento : eventos) {
            assertEquals(transmissao, evento.getTransmission());
            // getId() returns an Integer that unboxes for the == comparison with the int.
            achou |= evento.getId() == umDeles;
        }
        assertTrue(achou);
    }

    private static List<Evento> eventos(int pagina, int tipo, String filtro) {
        AtomicReference<List<Evento>> eventos = new AtomicReference<>();
        EventosDAO.findEventsWithFilter(pagina, tipo, filtro, (lista, erro) -> eventos.set(lista));
        Aguardar.ate(() -> eventos.get() != null);
        return eventos.get();
    }
}
