/*
 * Shows one team's basketball player statistics, starters and reserves, in fixed rows of a single
 * layout. The team comes from the "mode" argument that newInstance writes and onCreate reads back.
 * onCreate then inflates the layout, binds the rows in findViews and starts the first load.
 * carregarEstatistica asks EstatisticaDAO for the statistics of the first athlete's luta_id. Its
 * callback picks the home or visitor lists from the returned map and hands them to fillPlayers,
 * which writes one formatted stats line and one upper-cased name per row. reloadContent and
 * onErroBtnClick rerun the same load behind ExceptionWrapper and show the error view if it throws.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.ExceptionWrapper;
import i2mobile.com.br.espnsync.infra.toolbox.SafeMethodCallback;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.dao.EstatisticaDAO;
import i2mobile.com.br.espnsync.model.domain.BasketballEstatisticaJogador;
import i2mobile.com.br.espnsync.view.activities.AbstractEventActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * Fragmento que exibe as estatisticas dos jogadores titulares e reservas.
 *
 * @see AbstractFragment
 */
public class MmaEstatisticaJogadorFragment extends AbstractFragment {

    /**
     * Values for the "mode" argument. Only HOME is tested, so any other int, not just VISITOR,
     * selects the visitor lists.
     */
    public static final int HOME = 0;
    public static final int VISITOR = 1;

    /**
     * Last map delivered by the DAO callback, keyed by "holdersHome", "reservesHome",
     * "holdersVisitor" and "reservesVisitor". It is overwritten on every callback, even a failed
     * one, so it may be null.
     */
    private Map<String, ArrayList<BasketballEstatisticaJogador>> estatistica;

    private View view;
    private int mode;

    private AbstractEventActivity activity;

    /**
     * Row views bound in findViews: holderN shows the stats and holderNameN the name of the Nth
     * starter, and the reserve fields do the same for up to eight reserves.
     */
    private TextView holder1, holder2, holder3, holder4, holder5,
            holderName1, holderName2, holderName3, holderName4, holderName5;
    private TextView reserve1, reserve2, reserve3, reserve4, reserve5, reserve6, reserve7, reserve8,
            reserveName1, reserveName2, reserveName3, reserveName4, reserveName5, reserveName6, reserveName7,
            reserveName8;

    /**
     * Stores the team in the arguments Bundle rather than in a field, so onCreate can read it back
     * when the system recreates the fragment.
     */
    public static MmaEstatisticaJogadorFragment newInstance(int mode) {
        MmaEstatisticaJogadorFragment fragment = new MmaEstatisticaJogadorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Constroi mensagem de compartilhamento sobre o evento.
     *
     * @return Mensagem para compartilhar o evento.
     */
    private String construirMensagemCompartilhar() {
        // A null event name becomes an empty string before it is inserted into the share text
        // format.
        String nomeEvento = Tools.returnEmptyIfNull(activity.mEvent.getNome());
        return String.format(activity.getString(R.string.compartilhar_timeline), nomeEvento);
    }

    @Override
    public void onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read first because the load started at the end of this method uses mode to choose the
        // home or visitor lists.
        mode = getArguments().getInt("mode");

        // findViews looks the rows up in this view, so it must be assigned before findViews runs.
        view = setContentView(R.layout.estatistica_jogadores_fragment);

        findViews();

        // Must be set before init, since carregarEstatistica reads activity.athlete to build the
        // query.
        activity = ((AbstractEventActivity) getActivity());

        setHasOptionsMenu(true);
        init(view);
    }

    public void reloadContent() {
        // Exceptions thrown while starting the load are routed to onCrash, which shows the error
        // view instead of letting them propagate.
        ExceptionWrapper.safeMethod(new SafeMethodCallback() {

            @Override
            public void method() {
                carregarEstatistica();
            }

            @Override
            public void onCrash() {
                showErroView();
            }
        });
    }

    @Override
    public void onErroBtnClick() {
        // Retry from the error view, using the same guarded load as reloadContent.
        ExceptionWrapper.safeMethod(new SafeMethodCallback() {

            @Override
            public void method() {
                carregarEstatistica();
            }

            @Override
            public void onCrash() {
                showErroView();
            }
        });
    }

