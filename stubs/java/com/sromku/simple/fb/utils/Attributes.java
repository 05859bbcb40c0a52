// Stand-in for simple-fb's attributes factory (com.sromku.simple.fb.utils.Attributes).
package com.sromku.simple.fb.utils;

public class Attributes {

    public static PictureAttributes createPictureAttributes() {
        return new PictureAttributes();
    }
}
