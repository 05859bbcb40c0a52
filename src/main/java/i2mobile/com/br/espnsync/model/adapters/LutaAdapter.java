/*
 * Lists fights. Each fight is a list of athletes whose first two entries are the two fighters. A
 * row shows the fighters' last names, the weight class, winner markers and avatars, and tapping it
 * opens the fight detail screen. getView reads both fighters, reuses or inflates the row, and
 * binds data and the click listener only when both were found. The weight class comes from the
 * first fighter only.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.domain.Athlete;
import i2mobile.com.br.espnsync.model.manager.ImageLoaderManager;
import i2mobile.com.br.espnsync.view.activities.FightDetailActivity;

import java.util.ArrayList;

public class LutaAdapter extends BaseAdapter {

    /**
     * Each inner list is one fight; entries 0 and 1 are the fighters, and any further entries are
     * not read.
     */
    ArrayList<ArrayList<Athlete>> lutas = new ArrayList<>();
    private Activity activity;

    public LutaAdapter(Activity activityContext,
                       ArrayList<ArrayList<Athlete>> lutas) {
        this.activity = activityContext;
        this.lutas = lutas;
    }

    @Override
    public int getCount() {
        return lutas.size();
    }

    @Override
    public Object getItem(int i) {
        return lutas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        PartidaViewHolder holder;
        Athlete athleteA = null, athleteB = null;
        // A fight with fewer than two athletes throws IndexOutOfBoundsException, which is caught
        // here, leaving the missing fighter null.
        try {
            athleteA = lutas.get(pos).get(0);
            athleteB = lutas.get(pos).get(1);
        } catch (Exception e) {
        }
        // Rows are reused through their PartidaViewHolder tag; new rows are inflated into the
        // parent without being attached.
        if (view == null) {
            holder = new PartidaViewHolder();
            view = activity.getLayoutInflater().inflate(R.layout.luta_item,
                    viewGroup, false);
            holder.nomeA = (TextView) view.findViewById(R.id.timea);
            holder.nomeB = (TextView) view.findViewById(R.id.timeb);
            holder.winner1 = (TextView) view.findViewById(R.id.textView52);
            holder.winner2 = (TextView) view.findViewById(R.id.textView70);
            holder.placarA = (TextView) view.findViewById(R.id.score_home);
            holder.placarB = (TextView) view.findViewById(R.id.score_away);
            holder.categoria = (TextView) view.findViewById(R.id.textView51);
            holder.imagemA = (ImageView) view.findViewById(R.id.imagema);
            holder.imagemB = (ImageView) view.findViewById(R.id.imagemb);
            view.setTag(holder);
        } else {
            holder = (PartidaViewHolder) view.getTag();
        }
        // both athletes are dereferenced below
        if (athleteB != null && athleteA != null) {
            // When either fighter is missing nothing is bound, so a recycled row keeps its
            // previous fight's names, avatars and click listener.
            configAvatar(holder, athleteA, athleteB);
            configureView(holder, athleteA, athleteB);
            onClickResume(view, lutas.get(pos));
        }

        return view;
    }

    /**
     * Configs data to visualize
     *
     * @param holder   Holds the elements that will be configured
     * @param athleteA Data from the first athlete
     * @param athleteB Data from the second athlete
     */
    public void configureView(PartidaViewHolder holder, Athlete athleteA, Athlete athleteB) {
        holder.nomeA.setText(athleteA.getLastName());
        holder.nomeB.setText(athleteB.getLastName());
        holder.categoria.setText(athleteA.getWeight_class());
        // A null typeface with BOLD keeps the default font family, and it is applied again on each
        // bind.
        holder.categoria.setTypeface(null, Typeface.BOLD);

        if (athleteA.getWinner()) {
            // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not
            // shift between winners and losers.
            holder.winner1.setVisibility(View.VISIBLE);
        } else {
            holder.winner1.setVisibility(View.INVISIBLE);
        }
        if (athleteB.getWinner()) {
            holder.winner2.setVisibility(View.VISIBLE);
        } else {
            holder.winner2.setVisibility(View.INVISIBLE);
        }
    }

    private void configAvatar(PartidaViewHolder holder, Athlete athleteA, Athlete athleteB) {
        // Each avatar is loaded from the athlete's medium image into its own side of the row.
        ImageLoaderManager.loadAvatar(activity, athleteA.getMedium(), holder.imagemA);
        ImageLoaderManager.loadAvatar(activity, athleteB.getMedium(), holder.imagemB);
    }

    private class PartidaViewHolder {
        TextView winner1;
        TextView winner2;
        TextView nomeA;
        TextView nomeB;
        TextView placarA;
        TextView placarB;
        TextView categoria;
        ImageView imagemA;
        ImageView imagemB;
    }

    /**
     * Opens the fight detail by the fight's id, with the whole pair as the "event" extra and "flag"
     * set to true.
     */
    private void onClickResume(View itemView, final ArrayList<Athlete> luta) {
        // Setting the listener on each bind replaces the one on a recycled row, so a tap opens the
        // fight bound to that row most recently.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fight id is taken from the first athlete. The pair is passed as a
                // Serializable ArrayList, so its Athlete entries must be serializable for the
                // extra to be written.
                Intent intent = FightDetailActivity.newInstance(activity, luta.get(0).getLuta_id());
                intent.putExtra("event", luta);
                intent.putExtra("flag", true);
                activity.startActivity(intent);
            }
        });
    }
}
