/*
 * Shows the general ranking in a list. On creation it inflates the layout, takes the user session
 * singleton, binds an empty adapter to the ListView and starts a load. The load runs inside
 * ExceptionWrapper.safeMethod, so a thrown exception switches to the error view. The RankingDAO
 * callback either fills the adapter and shows the content, or shows the error view. The error
 * view's button reruns the same load, reusing the adapter created once in Init.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.ExceptionWrapper;
import i2mobile.com.br.espnsync.infra.toolbox.SafeMethodCallback;
import i2mobile.com.br.espnsync.model.adapters.RankingListFragmentAdapter;
import i2mobile.com.br.espnsync.model.dao.RankingDAO;
import i2mobile.com.br.espnsync.model.domain.RankingUser;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;

import java.util.List;

public class RankingListFragment extends AbstractFragment {

    private ListView listView;
    private UserSessionManager userSessionManager;
    private RankingListFragmentAdapter adapter;

    public static RankingListFragment newInstance() {
        RankingListFragment fragment = new RankingListFragment();

        return fragment;
    }

    @Override
    public void onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(R.layout.fragment_ranking_listview);

        // Sessão do usuário
        userSessionManager = UserSessionManager.getInstance();

        Init(view);
    }

    @Override
    public void onErroBtnClick() {
        carregaRanking();
    }

    private void Init(View view) {
        // The adapter is attached before any data arrives, so the callback only has to swap in the
        // list and call notifyDataSetChanged.
        adapter = new RankingListFragmentAdapter(getActivity());
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(adapter);

        carregaRanking();
    }

    private void carregaRanking() {

        ExceptionWrapper.safeMethod(new SafeMethodCallback() {
            @Override
            public void method() {
                carregarRankingGeral();
            }

            @Override
            public void onCrash() {
                super.onCrash();
                showErroView();
            }
        });
    }

    private void carregarRankingGeral(){

        // The token stays null for a signed-out user, so the ranking is requested without one.
        // getUserDetails is read only after isLoggedIn returns true.
        String accessToken = null;
        if( userSessionManager.isLoggedIn() ){
            accessToken = userSessionManager.getUserDetails().getToken();
        }

        RankingDAO.consultarRankingGeral(accessToken, new RankingDAO.RankingDAOCallBack() {
            @Override
            public void onComplete(List<RankingUser> rankingUsers, Exception erro) {

                // An empty list is treated as a failure, like an error: zero users shows the error
                // view, not an empty list. Because of the && order, rankingUsers is only sized
                // when erro is null.
                if( erro == null && rankingUsers.size() > 0 ){

                    adapter.setRankingUsers(rankingUsers);
                    adapter.notifyDataSetChanged();

                    showContentView();
                }else{
                    showErroView();
                }
            }
        });
    }
}
