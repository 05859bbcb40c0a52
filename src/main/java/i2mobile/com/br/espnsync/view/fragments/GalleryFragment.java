/*
 * Shows one gallery image in a zoomable GestureImageView, loaded by Universal Image Loader from
 * the address passed to getInstance. The factory stores the address in the arguments under the
 * image key. onCreateView reads it back and starts the load with a listener that shows the
 * progress bar while loading and hides it on completion, failure or cancellation.
 */
package i2mobile.com.br.espnsync.view.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.polites.android.GestureImageView;

import i2mobile.com.br.espnsync.R;

public final class GalleryFragment extends Fragment {

    public static GalleryFragment getInstance(String image) {
        GalleryFragment instance = new GalleryFragment();
        Bundle params = new Bundle();
        params.putString("image", image);
        instance.setArguments(params);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        final View v = inflater.inflate(R.layout.galeria_modal_item, container, false);
        GestureImageView image = (GestureImageView) v.findViewById(R.id.gallery_view_pager_sample_item_image);
        String imageId = getArguments().getString("image");
        // Declared final so the anonymous listener can use it.
        final ProgressBar progress = (ProgressBar) v.findViewById(R.id.progress);
        // displayImage returns at once and calls the listener later, so the view is returned and
        // shown before the image arrives.
        ImageLoader.getInstance().displayImage(imageId, image, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                progress.setVisibility(View.GONE);
            }
        });
        return v;
    }
}
