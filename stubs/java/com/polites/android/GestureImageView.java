// Stand-in for the polites zoomable image view (com.polites.android.GestureImageView): a plain ImageView that shows its image, without pinch zoom.
package com.polites.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
