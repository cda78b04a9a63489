/*
 * Shows and edits the live state and settings of one unit reached through a bound service.
 * onCreate binds the views, builds four tabs and reads the unit index from the launching intent.
 * Each incoming packet reaches UpdateCDUUI, which turns bit masks into LED images and fixed-offset
 * 16-bit values into text. A tap goes to mOnClick, which either hands a numeric field to the base
 * class's setupNormal or stores a title, address and preselected index in shared fields. It then
 * opens a two-choice dialog whose Apply button writes the chosen position back through the
 * service.
 */
package com.synorex.chunwoo_mcnex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Holds one view field per packet value that UpdateCDUUI fills. The four list-type settings share
 * the mSetupTitle, mSetupAddress and mSelectItemIndex fields with their dialog. mAuth, mBound,
 * mService, mConverterID, mControllerID and mControllerName are used here but are not declared in
 * this class.
 */
public class DV_CDU extends BaseDetailView {

    TextView txtControllerName;
    /**
     * Filled by UpdateCDUUI from the values at offsets 24, 26, 28 and 30, shown in tenths with no
     * unit.
     */
    TextView txtKeyValue1;
    TextView txtKeyValue2;
    TextView txtKeyValue3;
    TextView txtKeyValue4;

    LinearLayout llKeyValue1;
    LinearLayout llKeyValue2;
    LinearLayout llKeyValue3;
    LinearLayout llKeyValue4;

    /**
     * Each compressor image reflects one bit of packet byte 17, using masks 1, 2, 4 and 8 in that
     * order.
     */
    ImageView imgOutputComp1;
    ImageView imgOutputComp2;
    ImageView imgOutputComp3;
    ImageView imgOutputComp4;

    /**
     * Driven by bits 16 and 32 of packet byte 17, the same byte as the compressor outputs.
     */
    ImageView imgOutputCF1;
    ImageView imgOutputCF2;

    /**
     * Fed by bit masks of packet bytes 45 and 44 through setLEDForWarning, as laid out in the
     * comment inside UpdateCDUUI.
     */
    ImageView imgUrgentComp1;
    ImageView imgUrgentComp2;
    ImageView imgUrgentComp3;
    ImageView imgUrgentComp4;
    ImageView imgUrgentCondensingFan1;
    ImageView imgUrgentCondensingFan2;
    ImageView imgUrgentWaterFlow;
    ImageView imgUrgentReversePhase;
    ImageView imgUrgentSupercooling;
    ImageView imgUrgentInletTemperSensor;
    ImageView imgUrgentOutletTemperSensor;
    ImageView imgUrgentOutdoorTemperSensor;
    ImageView imgUrgentSupercoolingTemperSensor;

    /**
     * Show whole hours read from offsets 96 to 102, one offset per compressor in order.
     */
    TextView txtIntegrationComp1;
    TextView txtIntegrationComp2;
    TextView txtIntegrationComp3;
    TextView txtIntegrationComp4;

    /**
     * Hour counts from offsets 104 and 106.
     */
    TextView txtIntegrationCF1;
    TextView txtIntegrationCF2;

    /**
     * Hour count from offset 108.
     */
    TextView txtIntegrationCDUOperation;

    /**
     * Temperatures in tenths from offsets 62, 64, 66 and 68. The editor for each is opened with
     * scale 10 and written to register numbers 225 to 228.
     */
    TextView txtSetupTemper;
    TextView txtSetupTemperDev;
    TextView txtSetupCFOutdoorTemper;
    TextView txtSetupCFOutdoorTemperDev;

    /**
     * Mixed parameters: some are seconds where 0 means "No use", some are step counts, and some
     * are two-choice lists whose text is matched again in mOnClick to preselect the dialog item.
     */
    TextView txtParameterSetupOutageRecovery;
    TextView txtParameterSetupCompDelay;
    TextView txtParameterSetupControlTemper;
    TextView txtParameterSetupCoolingStep;
    TextView txtParameterSetupAltOperation;
    TextView txtParameterSetupSupercoolingWarningTemper;
    TextView txtParameterSetupOperationMode;
    TextView txtParameterSetupCondensingStep;
    TextView txtParameterSetupCondensingAlt;

    /**
     * Second counts from offsets 70, 78, 82 and 84. A raw 0 is shown as "No use", matching the
     * "0(No use)" hint given to the editor.
     */
    TextView txtWarningSetupComp;
    TextView txtWarningSetupWaterFlow;
    TextView txtWarningSetupCF;
    TextView txtWarningSetupReversePhase;

    /**
     * Calibration offsets in tenths read from offsets 88, 90, 92 and 94. The editor allows -9.9 to
     * 9.9.
     */
    TextView txtCalSetupInletTemper;
    TextView txtCalSetupOutdoorTemper;
    TextView txtCalSetupOutletTemper;
    TextView txtCalSetupSupercoolingTemper;

