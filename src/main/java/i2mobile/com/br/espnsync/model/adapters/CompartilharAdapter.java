/*
 * Supplies the rows of the share dialog from two parallel static arrays, names and icons, both
 * indexed by row position.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import i2mobile.com.br.espnsync.R;

/**
 * Redes sociais do dialogo de compartilhamento: posicao 0 Facebook, 1 Twitter.
 */
public class CompartilharAdapter extends BaseAdapter {
    private static final String[] REDES = {"Facebook", "Twitter"};
    /**
     * Must keep the same length and order as REDES, because getView reads both arrays with one
     * position.
     */
    private static final int[] ICONES = {R.drawable.ic_compartilhar_facebook, R.drawable.ic_compartilhar_twitter};
    private Activity activity;

    public CompartilharAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return REDES.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the network name; getItemId returns the position, so callers can tell the two
        // rows apart by either.
        return REDES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only a new row is inflated.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.compartilhar_item, parent, false);
        }
        // Assumes the root of compartilhar_item is a TextView; the icon is drawn at its left
        // through compound drawables.
        TextView rede = (TextView) convertView;
        rede.setText(REDES[position]);
        rede.setCompoundDrawablesWithIntrinsicBounds(ICONES[position], 0, 0, 0);
        return rede;
    }
}
