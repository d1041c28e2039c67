/*
 * Holds the state of one navigation entry: its position, text, an int image value, a selected flag
 * and a count. The single constructor sets all five together, and setters then change them one at
 * a time.
 */
package com.quavevo.mykaliBusiness.model;

public class NavigationItem {
    int selectedPosition;
    String mText;
    int imagePath;
    /**
     * Despite its verb-like name, this is a boolean field; its accessors are isSetSelected and
     * setSetSelected.
     */
    boolean setSelected;

    /**
     * A plain int with no bounds; nothing here stops it from going negative.
     */
    int count;


    public NavigationItem(int selectedPosition, String mText, int imagePath, boolean setSelected,int count) {
        this.selectedPosition = selectedPosition;
        this.mText = mText;
        this.imagePath = imagePath;
        this.setSelected = setSelected;
        this.count = count;
    }



    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public String getmText() {
        return mText;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }

    public int getImagePath() {
        return imagePath;
    }

    public void setImagePath(int imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSetSelected() {
        return setSelected;
    }

    public void setSetSelected(boolean setSelected) {
        this.setSelected = setSelected;
    }
}
