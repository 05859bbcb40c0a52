/*
 * Pages through a list of photo strings, creating a GalleryFragment for each position the pager
 * asks for.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import i2mobile.com.br.espnsync.view.fragments.GalleryFragment;

import java.util.List;

/**
 * Uma pagina GalleryFragment por foto da galeria.
 */
public class GalleryAdapter extends FragmentStatePagerAdapter {
    private List<String> fotos;

    public GalleryAdapter(FragmentManager fm, List<String> fotos) {
        super(fm);
        // The list is kept by reference, so if it changes later the pager only sees the new count
        // after notifyDataSetChanged.
        this.fotos = fotos;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter may drop off-screen pages and recreate them, so this can run
        // more than once per position.
        return GalleryFragment.getInstance(fotos.get(position));
    }

    @Override
    public int getCount() {
        return fotos.size();
    }
}