    /**
     * Position of the checked item in the open list dialog. mOnClick resets it from the shown text
     * before each dialog opens, and each tap in the dialog overwrites it. Apply writes it as the
     * new value, so a cancelled choice never carries over to the next open.
     */
    private int mSelectItemIndex = -1;
    /**
     * Write address for the list dialog, taken from GetAddressToCDU in mOnClick just before the
     * dialog is shown and read later by the Apply listener.
     */
    private int mSetupAddress = -1;
    /**
     * Unit index passed to setupCDUPower. onCreate overwrites the 0 with the intent extra, or with
     * -1 when the extra is absent.
     */
    private int cdu_number = 0;

    /**
     * Dialog title, which is also passed as the label argument of changeControllerSetup_normal on
     * Apply.
     */
    String mSetupTitle = "";

    /**
     * Selector values for showSetupDialog. Each one picks the item list of one of the four
     * list-type settings.
     */
    static final int SETUP_DIALOG_CONTOL_TEMPER = 0;
    static final int SETUP_DIALOG_ALT_OPERATION = 1;
    static final int SETUP_DIALOG_OPERATION_MODE = 2;
    static final int SETUP_DIALOG_CONDENSING_ALT = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the findViewById calls below, which would otherwise return null and
        // leave every view field unusable.
        setContentView(R.layout.dv_cdu);

        txtControllerName = (TextView)findViewById(R.id.txtControllerName);
        txtKeyValue1 = (TextView)findViewById(R.id.txtKeyValue1);
        txtKeyValue2 = (TextView)findViewById(R.id.txtKeyValue2);
        txtKeyValue3 = (TextView)findViewById(R.id.txtKeyValue3);
        txtKeyValue4 = (TextView)findViewById(R.id.txtKeyValue4);

        llKeyValue1 = (LinearLayout)findViewById(R.id.llKeyValue1);
        llKeyValue2 = (LinearLayout)findViewById(R.id.llKeyValue2);
        llKeyValue3 = (LinearLayout)findViewById(R.id.llKeyValue3);
        llKeyValue4 = (LinearLayout)findViewById(R.id.llKeyValue4);

        imgOutputComp1 = (ImageView)findViewById(R.id.imgOutputComp1);
        imgOutputComp2 = (ImageView)findViewById(R.id.imgOutputComp2);
        imgOutputComp3 = (ImageView)findViewById(R.id.imgOutputComp3);
        imgOutputComp4 = (ImageView)findViewById(R.id.imgOutputComp4);

        imgOutputCF1 = (ImageView)findViewById(R.id.imgOutputCF1);
        imgOutputCF2 = (ImageView)findViewById(R.id.imgOutputCF2);

        imgUrgentComp1 = (ImageView)findViewById(R.id.imgUrgentComp1);
        imgUrgentComp2 = (ImageView)findViewById(R.id.imgUrgentComp2);
        imgUrgentComp3 = (ImageView)findViewById(R.id.imgUrgentComp3);
        imgUrgentComp4 = (ImageView)findViewById(R.id.imgUrgentComp4);
        imgUrgentCondensingFan1 = (ImageView)findViewById(R.id.imgUrgentCondensingFan1);
        imgUrgentCondensingFan2 = (ImageView)findViewById(R.id.imgUrgentCondensingFan2);
        imgUrgentWaterFlow = (ImageView)findViewById(R.id.imgUrgentWaterFlow);
        imgUrgentReversePhase = (ImageView)findViewById(R.id.imgUrgentReversePhase);
        imgUrgentSupercooling = (ImageView)findViewById(R.id.imgUrgentSupercooling);
        imgUrgentInletTemperSensor = (ImageView)findViewById(R.id.imgUrgentInletTemperSensor);
        imgUrgentOutletTemperSensor = (ImageView)findViewById(R.id.imgUrgentOutletTemperSensor);
        imgUrgentOutdoorTemperSensor = (ImageView)findViewById(R.id.imgUrgentOutdoorTemperSensor);
        imgUrgentSupercoolingTemperSensor = (ImageView)findViewById(R.id.imgUrgentSupercoolingTemperSensor);

        txtIntegrationComp1 = (TextView)findViewById(R.id.txtIntegrationComp1);
        txtIntegrationComp2 = (TextView)findViewById(R.id.txtIntegrationComp2);
        txtIntegrationComp3 = (TextView)findViewById(R.id.txtIntegrationComp3);
        txtIntegrationComp4 = (TextView)findViewById(R.id.txtIntegrationComp4);

        txtIntegrationCF1 = (TextView)findViewById(R.id.txtIntegrationCF1);
        txtIntegrationCF2 = (TextView)findViewById(R.id.txtIntegrationCF2);

