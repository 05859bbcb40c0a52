/*
 * Lists the events of one group of a Resultado as score rows. The constructor's pos picks a key
 * from getKeys, and the map entry for that key is the list shown. Each getView inflates a fresh
 * row and fills team logos, abbreviations, scores, a time label and winner colors from the event's
 * first competition. It then starts a thread that fetches the same event by id through EventosDAO
 * every 15 seconds and repaints the row in the callback. The first draw and every refresh share
 * the captured final views.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.dao.EventosDAO;
import i2mobile.com.br.espnsync.model.domain.Competition;
import i2mobile.com.br.espnsync.model.domain.Evento;
import i2mobile.com.br.espnsync.model.domain.Resultado;
import i2mobile.com.br.espnsync.model.manager.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

public class ResultadoListAdapter extends BaseAdapter {
    private Activity activity;
    private Resultado resultado;
    /**
     * Index into resultado.getKeys() that selects the group this adapter shows; fixed at
     * construction.
     */
    private int position;

     public ResultadoListAdapter(Activity activity, Resultado resultado, int pos){
        this.activity = activity;
        this.resultado = resultado;
        this.position = pos;
    }

    @Override
    public int getCount() {
        // Looks up the group key by the stored position, then counts the events mapped to that
        // key.
        return resultado.getMap().get(resultado.getKeys().get(position)).size();
    }

    @Override
    public Evento getItem(int position) {
        // Two positions meet here: this.position picks the group, and the parameter is the row
        // index inside that group's list.
        return resultado.getMap().get(resultado.getKeys().get(this.position)).get(position);

    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Evento evento = getItem(position);
        // convertView is not reused, so every call inflates a new row.
        final View view = activity.getLayoutInflater().inflate(R.layout.resultado_item, parent, false);

        final ImageView brasaoA = (ImageView) view.findViewById(R.id.brasaoA);
        final ImageView brasaoB = (ImageView) view.findViewById(R.id.brasaoB);
        final TextView timeA = (TextView) view.findViewById(R.id.timeA);
        final TextView timeB = (TextView) view.findViewById(R.id.timeB);
        final TextView scoreA = (TextView) view.findViewById(R.id.scoreA);
        final TextView scoreB = (TextView) view.findViewById(R.id.scoreB);
        final TextView tempo = (TextView) view.findViewById(R.id.view26);
        // Only the first competition of the event is read; the home competitor fills the A side
        // and the visitor fills the B side.
        ImageLoaderManager.loadBrasao(activity, evento.getCompetitions().get(0).getHomeCompetitor().getLogoUrl(), brasaoA);
        ImageLoaderManager.loadBrasao(activity, evento.getCompetitions().get(0).getVisitorCompetitor().getLogoUrl(), brasaoB);
        timeA.setText(evento.getCompetitions().get(0).getHomeCompetitor().getAbbreviation());
        timeB.setText(evento.getCompetitions().get(0).getVisitorCompetitor().getAbbreviation());
        scoreA.setText(String.valueOf(evento.getCompetitions().get(0).getHomeCompetitor().getScore()));
        scoreB.setText(String.valueOf(evento.getCompetitions().get(0).getVisitorCompetitor().getScore()));
        // An event whose transmission is "previous" shows FINAL. Otherwise the label joins clock
        // and period, so clock 5:32 and period 3 give "5:32-3th".
        if (evento.getTransmission().equals("previous")){
            tempo.setText("FINAL");
        }else{
            tempo.setText(evento.getClock() + "-" + evento.getPeriod() + "th");
        }
        // The higher score is drawn dark gray and the lower one light gray, so 98 to 91 darkens
        // scoreA and lightens scoreB. A tie leaves both dark gray.
        if (evento.getCompetitions().get(0).getHomeCompetitor().getScore() > evento.getCompetitions().get(0).getVisitorCompetitor().getScore()) {
            scoreA.setTextColor(Color.DKGRAY);
            scoreB.setTextColor(Color.LTGRAY);
        }else if (evento.getCompetitions().get(0).getVisitorCompetitor().getScore() > evento.getCompetitions().get(0).getHomeCompetitor().getScore()){
            scoreB.setTextColor(Color.DKGRAY);
            scoreA.setTextColor(Color.LTGRAY);
        }else {
            scoreB.setTextColor(Color.DKGRAY);
            scoreA.setTextColor(Color.DKGRAY);
        }
        // Each getView call starts its own refresh thread, so every row drawn gets a separate
        // polling loop.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (view != null) {
                    try {
                        // Waits 15000 ms, that is 15 seconds, before each fetch.
                        Thread.sleep(15000);
                        // The callback redraws from the fetched event, using the same rules as
                        // above.
                        EventosDAO.fetchEvent(evento.getId(), new EventosDAO.EventoDAOCallBack() {
                            @Override
                            public void onComplete(List<Evento> eventos, Exception erro) {
                                if (erro != null) {
                                    // On error only a log line is written, and the row keeps the
                                    // values it already shows.
                                    Log.e("ThreadListAdapter", "ErroConsultarEvento");
                                } else {
                                    // Takes the first returned event. This local shadows the outer
                                    // evento, so the repaint uses the fetched data.
                                    Evento evento = eventos.get(0);
                                    ImageLoaderManager.loadBrasao(activity, evento.getCompetitions().get(0).getHomeCompetitor().getLogoUrl(), brasaoA);
                                    ImageLoaderManager.loadBrasao(activity, evento.getCompetitions().get(0).getVisitorCompetitor().getLogoUrl(), brasaoB);
                                    timeA.setText(evento.getCompetitions().get(0).getHomeCompetitor().getAbbreviation());
                                    timeB.setText(evento.getCompetitions().get(0).getVisitorCompetitor().getAbbreviation());
                                    scoreA.setText(String.valueOf(evento.getCompetitions().get(0).getHomeCompetitor().getScore()));
                                    scoreB.setText(String.valueOf(evento.getCompetitions().get(0).getVisitorCompetitor().getScore()));
                                    if (evento.getTransmission().equals("previous")){
                                        tempo.setText("FINAL");
                                    }else{
                                        tempo.setText(evento.getClock() + "-" + evento.getPeriod() + "th");
                                    }
                                    if (evento.getCompetitions().get(0).getHomeCompetitor().getScore() > evento.getCompetitions().get(0).getVisitorCompetitor().getScore()) {
                                        scoreA.setTextColor(Color.DKGRAY);
                                        scoreB.setTextColor(Color.LTGRAY);
                                    }else if (evento.getCompetitions().get(0).getVisitorCompetitor().getScore() > evento.getCompetitions().get(0).getHomeCompetitor().getScore()){
                                        scoreB.setTextColor(Color.DKGRAY);
                                        scoreA.setTextColor(Color.LTGRAY);
                                    }else {
                                        scoreB.setTextColor(Color.DKGRAY);
                                        scoreA.setTextColor(Color.DKGRAY);
                                    }
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        // An interrupted sleep is only printed, and the loop goes on to its next
                        // iteration.
                        e.printStackTrace();
                    }
                }
            }
        });
        thread.start();
        return view;
    }
}
