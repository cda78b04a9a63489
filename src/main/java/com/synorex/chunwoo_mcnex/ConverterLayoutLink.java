/*
 * Pairs the LinearLayout row of one converter with a SparseArray that maps each controller ID to
 * that controller's row, so callers can find a row by ID.
 */
package com.synorex.chunwoo_mcnex;

import android.util.SparseArray;
import android.widget.LinearLayout;

/**
 * @file       ConverterLayoutLink.java
 * @brief      ConverterLayoutLink 클래스. 화면에 표시 되는 Converter의 정보가 저장되어 있다.
 */
public class ConverterLayoutLink {

    public LinearLayout Layout; //Layout of Converter Row
    private SparseArray<LinearLayout> Links; //Link of Controller Row within Converter Row

    public ConverterLayoutLink() {
        Layout = null;
        Links = new SparseArray<LinearLayout>();
    }

    public ConverterLayoutLink(LinearLayout layout) {
        Layout = layout;
        Links = new SparseArray<LinearLayout>();
    }

    /**
     * Any row already stored under the same controller ID is replaced.
     */
    public void addControllerLayoutLink(int controller_id, LinearLayout layout) {
        removeControllerLayoutLink(controller_id);
        Links.put(controller_id, layout);
    }

    /**
     * Returns null for an unknown controller ID.
     */
    public LinearLayout findControllerLayoutLink(int controller_id) {
        return Links.get(controller_id);
    }

    public void removeControllerLayoutLink(int controller_id) {
        int findIndex = Links.indexOfKey(controller_id);

        if (findIndex >= 0) {
            Links.remove(controller_id);
        }
    }

    public void clearControllerLayoutLink() {
        Links.clear();
    }

    public int getControllerLayoutLinkCount() {
        return Links.size();
    }
}
