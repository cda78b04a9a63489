/*
 * Shows and edits the state of one air-handling controller: onCreate binds every view and builds
 * seven tabs, UpdateUI decodes a raw status packet into those views, and mOnClick turns taps on
 * setting fields into write requests. Numeric settings go straight to the inherited setupNormal,
 * setupParameter or setupPower helpers. List settings first store a title, a setup address and a
 * preselected index in three shared fields, then pass through showParameterSetupDialog and
 * showSetupDialog, whose Apply button sends that address and index to the bound service. Every tap
 * is refused while mAuth is 0, and list dialogs open only when the service returns a controller
 * whose IsRunning is false. Each packet offset read in UpdateUI and the setup address written for
 * the same setting follow offset = 2 × address − 389; for example, address 259 pairs with offset
 * 129.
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
 * Detail screen for a single controller. It reads the inherited mService, mBound, mAuth,
 * mConverterID, mControllerID and mControllerName from BaseDetailView and never assigns any of
 * them itself.
 */
public class DV_AHUActivity extends BaseDetailView {
	/**
	 * Power indicator. UpdateUI passes it bit 0x01 of packet byte 100, and tapping it sends a
	 * Run/Stop write to setup address 244, which maps to packet offset 99 (2 × 244 − 389).
	 */
	ImageView imgPower;	
	/**
	 * Relay-output indicators. UpdateUI feeds them single bits of packet bytes 26, 28 and 30, one
	 * mask per view. The remote-stop image instead uses bit 128 of byte 99.
	 */
	ImageView imgOutputSupplyFan;
	ImageView imgOutputReturnFan;
	ImageView imgOutputSolenoid1;
	ImageView imgOutputComp1;
	ImageView imgOutputSolenoid2;
	ImageView imgOutputComp2;
	ImageView imgOutputSolenoid3;
	ImageView imgOutputComp3;
	ImageView imgOutputSolenoid4;
	ImageView imgOutputComp4;
	ImageView imgOutputHeater1;
	ImageView imgOutputHeater2;
	ImageView imgOutputHeater3;
	ImageView imgOutputHeater4;
	ImageView imgOutputDehumidifier;
	ImageView imgOutputHumidification1;
	ImageView imgOutputExaustFan;
	ImageView imgOutputRemoteStop;
	/**
	 * Alarm indicators, each tied to one bit of packet bytes 101 to 104 through setLEDForWarning.
	 * Bits that UpdateUI does not name for any view are ignored on this screen.
	 */
	ImageView imgUrgentSupplyFan;
	ImageView imgUrgentReturnFan;
	ImageView imgUrgentComp1;
	ImageView imgUrgentComp2;
	ImageView imgUrgentComp3;
	ImageView imgUrgentComp4;
	ImageView imgUrgentHeater;
	ImageView imgUrgentHumidifier;
	ImageView imgUrgentExaustFan;
	ImageView imgUrgentFire;
	ImageView imgUrgentDehumidifier;
	ImageView imgUrgentWaterFlow;
	ImageView imgUrgentLowTemper;
	ImageView imgUrgentHighTemper;
	ImageView imgUrgentLowHumi;
	ImageView imgUrgentHighHumi;
	ImageView imgUrgentAI1Sensor;
	ImageView imgUrgentAI2Sensor;
	ImageView imgUrgentRATemperSensor;
	ImageView imgUrgentRAHumiSensor;
	ImageView imgUrgentSATemperSensor;
	ImageView imgUrgentSAHumiSensor;
	ImageView imgUrgentOATemperSensor;
	ImageView imgUrgentOAHumiSensor;
	/**
	 * Analog-output readouts filled from words at offsets 41, 43, 45 and 47. They are shown as
	 * whole numbers with a percent sign and, unlike the readings around them, are not scaled.
	 */
	TextView txtAO1;
	TextView txtAO2;
	TextView txtAO3;
	TextView txtAO4;
	/**
	 * Rows for the RA, SA and OA sensors and the two differential-pressure inputs. UpdateUI shows
	 * each one only when its enable byte in the packet equals exactly 1. llAO is shown only in
	 * dehumidifier operation.
	 */
	LinearLayout llRA;
	LinearLayout llSA;
	LinearLayout llOA;
	LinearLayout llDP1;
	LinearLayout llDP2;
	LinearLayout llAO;
	LinearLayout tab_ao;
	
	/**
	 * Header name, set once in onCreate from the inherited mControllerName. UpdateUI never
	 * refreshes it.
	 */
	TextView txtControllerName;
	/**
	 * Eight live readings, each a signed word scaled by 0.1. The offsets for values 1 to 8 are 37,
	 * 39, 71, 73, 75, 77, 51 and 53, so the view numbering does not follow packet order.
	 */
	TextView txtKeyValue1;
	TextView txtKeyValue2;
	TextView txtKeyValue3;
	TextView txtKeyValue4;
	TextView txtKeyValue5;
	TextView txtKeyValue6;
	TextView txtKeyValue7;
	TextView txtKeyValue8;
	/**
	 * Mode badges. Bits 0x02, 0x04, 0x08 and 0x10 of packet byte 100 switch their backgrounds
	 * between two drawables. Their text comes from the layout and is never set here.
	 */
	TextView txtStatusCooling;
	TextView txtStatusHeating;
	TextView txtStatusHumi;
	TextView txtStatusDehumi;
	/**
	 * Current stage counts, read from words at 65, 67, 69 and 63 for cooling, heating,
	 * humidification and dehumidification, each shown with a 'step' suffix.
	 */
	TextView txtStepCooling;
	TextView txtStepHeating;
	TextView txtStepHumi;
	TextView txtStepDehumi;
	/**
	 * One-line system message. It shows a countdown when bit 0x02 or 0x04 of byte 99 is set and is
	 * empty otherwise.
	 */
	TextView txtSystem1;
	/**
	 * Caption of the output whose meaning depends on operation mode. It reads 'Heater 5' in AHU
	 * operation and 'Dehumidifier' in the other mode.
	 */
	TextView txtOutputDehumidifier;
	/**
	 * Run-hour counters read from words 239 to 259 and suffixed with 'h'. mOnClick has no case for
	 * any of them, so they are display-only.
	 */
	TextView txtIntegrationComp1;
	TextView txtIntegrationComp2;
	TextView txtIntegrationComp3;
	TextView txtIntegrationComp4;
	TextView txtIntegrationHeating1;
	TextView txtIntegrationHeating2;
	TextView txtIntegrationHeating3;
	TextView txtIntegrationHeating4;
	TextView txtIntegrationDehumidifier;
	TextView txtIntegrationHumidification1;
	TextView txtIntegrationExaustFan;
	/**
	 * Setpoint and option fields of the Setup tab. The after-cooler ones sit inside rows that
	 * UpdateUI hides in AHU operation.
	 */
	TextView txtSetupTemper;
	TextView txtSetupHumi;
	TextView txtSetupTemperAfterCooler;
	TextView txtSetupHumiAfterCooler;
	TextView txtSetupEnableEF;
	/**
	 * Drift bands, stored in tenths and shown with one decimal. The four pre-cooler values come
	 * from offsets 133 to 139 and the four after-cooler values from 365 to 371.
	 */
	TextView txtDriftSetupCooling;
	TextView txtDriftSetupHeating;
	TextView txtDriftSetupHumidification;
	TextView txtDriftSetupDehumidification;
	TextView txtDriftSetupCoolingAfterCooler;
	TextView txtDriftSetupHeatingAfterCooler;
	TextView txtDriftSetupHumidificationAfterCooler;
	TextView txtDriftSetupDehumidificationAfterCooler;
	/**
	 * Parameter-tab values. The delays read 'No use' when their word is 0. mOnClick passes
	 * whatever text is on screen, including 'No use', to setupParameter as the starting value.
	 */
	TextView txtParameterSetupOutageRecovery;
	TextView txtParameterSetupStopDelay;
	TextView txtParameterSetupCoolingDelay;
	TextView txtParameterSetupHeatingDelay;
	TextView txtParameterSetupHumidificationDelay;
	TextView txtParameterSetupPumpDown;
	TextView txtParameterSetupDehumiStopTemper;
	TextView txtParameterSetupControlSensor;
	TextView txtParameterSetupControlSensorAfterCooler;
	/**
	 * Warning limits and timers. Temperature and humidity limits are in tenths; the device timers
	 * are whole seconds, and a timer of 0 is shown as 'No use'.
	 */
	TextView txtWarningSetupHighTemper;
	TextView txtWarningSetupLowTemper;
	TextView txtWarningSetupHighHumi;
	TextView txtWarningSetupLowHumi;
	TextView txtWarningSetupSupplyFan;
	TextView txtWarningSetupReturnFan;
	TextView txtWarningSetupComp1;
	TextView txtWarningSetupComp2;
	TextView txtWarningSetupComp3;
	TextView txtWarningSetupComp4;
	TextView txtWarningSetupExaustFan;
	TextView txtWarningSetupWaterFlow;
	TextView txtWarningSetupHeatingInput;
	TextView txtWarningSetupHumiInput;
	TextView txtWarningSetupFireSensing;
	TextView txtWarningSetupRemoteStop;
	TextView txtWarningSetupDehumidifier;
	/**
	 * Operation-system options. Step counts show a number or 'No use'; alternation, mode and use
	 * flags show labels picked from small fixed tables in UpdateUI.
	 */
	TextView txtOSSetupCoolingStep;
	TextView txtOSSetupHeatingStep;
	TextView txtOSSetupCoolingAlt;
	TextView txtOSSetupHeatingAlt;
	TextView txtOSSetupHumiAlt;
	TextView txtOSSetupHumidificationStep;
	TextView txtOSSetupModeAfterCooler;
	TextView txtOSSetupDehumiMode;
	TextView txtOSSetupHumiOnCooling;
	TextView txtOSSetupOperationMode;
	TextView txtOSSetupMode;
	
	/**
	 * AO purpose and calibration fields. The purpose is a code from 0 to 5 shown as a name; the
	 * calibration is a signed whole percent.
	 */
	TextView txtAOSetup1;
	TextView txtAOSetup1Cal;
	TextView txtAOSetup2;
	TextView txtAOSetup2Cal;
	TextView txtAOSetup3;
	TextView txtAOSetup3Cal;
	TextView txtAOSetup4;
	TextView txtAOSetup4Cal;
	/**
	 * Logging limits in tenths, read from offsets 277 to 283: temperature in degrees and humidity
	 * in percent.
	 */
	TextView txtRecordSetupTemperUpperLimit;
	TextView txtRecordSetupTemperLowerLimit;
	TextView txtRecordSetupHumiUpperLimit;
	TextView txtRecordSetupHumiLowerLimit;
	/**
	 * Sensor-tab enable flags and calibration offsets. An enable field shows 'Enable' only when
	 * the stored value is exactly 1.
	 */
	TextView txtSensorSetupEnableRA;
	TextView txtSensorSetupRATemperCal;
	TextView txtSensorSetupRAHumiCal;
	TextView txtSensorSetupEnableSA;
	TextView txtSensorSetupSATemperCal;
	TextView txtSensorSetupEnableOA;
	TextView txtSensorSetupOATemperCal;
	TextView txtSensorSetupSAHumiCal;
	TextView txtSensorSetupEnableDiffPressure1;
	TextView txtSensorSetupEnableDiffPressure2;
	TextView txtSensorSetupDiffPressure1Cal;
	TextView txtSensorSetupDiffPressure2Cal;
	TextView txtSensorSetupOAHumiCal;
	
	/**
	 * Row wrappers that UpdateUI shows or hides as a set when packet byte 286 switches between AHU
	 * and dehumidifier operation.
	 */
	RelativeLayout rlOSSetupDehumiMode;
	RelativeLayout rlSetupTemperAfterCooler;
	RelativeLayout rlSetupHumiAfterCooler;
	RelativeLayout rlOSSetupMode;
	RelativeLayout rlOSSetupModeAfterCooler;
	RelativeLayout rlParameterSetupControlSensor;
	RelativeLayout rlParameterSetupControlSensorAfterCooler;
	RelativeLayout rlDriftSetupCoolingAfterCooler;
	RelativeLayout rlDriftSetupHeatingAfterCooler;
	RelativeLayout rlDriftSetupHumidificationAfterCooler;
	RelativeLayout rlDriftSetupDehumidificationAfterCooler;
	RelativeLayout rlOSSetupHumiAlt;
	RelativeLayout rlOSSetupHeatingAlt;
	/**
	 * Holds the seven tabs added in onCreate. Index 4 is the AO tab, whose indicator UpdateUI
	 * hides in AHU operation.
	 */
	TabHost tab_host;
	
	
	/**
	 * Option index carried from mOnClick into the list dialog and updated as the user picks an
	 * item. Apply writes it unchanged as the new setting value, so its order must match both the
	 * dialog labels and UpdateUI's decoding. It stays -1 until the first list field is tapped.
	 */
	private int mSelectItemIndex = -1;
	/**
	 * Setup address of the list setting being edited. mOnClick sets it just before the dialog
	 * opens, and it is read again only when Apply is pressed.
	 */
	private int mSetupAddress = -1;
	/**
	 * Dialog title. Apply also passes it to changeControllerSetup_normal along with the address.
	 */
	String mSetupTitle="";
	
	/**
	 * Keys that tell showSetupDialog which option list to build. mOnClick picks one, and
	 * showParameterSetupDialog passes it through unchanged.
	 */
	final static int SETUP_DIALOG_ENABLE = 0;     
    final static int SETUP_DIALOG_CONTROL_SENSOR = 1;
    final static int SETUP_DIALOG_ALTERNATION = 2;
    final static int SETUP_DIALOG_DEHUMI_MODE = 3;
    final static int SETUP_DIALOG_USE = 4;
    final static int SETUP_DIALOG_OPERATION_MODE = 5;
    final static int SETUP_DIALOG_SETUP_MODE = 6;
    final static int SETUP_DIALOG_AO = 7;
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs before the layout is set, as Android requires of an Activity
        // subclass.
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout being set first. UpdateUI and mOnClick
        // use these fields without null checks, so a view id missing from dv_ahu leaves its field
        // null.
        setContentView(R.layout.dv_ahu);
        
        txtControllerName = (TextView)findViewById(R.id.txtControllerName);        
        imgPower = (ImageView)findViewById(R.id.imgPower); 
        txtKeyValue1 = (TextView)findViewById(R.id.txtKeyValue1);
        txtKeyValue2 = (TextView)findViewById(R.id.txtKeyValue2);
        txtKeyValue3 = (TextView)findViewById(R.id.txtKeyValue3);
        txtKeyValue4 = (TextView)findViewById(R.id.txtKeyValue4);
        txtKeyValue5 = (TextView)findViewById(R.id.txtKeyValue5);
        txtKeyValue6 = (TextView)findViewById(R.id.txtKeyValue6);
        txtKeyValue7 = (TextView)findViewById(R.id.txtKeyValue7);
        txtKeyValue8 = (TextView)findViewById(R.id.txtKeyValue8);
        
