/*
 * Hosts the shared behaviour of the controller detail screens: binding to ClientService, a modal
 * warning popup, LED helpers and the setup dialogs that write controller values. While started,
 * the activity is bound to the service and registers a callback. The callback forwards only
 * packets for the converter and controller IDs taken from the launch intent through a Handler into
 * the UpdateUI or UpdateCDUUI hooks, which subclasses override. The setup* methods store the
 * target item in fields and open a managed dialog. That dialog's Apply button later reads those
 * fields and calls changeControllerSetup_normal on the service.
 */
package com.synorex.chunwoo_mcnex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.lang.ref.WeakReference;

public class BaseDetailView extends Activity {
	/**
	 * Drawables are loaded once in onCreate; the setLEDFor* helpers only swap these instances into
	 * ImageViews.
	 */
	protected Drawable RedLED;
	protected Drawable GreenLED;
	protected Drawable GrayLED;
	protected Drawable PowerONLED;
	protected Drawable PowerOFFLED;
	protected Drawable DefrostON;
	protected Drawable DefrostOFF;
	
	/**
	 * Assigned when the service connects and reassigned by each setup* call; the dialog Apply
	 * handlers use whichever instance was stored last.
	 */
	protected ClientService mService;
	/**
	 * Both IDs default to -1 when the intent lacks them, so callbacks for real controllers are
	 * then filtered out.
	 */
	protected int mConverterID = -1;
	protected int mControllerID = -1;
	
	/**
	 * Set true in onServiceConnected and false on disconnect or unbind.
	 */
	protected boolean mBound = false;
	
	protected String mControllerName = "";
	/**
	 * Zero blocks every setup* entry point with a toast; any other value lets the dialogs open.
	 */
	protected int mAuth = 0;

	/**
	 * 1 while a warning is being shown, with its full text in mWarningPopupString; the close
	 * button resets both to 0 and "".
	 */
	int mWarningPopupState = 0;
	String mWarningPopupString = "";
	PopupWindow mWarningPopup = null;
	View mWarningPopupView = null;

