// Stand-in for simple-fb's photo post (com.sromku.simple.fb.entities.Photo): takes the fields, nothing reads them.
package com.sromku.simple.fb.entities;

import android.graphics.Bitmap;

public class Photo {

    public static class Builder {

        public Builder setImage(Bitmap image) {
            return this;
        }

        public Builder setName(String name) {
            return this;
        }

        public Photo build() {
            return new Photo();
        }
    }
}
