/*
 * Represents one MCU7000T unit as a SparseArray of its SYScom4 units keyed by SYScom4 id, and
 * passes FFU add, find, remove and clear calls down to the matching SYScom4 channel. Lookups
 * resolve the SYScom4 first, then the channel, and return null or false if either is absent.
 * LastErrorMessage holds the outcome text of the latest add or clear.
 */
package com.synorex.chunwoo_mcnex;

import android.util.SparseArray;

public class MCU7000T extends SparseArray<SYScom4> {
    int ID;
    String Name;
    String Desc;
    byte ZonePosition; // 10, 100, 1000, 10000, 100000 - value=1~5
    String LastErrorMessage;

    public MCU7000T() {
        LastErrorMessage = "";
    }

    public MCU7000T(int id, String name, String desc, byte zone_pos) {
        ID = id;
        Name = name;
        Desc = desc;
        ZonePosition = zone_pos;

        LastErrorMessage = "";
    }

    // syscom4Unit
    public SYScom4 AddSYScom4(int syscom4_id, String name, String desc) {
        // The new unit gets this MCU's ID as its parent; append replaces any unit already stored
        // under the same syscom4_id.
        SYScom4 unit = new SYScom4(ID, syscom4_id, name, desc);
        append(syscom4_id, unit);

        return unit;
    }

    public SYScom4 FindSYScom4(int syscom4_id) {
        return get(syscom4_id);
    }

    public SYScom4Channel FindSYScom4Channel(int syscom4_id, int channel) {
        SYScom4Channel syscom4_channel = null;
        SYScom4 syscom4 = FindSYScom4(syscom4_id);
        if (syscom4 != null)
            syscom4_channel = syscom4.FindSYScom4Channel(channel);

        return syscom4_channel;
    }

    // ffu
    public boolean AddFFU(int syscom4_id, int channel, FFU ffu) {
        boolean ret = false;

        SYScom4Channel syscom4_channel = FindSYScom4Channel(syscom4_id, channel);

        if (syscom4_channel != null) {
            ret = syscom4_channel.AddFFU(ffu);
            // The message is copied only when the channel exists, so after a false return for a
            // missing channel it still holds the previous text.
            LastErrorMessage = syscom4_channel.LastErrorMessage;
        }
        return ret;
    }

    public FFU FindFFU(int syscom4_id, int channel, int ffu_id) {
        FFU ffu = null;
        SYScom4Channel syscom4_channel = FindSYScom4Channel(syscom4_id, channel);

        if (syscom4_channel != null) {
            ffu = syscom4_channel.FindFFU(ffu_id);
        }
        return ffu;
    }

    public void RemoveFFU(int syscom4_id, int channel, int ffu_id) {
        SYScom4Channel syscom4_channel = FindSYScom4Channel(syscom4_id, channel);
        if (syscom4_channel != null)
            syscom4_channel.RemoveFFU(ffu_id);
    }

    // clear all FFUs
    public void ClearFFUsbySYScom4Ch(int syscom4_id, int channel) {
        SYScom4Channel syscom4_channel = FindSYScom4Channel(syscom4_id, channel);

        if (syscom4_channel != null) {
            syscom4_channel.ClearAllFFU();
        }
        // OK is set even when no channel matched and nothing was cleared.
        LastErrorMessage = "OK";
    }

    public void ClearFFUsbyHubPort(int channel) {
        // The argument is used as a SYScom4 key, and every channel of that SYScom4 loses its FFUs.
        SYScom4 syscom4 = get(channel);
        if (syscom4 != null)
            syscom4.ClearAllFFUforAllCh();

        LastErrorMessage = "OK";
    }

    public void ClearAllFFUs() {
        for (int i = 0; i < size(); i++) {
            SYScom4 unit = valueAt(i);
            if (unit != null)
                unit.ClearAllFFUforAllCh();
        }

        // Once each unit has cleared its own FFUs, the map itself is emptied, so the SYScom4 units
        // are dropped too and must be added again.
        clear();
        LastErrorMessage = "OK";
    }
}
