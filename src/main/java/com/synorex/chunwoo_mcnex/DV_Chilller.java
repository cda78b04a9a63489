/*
 * Shows live readings for one controller from a byte packet and lets a user with edit rights
 * change its settings. onCreate binds the views and builds five tabs. UpdateUI then reads fixed
 * offsets of info.mPacket into LED images, labels and show/hide states. mOnClick sends numeric
 * edits to helper methods inherited from BaseDetailView and routes multiple-choice settings to
 * single-choice dialogs. Those dialogs depend on three fields that mOnClick sets first:
 * mSetupTitle, mSetupAddress and mSelectItemIndex. The Apply handler reads these fields and writes
 * the chosen list position through mService.changeControllerSetup_normal.
 */
package com.synorex.chunwoo_mcnex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Detail screen for one controller. From BaseDetailView it uses mControllerName, mAuth, mBound,
 * mService, mConverterID, mControllerID and the setup and LED helpers, and it overrides the
 * UpdateUI hook that receives each packet.
 */
public class DV_Chilller extends BaseDetailView
{
    
    /**
     * Selectors for showSetupDialog, each naming one list of choices. The position the user picks
     * in that list is the value written, so each list's order must match how UpdateUI decodes the
     * same setting.
     */
    static final int SETUP_DIALOG_CONTROL = 0;
    /**
     * Chooses the two-entry list "Sequential"/"Integration", used for both pump alternation
     * settings.
     */
    static final int SETUP_DIALOG_ALTERNATION = 1;
    /**
     * Chooses the two-entry list "Chiller"/"Injection molding machine".
     */
    static final int SETUP_DIALOG_OP_MODE = 2;
    /**
     * Chooses the three-entry list used by all eight AO outputs.
     */
    static final int SETUP_DIALOG_AO = 3;
    
    /**
     * Position of the checked entry in the open choice dialog. mOnClick fills it from the label's
     * current text before the dialog opens, each tap in the list overwrites it, and Apply sends it
     * as the new value. It starts at -1, which setSingleChoiceItems treats as no entry checked,
     * but every choice case in mOnClick assigns it before any dialog is shown.
     */
    private int mSelectItemIndex = -1;
    /**
     * Address that the Apply handler writes to. Each choice case in mOnClick assigns it first, for
     * example 258 for cold water control and 312 through 319 for AO1 through AO8.
     */
    private int mSetupAddress = -1;
    /**
     * Used both as the dialog title and as the title argument of changeControllerSetup_normal, so
     * the same text names the setting in both places.
     */
    String mSetupTitle = "";
    
    // Top
    TextView txtControllerName;
    /**
     * Power LED, which is also a tap target: mOnClick sends Run/Stop through setupPower to address
     * 244.
     */
    ImageView imgPower;
    /**
     * txtKeyValue1 to txtKeyValue8 show tenths read from offsets 53 to 67 in steps of two.
     * txtKeyValue9 and txtKeyValue10 show whole numbers from offsets 37 and 39.
     */
    TextView txtKeyValue1;
    TextView txtKeyValue2;
    TextView txtKeyValue3;
    TextView txtKeyValue4;
    TextView txtKeyValue5;
    TextView txtKeyValue6;
    TextView txtKeyValue7;
    TextView txtKeyValue8;
    TextView txtKeyValue9;
    TextView txtKeyValue10;
    LinearLayout llWPInOutTemper;
    LinearLayout llWPInOutPress;
    /**
     * llCPInOutTemper, llCPInOutPress and llCPCool are hidden together when packet byte 142 is 0
     * and shown again when it is non-zero.
     */
    LinearLayout llCPInOutTemper;
    LinearLayout llCPInOutPress;
    LinearLayout llWPCool;
    LinearLayout llCPCool;
    
    // Mid
    ImageView imgOutputWP1;
    /**
     * Each output LED is driven by one distinct bit of packet byte 26. Remote stop uses byte 25
     * instead.
     */
    ImageView imgOutputWP2;
    ImageView imgOutputWP3;
    ImageView imgOutputCP1;
    ImageView imgOutputCP2;
    ImageView imgOutputCP3;
    ImageView imgOutputColdWaterProp;
    ImageView imgOutputRemoteStop;
    // Mid
    ImageView imgUrgentWP1;
    /**
     * Warning LEDs for the pumps and water flow come from byte 102, the four sensor LEDs from byte
     * 101, and the eight CDU communication LEDs from byte 104.
     */
    ImageView imgUrgentWP2;
    ImageView imgUrgentWP3;
    ImageView imgUrgentCP1;
    ImageView imgUrgentCP2;
    ImageView imgUrgentCP3;
    ImageView imgUrgentInletTemperSensor;
    ImageView imgUrgentOutletTemperSensor;
    ImageView imgUrgentInletPressSensor;
    ImageView imgUrgentOutletPressSensor;
    ImageView imgUrgentCDU1Communication;
    ImageView imgUrgentCDU2Communication;
    ImageView imgUrgentCDU3Communication;
    ImageView imgUrgentCDU4Communication;
    ImageView imgUrgentCDU5Communication;
    ImageView imgUrgentCDU6Communication;
    ImageView imgUrgentCDU7Communication;
    ImageView imgUrgentCDU8Communication;
    ImageView imgUrgentWaterFlow;
    // Mid (Integration)
    TextView txtIntegrationWP1;
    /**
     * Running-hour labels filled from offsets 199 to 209 with an "h" suffix and no scaling.
     */
    TextView txtIntegrationWP2;
    TextView txtIntegrationWP3;
    TextView txtIntegrationCP1;
    TextView txtIntegrationCP2;
    TextView txtIntegrationCP3;
    /**
     * Unsigned whole number from offset 137.
     */
    TextView txtCDUTotal;
    /**
     * Shows three unsigned values combined as "percent% (a/b)".
     */
    TextView txtCompLoad;
    TextView txtSetupCWTemper;
    TextView txtSetupFreezingTemper;
    TextView txtSetupCWTemperDev;
    /**
     * Setpoint labels. Each is also a tap target that opens a numeric edit through setupNormal.
     */
    TextView txtSetupFreezingTemperDev;
    
    // Tab Setup
    RelativeLayout rlSetupFreezingTemper;
    /**
     * Hidden and shown together with the CP layouts, following packet byte 142.
     */
    RelativeLayout rlSetupFreezingTemperDev;
    
    // Tab Parameter
    TextView txtParameterSetupOutageRecovery;
    /**
     * Parameter labels. Their displayed text ("No use", "30sec", "Sequential", …) is passed back
     * as the current value, or matched against fixed strings, when the user taps them. The wording
     * UpdateUI writes is therefore part of the edit flow.
     */
    TextView txtParameterSetupStopDelay;
    TextView txtParameterSetupWaterPumpDelay;
    TextView txtParameterSetupCirculationPumpDelay;
    TextView txtParameterSetupColdWaterControl;
    TextView txtParameterSetupWaterPumpStep;
    TextView txtParameterSetupCirculationPumpStep;
    TextView txtParameterSetupWaterPumpAlt;
    TextView txtParameterSetupCirculationPumpAlt;
    TextView txtParameterSetupOperationMode;
    TextView txtParameterSetupFreezingControl;
    /**
     * Third view toggled by byte 142, together with the two freezing setpoint rows.
     */
    RelativeLayout rlParameterSetupFreezingControl;
    
    // Tab Sensing Time
    TextView txtWarningSetupWP1;
    /**
     * Sensing-time labels, read from offsets 147 to 161 and written to addresses 268 to 275 in the
     * same order.
     */
    TextView txtWarningSetupWP2;
    TextView txtWarningSetupWP3;
    TextView txtWarningSetupCP1;
    TextView txtWarningSetupCP2;
    TextView txtWarningSetupCP3;
    TextView txtWarningSetupWaterFlow;
    TextView txtWarningSetupRemote;
    
    // Tab Cal
    TextView txtCalSetupColdWaterInletTemper;
    /**
     * Calibration labels. Offsets 183 to 197 map in order to write addresses 286 to 293, and the
     * two AO calibrations map from 219 and 221 to 304 and 305.
     */
    TextView txtCalSetupColdWaterOutletTemper;
    TextView txtCalSetupColdWaterInletPressure;
    TextView txtCalSetupColdWaterOutletPressure;
    TextView txtCalSetupFreezingInletTemper;
    TextView txtCalSetupFreezingOutletTemper;
    TextView txtCalSetupFreezingInletPressure;
    TextView txtCalSetupFreezingOutletPressure;
    TextView txtCalSetupAO1;
    TextView txtCalSetupAO2;
    
