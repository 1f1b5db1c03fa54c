/*
 * Holds one theme entry: a drawable resource id to display and a flag marking whether it is the
 * chosen theme.
 */
package com.melrazo.Thai_keyboard.model;

public class ThemeItem {

    int imageId;

    boolean selected;

    public int getImageId() {
        return imageId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }


}
