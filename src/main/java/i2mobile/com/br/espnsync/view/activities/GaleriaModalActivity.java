/*
 * Full-screen gallery modal: onCreateView reads the TimeLineEvent passed as the "timeLineEvento"
 * serializable extra, feeds its original photo list to a GalleryAdapter on the GalleryViewPager,
 * then shows the content view.
 */
package i2mobile.com.br.espnsync.view.activities;

import android.os.Bundle;

import com.diegocarloslima.byakugallery.lib.GalleryViewPager;

import i2mobile.com.br.espnsync.R;
import i2mobile.com.br.espnsync.model.adapters.GalleryAdapter;
import i2mobile.com.br.espnsync.model.domain.TimeLineEvent;
import i2mobile.com.br.espnsync.view.fragments.AbstractActivity;

public class GaleriaModalActivity extends AbstractActivity{

    @Override
    public void onErroBtnClick() {

    }

    private TimeLineEvent evento;
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentViewLayout(R.layout.galeria_modal);
        // Callers must supply this extra; without it evento is null and the adapter call two lines
        // later throws.
        evento = (TimeLineEvent)getIntent().getSerializableExtra("timeLineEvento");
        GalleryViewPager gallery = ((GalleryViewPager) findViewById(R.id.viewPagerGaleria));
        gallery.setAdapter(new GalleryAdapter(getSupportFragmentManager(), evento.getPhotosGalleryOriginal()));
        showContentView();
    }
}