        // Containers whose visibility UpdateUI sets again on every packet, from sensor-enable
        // bytes and from the operation-mode byte.
        llRA = (LinearLayout)findViewById(R.id.llRA);
        llSA = (LinearLayout)findViewById(R.id.llSA); 
        llOA = (LinearLayout)findViewById(R.id.llOA); 
        llDP1 = (LinearLayout)findViewById(R.id.llDP1); 
        llDP2 = (LinearLayout)findViewById(R.id.llDP2); 
        llAO = (LinearLayout)findViewById(R.id.llAO); 
        tab_ao = (LinearLayout)findViewById(R.id.tab_ao); 
        
        txtStatusCooling = (TextView)findViewById(R.id.txtStatusCooling);
        txtStatusHeating = (TextView)findViewById(R.id.txtStatusHeating);
        txtStatusHumi = (TextView)findViewById(R.id.txtStatusHumi);
        txtStatusDehumi = (TextView)findViewById(R.id.txtStatusDehumi);        
                
        // Output indicators are bound here in the same grouping that UpdateUI uses to split packet
        // bytes 26, 28 and 30.
        imgOutputSupplyFan = (ImageView)findViewById(R.id.imgOutputSupplyFan);
        imgOutputReturnFan = (ImageView)findViewById(R.id.imgOutputReturnFan);        
        
        imgOutputSolenoid1 = (ImageView)findViewById(R.id.imgOutputSolenoid1);        
        imgOutputComp1 = (ImageView)findViewById(R.id.imgOutputComp1);
        imgOutputSolenoid2 = (ImageView)findViewById(R.id.imgOutputSolenoid2);        
        imgOutputComp2 = (ImageView)findViewById(R.id.imgOutputComp2);
        imgOutputSolenoid3 = (ImageView)findViewById(R.id.imgOutputSolenoid3);        
        imgOutputComp3 = (ImageView)findViewById(R.id.imgOutputComp3);
        imgOutputSolenoid4 = (ImageView)findViewById(R.id.imgOutputSolenoid4);        
        imgOutputComp4 = (ImageView)findViewById(R.id.imgOutputComp4);
        
        imgOutputHeater1 = (ImageView)findViewById(R.id.imgOutputHeater1);
        imgOutputHeater2 = (ImageView)findViewById(R.id.imgOutputHeater2);
        imgOutputHeater3 = (ImageView)findViewById(R.id.imgOutputHeater3);
        imgOutputHeater4 = (ImageView)findViewById(R.id.imgOutputHeater4);
        imgOutputDehumidifier = (ImageView)findViewById(R.id.imgOutputDehumidifier);
        imgOutputHumidification1 = (ImageView)findViewById(R.id.imgOutputHumidification1);
        
        imgOutputExaustFan = (ImageView)findViewById(R.id.imgOutputExaustFan);
        imgOutputRemoteStop = (ImageView)findViewById(R.id.imgOutputRemoteStop);
        
        txtOutputDehumidifier = (TextView)findViewById(R.id.txtOutputDehumidifier);
        
        // Alarm indicators. Their masks in UpdateUI come from bytes 101 to 104, so adding one here
        // also needs its bit wired there.
        imgUrgentSupplyFan = (ImageView)findViewById(R.id.imgUrgentSupplyFan);
        imgUrgentReturnFan = (ImageView)findViewById(R.id.imgUrgentReturnFan);
        imgUrgentComp1 = (ImageView)findViewById(R.id.imgUrgentComp1);
        imgUrgentComp2 = (ImageView)findViewById(R.id.imgUrgentComp2);
        imgUrgentComp3 = (ImageView)findViewById(R.id.imgUrgentComp3);
        imgUrgentComp4 = (ImageView)findViewById(R.id.imgUrgentComp4);
        imgUrgentHeater = (ImageView)findViewById(R.id.imgUrgentHeater);
        imgUrgentHumidifier = (ImageView)findViewById(R.id.imgUrgentHumidifier);
        imgUrgentExaustFan = (ImageView)findViewById(R.id.imgUrgentExaustFan);
        imgUrgentFire = (ImageView)findViewById(R.id.imgUrgentFire);
        imgUrgentDehumidifier = (ImageView)findViewById(R.id.imgUrgentDehumidifier);
        imgUrgentWaterFlow = (ImageView)findViewById(R.id.imgUrgentWaterFlow);
        imgUrgentLowTemper = (ImageView)findViewById(R.id.imgUrgentLowTemper);
        imgUrgentHighTemper = (ImageView)findViewById(R.id.imgUrgentHighTemper);
        imgUrgentLowHumi = (ImageView)findViewById(R.id.imgUrgentLowHumi);
        imgUrgentHighHumi = (ImageView)findViewById(R.id.imgUrgentHighHumi);
        imgUrgentAI1Sensor = (ImageView)findViewById(R.id.imgUrgentAI1Sensor);
        imgUrgentAI2Sensor = (ImageView)findViewById(R.id.imgUrgentAI2Sensor);
        
        imgUrgentRATemperSensor = (ImageView)findViewById(R.id.imgUrgentRATemperSensor);
        imgUrgentRAHumiSensor = (ImageView)findViewById(R.id.imgUrgentRAHumiSensor);       
        imgUrgentSATemperSensor = (ImageView)findViewById(R.id.imgUrgentSATemperSensor);
        imgUrgentSAHumiSensor = (ImageView)findViewById(R.id.imgUrgentSAHumiSensor);       
        imgUrgentOATemperSensor = (ImageView)findViewById(R.id.imgUrgentOATemperSensor);
        imgUrgentOAHumiSensor = (ImageView)findViewById(R.id.imgUrgentOAHumiSensor);
        
        txtAO1 = (TextView)findViewById(R.id.txtAO1);
        txtAO2 = (TextView)findViewById(R.id.txtAO2);
        txtAO3 = (TextView)findViewById(R.id.txtAO3);
        txtAO4 = (TextView)findViewById(R.id.txtAO4);
        
        txtStepCooling = (TextView)findViewById(R.id.txtStepCooling);  
        txtStepHeating = (TextView)findViewById(R.id.txtStepHeating);
        txtStepHumi = (TextView)findViewById(R.id.txtStepHumi);
        txtStepDehumi = (TextView)findViewById(R.id.txtStepDehumi);  
        
        txtIntegrationComp1 = (TextView)findViewById(R.id.txtIntegrationComp1);
        txtIntegrationComp2 = (TextView)findViewById(R.id.txtIntegrationComp2);
        txtIntegrationComp3 = (TextView)findViewById(R.id.txtIntegrationComp3);         
        txtIntegrationComp4 = (TextView)findViewById(R.id.txtIntegrationComp4);
        txtIntegrationHeating1 = (TextView)findViewById(R.id.txtIntegrationHeating1);
        txtIntegrationHeating2 = (TextView)findViewById(R.id.txtIntegrationHeating2);
        txtIntegrationHeating3 = (TextView)findViewById(R.id.txtIntegrationHeating3); 
        txtIntegrationHeating4 = (TextView)findViewById(R.id.txtIntegrationHeating4); 
        txtIntegrationDehumidifier = (TextView)findViewById(R.id.txtIntegrationDehumidifier); 
        txtIntegrationHumidification1 = (TextView)findViewById(R.id.txtIntegrationHumidification1);         
        txtIntegrationExaustFan = (TextView)findViewById(R.id.txtIntegrationExaustFan);       
        
        txtSystem1 = (TextView)findViewById(R.id.txtSystem1);
        
        txtSetupTemper = (TextView)findViewById(R.id.txtSetupTemper);
        txtSetupHumi = (TextView)findViewById(R.id.txtSetupHumi);
        txtSetupTemperAfterCooler = (TextView)findViewById(R.id.txtSetupTemperAfterCooler);
        txtSetupHumiAfterCooler = (TextView)findViewById(R.id.txtSetupHumiAfterCooler);    
        txtSetupEnableEF = (TextView)findViewById(R.id.txtSetupEnableEF);
        
        // Row wrappers are looked up apart from their text fields so that UpdateUI can hide a
        // whole row at once.
        rlSetupTemperAfterCooler = (RelativeLayout)findViewById(R.id.rlSetupTemperAfterCooler);
        rlSetupHumiAfterCooler = (RelativeLayout)findViewById(R.id.rlSetupHumiAfterCooler);
        
        txtDriftSetupCooling = (TextView)findViewById(R.id.txtDriftSetupCooling);
        txtDriftSetupHeating = (TextView)findViewById(R.id.txtDriftSetupHeating);
        txtDriftSetupHumidification = (TextView)findViewById(R.id.txtDriftSetupHumidification);         
        txtDriftSetupDehumidification = (TextView)findViewById(R.id.txtDriftSetupDehumidification); 
        
        txtDriftSetupCoolingAfterCooler = (TextView)findViewById(R.id.txtDriftSetupCoolingAfterCooler);
        txtDriftSetupHeatingAfterCooler = (TextView)findViewById(R.id.txtDriftSetupHeatingAfterCooler);
        txtDriftSetupHumidificationAfterCooler = (TextView)findViewById(R.id.txtDriftSetupHumidificationAfterCooler);         
        txtDriftSetupDehumidificationAfterCooler = (TextView)findViewById(R.id.txtDriftSetupDehumidificationAfterCooler); 
        
        rlDriftSetupCoolingAfterCooler = (RelativeLayout)findViewById(R.id.rlDriftSetupCoolingAfterCooler);
        rlDriftSetupHeatingAfterCooler = (RelativeLayout)findViewById(R.id.rlDriftSetupHeatingAfterCooler);
        rlDriftSetupHumidificationAfterCooler = (RelativeLayout)findViewById(R.id.rlDriftSetupHumidificationAfterCooler);         
        rlDriftSetupDehumidificationAfterCooler = (RelativeLayout)findViewById(R.id.rlDriftSetupDehumidificationAfterCooler); 
        
        txtParameterSetupOutageRecovery = (TextView)findViewById(R.id.txtParameterSetupOutageRecovery);
        txtParameterSetupPumpDown = (TextView)findViewById(R.id.txtParameterSetupPumpDown);
        txtParameterSetupStopDelay = (TextView)findViewById(R.id.txtParameterSetupStopDelay);
        txtParameterSetupDehumiStopTemper = (TextView)findViewById(R.id.txtParameterSetupDehumiStopTemper);
        txtParameterSetupCoolingDelay = (TextView)findViewById(R.id.txtParameterSetupCoolingDelay);
        txtParameterSetupHeatingDelay = (TextView)findViewById(R.id.txtParameterSetupHeatingDelay);
        txtParameterSetupControlSensor = (TextView)findViewById(R.id.txtParameterSetupControlSensor);
        txtParameterSetupControlSensorAfterCooler = (TextView)findViewById(R.id.txtParameterSetupControlSensorAfterCooler);
        txtParameterSetupHumidificationDelay = (TextView)findViewById(R.id.txtParameterSetupHumidificationDelay);       
        
        rlParameterSetupControlSensor = (RelativeLayout)findViewById(R.id.rlParameterSetupControlSensor);
        rlParameterSetupControlSensorAfterCooler = (RelativeLayout)findViewById(R.id.rlParameterSetupControlSensorAfterCooler);
        
        txtWarningSetupHighTemper = (TextView)findViewById(R.id.txtWarningSetupHighTemper);
        txtWarningSetupLowTemper = (TextView)findViewById(R.id.txtWarningSetupLowTemper);
        txtWarningSetupHighHumi = (TextView)findViewById(R.id.txtWarningSetupHighHumi);
        txtWarningSetupLowHumi = (TextView)findViewById(R.id.txtWarningSetupLowHumi);
        txtWarningSetupSupplyFan = (TextView)findViewById(R.id.txtWarningSetupSupplyFan);
        txtWarningSetupReturnFan = (TextView)findViewById(R.id.txtWarningSetupReturnFan);
        txtWarningSetupComp1 = (TextView)findViewById(R.id.txtWarningSetupComp1);
        txtWarningSetupComp2 = (TextView)findViewById(R.id.txtWarningSetupComp2);
        txtWarningSetupComp3 = (TextView)findViewById(R.id.txtWarningSetupComp3);
        txtWarningSetupComp4 = (TextView)findViewById(R.id.txtWarningSetupComp4);
        txtWarningSetupExaustFan = (TextView)findViewById(R.id.txtWarningSetupExaustFan);
        txtWarningSetupWaterFlow = (TextView)findViewById(R.id.txtWarningSetupWaterFlow);
        txtWarningSetupHeatingInput = (TextView)findViewById(R.id.txtWarningSetupHeatingInput);         
        txtWarningSetupHumiInput = (TextView)findViewById(R.id.txtWarningSetupHumiInput);
        txtWarningSetupFireSensing = (TextView)findViewById(R.id.txtWarningSetupFireSensing);  
        txtWarningSetupRemoteStop = (TextView)findViewById(R.id.txtWarningSetupRemoteStop);
        txtWarningSetupDehumidifier = (TextView)findViewById(R.id.txtWarningSetupDehumidifier);         
        
        txtOSSetupCoolingStep = (TextView)findViewById(R.id.txtOSSetupCoolingStep);
        txtOSSetupHeatingStep = (TextView)findViewById(R.id.txtOSSetupHeatingStep);
        txtOSSetupHumidificationStep = (TextView)findViewById(R.id.txtOSSetupHumidificationStep);
        txtOSSetupCoolingAlt = (TextView)findViewById(R.id.txtOSSetupCoolingAlt);
        txtOSSetupHeatingAlt = (TextView)findViewById(R.id.txtOSSetupHeatingAlt);
        txtOSSetupHumiAlt = (TextView)findViewById(R.id.txtOSSetupHumiAlt); 
        txtOSSetupModeAfterCooler = (TextView)findViewById(R.id.txtOSSetupModeAfterCooler);
        txtOSSetupDehumiMode = (TextView)findViewById(R.id.txtOSSetupDehumiMode);
        txtOSSetupHumiOnCooling = (TextView)findViewById(R.id.txtOSSetupHumiOnCooling);         
        txtOSSetupOperationMode = (TextView)findViewById(R.id.txtOSSetupOperationMode);
        txtOSSetupMode = (TextView)findViewById(R.id.txtOSSetupMode);         
        
        rlOSSetupDehumiMode = (RelativeLayout)findViewById(R.id.rlOSSetupDehumiMode); 
        rlOSSetupMode = (RelativeLayout)findViewById(R.id.rlOSSetupMode);
        rlOSSetupModeAfterCooler = (RelativeLayout)findViewById(R.id.rlOSSetupModeAfterCooler);
        rlOSSetupHumiAlt = (RelativeLayout)findViewById(R.id.rlOSSetupHumiAlt);
        rlOSSetupHeatingAlt = (RelativeLayout)findViewById(R.id.rlOSSetupHeatingAlt);
        