    /**
     * Inicializao de componentes e variaveis necessarias do fragmento.
     *
     * @param view VIEW do fragmento atual.
     */
    private void init(View view) {
        carregarEstatistica();
    }

    private void carregarEstatistica() {
        // The content stays hidden until the callback either fills the rows and shows it or
        // switches to the error view.
        hideContentView();
        // Queries by the luta_id of the first athlete in the activity's list. The result arrives
        // later in onCompleteBasketball.
        EstatisticaDAO.consultarBasketballEstatisticaJogadores(activity.athlete.get(0).getLuta_id(), new EstatisticaDAO.BasketballEstatisticaJogadorDAOCallBack() {
            @Override
            public void onCompleteBasketball(Map<String, ArrayList<BasketballEstatisticaJogador>> estatistica, Exception erro) {
                MmaEstatisticaJogadorFragment.this.estatistica = estatistica;
                // Success needs no error, a non-null map and at least one key. For example, an
                // empty map with a null error still shows the estatistica_sem_conteudo message.
                if (erro == null && estatistica != null && estatistica.keySet().size() > 0) {
                    ArrayList<BasketballEstatisticaJogador> jogadors, jogadorsR;

                    MmaEstatisticaJogadorFragment.this.estatistica = estatistica;
                    // HOME (0) reads the home keys, and every other mode reads the visitor keys.
                    if (mode == HOME) {
                        jogadors = estatistica.get("holdersHome");
                        jogadorsR = estatistica.get("reservesHome");

                    } else {
                        jogadors = estatistica.get("holdersVisitor");
                        jogadorsR = estatistica.get("reservesVisitor");
                    }

                    // Rows are filled only while the fragment is added and the views are set. The
                    // content view is shown either way.
                    if (isAdded() && holder1 != null) {
                        // Five starter pairs, passed as ten views in stats-then-name order for
                        // each row.
                        fillPlayers(jogadors, holder1, holderName1, holder2, holderName2, holder3, holderName3, holder4, holderName4,
                                holder5, holderName5);

                        // Eight reserve pairs, passed as sixteen views in the same stats-then-name
                        // order.
                        fillPlayers(jogadorsR, reserve1, reserveName1, reserve2, reserveName2, reserve3, reserveName3,
                                reserve4, reserveName4, reserve5, reserveName5,
                                reserve6, reserveName6, reserve7, reserveName7, reserve8, reserveName8);

                    }

                    showContentView();
                } else {
                    changeMensagemErro(R.string.estatistica_sem_conteudo);
                    showErroView();
                }
            }
        });

    }

    /**
     * Appends one space when the string is shorter than two characters: "7" becomes "7 ", ""
     * becomes " ", and "12" is returned unchanged.
     */
    public static String padRight(String s) {
        if (s.length() < 2)
            s = s + " ";
        return s;
    }


    /**
     * The order here decides where each player goes, because fillPlayers puts list index i into
     * the ith holder or reserve pair. The reserve ids are not consecutive, so the fifth reserve
     * maps to textView31, not textView27.
     */
    private void findViews() {
        holder1 = ((TextView) view.findViewById(R.id.textView16));
        holder2 = ((TextView) view.findViewById(R.id.textView17));
        holder3 = ((TextView) view.findViewById(R.id.textView18));
        holder4 = ((TextView) view.findViewById(R.id.textView19));
        holder5 = ((TextView) view.findViewById(R.id.textView20));

        holderName1 = ((TextView) view.findViewById(R.id.textView38));
        holderName2 = ((TextView) view.findViewById(R.id.textView39));
        holderName3 = ((TextView) view.findViewById(R.id.textView40));
        holderName4 = ((TextView) view.findViewById(R.id.textView41));
        holderName5 = ((TextView) view.findViewById(R.id.textView42));

        reserve1 = ((TextView) view.findViewById(R.id.textView23));
        reserve2 = ((TextView) view.findViewById(R.id.textView24));
        reserve3 = ((TextView) view.findViewById(R.id.textView25));
        reserve4 = ((TextView) view.findViewById(R.id.textView26));
        reserve5 = ((TextView) view.findViewById(R.id.textView31));
        reserve6 = ((TextView) view.findViewById(R.id.textView35));
        reserve7 = ((TextView) view.findViewById(R.id.textView36));
        reserve8 = ((TextView) view.findViewById(R.id.textView37));

        reserveName1 = ((TextView) view.findViewById(R.id.textView43));
        reserveName2 = ((TextView) view.findViewById(R.id.textView44));
        reserveName3 = ((TextView) view.findViewById(R.id.textView45));
        reserveName4 = ((TextView) view.findViewById(R.id.textView46));
        reserveName5 = ((TextView) view.findViewById(R.id.textView47));
        reserveName6 = ((TextView) view.findViewById(R.id.textView48));
        reserveName7 = ((TextView) view.findViewById(R.id.textView49));
        reserveName8 = ((TextView) view.findViewById(R.id.textView50));
    }