    // Tab AO
    TextView txtAOSetup1;
    /**
     * AO use labels, read from offsets 235 to 249 and written to addresses 312 to 319. The exact
     * text decides which entry starts checked in the dialog.
     */
    TextView txtAOSetup2;
    TextView txtAOSetup3;
    TextView txtAOSetup4;
    TextView txtAOSetup5;
    TextView txtAOSetup6;
    TextView txtAOSetup7;
    TextView txtAOSetup8;

    
    /**
     * Binds every view and builds the tabs. This must finish before UpdateUI runs, because
     * UpdateUI dereferences all of these fields; a null field would throw inside UpdateUI's try
     * and only be logged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
 
        // The layout must be inflated before any findViewById call, or every lookup below would
        // return null.
        setContentView(R.layout.dv_chiller);

        
        // Top
        txtControllerName  = (TextView) findViewById(R.id.txtControllerName);
        imgPower  = (ImageView) findViewById(R.id.imgPower);
        txtKeyValue1  = (TextView) findViewById(R.id.txtKeyValue1);
        txtKeyValue2  = (TextView) findViewById(R.id.txtKeyValue2);
        txtKeyValue3  = (TextView) findViewById(R.id.txtKeyValue3);
        txtKeyValue4  = (TextView) findViewById(R.id.txtKeyValue4);
        txtKeyValue5  = (TextView) findViewById(R.id.txtKeyValue5);
        txtKeyValue6  = (TextView) findViewById(R.id.txtKeyValue6);
        txtKeyValue7  = (TextView) findViewById(R.id.txtKeyValue7);
        txtKeyValue8  = (TextView) findViewById(R.id.txtKeyValue8);
        txtKeyValue9  = (TextView) findViewById(R.id.txtKeyValue9);
        txtKeyValue10  = (TextView) findViewById(R.id.txtKeyValue10);
        llWPInOutTemper  = (LinearLayout) findViewById(R.id.llWPInOutTemper);
        llWPInOutPress  = (LinearLayout) findViewById(R.id.llWPInOutPress);
        llCPInOutTemper  = (LinearLayout) findViewById(R.id.llCPInOutTemper);
        llCPInOutPress  = (LinearLayout) findViewById(R.id.llCPInOutPress);
        llWPCool  = (LinearLayout) findViewById(R.id.llWPCool);
        llCPCool  = (LinearLayout) findViewById(R.id.llCPCool);
        
        // Mid
        imgOutputWP1  = (ImageView) findViewById(R.id.imgOutputWP1);
        imgOutputWP2  = (ImageView) findViewById(R.id.imgOutputWP2);
        imgOutputWP3  = (ImageView) findViewById(R.id.imgOutputWP3);
        imgOutputCP1  = (ImageView) findViewById(R.id.imgOutputCP1);
        imgOutputCP2  = (ImageView) findViewById(R.id.imgOutputCP2);
        imgOutputCP3  = (ImageView) findViewById(R.id.imgOutputCP3);
        imgOutputColdWaterProp  = (ImageView) findViewById(R.id.imgOutputColdWaterProp);
        imgOutputRemoteStop  = (ImageView) findViewById(R.id.imgOutputRemoteStop);
        
        // Mid
        imgUrgentWP1  = (ImageView) findViewById(R.id.imgUrgentWP1);
        imgUrgentWP2  = (ImageView) findViewById(R.id.imgUrgentWP2);
        imgUrgentWP3  = (ImageView) findViewById(R.id.imgUrgentWP3);
        imgUrgentCP1  = (ImageView) findViewById(R.id.imgUrgentCP1);
        imgUrgentCP2  = (ImageView) findViewById(R.id.imgUrgentCP2);
        imgUrgentCP3  = (ImageView) findViewById(R.id.imgUrgentCP3);
        imgUrgentInletTemperSensor  = (ImageView) findViewById(R.id.imgUrgentInletTemperSensor);
        imgUrgentOutletTemperSensor  = (ImageView) findViewById(R.id.imgUrgentOutletTemperSensor);
        imgUrgentInletPressSensor  = (ImageView) findViewById(R.id.imgUrgentInletPressSensor);
        imgUrgentOutletPressSensor  = (ImageView) findViewById(R.id.imgUrgentOutletPressSensor);
        imgUrgentCDU1Communication  = (ImageView) findViewById(R.id.imgUrgentCDU1Communication);
        imgUrgentCDU2Communication  = (ImageView) findViewById(R.id.imgUrgentCDU2Communication);
        imgUrgentCDU3Communication  = (ImageView) findViewById(R.id.imgUrgentCDU3Communication);
        imgUrgentCDU4Communication  = (ImageView) findViewById(R.id.imgUrgentCDU4Communication);
        imgUrgentCDU5Communication  = (ImageView) findViewById(R.id.imgUrgentCDU5Communication);
        imgUrgentCDU6Communication  = (ImageView) findViewById(R.id.imgUrgentCDU6Communication);
        imgUrgentCDU7Communication  = (ImageView) findViewById(R.id.imgUrgentCDU7Communication);
        imgUrgentCDU8Communication  = (ImageView) findViewById(R.id.imgUrgentCDU8Communication);
        imgUrgentWaterFlow  = (ImageView) findViewById(R.id.imgUrgentWaterFlow);
        
        // Mid (Integration)
        txtIntegrationWP1  = (TextView) findViewById(R.id.txtIntegrationWP1);
        txtIntegrationWP2  = (TextView) findViewById(R.id.txtIntegrationWP2);
        txtIntegrationWP3  = (TextView) findViewById(R.id.txtIntegrationWP3);
        txtIntegrationCP1  = (TextView) findViewById(R.id.txtIntegrationCP1);
        txtIntegrationCP2  = (TextView) findViewById(R.id.txtIntegrationCP2);
        txtIntegrationCP3  = (TextView) findViewById(R.id.txtIntegrationCP3);
        txtCDUTotal  = (TextView) findViewById(R.id.txtCDUTotal);
        txtCompLoad  = (TextView) findViewById(R.id.txtCompLoad);
        txtSetupCWTemper  = (TextView) findViewById(R.id.txtSetupCWTemper);
        txtSetupFreezingTemper  = (TextView) findViewById(R.id.txtSetupFreezingTemper);
        txtSetupCWTemperDev  = (TextView) findViewById(R.id.txtSetupCWTemperDev);
        txtSetupFreezingTemperDev  = (TextView) findViewById(R.id.txtSetupFreezingTemperDev);
        
        // Tab Setup
        rlSetupFreezingTemper  = (RelativeLayout) findViewById(R.id.rlSetupFreezingTemper);
        rlSetupFreezingTemperDev  = (RelativeLayout) findViewById(R.id.rlSetupFreezingTemperDev);
        
        // Tab Parameter
        txtParameterSetupOutageRecovery  = (TextView) findViewById(R.id.txtParameterSetupOutageRecovery);
        txtParameterSetupStopDelay  = (TextView) findViewById(R.id.txtParameterSetupStopDelay);
        txtParameterSetupWaterPumpDelay  = (TextView) findViewById(R.id.txtParameterSetupWaterPumpDelay);
        txtParameterSetupCirculationPumpDelay  = (TextView) findViewById(R.id.txtParameterSetupCirculationPumpDelay);
        txtParameterSetupColdWaterControl  = (TextView) findViewById(R.id.txtParameterSetupColdWaterControl);
        txtParameterSetupWaterPumpStep  = (TextView) findViewById(R.id.txtParameterSetupWaterPumpStep);
        txtParameterSetupCirculationPumpStep  = (TextView) findViewById(R.id.txtParameterSetupCirculationPumpStep);
        txtParameterSetupWaterPumpAlt  = (TextView) findViewById(R.id.txtParameterSetupWaterPumpAlt);
        txtParameterSetupCirculationPumpAlt = (TextView) findViewById(R.id.txtParameterSetupCirculationPumpAlt);
        txtParameterSetupOperationMode  = (TextView) findViewById(R.id.txtParameterSetupOperationMode);
        txtParameterSetupFreezingControl  = (TextView) findViewById(R.id.txtParameterSetupFreezingControl);
        rlParameterSetupFreezingControl  = (RelativeLayout) findViewById(R.id.rlParameterSetupFreezingControl);
        
        // Tab Sensing Time
        txtWarningSetupWP1  = (TextView) findViewById(R.id.txtWarningSetupWP1);
        txtWarningSetupWP2  = (TextView) findViewById(R.id.txtWarningSetupWP2);
        txtWarningSetupWP3  = (TextView) findViewById(R.id.txtWarningSetupWP3);
        txtWarningSetupCP1  = (TextView) findViewById(R.id.txtWarningSetupCP1);
        txtWarningSetupCP2  = (TextView) findViewById(R.id.txtWarningSetupCP2);
        txtWarningSetupCP3  = (TextView) findViewById(R.id.txtWarningSetupCP3);
        txtWarningSetupWaterFlow  = (TextView) findViewById(R.id.txtWarningSetupWaterFlow);
        txtWarningSetupRemote  = (TextView) findViewById(R.id.txtWarningSetupRemote);
        
        // Tab Cal
        txtCalSetupColdWaterInletTemper  = (TextView) findViewById(R.id.txtCalSetupColdWaterInletTemper);
        txtCalSetupColdWaterOutletTemper  = (TextView) findViewById(R.id.txtCalSetupColdWaterOutletTemper);
        txtCalSetupColdWaterInletPressure  = (TextView) findViewById(R.id.txtCalSetupColdWaterInletPressure);
        txtCalSetupColdWaterOutletPressure  = (TextView) findViewById(R.id.txtCalSetupColdWaterOutletPressure);
        txtCalSetupFreezingInletTemper  = (TextView) findViewById(R.id.txtCalSetupFreezingInletTemper);
        txtCalSetupFreezingOutletTemper  = (TextView) findViewById(R.id.txtCalSetupFreezingOutletTemper);
        txtCalSetupFreezingInletPressure  = (TextView) findViewById(R.id.txtCalSetupFreezingInletPressure);
        txtCalSetupFreezingOutletPressure  = (TextView) findViewById(R.id.txtCalSetupFreezingOutletPressure);
        txtCalSetupAO1  = (TextView) findViewById(R.id.txtCalSetupAO1);
        txtCalSetupAO2  = (TextView) findViewById(R.id.txtCalSetupAO2);
        
        // Tab AO
        txtAOSetup1  = (TextView) findViewById(R.id.txtAOSetup1);
        txtAOSetup2  = (TextView) findViewById(R.id.txtAOSetup2);
        txtAOSetup3  = (TextView) findViewById(R.id.txtAOSetup3);
        txtAOSetup4  = (TextView) findViewById(R.id.txtAOSetup4);
        txtAOSetup5  = (TextView) findViewById(R.id.txtAOSetup5);
        txtAOSetup6  = (TextView) findViewById(R.id.txtAOSetup6);
        txtAOSetup7  = (TextView) findViewById(R.id.txtAOSetup7);
        txtAOSetup8  = (TextView) findViewById(R.id.txtAOSetup8);
        
        // A TabHost found by id outside a TabActivity needs setup() before addTab; without it,
        // adding tabs fails.
        TabHost tab_host = (TabHost) findViewById(R.id.tabhost);
        tab_host.setup();

        // Each tab has a tag for the host, a visible caption, and the id of an existing child
        // layout from dv_chiller used as its content.
        TabHost.TabSpec ts1 = tab_host.newTabSpec("tab_setup");
        ts1.setIndicator("Setup");
        ts1.setContent(R.id.tab_setup);
        tab_host.addTab(ts1);
        
        TabHost.TabSpec ts2 = tab_host.newTabSpec("tab_parameter");
        ts2.setIndicator("Parameter");
        ts2.setContent(R.id.tab_parameter);
        tab_host.addTab(ts2);

        TabHost.TabSpec ts3 = tab_host.newTabSpec("tab_input_sensing_time");
        ts3.setIndicator("Input Sensing Time");
        ts3.setContent(R.id.tab_input_sensing_time);
        tab_host.addTab(ts3);
        
        TabHost.TabSpec ts4 = tab_host.newTabSpec("tab_cal");
        ts4.setIndicator("Calibration");
        ts4.setContent(R.id.tab_cal);
        tab_host.addTab(ts4);
                
        TabHost.TabSpec ts5 = tab_host.newTabSpec("tab_ao");
        ts5.setIndicator("AO Setup");
        ts5.setContent(R.id.tab_ao);
        tab_host.addTab(ts5);
        
        
        // Index 0 is the first tab added, "Setup".
        tab_host.setCurrentTab(0);
        
        // The controller name is set once here. UpdateUI never changes it.
        txtControllerName.setText(mControllerName);
        
    }
    
    /**
     * Decodes one packet into the views. Every field sits at a fixed byte offset, as two-byte
     * values through XUtility or as single bytes read directly. Only a null info, controller or
     * packet, or a zero length, is rejected up front. Any exception during the reads ends the pass
     * in the catch, so views updated before the failing read keep their new values and later ones
     * keep their old values.
     */
    @Override
    protected void UpdateUI(UpdateUIInfo info)
    {
        // With no info the views keep whatever the previous update showed.
        if( info == null ) return; 
        // A zero length rejects the update before any read. Other lengths go straight to the
        // offset reads, which index up to offset 249 and beyond.
        if( info.mController == null || info.mPacket == null || info.mPacketLength == 0 ) return;
        
        try
        {
            // Output
            setLEDForSystem(info.mPacket[26], 1, imgOutputWP1);
            // The masks 1, 2, 4, 8, 16 and 32 are distinct powers of two, so the six pump LEDs
            // each test a different bit of the same byte 26.
            setLEDForSystem(info.mPacket[26], 2, imgOutputWP2);
            setLEDForSystem(info.mPacket[26], 4, imgOutputWP3);
            setLEDForSystem(info.mPacket[26], 8, imgOutputCP1);
            setLEDForSystem(info.mPacket[26], 16, imgOutputCP2);
            setLEDForSystem(info.mPacket[26], 32, imgOutputCP3);
            setLEDForSystem(info.mPacket[25], 1, imgOutputRemoteStop);
            
            // Read with the unsigned helper and shown as a plain whole number, with no unit or
            // scaling.
            int nValue = XUtility.twoBytesToUShort(info.mPacket, 37);
            txtKeyValue9.setText(String.valueOf(nValue));
            nValue = XUtility.twoBytesToUShort(info.mPacket, 39);
            txtKeyValue10.setText(String.valueOf(nValue));

            // Temperature-style readings are stored as tenths. The raw value from twoBytesToShort
            // is multiplied by 0.1 and passed through XUtility.round, because double arithmetic
            // alone can give results like 3 * 0.1 = 0.30000000000000004. A raw 235 is shown as
            // 23.5.
            double dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 53) * 0.1);
            txtKeyValue1.setText(String.valueOf(dValue));
            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 55) * 0.1);
            txtKeyValue2.setText(String.valueOf(dValue));
            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 57) * 0.1);
            txtKeyValue3.setText(String.valueOf(dValue));
            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 59) * 0.1);
            txtKeyValue4.setText(String.valueOf(dValue));
            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 61) * 0.1);
            txtKeyValue5.setText(String.valueOf(dValue));
            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 63) * 0.1);
            txtKeyValue6.setText(String.valueOf(dValue));
            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 65) * 0.1);
            txtKeyValue7.setText(String.valueOf(dValue));
            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 67) * 0.1);
            txtKeyValue8.setText(String.valueOf(dValue));

            // Unsigned whole number with no unit.
            nValue = XUtility.twoBytesToUShort(info.mPacket, 137);
            txtCDUTotal.setText(String.valueOf(nValue));

            // The arguments are read from offsets 77, 75 and 71, in that order, which is not
            // ascending offset order. For example, values 40, 2 and 5 produce "40% (2/5)". The
            // "%%" writes a literal percent sign.
            String sValue = String.format("%d%% (%d/%d)",
                    XUtility.twoBytesToUShort(info.mPacket, 77),
                    XUtility.twoBytesToUShort(info.mPacket, 75),
                    XUtility.twoBytesToUShort(info.mPacket,71)
                    );
            txtCompLoad.setText(sValue);

            // Cold Water(당정도 양 조절)
            setLEDForSystem(info.mPacket[74], 1, imgOutputColdWaterProp);
            
            // Power (Run/Stop)
            setLEDForPower(info.mPacket[100], 1, imgPower);

            // Warning
            setLEDForWarning(info.mPacket[102], 1, imgUrgentWP1);
            // Byte 102 feeds seven warning LEDs with masks 1 through 64, one bit each.
            setLEDForWarning(info.mPacket[102], 2, imgUrgentWP2);
            setLEDForWarning(info.mPacket[102], 4, imgUrgentWP3);
            setLEDForWarning(info.mPacket[102], 8, imgUrgentCP1);
            setLEDForWarning(info.mPacket[102], 16, imgUrgentCP2);
            setLEDForWarning(info.mPacket[102], 32, imgUrgentCP3);
            setLEDForWarning(info.mPacket[102], 64, imgUrgentWaterFlow);
            // The four sensor warnings come from the low four bits of byte 101.
            setLEDForWarning(info.mPacket[101], 1, imgUrgentInletTemperSensor);
            setLEDForWarning(info.mPacket[101], 2, imgUrgentOutletTemperSensor);
            setLEDForWarning(info.mPacket[101], 4, imgUrgentInletPressSensor);
            setLEDForWarning(info.mPacket[101], 8, imgUrgentOutletPressSensor);
            // All eight bits of byte 104 are used, one per CDU, from mask 1 for CDU1 up to mask
            // 128 for CDU8.
            setLEDForWarning(info.mPacket[104], 1, imgUrgentCDU1Communication);
            setLEDForWarning(info.mPacket[104], 2, imgUrgentCDU2Communication);
            setLEDForWarning(info.mPacket[104], 4, imgUrgentCDU3Communication);
            setLEDForWarning(info.mPacket[104], 8, imgUrgentCDU4Communication);
            setLEDForWarning(info.mPacket[104], 16, imgUrgentCDU5Communication);
            setLEDForWarning(info.mPacket[104], 32, imgUrgentCDU6Communication);
            setLEDForWarning(info.mPacket[104], 64, imgUrgentCDU7Communication);
            setLEDForWarning(info.mPacket[104], 128, imgUrgentCDU8Communication);

            // TabParameter
            nValue = XUtility.twoBytesToShort(info.mPacket, 107);
            // Zero is shown as "No use" and any other value as whole seconds, so 30 becomes
            // "30sec". mOnClick passes this text back as the current value when the label is
            // tapped.
            if (nValue == 0) txtParameterSetupOutageRecovery.setText("No use");
            else txtParameterSetupOutageRecovery.setText(String.valueOf(nValue) + "sec");

            // Same zero-means-"No use" rule as outage recovery, read from offset 109.
            nValue = XUtility.twoBytesToShort(info.mPacket, 109);
            if (nValue == 0) txtParameterSetupStopDelay.setText("No use");
            else txtParameterSetupStopDelay.setText(String.valueOf(nValue) + "sec");

            nValue = XUtility.twoBytesToShort(info.mPacket, 111);
            if (nValue == 0) txtParameterSetupWaterPumpDelay.setText("No use");
            else txtParameterSetupWaterPumpDelay.setText(String.valueOf(nValue) + "sec");

            nValue = XUtility.twoBytesToShort(info.mPacket, 113);
            if (nValue == 0) txtParameterSetupCirculationPumpDelay.setText("No use");
            else txtParameterSetupCirculationPumpDelay.setText(String.valueOf(nValue) + "sec");

            // The four setpoints at offsets 119, 121, 123 and 125 are in the same order as their
            // write addresses 254, 255, 256 and 257 in mOnClick. All are tenths of a degree.
            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 119) * 0.1);
            txtSetupCWTemper.setText(String.valueOf(dValue) + "℃");

            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 121) * 0.1);
            txtSetupCWTemperDev.setText(String.valueOf(dValue) + "℃");

            // This label and its deviation below can be hidden by the byte 142 check at the end,
            // but they are filled on every pass regardless.
            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 123) * 0.1);
            txtSetupFreezingTemper.setText(String.valueOf(dValue) + "℃");

            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 125) * 0.1);
            txtSetupFreezingTemperDev.setText(String.valueOf(dValue) + "℃");

            // Unlike its neighbours, this setting is a single byte compared directly, not a
            // two-byte read. Values other than 0 and 1 show "Unknown", and mOnClick then checks
            // "Outlet Sensor" in the dialog, because only the exact text "Inlet Sensor" maps to
            // index 0.
            if (info.mPacket[128] == 0) txtParameterSetupColdWaterControl.setText("Inlet Sensor");
            else if (info.mPacket[128] == 1) txtParameterSetupColdWaterControl.setText("Outlet Sensor");
            else txtParameterSetupColdWaterControl.setText("Unknown");

            // Step counts use the same zero rule with a "step" suffix. The edit range in mOnClick
            // is 0 to 2.
            nValue = XUtility.twoBytesToShort(info.mPacket, 129);
            if (nValue == 0) txtParameterSetupWaterPumpStep.setText("No use");
            else txtParameterSetupWaterPumpStep.setText(String.valueOf(nValue) + "step");

            nValue = XUtility.twoBytesToShort(info.mPacket, 131);
            if (nValue == 0) txtParameterSetupCirculationPumpStep.setText("No use");
            else txtParameterSetupCirculationPumpStep.setText(String.valueOf(nValue) + "step");

            // The codes 0 and 1 match positions 0 and 1 of the ALTERNATION dialog list, so the
            // value shown here and the value written from the dialog agree.
            nValue = XUtility.twoBytesToShort(info.mPacket, 133);
            if (nValue == 0) txtParameterSetupWaterPumpAlt.setText("Sequential");
            else if (nValue == 1) txtParameterSetupWaterPumpAlt.setText("Integration");
            else txtParameterSetupWaterPumpAlt.setText("Unknown");

            nValue = XUtility.twoBytesToShort(info.mPacket, 135);
            if (nValue == 0) txtParameterSetupCirculationPumpAlt.setText("Sequential");
            else if (nValue == 1) txtParameterSetupCirculationPumpAlt.setText("Integration");
            else txtParameterSetupCirculationPumpAlt.setText("Unknown");

            // Same Inlet/Outlet decoding as cold water control, but read as a two-byte value at
            // offset 139. It is written back to address 264.
            nValue = XUtility.twoBytesToShort(info.mPacket, 139);
            if (nValue == 0) txtParameterSetupFreezingControl.setText("Inlet Sensor");
            else if (nValue == 1) txtParameterSetupFreezingControl.setText("Outlet Sensor");
            else txtParameterSetupFreezingControl.setText("Unknown");

            // Code 0 is "Chiller" and 1 is "Injection molding machine", in the same order as the
            // OP_MODE dialog list.
            nValue = XUtility.twoBytesToShort(info.mPacket, 141);
            if (nValue == 0) txtParameterSetupOperationMode.setText("Chiller");
            else if (nValue == 1) txtParameterSetupOperationMode.setText("Injection molding machine");
            else txtParameterSetupOperationMode.setText("Unknown");

            // TabSensingTime
            nValue = XUtility.twoBytesToShort(info.mPacket, 147);
            // Eight sensing times from offset 147 to 161, in the order WP1, WP2, WP3, CP1, CP2,
            // CP3, water flow, remote. Each uses the zero-means-"No use" rule.
            if (nValue == 0) txtWarningSetupWP1.setText("No use");
            else txtWarningSetupWP1.setText(String.valueOf(nValue) + "sec");

            nValue = XUtility.twoBytesToShort(info.mPacket, 149);
            if (nValue == 0) txtWarningSetupWP2.setText("No use");
            else txtWarningSetupWP2.setText(String.valueOf(nValue) + "sec");

            nValue = XUtility.twoBytesToShort(info.mPacket, 151);
            if (nValue == 0) txtWarningSetupWP3.setText("No use");
            else txtWarningSetupWP3.setText(String.valueOf(nValue) + "sec");

            nValue = XUtility.twoBytesToShort(info.mPacket, 153);
            if (nValue == 0) txtWarningSetupCP1.setText("No use");
            else txtWarningSetupCP1.setText(String.valueOf(nValue) + "sec");

            nValue = XUtility.twoBytesToShort(info.mPacket, 155);
            if (nValue == 0) txtWarningSetupCP2.setText("No use");
            else txtWarningSetupCP2.setText(String.valueOf(nValue) + "sec");

            nValue = XUtility.twoBytesToShort(info.mPacket, 157);
            if (nValue == 0) txtWarningSetupCP3.setText("No use");
            else txtWarningSetupCP3.setText(String.valueOf(nValue) + "sec");

            nValue = XUtility.twoBytesToShort(info.mPacket, 159);
            if (nValue == 0) txtWarningSetupWaterFlow.setText("No use");
            else txtWarningSetupWaterFlow.setText(String.valueOf(nValue) + "sec");

            nValue = XUtility.twoBytesToShort(info.mPacket, 161);
            if (nValue == 0) txtWarningSetupRemote.setText("No use");
            else txtWarningSetupRemote.setText(String.valueOf(nValue) + "sec");


            // Calibration tab
            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 183) * 0.1);
            // Calibration offsets are tenths like the setpoints. A raw -15 shows as "-1.5℃",
            // within the ±2.0 edit range given in mOnClick.
            txtCalSetupColdWaterInletTemper.setText(String.valueOf(dValue) + "℃");

            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 185) * 0.1);
            txtCalSetupColdWaterOutletTemper.setText(String.valueOf(dValue) + "℃");

            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 187) * 0.1);
            // Pressure calibrations use the same 0.1 scaling with a "Bar" suffix.
            txtCalSetupColdWaterInletPressure.setText(String.valueOf(dValue) + "Bar");

            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 189) * 0.1);
            txtCalSetupColdWaterOutletPressure.setText(String.valueOf(dValue) + "Bar");

            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 191) * 0.1);
            txtCalSetupFreezingInletTemper.setText(String.valueOf(dValue) + "℃");

            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 193) * 0.1);
            txtCalSetupFreezingOutletTemper.setText(String.valueOf(dValue) + "℃");

            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 195) * 0.1);
            txtCalSetupFreezingInletPressure.setText(String.valueOf(dValue) + "Bar");

            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 197) * 0.1);
            txtCalSetupFreezingOutletPressure.setText(String.valueOf(dValue) + "Bar");


            // Integration hours
            nValue = XUtility.twoBytesToShort(info.mPacket, 199);
            // Running hours are shown unscaled as whole hours.
            txtIntegrationWP1.setText(String.valueOf(nValue) + "h");
            
            nValue = XUtility.twoBytesToShort(info.mPacket, 201);
            txtIntegrationWP2.setText(String.valueOf(nValue) + "h");

            nValue = XUtility.twoBytesToShort(info.mPacket, 203);
            txtIntegrationWP3.setText(String.valueOf(nValue) + "h");

            nValue = XUtility.twoBytesToShort(info.mPacket, 205);
            txtIntegrationCP1.setText(String.valueOf(nValue) + "h");

            nValue = XUtility.twoBytesToShort(info.mPacket, 207);
            txtIntegrationCP2.setText(String.valueOf(nValue) + "h");

            nValue = XUtility.twoBytesToShort(info.mPacket, 209);
            txtIntegrationCP3.setText(String.valueOf(nValue) + "h");

            // AO calibration
            nValue = XUtility.twoBytesToShort(info.mPacket, 219);
            // The AO calibrations are whole percent with no 0.1 factor. mOnClick passes 1 rather
            // than 10 for these two, matching that.
            txtCalSetupAO1.setText(String.valueOf(nValue) + "%");

            nValue = XUtility.twoBytesToShort(info.mPacket, 221);
            txtCalSetupAO2.setText(String.valueOf(nValue) + "%");

            // AO Setup tab
            nValue = XUtility.twoBytesToShort(info.mPacket, 235);
            // AO codes 0, 1 and 2 match the positions of the three-entry AO dialog list. Any other
            // code shows "Unknown", which mOnClick treats like "Freezing Proportion" and checks as
            // index 2.
            if (nValue == 0) txtAOSetup1.setText("No use");
            else if (nValue == 1) txtAOSetup1.setText("Cold Water Proportion");
            else if (nValue == 2) txtAOSetup1.setText("Freezing Proportion");
            else txtAOSetup1.setText("Unknown");

            nValue = XUtility.twoBytesToShort(info.mPacket, 237);
            if (nValue == 0) txtAOSetup2.setText("No use");
            else if (nValue == 1) txtAOSetup2.setText("Cold Water Proportion");
            else if (nValue == 2) txtAOSetup2.setText("Freezing Proportion");
            else txtAOSetup2.setText("Unknown");

            nValue = XUtility.twoBytesToShort(info.mPacket, 239);
            if (nValue == 0) txtAOSetup3.setText("No use");
            else if (nValue == 1) txtAOSetup3.setText("Cold Water Proportion");
            else if (nValue == 2) txtAOSetup3.setText("Freezing Proportion");
            else txtAOSetup3.setText("Unknown");

            nValue = XUtility.twoBytesToShort(info.mPacket, 241);
            if (nValue == 0) txtAOSetup4.setText("No use");
            else if (nValue == 1) txtAOSetup4.setText("Cold Water Proportion");
            else if (nValue == 2) txtAOSetup4.setText("Freezing Proportion");
            else txtAOSetup4.setText("Unknown");

            nValue = XUtility.twoBytesToShort(info.mPacket, 243);
            if (nValue == 0) txtAOSetup5.setText("No use");
            else if (nValue == 1) txtAOSetup5.setText("Cold Water Proportion");
            else if (nValue == 2) txtAOSetup5.setText("Freezing Proportion");
            else txtAOSetup5.setText("Unknown");

            nValue = XUtility.twoBytesToShort(info.mPacket, 245);
            if (nValue == 0) txtAOSetup6.setText("No use");
            else if (nValue == 1) txtAOSetup6.setText("Cold Water Proportion");
            else if (nValue == 2) txtAOSetup6.setText("Freezing Proportion");
            else txtAOSetup6.setText("Unknown");

            nValue = XUtility.twoBytesToShort(info.mPacket, 247);
            if (nValue == 0) txtAOSetup7.setText("No use");
            else if (nValue == 1) txtAOSetup7.setText("Cold Water Proportion");
            else if (nValue == 2) txtAOSetup7.setText("Freezing Proportion");
            else txtAOSetup7.setText("Unknown");

            nValue = XUtility.twoBytesToShort(info.mPacket, 249);
            if (nValue == 0) txtAOSetup8.setText("No use");
            else if (nValue == 1) txtAOSetup8.setText("Cold Water Proportion");
            else if (nValue == 2) txtAOSetup8.setText("Freezing Proportion");
            else txtAOSetup8.setText("Unknown");

            // Byte 142 decides whether the six freezing and CP views are visible. This runs on
            // every update, so the views hide and reappear as the byte changes between 0 and
            // non-zero.
            if (info.mPacket[142] == 0) {
                llCPInOutTemper.setVisibility(View.GONE);
                llCPInOutPress.setVisibility(View.GONE);
                llCPCool.setVisibility(View.GONE);
                rlSetupFreezingTemper.setVisibility(View.GONE);
                rlSetupFreezingTemperDev.setVisibility(View.GONE);
                rlParameterSetupFreezingControl.setVisibility(View.GONE);
            }else{
                llCPInOutTemper.setVisibility(View.VISIBLE);
                llCPInOutPress.setVisibility(View.VISIBLE);
                llCPCool.setVisibility(View.VISIBLE);
                rlSetupFreezingTemper.setVisibility(View.VISIBLE);
                rlSetupFreezingTemperDev.setVisibility(View.VISIBLE);
                rlParameterSetupFreezingControl.setVisibility(View.VISIBLE);
            }
        }
        catch(Exception e)
        {
            // Exceptions are logged, not shown to the user. If getMessage() returns null, the log
            // line ends in "null".
            XUtility.log_Debug("DV_Chilller::UpdateUI : " + e.getMessage());
        }
    }

    /**
     * Single click handler, dispatched on view id. A zero mAuth refuses every edit before the
     * switch. Numeric items call setupPower, setupParameter or setupNormal with a title, the
     * label's current text, a unit, a write address, a 1 or 10, a range hint and numeric bounds.
     * They need mBound and otherwise show "Can't change". Choice items set the three shared fields
     * and open a dialog without checking mBound here.
     */
    public void mOnClick(View v)
    {
        // This check covers both numeric edits and choice dialogs; the dialog methods repeat it
        // for their own callers.
        if(mAuth == 0){
            Toast.makeText(DV_Chilller.this, "You have not authorization for changing value.", Toast.LENGTH_LONG).show();
            return;
        }
        
        switch(v.getId()) 
        {
            case R.id.imgPower:
                if(mBound){
                    // Run/Stop is written to address 244 with 1. This is the only case here that
                    // uses setupPower.
                    setupPower(mService,"Run/Stop", mConverterID, mControllerID, 244, 1);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.txtParameterSetupOutageRecovery:
                if(mBound){
                    // Outage recovery and stop delay allow 0 to 600 seconds, while the other
                    // delays and sensing times allow 0 to 250.
                    setupParameter(mService,mConverterID, mControllerID, "Outage Recovery",
                            txtParameterSetupOutageRecovery.getText().toString(), "sec", 248,1, "0(No use), 1~600sec", 0, 600);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break;
            case R.id.txtParameterSetupStopDelay:
                  if(mBound){
                    setupParameter(mService,mConverterID, mControllerID, "Stop Delay",
                            txtParameterSetupStopDelay.getText().toString(), "sec", 249,1,"0(No use), 1~600sec", 0, 600);
                  }else{
                      Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                  }
               break;
            case R.id.txtWarningSetupWaterFlow:
                if(mBound){
                    // Water flow sensing time is written to address 274, between the pump entries
                    // at 268 to 273 and remote at 275.
                    setupParameter(mService,mConverterID, mControllerID, "Input Sensing Time (Water Flow)",
                            txtWarningSetupWaterFlow.getText().toString(), "sec", 274,1, "0(No use), 1~250sec", 0, 250);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break;
            case R.id.txtAOSetup1:
            {
                // The label text picks the starting entry: "No use" is 0, "Cold Water Proportion"
                // is 1, and anything else, including "Freezing Proportion" and "Unknown", is 2.
                // The title and address are set before the dialog opens, because Apply reads them
                // later.
                String txt = txtAOSetup1.getText().toString();
                mSetupTitle = "AO1";
                mSetupAddress = 312;
                if (txt.equals("No use")) mSelectItemIndex = 0;
                else if (txt.equals("Cold Water Proportion")) mSelectItemIndex = 1;
                else mSelectItemIndex = 2;
                showParameterSetupDialog(SETUP_DIALOG_AO);
            }
            break;
            case R.id.txtAOSetup2:
            {
                // Same pattern as AO1, with address 313.
                String txt = txtAOSetup2.getText().toString();
                mSetupTitle = "AO2";
                mSetupAddress = 313;
                if (txt.equals("No use")) mSelectItemIndex = 0;
                else if (txt.equals("Cold Water Proportion")) mSelectItemIndex = 1;
                else mSelectItemIndex = 2;
                showParameterSetupDialog(SETUP_DIALOG_AO);
            }
            break;
            case R.id.txtAOSetup3:
            {
                String txt = txtAOSetup3.getText().toString();
                mSetupTitle = "AO3";
                mSetupAddress = 314;
                if (txt.equals("No use")) mSelectItemIndex = 0;
                else if (txt.equals("Cold Water Proportion")) mSelectItemIndex = 1;
                else mSelectItemIndex = 2;
                showParameterSetupDialog(SETUP_DIALOG_AO);
            }
            break;
            case R.id.txtAOSetup4:
            {
                String txt = txtAOSetup4.getText().toString();
                mSetupTitle = "AO4";
                mSetupAddress = 315;
                if (txt.equals("No use")) mSelectItemIndex = 0;
                else if (txt.equals("Cold Water Proportion")) mSelectItemIndex = 1;
                else mSelectItemIndex = 2;
                showParameterSetupDialog(SETUP_DIALOG_AO);
            }
            break;
            // The four setpoints go through setupNormal instead of setupParameter. They pass 10
            // where whole-number settings pass 1, matching the 0.1 factor UpdateUI applies when
            // displaying them. The allowed range is -20.0 to 80.0 ℃.
            case R.id.txtSetupCWTemper:
                if(mBound){
                    setupNormal(mService,mConverterID, mControllerID, "Cold Water Temperature",
                            txtSetupCWTemper.getText().toString(), "℃", 254,10, "-20.0~80.0℃", -20.0, 80.0);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break;
            case R.id.txtSetupFreezingTemper:
                if(mBound){
                    setupNormal(mService,mConverterID, mControllerID, "Freezing Temper.",
                            txtSetupFreezingTemper.getText().toString(), "℃", 256,10, "-20.0~80.0℃", -20.0, 80.0);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break;
            case R.id.txtSetupCWTemperDev:
                if(mBound){
                    // Both deviation setpoints allow 0.1 to 3.0 ℃ and use addresses 255 and 257,
                    // each one above its setpoint.
                    setupNormal(mService,mConverterID, mControllerID, "Cold Water Temperature Deviation",
                            txtSetupCWTemperDev.getText().toString(), "℃", 255,10, "0.1~3.0℃", 0.1, 3.0);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break;
            case R.id.txtSetupFreezingTemperDev:
                if(mBound){
                    setupNormal(mService, mConverterID, mControllerID, "Freezing Temper. Dev.",
                            txtSetupFreezingTemperDev.getText().toString(), "℃", 257,10, "0.1~3.0℃", 0.1, 3.0);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break;
            case R.id.txtParameterSetupWaterPumpDelay:
                if(mBound){
                    // Pump delays are written to addresses 250 and 251 and allow 0 to 250 seconds.
                    setupParameter(mService,mConverterID, mControllerID, "Water Pump Delay",
                            txtParameterSetupWaterPumpDelay.getText().toString(), "sec", 250,1, "0(No use), 1~250sec", 0, 250);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break;
            case R.id.txtParameterSetupColdWaterControl:
            {
                // Only the exact text "Inlet Sensor" selects index 0. Any other text, including
                // "Unknown", selects 1. Choosing in the dialog then writes 0 or 1 to address 258.
                String txt = txtParameterSetupColdWaterControl.getText().toString();
                mSetupTitle = "Cold Water Control";
                mSetupAddress = 258;
                if (txt.equals("Inlet Sensor")) mSelectItemIndex = 0;
                else mSelectItemIndex = 1;
                showParameterSetupDialog(SETUP_DIALOG_CONTROL);
            }
            break;
            case R.id.txtParameterSetupCirculationPumpStep:
                if(mBound){
                    // Step settings allow 0 to 2 and are written to 259 for the water pump and 260
                    // for the circulation pump.
                    setupParameter(mService,mConverterID, mControllerID, "Circulation Pump Step",
                            txtParameterSetupCirculationPumpStep.getText().toString(), "step", 260,1, "0(No use), 1~2step", 0, 2);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break;
            case R.id.txtParameterSetupCirculationPumpAlt:
            {
                // Only "Sequential" maps to index 0. The chosen position is written to address
                // 262.
                String txt = txtParameterSetupCirculationPumpAlt.getText().toString();
                mSetupTitle = "Circulation Pump Alternate";
                mSetupAddress = 262;
                if (txt.equals("Sequential")) mSelectItemIndex = 0;
                else mSelectItemIndex = 1;
                showParameterSetupDialog(SETUP_DIALOG_ALTERNATION);
            }
            break;
            case R.id.txtParameterSetupFreezingControl:
            {
                // Reuses the CONTROL list for the freezing side, writing to address 264 instead of
                // 258.
                String txt = txtParameterSetupFreezingControl.getText().toString();
                mSetupTitle = "Freezing Control";
                mSetupAddress = 264;
                if (txt.equals("Inlet Sensor")) mSelectItemIndex = 0;
                else mSelectItemIndex = 1;
                showParameterSetupDialog(SETUP_DIALOG_CONTROL);
            }
            break;
            case R.id.txtParameterSetupCirculationPumpDelay:
                if(mBound){
                    setupParameter(mService,mConverterID, mControllerID, "Circulation Pump Delay",
                            txtParameterSetupCirculationPumpDelay.getText().toString(), "sec", 251,1, "0(No use), 1~250sec", 0, 250);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break;
            case R.id.txtParameterSetupWaterPumpStep:
                if(mBound){
                    setupParameter(mService,mConverterID, mControllerID, "Water Pump Step",
                            txtParameterSetupWaterPumpStep.getText().toString(), "step", 259,1, "0(No use), 1~2step", 0, 2);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break;   
            case R.id.txtParameterSetupWaterPumpAlt:
            {
                String txt = txtParameterSetupWaterPumpAlt.getText().toString();
                mSetupTitle = "Water Pump Alternate";
                mSetupAddress = 261;
                if (txt.equals("Sequential")) mSelectItemIndex = 0;
                else mSelectItemIndex = 1;
                showParameterSetupDialog(SETUP_DIALOG_ALTERNATION);
            }
            break;
            case R.id.txtParameterSetupOperationMode:
            {
                // Only "Chiller" maps to index 0. The position is written to address 265.
                String txt = txtParameterSetupOperationMode.getText().toString();
                mSetupTitle = "Operation Mode";
                mSetupAddress = 265;
                if (txt.equals("Chiller")) mSelectItemIndex = 0;
                else mSelectItemIndex = 1;
                showParameterSetupDialog(SETUP_DIALOG_OP_MODE);
            }
            break;
            case R.id.txtWarningSetupWP1:
                if(mBound){
                    // Sensing times for WP1 to WP3, CP1 to CP3 and remote go to consecutive
                    // addresses 268 to 275.
                    setupParameter(mService,mConverterID, mControllerID, "Input Sensing Time (Water Pump 1)",
                            txtWarningSetupWP1.getText().toString(), "sec", 268,1, "0(No use), 1~250sec", 0, 250);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break;
            case R.id.txtWarningSetupWP2:
                if(mBound){
                    setupParameter(mService,mConverterID, mControllerID, "Input Sensing Time (Water Pump 2)",
                               txtWarningSetupWP2.getText().toString(), "sec", 269,1, "0(No use), 1~250sec", 0, 250);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break;
            case R.id.txtWarningSetupWP3:
                if(mBound){
                    setupParameter(mService,mConverterID, mControllerID, "Input Sensing Time (Water Pump 3)",
                               txtWarningSetupWP3.getText().toString(), "sec", 270,1,"0(No use), 1~250sec", 0, 250);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break;
            case R.id.txtWarningSetupCP1:
                if(mBound){
                    setupParameter(mService,mConverterID, mControllerID, "Input Sensing Time (Circulation Pump 1)",
                               txtWarningSetupCP1.getText().toString(), "sec", 271,1, "0(No use), 1~250sec", 0, 250);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break;               
            case R.id.txtWarningSetupCP2:
                if(mBound){
                    setupParameter(mService,mConverterID, mControllerID, "Input Sensing Time (Circulation Pump 2)",
                            txtWarningSetupCP2.getText().toString(), "sec", 272,1, "0(No use), 1~250sec", 0, 250);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break;
            case R.id.txtWarningSetupCP3:
                if(mBound){
                    setupParameter(mService,mConverterID, mControllerID, "Input Sensing Time (Circulation Pump 3)",
                            txtWarningSetupCP3.getText().toString(), "sec", 273,1, "0(No use), 1~250sec", 0, 250);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break;
            case R.id.txtWarningSetupRemote:
                if(mBound){
                    setupParameter(mService,mConverterID, mControllerID, "Input Sensing Time (Remote)",
                            txtWarningSetupRemote.getText().toString(), "sec", 275,1, "0(No use), 1~250sec", 0, 250);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break;                              
            case R.id.txtCalSetupColdWaterInletTemper:
                if(mBound){
                    // Calibrations use setupParameter but pass 10 and fractional bounds of -2.0 to
                    // 2.0, unlike the whole-second parameters that pass 1.
                    setupParameter(mService,mConverterID, mControllerID, "Calibration (Cold Water Inlet Temperature)",
                            txtCalSetupColdWaterInletTemper.getText().toString(), "℃", 286,10, "-2.0~2.0℃", -2.0, 2.0);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break;  
            case R.id.txtCalSetupColdWaterInletPressure:
                if(mBound){
                    setupParameter(mService,mConverterID, mControllerID, "Calibration (Cold Water Inlet Pressure)",
                            txtCalSetupColdWaterInletPressure.getText().toString(), "Bar", 288,10, "-2.0~2.0Bar", -2.0, 2.0);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break;   
            case R.id.txtCalSetupFreezingInletTemper:
                if(mBound){
                    setupParameter(mService,mConverterID, mControllerID, "Calibration (Freezing Inlet Temperature)",
                            txtCalSetupFreezingInletTemper.getText().toString(), "℃", 290,10, "-2.0~2.0℃", -2.0, 2.0);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break;  
            case R.id.txtCalSetupFreezingInletPressure:
                if(mBound){
                    setupParameter(mService,mConverterID, mControllerID, "Calibration (Freezing Inlet Pressure)",
                            txtCalSetupFreezingInletPressure.getText().toString(), "Bar", 292,10, "-2.0~2.0Bar", -2.0, 2.0);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break; 
            case R.id.txtCalSetupAO1:
                if(mBound){
                    // AO calibration is whole percent from -20 to 20 and is written to 304. AO2
                    // uses 305.
                    setupParameter(mService,mConverterID, mControllerID, "Calibration (AO1)",
                            txtCalSetupAO1.getText().toString(), "%", 304,1, "-20~20%", -20.0, 20.0);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break; 
            case R.id.txtCalSetupColdWaterOutletTemper:
                if(mBound){
                    setupParameter(mService,mConverterID, mControllerID, "Calibration (Cold Water Outlet Temperature)",
                            txtCalSetupColdWaterOutletTemper.getText().toString(), "℃", 287,10, "-2.0~2.0℃", -2.0, 2.0);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break;  
            case R.id.txtCalSetupColdWaterOutletPressure:
                if(mBound){
                    setupParameter(mService,mConverterID, mControllerID, "Calibration (Cold Water Outlet Pressure)",
                            txtCalSetupColdWaterOutletPressure.getText().toString(), "Bar", 289,10, "-2.0~2.0Bar", -2.0, 2.0);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break;   
            case R.id.txtCalSetupFreezingOutletTemper:
                if(mBound){
                    setupParameter(mService,mConverterID, mControllerID, "Calibration (Freezing Outlet Temperature)",
                            txtCalSetupFreezingOutletTemper.getText().toString(), "℃", 291,10, "-2.0~2.0℃", -2.0, 2.0);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break;  
            case R.id.txtCalSetupFreezingOutletPressure:
                if(mBound){
                    setupParameter(mService,mConverterID, mControllerID, "Calibration (Freezing Outlet Pressure)",
                            txtCalSetupFreezingOutletPressure.getText().toString(), "Bar", 293,10, "-2.0~2.0Bar", -2.0, 2.0);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break; 
            case R.id.txtCalSetupAO2:
                if(mBound){
                    setupParameter(mService,mConverterID, mControllerID, "Calibration (AO2)",
                            txtCalSetupAO2.getText().toString(), "%",305,1, "-20~20%", -20.0, 20.0);
                }else{
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
               break;
            case R.id.txtAOSetup5:
            {
                // The order of cases in the switch does not matter, since dispatch is by id. AO5
                // writes to 316.
                String txt = txtAOSetup5.getText().toString();
                mSetupTitle = "AO5";
                mSetupAddress = 316;
                if (txt.equals("No use")) mSelectItemIndex = 0;
                else if (txt.equals("Cold Water Proportion")) mSelectItemIndex = 1;
                else mSelectItemIndex = 2;
                showParameterSetupDialog(SETUP_DIALOG_AO);
            }
            break;
            case R.id.txtAOSetup7:
            {
                String txt = txtAOSetup7.getText().toString();
                mSetupTitle = "AO7";
                mSetupAddress = 318;
                if (txt.equals("No use")) mSelectItemIndex = 0;
                else if (txt.equals("Cold Water Proportion")) mSelectItemIndex = 1;
                else mSelectItemIndex = 2;
                showParameterSetupDialog(SETUP_DIALOG_AO);
            }
            break;
            case R.id.txtAOSetup6:
            {
                String txt = txtAOSetup6.getText().toString();
                mSetupTitle = "AO6";
                mSetupAddress = 317;
                if (txt.equals("No use")) mSelectItemIndex = 0;
                else if (txt.equals("Cold Water Proportion")) mSelectItemIndex = 1;
                else mSelectItemIndex = 2;
                showParameterSetupDialog(SETUP_DIALOG_AO);
            }
            break;
            case R.id.txtAOSetup8:
            {
                String txt = txtAOSetup8.getText().toString();
                mSetupTitle = "AO8";
                mSetupAddress = 319;
                if (txt.equals("No use")) mSelectItemIndex = 0;
                else if (txt.equals("Cold Water Proportion")) mSelectItemIndex = 1;
                else mSelectItemIndex = 2;
                showParameterSetupDialog(SETUP_DIALOG_AO);
            }
            break;
            // Ids with no case, such as taps on the LEDs or key-value labels, do nothing.
            default:
                break;
        }
    }
    
    /**
     * Opens a choice dialog only if mService exists, mAuth is non-zero, the controller for
     * mConverterID and mControllerID is found, and it is not running. A missing service or
     * controller shows nothing at all. A running controller gets a toast instead.
     */
    private void showParameterSetupDialog(int id) 
    {
        if(mService != null){
            if(mAuth == 0){
                Toast.makeText(DV_Chilller.this, "You have not authorization for changing value.", Toast.LENGTH_LONG).show();
            }
            else{
                // The lookup happens on every tap, so the running check uses the controller's
                // state at that moment.
                Controller controller = mService.findController(mConverterID, mControllerID);
                if (controller != null)
                {
                    // Settings cannot be changed while the controller is running
                    if (controller.IsRunning) {
                        Toast.makeText(DV_Chilller.this, "Can't change setting value on running!", Toast.LENGTH_LONG).show();
                    }
                    else {
                        // The shared fields set in mOnClick are still current here, because
                        // nothing between the click and this call changes them.
                        showSetupDialog(id);
                    }
                }
            }
        }
    }
    
    /**
     * Builds the dialog for the given selector. All four branches share the same Apply logic and
     * differ only in their list of entries. The mAuth check is repeated here so this method is
     * gated even if called directly.
     */
    private void showSetupDialog(int id) 
    {
        if(mAuth == 0){
            Toast.makeText(DV_Chilller.this, "You have not authorization for changing value.", Toast.LENGTH_LONG).show();
            return;
        }
        
        switch(id) 
        {
            case SETUP_DIALOG_CONTROL:
                // The list starts with mSelectItemIndex checked, and the checked position is the
                // value written, so "Outlet Sensor" writes 1.
                new AlertDialog.Builder(DV_Chilller.this)
                .setIcon(R.drawable.setup)
                .setTitle(mSetupTitle)
                .setSingleChoiceItems(
                        new String[]{ 
                                "Inlet Sensor",
                                "Outlet Sensor"
                        }, 
                        mSelectItemIndex, 
                        new DialogInterface.OnClickListener() 
                        {
                            // Tapping an entry in a single-choice list does not close the dialog.
                            // It only records the position until Apply or Cancel.
                            public void onClick(DialogInterface dialog, int which) 
                            {
                                // 선택했을 때
                                mSelectItemIndex = which;
                            }
                        }) // .setSingleChoiceItems
                .setPositiveButton("Apply", new DialogInterface.OnClickListener() 
                { // 버튼1 (Yes)
                    public void onClick(DialogInterface dialog, int whichButton) 
                    {
                        // mBound is checked when Apply is pressed, because the service binding can
                        // change while the dialog is open.
                        if(mBound) 
                        {
                            // address, index, address title, fault msg, scale
                            boolean ret = mService.changeControllerSetup_normal(mConverterID, mControllerID, mSetupAddress, 
                                    mSelectItemIndex, mSetupTitle, "", 1.0, (byte)0);

                            // The arguments are the address, the chosen position as value, the
                            // title, an empty message, 1.0 and a zero byte. A false return only
                            // shows a toast. On success the label changes only when a later packet
                            // reaches UpdateUI.
                            if(!ret) Toast.makeText(DV_Chilller.this, "Cannot apply new value", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Toast.makeText(DV_Chilller.this, "There is an error in the setting.", Toast.LENGTH_SHORT).show();
                        }
                    } // onClick
                }) // .setPositiveButton
                .setNegativeButton("Cancel", null)
                .show();
                break;
            case SETUP_DIALOG_ALTERNATION:
                // The entry order matches UpdateUI's decoding of 0 as Sequential and 1 as
                // Integration, so the value written and the value shown agree.
                new AlertDialog.Builder(DV_Chilller.this)
                .setIcon(R.drawable.setup)
                .setTitle(mSetupTitle)
                .setSingleChoiceItems(
                        new String[]{ 
                                "Sequential",
                                "Integration"
                        }, 
                        mSelectItemIndex, 
                        new DialogInterface.OnClickListener() 
                        {
                            public void onClick(DialogInterface dialog, int which) 
                            {
                                // 선택했을 때
                                mSelectItemIndex = which;
                            }
                        }) // .setSingleChoiceItems
                .setPositiveButton("Apply", new DialogInterface.OnClickListener() 
                { // 버튼1 (Yes)
                    public void onClick(DialogInterface dialog, int whichButton) 
                    {
                        if(mBound) 
                        {
                            // address, index, address title, fault msg, scale
                            boolean ret = mService.changeControllerSetup_normal(mConverterID, mControllerID, mSetupAddress, 
                                    mSelectItemIndex, mSetupTitle, "", 1.0, (byte)0);

                            if(!ret) Toast.makeText(DV_Chilller.this, "Cannot apply new value", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Toast.makeText(DV_Chilller.this, "There is an error in the setting.", Toast.LENGTH_SHORT).show();
                        }
                    } // onClick
                }) // .setPositiveButton
                .setNegativeButton("Cancel", null)
                .show();
                break;
            case SETUP_DIALOG_OP_MODE:
                // Writes 0 for "Chiller" and 1 for "Injection molding machine" to address 265.
                new AlertDialog.Builder(DV_Chilller.this)
                .setIcon(R.drawable.setup)
                .setTitle(mSetupTitle)
                .setSingleChoiceItems(
                        new String[]{ 
                                "Chiller",
                                "Injection molding machine"
                        }, 
                        mSelectItemIndex, 
                        new DialogInterface.OnClickListener() 
                        {
                            public void onClick(DialogInterface dialog, int which) 
                            {
                                // 선택했을 때
                                mSelectItemIndex = which;
                            }
                        }) // .setSingleChoiceItems
                .setPositiveButton("Apply", new DialogInterface.OnClickListener() 
                { // 버튼1 (Yes)
                    public void onClick(DialogInterface dialog, int whichButton) 
                    {
                        if(mBound) 
                        {
                            // address, index, address title, fault msg, scale
                            boolean ret = mService.changeControllerSetup_normal(mConverterID, mControllerID, mSetupAddress, 
                                    mSelectItemIndex, mSetupTitle, "", 1.0, (byte)0);

                            if(!ret) Toast.makeText(DV_Chilller.this, "Cannot apply new value", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Toast.makeText(DV_Chilller.this, "There is an error in the setting.", Toast.LENGTH_SHORT).show();
                        }
                    } // onClick
                }) // .setPositiveButton
                .setNegativeButton("Cancel", null)
                .show();
                break;
            case SETUP_DIALOG_AO:
                // Three entries, so AO writes can be 0, 1 or 2, matching the codes UpdateUI
                // decodes at offsets 235 to 249.
                new AlertDialog.Builder(DV_Chilller.this)
                .setIcon(R.drawable.setup)
                .setTitle(mSetupTitle)
                .setSingleChoiceItems(
                        new String[]{ 
                                "No use",
                                "Cold Water Proportion",
                                "Freezing Proportion"
                        }, 
                        mSelectItemIndex, 
                        new DialogInterface.OnClickListener() 
                        {
                            public void onClick(DialogInterface dialog, int which) 
                            {
                                // 선택했을 때
                                mSelectItemIndex = which;
                            }
                        }) // .setSingleChoiceItems
                .setPositiveButton("Apply", new DialogInterface.OnClickListener() 
                { // 버튼1 (Yes)
                    public void onClick(DialogInterface dialog, int whichButton) 
                    {
                        if(mBound) 
                        {
                            // address, index, address title, fault msg, scale
                            boolean ret = mService.changeControllerSetup_normal(mConverterID, mControllerID, mSetupAddress, 
                                    mSelectItemIndex, mSetupTitle, "", 1.0, (byte)0);

                            // Same apply path as the other three lists, writing to whichever AO
                            // address mOnClick stored, from 312 to 319.
                            if(!ret) Toast.makeText(DV_Chilller.this, "Cannot apply new value", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Toast.makeText(DV_Chilller.this, "There is an error in the setting.", Toast.LENGTH_SHORT).show();
                        }
                    } // onClick
                }) // .setPositiveButton
                .setNegativeButton("Cancel", null)
                .show();
                break;
            // Selector values other than the four constants open no dialog.
            default:
                break;
        } // switch
    }

}