        txtAOSetup1 = (TextView)findViewById(R.id.txtAOSetup1);
        txtAOSetup2 = (TextView)findViewById(R.id.txtAOSetup2);
        txtAOSetup3 = (TextView)findViewById(R.id.txtAOSetup3);
        txtAOSetup4 = (TextView)findViewById(R.id.txtAOSetup4);
        txtAOSetup1Cal = (TextView)findViewById(R.id.txtAOSetup1Cal);
        txtAOSetup2Cal = (TextView)findViewById(R.id.txtAOSetup2Cal);
        txtAOSetup3Cal = (TextView)findViewById(R.id.txtAOSetup3Cal);         
        txtAOSetup4Cal = (TextView)findViewById(R.id.txtAOSetup4Cal);
        
        txtRecordSetupTemperUpperLimit = (TextView)findViewById(R.id.txtRecordSetupTemperUpperLimit);
        txtRecordSetupTemperLowerLimit = (TextView)findViewById(R.id.txtRecordSetupTemperLowerLimit);
        txtRecordSetupHumiUpperLimit = (TextView)findViewById(R.id.txtRecordSetupHumiUpperLimit);
        txtRecordSetupHumiLowerLimit = (TextView)findViewById(R.id.txtRecordSetupHumiLowerLimit); 
        
        txtSensorSetupEnableRA = (TextView)findViewById(R.id.txtSensorSetupEnableRA);
        txtSensorSetupRAHumiCal = (TextView)findViewById(R.id.txtSensorSetupRAHumiCal);
        txtSensorSetupEnableSA = (TextView)findViewById(R.id.txtSensorSetupEnableSA);         
        txtSensorSetupSAHumiCal = (TextView)findViewById(R.id.txtSensorSetupSAHumiCal);
        txtSensorSetupEnableOA = (TextView)findViewById(R.id.txtSensorSetupEnableOA);
        txtSensorSetupOAHumiCal = (TextView)findViewById(R.id.txtSensorSetupOAHumiCal); 
        
        txtSensorSetupRATemperCal = (TextView)findViewById(R.id.txtSensorSetupRATemperCal);
        txtSensorSetupEnableDiffPressure1 = (TextView)findViewById(R.id.txtSensorSetupEnableDiffPressure1);
        txtSensorSetupSATemperCal = (TextView)findViewById(R.id.txtSensorSetupSATemperCal);         
        txtSensorSetupEnableDiffPressure2 = (TextView)findViewById(R.id.txtSensorSetupEnableDiffPressure2);
        txtSensorSetupOATemperCal = (TextView)findViewById(R.id.txtSensorSetupOATemperCal);
        txtSensorSetupDiffPressure1Cal = (TextView)findViewById(R.id.txtSensorSetupDiffPressure1Cal); 
        txtSensorSetupDiffPressure2Cal = (TextView)findViewById(R.id.txtSensorSetupDiffPressure2Cal);
        
        // setup() must come before any addTab when the TabHost is found by id rather than provided
        // by a TabActivity.
        tab_host = (TabHost)findViewById(R.id.tabhost);
		tab_host.setup();
		 
        // Tab for Setup
        TabHost.TabSpec ts1 = tab_host.newTabSpec("tab_setup");
        // The order in which tabs are added fixes their indexes: Setup 0, Parameter 1, Warning 2,
        // Operation System 3, AO 4, Record 5, Sensor 6. UpdateUI hides child 4 by position, so
        // inserting a tab before AO would hide a different tab.
        ts1.setIndicator("Setup");
        ts1.setContent(R.id.tab_setup);
        tab_host.addTab(ts1);
		 
        // Tab for Parameter
        TabHost.TabSpec ts2 = tab_host.newTabSpec("tab_parameter");
        ts2.setIndicator("Parameter");
        ts2.setContent(R.id.tab_parameter);
        tab_host.addTab(ts2);
        
        // Tab for Warning
        TabHost.TabSpec ts3 = tab_host.newTabSpec("tab_warning");
        ts3.setIndicator("Warning");
        ts3.setContent(R.id.tab_warning);
        tab_host.addTab(ts3);
        
        // Tab for operation system
        TabHost.TabSpec ts4 = tab_host.newTabSpec("tab_os");
        ts4.setIndicator("Operation System");
        ts4.setContent(R.id.tab_os);
        tab_host.addTab(ts4);
        
        // AO tab, index 4. Its indicator is hidden in AHU operation and shown again in
        // dehumidifier operation.
        TabHost.TabSpec ts5 = tab_host.newTabSpec("tab_ao");
        ts5.setIndicator("AO");
        ts5.setContent(R.id.tab_ao);
        tab_host.addTab(ts5);
        
        TabHost.TabSpec ts6 = tab_host.newTabSpec("tab_record");
        ts6.setIndicator("Record");
        ts6.setContent(R.id.tab_record);
        tab_host.addTab(ts6);
        
        TabHost.TabSpec ts7 = tab_host.newTabSpec("tab_sensor");
        ts7.setIndicator("Sensor");
        ts7.setContent(R.id.tab_sensor);
        tab_host.addTab(ts7);
		 
        // The screen opens on the Setup tab every time the activity is created.
        tab_host.setCurrentTab(0);
        
