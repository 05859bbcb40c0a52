// Stand-in for simple-fb's picture attributes (com.sromku.simple.fb.utils.PictureAttributes): takes the size and type, nothing reads them.
package com.sromku.simple.fb.utils;

public class PictureAttributes {

    public enum PictureType {
        SQUARE
    }

    public void setHeight(int height) {
    }

    public void setWidth(int width) {
    }

    public void setType(PictureType type) {
    }
}
