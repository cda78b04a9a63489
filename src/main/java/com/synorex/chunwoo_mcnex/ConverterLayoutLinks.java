/*
 * Keeps a two-level lookup of on-screen rows: converter ID to a ConverterLayoutLink, and within it
 * controller ID to the controller's row. Converters must be added before their controllers,
 * because every controller-level call goes through the converter entry. When that entry is absent,
 * these calls do nothing, return null or return 0.
 */
package com.synorex.chunwoo_mcnex;

import android.util.SparseArray;
import android.widget.LinearLayout;

/**
 * @file       ConverterLayoutLinks.java
 * @brief      ConverterLayoutLinks 클래스. 화면에 표시 되는 Converter 윈도우 정보를 저장해 두었다가
 *             필요할 시 제어 권한을 준다.
 */
public class ConverterLayoutLinks {
    private SparseArray<ConverterLayoutLink> Links;

    public ConverterLayoutLinks() {
        Links = new SparseArray<ConverterLayoutLink>();
    }

    /**
     * Replacing an existing converter discards its whole ConverterLayoutLink, so controller rows
     * registered under that ID are dropped too; the new entry is returned for further use.
     */
    public ConverterLayoutLink addConverterLayoutLink(int converter_id, LinearLayout layout) {
        removeConverterLayoutLink(converter_id);
        ConverterLayoutLink newItem = new ConverterLayoutLink(layout);
        Links.put(converter_id, newItem);
        return newItem;
    }

    public void addControllerLayoutLink(int converter_id, int controller_id, LinearLayout layout) {
        ConverterLayoutLink converterLink = Links.get(converter_id);

        if (converterLink != null) {
            converterLink.addControllerLayoutLink(controller_id, layout);
        }
    }

    public LinearLayout findConverterLayoutLink(int converter_id) {
        LinearLayout ret = null;

        ConverterLayoutLink item = Links.get(converter_id);

        if (item != null) {
            ret = item.Layout;
        }

        return ret;
    }

    public LinearLayout findControllerLayoutLink(int converter_id, int controller_id) {
        LinearLayout ret = null;

        ConverterLayoutLink converterLink = Links.get(converter_id);

        if (converterLink != null) {
            ret = converterLink.findControllerLayoutLink(controller_id);
        }

        return ret;
    }

    /**
     * Removing a converter also removes every controller row lookup held under it.
     */
    public void removeConverterLayoutLink(int converter_id) {
        int findIndex = Links.indexOfKey(converter_id);

        if (findIndex >= 0) {
            Links.remove(converter_id);
        }
    }

    public void removeControllerLayoutLink(int converter_id, int controller_id) {
        ConverterLayoutLink converterLink = Links.get(converter_id);

        if (converterLink != null) {
            converterLink.removeControllerLayoutLink(controller_id);
        }
    }

    public void clearConverterLayoutLink() {
        Links.clear();
    }

    public int getConverterLayoutCount() {
        return Links.size();
    }

    public int getControllerLayoutLinkCount(int converter_id) {
        ConverterLayoutLink converterLink = Links.get(converter_id);

        if (converterLink == null) {
            return 0;
        }

        return converterLink.getControllerLayoutLinkCount();
    }

}
