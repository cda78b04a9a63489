/*
 * Holds the settings and connection flags of one controller, its tag address range with a derived
 * byte length, and an int array of 1700 elements for recent_data, which the constructors leave
 * zero-filled.
 */
package com.synorex.chunwoo_mcnex;

/**
 * @file       Controller.java
 * @brief      Controller 클래스.
 */
public class Controller {

    String ProtocolKey;
    String Name;
    int ConverterID;
    int ID;
    String Remark;
    boolean IsSMSSend;
    boolean IsWarning;
    boolean IsRunning;
    boolean IsConnected;

    int StartTagAddress;
    int EndTagAddress;
    int LengthInBytes;

    int[]  recent_data = new int[1700];


    public Controller() {
        ProtocolKey = "";
        Name = "";
        ConverterID = 0;
        ID = 0;
        Remark = "";
        IsSMSSend = false;
        IsWarning = false;
        IsRunning = false;
        IsConnected = false;

        StartTagAddress = 0;
        EndTagAddress = 0;
        LengthInBytes = 0;
    }

    public Controller(String protocol_key, String name, int converter_id, int id, int startTagAddr, int endTagAddr, String remark, boolean bSMSSend) {
        ProtocolKey = protocol_key;
        Name = name;
        ConverterID = converter_id;
        ID = id;
        Remark = remark;
        IsSMSSend = bSMSSend;
        IsWarning = false;
        IsRunning = false;
        IsConnected = false;

        StartTagAddress = startTagAddr;
        EndTagAddress = endTagAddr;
        // Counts two bytes per tag address in the inclusive range and adds 5; e.g. addresses 100
        // to 109 give 10 * 2 + 5 = 25. The no-argument constructor leaves this field at 0.
        LengthInBytes = (endTagAddr - startTagAddr + 1) * 2 + 5;
    }

    /**
     * Copies every field except recent_data, so the copy starts with its own zero-filled array
     * from the field initializer.
     */
    public Controller(Controller controller) {
        ProtocolKey = controller.ProtocolKey;
        Name = controller.Name;
        ConverterID = controller.ConverterID;
        ID = controller.ID;
        Remark = controller.Remark;
        IsSMSSend = controller.IsSMSSend;
        IsWarning = controller.IsWarning;
        IsRunning = controller.IsRunning;
        IsConnected = controller.IsConnected;

        StartTagAddress = controller.StartTagAddress;
        EndTagAddress = controller.EndTagAddress;
        LengthInBytes = controller.LengthInBytes;
    }
}
