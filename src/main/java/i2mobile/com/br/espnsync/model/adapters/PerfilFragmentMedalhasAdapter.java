/*
 * Fills adapter rows with medal thumbnails. A row shows the medal's inactive thumbnail unless a
 * user is logged in and that user's medal list contains the medal, in which case the active
 * thumbnail is shown. Images are loaded through Universal Image Loader with the medal display
 * options from ImageLoaderManager. The medal list starts empty and is replaced as a whole through
 * setMedalhas.
 */
package i2mobile.com.br.espnsync.model.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.domain.Medalha;
import i2mobile.com.br.espnsync.model.domain.Usuario;
import i2mobile.com.br.espnsync.model.manager.ImageLoaderManager;
import i2mobile.com.br.espnsync.model.manager.UserSessionManager;
import i2mobile.com.br.espnsync.view.activities.util.BitmapLruCache;

import java.util.ArrayList;
import java.util.List;

public class PerfilFragmentMedalhasAdapter  extends BaseAdapter {

    private Activity activity;
    private List<Medalha> medalhas;
    private BitmapLruCache cache;
    private UserSessionManager userSessionManager;

    public PerfilFragmentMedalhasAdapter(Activity a){
        medalhas = new ArrayList<>();
        cache = new BitmapLruCache();
        userSessionManager = UserSessionManager.getInstance();
        activity = a;
    }

    /**
     * A null argument is ignored, leaving the previous list (initially empty) in place; nothing is
     * notified here.
     */
    public void setMedalhas(List<Medalha> medalhas){
        if(medalhas != null){
            this.medalhas = medalhas;
        }
    }

    @Override
    public int getCount() {
        return medalhas.size();
    }

    @Override
    public Object getItem(int i) {
        return medalhas.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup vg) {
        ViewHolder vH = null;

        // Recycled rows already carry their holder as tag, so the ImageView lookup runs only when
        // a row is inflated.
        if(v == null){
            v = activity.getLayoutInflater().inflate(R.layout.fragment_perfil_melhadas_item, vg, false);
            vH = new ViewHolder();
            vH.medalhaImgPerfil = (ImageView) v.findViewById(R.id.medalhaImgPerfil);

            v.setTag(vH);
        }else {
            vH = (ViewHolder)v.getTag();
        }

        Medalha m = medalhas.get(i);
        String medalhaImg = m.getInactiveThumbURL();

        // Viewers who are not logged in always see the inactive thumbnail.
        if(userSessionManager.isLoggedIn()){
            Usuario user = userSessionManager.getUserDetails();

            // contains relies on Medalha's equals, so the session user's medal objects must
            // compare equal to the list entries for the active image to appear.
            if(user.getMedalhas().contains(m)){
                medalhaImg = m.getThumbURL();
            }
        }

        DisplayImageOptions displayImageOptions = ImageLoaderManager.getDisplayImageMedalha(activity);
        // Runs on every bind, so a recycled ImageView is given the current row's image URL rather
        // than keeping the one it showed before.
        ImageLoader.getInstance().displayImage(medalhaImg, vH.medalhaImgPerfil, displayImageOptions);

        return v;
    }

    private class ViewHolder{
        ImageView medalhaImgPerfil;
    }
}
