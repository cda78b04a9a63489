/*
 * Groups controllers under one converter in a SparseArray keyed by each controller's ID, so each
 * ID maps to at most one Controller.
 */
package com.synorex.chunwoo_mcnex;

import android.util.SparseArray;

public class Converter {
    int ID;
    String Name;
    String Remark;

    SparseArray<Controller> Controllers;

    public Converter() {
        ID = 0;
        Name = "";
        Remark = "";
        Controllers = new SparseArray<Controller>();
    }

    public Converter(int id, String name, String remark) {
        ID = id;
        Name = name;
        Remark = remark;
        Controllers = new SparseArray<Controller>();
    }

    /**
     * Ignores a null controller; any existing entry with the same ID is replaced by the new one.
     */
    public void addController(Controller controller) {
        if(controller == null || Controllers == null)
            return;

        int index = Controllers.indexOfKey(controller.ID);

        if(index >= 0)
            Controllers.remove(controller.ID);

        Controllers.put(controller.ID, controller);
    }

    /**
     * Returns null when no controller has that ID.
     */
    public Controller findController(int controller_id) {
        return Controllers == null ? null : Controllers.get(controller_id);
    }

    public void deleteController(int controller_id) {
        if(Controllers == null)
            return;

        int index = Controllers.indexOfKey(controller_id);

        if(index >= 0)
            Controllers.remove(controller_id);
    }

    public void clearControllers() {
        if(Controllers == null)
            return;

        Controllers.clear();
    }
}