	/**
	 * Registered in onResume and unregistered in onPause, so broadcasts are only handled while the
	 * activity is in the foreground.
	 */
	BroadcastReceiver mBR = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equalsIgnoreCase(Define.BR_WARNING)) {

				// The popup is shown before its text is updated; if it is already showing, the new
				// text is merged into the visible view.
				mWarningPopup.showAtLocation(mWarningPopupView, Gravity.CENTER, 0, 0);

				String message = intent.getStringExtra("Message");

				// New warnings are prepended: with "B" already shown and message "A" arriving, the
				// text becomes "AB".
				TextView result = (TextView) mWarningPopup.getContentView().findViewById(R.id.txtResult);
				if(result != null){
					String curMessage = result.getText().toString();
					message = message + curMessage;
					result.setText(message);

					// State is recorded only when the text view exists, so a layout without
					// txtResult shows the popup but leaves the state for later restore at 0.
					mWarningPopupState = 1;
					mWarningPopupString = message;
				}

			} else if(intent.getAction().equalsIgnoreCase(Define.BR_CONNECTION_CLOSED)) {
				Toast.makeText(BaseDetailView.this, "Server connection closed.", Toast.LENGTH_LONG).show();

				// Finishing the detail screen on a lost server connection returns the user to the
				// previous activity.
				finish();

			}else if(intent.getAction().equalsIgnoreCase(Define.BR_NETWORK_CHANGED)) {

			}
		}

	};	

	/**
	 * bindService is asynchronous, so mService stays null until onServiceConnected runs after
	 * onStart.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// Bound to ClientService: cast the IBinder and get the ClientService instance
			ClientService.ClientServiceBinder binder = (ClientService.ClientServiceBinder) service;
			mService = binder.getService();

			// Registering here, not in onCreate, ensures mCallback reaches the service only once a
			// binder exists.
			mService.registerCallback(mCallback);

			mBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mBound = false;
		}
	};


	/**
	 * Two hooks filter by controller identity and hand the data to myHandler with message codes 2
	 * and 4; replyTrend is ignored here.
	 */
	private ClientService.ICallback mCallback = new ClientService.ICallback() {

		@Override
		public void replyTrend(byte[] packet, int packet_length) {}

		@Override
		public void sendData(Controller controller, byte[] packet, int packet_length) {
			// Both the converter ID and the controller ID must match; a packet for controller 3 on
			// another converter is dropped.
			if(controller.ConverterID == mConverterID && controller.ID == mControllerID) {

				// Posting through the handler moves UpdateUI onto the thread whose Looper created
				// myHandler, the main thread where the activity is constructed.
				Message msg = myHandler.obtainMessage(2, new UpdateUIInfo(controller, packet, packet_length));
				myHandler.sendMessage(msg);					
			}

		}

		@Override
		public void sendCDUData(Controller controller, byte[] packet, int packet_length, byte cdu_index) {
			if(controller.ConverterID == mConverterID && controller.ID == mControllerID) {
				Message msg = myHandler.obtainMessage(4, new UpdateCDUUIInfo(controller, packet, packet_length, cdu_index));
				myHandler.sendMessage(msg);					
			}
		}

	};

	/**
	 * Created in a field initializer with the no-argument Handler constructor, so it binds to the
	 * Looper of the thread constructing the activity.
	 */
	MyHandler myHandler = new MyHandler(this);
	static class MyHandler extends Handler {
		/**
		 * A weak reference lets queued messages outlive a finished activity without keeping it in
		 * memory; get() returning null drops the message.
		 */
		WeakReference<BaseDetailView > mActivity;

		MyHandler(BaseDetailView activity) {
			mActivity = new WeakReference<BaseDetailView>(activity);
		}

		@Override
		public void handleMessage(Message msg) {

			// Codes 2 and 4 must match those used in mCallback; any other code is ignored.
			switch(msg.what) {
			case 2:
				BaseDetailView activity = mActivity.get();
				if( activity != null ){
					activity.UpdateUI((UpdateUIInfo)msg.obj);
				}							
				break;
			case 4:
				activity = mActivity.get();
				if( activity != null ){
					activity.UpdateCDUUI((UpdateCDUUIInfo)msg.obj);
				}				
				break;
			}
		}
	}

	
	/**
	 * Setup views are inflated once in onCreate and reused as the content of the managed dialogs.
	 */
	private TableLayout tbl;
	private TextView txt_current_value_normal_setup;
	private TextView txt_new_value_normal_setup;
	private TextView txt_range_normal_setup;
	
	private LinearLayout llSetupPower;
	private CheckBox chkSetupPower;
	
	private LinearLayout llSetupDefrosting;
	private CheckBox chkSetupDefrosting;

	private LinearLayout llSetupOnOff;
	private ToggleButton chkSetupOnOff;

	
	/**
	 * Values copied in by setupNormal or setupParameter and read later by onPrepareDialog and the
	 * Apply handler.
	 */
	private String mSetupTitle;
	private String mSetupCurValue;
	private String mSetupUnit;
	private int mSetupAddress;
	private double mSetupMultiply;
	private String mSetupReadme;
	private double mSetupLowerRange;
	private double mSetupUpperRange;
	private double mNewValue;
	
	/**
	 * Bit states read in onPrepareDialog; Apply compares them with the checkbox and sends nothing
	 * when they are equal.
	 */
	private boolean mIsCurrentPowerON = false;
	private boolean mIsCurrentDefrostingON = false;
	private boolean mIsON = false;
	
	private byte mDay;
	private byte mMonth;
	
	/**
	 * Bit mask of the flag edited by the power, CDU power, on/off and defrosting dialogs.
	 */
	private int mMaskValue;
	/**
	 * CDU index from the intent or setupCDUPower; used to offset addresses and recent_data indexes
	 * by 100 per CDU.
	 */
	private int mCDUNumber;
	
	/**
	 * Dialog IDs passed to showDialog and switched on in onCreateDialog and onPrepareDialog.
	 */
	private static final int SETUP_DIALOG_NORMAL = 0;
	private static final int SETUP_DIALOG_POWER = 1;
	private static final int SETUP_DIALOG_ONOFF = 2;
	private static final int SETUP_DIALOG_DEFROSTING = 3;
	private static final int SETUP_DIALOG_CDU_POWER = 4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before any broadcast can arrive, since the receiver and onResume use
		// mWarningPopup without a null check.
		createWarningPopup();

		tbl = (TableLayout)View.inflate(this, R.layout.setupview_normal, null);
		
		txt_current_value_normal_setup = (TextView)tbl.findViewById(R.id.txt_current_value_normal_setup);
		txt_new_value_normal_setup = (TextView)tbl.findViewById(R.id.txt_new_value_normal_setup);
		txt_range_normal_setup = (TextView)tbl.findViewById(R.id.txt_range_normal_setup);

		llSetupPower = (LinearLayout)View.inflate(this, R.layout.setup_power_view, null);
		chkSetupPower = (CheckBox)llSetupPower.findViewById(R.id.chkSetupPower);

		llSetupDefrosting = (LinearLayout)View.inflate(this, R.layout.setup_defrosting_view, null);
		chkSetupDefrosting= (CheckBox)llSetupDefrosting.findViewById(R.id.chkSetupDefrosting);

		llSetupOnOff = (LinearLayout)View.inflate(this, R.layout.setup_onoff_view, null);
		chkSetupOnOff = (ToggleButton)llSetupOnOff.findViewById(R.id.chkSetupOnOff);
		
		RedLED = getResources().getDrawable(R.drawable.ledred);
		GreenLED=getResources().getDrawable(R.drawable.ledgreen );
		GrayLED=getResources().getDrawable(R.drawable.grayled);
		
		PowerONLED = getResources().getDrawable(R.drawable.power_on);
		PowerOFFLED=getResources().getDrawable(R.drawable.power_off);

		DefrostON = getResources().getDrawable(R.drawable.defrost_on);
		DefrostOFF=getResources().getDrawable(R.drawable.defrost_off);
		
		Intent intent = getIntent();
		// The IDs read here are what mCallback filters on until a setup* call replaces them.
		mConverterID = intent.getIntExtra("ConverterID", -1);
		mControllerID = intent.getIntExtra("ControllerID", -1);

		mControllerName = intent.getStringExtra("ControllerName");
		mAuth = intent.getIntExtra("UserAuth", 0);
		// The extra is read as a byte and widened to int; default 0 when absent.
		mCDUNumber = intent.getByteExtra("CDUIndex", (byte) 0);

	}
		
	/**
	 * Builds the warning popup once per activity; its close button clears the stored state so
	 * onResume and onConfigurationChanged stop reshowing it.
	 */
	private void createWarningPopup() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;
		// Both sides use the screen width, giving a square popup: at 1080 px wide it is 972 by
		// 972.
		int popup_width = (int)(screenWidth * 0.9);
		int popup_height = (int)(screenWidth * 0.9);
		
		mWarningPopupView = View.inflate(this, R.layout.warning_view, null);
		// Created focusable, so the popup takes input while shown.
		mWarningPopup = new PopupWindow(mWarningPopupView, popup_width, popup_height, true);

		Button btnClose = (Button)mWarningPopupView.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The state is cleared before dismissing, so a later onSaveInstanceState saves 0
				// and nothing is restored.
				mWarningPopupState = 0;
				mWarningPopupString = "";
				TextView result = (TextView) mWarningPopupView.findViewById(R.id.txtResult);
				result.setText("");
				
				mWarningPopup.dismiss();
			}		
		});
	}
	

	@Override
	protected void onStart()
	{
		super.onStart();

		// Paired with the unbind in onStop so that each start binds once and each stop releases
		// that binding.
		bindClientService();
	}

	@Override
	protected void onStop() {
		super.onStop();

		unbindClientService();
	}

	private void bindClientService() {
		Intent intent = new Intent(this, ClientService.class);
		bindService(intent, mConnection, Context.BIND_AUTO_CREATE);

	}

	private void unbindClientService() {
		// Unbind from the service; onStart bound it, whether or not it has connected since.
		unbindService(mConnection);
		mBound = false;
	}

	/**
	 * Does nothing here; subclasses override it to draw data for the filtered controller on the
	 * main thread.
	 */
	protected void UpdateUI(UpdateUIInfo uui) {
		
	}

	/**
	 * Same as UpdateUI, for packets that carry a CDU index.
	 */
	protected void UpdateCDUUI(UpdateCDUUIInfo ucuii) {
		
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Only warning and connection-closed actions are registered.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Define.BR_WARNING);
		intentFilter.addAction(Define.BR_CONNECTION_CLOSED);
		// Must be paired with the unregister in onPause; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		registerReceiver(mBR, intentFilter);

		// A warning that onSaveInstanceState dismissed is shown again once the window is attached.
		if(mWarningPopupState == 1) {
			getWindow().getDecorView().post(new Runnable() {
				@Override
				public void run() {
					mWarningPopup.showAtLocation(mWarningPopupView, Gravity.CENTER, 0, 0);
					((TextView) mWarningPopupView.findViewById(R.id.txtResult)).setText(mWarningPopupString);
				}
			});
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		unregisterReceiver(mBR);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the state and text so onRestoreInstanceState can bring back a warning after the
		// activity is recreated.
		outState.putInt("popup_state", mWarningPopupState);
		outState.putString("popup_string", mWarningPopupString);

		// The popup is dismissed here; onResume shows it again if the restored state is 1.
		if(mWarningPopup != null && mWarningPopup.isShowing()) {
			mWarningPopup.dismiss();
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs after onStart and before onResume, so the restored values are in place when
		// onResume checks them.
		mWarningPopupState = savedInstanceState.getInt("popup_state");
		mWarningPopupString = savedInstanceState.getString("popup_string");
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);		

		// Called only when the activity handles configuration changes itself instead of being
		// recreated; on either orientation a pending warning is reshown with its saved text.
		if((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
				|| (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)) {
			if(mWarningPopupState == 1) {
				mWarningPopup.showAtLocation(mWarningPopupView, Gravity.CENTER, 0, 0);

				TextView result = (TextView) mWarningPopup.getContentView().findViewById(R.id.txtResult);
				result.setText(mWarningPopupString);

			}
		}
	}
	
	/**
	 * Shows the power-on icon when any bit of maskValue is set in data; with data 0x05 and mask
	 * 0x04 the result is 4, so power is on.
	 */
	protected void setLEDForPower(int data, int maskValue, ImageView imgLED){
		boolean bON = false;
		
		if((data & maskValue) > 0) {
			bON = true;
		}

		if (bON) {
			imgLED.setImageDrawable(PowerONLED);
		} else {
			imgLED.setImageDrawable(PowerOFFLED);
		}
	}

	/**
	 * Same test as setLEDForPower, choosing between the defrost icons.
	 */
	protected void setLEDForDefrost(int data, int maskValue, ImageView imgLED){
		boolean bON = false;
		
		if((data & maskValue) > 0) {
			bON = true;
		}

		if (bON) {
			imgLED.setImageDrawable(DefrostON);
		} else {
			imgLED.setImageDrawable(DefrostOFF);
		}
	}
	
	// A set bit turns the red LED on
	protected void setLEDForWarning(int data, int maskValue, ImageView imgWarningLED) {

		// Red for a set bit, gray otherwise.
		boolean bON = false;

		if((data & maskValue) > 0) {
			bON = true;
		}

		if (bON) {
			imgWarningLED.setImageDrawable(RedLED);
		} else {
			imgWarningLED.setImageDrawable(GrayLED);
		}
	}


	/**
	 * Green when any masked bit is set, gray when none is.
	 */
	protected void setLEDForSystem(int data, int maskValue, ImageView imgSystemLED){
		boolean bON = false;

		if((data & maskValue) > 0) {
			bON = true;
		}

		if (bON) {
			imgSystemLED.setImageDrawable(GreenLED);
		} else {
			imgSystemLED.setImageDrawable(GrayLED);
		}
	}	

	/**
	 * The test is inverted: green when the masked bits are all clear, so data 0x04 with mask 0x04
	 * gives gray.
	 */
	protected void setLEDForRemoteStop(int data, int maskValue, ImageView imgLED){
		boolean bON = false;
		
		if((data & maskValue) == 0) {
			bON = true;
		}

		if (bON) {
			imgLED.setImageDrawable(GreenLED);
		} else {
			imgLED.setImageDrawable(GrayLED);
		}
	}
	
	/**
	 * bCondition picks the polarity: true lights green on clear bits, as in setLEDForRemoteStop;
	 * false lights green on set bits, as in setLEDForSystem.
	 */
	protected void setLEDForRemoteStop2(int data, int maskValue, ImageView imgLED, boolean bCondition){
		boolean bON = false;
		
		if(bCondition) {
			if((data & maskValue) == 0) {
				bON = true;
			}
		} else {
			if((data & maskValue) > 0) {
				bON = true;
			}
		}
				
		if (bON) {
			imgLED.setImageDrawable(GreenLED);
		} else {
			imgLED.setImageDrawable(GrayLED);
		}		
	}

	/**
	 * Uses the whole value with no mask; only a positive data lights green, so 0 or a negative
	 * value gives gray.
	 */
	protected void setLEDForRemoteStop3(int data, ImageView imgLED){
		boolean bON = false;

		if(data > 0) {
			bON = true;
		}

		if (bON) {
			imgLED.setImageDrawable(GreenLED);
		} else {
			imgLED.setImageDrawable(GrayLED);
		}
	}
	
	protected void setLEDForRemoteStop4(int data1, int maskValue1, int data2, int maskValue2, ImageView imgLED){
		boolean bValue1 = false;
		boolean bValue2 = false;
		
		boolean bON = false;

		if((data1 & maskValue1) > 0) {
			bValue1 = true;
		}

		if((data2 & maskValue2) > 0) {
			bValue2 = true;
		}

		// Green when both masked tests agree, both set or both clear; one set and one clear gives
		// gray.
		if(bValue1 == bValue2) {
			bON = true;
		}		
		
		if (bON) {
			imgLED.setImageDrawable(GreenLED);
		} else {
			imgLED.setImageDrawable(GrayLED);
		}
	}

	/**
	 * Same polarity choice as setLEDForRemoteStop2, with bEqualON true meaning green on clear
	 * bits.
	 */
	protected void setLEDForHaronStop(int data, int maskValue, boolean bEqualON, ImageView imgLED){
		boolean bON = false;
		if(bEqualON) {
			bON = ((data & maskValue) == 0);
		} else {
			bON = ((data & maskValue) > 0);
		}
		
		if (bON) {
			imgLED.setImageDrawable(GreenLED);
		} else {
			imgLED.setImageDrawable(GrayLED);
		}
	}

	/**
	 * Stores the item's address, scale, display text and inclusive range, then opens the numeric
	 * dialog; with mAuth 0 it only shows a toast.
	 */
	protected void setupNormal(ClientService service, int converterID, int controllerID, String itemName, String curValue, String unit,
			int address, double multiply, String range, double lowerRange, double upperRange) {
		
		if(mAuth == 0) {
			Toast.makeText(this, "You have not authorization for changing value.", Toast.LENGTH_LONG).show();

		} else {
			
			mService = service;
			mConverterID = converterID;
			mControllerID = controllerID;
			
			mSetupTitle = itemName;
			mSetupCurValue = curValue;
			mSetupUnit = unit;
			mSetupAddress = address;
			mSetupMultiply = multiply;
			mSetupReadme = range;
			mSetupLowerRange = lowerRange;
			mSetupUpperRange = upperRange;
			
			// The dialog's view and listener come from onCreateDialog; onPrepareDialog refreshes
			// the title and texts from the fields just set.
			showDialog(SETUP_DIALOG_NORMAL);
		}
	}
	
	/**
	 * Like setupNormal but stricter: returns silently when service is null or no controller
	 * matches, and refuses with a toast while the controller is running.
	 */
	protected void setupParameter(ClientService service, int converterID, int controllerID, String itemName, String curValue, String unit,
			int address, double multiply, String range, double lowerRange, double upperRange) {
		
		if(service == null) {
			return;
		}
		
		if(mAuth == 0) {
			Toast.makeText(this, "You have not authorization for changing value.", Toast.LENGTH_LONG).show();

		} else {
			Controller controller = service.findController(converterID, controllerID);			
			if(controller != null) {			
				// IsRunning is read once here; the Apply handler does not check it again.
				if(controller.IsRunning) {
					Toast.makeText(this, "Can't change setting value on running!", Toast.LENGTH_LONG).show();
					
				} else {
					mService = service;
					mConverterID = converterID;
					mControllerID = controllerID;
					
					mSetupTitle = itemName;
					mSetupCurValue = curValue;
					mSetupUnit = unit;
					mSetupAddress = address;
					mSetupMultiply = multiply;
					mSetupReadme = range;
					mSetupLowerRange = lowerRange;
					mSetupUpperRange = upperRange;
					
					showDialog(SETUP_DIALOG_NORMAL);
				}
			}
		}
	}

	/**
	 * Stores the target and mask for the power checkbox dialog; onPrepareDialog reads the current
	 * bit to preset the checkbox.
	 */
	protected void setupPower(ClientService service, String title, int converterID, int controllerID, int address, int maskValue) {
		
		if(mAuth == 0) {
			Toast.makeText(this, "You have not authorization for changing value.", Toast.LENGTH_LONG).show();

		} else {
			mSetupTitle = title;
			mService = service;
			mConverterID = converterID;
			mControllerID = controllerID;
			mSetupAddress = address;
			mMaskValue = maskValue;

			showDialog(SETUP_DIALOG_POWER);
		}
	}
	
	/**
	 * Like setupPower, but also sets mCDUNumber, which selects both the word read in
	 * onPrepareDialog and the address written by GetAddressToCDU.
	 */
	protected void setupCDUPower(ClientService service, String title, int converterID, int controllerID, int address,
			int cdu_number, int maskValue) {
		
		if(mAuth == 0) {
			Toast.makeText(this, "You have not authorization for changing value.", Toast.LENGTH_LONG).show();

		} else {
			mSetupTitle = title;
			mService = service;
			mConverterID = converterID;
			mControllerID = controllerID;
			mSetupAddress = address;
			mMaskValue = maskValue;
			mCDUNumber = cdu_number;
			
			showDialog(SETUP_DIALOG_CDU_POWER);
		}
	}
	
	/**
	 * Stores the target and mask for the defrosting checkbox dialog.
	 */
	protected void setupDefrosting(ClientService service, String title, int converterID, int controllerID, int address, int maskValue) {
		
		if(mAuth == 0) {
			Toast.makeText(this, "You have not authorization for changing value.", Toast.LENGTH_LONG).show();

		} else {
			mSetupTitle = title;
			mService = service;
			mConverterID = converterID;
			mControllerID = controllerID;
			mSetupAddress = address;
			mMaskValue = maskValue;

			showDialog(SETUP_DIALOG_DEFROSTING);
		}
	}

	/**
	 * Stores the target and mask for the on/off toggle dialog.
	 */
	protected void setupOnOff(ClientService service, String title, int converterID, int controllerID, int address, int maskValue) {
		
		if(mAuth == 0) {
			Toast.makeText(this, "You have not authorization for changing value.", Toast.LENGTH_LONG).show();

		} else {
			mSetupTitle = title;
			mService = service;
			mConverterID = converterID;
			mControllerID = controllerID;
			mSetupAddress = address;
			mMaskValue = maskValue;

			showDialog(SETUP_DIALOG_ONOFF);
		}
	}
	
	/**
	 * Maps a base address into a CDU's block of 100 starting at 200: CDU 1 with address 15 gives
	 * 200 + 100 + 15 = 315.
	 */
	int GetAddressToCDU(int normal_address) {
		return 200 + (mCDUNumber * 100) + normal_address;
	}
	
	/**
	 * Managed dialogs are built once per ID and cached, then passed to onPrepareDialog before each
	 * showing; the Apply listeners read fields at click time, so they act on the latest setup*
	 * call.
	 */
	@Override
	protected Dialog onCreateDialog(int dlg) {
		AlertDialog alertDialog = null;
		switch (dlg) {
		case SETUP_DIALOG_NORMAL:
			alertDialog = new AlertDialog.Builder(BaseDetailView.this).setIcon(getResources().getDrawable(R.drawable.setup))
					.setTitle("Setup")
					.setView(tbl)
					.setPositiveButton("Apply", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {

							// Parses the trimmed text; an empty or non-numeric entry makes
							// Double.valueOf throw, which the catch below reports as a toast.
							TextView txt_new_value_normal_setup = (TextView)tbl.findViewById(R.id.txt_new_value_normal_setup);

							try
							{
								String sNewValue = txt_new_value_normal_setup.getText().toString();

								double dNewValue = Double.valueOf(sNewValue.trim());

								// Both bounds are inclusive: with range 0 to 50, 50 is sent and
								// 50.1 gets "Invalid value".
								if((dNewValue < mSetupLowerRange)||(dNewValue > mSetupUpperRange)) {
									Toast.makeText(BaseDetailView.this, "Invalid value", Toast.LENGTH_SHORT).show();
									return;

								} else {
									// The service returns false when it cannot send; the value,
									// unit and scale go along unchanged.
									if(!mService.changeControllerSetup_normal(mConverterID, mControllerID, mSetupAddress,
											dNewValue, mSetupTitle, mSetupUnit, mSetupMultiply, (byte) 0)) {
										Toast.makeText(BaseDetailView.this, "Cannot apply new value", Toast.LENGTH_SHORT).show();
										return;
									}
								}
							}
							catch (Exception e) {
								Toast.makeText(BaseDetailView.this, "There is an error in the setting : " + e.getMessage(), Toast.LENGTH_SHORT).show();
								return;
							}
						}
					})
					.setNegativeButton("Cancel", null)
					.create();
			break;

		case SETUP_DIALOG_POWER:
			alertDialog = new AlertDialog.Builder(BaseDetailView.this).setIcon(getResources().getDrawable(R.drawable.power_yellow))
			.setTitle(mSetupTitle)
			.setView(llSetupPower)
			.setPositiveButton("Apply", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					// The controller is looked up again at click time, so a controller that has
					// disappeared makes Apply do nothing.
					Controller controller = mService.findController(mConverterID, mControllerID);

					if(controller != null) {
						// Nothing is sent unless the checkbox differs from the state read when the
						// dialog was prepared.
						if(mIsCurrentPowerON != chkSetupPower.isChecked()) {
							// recent_data is indexed by the address minus 200, so address 215
							// reads element 15.
							int power = controller.recent_data[mSetupAddress - 200];

							// Clears only the masked bits and then sets them if checked, keeping
							// the other bits: 0x06 with mask 0x04 unchecked becomes 0x02.
							power &= ~(mMaskValue);

							if(chkSetupPower.isChecked()) {
								power |= mMaskValue;
							}

							// Passes the new word, 1 in the multiply slot when the bit was off and
							// 0 when it was on, and kind code 1; defrosting uses 2 and on/off uses
							// 3.
							if(!mService.changeControllerSetup_normal(mConverterID, mControllerID, mSetupAddress,
									power, mSetupTitle, "", (mIsCurrentPowerON) ? (0):(1), (byte) 1)) {
								Toast.makeText(BaseDetailView.this, "Cannot apply new value", Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}
				}
			})
			.setNegativeButton("Cancel", null)
			.create();			
			break;

		case SETUP_DIALOG_CDU_POWER:
			alertDialog = new AlertDialog.Builder(BaseDetailView.this).setIcon(getResources().getDrawable(R.drawable.power_yellow))
			.setTitle(mSetupTitle)
			.setView(llSetupPower)
			.setPositiveButton("Apply", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					Controller controller = mService.findController(mConverterID, mControllerID);

					if(controller != null) {
						if(mIsCurrentPowerON != chkSetupPower.isChecked()) {
							// Reads a fixed offset 15 inside the CDU's block: CDU 1 gives index
							// 315, while the write goes to GetAddressToCDU(mSetupAddress).
							int recent_data_index = 200 + mCDUNumber * 100 + 15;
							int power = controller.recent_data[recent_data_index];

							power &= ~(mMaskValue);

							if(chkSetupPower.isChecked()) {
								power |= mMaskValue;
							}

							if(!mService.changeControllerSetup_normal(mConverterID, mControllerID,
									GetAddressToCDU(mSetupAddress),
									power, mSetupTitle, "", (mIsCurrentPowerON) ? (0):(1), (byte) 1)) {
								Toast.makeText(BaseDetailView.this, "Cannot apply new value", Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}
				}
			})
			.setNegativeButton("Cancel", null)
			.create();			
			break;

		case SETUP_DIALOG_ONOFF:
			alertDialog = new AlertDialog.Builder(BaseDetailView.this).setIcon(getResources().getDrawable(R.drawable.setup))
			.setTitle(mSetupTitle)
			.setView(llSetupOnOff)
			.setPositiveButton("Apply", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					Controller controller = mService.findController(mConverterID, mControllerID);

					if(controller != null) {
						// Same read-modify-write as the power dialog, using the toggle button and
						// mIsON.
						if(mIsON != chkSetupOnOff.isChecked()) {
							int onoff = controller.recent_data[mSetupAddress - 200];

							onoff &= ~(mMaskValue);

							if(chkSetupOnOff.isChecked()) {
								onoff |= mMaskValue;
							}

							if(!mService.changeControllerSetup_normal(mConverterID, mControllerID, mSetupAddress,
									onoff, mSetupTitle, "", (mIsON) ? (0):(1), (byte) 3)) {
								Toast.makeText(BaseDetailView.this, "Cannot apply new value", Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}
				}
			})
			.setNegativeButton("Cancel", null)
			.create();
			break;
			
		case SETUP_DIALOG_DEFROSTING:
			alertDialog = new AlertDialog.Builder(BaseDetailView.this).setIcon(getResources().getDrawable(R.drawable.snow))
			.setTitle(mSetupTitle)
			.setView(llSetupDefrosting)
			.setPositiveButton("Apply", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					Controller controller = mService.findController(mConverterID, mControllerID);

					if(controller != null) {
						if(mIsCurrentDefrostingON != chkSetupDefrosting.isChecked()) {
							// Same read-modify-write as the power dialog for the defrosting bit,
							// sent with kind code 2.
							int defrosting = controller.recent_data[mSetupAddress - 200];

							defrosting &= ~(mMaskValue);

							if(chkSetupDefrosting.isChecked()) {
								defrosting |= mMaskValue;
							}

							if(!mService.changeControllerSetup_normal(mConverterID, mControllerID, mSetupAddress,
									defrosting, mSetupTitle, "", (mIsCurrentDefrostingON) ? (0):(1), (byte) 2)) {
								Toast.makeText(BaseDetailView.this, "Cannot apply new value", Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}
				}
			})
			.setNegativeButton("Cancel", null)
			.create();
			break;			
			
		}
		
		// Any other ID returns null.
		return alertDialog;
	}
	
	/**
	 * Runs before each showing of a managed dialog; it reloads the current bit so the checkbox and
	 * the stored state that Apply compares against match the controller.
	 */
	@Override
	protected void onPrepareDialog(int dlg, Dialog dialog) {
		super.onPrepareDialog(dlg, dialog);
		
		switch (dlg) {
		case SETUP_DIALOG_NORMAL:
			dialog.setTitle(mSetupTitle);
			txt_current_value_normal_setup.setText(mSetupCurValue);
			// Clears the previous entry so each opening starts with an empty new value.
			txt_new_value_normal_setup.setText("");
			txt_range_normal_setup.setText(mSetupReadme);
			break;
			
		case SETUP_DIALOG_POWER:
			// When the service or controller is missing, the checkbox and mIsCurrentPowerON keep
			// their values from the last showing.
			if(mService != null) {
				Controller controller = mService.findController(mConverterID, mControllerID);			
				if(controller != null) {
					dialog.setTitle(mSetupTitle);
					
					int value = controller.recent_data[mSetupAddress - 200];
					
					// Any set masked bit counts as on; the value is kept so Apply can tell whether
					// the user changed it.
					mIsCurrentPowerON = ((value & mMaskValue) > 0);
					
					chkSetupPower.setChecked(mIsCurrentPowerON);
				}
			}
			break;
			
		case SETUP_DIALOG_CDU_POWER:
			if(mService != null) {
				Controller controller = mService.findController(mConverterID, mControllerID);			
				if(controller != null) {
					dialog.setTitle(mSetupTitle);
					
					// Must use the same index as the CDU Apply handler so the preset checkbox and
					// the later write refer to the same word.
					int recent_data_index = 200 + mCDUNumber * 100 + 15;
					int value = controller.recent_data[recent_data_index];
					mIsCurrentPowerON = ((value & mMaskValue) > 0);
					
					chkSetupPower.setChecked(mIsCurrentPowerON);
				}
			}
			break;			
			
		case SETUP_DIALOG_ONOFF:
			if(mService != null) {
				Controller controller = mService.findController(mConverterID, mControllerID);

				if(controller != null) {
					dialog.setTitle(mSetupTitle);

					int value = controller.recent_data[mSetupAddress - 200];

					mIsON = ((value & mMaskValue) > 0);

					chkSetupOnOff.setChecked(mIsON);
				}
			}
			break;
			
		case SETUP_DIALOG_DEFROSTING:
			if(mService != null) {
				Controller controller = mService.findController(mConverterID, mControllerID);

				if(controller != null) {
					dialog.setTitle(mSetupTitle);

					int value = controller.recent_data[mSetupAddress - 200];

					mIsCurrentDefrostingON = ((value & mMaskValue) > 0);

					chkSetupDefrosting.setChecked(mIsCurrentDefrostingON);
				}
			}
			break;			
		}
	}
}