        txtIntegrationCDUOperation = (TextView)findViewById(R.id.txtIntegrationCDUOperation);

        txtSetupTemper = (TextView)findViewById(R.id.txtSetupTemper);
        txtSetupTemperDev = (TextView)findViewById(R.id.txtSetupTemperDev);
        txtSetupCFOutdoorTemper = (TextView)findViewById(R.id.txtSetupCFOutdoorTemper);
        txtSetupCFOutdoorTemperDev = (TextView)findViewById(R.id.txtSetupCFOutdoorTemperDev);

        txtParameterSetupOutageRecovery = (TextView)findViewById(R.id.txtParameterSetupOutageRecovery);
        txtParameterSetupControlTemper = (TextView)findViewById(R.id.txtParameterSetupControlTemper);
        txtParameterSetupAltOperation = (TextView)findViewById(R.id.txtParameterSetupAltOperation);
        txtParameterSetupOperationMode = (TextView)findViewById(R.id.txtParameterSetupOperationMode);
        txtParameterSetupCondensingStep = (TextView)findViewById(R.id.txtParameterSetupCondensingStep);
        txtParameterSetupCompDelay = (TextView)findViewById(R.id.txtParameterSetupCompDelay);
        txtParameterSetupCoolingStep = (TextView)findViewById(R.id.txtParameterSetupCoolingStep);
        txtParameterSetupSupercoolingWarningTemper = (TextView)findViewById(R.id.txtParameterSetupSupercoolingWarningTemper);
        txtParameterSetupCondensingAlt = (TextView)findViewById(R.id.txtParameterSetupCondensingAlt);

        txtWarningSetupComp = (TextView)findViewById(R.id.txtWarningSetupComp);
        txtWarningSetupWaterFlow = (TextView)findViewById(R.id.txtWarningSetupWaterFlow);
        txtWarningSetupCF = (TextView)findViewById(R.id.txtWarningSetupCF);
        txtWarningSetupReversePhase = (TextView)findViewById(R.id.txtWarningSetupReversePhase);

        txtCalSetupInletTemper = (TextView)findViewById(R.id.txtCalSetupInletTemper);
        txtCalSetupOutdoorTemper = (TextView)findViewById(R.id.txtCalSetupOutdoorTemper);
        txtCalSetupOutletTemper = (TextView)findViewById(R.id.txtCalSetupOutletTemper);
        txtCalSetupSupercoolingTemper = (TextView)findViewById(R.id.txtCalSetupSupercoolingTemper);

        // TabHost.setup() is required before addTab when the host is found with findViewById
        // instead of being hosted by a TabActivity.
        TabHost tab_host = (TabHost)findViewById(R.id.tabhost);
        tab_host.setup();

        // Each TabSpec shows an existing child container from the layout by id, so the four tabs
        // only switch which container is visible.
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

        // Opens on the first tab added, "Setup".
        tab_host.setCurrentTab(0);

        // mControllerName is not set in this class, so it must already be filled when onCreate
        // runs.
        txtControllerName.setText(mControllerName);

