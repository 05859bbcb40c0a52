// Stand-in for simple-fb's profile (com.sromku.simple.fb.entities.Profile): the requested properties, nothing reads them.
package com.sromku.simple.fb.entities;

import com.sromku.simple.fb.utils.PictureAttributes;

public class Profile {

    public static class Properties {

        /**
         * Both add methods discard their arguments, so built Properties are empty.
         */
        public static class Builder {

            public Builder add(String property) {
                return this;
            }

            public Builder add(String property, PictureAttributes pictureAttributes) {
                return this;
            }

            public Properties build() {
                return new Properties();
            }
        }
    }
}
