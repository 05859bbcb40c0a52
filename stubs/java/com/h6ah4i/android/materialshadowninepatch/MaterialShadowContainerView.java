// Stand-in for the material shadow container (com.h6ah4i.android.materialshadowninepatch.MaterialShadowContainerView): a plain frame around its card, no drawn shadow.
package com.h6ah4i.android.materialshadowninepatch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaterialShadowContainerView extends FrameLayout {

    public MaterialShadowContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