        // getByteExtra returns the byte -1 when "CDUIndex" is missing. Widening it to int keeps
        // -1, so a missing extra gives cdu_number == -1.
        cdu_number = getIntent().getByteExtra("CDUIndex", (byte) -1);
    }

    @Override
    protected void UpdateCDUUI(UpdateCDUUIInfo info) {
        // Returns without touching the views when the info, its controller or its packet is
        // missing, so the screen keeps its last values.
        if (info == null) {
            return;
        }

        if (info.mController == null) {
            return;
        }

        // A zero length counts as no data even when the array itself is present.
        if (info.mPacket == null || info.mPacketLength == 0) {
            return;
        }

        // Nothing checks that the packet is long enough for the offsets read below. An index past
        // its end throws inside this block and lands in the catch. Views set before the failing
        // read show new values, and the rest keep their old text.
        try {
            // Output status bits
            setLEDForSystem(info.mPacket[17], 1, imgOutputComp1);
            setLEDForSystem(info.mPacket[17], 2, imgOutputComp2);
            setLEDForSystem(info.mPacket[17], 4, imgOutputComp3);
            setLEDForSystem(info.mPacket[17], 8, imgOutputComp4);

            // Bits 64 and 128 of byte 17 are not read.
            setLEDForSystem(info.mPacket[17], 16, imgOutputCF1);
            setLEDForSystem(info.mPacket[17], 32, imgOutputCF2);

            // A raw value of 235 becomes 23.5 before rounding, and -12 becomes -1.2.
            double dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 24)*0.1);
            txtKeyValue1.setText(String.valueOf(dValue));
            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 26)*0.1);
            txtKeyValue2.setText(String.valueOf(dValue));
            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 28)*0.1);
            txtKeyValue3.setText(String.valueOf(dValue));
            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 30)*0.1);
            txtKeyValue4.setText(String.valueOf(dValue));

            // Warning status bits
            // Byte 45, masks 1 to 64, covers compressors 1-4, the two condensing fans and water
            // flow. Byte 44 uses masks 1 and 2 for reverse phase and supercooling, and 16 to 128
            // for the four temperature sensors. Masks 4 and 8 of byte 44 are not read.
            setLEDForWarning(info.mPacket[45], 1, imgUrgentComp1);
            setLEDForWarning(info.mPacket[45], 2, imgUrgentComp2);
            setLEDForWarning(info.mPacket[45], 4, imgUrgentComp3);
            setLEDForWarning(info.mPacket[45], 8, imgUrgentComp4);
            setLEDForWarning(info.mPacket[45], 16, imgUrgentCondensingFan1);
            setLEDForWarning(info.mPacket[45], 32, imgUrgentCondensingFan2);
            setLEDForWarning(info.mPacket[45], 64, imgUrgentWaterFlow);
            setLEDForWarning(info.mPacket[44], 1, imgUrgentReversePhase);
            setLEDForWarning(info.mPacket[44], 2, imgUrgentSupercooling);
            setLEDForWarning(info.mPacket[44], 16, imgUrgentInletTemperSensor);
            setLEDForWarning(info.mPacket[44], 32, imgUrgentOutletTemperSensor);
            setLEDForWarning(info.mPacket[44], 64, imgUrgentOutdoorTemperSensor);
            setLEDForWarning(info.mPacket[44], 128, imgUrgentSupercoolingTemperSensor);

            // A raw 0 shows "No use". For example, 30 shows "30sec", which matches the "0(No use),
            // 1~250sec" hint its editor gets for register 219.
            int nValue = XUtility.twoBytesToShort(info.mPacket, 50);
            if(nValue == 0) {
                txtParameterSetupOutageRecovery.setText("No use");
            } else {
                txtParameterSetupOutageRecovery.setText(String.valueOf(nValue) + "sec");
            }

            nValue = XUtility.twoBytesToShort(info.mPacket, 52);
            if(nValue == 0) {
                txtParameterSetupCompDelay.setText("No use");
            } else {
                txtParameterSetupCompDelay.setText(String.valueOf(nValue) + "sec");
            }

            // 0 and 1 follow the item order of the Control Temper. dialog, which writes the chosen
            // position as the value.
            nValue = XUtility.twoBytesToShort(info.mPacket, 54);

            // mOnClick preselects index 0 only for "Inlet Temper.", so an "Unknown" value opens
            // the dialog with the second item checked.
            if (nValue == 0) {
                txtParameterSetupControlTemper.setText("Inlet Temper.");
            } else if (nValue == 1) {
                txtParameterSetupControlTemper.setText("Outlet Temper.");
            } else {
                txtParameterSetupControlTemper.setText("Unknown");
            }

            // Shown raw with a "step" suffix. The editor limits it to 1 to 4.
            nValue = XUtility.twoBytesToShort(info.mPacket, 56);
            txtParameterSetupCoolingStep.setText(String.valueOf(nValue) + "step");

            // Same 0/1 layout as the Alt. Operation dialog's items "Sequential" and "Integration".
            nValue = XUtility.twoBytesToShort(info.mPacket, 58);
            if (nValue == 0) {
                txtParameterSetupAltOperation.setText("Sequential");
            } else if (nValue == 1) {
                txtParameterSetupAltOperation.setText("Integration");
            } else {
                txtParameterSetupAltOperation.setText("Unknown");
            }

            nValue = XUtility.twoBytesToShort(info.mPacket, 60);
            // -501 is the raw form of the -50.1 "No use" value that the editor accepts (-50.1 × 10
            // = -501). Any raw value at or below it shows "No use". From -500 upward the value is
            // shown in tenths, so -500 shows as -50.0.
            if (nValue <= -501) {
                txtParameterSetupSupercoolingWarningTemper.setText("No use");
            } else {
                dValue = XUtility.round(nValue * 0.1);
                txtParameterSetupSupercoolingWarningTemper.setText(String.valueOf(dValue) + "℃");
            }

            // Every field that is both read here and written in mOnClick uses register number n =
            // 194 + offset / 2. For example, offset 62 goes with GetAddressToCDU(225), and offset
            // 110 goes with 249.
            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 62)*0.1);
            txtSetupTemper.setText(String.valueOf(dValue) + "℃");
            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 64)*0.1);
            txtSetupTemperDev.setText(String.valueOf(dValue) + "℃");
            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 66)*0.1);
            txtSetupCFOutdoorTemper.setText(String.valueOf(dValue) + "℃");
            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 68)*0.1);
            txtSetupCFOutdoorTemperDev.setText(String.valueOf(dValue) + "℃");

            // Offsets 72 to 76 and 80 are not read. The four sensing times come from 70, 78, 82
            // and 84, which pair with registers 229, 233, 235 and 236.
            nValue = XUtility.twoBytesToShort(info.mPacket, 70);
            if (nValue == 0) {
                txtWarningSetupComp.setText("No use");
            } else {
                txtWarningSetupComp.setText(String.valueOf(nValue) + "sec");
            }

            nValue = XUtility.twoBytesToShort(info.mPacket, 78);
            if (nValue == 0) {
                txtWarningSetupCF.setText("No use");
            } else {
                txtWarningSetupCF.setText(String.valueOf(nValue) + "sec");
            }

            nValue = XUtility.twoBytesToShort(info.mPacket, 82);
            if (nValue == 0) {
                txtWarningSetupWaterFlow.setText("No use");
            } else {
                txtWarningSetupWaterFlow.setText(String.valueOf(nValue) + "sec");
            }

            nValue = XUtility.twoBytesToShort(info.mPacket, 84);
            if (nValue == 0) {
                txtWarningSetupReversePhase.setText("No use");
            } else {
                txtWarningSetupReversePhase.setText(String.valueOf(nValue) + "sec");
            }

            // Calibration values are shown in tenths, so a raw -15 shows as -1.5℃.
            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 88)*0.1);
            txtCalSetupInletTemper.setText(String.valueOf(dValue) + "℃");
            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 90)*0.1);
            txtCalSetupOutletTemper.setText(String.valueOf(dValue) + "℃");
            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 92)*0.1);
            txtCalSetupOutdoorTemper.setText(String.valueOf(dValue) + "℃");
            dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 94)*0.1);
            txtCalSetupSupercoolingTemper.setText(String.valueOf(dValue) + "℃");

            // Running-hour counters, shown without scaling.
            nValue = XUtility.twoBytesToShort(info.mPacket, 96);
            txtIntegrationComp1.setText(String.valueOf(nValue) + "h");
            nValue = XUtility.twoBytesToShort(info.mPacket, 98);
            txtIntegrationComp2.setText(String.valueOf(nValue) + "h");
            nValue = XUtility.twoBytesToShort(info.mPacket, 100);
            txtIntegrationComp3.setText(String.valueOf(nValue) + "h");
            nValue = XUtility.twoBytesToShort(info.mPacket, 102);
            txtIntegrationComp4.setText(String.valueOf(nValue) + "h");

            nValue = XUtility.twoBytesToShort(info.mPacket, 104);
            txtIntegrationCF1.setText(String.valueOf(nValue) + "h");
            nValue = XUtility.twoBytesToShort(info.mPacket, 106);
            txtIntegrationCF2.setText(String.valueOf(nValue) + "h");

            nValue = XUtility.twoBytesToShort(info.mPacket, 108);
            txtIntegrationCDUOperation.setText(String.valueOf(nValue) + "h");

            // Operation Mode: 0 and 1 are the dialog's positions, "Manual" and "Auto".
            nValue = XUtility.twoBytesToShort(info.mPacket, 110);
            if (nValue == 0) {
                txtParameterSetupOperationMode.setText("Manual");
            } else if (nValue == 1) {
                txtParameterSetupOperationMode.setText("Auto");
            } else {
                txtParameterSetupOperationMode.setText("Unknown");
            }

            // Raw step count, limited to 1 to 2 by its editor.
            nValue = XUtility.twoBytesToShort(info.mPacket, 112);
            txtParameterSetupCondensingStep.setText(String.valueOf(nValue) + "step");

            // Uses the same 0/1 labels as Alt. Operation, and the Condensing Alt. dialog lists its
            // items in that order.
            nValue = XUtility.twoBytesToShort(info.mPacket, 114);
            if (nValue == 0) {
                txtParameterSetupCondensingAlt.setText("Sequential");
            } else if (nValue == 1) {
                txtParameterSetupCondensingAlt.setText("Integration");
            } else {
                txtParameterSetupCondensingAlt.setText("Unknown");
            }
        } catch (Exception ex) {
            // Logs only the exception message; the user sees nothing and the method returns
            // normally.
            XUtility.log_Debug("DV_CDU::UpdateCDUUI : " + ex.getMessage());
        }
    }

    /**
     * Routes a tap on a value view to its editor. Numeric fields go to setupNormal only while the
     * service is bound; otherwise a "Can't change" toast is shown. The four list fields prepare
     * the shared dialog state and go through showParameterSetupDialog without checking mBound
     * here. The Apply button checks mBound later.
     */
    public void mOnClick(final View v)
    {
        // Blocks every edit, the power toggle included, before the tapped view is looked at.
        if (mAuth == 0) {
            Toast.makeText(DV_CDU.this, "You have not authorization for changing value.", Toast.LENGTH_LONG).show();
            return;
        }

        // Any view id not listed falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.imgPower:
                if (mBound) {
                    // 215 is the CDU's power register (CDU register 15), the one the dialog reads;
                    // the dialog passes it through GetAddressToCDU.
                    setupCDUPower(mService, "Run/Stop", mConverterID, mControllerID, 215, cdu_number, 1);
                } else {
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.txtSetupTemper:
                if (mBound) {
                    // The arguments are the title, the text currently shown (passed as the
                    // starting value), the unit, the address, a scale of 10 (the same tenths
                    // UpdateCDUUI shows) and then the hint text with its numeric minimum and
                    // maximum.
                    setupNormal(mService, mConverterID, mControllerID, "Temperature", txtSetupTemper.getText().toString(), "℃",
                            GetAddressToCDU(225), 10, "-50.0~50.0℃", -50.0, 50.0);
                } else {
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.txtSetupTemperDev:
                if (mBound) {
                    // The minimum is 0.1, not 0, so a deviation of zero is outside the range given
                    // to the editor.
                    setupNormal(mService, mConverterID, mControllerID, "Temper. Deviation", txtSetupTemperDev.getText().toString(), "℃",
                            GetAddressToCDU(226), 10, "0.1~9.9℃", 0.1, 9.9);
                } else {
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.txtSetupCFOutdoorTemper:
                if (mBound) {
                    setupNormal(mService, mConverterID, mControllerID, "C/F Outdoor Temper.", txtSetupCFOutdoorTemper.getText().toString(), "℃",
                            GetAddressToCDU(227), 10, "-50.0~50.0℃", -50.0, 50.0);
                } else {
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.txtSetupCFOutdoorTemperDev:
                if (mBound) {
                    setupNormal(mService, mConverterID, mControllerID, "C/F Outdoor Temper. Dev.", txtSetupCFOutdoorTemperDev.getText().toString(), "℃",
                            GetAddressToCDU(228), 10, "0.1~9.9℃", 0.1, 9.9);
                } else {
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.txtParameterSetupOutageRecovery:
                if (mBound) {
                    // The scale is 1 for second counts, and the 0 lower bound is the "No use"
                    // value that UpdateCDUUI shows for a raw 0.
                    setupNormal(mService, mConverterID, mControllerID, "Outage Recovery", txtParameterSetupOutageRecovery.getText().toString(), "sec",
                            GetAddressToCDU(219), 1, "0(No use), 1~250sec", 0, 250);
                } else {
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.txtParameterSetupCompDelay:
                if (mBound) {
                    setupNormal(mService, mConverterID, mControllerID, "Comp Delay", txtParameterSetupCompDelay.getText().toString(), "sec",
                            GetAddressToCDU(220), 1, "0(No use), 1~250sec", 0, 250);
                } else {
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.txtParameterSetupControlTemper:
                // The title, address and preselected index must all be stored before the dialog
                // opens, because its listeners read these fields when tapped. Any text other than
                // "Inlet Temper." preselects position 1.
                String txt = txtParameterSetupControlTemper.getText().toString();
                mSetupTitle = "Control Temper.";
                mSetupAddress = GetAddressToCDU(221);
                if (txt.equals("Inlet Temper.")) {
                    mSelectItemIndex = 0;
                } else {
                    mSelectItemIndex = 1;
                }
                showParameterSetupDialog(SETUP_DIALOG_CONTOL_TEMPER);
                break;

            case R.id.txtParameterSetupCoolingStep:
                if (mBound) {
                    // A step count, so the scale is 1 and the range is 1 to 4.
                    setupNormal(mService, mConverterID, mControllerID, "Cooling Step", txtParameterSetupCoolingStep.getText().toString(), "step",
                            GetAddressToCDU(222), 1, "1~4step", 1, 4);
                } else {
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.txtParameterSetupAltOperation:
                txt = txtParameterSetupAltOperation.getText().toString();
                mSetupTitle = "Alt. Operation";
                mSetupAddress = GetAddressToCDU(223);
                if (txt.equals("Sequential")) {
                    mSelectItemIndex = 0;
                } else {
                    mSelectItemIndex = 1;
                }
                showParameterSetupDialog(SETUP_DIALOG_ALT_OPERATION);
                break;

            case R.id.txtParameterSetupSupercoolingWarningTemper:
                if (mBound) {
                    setupNormal(mService, mConverterID, mControllerID, "Supercooling Warning Temper.", txtParameterSetupSupercoolingWarningTemper.getText().toString(), "℃",
                            GetAddressToCDU(224), 10, "-50.1(No use), -50.0~50.0℃", -50.1, 50.0);
                } else {
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.txtWarningSetupComp:
                if (mBound) {
                    // The four sensing-time fields share the hint and the 0 to 250 range. They
                    // differ only in title and register, 229, 233, 235 and 236.
                    setupNormal(mService, mConverterID, mControllerID, "Input Sensing Time (Comp)", txtWarningSetupComp.getText().toString(), "sec",
                            GetAddressToCDU(229), 1, "0(No use), 1~250sec", 0, 250);
                } else {
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.txtWarningSetupCF:
                if (mBound) {
                    setupNormal(mService, mConverterID, mControllerID, "Input Sensing Time (C/F)", txtWarningSetupCF.getText().toString(), "sec",
                            GetAddressToCDU(233), 1, "0(No use), 1~250sec", 0, 250);
                } else {
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.txtWarningSetupWaterFlow:
                if (mBound) {
                    setupNormal(mService, mConverterID, mControllerID, "Input Sensing Time (Water Flow)", txtWarningSetupWaterFlow.getText().toString(), "sec",
                            GetAddressToCDU(235), 1, "0(No use), 1~250sec", 0, 250);
                } else {
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.txtWarningSetupReversePhase:
                if (mBound) {
                    setupNormal(mService, mConverterID, mControllerID, "Input Sensing Time (Reverse Phase)", txtWarningSetupReversePhase.getText().toString(), "sec",
                            GetAddressToCDU(236), 1, "0(No use), 1~250sec", 0, 250);
                } else {
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.txtCalSetupInletTemper:
                if (mBound) {
                    // The four calibration fields use scale 10 and a range of -9.9 to 9.9, with
                    // registers 238 to 241.
                    setupNormal(mService, mConverterID, mControllerID, "Calibration (Inlet Temper.)", txtCalSetupInletTemper.getText().toString(), "℃",
                            GetAddressToCDU(238), 10, "-9.9~9.9℃", -9.9, 9.9);
                } else {
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.txtCalSetupOutletTemper:
                if (mBound) {
                    setupNormal(mService, mConverterID, mControllerID, "Calibration (Outlet Temper.)", txtCalSetupOutletTemper.getText().toString(), "℃",
                            GetAddressToCDU(239), 10, "-9.9~9.9℃", -9.9, 9.9);
                } else {
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.txtCalSetupOutdoorTemper:
                if (mBound) {
                    setupNormal(mService, mConverterID, mControllerID, "Calibration (Outdoor Temper.)", txtCalSetupOutdoorTemper.getText().toString(), "℃",
                            GetAddressToCDU(240), 10, "-9.9~9.9℃", -9.9, 9.9);
                } else {
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.txtCalSetupSupercoolingTemper:
                if (mBound) {
                    setupNormal(mService, mConverterID, mControllerID, "Calibration (Supercooling Temper.)", txtCalSetupSupercoolingTemper.getText().toString(), "℃",
                            GetAddressToCDU(241), 10, "-9.9~9.9℃", -9.9, 9.9);
                } else {
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.txtParameterSetupOperationMode:
                // Any text other than "Manual" preselects "Auto", including "Unknown".
                txt = txtParameterSetupOperationMode.getText().toString();
                mSetupTitle = "Operation Mode";
                mSetupAddress = GetAddressToCDU(249);
                if (txt.equals("Manual")) {
                    mSelectItemIndex = 0;
                } else {
                    mSelectItemIndex = 1;
                }
                showParameterSetupDialog(SETUP_DIALOG_OPERATION_MODE);
                break;

            case R.id.txtParameterSetupCondensingStep:
                if (mBound) {
                    // The range is 1 to 2, narrower than the 1 to 4 of Cooling Step.
                    setupNormal(mService, mConverterID, mControllerID, "Condensing Step", txtParameterSetupCondensingStep.getText().toString(), "step",
                            GetAddressToCDU(250), 1, "1~2step", 1, 2);
                } else {
                    Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.txtParameterSetupCondensingAlt:
                // Matches "Sequential" like the Alt. Operation case, but writes to register 251.
                txt = txtParameterSetupCondensingAlt.getText().toString();
                mSetupTitle = "Condensing Alt.";
                mSetupAddress = GetAddressToCDU(251);
                if (txt.equals("Sequential")) {
                    mSelectItemIndex = 0;
                } else {
                    mSelectItemIndex = 1;
                }
                showParameterSetupDialog(SETUP_DIALOG_CONDENSING_ALT);
                break;
            default:
                break;
        }
    }

    /**
     * Gate before a list dialog. It returns silently when there is no service or when the service
     * finds no controller for the current IDs. A running controller gets a toast instead of the
     * dialog.
     */
    private void showParameterSetupDialog(int id) {
        if (mService == null) {
            return;
        }

        // Checks mAuth again; mOnClick has already checked it on this path.
        if (mAuth == 0) {
            Toast.makeText(this, "You have not authorization for changing value.", Toast.LENGTH_LONG).show();
            return;
        }

        // The running state is read at tap time. A controller that starts running while the dialog
        // is open is not re-checked on Apply.
        Controller controller = mService.findController(mConverterID, mControllerID);
        if (controller != null) {
            if (controller.IsRunning) {
                Toast.makeText(DV_CDU.this, "Can't change setting value on running!", Toast.LENGTH_LONG).show();
                return;
            }

            showSetupDialog(id);
        }
    }

    /**
     * Builds one single-choice dialog from mSetupTitle and mSelectItemIndex. The four cases differ
     * only in their two item labels. Each list must stay in the order UpdateCDUUI decodes, because
     * the chosen position itself is sent as the new value.
     */
    private void showSetupDialog(int id) {
        if (mAuth == 0) {
            Toast.makeText(this, "You have not authorization for changing value.", Toast.LENGTH_LONG).show();
            return;
        }

        switch (id) {
            case SETUP_DIALOG_CONTOL_TEMPER:
                new AlertDialog.Builder(this)
                        .setIcon(R.drawable.setup)
                        .setTitle(mSetupTitle)
                        .setSingleChoiceItems(new String[] {"Inlet Temper.", "Outlet Temper."}, mSelectItemIndex, new DialogInterface.OnClickListener() {
                            // Only updates the field; nothing is sent until Apply is pressed.
                            public void onClick(DialogInterface dialog, int which) {
                                mSelectItemIndex = which;
                            }
                        })
                        .setPositiveButton("Apply", new DialogInterface.OnClickListener() {
                            // Writes mSelectItemIndex to mSetupAddress with mSetupTitle as the
                            // label. If the service is no longer bound, shows an error toast
                            // instead.
                            public void onClick(DialogInterface dialog, int which) {
                                if (mBound) {
                                    // A false return from the service only produces a toast; the
                                    // shown text stays as it was until the next packet.
                                    if (!mService.changeControllerSetup_normal(mConverterID, mControllerID,
                                            mSetupAddress, mSelectItemIndex, mSetupTitle, "", 1, (byte) 0))
                                        Toast.makeText(DV_CDU.this, "Cannot apply new value", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(DV_CDU.this, "There is an error in the setting.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
                break;

            case SETUP_DIALOG_ALT_OPERATION:
                new AlertDialog.Builder(this)
                        .setIcon(R.drawable.setup)
                        .setTitle(mSetupTitle)
                        .setSingleChoiceItems(new String[] {"Sequential", "Integration"}, mSelectItemIndex, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mSelectItemIndex = which;
                            }
                        })
                        .setPositiveButton("Apply", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (mBound) {
                                    if (!mService.changeControllerSetup_normal(mConverterID, mControllerID,
                                            mSetupAddress, mSelectItemIndex, mSetupTitle, "", 1, (byte) 0))
                                        Toast.makeText(DV_CDU.this, "Cannot apply new value", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(DV_CDU.this, "There is an error in the setting.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
                break;

            case SETUP_DIALOG_OPERATION_MODE:
                new AlertDialog.Builder(this)
                        .setIcon(R.drawable.setup)
                        .setTitle(mSetupTitle)
                        .setSingleChoiceItems(new String[] {"Manual", "Auto"}, mSelectItemIndex, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mSelectItemIndex = which;
                            }
                        })
                        .setPositiveButton("Apply", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (mBound) {
                                    if (!mService.changeControllerSetup_normal(mConverterID, mControllerID,
                                            mSetupAddress, mSelectItemIndex, mSetupTitle, "", 1, (byte) 0))
                                        Toast.makeText(DV_CDU.this, "Cannot apply new value", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(DV_CDU.this, "There is an error in the setting.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
                break;

            case SETUP_DIALOG_CONDENSING_ALT:
                new AlertDialog.Builder(this)
                        .setIcon(R.drawable.setup)
                        .setTitle(mSetupTitle)
                        .setSingleChoiceItems(new String[] {"Sequential", "Integration"}, mSelectItemIndex, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mSelectItemIndex = which;
                            }
                        })
                        .setPositiveButton("Apply", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (mBound) {
                                    if (!mService.changeControllerSetup_normal(mConverterID, mControllerID,
                                            mSetupAddress, mSelectItemIndex, mSetupTitle, "", 1, (byte) 0))
                                        Toast.makeText(DV_CDU.this, "Cannot apply new value", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(DV_CDU.this, "There is an error in the setting.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
                break;
            // Any other id opens no dialog, and the shared fields keep the values mOnClick just
            // stored.
            default:
                break;
        }
    }
}
