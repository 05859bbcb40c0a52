/*
 * Shows featured events in a horizontal, zooming carousel. onCreateView sets up the RecyclerView
 * with the carousel layout manager and adapter, then requests the featured events. The callback
 * passes them to setEventsToAdapter, which pads a two-item list, gives the carousel its height and
 * fills the adapter.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.infra.toolbox.Tools;
import i2mobile.com.br.espnsync.model.adapters.CarouselFragmentAdapter;
import i2mobile.com.br.espnsync.model.dao.FeaturedEventsDAO;
import i2mobile.com.br.espnsync.model.domain.Evento;

import java.util.ArrayList;
import java.util.List;

public class CarouselFragment extends Fragment {

    private RecyclerView recyclerView;
    private CarouselFragmentAdapter adapter;
    public List<Evento> featuredEvents = new ArrayList<>();

    public static CarouselFragment newInstance() {
        CarouselFragment fragment = new CarouselFragment();
        return fragment;
    }

    public CarouselFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_carousel, container, false);

        // The second argument true asks the layout manager for its circular layout, so the items
        // wrap around.
        final CarouselLayoutManager layoutManager = new CarouselLayoutManager(LinearLayoutManager.HORIZONTAL, true);
        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());

        adapter = new CarouselFragmentAdapter(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.carousel_list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // CenterScrollListener settles the scrolled item at the centre once scrolling stops.
        recyclerView.addOnScrollListener(new CenterScrollListener());
        recyclerView.setAdapter(adapter);
        FeaturedEventsDAO.findFeaturedEvents(new FeaturedEventsDAO.FeaturedEventsDAOCallBack() {
            @Override
            public void onComplete(List<Evento> featuredEvents, Exception erro) {
                setEventsToAdapter(featuredEvents, erro);
            }
        });
        return view;
    }

    private void setEventsToAdapter(List<Evento> lista, Exception erro) {
        // On error nothing changes, and the carousel keeps its current height and items.
        if (erro == null) {
            featuredEvents = lista;
            if (lista.size() != 0) {
                // Exactly two events are padded to four: [A, B] becomes [B, A, B] after the insert
                // and [B, A, B, A] after the append, and scrolling to position 1 centres A. The
                // list is changed in place, so featuredEvents holds the four items too.
                if (lista.size() == 2) {
                    lista.add(0, lista.get(lista.size() - 1));
                    lista.add(lista.get(1));
                    recyclerView.scrollToPosition(1);
                }
                ViewGroup.LayoutParams params;
                params = recyclerView.getLayoutParams();
                // The height is set to 200 dp, converted to pixels, only once events arrive; an
                // empty list leaves the layout untouched.
                params.height = Tools.convertDpToPixels(200, recyclerView.getContext());
                recyclerView.setLayoutParams(params);
                adapter.setEventos(lista);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