    /**
     * textViews must alternate a stats view and a name view. Player i writes its stats to
     * textViews[2i] and its name to textViews[2i+1], so the third player (i = 2) uses views 4 and
     * 5. Players from index 8 on match no case and are not shown. Rows with no player keep their
     * previous text.
     */
    private void fillPlayers(ArrayList<BasketballEstatisticaJogador> jogadors, TextView... textViews) {
        for (int i = 0; i < jogadors.size(); i++) {
            BasketballEstatisticaJogador jogador = jogadors.get(i);
            // All twenty values pass through formatScore before being placed into the estatisticas
            // format string, in order from position and ejections down to field goals made.
            String formatted = String.format(getString(R.string.estatisticas), formatScore(jogador.getPosition()),
                    formatScore(jogador.getEjections()),
                    formatScore(jogador.getPoints()),
                    formatScore(jogador.getTurnovers()),
                    formatScore(jogador.getFouls()),
                    formatScore(jogador.getSteals()),
                    formatScore(jogador.getBlocks()),
                    formatScore(jogador.getAssists()),
                    formatScore(jogador.getRebounds()),
                    formatScore(jogador.getDefensiveRebounds()),
                    formatScore(jogador.getOffensiveRebounds()),
                    formatScore(jogador.getFreeThrowPercentage()),
                    formatScore(jogador.getFreeThrowAttempted()),
                    formatScore(jogador.getFreeThrowMade()),
                    formatScore(jogador.getThreePointGoalPercentage()),
                    formatScore(jogador.getThreePointGoalAttempted()),
                    formatScore(jogador.getThreePointGoalMade()),
                    formatScore(jogador.getFieldGoalPercentage()),
                    formatScore(jogador.getFieldGoalAttempted()),
                    formatScore(jogador.getFieldGoalMade()));
            switch (i) {
                case 0:
                    textViews[0].setText(formatted);
                    textViews[1].setText(jogador.getName().toUpperCase());
                    break;
                case 1:
                    textViews[2].setText(formatted);
                    textViews[3].setText(jogador.getName().toUpperCase());
                    break;
                case 2:
                    textViews[4].setText(formatted);
                    textViews[5].setText(jogador.getName().toUpperCase());
                    break;
                case 3:
                    textViews[6].setText(formatted);
                    textViews[7].setText(jogador.getName().toUpperCase());
                    break;
                case 4:
                    textViews[8].setText(formatted);
                    textViews[9].setText(jogador.getName().toUpperCase());
                    break;
                case 5:
                    textViews[10].setText(formatted);
                    textViews[11].setText(jogador.getName().toUpperCase());
                    break;
                case 6:
                    textViews[12].setText(formatted);
                    textViews[13].setText(jogador.getName().toUpperCase());
                    break;
                case 7:
                    textViews[14].setText(formatted);
                    textViews[15].setText(jogador.getName().toUpperCase());
                    break;
            }
        }
    }

    /**
     * Both overloads delegate to Tools.formatScore, so both int and String getters can be passed.
     */
    private String formatScore(int i) {
        return Tools.formatScore(i);
    }

    private String formatScore(String i) {
        return Tools.formatScore(i);
    }
}
