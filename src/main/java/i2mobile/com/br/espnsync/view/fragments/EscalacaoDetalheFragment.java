/*
 * Shows one match's lineup: the home and visiting starters and reserves in four disabled
 * ListViews, plus each side's abbreviation and crest. newInstance stores the event in the
 * arguments Bundle. onCreateView reads it back, caches the four player lists from the first
 * competition, inflates the layout, binds views with findViews and fills the header with
 * setTeamsData. It then either attaches a LineupListAdapter to each list or, when a side has no
 * starters, shows an unavailable-data message in place of the lineup. findViews must run before
 * the other helpers, because they use the fields it sets.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.adapters.LineupListAdapter;
import i2mobile.com.br.espnsync.model.domain.Competition;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.domain.Player;
import i2mobile.com.br.espnsync.model.manager.ImageLoaderManager;

import java.util.List;

public class EscalacaoDetalheFragment extends Fragment {

    /**
     * Bundle key shared by newInstance when storing the event and by onCreateView when reading it
     * back.
     */
    private static String EVENT_PARAM = "EscalacaoDetalheFragment.event";
    private ListView visitorHolderList;
    private ListView homeHolderList;
    private ListView visitorReservesList;
    private ListView homeReservesList;
    private LinearLayout playerListsContainer;
    private LinearLayout erroLayout;
    private TextView homeTeamAbbreviation;
    private TextView visitorTeamAbbreviation;
    private ImageView homeTeamLogo;
    private ImageView visitorTeamLogo;
    private RelativeLayout escalacao;
    private Evento mEvento;
    private List<Player> visitorReserves;
    private List<Player> homeReserves;
    private List<Player> visitorHolders;
    private List<Player> homeHolders;


    /**
     * The event travels in the fragment arguments, which the framework keeps when it recreates the
     * fragment. Because it goes through putSerializable, Evento has to be Serializable.
     */
    public static EscalacaoDetalheFragment newInstance(Evento evento){
        EscalacaoDetalheFragment fragment = new EscalacaoDetalheFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EVENT_PARAM,evento);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mEvento = (Evento) getArguments().getSerializable(EVENT_PARAM);
        // Only the first competition is read, here and in setTeamsData, so get(0) needs at least
        // one competition in the list.
        homeHolders = mEvento.getCompetitions().get(0).getHomeCompetitor().getHolders();
        homeReserves = mEvento.getCompetitions().get(0).getHomeCompetitor().getReserves();
        visitorHolders = mEvento.getCompetitions().get(0).getVisitorCompetitor().getHolders();
        visitorReserves = mEvento.getCompetitions().get(0).getVisitorCompetitor().getReserves();
        View view = inflater.inflate(R.layout.escalacao_detalhe_fragment,container,false);
        findViews(view);
        setTeamsData();
        // Starters decide the case. If both sides have at least one holder, all four lists are
        // filled, reserves included even when empty. If either side has none, for example home 11
        // and visitor 0, the error layout replaces the lineup block.
        if(visitorHolders.size() > 0 && homeHolders.size() > 0){
            fillPlayers();
            fillReserves();
        }else{
            // The error layout's text is replaced with the unavailable-data string from resources.
            erroLayout.setVisibility(View.VISIBLE);
            ((TextView) erroLayout.findViewById(R.id.MensagemErro)).setText(getActivity().getString(R.string.unavailable_data));
            escalacao.setVisibility(View.GONE);

        }

        return view;
    }

    private void fillPlayers(){
        // Each adapter receives one side's list along with this fragment.
        LineupListAdapter adapterHome  = new LineupListAdapter(homeHolders,this);
        homeHolderList.setAdapter(adapterHome);
        LineupListAdapter adapterVisitor  = new LineupListAdapter(visitorHolders,this);
        visitorHolderList.setAdapter(adapterVisitor);
    }

    private void fillReserves(){
        LineupListAdapter adapterHome = new LineupListAdapter(homeReserves,this);
        homeReservesList.setAdapter(adapterHome);
        LineupListAdapter adapterVisitor = new LineupListAdapter(visitorReserves,this);
        visitorReservesList.setAdapter(adapterVisitor);

    }

    /**
     * Shows at most one icon, with goals taking precedence over a red card, and a red card over a
     * yellow. A player with 1 goal and 1 yellow card shows only the goal icon. When none applies,
     * the image and visibility are left unchanged.
     */
    private void configJogadorIcone(ImageView iconeJogador, Player player) {
        if(player.getTotal_goals() > 0){
            iconeJogador.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.img_escalacao_gol));
            iconeJogador.setVisibility(View.VISIBLE);
        }else
        if(player.getRed_cards() > 0){
            iconeJogador.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_cartaovermelho));
            iconeJogador.setVisibility(View.VISIBLE);
        }else
        if(player.getYellow_cards() > 0){
            iconeJogador.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_cartaoamarelo));
            iconeJogador.setVisibility(View.VISIBLE);
        }

    }


    private void findViews(View view) {
        playerListsContainer = (LinearLayout) view.findViewById(R.id.holders_container);
        erroLayout = (LinearLayout) view.findViewById(R.id.erroLayout);
        visitorHolderList = (ListView) view.findViewById(R.id.visitor_holders);
        homeHolderList = (ListView) view.findViewById(R.id.home_holders);
        visitorReservesList = (ListView) view.findViewById(R.id.visitor_reserves);
        homeReservesList = (ListView) view.findViewById(R.id.home_reserves);
        homeTeamAbbreviation = (TextView) view.findViewById(R.id.home_team_abbreviation);
        visitorTeamAbbreviation = (TextView) view.findViewById(R.id.visitor_team_abbreviation);
        homeTeamLogo = (ImageView) view.findViewById(R.id.home_team_logo);
        visitorTeamLogo = (ImageView) view.findViewById(R.id.visitor_team_logo);
        escalacao = (RelativeLayout) view.findViewById(R.id.escalacao);

        // All four lists are disabled, so their rows do not react to taps or selection.
        homeHolderList.setEnabled(false);
        homeReservesList.setEnabled(false);
        visitorHolderList.setEnabled(false);
        visitorReservesList.setEnabled(false);
    }

    private void setTeamsData(){
        // Header values come from the same first competition that supplied the player lists, and
        // loadBrasao loads each crest into its ImageView.
        homeTeamAbbreviation.setText(mEvento.getCompetitions().get(0).getHomeCompetitor().getAbbreviation());
        visitorTeamAbbreviation.setText(mEvento.getCompetitions().get(0).getVisitorCompetitor().getAbbreviation());
        ImageLoaderManager.loadBrasao(getContext(),mEvento.getCompetitions().get(0).getHomeCompetitor().getLogoUrl(),homeTeamLogo);
        ImageLoaderManager.loadBrasao(getContext(),mEvento.getCompetitions().get(0).getVisitorCompetitor().getLogoUrl(),visitorTeamLogo);
    }



}
