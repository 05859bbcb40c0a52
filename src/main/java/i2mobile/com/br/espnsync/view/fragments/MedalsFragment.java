/*
 * Shows the medal catalogue in a grid, loaded from the webservice through MedalDAO, and swaps to
 * an error view when loading fails or yields no medals. onCreateView reads the current user, then
 * init builds the adapter with a DataSetObserver that toggles grid and error view by item count.
 * Only then does init start the fetch, whose callback needs that adapter. After a successful load,
 * medals the user owns but has not seen are queued in a ChainResponsability so their dialogs open
 * one at a time, each dismissal starting the next. Tapping a grid item opens the same dialog
 * without any server call.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.ExceptionWrapper;
import i2mobile.com.br.espnsync.infra.toolbox.SafeMethodCallback;
import i2mobile.com.br.espnsync.model.adapters.PerfilFragmentMedalhasAdapter;
import i2mobile.com.br.espnsync.model.dao.MedalDAO;
import i2mobile.com.br.espnsync.model.domain.Medalha;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.ChainResponsability;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.widgets.HeaderGridView;

import java.util.List;

public class MedalsFragment extends Fragment implements AdapterView.OnItemClickListener{

    /**
     * Error view shown in place of the grid by showErrorView and hidden again by hideErrorView.
     */
    private View empty;
    private UserSessionManager mUserSessionManager;
    /**
     * Read once in onCreateView; its medal list and token drive the not-viewed check and the calls
     * that mark medals as viewed.
     */
    private Usuario user;
    private HeaderGridView gridViewMedals;
    private PerfilFragmentMedalhasAdapter adapter;
    /**
     * Kept so onDestroy can unregister the same observer that setMedals registered.
     */
    private DataSetObserver dataSetObserver;

    public static Fragment newInstance() {
        return new MedalsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstance) {
        super.onCreateView(inflater, viewGroup, savedInstance);

        View view = inflater.inflate(R.layout.fragment_medals, viewGroup, false);

        gridViewMedals = (HeaderGridView) view.findViewById(R.id.grid_view_medals);
        empty = view.findViewById(R.id.error_message);

        mUserSessionManager = UserSessionManager.getInstance();
        // The user is read before init because the load callback uses it in
        // verifyMedaslsNotViewed.
        user = mUserSessionManager.getUserDetails();

        // init runs through ExceptionWrapper.safeMethod with showErrorView as the onCrash handler.
        ExceptionWrapper.safeMethod(new SafeMethodCallback() {
            @Override
            public void method() {
                init();
            }

            @Override
            public void onCrash() {
                super.onCrash();

                showErrorView();
            }
        });

        return view;
    }

    private void init() {
        /*
                Cria o adapter e registra o observer
            */
        setMedals();

        /*
            Carrega as medalhas do webservice
         */
        loadMedals();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // adapter stays null if setMedals never ran, hence the check before unregistering.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        ExceptionWrapper.safeMethod(new SafeMethodCallback() {
            @Override
            public void method() {
                // The item comes from the grid's getItemAtPosition rather than from the adapter
                // directly; a null item opens nothing.
                Medalha medalha = (Medalha) adapterView.getItemAtPosition(position);

                if (medalha != null) {
                    showMedalhaAlerta(medalha);
                }
            }

            @Override
            public void onCrash() {
                super.onCrash();
            }
        });
    }

    /**
     * Carrega medalhas do Webservice
     */
    private void loadMedals() {
        MedalDAO.fetchMedals(new MedalDAO.MedalhaDAOCallBack() {
            @Override
            public void onComplete(List<Medalha> medalhas, Exception erro) {

                // Success needs all three: no error, a list, and at least one medal; an empty list
                // is treated like a failure and shows the error view. notifyDataSetChanged also
                // fires the observer, which hides the error view again for a non-empty adapter.
                if (erro == null && medalhas != null && medalhas.size() > 0) {

                    adapter.setMedalhas(medalhas);
                    adapter.notifyDataSetChanged();

                    // Runs after the adapter holds the fetched list, so the dialogs queued there
                    // use the fetched medal objects.
                    verifyMedaslsNotViewed(medalhas);

                    hideErrorView();

                } else {
                    showErrorView();
                }
            }
        });
    }

    private void showErrorView() {
        gridViewMedals.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
    }

    public void hideErrorView() {
        gridViewMedals.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
    }

    /**
     * Creates the adapter and wires it to the grid before any data exists; loadMedals depends on
     * adapter being assigned here.
     */
    private void setMedals() {
        adapter = new PerfilFragmentMedalhasAdapter(getActivity());
        gridViewMedals.setOnItemClickListener(this);
        gridViewMedals.setAdapter(adapter);

        /*
            Define comportamento a ser feito quando o adapter
            tem seus dados modificados
         */
        dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                // Toggles by count: e.g. a count of 12 shows the grid, a count of 0 shows the
                // error view.
                if (adapter != null) {
                    int count = adapter.getCount();
                    if (count > 0) {
                        hideErrorView();
                    } else {
                        showErrorView();
                    }
                }
            }
        };
        adapter.registerDataSetObserver(dataSetObserver);
    }

    private void verifyMedaslsNotViewed(final List<Medalha> medalhas) {

        // A medal qualifies only when viewed is exactly false (null is skipped) and the fetched
        // list holds an equal medal, found by indexOf and so by Medalha's equals. The queued
        // object is the fetched instance, not the user's copy.
        List<Medalha> usuarioMedalhas = user.getMedalhas();

        final ChainResponsability chain = new ChainResponsability();

        if (usuarioMedalhas != null) {
            for (Medalha medalha : usuarioMedalhas) {

                if (medalha.getViewed() != null && medalha.getViewed() == false) {

                    int index = medalhas.indexOf(medalha);

                    if (index >= 0) {

                        final Medalha medalhaNotViewed = medalhas.get(index);

                        adicionarMedalhaNaChain(chain, medalhaNotViewed);

                        /*
                            Evitando adicionar a mesma medalha na
                            chain em outro momento
                         */
                        medalha.setViewed(true);

                    }

                }
            }

            // Started once after all items are added, and only when the user has a medal list at
            // all.
            chain.executeFirstOrNext();
        }
    }

    private void adicionarMedalhaNaChain(final ChainResponsability chain, final Medalha medalhaNotViewed) {

        // Each item shows its medal's dialog, reports the medal as viewed to the server with its
        // id and the user token, and gives the dialog a callback whose dismissal runs the next
        // item. An early return skips the executeFirstOrNext call that the dismissal would make.
        chain.addItem(new ChainResponsability.ChainItem() {
            @Override
            public void execute(final ChainResponsability.ChainItem item, final ChainResponsability chainResponsability) {
                // A screen that has gone or saved its state shows no modal; the medal stays not
                // viewed on the server, so it shows on the next visit.
                if (!isAdded() || isStateSaved()) return;
                /*
                        Exibindo e executando acao ao dar
                        dismiss na modal
                     */
                MedalhaModalDialog dialog = showMedalhaAlerta(medalhaNotViewed);

                /*
                    Invocando o Webservice que modifica o status
                    da medalha para vista
                 */
                MedalDAO.salvarMedalhaViewed(String.valueOf(medalhaNotViewed.getId()),
                        user.getToken());

                // The callback is attached after show; it only fires on dismissal, which comes
                // later from the user.
                dialog.setCallback(new MedalhaModalDialog.MedalhaModalDialogCallBack() {
                    @Override
                    public void onDismiss() {
                        chainResponsability.executeFirstOrNext();
                    }
                });

            }
        });
    }

    private MedalhaModalDialog showMedalhaAlerta(Medalha medalha) {

        // DialogFragment.show commits this transaction under the tag MEDALHA_DIALOG; the dialog is
        // returned so a caller can attach a dismissal callback.
        FragmentTransaction ft = getFragmentManager().beginTransaction();

        MedalhaModalDialog newFragment = MedalhaModalDialog.newInstance(medalha);

        newFragment.show(ft, "MEDALHA_DIALOG");

        return newFragment;
    }
}