        // set controller name
        txtControllerName.setText(mControllerName);
	}
	
	/**
	 * Decodes one status packet into every view on the screen. It returns early, leaving all views
	 * unchanged, when the info, its controller or its packet is null or the length is 0.
	 */
	@Override
	protected void UpdateUI(UpdateUIInfo info) {
		if (info == null || info.mController == null) return;
		
		// Only a zero length is refused here. Direct byte reads go up to mPacket[322] and word
		// reads to offset 371, so a shorter array throws inside the try. The catch logs it, and
		// every view after the failing read keeps its previous contents.
		if (info.mPacket == null || info.mPacketLength == 0) return;
		try
		{		
			//output 1
			setLEDForSystem(info.mPacket[26], 1, imgOutputSupplyFan);   //output  ->supply fan		
			// Byte 26 is split one bit per view, from mask 1 (supply fan) to 128 (compressor 3).
			// Solenoid and compressor bits alternate for stages 1 to 3.
			setLEDForSystem(info.mPacket[26], 2, imgOutputReturnFan);   //output  ->return fan	
			setLEDForSystem(info.mPacket[26], 4, imgOutputSolenoid1);   //output  ->solenoid valve	
			setLEDForSystem(info.mPacket[26], 8, imgOutputComp1);   //output  ->comp 1		
			setLEDForSystem(info.mPacket[26], 16, imgOutputSolenoid2);   //output  ->solenoid valve	
			setLEDForSystem(info.mPacket[26], 32, imgOutputComp2);   //output  ->comp 2
			setLEDForSystem(info.mPacket[26], 64, imgOutputSolenoid3);   //output  ->solenoid valve	
			setLEDForSystem(info.mPacket[26], 128, imgOutputComp3);   //output  ->comp 3		
			
			//output 2
			setLEDForSystem(info.mPacket[28], 1, imgOutputSolenoid4);   //output  ->solenoid valve
			// Byte 28 carries the remaining outputs: stage 4 solenoid at 1 and compressor at 2,
			// heaters 1 to 4 at masks 4 to 32, dehumidifier at 64 and humidification at 128.
			setLEDForSystem(info.mPacket[28], 2, imgOutputComp4);   //output  ->comp 4			
			setLEDForSystem(info.mPacket[28], 4, imgOutputHeater1);   //output  ->heater 1		
			setLEDForSystem(info.mPacket[28], 8, imgOutputHeater2);   //output  ->heater 2			
			setLEDForSystem(info.mPacket[28], 16, imgOutputHeater3);   //output  ->heater 3			
			setLEDForSystem(info.mPacket[28], 32, imgOutputHeater4);   //output  ->heater 4			
			setLEDForSystem(info.mPacket[28], 64, imgOutputDehumidifier);   //output  ->dehumidifier			
			setLEDForSystem(info.mPacket[28], 128, imgOutputHumidification1);   //output  ->humidification 1			
			// Only mask 1 of byte 30 is used, for the exhaust fan.
			setLEDForSystem(info.mPacket[30], 1, imgOutputExaustFan);   //output  ->exhaust fan
			
			// Scratch values shared by every field below. Each field assigns them afresh, so
			// nothing carries over from one field to the next.
			double dValue = 0.0;
			int nValue = 0;
			
			
			// Each reading is a signed word times 0.1, passed through XUtility.round; a raw word
			// of 235 gives 235 × 0.1 = 23.5.
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 37) * 0.1);
			txtKeyValue1.setText(String.valueOf(dValue));
			
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 39) * 0.1);
			txtKeyValue2.setText(String.valueOf(dValue));
								
			// AO1
			nValue = XUtility.twoBytesToUShort(info.mPacket, 41);
			// The AO percentage is the raw word with no scaling, so a raw 75 shows as '75%'.
			txtAO1.setText(String.valueOf(nValue) +"%");	
		
			// AO2
			nValue = XUtility.twoBytesToUShort(info.mPacket, 43);
			txtAO2.setText(String.valueOf(nValue) +"%");
			
			// AO3
			nValue = XUtility.twoBytesToUShort(info.mPacket, 45);
			txtAO3.setText(String.valueOf(nValue) +"%");
			
			// AO4
			nValue = XUtility.twoBytesToUShort(info.mPacket, 47);
			txtAO4.setText(String.valueOf(nValue) +"%");			
			
			// Readings 7 and 8 come from offsets 51 and 53, between the AO words and the stage
			// counts.
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 51) * 0.1);
			txtKeyValue7.setText(String.valueOf(dValue));
			
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 53) * 0.1);
			txtKeyValue8.setText(String.valueOf(dValue));
			 
			// dehumi step
			nValue = XUtility.twoBytesToUShort(info.mPacket, 63);
			// The dehumidifier stage count comes first in the packet at 63, before cooling at 65,
			// heating at 67 and humidification at 69.
			txtStepDehumi.setText(String.valueOf(nValue) + "step");
			
			// cooling step
			nValue = XUtility.twoBytesToUShort(info.mPacket, 65);
			txtStepCooling.setText(String.valueOf(nValue) + "step");
			
			// heating step
			nValue = XUtility.twoBytesToUShort(info.mPacket, 67);
			txtStepHeating.setText(String.valueOf(nValue) + "step");
			
			// humidification step 
			nValue = XUtility.twoBytesToUShort(info.mPacket, 69);
			txtStepHumi.setText(String.valueOf(nValue) + "step");
			
			// dehumi Supply Temper/Humi
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 71) * 0.1);
			// Readings 3 to 6 come from offsets 71 to 77 and use the same 0.1 scaling as readings
			// 1 and 2.
			txtKeyValue3.setText(String.valueOf(dValue));
			
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 73) * 0.1);
			txtKeyValue4.setText(String.valueOf(dValue));
			
			// Supply Temper/Humi           
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 75) * 0.1);
			txtKeyValue5.setText(String.valueOf(dValue));
			
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 77) * 0.1);
			txtKeyValue6.setText(String.valueOf(dValue));
			
			// power
			setLEDForPower(info.mPacket[100], 1, imgPower);

			// status cooling
			if((info.mPacket[100] & 0x02) > 0){	
				
				// Bit 0x02 of byte 100 selects the highlighted background. The `> 0` test also
				// holds for a negative byte, because masking the sign-extended int with a small
				// positive constant gives 0 or the mask. Bit 0x01 of the same byte drives the
				// power image.
				txtStatusCooling.setBackgroundDrawable(getResources().getDrawable(R.drawable.dv_panel_system_itemtitle_rounded_bg));
			}else{
				txtStatusCooling.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_bg));
			}

			// status heating
			if((info.mPacket[100] & 0x04) > 0){	

				// Heating uses the same pattern with bit 0x04, followed by 0x08 for humidification
				// and 0x10 for dehumidification.
				txtStatusHeating.setBackgroundDrawable(getResources().getDrawable(R.drawable.dv_panel_system_itemtitle_rounded_bg));
			}else{
				txtStatusHeating.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_bg));
			}
			
			// status humi
			if((info.mPacket[100] & 0x08) > 0){	

				txtStatusHumi.setBackgroundDrawable(getResources().getDrawable(R.drawable.dv_panel_system_itemtitle_rounded_bg));
			}else{
				txtStatusHumi.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_bg));
			}
			
			// status dehumi
			if((info.mPacket[100] & 0x10) > 0){	

				txtStatusDehumi.setBackgroundDrawable(getResources().getDrawable(R.drawable.dv_panel_system_itemtitle_rounded_bg));
			}else{
				txtStatusDehumi.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_bg));
			}
			
			// Bit 128 of byte 99 drives the remote-stop image. Bits 0x02 and 0x04 of the same byte
			// choose the system message below.
			setLEDForSystem(info.mPacket[99], 128, imgOutputRemoteStop);   //output  ->remote stop
			
			// system information
			if((info.mPacket[99] & 0x02) > 0){		
				//display Outage recovery remaining			
				nValue = XUtility.twoBytesToUShort(info.mPacket, 79);				
				// The outage-recovery countdown from word 79 takes precedence: when both bits are
				// set, only this message appears. A word of 45 renders as 'Outage recovery
				// remaining : 45sec'.
				String sValue = String.format("Outage recovery remaining : %dsec", nValue);
				txtSystem1.setText(sValue);
			}else if((info.mPacket[99] & 0x04) > 0){
				//display stop delay remaining		
				nValue = XUtility.twoBytesToUShort(info.mPacket, 81);				
				// The stop-delay countdown from word 81 appears only when the outage bit is clear.
				String sValue = String.format("Stop delay remaining : %dsec", nValue);
				txtSystem1.setText(sValue);
			}else {
				// With neither bit set, the text is cleared and the background reset. The two
				// countdown branches leave the background as it was.
				txtSystem1.setText("");
				txtSystem1.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_bg));
			}
				
			// urgent supply fan
			setLEDForWarning(info.mPacket[102], 1, imgUrgentSupplyFan);
			
			// urgent return fan
			setLEDForWarning(info.mPacket[102], 2, imgUrgentReturnFan);
			
			// urgent comp 1
			setLEDForWarning(info.mPacket[102], 4, imgUrgentComp1);	
			
			// urgent comp 2
			setLEDForWarning(info.mPacket[102], 8,  imgUrgentComp2);
			
			// urgent comp 3
			setLEDForWarning(info.mPacket[102], 16, imgUrgentComp3);
			
			// urgent comp 4
			setLEDForWarning(info.mPacket[102], 32, imgUrgentComp4);
			
			// urgent heater
			setLEDForWarning(info.mPacket[101], 4, imgUrgentHeater);
			
			// urgent humidifier
			setLEDForWarning(info.mPacket[101], 8,  imgUrgentHumidifier);
			
			// urgent exaust fan
			setLEDForWarning(info.mPacket[101], 16, imgUrgentExaustFan);
			
			// urgent fire
			setLEDForWarning(info.mPacket[101], 32,  imgUrgentFire);
			
			//urgent dehumidifier
			setLEDForWarning(info.mPacket[101], 128, imgUrgentDehumidifier);
			
			//urgent water flow
			setLEDForWarning(info.mPacket[104], 2, imgUrgentWaterFlow);
			
			//urgent low temper
			setLEDForWarning(info.mPacket[104], 4, imgUrgentLowTemper);
			
			//urgent high temper
			setLEDForWarning(info.mPacket[104], 8, imgUrgentHighTemper);
	
			//urgent low humi
			setLEDForWarning(info.mPacket[104], 16, imgUrgentLowHumi);
			
			//urgent high humi
			setLEDForWarning(info.mPacket[104], 32, imgUrgentHighHumi);
			
			//urgent ai1 sensor
			setLEDForWarning(info.mPacket[104], 64, imgUrgentAI1Sensor);
			
			//urgent ai2 sensor
			setLEDForWarning(info.mPacket[104], 128, imgUrgentAI2Sensor);
			
			//urgent RA temper sensor
			setLEDForWarning(info.mPacket[103], 4, imgUrgentRATemperSensor);
			
			//urgent RA humi sensor
			setLEDForWarning(info.mPacket[103], 8, imgUrgentRAHumiSensor);
			
			//urgent SA temper sensor
			setLEDForWarning(info.mPacket[103], 16, imgUrgentSATemperSensor);
			
			//urgent SA humi sensor
			setLEDForWarning(info.mPacket[103], 32, imgUrgentSAHumiSensor);
			
			//urgent OA temper sensor
			setLEDForWarning(info.mPacket[103], 64, imgUrgentOATemperSensor);
			
			//urgent OA humi sensor
			setLEDForWarning(info.mPacket[103], 128, imgUrgentOAHumiSensor);
			
			// parameter
			// outage recovery
			nValue = XUtility.twoBytesToShort(info.mPacket, 107);
			// Parameter timers at offsets 107 to 117 are whole seconds, and 0 is shown as 'No
			// use'. The text that mOnClick later hands to setupParameter can therefore be that
			// word rather than a number.
			if(nValue == 0){
				txtParameterSetupOutageRecovery.setText("No use");
			}
			else{
				txtParameterSetupOutageRecovery.setText(String.valueOf(nValue) + "sec");	
			}
			
			// stop delay
			nValue = XUtility.twoBytesToShort(info.mPacket, 109);
			if(nValue == 0){
				txtParameterSetupStopDelay.setText("No use");
			}
			else{
				txtParameterSetupStopDelay.setText(String.valueOf(nValue) + "sec");	
			}
			
			// cooling delay
			nValue = XUtility.twoBytesToShort(info.mPacket, 111);
			if(nValue == 0){
				txtParameterSetupCoolingDelay.setText("No use");
			}
			else{
				txtParameterSetupCoolingDelay.setText(String.valueOf(nValue) + "sec");	
			}
			
			// heating delay
			nValue = XUtility.twoBytesToShort(info.mPacket, 113);
			if(nValue == 0){
				txtParameterSetupHeatingDelay.setText("No use");
			}
			else{
				txtParameterSetupHeatingDelay.setText(String.valueOf(nValue) + "sec");	
			}
			
			// humidification delay
			nValue = XUtility.twoBytesToShort(info.mPacket, 115);
			if(nValue == 0){
				txtParameterSetupHumidificationDelay.setText("No use");
			}
			else{
				txtParameterSetupHumidificationDelay.setText(String.valueOf(nValue) + "sec");	
			}
			
			// pump down
			nValue = XUtility.twoBytesToShort(info.mPacket, 117);
			if(nValue == 0){
				txtParameterSetupPumpDown.setText("No use");
			}
			else{
				txtParameterSetupPumpDown.setText(String.valueOf(nValue) + "sec");	
			}
			
			// high temper warning
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 119) * 0.1);
			// Warning limits at 119 to 125 are in tenths and always shown as numbers. The -20.1
			// and -0.1 values that mOnClick's range hints label 'No use' therefore appear here as
			// -20.1℃ and -0.1%.
			txtWarningSetupHighTemper.setText(String.valueOf(dValue) + "℃");
			
			// low temper warning
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 121) * 0.1);
			txtWarningSetupLowTemper.setText(String.valueOf(dValue) + "℃");
			
			// high humi warning
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 123) * 0.1);
			txtWarningSetupHighHumi.setText(String.valueOf(dValue) + "%");
			
			// low humi warning
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 125) * 0.1);
			txtWarningSetupLowHumi.setText(String.valueOf(dValue) + "%");
			
			// dehumi stop temper
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 127) * 0.1);
			// Word 127 pairs with setup address 258 in mOnClick, since 2 × 258 − 389 = 127.
			txtParameterSetupDehumiStopTemper.setText(String.valueOf(dValue) + "℃");
			
			//cooling Step
			nValue = XUtility.twoBytesToShort(info.mPacket, 141);
			// Cooling step count: 0 shows 'No use' and any other value shows as a count, so 3
			// becomes '3step'.
			if(nValue == 0){
				txtOSSetupCoolingStep.setText("No use");
			}
			else{
				txtOSSetupCoolingStep.setText(String.valueOf(nValue) + "step");	
			}
			
			//dehumi Mode
			nValue = XUtility.twoBytesToShort(info.mPacket, 143);
			// Dehumidifier mode codes are 1 Cooling and 2 Heating; every other value, 0 included,
			// shows 'No use'. mOnClick maps these labels back to indexes 0, 1 and 2 in the order
			// No use, Cooling, Heating.
			if(nValue == 1){
				txtOSSetupDehumiMode.setText("Cooling");
			}
			else if(nValue == 2){
				txtOSSetupDehumiMode.setText("Heating");
			}
			else{
				txtOSSetupDehumiMode.setText("No use");
			}
			
			//Heating Step
			nValue = XUtility.twoBytesToShort(info.mPacket, 145);
			if(nValue == 0){
				txtOSSetupHeatingStep.setText("No use");
			}
			else{
				txtOSSetupHeatingStep.setText(String.valueOf(nValue) + "step");	
			}
			
			//Humidification step
			nValue = XUtility.twoBytesToShort(info.mPacket, 147);
			// Humidification step is shown as a flag: 0 is 'No use' and any nonzero value is
			// 'Use'. A stored 2 therefore shows 'Use', and pressing Apply on that item writes 1.
			if(nValue == 0){
				txtOSSetupHumidificationStep.setText("No use");
			}
			else{
				txtOSSetupHumidificationStep.setText("Use");	
			}
			
			//humidification on cooling
			nValue = XUtility.twoBytesToShort(info.mPacket, 149);
			// Humidification on cooling uses the same flag display as the step above.
			if(nValue == 0){
				txtOSSetupHumiOnCooling.setText("No use");
			}
			else{
				txtOSSetupHumiOnCooling.setText("Use");	
			}
			
			// warning - supply fan
			nValue = XUtility.twoBytesToShort(info.mPacket, 199);
			// Device warning timers are words 199 to 223 in steps of two. They follow the same
			// rule as the parameter delays, with 0 shown as 'No use'.
			if(nValue == 0){
				txtWarningSetupSupplyFan.setText("No use");
			}
			else{
				txtWarningSetupSupplyFan.setText(String.valueOf(nValue) + "sec");	
			}
			
			// warning - return fan
			nValue = XUtility.twoBytesToShort(info.mPacket, 201);
			if(nValue == 0){
				txtWarningSetupReturnFan.setText("No use");
			}
			else{
				txtWarningSetupReturnFan.setText(String.valueOf(nValue) + "sec");	
			}
			
			// warning - comp 1 
			nValue = XUtility.twoBytesToShort(info.mPacket, 203);
			if(nValue == 0){
				txtWarningSetupComp1.setText("No use");
			}
			else{
				txtWarningSetupComp1.setText(String.valueOf(nValue) + "sec");	
			}
						
			// warning - comp 2
			nValue = XUtility.twoBytesToShort(info.mPacket, 205);
			if(nValue == 0){
				txtWarningSetupComp2.setText("No use");
			}
			else{
				txtWarningSetupComp2.setText(String.valueOf(nValue) + "sec");	
			}
						
			// warning - comp 3
			nValue = XUtility.twoBytesToShort(info.mPacket, 207);
			if(nValue == 0){
				txtWarningSetupComp3.setText("No use");
			}
			else{
				txtWarningSetupComp3.setText(String.valueOf(nValue) + "sec");	
			}
						
			// warning - comp 4
			nValue = XUtility.twoBytesToShort(info.mPacket, 209);
			if(nValue == 0){
				txtWarningSetupComp4.setText("No use");
			}
			else{
				txtWarningSetupComp4.setText(String.valueOf(nValue) + "sec");	
			}
						
			// warning - Exaust Fan
			nValue = XUtility.twoBytesToShort(info.mPacket, 211);
			if(nValue == 0){
				txtWarningSetupExaustFan.setText("No use");
			}
			else{
				txtWarningSetupExaustFan.setText(String.valueOf(nValue) + "sec");	
			}
						
			// warning - Water Flow
			nValue = XUtility.twoBytesToShort(info.mPacket, 213);
			if(nValue == 0){
				txtWarningSetupWaterFlow.setText("No use");
			}
			else{
				txtWarningSetupWaterFlow.setText(String.valueOf(nValue) + "sec");	
			}
						
			// warning - Heating Input
			nValue = XUtility.twoBytesToShort(info.mPacket, 215);
			if(nValue == 0){
				txtWarningSetupHeatingInput.setText("No use");
			}
			else{
				txtWarningSetupHeatingInput.setText(String.valueOf(nValue) + "sec");	
			}
						
			// warning - Humi Input
			nValue = XUtility.twoBytesToShort(info.mPacket, 217);
			if(nValue == 0){
				txtWarningSetupHumiInput.setText("No use");
			}
			else{
				txtWarningSetupHumiInput.setText(String.valueOf(nValue) + "sec");	
			}
			
			// warning - Fire Sensing
			nValue = XUtility.twoBytesToShort(info.mPacket, 219);
			if(nValue == 0){
				txtWarningSetupFireSensing.setText("No use");
			}
			else{
				txtWarningSetupFireSensing.setText(String.valueOf(nValue) + "sec");	
			}
						
			// warning - remote stop
			nValue = XUtility.twoBytesToShort(info.mPacket, 221);
			if(nValue == 0){
				txtWarningSetupRemoteStop.setText("No use");
			}
			else{
				txtWarningSetupRemoteStop.setText(String.valueOf(nValue) + "sec");	
			}
						
			// warning - dehumidifier
			nValue = XUtility.twoBytesToShort(info.mPacket, 223);
			if(nValue == 0){
				txtWarningSetupDehumidifier.setText("No use");
			}
			else{
				txtWarningSetupDehumidifier.setText(String.valueOf(nValue) + "sec");	
			}
			
			// RA Temperature Cal
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 235) * 0.1);
			// Calibration offsets in tenths; a raw -5 gives -5 × 0.1 = -0.5℃.
			txtSensorSetupRATemperCal.setText(String.valueOf(dValue) + "℃");
			
			// RA Humidity Cal
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 237) * 0.1);
			txtSensorSetupRAHumiCal.setText(String.valueOf(dValue) + "%");
			
			// Comp 1 Integration time 
			nValue = XUtility.twoBytesToShort(info.mPacket, 239);
			// Run-hour totals come from words 239 to 259 and are shown unscaled with an 'h'
			// suffix.
			txtIntegrationComp1.setText(String.valueOf(nValue) + "h");
									
			// Comp 2 Integration time 
			nValue = XUtility.twoBytesToShort(info.mPacket, 241);
			txtIntegrationComp2.setText(String.valueOf(nValue) + "h");			
			
			// Comp 3 Integration time 
			nValue = XUtility.twoBytesToShort(info.mPacket, 243);
			txtIntegrationComp3.setText(String.valueOf(nValue) + "h");			
			
			// Comp 4 Integration time 
			nValue = XUtility.twoBytesToShort(info.mPacket, 245);
			txtIntegrationComp4.setText(String.valueOf(nValue) + "h");
			
			// Heater 1 Integration time
			nValue = XUtility.twoBytesToShort(info.mPacket, 247);
			txtIntegrationHeating1.setText(String.valueOf(nValue) + "h");			
			
			// Heater 2 Integration time
			nValue = XUtility.twoBytesToShort(info.mPacket, 249);
			txtIntegrationHeating2.setText(String.valueOf(nValue) + "h");			
									
			// Heater 3 Integration time
			nValue = XUtility.twoBytesToShort(info.mPacket, 251);
			txtIntegrationHeating3.setText(String.valueOf(nValue) + "h");			
												
			// Heater 4 Integration time
			nValue = XUtility.twoBytesToShort(info.mPacket, 253);
			txtIntegrationHeating4.setText(String.valueOf(nValue) + "h");			
												
			// Dehumidifier Integration time
			nValue = XUtility.twoBytesToShort(info.mPacket, 255);
			txtIntegrationDehumidifier.setText(String.valueOf(nValue) + "h");		
						
			// Humidification 1 Integration time
			nValue = XUtility.twoBytesToShort(info.mPacket, 257);
			txtIntegrationHumidification1.setText(String.valueOf(nValue) + "h");			
												
			// exhaust fan Integration time 
			nValue = XUtility.twoBytesToShort(info.mPacket, 259);
			txtIntegrationExaustFan.setText(String.valueOf(nValue) + "h");
			
			
			
			
			// AO1 Setup
			nValue = XUtility.twoBytesToShort(info.mPacket, 261);
			// AO purpose codes 0 to 5 map to Cooling, Heating, Humidification, Temperature,
			// Humidity and Heating/Cooling; any other value shows 'Unknown'. The AO dialog lists
			// its items in the same order, so a displayed name and its dialog index agree.
			if(nValue == 0){
				txtAOSetup1.setText("Cooling");
			}
			else if(nValue == 1){
				txtAOSetup1.setText("Heating");	
			}
			else if(nValue == 2){
				txtAOSetup1.setText("Humidification");	
			}
			else if(nValue == 3){
				txtAOSetup1.setText("Temperature");	
			}
			else if(nValue == 4){
				txtAOSetup1.setText("Humidity");	
			}
			else if(nValue == 5){
				txtAOSetup1.setText("Heating/Cooling");	
			}
			else{
				// When mOnClick later preselects the dialog, 'Unknown' falls into its final else
				// branch and becomes index 5, Heating/Cooling.
				txtAOSetup1.setText("Unknown");	
			}
			
			// AO2 Setup
			nValue = XUtility.twoBytesToShort(info.mPacket, 263);
			// AO2 to AO4 repeat the same table, reading words 263, 265 and 267.
			if(nValue == 0){
				txtAOSetup2.setText("Cooling");
			}
			else if(nValue == 1){
				txtAOSetup2.setText("Heating");	
			}
			else if(nValue == 2){
				txtAOSetup2.setText("Humidification");	
			}
			else if(nValue == 3){
				txtAOSetup2.setText("Temperature");	
			}
			else if(nValue == 4){
				txtAOSetup2.setText("Humidity");	
			}
			else if(nValue == 5){
				txtAOSetup2.setText("Heating/Cooling");	
			}
			else{
				txtAOSetup2.setText("Unknown");	
			}
			
			// AO3 Setup
			nValue = XUtility.twoBytesToShort(info.mPacket, 265);			
			if(nValue == 0){
				txtAOSetup3.setText("Cooling");
			}
			else if(nValue == 1){
				txtAOSetup3.setText("Heating");	
			}
			else if(nValue == 2){
				txtAOSetup3.setText("Humidification");	
			}
			else if(nValue == 3){
				txtAOSetup3.setText("Temperature");	
			}
			else if(nValue == 4){
				txtAOSetup3.setText("Humidity");	
			}
			else if(nValue == 5){
				txtAOSetup3.setText("Heating/Cooling");	
			}
			else{
				txtAOSetup3.setText("Unknown");	
			}
			
			// AO4 Setup
			nValue = XUtility.twoBytesToShort(info.mPacket, 267);			
			if(nValue == 0){
				txtAOSetup4.setText("Cooling");
			}
			else if(nValue == 1){
				txtAOSetup4.setText("Heating");	
			}
			else if(nValue == 2){
				txtAOSetup4.setText("Humidification");	
			}
			else if(nValue == 3){
				txtAOSetup4.setText("Temperature");	
			}
			else if(nValue == 4){
				txtAOSetup4.setText("Humidity");	
			}
			else if(nValue == 5){
				txtAOSetup4.setText("Heating/Cooling");	
			}
			else{
				txtAOSetup4.setText("Unknown");	
			}
			
			// AO1 Cal.
			nValue = XUtility.twoBytesToShort(info.mPacket, 269);
			// AO calibration is a whole percent with no scaling, which matches the 1.0 scale and
			// -50~50% range that mOnClick gives setupParameter.
			txtAOSetup1Cal.setText(String.valueOf(nValue) + "%");
			
			// AO2 Cal.
			nValue = XUtility.twoBytesToShort(info.mPacket, 271);
			txtAOSetup2Cal.setText(String.valueOf(nValue) + "%");
			
			// AO3 Cal.
			nValue = XUtility.twoBytesToShort(info.mPacket, 273);
			txtAOSetup3Cal.setText(String.valueOf(nValue) + "%");
			
			// AO4 Cal.
			nValue = XUtility.twoBytesToShort(info.mPacket, 275);
			txtAOSetup4Cal.setText(String.valueOf(nValue) + "%");			
			
			// Temperature Lower Limit Record
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 277) * 0.1);
			// Record limits come lower then upper, for temperature at 277 and 279 and for humidity
			// at 281 and 283. mOnClick writes them to addresses 333 to 336 in the same order.
			txtRecordSetupTemperLowerLimit.setText(String.valueOf(dValue) + "℃");
			
			// Temperature Upper Limit Record
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 279) * 0.1);
			txtRecordSetupTemperUpperLimit.setText(String.valueOf(dValue) + "℃");
			
			// Humidity Lower Limit Record
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 281) * 0.1);
			txtRecordSetupHumiLowerLimit.setText(String.valueOf(dValue) + "%");
			
			// Humidity Upper Limit Record
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 283) * 0.1);
			txtRecordSetupHumiUpperLimit.setText(String.valueOf(dValue) + "%");
			
			// Operation-mode word 285: 0 is AHU and 1 is Dehumidifier. The layout switch further
			// down tests the single byte 286 instead, which lies inside this word.
			nValue = XUtility.twoBytesToShort(info.mPacket, 285);
			// AHU/Dehu
			if(nValue == 0){
				txtOSSetupOperationMode.setText("AHU");
			}
			else if(nValue == 1){
				txtOSSetupOperationMode.setText("Dehumidifier");
			}
			else{
				txtOSSetupOperationMode.setText("Unknown");
			}
			
			//Cooling Alt.
			nValue = XUtility.twoBytesToShort(info.mPacket, 289);
			// Alternation codes are 0 Sequential and 1 Integration, for cooling at 289, heating at
			// 291 and humidification at 293. Any other value shows 'Unknown', which mOnClick
			// preselects as Integration.
			if(nValue == 0){
				txtOSSetupCoolingAlt.setText("Sequential");
			}
			else if(nValue == 1){
				txtOSSetupCoolingAlt.setText("Integration");
			}
			else{
				txtOSSetupCoolingAlt.setText("Unknown");
			}
			
			// Heating Alt.
			nValue = XUtility.twoBytesToShort(info.mPacket, 291);
			if(nValue == 0){
				txtOSSetupHeatingAlt.setText("Sequential");
			}
			else if(nValue == 1){
				txtOSSetupHeatingAlt.setText("Integration");
			}
			else{
				txtOSSetupHeatingAlt.setText("Unknown");
			}
			
			// Humidification Alt.
			nValue = XUtility.twoBytesToShort(info.mPacket, 293);
			if(nValue == 0){
				txtOSSetupHumiAlt.setText("Sequential");
			}
			else if(nValue == 1){
				txtOSSetupHumiAlt.setText("Integration");
			}
			else{
				txtOSSetupHumiAlt.setText("Unknown");
			}
			
			//Enable Exaust Fan	
			nValue = XUtility.twoBytesToShort(info.mPacket, 301);
			// Enable flags show 'Enable' only for exactly 1. Any other value, 2 included, shows
			// 'Disable' and so preselects index 0 in the dialog.
			if(nValue == 1){
				txtSetupEnableEF.setText("Enable");
			}
			else{
				txtSetupEnableEF.setText("Disable");
			}
			
			//Control Sensor
			nValue = XUtility.twoBytesToShort(info.mPacket, 307);
			// Control-sensor codes are 0 RA, 1 SA and 2 OA. An 'Unknown' label falls to index 2
			// when the dialog opens.
			if(nValue == 0){
				txtParameterSetupControlSensor.setText("RA Sensor");
			}
			else if(nValue == 1){
				txtParameterSetupControlSensor.setText("SA Sensor");
			}
			else if(nValue == 2){
				txtParameterSetupControlSensor.setText("OA Sensor");
			}
			else{
				txtParameterSetupControlSensor.setText("Unknown");
			}
			
			//Enable Diff Pressure 1
			nValue = XUtility.twoBytesToShort(info.mPacket, 309);
			// The differential-pressure enables are words 309 and 311. Their rows' visibility is
			// decided separately from bytes 310 and 312.
			if(nValue == 1){
				txtSensorSetupEnableDiffPressure1.setText("Enable");
			}
			else{
				txtSensorSetupEnableDiffPressure1.setText("Disable");
			}
			
			//Enable Diff Pressure 2
			nValue = XUtility.twoBytesToShort(info.mPacket, 311);
			if(nValue == 1){
				txtSensorSetupEnableDiffPressure2.setText("Enable");
			}
			else{
				txtSensorSetupEnableDiffPressure2.setText("Disable");
			}
			
			//Enable RA Sensor
			nValue = XUtility.twoBytesToShort(info.mPacket, 317);
			// Sensor enables for RA at 317, SA at 319 and OA at 321. Their rows are shown or
			// hidden from bytes 318, 320 and 322.
			if(nValue == 1){
				txtSensorSetupEnableRA.setText("Enable");
			}
			else{
				txtSensorSetupEnableRA.setText("Disable");
			}
			
			//Enable SA Sensor
			nValue = XUtility.twoBytesToShort(info.mPacket, 319);
			if(nValue == 1){
				txtSensorSetupEnableSA.setText("Enable");
			}
			else{
				txtSensorSetupEnableSA.setText("Disable");
			}
			
			//Enable OA Sensor
			nValue = XUtility.twoBytesToShort(info.mPacket, 321);
			if(nValue == 1){
				txtSensorSetupEnableOA.setText("Enable");
			}
			else{
				txtSensorSetupEnableOA.setText("Disable");
			}
			
			// SA Temperature Cal
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 323) * 0.1);
			// SA and OA calibrations, words 323 to 329, use the same tenths scaling as the RA
			// calibrations read earlier.
			txtSensorSetupSATemperCal.setText(String.valueOf(dValue) + "℃");			
						
			// SA Humidity Cal
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 325) * 0.1);
			txtSensorSetupSAHumiCal.setText(String.valueOf(dValue) + "%");
			
			// OA Temperature Cal
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 327) * 0.1);
			txtSensorSetupOATemperCal.setText(String.valueOf(dValue) + "℃");			
						
			// OA Humidity Cal
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 329) * 0.1);
			txtSensorSetupOAHumiCal.setText(String.valueOf(dValue) + "%");
								
			
			// Pre-cooler setup mode, word 341: 0 is 'Constant temperature', 1 Cooling, 2 Heating.
			// mOnClick compares against this exact string to find index 0, so the two must stay
			// identical.
			nValue = XUtility.twoBytesToShort(info.mPacket, 341);
			if(nValue == 0){
				txtOSSetupMode.setText("Constant temperature");
			}
			else if(nValue == 1){
				txtOSSetupMode.setText("Cooling");
			}
			else if(nValue == 2){
				txtOSSetupMode.setText("Heating");
			}
			else{
				txtOSSetupMode.setText("Unknown");
			}
									
			// Differential Pressure 1 Cal
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 349) * 0.1);
			// Differential-pressure calibrations in tenths, read from words 349 and 351.
			txtSensorSetupDiffPressure1Cal.setText(String.valueOf(dValue) + "㎜H₂0");			
						
			// Differential Pressure 2 Cal  
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 351) * 0.1);
			txtSensorSetupDiffPressure2Cal.setText(String.valueOf(dValue) + "㎜H₂0");
			
			//Control Sensor - after cooler
			nValue = XUtility.twoBytesToShort(info.mPacket, 357);
			// The after-cooler control sensor at 357 and after-cooler mode at 359 use the same
			// code tables as their pre-cooler fields.
			if(nValue == 0){
				txtParameterSetupControlSensorAfterCooler.setText("RA Sensor");
			}
			else if(nValue == 1){
				txtParameterSetupControlSensorAfterCooler.setText("SA Sensor");
			}
			else if(nValue == 2){
				txtParameterSetupControlSensorAfterCooler.setText("OA Sensor");
			}
			else{
				txtParameterSetupControlSensorAfterCooler.setText("Unknown");
			}
			
			// Mode - after cooler
			nValue = XUtility.twoBytesToShort(info.mPacket, 359);
			if(nValue == 0){
				txtOSSetupModeAfterCooler.setText("Constant temperature");
			}
			else if(nValue == 1){
				txtOSSetupModeAfterCooler.setText("Cooling");
			}
			else if(nValue == 2){
				txtOSSetupModeAfterCooler.setText("Heating");
			}
			else{
				txtOSSetupModeAfterCooler.setText("Unknown");
			}			
			
			// Set temperature - pre cooler
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 129) * 0.1);
			// The setpoints sit early in the packet at 129 to 139 but are decoded late. Each field
			// is independent, but an exception here still skips the visibility updates that
			// follow.
			txtSetupTemper.setText(String.valueOf(dValue) + "℃");
			
			// Set Humidity - pre cooler
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 131) * 0.1);
			txtSetupHumi.setText(String.valueOf(dValue) + "%");
			
			// cooling drift - pre cooler
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 133) * 0.1);
			txtDriftSetupCooling.setText(String.valueOf(dValue) + "℃");
			
			// heating drift - pre cooler
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 135) * 0.1);
			txtDriftSetupHeating.setText(String.valueOf(dValue) + "℃");
			
			// humidification drift - pre cooler
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 137) * 0.1);
			txtDriftSetupHumidification.setText(String.valueOf(dValue) + "%");
			
			// dehumidification drift - pre cooler
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 139) * 0.1);
			txtDriftSetupDehumidification.setText(String.valueOf(dValue) + "%");			
			
			// Set temperature - after cooler
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 361) * 0.1);
			// After-cooler setpoints and drifts use words 361 to 371, the highest offsets this
			// method reads.
			txtSetupTemperAfterCooler.setText(String.valueOf(dValue) + "℃");
			
			// Set Humidity - after cooler
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 363) * 0.1);
			txtSetupHumiAfterCooler.setText(String.valueOf(dValue) + "%");
			
			// cooling drift - after cooler
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 365) * 0.1);
			txtDriftSetupCoolingAfterCooler.setText(String.valueOf(dValue) + "℃");
			
			// heating drift - after cooler
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 367) * 0.1);
			txtDriftSetupHeatingAfterCooler.setText(String.valueOf(dValue) + "℃");
			
			// humidification drift - after cooler
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 369) * 0.1);
			txtDriftSetupHumidificationAfterCooler.setText(String.valueOf(dValue) + "%");
			
			// dehumidification drift - after cooler
			dValue = XUtility.round(XUtility.twoBytesToShort(info.mPacket, 371) * 0.1);
			txtDriftSetupDehumidificationAfterCooler.setText(String.valueOf(dValue) + "%");
			
			// Byte 286 equal to 0 selects the AHU layout, and any other value selects the
			// dehumidifier layout. The two branches set each listed view to opposite states, and
			// the humidification and heating alternation rows are the reverse of all the rest.
			if(info.mPacket[286] == 0){
				//AHU Operation
				//Hidden AO
				llAO.setVisibility(View.GONE);
				// In AHU operation the output otherwise labelled 'Dehumidifier' is captioned
				// 'Heater 5'.
				txtOutputDehumidifier.setText("Heater 5");	
				rlSetupTemperAfterCooler.setVisibility(View.GONE);
				rlSetupHumiAfterCooler.setVisibility(View.GONE);
				// Hides the AO tab's indicator by position. Index 4 relies on the tab order built
				// in onCreate.
				tab_host.getTabWidget().getChildAt(4).setVisibility(View.GONE);
				rlOSSetupMode.setVisibility(View.GONE);
				rlOSSetupModeAfterCooler.setVisibility(View.GONE);
				rlParameterSetupControlSensor.setVisibility(View.GONE);
				rlParameterSetupControlSensorAfterCooler.setVisibility(View.GONE);
				rlDriftSetupCoolingAfterCooler.setVisibility(View.GONE);
				rlDriftSetupHeatingAfterCooler.setVisibility(View.GONE);
				rlDriftSetupHumidificationAfterCooler.setVisibility(View.GONE);
				rlDriftSetupDehumidificationAfterCooler.setVisibility(View.GONE);
				rlOSSetupDehumiMode.setVisibility(View.GONE);	
				// The humidification and heating alternation rows are visible only in AHU
				// operation.
				rlOSSetupHumiAlt.setVisibility(View.VISIBLE);	
				rlOSSetupHeatingAlt.setVisibility(View.VISIBLE);	
			}
			else{
				//Dehumidifier Operation
				//Show AO
				llAO.setVisibility(View.VISIBLE);  
				// In dehumidifier operation the output caption is 'Dehumidifier', and the AO,
				// after-cooler and control-sensor rows appear.
				txtOutputDehumidifier.setText("Dehumidifier");
				rlSetupTemperAfterCooler.setVisibility(View.VISIBLE);
				rlSetupHumiAfterCooler.setVisibility(View.VISIBLE);
				tab_host.getTabWidget().getChildAt(4).setVisibility(View.VISIBLE);
				rlOSSetupMode.setVisibility(View.VISIBLE);
				rlOSSetupModeAfterCooler.setVisibility(View.VISIBLE);
				rlParameterSetupControlSensor.setVisibility(View.VISIBLE);                       
				rlParameterSetupControlSensorAfterCooler.setVisibility(View.VISIBLE);
				rlDriftSetupCoolingAfterCooler.setVisibility(View.VISIBLE);
				rlDriftSetupHeatingAfterCooler.setVisibility(View.VISIBLE);
				rlDriftSetupHumidificationAfterCooler.setVisibility(View.VISIBLE);
				rlDriftSetupDehumidificationAfterCooler.setVisibility(View.VISIBLE);
				rlOSSetupDehumiMode.setVisibility(View.VISIBLE);	
				rlOSSetupHumiAlt.setVisibility(View.GONE);  
				rlOSSetupHeatingAlt.setVisibility(View.GONE);  
			}
			
			
			// Each sensor row is shown only when its single byte is exactly 1; the rest of the
			// enable word is not tested here.
			if(info.mPacket[310] == 1)
			{
				llDP1.setVisibility(View.VISIBLE);
			}
			else
			{
				llDP1.setVisibility(View.GONE);
			}
			
			if(info.mPacket[312] == 1)
			{
				llDP2.setVisibility(View.VISIBLE);
			}
			else
			{
				llDP2.setVisibility(View.GONE);
			}
			
			if(info.mPacket[318] == 1)
			{
				llRA.setVisibility(View.VISIBLE);
			}
			else
			{
				llRA.setVisibility(View.GONE);
			}
			
			if(info.mPacket[320] == 1)
			{
				llSA.setVisibility(View.VISIBLE);
			}
			else
			{
				llSA.setVisibility(View.GONE);
			}
			
			if(info.mPacket[322] == 1)
			{
				llOA.setVisibility(View.VISIBLE);
			}
			else
			{
				llOA.setVisibility(View.GONE);
			}
		}catch(Exception e){
			// Any exception during decoding is logged and swallowed. One bad field ends the update
			// early, but the screen stays open.
			XUtility.log_Debug("DV_AHUActivity::UpdateUI : " + e.getMessage());
		}
	}
	
	/**
	 * Handles a tap on a setting field by view id. Numeric fields call setupNormal, setupParameter
	 * or setupPower with a title, the current text, a unit, a setup address, a scale, a range
	 * hint, and a minimum and maximum. List fields store a title, an address and a preselected
	 * index in fields, then open a dialog. An mAuth of 0 blocks every case with the authorization
	 * toast.
	 */
	public void mOnClick(View v) {
			if(mAuth == 0){
				Toast.makeText(this, "You have not authorization for changing value.", Toast.LENGTH_LONG).show();
				return;
			}else{
				switch (v.getId()) {			
					case R.id.imgPower:
						// Each direct write needs a bound service. When it is not bound, the user
						// sees 'Can't change' and nothing is sent.
						if(mBound)
							setupPower(mService, "Run/Stop", mConverterID, mControllerID, 244, 1);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtSetupTemper:
						// Pre-cooler temperature setpoint, address 259, shown from offset 129. The
						// 10.0 scale mirrors the 0.1 used for display, and the range -20.0 to 80.0
						// is passed both as hint text and as limits.
						if(mBound)
							setupNormal(mService, mConverterID, mControllerID, "Temperature(Pre Cooler)", txtSetupTemper.getText().toString(), "℃", 259, 10.0, "-20.0~80.0℃", -20.0, 80.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					// After-cooler setpoint at address 375, which maps to offset 361. It uses the
					// same range and scale as the pre-cooler value.
					case R.id.txtSetupTemperAfterCooler:
						if(mBound)
							setupNormal(mService, mConverterID, mControllerID, "Temperature(After Cooler)", txtSetupTemperAfterCooler.getText().toString(), "℃", 375, 10.0, "-20.0~80.0℃", -20.0, 80.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					// List settings skip the mBound check here; the Apply handler checks it
					// instead. The current label chooses the preselected item: 'Disable' is index
					// 0 and any other text is index 1. Address 345 maps to offset 301.
					case R.id.txtSetupEnableEF:
					{
						String txt = txtSetupEnableEF.getText().toString();
						mSetupTitle = "Enable Exaust Fan";
						mSetupAddress = 345; 
						if(txt.equals("Disable")){
							mSelectItemIndex = 0;
						}
						else{
							mSelectItemIndex = 1;
						}
						showParameterSetupDialog(SETUP_DIALOG_ENABLE);		
					}
					break;
					// Humidity setpoints take 0.0 to 100.0 with scale 10.0. Address 260 pairs with
					// offset 131 and 376 with offset 363.
					case R.id.txtSetupHumi:
						if(mBound)
							setupNormal(mService, mConverterID, mControllerID, "Humidity(Pre Cooler)", txtSetupHumi.getText().toString(), "%", 260, 10.0, "0.0~100.0%", 0.0, 100.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtSetupHumiAfterCooler:
						if(mBound)
							setupNormal(mService, mConverterID, mControllerID, "Humidity(After Cooler)", txtSetupHumiAfterCooler.getText().toString(), "%", 376, 10.0, "0.0~100.0%", 0.0, 100.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					// Drift bands all take 0.1 to 9.9 in tenths. Pre-cooler addresses 261 to 264
					// pair with offsets 133 to 139, and after-cooler addresses 377 to 380 with 365
					// to 371.
					case R.id.txtDriftSetupCooling:
						if(mBound)
							setupNormal(mService, mConverterID, mControllerID, "Cooling Drift(Pre Cooler)", txtDriftSetupCooling.getText().toString(), "℃", 261, 10.0, "0.1~9.9℃", 0.1, 9.9);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtDriftSetupHumidification:
						if(mBound)
							setupNormal(mService, mConverterID, mControllerID, "Humidification Drift(Pre Cooler)", txtDriftSetupHumidification.getText().toString(), "%", 263, 10.0, "0.1~9.9%", 0.1, 9.9);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtDriftSetupCoolingAfterCooler:
						if(mBound)
							setupNormal(mService, mConverterID, mControllerID, "Cooling Deviation(After Cooler)", txtDriftSetupCoolingAfterCooler.getText().toString(), "℃", 377, 10.0, "0.1~9.9℃", 0.1, 9.9);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtDriftSetupHumidificationAfterCooler:
						if(mBound)
							setupNormal(mService, mConverterID, mControllerID, "Humidification Deviation(After Cooler)", txtDriftSetupHumidificationAfterCooler.getText().toString(), "%", 379, 10.0, "0.1~9.9%", 0.1, 9.9);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtDriftSetupHeating:
						if(mBound)
							setupNormal(mService, mConverterID, mControllerID, "Heating Drift(Pre Cooler)", txtDriftSetupHeating.getText().toString(), "℃", 262, 10.0, "0.1~9.9℃", 0.1, 9.9);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtDriftSetupDehumidification:
						if(mBound)
							setupNormal(mService, mConverterID, mControllerID, "Dehumidification Drift(Pre Cooler)", txtDriftSetupDehumidification.getText().toString(), "%", 264, 10.0, "0.1~9.9%", 0.1, 9.9);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtDriftSetupHeatingAfterCooler:
						if(mBound)
							setupNormal(mService, mConverterID, mControllerID, "Heating Deviation(After Cooler)", txtDriftSetupHeatingAfterCooler.getText().toString(), "℃", 378, 10.0, "0.1~9.9℃", 0.1, 9.9);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtDriftSetupDehumidificationAfterCooler:
						if(mBound)
							setupNormal(mService, mConverterID, mControllerID, "Dehumidification Deviation(After Cooler)", txtDriftSetupDehumidificationAfterCooler.getText().toString(), "%", 380, 10.0, "0.1~9.9%", 0.1, 9.9);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;		
					// Parameter delays are whole seconds with scale 1.0, and the range hint marks
					// 0 as 'No use', matching how UpdateUI shows 0. Outage recovery allows up to
					// 600 seconds; the other five delays stop at 250.
					case R.id.txtParameterSetupOutageRecovery:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Outage Recovery", txtParameterSetupOutageRecovery.getText().toString(), "sec", 248, 1.0, "0(No use), 1~600sec", 0.0, 600.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtParameterSetupStopDelay:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Stop Delay", txtParameterSetupStopDelay.getText().toString(), "sec", 249, 1.0, "0(No use), 1~250sec", 0.0, 250.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtParameterSetupCoolingDelay:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Cooling Delay", txtParameterSetupCoolingDelay.getText().toString(), "sec", 250, 1.0, "0(No use), 1~250sec", 0.0, 250.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtParameterSetupHeatingDelay:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Heating Delay", txtParameterSetupHeatingDelay.getText().toString(), "sec", 251, 1.0, "0(No use), 1~250sec", 0.0, 250.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtParameterSetupHumidificationDelay:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Humidification Delay", txtParameterSetupHumidificationDelay.getText().toString(), "sec", 252, 1.0, "0(No use), 1~250sec", 0.0, 250.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtParameterSetupPumpDown:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Pump Down", txtParameterSetupPumpDown.getText().toString(), "sec", 253, 1.0, "0(No use), 1~250sec", 0.0, 250.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					// Dehumidification stop temperature is the only value in tenths in this group:
					// scale 10.0, range -20.0 to 90.0, address 258.
					case R.id.txtParameterSetupDehumiStopTemper:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Dehumidification Stop Temper.", txtParameterSetupDehumiStopTemper.getText().toString(), "℃", 258, 10.0, "-20.0~90.0℃", -20.0, 90.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;	
					// Control-sensor preselect: 'RA Sensor' is 0, 'SA Sensor' is 1 and any other
					// text is 2. Address 348 maps to offset 307.
					case R.id.txtParameterSetupControlSensor:	
					{
						String txt = txtParameterSetupControlSensor.getText().toString();
						mSetupTitle = "Control Sensor(Pre Cooler)";
						mSetupAddress = 348; 
						if(txt.equals("RA Sensor")){
							mSelectItemIndex = 0;
						}
						else if(txt.equals("SA Sensor")){
							mSelectItemIndex = 1;
						}
						else{
							mSelectItemIndex = 2;
						}
						showParameterSetupDialog(SETUP_DIALOG_CONTROL_SENSOR);
					}
					break;	
					// The after-cooler sensor uses the same mapping, at address 373 and offset
					// 357.
					case R.id.txtParameterSetupControlSensorAfterCooler:	
					{
						String txt = txtParameterSetupControlSensorAfterCooler.getText().toString();
						mSetupTitle = "Control Sensor(After Cooler)";
						mSetupAddress = 373;  
						if(txt.equals("RA Sensor")){
							mSelectItemIndex = 0;
						}
						else if(txt.equals("SA Sensor")){
							mSelectItemIndex = 1;
						}
						else{
							mSelectItemIndex = 2;
						}
						showParameterSetupDialog(SETUP_DIALOG_CONTROL_SENSOR);
					}
						break;	
					// Temperature warnings accept -20.1 to 90.0, and the range hint labels -20.1
					// 'No use'. Addresses 254 and 255 pair with offsets 119 and 121.
					case R.id.txtWarningSetupHighTemper:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "High Temper. Warning", txtWarningSetupHighTemper.getText().toString(), "℃", 254, 10.0, "-20.1(No use), -20.0~90.0℃", -20.1, 90.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					// Humidity warnings accept -0.1 to 100.0, with -0.1 labelled 'No use'.
					// Addresses 256 and 257 pair with offsets 123 and 125.
					case R.id.txtWarningSetupHighHumi:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "High Humi. Warning", txtWarningSetupHighHumi.getText().toString(), "%", 256, 10.0, "-0.1(No use), 0.0~100.0%", -0.1, 100.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					// Device warning timers are whole seconds up to 250. Addresses 294 to 306 pair
					// with offsets 199 to 223 in UpdateUI.
					case R.id.txtWarningSetupSupplyFan:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Supply Fan Warning", txtWarningSetupSupplyFan.getText().toString(), "sec", 294, 1.0, "0(No use), 0~250sec", 0.0, 250.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtWarningSetupComp1:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Comp1 Warning", txtWarningSetupComp1.getText().toString(), "sec", 296, 1.0, "0(No use), 0~250sec", 0.0, 250.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;	
					case R.id.txtWarningSetupComp3:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Comp3 Warning", txtWarningSetupComp3.getText().toString(), "sec", 298, 1.0, "0(No use), 0~250sec", 0.0, 250.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;	
					case R.id.txtWarningSetupExaustFan:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Exaust Fan Warning", txtWarningSetupExaustFan.getText().toString(), "sec", 300, 1.0, "0(No use), 0~250sec", 0.0, 250.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;	
					case R.id.txtWarningSetupHeatingInput:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Heating Input Warning", txtWarningSetupHeatingInput.getText().toString(), "sec", 302, 1.0, "0(No use), 0~250sec", 0.0, 250.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;	
					case R.id.txtWarningSetupFireSensing:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Fire Sensing Warning", txtWarningSetupFireSensing.getText().toString(), "sec", 304, 1.0, "0(No use), 0~250sec", 0.0, 250.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;	
						
						
					// Dehumidifier warning, address 306, which maps to offset 223 (2 × 306 − 389),
					// the last of the timer words.
					case R.id.txtWarningSetupDehumidifier:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Dehumidifier Warning", txtWarningSetupDehumidifier.getText().toString(), "sec", 306, 1.0, "0(No use), 0~250sec", 0.0, 250.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtWarningSetupLowTemper:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Low Temper. Warning", txtWarningSetupLowTemper.getText().toString(), "℃", 255, 10.0, "-20.1(No use), -20.0~90.0℃", -20.1, 90.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtWarningSetupLowHumi:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Low Humi. Warning", txtWarningSetupLowHumi.getText().toString(), "%", 257, 10.0, "-0.1(No use), 0.0~100.0%", -0.1, 100.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtWarningSetupReturnFan:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Return Fan Warning", txtWarningSetupReturnFan.getText().toString(), "sec", 295, 1.0, "0(No use), 0~250sec", 0.0, 250.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtWarningSetupComp2:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Comp2 Warning", txtWarningSetupComp2.getText().toString(), "sec", 297, 1.0, "0(No use), 0~250sec", 0.0, 250.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;	
					case R.id.txtWarningSetupComp4:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Comp4 Warning", txtWarningSetupComp4.getText().toString(), "sec", 299, 1.0, "0(No use), 0~250sec", 0.0, 250.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;	
					case R.id.txtWarningSetupWaterFlow:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Water flow Warning", txtWarningSetupWaterFlow.getText().toString(), "sec", 301, 1.0, "0(No use), 0~250sec", 0.0, 250.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;	
					case R.id.txtWarningSetupHumiInput:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Humi. Input Warning", txtWarningSetupHumiInput.getText().toString(), "sec", 303, 1.0, "0(No use), 0~250sec", 0.0, 250.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;	
					case R.id.txtWarningSetupRemoteStop:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Remote Stop Warning", txtWarningSetupRemoteStop.getText().toString(), "sec", 305, 1.0, "0(No use), 0~250sec", 0.0, 250.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					// Cooling step count, 0 to 4, where 0 means 'No use'. Address 265 maps to
					// offset 141.
					case R.id.txtOSSetupCoolingStep:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Cooling Step", txtOSSetupCoolingStep.getText().toString(), "step", 265, 1.0, "0(No use), 1~4step", 0.0, 4.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					// Humidification step is edited as a Use/No use flag, not as a count. 'No use'
					// preselects 0, any other text preselects 1, and Apply writes that index as
					// the value.
					case R.id.txtOSSetupHumidificationStep:
					{
						String txt = txtOSSetupHumidificationStep.getText().toString();
						mSetupTitle = "Humidification Step";
						mSetupAddress = 268; 
						if(txt.equals("No use")){
							mSelectItemIndex = 0;
						}
						else{
							mSelectItemIndex = 1;
						}
						showParameterSetupDialog(SETUP_DIALOG_USE);		
					}
					break;
					// After-cooler setup mode, address 374. The preselect compares against
					// UpdateUI's 'Constant temperature', while the dialog itself labels index 0
					// 'Constant Temper.'.
					case R.id.txtOSSetupModeAfterCooler:
					{
						String txt = txtOSSetupModeAfterCooler.getText().toString();
						mSetupTitle = "Setup Mode(After Cooler)";
						mSetupAddress = 374;  
						if(txt.equals("Constant temperature")){
							mSelectItemIndex = 0;
						}
						else if(txt.equals("Cooling")){
							mSelectItemIndex = 1;
						}
						else{
							mSelectItemIndex = 2;
						}
						showParameterSetupDialog(SETUP_DIALOG_SETUP_MODE);
					}
					break;	
					case R.id.txtOSSetupHumiOnCooling:
					{
						String txt = txtOSSetupHumiOnCooling.getText().toString();
						mSetupTitle = "Humidification on Cooling";
						mSetupAddress = 269; 
						if(txt.equals("No use")){
							mSelectItemIndex = 0;
						}
						else{
							mSelectItemIndex = 1;
						}
						showParameterSetupDialog(SETUP_DIALOG_USE);		
					}
					break;
					// Pre-cooler setup mode, address 365, which maps back to offset 341.
					case R.id.txtOSSetupMode:
					{
						String txt = txtOSSetupMode.getText().toString();
						mSetupTitle = "Setup Mode(Pre Cooler)";
						mSetupAddress = 365;  
						if(txt.equals("Constant temperature")){
							mSelectItemIndex = 0;
						}
						else if(txt.equals("Cooling")){
							mSelectItemIndex = 1;
						}
						else{
							mSelectItemIndex = 2;
						}
						showParameterSetupDialog(SETUP_DIALOG_SETUP_MODE);
					}
						break;	
					// Alternation choices: 'Sequential' preselects 0 and any other text preselects
					// 1. Addresses 339, 340 and 341 pair with offsets 289, 291 and 293.
					case R.id.txtOSSetupHumiAlt:
					{
						String txt = txtOSSetupHumiAlt.getText().toString();
						mSetupTitle = "Humidification Alt.";
						mSetupAddress = 341;  
						if(txt.equals("Sequential")){
							mSelectItemIndex = 0;
						}
						else {
							mSelectItemIndex = 1;
						}
						showParameterSetupDialog(SETUP_DIALOG_ALTERNATION);
					}
						break;
					// Heating step is the only numeric field that first asks the service for the
					// controller. The upper limit rises from 4 to 5 when that controller's
					// recent_data[137] is 0. If no controller is returned, nothing opens and no
					// message is shown.
					case R.id.txtOSSetupHeatingStep:
					{
						if(mBound)
						{
							Controller controller = mService.findController(mConverterID, mControllerID);
							if (controller != null)
							{
								if(controller.recent_data[137] == 0)  		
									setupParameter(mService, mConverterID, mControllerID, "Heating Step", txtOSSetupHeatingStep.getText().toString(), "step", 267, 1.0, "0(No use), 1~5step", 0.0, 5.0);
								else
									setupParameter(mService, mConverterID, mControllerID, "Heating Step", txtOSSetupHeatingStep.getText().toString(), "step", 267, 1.0, "0(No use), 1~4step", 0.0, 4.0);
							}
						}							
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
					}
					break;					
					case R.id.txtOSSetupCoolingAlt:
					{
						String txt = txtOSSetupCoolingAlt.getText().toString();
						mSetupTitle = "Cooling Alt.";
						mSetupAddress = 339;  
						if(txt.equals("Sequential")){
							mSelectItemIndex = 0;
						}
						else {
							mSelectItemIndex = 1;
						}
						showParameterSetupDialog(SETUP_DIALOG_ALTERNATION);
					}
						break;
					case R.id.txtOSSetupHeatingAlt:
					{
						String txt = txtOSSetupHeatingAlt.getText().toString();
						mSetupTitle = "Heating Alt.";
						mSetupAddress = 340;  
						if(txt.equals("Sequential")){
							mSelectItemIndex = 0;
						}
						else {
							mSelectItemIndex = 1;
						}
						showParameterSetupDialog(SETUP_DIALOG_ALTERNATION);
					}
						break;					
					// Dehumidifier-mode preselect: 'No use' is 0, 'Cooling' is 1 and any other
					// text is 2, matching the codes UpdateUI decodes at offset 143.
					case R.id.txtOSSetupDehumiMode:
					{
						String txt = txtOSSetupDehumiMode.getText().toString();
						mSetupTitle = "Dehumi. Mode";
						mSetupAddress = 266; 
						if(txt.equals("No use")){
							mSelectItemIndex = 0;
						}
						else if(txt.equals("Cooling")){
							mSelectItemIndex = 1;
						}
						else{
							mSelectItemIndex = 2;
						}
						showParameterSetupDialog(SETUP_DIALOG_DEHUMI_MODE);		
					}
					break;
					// Operation mode, address 337, maps to offset 285. UpdateUI switches layouts
					// from byte 286 of later packets, not from this tap.
					case R.id.txtOSSetupOperationMode:
					{
						String txt = txtOSSetupOperationMode.getText().toString();
						mSetupTitle = "Operation Mode";
						mSetupAddress = 337; 
						if(txt.equals("AHU")){
							mSelectItemIndex = 0;
						}
						else{
							mSelectItemIndex = 1;
						}
						showParameterSetupDialog(SETUP_DIALOG_OPERATION_MODE);		
					}
					break;
					// The AO purpose preselect follows UpdateUI's table. Addresses 325 to 328 pair
					// with offsets 261 to 267.
					case R.id.txtAOSetup1:
					{
						String txt = txtAOSetup1.getText().toString();
						mSetupTitle = "AO1";
						mSetupAddress = 325; 
						if(txt.equals("Cooling")){
							mSelectItemIndex = 0;
						}
						else if(txt.equals("Heating")){
							mSelectItemIndex = 1;
						}
						else if(txt.equals("Humidification")){
							mSelectItemIndex = 2;
						}
						else if(txt.equals("Temperature")){
							mSelectItemIndex = 3;
						}
						else if(txt.equals("Humidity")){
							mSelectItemIndex = 4;
						}
						else{
							// The final else also catches 'Unknown' and any other unmatched text,
							// preselecting Heating/Cooling.
							mSelectItemIndex = 5;
						}
						showParameterSetupDialog(SETUP_DIALOG_AO);		
					}
					break;	
					case R.id.txtAOSetup2:
					{
						String txt = txtAOSetup2.getText().toString();
						mSetupTitle = "AO2";
						mSetupAddress = 326; 
						if(txt.equals("Cooling")){
							mSelectItemIndex = 0;
						}
						else if(txt.equals("Heating")){
							mSelectItemIndex = 1;
						}
						else if(txt.equals("Humidification")){
							mSelectItemIndex = 2;
						}
						else if(txt.equals("Temperature")){
							mSelectItemIndex = 3;
						}
						else if(txt.equals("Humidity")){
							mSelectItemIndex = 4;
						}
						else{
							mSelectItemIndex = 5;
						}
						showParameterSetupDialog(SETUP_DIALOG_AO);		
					}
					break;	
					case R.id.txtAOSetup3:
					{
						String txt = txtAOSetup3.getText().toString();
						mSetupTitle = "AO3";
						mSetupAddress = 327; 
						if(txt.equals("Cooling")){
							mSelectItemIndex = 0;
						}
						else if(txt.equals("Heating")){
							mSelectItemIndex = 1;
						}
						else if(txt.equals("Humidification")){
							mSelectItemIndex = 2;
						}
						else if(txt.equals("Temperature")){
							mSelectItemIndex = 3;
						}
						else if(txt.equals("Humidity")){
							mSelectItemIndex = 4;
						}
						else{
							mSelectItemIndex = 5;
						}
						showParameterSetupDialog(SETUP_DIALOG_AO);		
					}
					break;	
					case R.id.txtAOSetup4:
					{
						String txt = txtAOSetup4.getText().toString();
						mSetupTitle = "AO4";
						mSetupAddress = 328; 
						if(txt.equals("Cooling")){
							mSelectItemIndex = 0;
						}
						else if(txt.equals("Heating")){
							mSelectItemIndex = 1;
						}
						else if(txt.equals("Humidification")){
							mSelectItemIndex = 2;
						}
						else if(txt.equals("Temperature")){
							mSelectItemIndex = 3;
						}
						else if(txt.equals("Humidity")){
							mSelectItemIndex = 4;
						}
						else{
							mSelectItemIndex = 5;
						}
						showParameterSetupDialog(SETUP_DIALOG_AO);		
					}
					break;	
					// AO calibration is a whole percent from -50 to 50. Addresses 329 to 332 pair
					// with offsets 269 to 275.
					case R.id.txtAOSetup1Cal:						
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "AO1 Cal.", txtAOSetup1Cal.getText().toString(), "%", 329, 1.0, "-50~50%", -50.0, 50.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtAOSetup2Cal:						
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "AO2 Cal.", txtAOSetup2Cal.getText().toString(), "%", 330, 1.0, "-50~50%", -50.0, 50.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtAOSetup3Cal:						
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "AO3 Cal.", txtAOSetup3Cal.getText().toString(), "%", 331, 1.0, "-50~50%", -50.0, 50.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtAOSetup4Cal:						
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "AO4 Cal.", txtAOSetup4Cal.getText().toString(), "%", 332, 1.0, "-50~50%", -50.0, 50.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					// Record limits use scale 10.0: -50.0 to 100.0 for temperature and 0.0 to
					// 100.0 for humidity. Lower and upper limits are written independently of each
					// other.
					case R.id.txtRecordSetupTemperUpperLimit:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Temper. Upper Limit Record", txtRecordSetupTemperUpperLimit.getText().toString(), "℃", 334, 10.0, "-50.0~100.0℃", -50.0, 100.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtRecordSetupHumiUpperLimit:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Humi. Upper Limit Record", txtRecordSetupHumiUpperLimit.getText().toString(), "%", 336, 10.0, "0.0~100.0%", 0.0, 100.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtRecordSetupTemperLowerLimit:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Temper. Lower Limit Record", txtRecordSetupTemperLowerLimit.getText().toString(), "℃", 333, 10.0, "-50.0~100.0℃", -50.0, 100.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtRecordSetupHumiLowerLimit:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Humi. Lower Limit Record", txtRecordSetupHumiLowerLimit.getText().toString(), "%", 335, 10.0, "0.0~100.0%", 0.0, 100.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;	
						
					// Sensor enables use the Enable dialog. Addresses 353 to 355 pair with offsets
					// 317 to 321.
					case R.id.txtSensorSetupEnableRA:
					{
						String txt = txtSensorSetupEnableRA.getText().toString();
						mSetupTitle = "Enable RA";
						mSetupAddress = 353; 
						if(txt.equals("Disable")){
							mSelectItemIndex = 0;
						}
						else{
							mSelectItemIndex = 1;
						}
						showParameterSetupDialog(SETUP_DIALOG_ENABLE);		
					}
					break;
					case R.id.txtSensorSetupEnableSA:
					{
						String txt = txtSensorSetupEnableSA.getText().toString();
						mSetupTitle = "Enable SA";
						mSetupAddress = 354; 
						if(txt.equals("Disable")){
							mSelectItemIndex = 0;
						}
						else{
							mSelectItemIndex = 1;
						}
						showParameterSetupDialog(SETUP_DIALOG_ENABLE);		
					}
					break;	
					case R.id.txtSensorSetupEnableOA:
					{
						String txt = txtSensorSetupEnableOA.getText().toString();
						mSetupTitle = "Enable OA";
						mSetupAddress = 355; 
						if(txt.equals("Disable")){
							mSelectItemIndex = 0;
						}
						else{
							mSelectItemIndex = 1;
						}
						showParameterSetupDialog(SETUP_DIALOG_ENABLE);		
					}
					break;
					// Temperature calibrations in tenths, -9.9 to 9.9. RA uses address 312 (offset
					// 235), while SA and OA use 356 and 358 (offsets 323 and 327).
					case R.id.txtSensorSetupRATemperCal:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "RA Temperature Cal.", txtSensorSetupRATemperCal.getText().toString(), "℃", 312, 10.0, "-9.9~9.9℃", -9.9, 9.9);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtSensorSetupSATemperCal:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "SA Temperature Cal.", txtSensorSetupSATemperCal.getText().toString(), "℃", 356, 10.0, "-9.9~9.9℃", -9.9, 9.9);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtSensorSetupOATemperCal:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "OA Temperature Cal.", txtSensorSetupOATemperCal.getText().toString(), "℃", 358, 10.0, "-9.9~9.9℃", -9.9, 9.9);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					// Differential-pressure calibrations use addresses 369 and 370, which pair
					// with offsets 349 and 351.
					case R.id.txtSensorSetupDiffPressure2Cal:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Differential Pressure 2 Cal.", txtSensorSetupDiffPressure2Cal.getText().toString(), "㎜H₂0", 370, 10.0, "-9.9~9.9㎜H₂0", -9.9, 9.9);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					// Humidity calibrations allow a wider range, -20.0 to 20.0. Addresses 313, 357
					// and 359 pair with offsets 237, 325 and 329.
					case R.id.txtSensorSetupRAHumiCal:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "RA Humidity Cal.", txtSensorSetupRAHumiCal.getText().toString(), "%", 313, 10.0, "-20.0~20.0%", -20.0, 20.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtSensorSetupSAHumiCal:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "SA Humidity Cal.", txtSensorSetupSAHumiCal.getText().toString(), "%", 357, 10.0, "-20.0~20.0%", -20.0, 20.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					case R.id.txtSensorSetupOAHumiCal:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "OA Humidity Cal.", txtSensorSetupOAHumiCal.getText().toString(), "%", 359, 10.0, "-20.0~20.0%", -20.0, 20.0);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					// Differential-pressure enables use addresses 349 and 350, which pair with
					// offsets 309 and 311.
					case R.id.txtSensorSetupEnableDiffPressure1:
					{
						String txt = txtSensorSetupEnableDiffPressure1.getText().toString();
						mSetupTitle = "Enable Differential Pressure 1";
						mSetupAddress = 349; 
						if(txt.equals("Disable")){
							mSelectItemIndex = 0;
						}
						else{
							mSelectItemIndex = 1;
						}
						showParameterSetupDialog(SETUP_DIALOG_ENABLE);		
					}
					break;
					case R.id.txtSensorSetupEnableDiffPressure2:
					{
						String txt = txtSensorSetupEnableDiffPressure2.getText().toString();
						mSetupTitle = "Enable Differential Pressure 2";
						mSetupAddress = 350; 
						if(txt.equals("Disable")){
							mSelectItemIndex = 0;
						}
						else{
							mSelectItemIndex = 1;
						}
						showParameterSetupDialog(SETUP_DIALOG_ENABLE);		
					}
					break;
					case R.id.txtSensorSetupDiffPressure1Cal:
						if(mBound)
							setupParameter(mService, mConverterID, mControllerID, "Differential Pressure 1 Cal.", txtSensorSetupDiffPressure1Cal.getText().toString(), "㎜H₂0", 369, 10.0, "-9.9~9.9㎜H₂0", -9.9, 9.9);
						else
							Toast.makeText(this, "Can't change", Toast.LENGTH_SHORT).show();
						break;
					// Any other view id does nothing.
					default:
						break;
				}
			}
	}
	
	/**
	 * Gate in front of every list dialog. A null service returns silently, and an mAuth of 0 shows
	 * the authorization toast. A controller reported as running blocks the change with a toast,
	 * and a controller that is not found returns silently. Only a stopped controller reaches
	 * showSetupDialog.
	 */
	private void  showParameterSetupDialog(int id){
		if(mService == null) return;
		
		if(mAuth == 0){
			Toast.makeText(this, "You have not authorization for changing value.", Toast.LENGTH_LONG).show();
			return;
		}else{
			Controller controller = mService.findController(mConverterID, mControllerID);
			if(controller != null){
				if(!controller.IsRunning){
					showSetupDialog(id);
				}else{
					Toast.makeText(this, "Can't change setting value on running!", Toast.LENGTH_LONG).show();
					return;
				}
			}
		}
	}
		
	/**
	 * Builds a single-choice dialog for the given list id, preselecting mSelectItemIndex. Tapping
	 * an item only updates that index. Apply sends mSetupAddress with the index as the value
	 * through changeControllerSetup_normal, with an empty unit and scale 1.0; Cancel sends
	 * nothing.
	 */
	private void showSetupDialog(int id) {
		if(mAuth == 0){
			Toast.makeText(this, "You have not authorization for changing value.", Toast.LENGTH_LONG).show();
			return;
		}else{
			switch(id){
				case SETUP_DIALOG_ENABLE:
				// Items in value order: index 0 'Disable' and 1 'Enable', the values UpdateUI
				// reads at the enable offsets.
				new AlertDialog.Builder(
						this).setIcon(
						R.drawable.setup)
						.setTitle(mSetupTitle)
						.setSingleChoiceItems(
								new String[] {
										"Disable",
										 "Enable"
										
								},
								mSelectItemIndex,
								new DialogInterface.OnClickListener() {
									// Only the in-memory index changes when an item is tapped;
									// nothing is sent until Apply.
									public void onClick(DialogInterface dialog,
											int which) {
										mSelectItemIndex = which;
									}
								})
						.setPositiveButton(
								"Apply",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										// Apply reads the shared fields when it is pressed, so
										// they must still hold what mOnClick set when the dialog
										// opened. A false result shows 'Cannot apply new value';
										// an unbound service shows a general error message
										// instead.
										if (mBound) {
											// The value sent is the index itself with scale 1.0,
											// so choosing 'Enable' for the exhaust fan writes 1 to
											// address 345.
											boolean rst = mService
													.changeControllerSetup_normal(
															mConverterID,
															mControllerID,
															mSetupAddress,
															mSelectItemIndex,
															mSetupTitle,
															"",
															1.0,
															(byte) 0);
											if (rst == false) {
												Toast.makeText(
														DV_AHUActivity.this,
														"Cannot apply new value",
														Toast.LENGTH_SHORT)
														.show();
											}
										} else {
											Toast.makeText(
													DV_AHUActivity.this,
													"There is an error in the setting.",
													Toast.LENGTH_SHORT).show();
										}
									}
	
								}
								).setNegativeButton("Cancel",
								null).show();
				break;
				// The list order RA, SA, OA gives values 0, 1 and 2, the codes UpdateUI decodes at
				// offsets 307 and 357.
				case SETUP_DIALOG_CONTROL_SENSOR:
					new AlertDialog.Builder(
							this).setIcon(
							R.drawable.setup)
							.setTitle(mSetupTitle)
							.setSingleChoiceItems(
									new String[] {
											"RA Sensor",
											 "SA Sensor",
											 "OA Sensor"
											
									},
									mSelectItemIndex,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											mSelectItemIndex = which;
										}
									})
							.setPositiveButton(
									"Apply",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											if (mBound) {
												boolean rst = mService
														.changeControllerSetup_normal(
																mConverterID,
																mControllerID,
																mSetupAddress,
																mSelectItemIndex,
																mSetupTitle,
																"",
																1.0,
																(byte) 0);
												if (rst == false) {
													Toast.makeText(
															DV_AHUActivity.this,
															"Cannot apply new value",
															Toast.LENGTH_SHORT)
															.show();
												}
											} else {
												Toast.makeText(
														DV_AHUActivity.this,
														"There is an error in the setting.",
														Toast.LENGTH_SHORT).show();
											}
										}
		
									}
									).setNegativeButton("Cancel",
									null).show();
					break;
				// 'Sequential' writes 0 and 'Integration' writes 1, matching the alternation codes
				// UpdateUI decodes.
				case SETUP_DIALOG_ALTERNATION:
					new AlertDialog.Builder(
							this).setIcon(
							R.drawable.setup)
							.setTitle(mSetupTitle)
							.setSingleChoiceItems(
									new String[] {
											"Sequential",
											 "Integration"
											
									},
									mSelectItemIndex,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											mSelectItemIndex = which;
										}
									})
							.setPositiveButton(
									"Apply",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											if (mBound) {
												boolean rst = mService
														.changeControllerSetup_normal(
																mConverterID,
																mControllerID,
																mSetupAddress,
																mSelectItemIndex,
																mSetupTitle,
																"",
																1.0,
																(byte) 0);
												if (rst == false) {
													Toast.makeText(
															DV_AHUActivity.this,
															"Cannot apply new value",
															Toast.LENGTH_SHORT)
															.show();
												}
											} else {
												Toast.makeText(
														DV_AHUActivity.this,
														"There is an error in the setting.",
														Toast.LENGTH_SHORT).show();
											}
										}
		
									}
									).setNegativeButton("Cancel",
									null).show();
					break;
				// 'No use', 'Cooling' and 'Heating' write 0, 1 and 2. At offset 143 UpdateUI shows
				// 'No use' for 0 and for any value it does not list.
				case SETUP_DIALOG_DEHUMI_MODE:
					new AlertDialog.Builder(
							this).setIcon(
							R.drawable.setup)
							.setTitle(mSetupTitle)
							.setSingleChoiceItems(
									new String[] {
											"No use",
											 "Cooling",
											 "Heating"
											
									},
									mSelectItemIndex,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											mSelectItemIndex = which;
										}
									})
							.setPositiveButton(
									"Apply",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											if (mBound) {
												boolean rst = mService
														.changeControllerSetup_normal(
																mConverterID,
																mControllerID,
																mSetupAddress,
																mSelectItemIndex,
																mSetupTitle,
																"",
																1.0,
																(byte) 0);
												if (rst == false) {
													Toast.makeText(
															DV_AHUActivity.this,
															"Cannot apply new value",
															Toast.LENGTH_SHORT)
															.show();
												}
											} else {
												Toast.makeText(
														DV_AHUActivity.this,
														"There is an error in the setting.",
														Toast.LENGTH_SHORT).show();
											}
										}
		
									}
									).setNegativeButton("Cancel",
									null).show();
					break;
				// 'No use' writes 0 and 'Use' writes 1, while UpdateUI shows 'Use' for any nonzero
				// value.
				case SETUP_DIALOG_USE:
					new AlertDialog.Builder(
							this).setIcon(
							R.drawable.setup)
							.setTitle(mSetupTitle)
							.setSingleChoiceItems(
									new String[] {
											"No use",
											 "Use"
											
									},
									mSelectItemIndex,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											mSelectItemIndex = which;
										}
									})
							.setPositiveButton(
									"Apply",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											if (mBound) {
												boolean rst = mService
														.changeControllerSetup_normal(
																mConverterID,
																mControllerID,
																mSetupAddress,
																mSelectItemIndex,
																mSetupTitle,
																"",
																1.0,
																(byte) 0);
												if (rst == false) {
													Toast.makeText(
															DV_AHUActivity.this,
															"Cannot apply new value",
															Toast.LENGTH_SHORT)
															.show();
												}
											} else {
												Toast.makeText(
														DV_AHUActivity.this,
														"There is an error in the setting.",
														Toast.LENGTH_SHORT).show();
											}
										}
		
									}
									).setNegativeButton("Cancel",
									null).show();
					break;
				// 'AHU' writes 0 and 'Dehumidifier' writes 1 to address 337.
				case SETUP_DIALOG_OPERATION_MODE:
					new AlertDialog.Builder(
							this).setIcon(
							R.drawable.setup)
							.setTitle(mSetupTitle)
							.setSingleChoiceItems(
									new String[] {
											"AHU",
											 "Dehumidifier"
											
									},
									mSelectItemIndex,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											mSelectItemIndex = which;
										}
									})
							.setPositiveButton(
									"Apply",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											if (mBound) {
												boolean rst = mService
														.changeControllerSetup_normal(
																mConverterID,
																mControllerID,
																mSetupAddress,
																mSelectItemIndex,
																mSetupTitle,
																"",
																1.0,
																(byte) 0);
												if (rst == false) {
													Toast.makeText(
															DV_AHUActivity.this,
															"Cannot apply new value",
															Toast.LENGTH_SHORT)
															.show();
												}
											} else {
												Toast.makeText(
														DV_AHUActivity.this,
														"There is an error in the setting.",
														Toast.LENGTH_SHORT).show();
											}
										}
		
									}
									).setNegativeButton("Cancel",
									null).show();
					break;
				// Index 0 is labelled 'Constant Temper.' here but 'Constant temperature' in
				// UpdateUI. Only the UpdateUI label is compared in mOnClick, so changing it there
				// would break the preselect.
				case SETUP_DIALOG_SETUP_MODE:
					new AlertDialog.Builder(
							this).setIcon(
							R.drawable.setup)
							.setTitle(mSetupTitle)
							.setSingleChoiceItems(
									new String[] {
											"Constant Temper.",
											 "Cooling",
											 "Heating"
											
									},
									mSelectItemIndex,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											mSelectItemIndex = which;
										}
									})
							.setPositiveButton(
									"Apply",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											if (mBound) {
												boolean rst = mService
														.changeControllerSetup_normal(
																mConverterID,
																mControllerID,
																mSetupAddress,
																mSelectItemIndex,
																mSetupTitle,
																"",
																1.0,
																(byte) 0);
												if (rst == false) {
													Toast.makeText(
															DV_AHUActivity.this,
															"Cannot apply new value",
															Toast.LENGTH_SHORT)
															.show();
												}
											} else {
												Toast.makeText(
														DV_AHUActivity.this,
														"There is an error in the setting.",
														Toast.LENGTH_SHORT).show();
											}
										}
		
									}
									).setNegativeButton("Cancel",
									null).show();
					break;
				// Six purposes in the same order as UpdateUI's AO table, so the index written
				// equals the code read back at offsets 261 to 267.
				case SETUP_DIALOG_AO:
					new AlertDialog.Builder(
							this).setIcon(
							R.drawable.setup)
							.setTitle(mSetupTitle)
							.setSingleChoiceItems(
									new String[] {
											"Cooling",
											"Heating",
											"Humidification",
											"Temperature",
											"Humidity",
											"Heating/Cooling"
									},
									mSelectItemIndex,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											mSelectItemIndex = which;
										}
									})
							.setPositiveButton(
									"Apply",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											if (mBound) {
												boolean rst = mService
														.changeControllerSetup_normal(
																mConverterID,
																mControllerID,
																mSetupAddress,
																mSelectItemIndex,
																mSetupTitle,
																"",
																1.0,
																(byte) 0);
												if (rst == false) {
													Toast.makeText(
															DV_AHUActivity.this,
															"Cannot apply new value",
															Toast.LENGTH_SHORT)
															.show();
												}
											} else {
												Toast.makeText(
														DV_AHUActivity.this,
														"There is an error in the setting.",
														Toast.LENGTH_SHORT).show();
											}
										}
		
									}
									).setNegativeButton("Cancel",
									null).show();
					break;
			}	
		}		
	}	
}
