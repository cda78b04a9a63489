/*
 * Runs the main monitoring screen. It binds to ClientService, receives device packets through a
 * callback, and turns them into five fixed list rows that summarise AHU and chiller units. Service
 * callbacks are not handled in place: each one is wrapped in a Message and posted to MyHandler,
 * which does the UI work and also repeats a warning check every two seconds. A broadcast receiver,
 * registered only between onResume and onPause, drives the login button label, the progress
 * dialogs, the warning popup and the index of converter and controller layouts. Taps on gauges or
 * power icons first store the target in the mSetup fields and then open a setup dialog, whose
 * Apply button writes through the service; taps on detail labels start a detail activity and
 * switch the service's point polling.
 */
package com.synorex.chunwoo_mcnex;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	/**
	 * Login spinner, created when BR_TRYING_TO_CONNECT arrives. Every branch that ends a login
	 * attempt dismisses it and sets it to null, so later branches can test for null instead of
	 * dismissing twice.
	 */
	ProgressDialog mProgressDlg;
	/**
	 * True from onServiceConnected until unbind or disconnect. Button and result paths check it
	 * before using mService, while other paths check mService != null, which stays set after
	 * unbinding.
	 */
	boolean mBound = false;
	/**
	 * On connect it takes the service object from the binder and registers mCallback so packets
	 * reach this screen. Only then does it mark the service as bound.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service)
		{
			ClientService.ClientServiceBinder binder = (ClientService.ClientServiceBinder) service;
			mService = binder.getService();
			mService.registerCallback(mCallback);
			mBound = true;
		}
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Only the flag is cleared here. mService keeps its last reference, so mService !=
			// null checks stay true after a disconnect.
			mBound = false;
		}
	};
	
	/**
	 * Packet sink registered with the service. Each packet is paired with its controller in an
	 * info object and posted to mHandler, so UpdateUI and UpdateCDUUI run on the handler's thread,
	 * one message at a time, in the order they were posted.
	 */
	private ClientService.ICallback mCallback = new ClientService.ICallback() {
		
		public void sendData(Controller controller, byte[] packet, int packet_length) 
		{
			// A Message has one obj slot, so controller, packet and length travel together in
			// UpdateUIInfo. obtainMessage takes a pooled Message rather than allocating a new one.
			Message msg = mHandler.obtainMessage(MSG_UPDATE_UI, new UpdateUIInfo(controller, packet, packet_length));
			mHandler.sendMessage(msg);
		}

		public void replyTrend(byte[] packet, int packet_length) {

		}

		// The CDU index travels with the packet because UpdateCDUUI uses it to choose which of the
		// seven CDU groups in the row the compressor bits fill.
		public void sendCDUData(Controller controller, byte[] packet, int packet_length, byte cdu_index) {
			Message msg = mHandler.obtainMessage(MSG_UPDATE_CDU_UI, new UpdateCDUUIInfo(controller, packet, packet_length, cdu_index));
			mHandler.sendMessage(msg);
		}
	};
	
	Button mBtnLogin;
	Button mBtnSetup;
	Button mBtnProgramInfo;
	ClientService mService;
	
	/**
	 * Five rows built in initView and never resized. UpdateUIForAHU indexes it by controller ID
	 * minus 1. The chiller updates map IDs 6, 7, 8 and 9 to positions 2, 1, 3 and 4.
	 */
	ArrayList<MainViewListItem> mMainViewListItems;
	MainViewListAdapter mAdapter;
	
	/**
	 * Application object whose mConverters sparse map is the source that showDeviceInfo rebuilds
	 * from and that checkDeviceListing compares against.
	 */
	SYSnetXApp mApp;
	
	/**
	 * Horizontal bar on a 0 to 100 scale for the device-information download.
	 * BR_DEVICE_INFO_RECEIVING shows it, BR_PROGRESS_DEVICE_INFO moves it, and
	 * BR_COMPLETE_TO_DEVICE_INFO_RECEIVING closes it.
	 */
	ProgressDialog progressDlg;
	
	/**
	 * Index from converter IDs, and from pairs of converter and controller IDs, to their inflated
	 * layouts. Its counts are what checkDeviceListing compares with mApp.
	 */
	ConverterLayoutLinks mConverterLayoutLink;
	
	/**
	 * Created while the activity object is built, so it uses the looper of the thread that builds
	 * the activity. It holds the activity only weakly, so delayed messages such as the warning
	 * poll do not keep a finished activity alive.
	 */
	MyHandler mHandler = new MyHandler(this);
	/**
	 * Request codes for startActivityForResult, matched again in onActivityResult to tell a login
	 * return from a detail-view return.
	 */
	private static final int SHOW_LOGIN_VIEW = 0;
	private static final int SHOW_DETAIL_VIEW = 1;

	/**
	 * Dialog id for the exit confirmation that the back key opens.
	 */
	private static final int SHOW_CLOSE_VIEW = 99;
	
	// Handler message codes
	private static final int MSG_DISCONNECT = 0;
	/**
	 * MSG_CONNECT and MSG_DISCONNECT are posted two seconds after a bind request, which gives the
	 * bind time to complete before the handler checks mBound.
	 */
	private static final int MSG_CONNECT = 1;
	private static final int MSG_UPDATE_UI = 2;
	private static final int MSG_CHECK_CONNECTION = 3;
	private static final int MSG_UPDATE_CDU_UI = 4;
	/**
	 * MSG_CHECK_WARNING reposts itself on every run, so the single send in onCreate starts a loop.
	 * The loop ends only once the activity is collected, because handleMessage returns before
	 * reposting when the weak reference is empty.
	 */
	private static final int MSG_CHECK_WARNING = 5;
	
	/************ Normal Scop Setup Value *************/
	private static final int SETUP_DIALOG_NORMAL = 2;
	/**
	 * Dialog ids for showDialog. The fields that follow are a staging area: setupNormal and
	 * setupPower fill them, onPrepareDialog shows them, and the Apply listeners read them.
	 */
	private static final int SETUP_DIALOG_POWER = 3;
	private String mSetupTitle;
	private String mSetupCurValue;
	private String mSetupUnit;
	/**
	 * Register address of the value being edited. The controller's recent_data holds that register
	 * at the address minus 200, so address 244 is read from recent_data[44].
	 */
	private int mSetupAddress;
	/**
	 * Scale factor passed to the service together with the entered value. The gauge taps always
	 * pass 10, while their displayed value is the raw number times 0.1.
	 */
	private double mSetupMultiply;
	private String mSetupReadme;
	/**
	 * Inclusive bounds checked by the Apply button. An entry outside them is rejected with a toast
	 * and nothing is sent.
	 */
	private double mSetupLowerRange;
	private double mSetupUpperRange;
	
	/**
	 * Body of the normal setup dialog, inflated once in onCreate and reused for every opening.
	 * onPrepareDialog rewrites its three text fields each time.
	 */
	private TableLayout tbl;
	private TextView txt_current_value_normal_setup;
	private TextView txt_new_value_normal_setup;
	private TextView txt_range_normal_setup;
	
	private LinearLayout llSetupPower;
	private CheckBox chkSetupPower;
	/**
	 * Power state read from the controller in onPrepareDialog. Apply sends a write only when the
	 * checkbox differs from this value.
	 */
	private boolean mIsCurrentPowerON;
	/**
	 * Bit within the register word that the power checkbox controls. Both power taps in mOnClick
	 * pass 1.
	 */
	private int mMaskValue;
	
	private Drawable PowerONLED, PowerOFFLED;
	private Drawable ConnectLED, DisconnectLED;
	private Drawable UrgentONLED, UrgentOFFLED;
	
	/**
	 * 1 while a warning is shown and not yet closed, 0 after Close. It is saved across state loss
	 * and read by onResume and onConfigurationChanged to show the popup again.
	 */
	int mWarningPopupState = 0;
	/**
	 * Accumulated warning text, newest message first. It is written back into txtResult whenever
	 * the popup is shown again.
	 */
	String mWarningPopupString = "";
	PopupWindow mWarningPopup = null;
	View mWarningPopupView = null;
	
	/**
	 * Both IDs stay -1 until a setup dialog has been staged, and they keep the last staged pair
	 * afterwards.
	 */
	private int mConverterID = -1;
	private int mControllerID = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		// The popup is built before the receiver can be registered in onResume, because the
		// BR_WARNING branch uses mWarningPopup without a null check.
		createWarningPopup();

		// Create the main setup dialog
		tbl = (TableLayout) View.inflate(this, R.layout.setupview_normal, null);
		// These views belong to tbl, not to the activity layout, so they are looked up on tbl,
		// before it is ever attached to a dialog.
		txt_current_value_normal_setup = (TextView) tbl.findViewById(R.id.txt_current_value_normal_setup);
		txt_new_value_normal_setup = (TextView) tbl.findViewById(R.id.txt_new_value_normal_setup);
		txt_range_normal_setup = (TextView) tbl.findViewById(R.id.txt_range_normal_setup);
		
		// Body of the power dialog, inflated once and handed to the dialog in onCreateDialog.
		// chkSetupPower is kept for the state check in Apply.
		llSetupPower = (LinearLayout) View.inflate(this, R.layout.setup_power_view, null);
		chkSetupPower = (CheckBox) llSetupPower.findViewById(R.id.chkSetupPower);
		// find UI
		mBtnLogin = (Button) findViewById(R.id.btnLogin);
		mBtnSetup = (Button) findViewById(R.id.btnSetup);
		mBtnProgramInfo = (Button) findViewById(R.id.btnProgramInfo);
				
		mConverterLayoutLink = new ConverterLayoutLinks();
		
		PowerONLED = getResources().getDrawable(R.drawable.power_on);
		PowerOFFLED = getResources().getDrawable(R.drawable.power_off);
		ConnectLED = getResources().getDrawable(R.drawable.connect);
		DisconnectLED = getResources().getDrawable(R.drawable.disconnect);
		
		UrgentONLED = getResources().getDrawable(R.drawable.urgent);
		UrgentOFFLED = getResources().getDrawable(R.drawable.urgent_gray);
		
		// Read through the system service here; the call below affects only the one notification
		// id.
		NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		// Clears the connection-closed notification when the main screen opens. Nothing happens if
		// it is not showing.
		nm.cancel(Define.NOTI_CONNECTION_CLOSED);
		
		mApp = (SYSnetXApp)getApplication();
		
		// Download progress dialog. It is created here but shown only when
		// BR_DEVICE_INFO_RECEIVING arrives.
		progressDlg = new ProgressDialog(this);
		progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDlg.setMax(100);
		progressDlg.setProgress(0);
		
		// When the service is already running, bind now, draw the converters already held in mApp,
		// and check the login state five seconds later so the button label matches. Otherwise only
		// start the service; onStart binds it afterwards.
		if (isServiceRunning())
		{
			bindClientService();
			showDeviceInfo();
			
			// The five-second delay gives the bind time to complete before MSG_CHECK_CONNECTION
			// reads mBound.
			mHandler.sendEmptyMessageDelayed(MSG_CHECK_CONNECTION, 5000);
			
			XUtility.log_Info("Service is running!!");
		}
		else
		{	
			if (mApp != null)
				startService(new Intent(this, ClientService.class));

			XUtility.log_Info("Service is not running!!");
		}
		
		// An empty server address opens network setup on top of this screen; this screen still
		// finishes its own setup behind it.
		if (GlobalSetupValue.ServerAddress.equalsIgnoreCase(""))
		{
			startActivity(new Intent(this, NetworkSetupActivity.class));
		}
		
		// Starts the repeating warning check two seconds after creation.
		mHandler.sendEmptyMessageDelayed(MSG_CHECK_WARNING, 2000);
			
		initView();
	}
	
	/**
	 * Builds the five rows in a fixed order. A non-empty second argument turns on the chiller half
	 * of a row, so the first row shows only its AHU half.
	 */
	private void initView()
	{
		mMainViewListItems = new ArrayList<MainViewListItem>();
		mMainViewListItems.add(new MainViewListItem("EVCM", ""));
		mMainViewListItems.add(new MainViewListItem("SMT", "Dry Coil"));
		mMainViewListItems.add(new MainViewListItem("VCM", "AHU"));
		mMainViewListItems.add(new MainViewListItem("REAR", "Dry Coil"));
		mMainViewListItems.add(new MainViewListItem("FRONT", "AHU"));
		
		// The adapter keeps this same list, so changing an item in place and calling
		// notifyDataSetChanged is enough to redraw it.
		mAdapter = new MainViewListAdapter(this, R.layout.ahu_chiller_item, mMainViewListItems);
		
		ListView lstMain = (ListView)findViewById(R.id.lstMain);
		lstMain.setAdapter(mAdapter);
	}
	
	/**
	 * Builds the warning popup once and reuses it for every warning. It is square, with both sides
	 * set to 90% of the screen width. Being focusable, it takes input while it is shown.
	 */
	private void createWarningPopup()
	{
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int screenWidth = metrics.widthPixels;
		// Example: a 1080 px wide screen gives 972 px for both width and height, cast down to an
		// int.
		int popup_width = (int)(screenWidth * 0.9);
		int popup_height = (int)(screenWidth * 0.9);

		mWarningPopupView = View.inflate(this, R.layout.warning_view, null);
		mWarningPopup = new PopupWindow(mWarningPopupView, popup_width, popup_height, true);

		Button btnClose = (Button)mWarningPopupView.findViewById(R.id.btnClose);
		// Close resets both saved fields and the shown text, so the next warning starts with empty
		// text and no reshow happens. It also asks the service to drop its warning notification if
		// a service is bound.
		btnClose.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				mWarningPopupState = 0;
				mWarningPopupString = "";
				
				TextView result = (TextView)mWarningPopupView.findViewById(R.id.txtResult);
				result.setText("");

				mWarningPopup.dismiss();
				if (mService != null)
					mService.cancelWarningNotification();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never finishes the activity directly. It opens the close dialog, whose Close button
		// also stops the service.
		if (keyCode == KeyEvent.KEYCODE_BACK )
		{	
			showDialog(SHOW_CLOSE_VIEW);
			return true;
		}
		
		// Every other key, volume among them, gets the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The framework builds each dialog once per id and caches it, so values that change with each
	 * opening are set in onPrepareDialog. The power title passed here is replaced there on every
	 * showing.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		switch(id)
		{
			case SETUP_DIALOG_NORMAL:
				dialog =
						new AlertDialog.Builder(this)
						.setIcon(getResources().getDrawable(R.drawable.setup))
						.setTitle("Setup")
						.setView(tbl)
						.setPositiveButton("Apply",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										
										TextView txt_new_value_normal_setup = (TextView) tbl.findViewById(R.id.txt_new_value_normal_setup);
										
										try
										{
											String sNewValue = txt_new_value_normal_setup.getText().toString();

											// Double.valueOf throws on empty or non-numeric text.
											// The catch below turns that into an error toast, and
											// the dialog still closes.
											double dNewValue = Double.valueOf(sNewValue.trim());

											// The bounds are inclusive: with -20.0 and 80.0, an
											// entry of 80.0 passes and 80.1 is rejected.
											if (dNewValue < mSetupLowerRange || dNewValue > mSetupUpperRange)
											{
												Toast.makeText(MainActivity.this, "Invalid value", Toast.LENGTH_SHORT).show();
											}
											else
											{
												// The last argument is 0 for a plain value write;
												// the power dialog passes 1 in the same position. A
												// false return only shows a toast.
												if (!mService.changeControllerSetup_normal(mConverterID, mControllerID, mSetupAddress, dNewValue, mSetupTitle, mSetupUnit, mSetupMultiply, (byte)0))
													Toast.makeText(MainActivity.this, "Cannot apply new value", Toast.LENGTH_SHORT).show();
											}

										}
										catch(Exception ex)
										{

											Toast.makeText(MainActivity.this, "There is an error in the setting : " + ex.getMessage(), Toast.LENGTH_SHORT).show();
										}
									}
								})

						.setNegativeButton("Cancel", null)

						.create();
				break;
				
			case SETUP_DIALOG_POWER:
				dialog = 
						new AlertDialog.Builder(this)
						.setIcon(getResources().getDrawable(R.drawable.power_yellow))				
						.setTitle(mSetupTitle)
						.setView(llSetupPower)
						.setPositiveButton("Apply", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {	
								// The controller is looked up again when Apply is pressed, so a
								// controller removed in the meantime makes Apply do nothing.
								Controller controller = mService.findController(mConverterID, mControllerID);
								if (controller != null)
								{
									if (mIsCurrentPowerON != chkSetupPower.isChecked())
									{
										// Clears the mask bit in the current word and sets it
										// again only when the box is checked, so other bits are
										// kept. Example: word 6 with mask 1 checked gives 7; word
										// 7 unchecked gives 6.
										int power = controller.recent_data[mSetupAddress - 200] & (~mMaskValue);
										if (chkSetupPower.isChecked())
										{
											power |= mMaskValue;
										}

										// The new word is sent as the value. The multiply slot
										// carries the new state, 1 for on and 0 for off, since
										// this line is reached only when the checkbox differs from
										// the current state.
										if (!mService.changeControllerSetup_normal(mConverterID, mControllerID, mSetupAddress, power, mSetupTitle, "", mIsCurrentPowerON ? 0 : 1, (byte)1))
											Toast.makeText(MainActivity.this, "Cannot apply new value", Toast.LENGTH_SHORT).show();
									}
								}
							}
						})
						.setNegativeButton("Cancel", null)
						.create();
				break;
			case SHOW_CLOSE_VIEW:
				{
					dialog =
							new AlertDialog.Builder(this)
							.setTitle(R.string.app_name)
							.setMessage("Is this app close?")
							.setPositiveButton("Close",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											// Close stops the service as well as finishing the
											// activity. Cancel leaves both running.
											stopService(new Intent(MainActivity.this, ClientService.class));

											finish();
										}
									})

							.setNegativeButton("Cancel", null)

							.create();
				}
				break;
		}
		
		return dialog;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Runs each time a managed dialog is shown, including the first time, right after
		// onCreateDialog.
		super.onPrepareDialog(id, dialog);
		
		switch(id)
		{
			case SETUP_DIALOG_NORMAL:
			{
				dialog.setTitle(mSetupTitle);
				
				txt_current_value_normal_setup.setText(mSetupCurValue);
				// The new-value field is cleared on every opening, so an earlier entry is not
				// shown again.
				txt_new_value_normal_setup.setText("");
				txt_range_normal_setup.setText(mSetupReadme);
			}
			break;
			
			case SETUP_DIALOG_POWER:
			{
				// If the service or the controller is missing, the dialog opens with the previous
				// title and checkbox state.
				if (mService != null)
				{
					Controller controller = mService.findController(mConverterID, mControllerID);
					if (controller != null)
					{
						dialog.setTitle(mSetupTitle);
						
						// Reads the live word at the address minus 200. Any set bit under the mask
						// counts as on: with mask 1, word 5 is on and word 4 is off.
						int value = controller.recent_data[mSetupAddress - 200];
						mIsCurrentPowerON = (mMaskValue & value) > 0;
						chkSetupPower.setChecked(mIsCurrentPowerON);
					}
				}
			}
			break;
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		bindClientService();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		unbindClientService();
	}
	
	private void bindClientService()
	{
		Intent intent = new Intent(this, ClientService.class);
		bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
	}
	
	private void unbindClientService()
	{
		// onStart has bound the connection, whether or not it has connected since, so it is
		// always released here.
		unbindService(mConnection);
		mBound = false;
	}
	
	/**
	 * The receiver is registered here and removed in onPause, so broadcasts sent while the screen
	 * is paused are not received. That is why the device list is checked again below.
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(Define.BR_CONNECTION_FAILED);
		filter.addAction(Define.BR_CONNECTION_CLOSED);
		filter.addAction(Define.BR_LOGIN_SUCCESS);
		filter.addAction(Define.BR_LOGIN_FAILED);
		filter.addAction(Define.BR_TRYING_TO_CONNECT);
		filter.addAction(Define.BR_CHANGED_CONVERTER);
		filter.addAction(Define.BR_CHANGED_CONTROLLER);
		filter.addAction(Define.BR_ALREADY_LOGGED_IN);
		filter.addAction(Define.BR_UNAVAILABLE_CLIENT_VERSION);
		filter.addAction(Define.BR_INVALID_USER_ID);
		filter.addAction(Define.BR_INVALID_USER_PW);
		filter.addAction(Define.BR_WARNING);
		filter.addAction(Define.BR_NO_RESPONSE_FOR_LOGIN_REQ);
		filter.addAction(Define.BR_FAILED_TO_LOGIN_REQ);
		filter.addAction(Define.BR_INVALID_AGENT);
		filter.addAction(Define.BR_NOT_CONNECTED_AGENT);
		filter.addAction(Define.BR_LOGIN_JSON_PARSING_FAILED);
		filter.addAction(Define.BR_EXCEED_MAX_SPP);
		
		filter.addAction(Define.BR_DEVICE_INFO_RECEIVING);
		filter.addAction(Define.BR_COMPLETE_TO_DEVICE_INFO_RECEIVING);
		filter.addAction(Define.BR_DEVICE_INFO_RECV_FAILED);
		filter.addAction(Define.BR_PROGRESS_DEVICE_INFO);
		
		// Android 13 and later accept an export flag for receivers registered at runtime.
		// RECEIVER_NOT_EXPORTED stops broadcasts from other apps from reaching mBR.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(mBR, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(mBR, filter);
		
		// Rebuilds the device layouts if mApp changed while the receiver was off.
		checkDeviceListing();
		
		if (mService != null)
		{
			// Called on every resume as the counterpart of the SetPointPolling calls in goAHU,
			// goChiller and goCDU.
			mService.ResetPointPolling();
		}
		
		// A warning that onSaveInstanceState dismissed is shown again once the window is attached.
		if (mWarningPopupState == 1)
		{
			getWindow().getDecorView().post(new Runnable()
			{
				public void run()
				{
					mWarningPopup.showAtLocation(mWarningPopupView, Gravity.CENTER, 0, 0);
					((TextView)mWarningPopupView.findViewById(R.id.txtResult)).setText(mWarningPopupString);
				}
			});
		}
	}
	
	/**
	 * Compares counts only. If the converter count and each converter's controller count match the
	 * link index, nothing is rebuilt; any mismatch rebuilds everything through showDeviceInfo.
	 * Example: two converters on both sides, but converter 3 holds four controllers against three
	 * links, so the layouts are rebuilt.
	 */
	private void checkDeviceListing()
	{
		if (mApp.mConverters.size() == mConverterLayoutLink.getConverterLayoutCount())
		{
			for (int i = 0; i < mApp.mConverters.size(); i++)
			{
				Converter converter = mApp.mConverters.valueAt(i);
				if (converter != null)
				{
					if (converter.Controllers.size() != mConverterLayoutLink.getControllerLayoutLinkCount(converter.ID))
					{
						showDeviceInfo();
						break;
					}
				}
			}
		}
		else
		{
			showDeviceInfo();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("popup_state", mWarningPopupState);
		outState.putString("popup_string", mWarningPopupString);

		if (mWarningPopup != null && mWarningPopup.isShowing())
			mWarningPopup.dismiss();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Both keys are always written together in onSaveInstanceState, so both are present
		// whenever this runs.
		mWarningPopupState = savedInstanceState.getInt("popup_state");
		mWarningPopupString = savedInstanceState.getString("popup_string");
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE 
				|| newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			if (mWarningPopupState == 1)
			{
				mWarningPopup.showAtLocation(mWarningPopupView, Gravity.CENTER, 0, 0);  
				TextView result = (TextView)mWarningPopup.getContentView().findViewById(R.id.txtResult);
				result.setText(mWarningPopupString);
			}
		}
	}
	
	@Override
    protected void onPause() 
	{
        super.onPause();

        unregisterReceiver(mBR);
    }
	
	/**
	 * Entry point for the normal setup dialog. Without a service, or with user authority 0, it
	 * only shows a toast. Otherwise it fills every staging field and then opens the dialog, whose
	 * onPrepareDialog reads them.
	 */
	private void setupNormal(int converterID, int controllerID, String itemName, String curValue, 
			String unit, int address, double multiply, String range, double lowerRange, double upperRange)
	{
		if (mService == null)
		{
			showToast(this, "The status of this app can not be able to change value of this controller.", Toast.LENGTH_LONG);
		}
		else
		{
			// Authority 0 is refused, going by the toast; any other value opens the dialog.
			if (mService.getUserAuth() == 0)
			{
				showToast(this, "You have not authorization for changing value.", Toast.LENGTH_LONG);			
			}
			else
			{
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
	
	/**
	 * Applies the same checks as setupNormal but stores only the title, the IDs, the address and
	 * the mask. The current power state is read from the controller when the dialog is prepared.
	 */
	private void setupPower(String title, int converterID, int controllerID, int address, int maskValue)
	{
		if (mService == null)
		{
			showToast(this, "The status of this app can not be able to change value of this controller.", Toast.LENGTH_LONG);
		}
		else
		{
			if (mService.getUserAuth() == 0)
			{
				showToast(this, "You have not authorization for changing value.", Toast.LENGTH_LONG);			
			}
			else
			{
				mSetupTitle = title;
				mConverterID = converterID;
				mControllerID = controllerID;
				mSetupAddress = address;
				mMaskValue = maskValue;
				
				showDialog(SETUP_DIALOG_POWER);
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	public void mOnClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btnLogin:
			// The button label also serves as the login state: "Log in" means logged out, and
			// anything else means logged in.
			String txt = mBtnLogin.getText().toString();
			if (txt.equals("Log in"))
			{
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, SHOW_LOGIN_VIEW);
			}
			else
			{
				// On log out, the service is disconnected at once if bound. Otherwise the screen
				// binds and retries two seconds later through MSG_DISCONNECT.
				if (mBound)
				{
					mService.disconnectToServer();
					mBtnLogin.setText("Log in");
					clearDeviceInfo();
				}
				else
				{
					bindClientService();
					mHandler.sendEmptyMessageDelayed(MSG_DISCONNECT, 2000);
				}
			}
			break;
		case R.id.btnSetup:
			startActivity(new Intent(this, SetupActivity.class));
			break;
		case R.id.btnProgramInfo:
			startActivity(new Intent(this, ProgramInfoActivity.class));
			break;
			
		case R.id.txtChillerDetail:
		{
			Controller controller = (Controller)v.getTag();
			if (controller != null)
				goChiller(controller);
			
			break;
		}
		case R.id.txtAHUDetail:
		{
			Controller controller = (Controller)v.getTag();
			if (controller != null)
				goAHU(controller);
			
			break;
		}
			
		// Controller 2 keeps this reading at recent_data[59] and is written at address 259; other
		// controllers use index 175 and address 375. Both pairs keep the minus-200 relation. A raw
		// value of 235 shows as 23.5, and the dialog sends multiply 10 with the entry.
		case R.id.gauge1:
		{
			Controller controller = (Controller)v.getTag();
			if (controller != null)
			{
				int nValue;
				double dValue;
				int address;
				
				if (controller.ID == 2)
				{
					nValue = controller.recent_data[59];
					dValue = XUtility.round(nValue * 0.1);
					address = 259;
				}
				else
				{
					nValue = controller.recent_data[175];
					dValue = XUtility.round(nValue * 0.1);
					address = 375;
				}
				
				// Without a bound service the tap does nothing and shows no toast.
				if (mBound) 
				{
					setupNormal(controller.ConverterID, controller.ID, "Temperature(After Cooler)", String.valueOf(dValue), 
							"\u2103", address, 10, 
							"-20.0~80.0\u2103", -20.0, 80.0);
				}
			}
			break;
		}
			
		// Same scheme as gauge1 for the second reading: indices 60 and 176, written at addresses
		// 260 and 376, with a range of 0 to 100.
		case R.id.gauge2:
		{
			Controller controller = (Controller)v.getTag();
			if (controller != null)
			{
				int nValue;
				double dValue;
				int address;
				
				if (controller.ID == 2)
				{
					nValue = controller.recent_data[60];
					dValue = XUtility.round(nValue * 0.1);
					address = 260;
				}
				else
				{
					nValue = controller.recent_data[176];
					dValue = XUtility.round(nValue * 0.1);
					address = 376;
				}
				
				if (mBound) 
				{
					setupNormal(controller.ConverterID, controller.ID, "Humidity(After Cooler)", String.valueOf(dValue), 
							"%", address, 10, 
							"-0.0~100.0%", 0, 100);
				}
			}
			break;
		}
			
		// The chiller and AHU power icons both use address 244 and mask bit 1, applied to the
		// controller held in the icon's tag.
		case R.id.imgChillerPower:
		{
			Controller controller = (Controller)v.getTag();
			if (controller != null)
			{
				if (mBound) 
				{
					setupPower("Run/Stop", controller.ConverterID, controller.ID, 244, 1);
				}
			}
			
			break;
		}
			
		// Each of the seven CDU titles opens the CDU view with an index that starts at 0; the name
		// shown adds one, so index 0 becomes CDU 1.
		case R.id.stateCDU1CompsTitle:
		{
			Controller controller = (Controller)v.getTag();
			if (controller != null)
				goCDU(controller, (byte)0);
			
			break;
		}
		case R.id.stateCDU2CompsTitle:
		{
			Controller controller = (Controller)v.getTag();
			if (controller != null)
				goCDU(controller, (byte)1);
			
			break;
		}
		case R.id.stateCDU3CompsTitle:
		{
			Controller controller = (Controller)v.getTag();
			if (controller != null)
				goCDU(controller, (byte)2);
			
			break;
		}
		case R.id.stateCDU4CompsTitle:
		{
			Controller controller = (Controller)v.getTag();
			if (controller != null)
				goCDU(controller, (byte)3);
			
			break;
		}
		case R.id.stateCDU5CompsTitle:
		{
			Controller controller = (Controller)v.getTag();
			if (controller != null)
				goCDU(controller, (byte)4);
			
			break;
		}
		case R.id.stateCDU6CompsTitle:
		{
			Controller controller = (Controller)v.getTag();
			if (controller != null)
				goCDU(controller, (byte)5);
			
			break;
		}
		case R.id.stateCDU7CompsTitle:
		{
			Controller controller = (Controller)v.getTag();
			if (controller != null)
				goCDU(controller, (byte)6);
			
			break;
		}
		
		case R.id.imgAHUPower:
		{
			Controller controller = (Controller)v.getTag();
			if (controller != null)
			{
				if (mBound) 
				{
					setupPower("Run/Stop", controller.ConverterID, controller.ID, 244, 1);
				}
			}
			
			break;
		}
		}
	}
	
	/**
	 * Opens the AHU detail view only for controllers whose protocol key is CT_AHU. It passes the
	 * IDs, the name and the user authority, then asks the service to poll that controller;
	 * onActivityResult resets the polling when the view returns.
	 */
	private void goAHU(Controller controller)
	{
		if (controller != null)
		{
			Intent intent = null;
			if (controller.ProtocolKey.equalsIgnoreCase(Protocol.CT_AHU))
			{
				intent = new Intent(this, DV_AHUActivity.class);
			}
			
			if (intent != null)
			{
				int nAuth = mService.getUserAuth();

				intent.putExtra("ConverterID", controller.ConverterID);
				intent.putExtra("ControllerID", controller.ID);
				intent.putExtra("ControllerName", controller.Name);
				intent.putExtra("UserAuth", nAuth);
				startActivityForResult(intent, SHOW_DETAIL_VIEW);
				
				if (mService != null)
					mService.SetPointPolling(controller.ConverterID, controller.ID);
			}
			else
			{
				// A controller of any other protocol gets only a toast, and no activity starts.
				showToast(this, "OK", Toast.LENGTH_LONG);
			}
		}
	}
	
	/**
	 * Same flow as goAHU for controllers whose protocol key is CT_CHILLER, opening the chiller
	 * detail view.
	 */
	private void goChiller(Controller controller)
	{
		if (controller != null)
		{
			Intent intent = null;
			if (controller.ProtocolKey.equalsIgnoreCase(Protocol.CT_CHILLER))
			{
				intent = new Intent(this, DV_Chilller.class);
			}
			
			if (intent != null)
			{
				int nAuth = mService.getUserAuth();
				
				intent.putExtra("ConverterID", controller.ConverterID);
				intent.putExtra("ControllerID", controller.ID);
				intent.putExtra("ControllerName", controller.Name);
				intent.putExtra("UserAuth", nAuth);
				startActivityForResult(intent, SHOW_DETAIL_VIEW);
				
				if (mService != null)
					mService.SetPointPolling(controller.ConverterID, controller.ID);
			}
			else
			{
				showToast(this, "OK", Toast.LENGTH_LONG);
			}
		}
	}
	
	/**
	 * Accepts only CT_CHILLER controllers, the same type whose CDU packets UpdateCDUUI parses. It
	 * adds the CDU index as a byte extra and sets CDU polling on that index rather than on the
	 * whole controller.
	 */
	private void goCDU(Controller controller, byte cdu_index)
	{
		if (controller != null)
		{
			Intent intent = null;
			if (controller.ProtocolKey.equalsIgnoreCase(Protocol.CT_CHILLER))
			{
				intent = new Intent(this, DV_CDU.class);
			}
			
			if (intent != null)
			{
				int nAuth = mService.getUserAuth();
				
				intent.putExtra("ConverterID", controller.ConverterID);
				intent.putExtra("ControllerID", controller.ID);
				// Example: a controller named "Chiller" with index 2 gets the title "Chiller - CDU
				// 3".
				intent.putExtra("ControllerName", controller.Name + " - CDU " + String.valueOf(cdu_index + 1));
				intent.putExtra("CDUIndex", cdu_index);
				intent.putExtra("UserAuth", nAuth);
				startActivityForResult(intent, SHOW_DETAIL_VIEW);
				
				if (mService != null)
					mService.SetPointCDUPolling(controller, cdu_index);
			}
			else
			{
				showToast(this, "OK", Toast.LENGTH_LONG);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		switch(requestCode)
		{
			case SHOW_LOGIN_VIEW:
			{
				if (resultCode == RESULT_OK)
				{
					if (mBound)
					{
						mService.connectToServer();
					}
					else
					{
						bindClientService();
						mHandler.sendEmptyMessageDelayed(MSG_CONNECT, 2000);
					}
				}
			}
			break;
			
			case SHOW_DETAIL_VIEW:
			{
				if (mBound)
				{
					mService.ResetPointPolling();
				}
			}
			break;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		
		switch(item.getItemId())
		{
		case R.id.menu_settings:
			startActivity(new Intent(this, SetupActivity.class));
			ret = true;
			break;
		}
		
		return ret;
	}
	
	/**
	 * Scans the running services for ClientService by class name, compared without regard to case.
	 * From Android 8 on, getRunningServices lists only the caller's own services, which still
	 * includes this app's service.
	 */
	private boolean isServiceRunning()
	{
		boolean ret = false;
		
		ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> rs = am.getRunningServices(Integer.MAX_VALUE);
		
		for (ActivityManager.RunningServiceInfo r : rs)
		{
			if (ClientService.class.getName().equalsIgnoreCase(r.service.getClassName()))
			{
				ret = true;
				break;
			}
		}
		
		return ret;
	}

	Toast mToast;
	/**
	 * Registered without a Handler argument, so onReceive runs on the main thread and can touch
	 * views directly. Each action matches exactly one branch of the chain.
	 */
	BroadcastReceiver mBR = new BroadcastReceiver() 
							{
								@SuppressWarnings("deprecation")
								public void onReceive(Context context, Intent intent) 
								{
									if (intent.getAction().equalsIgnoreCase(Define.BR_DEVICE_INFO_RECEIVING))
									{
										progressDlg.setTitle("Processing");
										progressDlg.setMessage("Receiving device information...");
										progressDlg.show();
									}
									else if (intent.getAction().equalsIgnoreCase(Define.BR_COMPLETE_TO_DEVICE_INFO_RECEIVING))
									{
										// Rebuilds the layouts from mApp before the progress bar
										// is closed.
										showDeviceInfo();
										
										progressDlg.dismiss();
									}
									else if (intent.getAction().equalsIgnoreCase(Define.BR_CONNECTION_FAILED))
									{
										showToast(MainActivity.this, "Connection failed", Toast.LENGTH_LONG);
										
										if (mApp == null)
											mApp = (SYSnetXApp)getApplication();
										
										if (mApp == null)
										{
											showToast(MainActivity.this, "invalid app reference", Toast.LENGTH_SHORT);
										}
										
										if (mProgressDlg != null)
										{
											mProgressDlg.dismiss();
											mProgressDlg = null;
										}
									}
									else if (intent.getAction().equalsIgnoreCase(Define.BR_CONNECTION_CLOSED))
									{
										// Puts the screen into the logged-out state: the service
										// is disconnected, the label reset and the device layouts
										// cleared.
										mService.disconnectToServer();
										mBtnLogin.setText("Log in");
										clearDeviceInfo();
										
										showToast(MainActivity.this, "Connection closed", Toast.LENGTH_LONG);
									}
									else if (intent.getAction().equalsIgnoreCase(Define.BR_NETWORK_CHANGED))
									{
										// Network changes need no handling here
									}
									else if (intent.getAction().equalsIgnoreCase(Define.BR_LOGIN_SUCCESS))
									{
										showToast(MainActivity.this, "Login succeed", Toast.LENGTH_LONG);
										
										mBtnLogin.setText("Log out");
										
										if (mProgressDlg != null)
										{
											mProgressDlg.dismiss();
											mProgressDlg = null;
										}
									}
									else if (intent.getAction().equalsIgnoreCase(Define.BR_LOGIN_FAILED))
									{
										showToast(MainActivity.this, "Login failed", Toast.LENGTH_LONG);
										
										mBtnLogin.setText("Log in");
										
										if (mProgressDlg != null)
										{
											mProgressDlg.dismiss();
											mProgressDlg = null;
										}
									}
									else if (intent.getAction().equalsIgnoreCase(Define.BR_TRYING_TO_CONNECT))
									{
										// Indeterminate and cancelable. If it is cancelled while
										// the service reports login status 1, the service is
										// disconnected, the dialog closed and a toast shown; in
										// any other status cancelling does nothing more.
										mProgressDlg = ProgressDialog.show(MainActivity.this, "", "Logging in...", true, true, new DialogInterface.OnCancelListener() {
											
											public void onCancel(DialogInterface dialog) {
												if (mService != null)
												{
													// 1: login in progress
													if (mService.getLoginStatus() == 1)
													{
														mService.disconnectToServer();
														
														if (mProgressDlg != null)
														{
															mProgressDlg.dismiss();
															mProgressDlg = null;
														}

														showToast(MainActivity.this, "Login canceled", Toast.LENGTH_LONG);
													}
												}
											}
										});
									}
									else if (intent.getAction().equalsIgnoreCase(Define.BR_ALREADY_LOGGED_IN))
									{
										XUtility.log_Debug("BR_ALREADY_LOGGED_IN");
										showToast(MainActivity.this, "Already logged in", Toast.LENGTH_SHORT);
										
										if (mProgressDlg != null)
										{
											mProgressDlg.dismiss();
											mProgressDlg = null;
										}
									}
									else if (intent.getAction().equalsIgnoreCase(Define.BR_UNAVAILABLE_CLIENT_VERSION))
									{
										mBtnLogin.setText("Log in");
										
										if (mProgressDlg != null)
										{
											mProgressDlg.dismiss();
											mProgressDlg = null;
										}
										
										showToast(MainActivity.this, "Unavailable client version", Toast.LENGTH_LONG);
									}
									else if (intent.getAction().equalsIgnoreCase(Define.BR_INVALID_USER_ID))
									{
										mBtnLogin.setText("Log in");
										
										if (mProgressDlg != null)
										{
											mProgressDlg.dismiss();
											mProgressDlg = null;
										}
										
										showToast(MainActivity.this, "Invalid user id", Toast.LENGTH_LONG);
									}
									else if (intent.getAction().equalsIgnoreCase(Define.BR_INVALID_USER_PW))
									{
										mBtnLogin.setText("Log in");
										
										if (mProgressDlg != null)
										{
											mProgressDlg.dismiss();
											mProgressDlg = null;
										}
										
										showToast(MainActivity.this, "Invalid user password", Toast.LENGTH_LONG);
									}
									else if (intent.getAction().equalsIgnoreCase(Define.BR_LOGIN_JSON_PARSING_FAILED))
									{
										mBtnLogin.setText("Log in");
										
										if (mProgressDlg != null)
										{
											mProgressDlg.dismiss();
											mProgressDlg = null;
										}
										
										showToast(MainActivity.this, "Login request parsing failed", Toast.LENGTH_LONG);
									}
									else if (intent.getAction().equalsIgnoreCase(Define.BR_WARNING))
									{
										// The popup is shown first, then the new message is put in
										// front of the text already there, so repeated warnings
										// stack with the newest first. Example: existing text "B"
										// plus a new "A" gives "AB".
										mWarningPopup.showAtLocation(mWarningPopupView, Gravity.CENTER, 0, 0);  
										
										String message = intent.getStringExtra("Message");
										
										TextView result = (TextView)mWarningPopup.getContentView().findViewById(R.id.txtResult);  
										if (result != null)
										{
											String curMessage = result.getText().toString();
											message = message + curMessage;
											
											result.setText(message);
											
											// Kept so a rotation or a saved state shows the warning again.
											mWarningPopupState = 1;
											mWarningPopupString = message;
										}
									}
									else if (intent.getAction().equalsIgnoreCase(Define.BR_NO_RESPONSE_FOR_LOGIN_REQ))
									{
										if (mProgressDlg != null)
										{
											mProgressDlg.dismiss();
											mProgressDlg = null;
										}
										
										showToast(MainActivity.this, "Server made no response.", Toast.LENGTH_LONG);
									}
									else if (intent.getAction().equalsIgnoreCase(Define.BR_FAILED_TO_LOGIN_REQ))
									{
										if (mProgressDlg != null)
										{
											mProgressDlg.dismiss();
											mProgressDlg = null;
										}
										
										showToast(MainActivity.this, "Failed to login", Toast.LENGTH_LONG);
									}
									else if (intent.getAction().equalsIgnoreCase(Define.BR_PROGRESS_DEVICE_INFO))
									{
										if (progressDlg != null)
										{
											// The rate is read on the 0 to 100 scale set in
											// onCreate; a missing extra gives 0.
											int rate = intent.getIntExtra("Rate", 0);
											progressDlg.setProgress(rate);
										}
									}
									else if (intent.getAction().equalsIgnoreCase(Define.BR_CHANGED_CONVERTER))
									{
										// ChangedType is a byte extra widened to int for the
										// switch. Missing extras give 0 for both the type and the
										// ID.
										int changed_type = intent.getByteExtra("ChangedType", (byte)0);
										int converter_id = intent.getIntExtra("ConverterID", 0);
										
										switch(changed_type)
										{
											case Define.ADD_NEW_CONVERTER:
											{
												Converter converter = mService.findConverter(converter_id);
												if (converter != null)
												{
													XUtility.log_Debug("BR_CHANGED_CONVERTER - " + converter.Name);
													
													// The converter row is stored in the link index
													// under its ID, where a later ADD_NEW_CONTROLLER for
													// that converter finds it.
													LinearLayout converter_item = (LinearLayout)View.inflate(MainActivity.this, R.layout.converter_item, null);
													TextView txtConverterName = (TextView)converter_item.findViewById(R.id.txtConverterName);
													txtConverterName.setText(converter.Name);
													converter_item.setTag(converter);
													
													mConverterLayoutLink.addConverterLayoutLink(converter_id, converter_item);
												}
											}
											break;
											case Define.UPDATE_CONVERTER:
											{
												Converter converter = mService.findConverter(converter_id);
												if (converter != null)
												{
													LinearLayout converter_item = mConverterLayoutLink.findConverterLayoutLink(converter_id);
													if (converter_item != null)
													{
														TextView txtConverterName = (TextView)converter_item.findViewById(R.id.txtConverterName);
														txtConverterName.setText(converter.Name);
													}
												}
											}
											break;
											case Define.REMOVE_CONVERTER:
											{												
												// Clears the converter's child views and drops its
												// link. Later events for its controllers then find
												// no layout and are ignored.
												LinearLayout converter_layout = mConverterLayoutLink.findConverterLayoutLink(converter_id);
												if (converter_layout != null)
												{
													converter_layout.removeAllViews();
													mConverterLayoutLink.removeConverterLayoutLink(converter_id);
												}
											}
											break;
										}
									}
									else if (intent.getAction().equalsIgnoreCase(Define.BR_CHANGED_CONTROLLER))
									{
										int changed_type = intent.getByteExtra("ChangedType", (byte)0);
										int converter_id = intent.getIntExtra("ConverterID", 0);
										int controller_id = intent.getIntExtra("ControllerID", 0);
										
										switch(changed_type)
										{
											case Define.ADD_NEW_CONTROLLER:
											{
												Controller controller = mService.findController(converter_id, controller_id);
												if (controller != null)
												{
													// Controllers added at runtime use the generic
													// controller_item layout, whereas showControllerInfo
													// chooses ahu_item or chiller_item by protocol.
													LinearLayout controller_item = (LinearLayout)View.inflate(MainActivity.this, R.layout.controller_item, null);
													TextView txtControllerID = (TextView)controller_item.findViewById(R.id.txtControllerID);
													txtControllerID.setText(String.valueOf(controller_id));
													TextView txtControllerName = (TextView)controller_item.findViewById(R.id.txtControllerName);
													txtControllerName.setText(controller.Name);
													showVisibility(controller, controller_item);
													controller_item.setTag(controller);
													controller_item.setOnClickListener(mControllerClick);

													// The row is attached and linked only if its
													// converter layout is known; otherwise the inflated
													// row is discarded.
													LinearLayout layout = mConverterLayoutLink.findConverterLayoutLink(converter_id);
													if (layout != null)
													{
														layout.addView(controller_item);
														
														mConverterLayoutLink.addControllerLayoutLink(converter_id, controller_id, controller_item);
													}
												}
											}
											break;
											
											case Define.UPDATE_CONTROLLER:
											{
												Controller controller = mService.findController(converter_id, controller_id);
												if (controller != null)
												{
													// Only the name is refreshed; the labels and values
													// set by showVisibility stay as they were.
													LinearLayout controller_item = mConverterLayoutLink.findControllerLayoutLink(converter_id, controller_id);
													if (controller_item != null)
													{
														TextView txtControllerName = (TextView)controller_item.findViewById(R.id.txtControllerName);
														txtControllerName.setText(controller.Name);
													}
												}
											}
											break;
											
											case Define.REMOVE_CONTROLLER:
											{
												LinearLayout converter_layout = mConverterLayoutLink.findConverterLayoutLink(converter_id);
												if (converter_layout != null)
												{
													LinearLayout controller_item = mConverterLayoutLink.findControllerLayoutLink(converter_id, controller_id);
													if (controller_item != null)
													{
														// Removes the view from its converter layout, then
														// drops the link; both are keyed by the pair of IDs.
														converter_layout.removeView(controller_item);
														
														mConverterLayoutLink.removeControllerLayoutLink(converter_id, controller_id);
													}
												}
											}
											break;
										}
									}
								}
							};
							
	View.OnClickListener mControllerClick = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
		}
	};
	
	/**
	 * One Toast is reused, so a new message replaces the current one instead of queueing. The
	 * context and duration take effect only on the first call; later calls change only the text.
	 */
	private void showToast(Context context, String msg, int duration)
	{
		if (mToast == null)
		{
			mToast = Toast.makeText(context, msg, duration);
			mToast.show();
		}
		else
		{
			mToast.setText(msg);
			mToast.show();
		}
	}

	/**
	 * Drops every layout link. showDeviceInfo calls it first, so a rebuild never adds duplicate
	 * entries.
	 */
	private void clearDeviceInfo()
	{
		mConverterLayoutLink.clearConverterLayoutLink();
	}
	
	/**
	 * Rebuilds the whole index from mApp.mConverters, keyed by the sparse map's keys rather than
	 * by converter.ID. Null entries are skipped, and with no application object the index is left
	 * empty.
	 */
	private void showDeviceInfo()
	{
		clearDeviceInfo();
		
		if (mApp != null)
		{	
			for (int i = 0; i < mApp.mConverters.size(); i++)
			{
				int key = mApp.mConverters.keyAt(i);
				Converter converter = mApp.mConverters.valueAt(i);
				if (converter != null)
				{
					LinearLayout converter_item = (LinearLayout)View.inflate(this, R.layout.converter_item, null);
					TextView txtConverterName = (TextView)converter_item.findViewById(R.id.txtConverterName);
					txtConverterName.setText(converter.Name);
					ConverterLayoutLink link = mConverterLayoutLink.addConverterLayoutLink(key, converter_item);
					
					showControllerInfo(converter, converter_item, link);
				}
			}
		}
	}
	
	/**
	 * Inflates one row per controller, choosing the layout by protocol key, fills in the ID and
	 * name, adds the row to the converter layout and links it. All three arguments must be
	 * non-null, otherwise nothing is built.
	 */
	private void showControllerInfo(Converter converter, LinearLayout llConverter, ConverterLayoutLink converter_layout_link)
	{
		if (converter != null && llConverter != null && converter_layout_link != null)
		{
			for (int i = 0; i < converter.Controllers.size(); i++)
			{
				int controller_id = converter.Controllers.keyAt(i);
				Controller controller = converter.Controllers.valueAt(i);
				if (controller != null)
				{
					LinearLayout controller_item = null;
					
					if (controller.ProtocolKey.equalsIgnoreCase(Protocol.CT_AHU))
					{
						controller_item = (LinearLayout)View.inflate(this, R.layout.ahu_item, null);
					}
					else if (controller.ProtocolKey.equalsIgnoreCase(Protocol.CT_CHILLER))
					{
						controller_item = (LinearLayout)View.inflate(this, R.layout.chiller_item, null);
					}
					else
					{
						controller_item = (LinearLayout)View.inflate(this, R.layout.controller_item, null);
					}
					
					TextView txtControllerID = (TextView)controller_item.findViewById(R.id.txtControllerID);
					txtControllerID.setText(String.valueOf(controller_id));
					TextView txtControllerName = (TextView)controller_item.findViewById(R.id.txtControllerName);
					txtControllerName.setText(controller.Name);
					showVisibility(controller, controller_item);
					controller_item.setTag(controller);
					controller_item.setOnClickListener(mControllerClick);
					llConverter.addView(controller_item);
					
					converter_layout_link.addControllerLayoutLink(controller_id, controller_item);
				}
			}
		}
	}
	
	/**
	 * For AHU and chiller controllers it shows both value boxes and labels them for the type, with
	 * -0.0 as a placeholder value. Other protocols keep the layout as inflated.
	 */
	private void showVisibility(Controller controller, LinearLayout controller_item)
	{
		if (controller != null && controller_item != null)
		{
			if (controller.ProtocolKey.equalsIgnoreCase(Protocol.CT_AHU))
			{
				LinearLayout valueCnt1 = (LinearLayout)controller_item.findViewById(R.id.valueCnt11);
				LinearLayout valueCnt2 = (LinearLayout)controller_item.findViewById(R.id.valueCnt22);		
				
				valueCnt1.setVisibility(View.VISIBLE);
				valueCnt2.setVisibility(View.VISIBLE);
				
				((TextView)valueCnt1.findViewById(R.id.txtValueCnt1_ItemName)).setText("RA Temp.");
				((TextView)valueCnt1.findViewById(R.id.txtValueCnt1_ItemValue)).setText("-0.0");
				((TextView)valueCnt1.findViewById(R.id.txtValueCnt1_ItemUnit)).setText("\u2103");
				((TextView)valueCnt2.findViewById(R.id.txtValueCnt2_ItemName)).setText("RA Humid.");
				((TextView)valueCnt2.findViewById(R.id.txtValueCnt2_ItemValue)).setText("-0.0");
				((TextView)valueCnt2.findViewById(R.id.txtValueCnt2_ItemUnit)).setText("%");
			}
			else if (controller.ProtocolKey.equalsIgnoreCase(Protocol.CT_CHILLER))
			{
				LinearLayout valueCnt1 = (LinearLayout)controller_item.findViewById(R.id.valueCnt11);
				LinearLayout valueCnt2 = (LinearLayout)controller_item.findViewById(R.id.valueCnt22);		
				
				valueCnt1.setVisibility(View.VISIBLE);
				valueCnt2.setVisibility(View.VISIBLE);
				
				((TextView)valueCnt1.findViewById(R.id.txtValueCnt1_ItemName)).setText("Temp. In");
				((TextView)valueCnt1.findViewById(R.id.txtValueCnt1_ItemValue)).setText("-0.0");
				((TextView)valueCnt1.findViewById(R.id.txtValueCnt1_ItemUnit)).setText("\u2103");
				((TextView)valueCnt2.findViewById(R.id.txtValueCnt2_ItemName)).setText("Temp. Out");
				((TextView)valueCnt2.findViewById(R.id.txtValueCnt2_ItemValue)).setText("-0.0");
				((TextView)valueCnt2.findViewById(R.id.txtValueCnt2_ItemUnit)).setText("\u2103");
			}
		}
	}
	
	/**
	 * Sends a packet to the AHU or chiller parser by protocol key. A null info, controller or
	 * packet, a length of 0, or any other protocol drops the packet.
	 */
	private void UpdateUI(UpdateUIInfo info)
	{
		if (info != null && info.mController != null &&
				info.mPacket != null && info.mPacketLength != 0)
		{
			if (info.mController.ProtocolKey.equalsIgnoreCase(Protocol.CT_AHU))
			{
				UpdateUIForAHU(info.mController, info.mPacket);
			}
			else if (info.mController.ProtocolKey.equalsIgnoreCase(Protocol.CT_CHILLER))
			{
				UpdateUIForChiller(info.mController, info.mPacket);
			}
		}
	}
	
	/**
	 * Maps chiller IDs to rows: 6 to 2, 7 to 1, 8 to 3 and 9 to 4; other IDs change nothing. For
	 * the CDU given by mCDUIndex, each of four compressors uses bit 1, 2, 4 or 8: the bit set in
	 * byte 45 gives 2, otherwise the bit set in byte 17 gives 1, otherwise 0.
	 */
	private void UpdateCDUUI(UpdateCDUUIInfo info)
	{
		if (info != null && info.mController != null && 
				info.mPacket != null && info.mPacketLength != 0)
		{
			if (info.mController.ProtocolKey.equalsIgnoreCase(Protocol.CT_CHILLER))
			{
				try
				{
					MainViewListItem mi = null;
					
					switch (info.mController.ID) 
					{
						case 6:
							mi = mMainViewListItems.get(2);
							break;
							
						case 7:
							mi = mMainViewListItems.get(1);
							break;
							
						case 8:
							mi = mMainViewListItems.get(3);
							break;
							
						case 9:
							mi = mMainViewListItems.get(4);
							break;
					}
					
					if (mi != null)
					{
						switch (info.mCDUIndex) 
						{
							case 0:
								// Example: byte 45 = 0x02 and byte 17 = 0x05 give compressor
								// states 1, 2, 1 and 0.
								if ((info.mPacket[45] & 1) > 0)
									mi.mCDU1Comp1State = 2;
								else if ((info.mPacket[17] & 1) > 0)
									mi.mCDU1Comp1State = 1;
								else
									mi.mCDU1Comp1State = 0;
								
								if ((info.mPacket[45] & 2) > 0)
									mi.mCDU1Comp2State = 2;
								else if ((info.mPacket[17] & 2) > 0)
									mi.mCDU1Comp2State = 1;
								else
									mi.mCDU1Comp2State = 0;
								
								if ((info.mPacket[45] & 4) > 0)
									mi.mCDU1Comp3State = 2;
								else if ((info.mPacket[17] & 4) > 0)
									mi.mCDU1Comp3State = 1;
								else
									mi.mCDU1Comp3State = 0;
								
								if ((info.mPacket[45] & 8) > 0)
									mi.mCDU1Comp4State = 2;
								else if ((info.mPacket[17] & 8) > 0)
									mi.mCDU1Comp4State = 1;
								else
									mi.mCDU1Comp4State = 0;
								break;
								
							// Cases 1 to 6 repeat the same bit tests for CDUs 2 to 7; only the
							// target fields differ.
							case 1:
								if ((info.mPacket[45] & 1) > 0)
									mi.mCDU2Comp1State = 2;
								else if ((info.mPacket[17] & 1) > 0)
									mi.mCDU2Comp1State = 1;
								else
									mi.mCDU2Comp1State = 0;
								
								if ((info.mPacket[45] & 2) > 0)
									mi.mCDU2Comp2State = 2;
								else if ((info.mPacket[17] & 2) > 0)
									mi.mCDU2Comp2State = 1;
								else
									mi.mCDU2Comp2State = 0;
								
								if ((info.mPacket[45] & 4) > 0)
									mi.mCDU2Comp3State = 2;
								else if ((info.mPacket[17] & 4) > 0)
									mi.mCDU2Comp3State = 1;
								else
									mi.mCDU2Comp3State = 0;
								
								if ((info.mPacket[45] & 8) > 0)
									mi.mCDU2Comp4State = 2;
								else if ((info.mPacket[17] & 8) > 0)
									mi.mCDU2Comp4State = 1;
								else
									mi.mCDU2Comp4State = 0;
								break;
								
							case 2:
								if ((info.mPacket[45] & 1) > 0)
									mi.mCDU3Comp1State = 2;
								else if ((info.mPacket[17] & 1) > 0)
									mi.mCDU3Comp1State = 1;
								else
									mi.mCDU3Comp1State = 0;
								
								if ((info.mPacket[45] & 2) > 0)
									mi.mCDU3Comp2State = 2;
								else if ((info.mPacket[17] & 2) > 0)
									mi.mCDU3Comp2State = 1;
								else
									mi.mCDU3Comp2State = 0;
								
								if ((info.mPacket[45] & 4) > 0)
									mi.mCDU3Comp3State = 2;
								else if ((info.mPacket[17] & 4) > 0)
									mi.mCDU3Comp3State = 1;
								else
									mi.mCDU3Comp3State = 0;
								
								if ((info.mPacket[45] & 8) > 0)
									mi.mCDU3Comp4State = 2;
								else if ((info.mPacket[17] & 8) > 0)
									mi.mCDU3Comp4State = 1;
								else
									mi.mCDU3Comp4State = 0;
								break;
								
							case 3:
								if ((info.mPacket[45] & 1) > 0)
									mi.mCDU4Comp1State = 2;
								else if ((info.mPacket[17] & 1) > 0)
									mi.mCDU4Comp1State = 1;
								else
									mi.mCDU4Comp1State = 0;
								
								if ((info.mPacket[45] & 2) > 0)
									mi.mCDU4Comp2State = 2;
								else if ((info.mPacket[17] & 2) > 0)
									mi.mCDU4Comp2State = 1;
								else
									mi.mCDU4Comp2State = 0;
								
								if ((info.mPacket[45] & 4) > 0)
									mi.mCDU4Comp3State = 2;
								else if ((info.mPacket[17] & 4) > 0)
									mi.mCDU4Comp3State = 1;
								else
									mi.mCDU4Comp3State = 0;
								
								if ((info.mPacket[45] & 8) > 0)
									mi.mCDU4Comp4State = 2;
								else if ((info.mPacket[17] & 8) > 0)
									mi.mCDU4Comp4State = 1;
								else
									mi.mCDU4Comp4State = 0;
								break;
								
							case 4:
								if ((info.mPacket[45] & 1) > 0)
									mi.mCDU5Comp1State = 2;
								else if ((info.mPacket[17] & 1) > 0)
									mi.mCDU5Comp1State = 1;
								else
									mi.mCDU5Comp1State = 0;
								
								if ((info.mPacket[45] & 2) > 0)
									mi.mCDU5Comp2State = 2;
								else if ((info.mPacket[17] & 2) > 0)
									mi.mCDU5Comp2State = 1;
								else
									mi.mCDU5Comp2State = 0;
								
								if ((info.mPacket[45] & 4) > 0)
									mi.mCDU5Comp3State = 2;
								else if ((info.mPacket[17] & 4) > 0)
									mi.mCDU5Comp3State = 1;
								else
									mi.mCDU5Comp3State = 0;
								
								if ((info.mPacket[45] & 8) > 0)
									mi.mCDU5Comp4State = 2;
								else if ((info.mPacket[17] & 8) > 0)
									mi.mCDU5Comp4State = 1;
								else
									mi.mCDU5Comp4State = 0;
								break;
								
							case 5:
								if ((info.mPacket[45] & 1) > 0)
									mi.mCDU6Comp1State = 2;
								else if ((info.mPacket[17] & 1) > 0)
									mi.mCDU6Comp1State = 1;
								else
									mi.mCDU6Comp1State = 0;
								
								if ((info.mPacket[45] & 2) > 0)
									mi.mCDU6Comp2State = 2;
								else if ((info.mPacket[17] & 2) > 0)
									mi.mCDU6Comp2State = 1;
								else
									mi.mCDU6Comp2State = 0;
								
								if ((info.mPacket[45] & 4) > 0)
									mi.mCDU6Comp3State = 2;
								else if ((info.mPacket[17] & 4) > 0)
									mi.mCDU6Comp3State = 1;
								else
									mi.mCDU6Comp3State = 0;
								
								if ((info.mPacket[45] & 8) > 0)
									mi.mCDU6Comp4State = 2;
								else if ((info.mPacket[17] & 8) > 0)
									mi.mCDU6Comp4State = 1;
								else
									mi.mCDU6Comp4State = 0;
								break;
								
							case 6:
								if ((info.mPacket[45] & 1) > 0)
									mi.mCDU7Comp1State = 2;
								else if ((info.mPacket[17] & 1) > 0)
									mi.mCDU7Comp1State = 1;
								else
									mi.mCDU7Comp1State = 0;
								
								if ((info.mPacket[45] & 2) > 0)
									mi.mCDU7Comp2State = 2;
								else if ((info.mPacket[17] & 2) > 0)
									mi.mCDU7Comp2State = 1;
								else
									mi.mCDU7Comp2State = 0;
								
								if ((info.mPacket[45] & 4) > 0)
									mi.mCDU7Comp3State = 2;
								else if ((info.mPacket[17] & 4) > 0)
									mi.mCDU7Comp3State = 1;
								else
									mi.mCDU7Comp3State = 0;
								
								if ((info.mPacket[45] & 8) > 0)
									mi.mCDU7Comp4State = 2;
								else if ((info.mPacket[17] & 8) > 0)
									mi.mCDU7Comp4State = 1;
								else
									mi.mCDU7Comp4State = 0;
								break;
						}
						
						// A single notify redraws every row with the new states.
						mAdapter.notifyDataSetChanged();
					}
				}
				catch(Exception ex)
				{
					// An index past the end of the packet throws and is only logged. Byte 45 is
					// read first, so a packet of 45 bytes or fewer leaves the row unchanged.
					XUtility.log_Debug("UpdateCDUUI Exception :" + ex.getMessage());
				}
			}
		}
	}
	
	/**
	 * The row is controller ID minus 1, so IDs 1 to 5 fill the five rows. Any other ID throws in
	 * get(), which the catch logs, and the row is left unchanged.
	 */
	private void UpdateUIForAHU(Controller controller, byte[] packet)
	{
		if (controller != null && packet != null)
		{
			try
			{
				int controller_id = controller.ID;
				
				MainViewListItem mi = mMainViewListItems.get(controller_id - 1);
				
				if (mi != null)
				{
					mi.mTitle = controller.Name;
					
					// The gauge positions are two-byte readings at offsets 37 and 39, read with
					// XUtility.twoBytesToShort and scaled by 0.1; a reading of 235 becomes 23.5.
					mi.mGauge1Pos = (float)XUtility.round(XUtility.twoBytesToShort(packet, 37) * 0.1);
					mi.mGauge2Pos = (float)XUtility.round(XUtility.twoBytesToShort(packet, 39) * 0.1);
					
					// Each indicator has three states: its bit in byte 101 or 102 gives 2,
					// otherwise its bit in the second byte gives 1, otherwise 0. The adapter draws
					// 1 as a green LED, 2 as red and 0 as gray.
					if ((packet[102] & 1) > 0)
						mi.mPC = 2;
					else if ((packet[26] & 1) > 0)
						mi.mPC = 1;
					else
						mi.mPC = 0;
					
					if ((packet[102] & 2) > 0)
						mi.mAC = 2;
					else if ((packet[26] & 2) > 0)
						mi.mAC = 1;
					else
						mi.mAC = 0;
					
					if ((packet[101] & 16) > 0)
						mi.mEXF = 2;
					else if ((packet[30] & 1) > 0)
						mi.mEXF = 1;
					else
						mi.mEXF = 0;
					
					if ((packet[101] & 8) > 0)
						mi.mHumi = 2;
					else if ((packet[28] & 128) > 0)
						mi.mHumi = 1;
					else
						mi.mHumi = 0;
					
					if ((packet[101] & 128) > 0)
						mi.mDH = 2;
					else if ((packet[28] & 64) > 0)
						mi.mDH = 1;
					else
						mi.mDH = 0;
					
					if ((packet[102] & 4) > 0)
						mi.mHeater1State = 2;
					else if ((packet[28] & 4) > 0)
						mi.mHeater1State = 1;
					else
						mi.mHeater1State = 0;
					
					if ((packet[102] & 8) > 0)
						mi.mHeater2State = 2;
					else if ((packet[28] & 8) > 0)
						mi.mHeater2State = 1;
					else
						mi.mHeater2State = 0;
					
					if ((packet[102] & 16) > 0)
						mi.mHeater3State = 2;
					else if ((packet[28] & 16) > 0)
						mi.mHeater3State = 1;
					else
						mi.mHeater3State = 0;
					
					if ((packet[102] & 32) > 0)
						mi.mHeater4State = 2;
					else if ((packet[28] & 32) > 0)
						mi.mHeater4State = 1;
					else
						mi.mHeater4State = 0;
					
					// Storing the controller lets getView tag the gauges, the power icon and the
					// detail link with it, which is what makes their taps act.
					mi.mAHURunning = controller.IsRunning;
					mi.mAHU = controller;
					
					mAdapter.notifyDataSetChanged();
				}
			}
			catch(Exception ex)
			{
				XUtility.log_Debug("UpdateUIForAHU Exception :" + ex.getMessage());
			}
		}
	}
	
	/**
	 * Uses the same ID-to-row map as UpdateCDUUI. The load text comes from offsets 77, 75 and 71:
	 * readings 60, 3 and 5 give "60%, (3/5)". The CDU count is read from offset 137.
	 */
	private void UpdateUIForChiller(Controller controller, byte[] packet)
	{
		if (controller != null && packet != null)
		{
			try
			{
				MainViewListItem mi = null;
				
				switch (controller.ID) 
				{
					case 6:
						mi = mMainViewListItems.get(2);
						break;
						
					case 7:
						mi = mMainViewListItems.get(1);
						break;
						
					case 8:
						mi = mMainViewListItems.get(3);
						break;
						
					case 9:
						mi = mMainViewListItems.get(4);
						break;
				}
				
				if (mi != null)
				{
					mi.mChillerRunning = controller.IsRunning;
					
					mi.mCompLoad = String.format("%d%%, (%d/%d)", 
							XUtility.twoBytesToShort(packet, 77),
							XUtility.twoBytesToShort(packet, 75),
							XUtility.twoBytesToShort(packet, 71));
					
					// The CDU count decides how many of the seven CDU groups getView shows: above
					// 7 shows all of them, and 0 or less shows none.
					mi.mCDUCount = XUtility.twoBytesToShort(packet, 137);
					mi.mChiller = controller;
					
					mAdapter.notifyDataSetChanged();
				}
			}
			catch(Exception ex)
			{
				XUtility.log_Debug("UpdateUIForChiller Exception :" + ex.getMessage());
			}
		}
	}
	
	/**
	 * Display state of one row, written by the Update methods and read by getView. The tri-state
	 * ints use 0, 1 and 2, and the controller fields supply the click tags.
	 */
	class MainViewListItem
	{
		String mTitle;
		float mGauge1Max;
		float mGauge1Min;
		float mGauge1Pos;
		
		float mGauge2Max;
		float mGauge2Min;
		float mGauge2Pos;
		
		boolean mAHURunning;
		int mPC;
		int mAC;
		int mEXF;
		int mHumi;
		int mDH;
		int mHeater1State;
		int mHeater2State;
		int mHeater3State;
		int mHeater4State;
		
		boolean mShowChillerSummary;
		String mSubTitle;
		boolean mChillerRunning;
		String mCompLoad;
		int mCDUCount;
		
		int mCDU1Comp1State;
		int mCDU1Comp2State;
		int mCDU1Comp3State;
		int mCDU1Comp4State;
		
		int mCDU2Comp1State;
		int mCDU2Comp2State;
		int mCDU2Comp3State;
		int mCDU2Comp4State;
		
		int mCDU3Comp1State;
		int mCDU3Comp2State;
		int mCDU3Comp3State;
		int mCDU3Comp4State;
		
		int mCDU4Comp1State;
		int mCDU4Comp2State;
		int mCDU4Comp3State;
		int mCDU4Comp4State;
		
		int mCDU5Comp1State;
		int mCDU5Comp2State;
		int mCDU5Comp3State;
		int mCDU5Comp4State;
		
		int mCDU6Comp1State;
		int mCDU6Comp2State;
		int mCDU6Comp3State;
		int mCDU6Comp4State;
		
		int mCDU7Comp1State;
		int mCDU7Comp2State;
		int mCDU7Comp3State;
		int mCDU7Comp4State;
		
		Controller mAHU;
		Controller mChiller;
		
		/**
		 * An empty subtitle hides the chiller half of the row. The CDU count starts at 7, so all
		 * seven CDU groups show until a packet sets the real count.
		 */
		MainViewListItem(String title, String chillerSubTitle)
		{
			mTitle = "";
			
			mGauge1Max = 100;
			mGauge1Min = 0;
			mGauge1Pos = 0;
			
			mGauge2Max = 100;
			mGauge2Min = 0;
			mGauge2Pos = 0;
			
			mTitle = title;
			mSubTitle = chillerSubTitle;
			
			if (mSubTitle.length() > 0)
				mShowChillerSummary = true;
			else
				mShowChillerSummary = false;
			
			mAHURunning = false;
			mPC = 0;
			mAC = 0;
			mEXF = 0;
			mHumi = 0;
			mDH = 0;
			mHeater1State = 0;
			mHeater2State = 0;
			mHeater3State = 0;
			mHeater4State = 0;
			
			mChillerRunning = false;
			mCompLoad = "";
			mCDUCount = 7;
			
			mCDU1Comp1State = 0;
			mCDU1Comp2State = 0;
			mCDU1Comp3State = 0;
			mCDU1Comp4State = 0;
			
			mCDU2Comp1State = 0;
			mCDU2Comp2State = 0;
			mCDU2Comp3State = 0;
			mCDU2Comp4State = 0;
			
			mCDU3Comp1State = 0;
			mCDU3Comp2State = 0;
			mCDU3Comp3State = 0;
			mCDU3Comp4State = 0;
			
			mCDU4Comp1State = 0;
			mCDU4Comp2State = 0;
			mCDU4Comp3State = 0;
			mCDU4Comp4State = 0;
			
			mCDU5Comp1State = 0;
			mCDU5Comp2State = 0;
			mCDU5Comp3State = 0;
			mCDU5Comp4State = 0;
			
			mCDU6Comp1State = 0;
			mCDU6Comp2State = 0;
			mCDU6Comp3State = 0;
			mCDU6Comp4State = 0;
			
			mCDU7Comp1State = 0;
			mCDU7Comp2State = 0;
			mCDU7Comp3State = 0;
			mCDU7Comp4State = 0;
			
			mAHU = null;
			mChiller = null;
		}
	}
	
	/**
	 * Binds each row item to the row layout. Rows are recycled through convertView, so getView
	 * rewrites every image, visibility and tag on each call, and nothing is left over from an
	 * earlier item.
	 */
	class MainViewListAdapter extends BaseAdapter
	{
		Context mMainContext;
		LayoutInflater mInflater;
		int mLayout;
		ArrayList<MainViewListItem> mSource;
		
		public MainViewListAdapter(Context context, int aLayout, ArrayList<MainViewListItem> arSource)
		{
			mMainContext = context;
			mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mSource = arSource;
			mLayout = aLayout;
		}
		
		public int getCount() {
			return mSource.size();
		}

		public MainViewListItem getItem(int position) {
			return mSource.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// A recycled view is reused as it is; every field below is written again.
			if (convertView == null)
				convertView = mInflater.inflate(mLayout, parent, false);
			
			TextView txtTitle = (TextView)convertView.findViewById(R.id.txtTitle);
			txtTitle.setText(getItem(position).mTitle);
			
			CircularGauge gauge1 = (CircularGauge)convertView.findViewById(R.id.gauge1);
			gauge1.setMax(getItem(position).mGauge1Max);
			gauge1.setMin(getItem(position).mGauge1Min);
			gauge1.setPos(getItem(position).mGauge1Pos);
			// This tag is the controller that mOnClick reads. It stays null until the first AHU
			// packet for the row, so taps do nothing until then.
			gauge1.setTag(getItem(position).mAHU);
			
			CircularGauge gauge2 = (CircularGauge)convertView.findViewById(R.id.gauge2);
			gauge2.setMax(getItem(position).mGauge2Max);
			gauge2.setMin(getItem(position).mGauge2Min);
			gauge2.setPos(getItem(position).mGauge2Pos);
			gauge2.setTag(getItem(position).mAHU);
			
			ImageView imgAHUPower = (ImageView)convertView.findViewById(R.id.imgAHUPower);
			if (getItem(position).mAHURunning)
				imgAHUPower.setImageResource(R.drawable.power_on);
			else
				imgAHUPower.setImageResource(R.drawable.power_off);
			imgAHUPower.setTag(getItem(position).mAHU);
			
			TextView txtAHUDetail = (TextView)convertView.findViewById(R.id.txtAHUDetail);
			txtAHUDetail.setTag(getItem(position).mAHU);
			
			ImageView imgPC = (ImageView)convertView.findViewById(R.id.imgPC);
			if (getItem(position).mPC == 1)
				imgPC.setImageResource(R.drawable.ledgreen);
			else if (getItem(position).mPC == 2)
				imgPC.setImageResource(R.drawable.ledred);
			else
				imgPC.setImageResource(R.drawable.grayled);
			
			ImageView imgAC = (ImageView)convertView.findViewById(R.id.imgAC);
			if (getItem(position).mAC == 1)
				imgAC.setImageResource(R.drawable.ledgreen);
			else if (getItem(position).mAC == 2)
				imgAC.setImageResource(R.drawable.ledred);
			else
				imgAC.setImageResource(R.drawable.grayled);
			
			ImageView imgEXF = (ImageView)convertView.findViewById(R.id.imgEXF);
			if (getItem(position).mEXF == 1)
				imgEXF.setImageResource(R.drawable.ledgreen);
			else if (getItem(position).mEXF == 2)
				imgEXF.setImageResource(R.drawable.ledred);
			else
				imgEXF.setImageResource(R.drawable.grayled);
			
			ImageView imgHumi = (ImageView)convertView.findViewById(R.id.imgHumi);
			if (getItem(position).mHumi == 1)
				imgHumi.setImageResource(R.drawable.ledgreen);
			else if (getItem(position).mHumi == 2)
				imgHumi.setImageResource(R.drawable.ledred);
			else
				imgHumi.setImageResource(R.drawable.grayled);
			
			ImageView imgDH = (ImageView)convertView.findViewById(R.id.imgDH);
			if (getItem(position).mDH == 1)
				imgDH.setImageResource(R.drawable.ledgreen);
			else if (getItem(position).mDH == 2)
				imgDH.setImageResource(R.drawable.ledred);
			else
				imgDH.setImageResource(R.drawable.grayled);
			
			X3State4Items stateAHUHeater = (X3State4Items)convertView.findViewById(R.id.stateAHUHeater);
			stateAHUHeater.setItem1State(getItem(position).mHeater1State);
			stateAHUHeater.setItem2State(getItem(position).mHeater2State);
			stateAHUHeater.setItem3State(getItem(position).mHeater3State);
			stateAHUHeater.setItem4State(getItem(position).mHeater4State);
			
			LinearLayout llChillerSummary = (LinearLayout)convertView.findViewById(R.id.llChillerSummary);
			
			TextView txtChillerDetail = (TextView)convertView.findViewById(R.id.txtChillerDetail);
			
			// Rows without a subtitle hide the chiller summary and its detail link, and the
			// chiller fields are not bound for them.
			if (!getItem(position).mShowChillerSummary)
			{
				llChillerSummary.setVisibility(View.GONE);
				
				txtChillerDetail.setVisibility(View.GONE);
			}
			else
			{
				llChillerSummary.setVisibility(View.VISIBLE);
				
				txtChillerDetail.setVisibility(View.VISIBLE);
				
				TextView txtChillerSubTitle = (TextView)convertView.findViewById(R.id.txtChillerSubTitle);
				txtChillerSubTitle.setText(getItem(position).mSubTitle);
				
				ImageView imgChillerPower = (ImageView)convertView.findViewById(R.id.imgChillerPower);
				if (getItem(position).mChillerRunning)
					imgChillerPower.setImageResource(R.drawable.power_on);
				else
					imgChillerPower.setImageResource(R.drawable.power_off);
				imgChillerPower.setTag(getItem(position).mChiller);
				
				txtChillerDetail.setTag(getItem(position).mChiller);
				
				TextView txtCDUCompLoad = (TextView)convertView.findViewById(R.id.txtCDUCompLoad);
				txtCDUCompLoad.setText(getItem(position).mCompLoad);
				
				X3State4Items stateCDUComps = (X3State4Items)convertView.findViewById(R.id.stateCDU1Comps);
				TextView stateCDUCompsTitle = (TextView)convertView.findViewById(R.id.stateCDU1CompsTitle);
				stateCDUComps.setItem1State(getItem(position).mCDU1Comp1State);
				stateCDUComps.setItem2State(getItem(position).mCDU1Comp2State);
				stateCDUComps.setItem3State(getItem(position).mCDU1Comp3State);
				stateCDUComps.setItem4State(getItem(position).mCDU1Comp4State);
				// Group n shows when the CDU count is at least n: a count of 3 shows groups 1 to 3
				// and hides 4 to 7.
				if (getItem(position).mCDUCount >= 1)
				{
					stateCDUComps.setVisibility(View.VISIBLE);
					stateCDUCompsTitle.setVisibility(View.VISIBLE);
				}
				else
				{
					stateCDUComps.setVisibility(View.GONE);
					stateCDUCompsTitle.setVisibility(View.GONE);
				}
				stateCDUCompsTitle.setTag(getItem(position).mChiller);
				
				stateCDUComps = (X3State4Items)convertView.findViewById(R.id.stateCDU2Comps);
				stateCDUCompsTitle = (TextView)convertView.findViewById(R.id.stateCDU2CompsTitle);
				stateCDUComps.setItem1State(getItem(position).mCDU2Comp1State);
				stateCDUComps.setItem2State(getItem(position).mCDU2Comp2State);
				stateCDUComps.setItem3State(getItem(position).mCDU2Comp3State);
				stateCDUComps.setItem4State(getItem(position).mCDU2Comp4State);
				if (getItem(position).mCDUCount >= 2)
				{
					stateCDUComps.setVisibility(View.VISIBLE);
					stateCDUCompsTitle.setVisibility(View.VISIBLE);
				}
				else
				{
					stateCDUComps.setVisibility(View.GONE);
					stateCDUCompsTitle.setVisibility(View.GONE);
				}
				stateCDUCompsTitle.setTag(getItem(position).mChiller);
				
				stateCDUComps = (X3State4Items)convertView.findViewById(R.id.stateCDU3Comps);
				stateCDUCompsTitle = (TextView)convertView.findViewById(R.id.stateCDU3CompsTitle);
				stateCDUComps.setItem1State(getItem(position).mCDU3Comp1State);
				stateCDUComps.setItem2State(getItem(position).mCDU3Comp2State);
				stateCDUComps.setItem3State(getItem(position).mCDU3Comp3State);
				stateCDUComps.setItem4State(getItem(position).mCDU3Comp4State);
				if (getItem(position).mCDUCount >= 3)
				{
					stateCDUComps.setVisibility(View.VISIBLE);
					stateCDUCompsTitle.setVisibility(View.VISIBLE);
				}
				else
				{
					stateCDUComps.setVisibility(View.GONE);
					stateCDUCompsTitle.setVisibility(View.GONE);
				}
				stateCDUCompsTitle.setTag(getItem(position).mChiller);
				
				stateCDUComps = (X3State4Items)convertView.findViewById(R.id.stateCDU4Comps);
				stateCDUCompsTitle = (TextView)convertView.findViewById(R.id.stateCDU4CompsTitle);
				stateCDUComps.setItem1State(getItem(position).mCDU4Comp1State);
				stateCDUComps.setItem2State(getItem(position).mCDU4Comp2State);
				stateCDUComps.setItem3State(getItem(position).mCDU4Comp3State);
				stateCDUComps.setItem4State(getItem(position).mCDU4Comp4State);
				if (getItem(position).mCDUCount >= 4)
				{
					stateCDUComps.setVisibility(View.VISIBLE);
					stateCDUCompsTitle.setVisibility(View.VISIBLE);
				}
				else
				{
					stateCDUComps.setVisibility(View.GONE);
					stateCDUCompsTitle.setVisibility(View.GONE);
				}
				stateCDUCompsTitle.setTag(getItem(position).mChiller);
				
				stateCDUComps = (X3State4Items)convertView.findViewById(R.id.stateCDU5Comps);
				stateCDUCompsTitle = (TextView)convertView.findViewById(R.id.stateCDU5CompsTitle);
				stateCDUComps.setItem1State(getItem(position).mCDU5Comp1State);
				stateCDUComps.setItem2State(getItem(position).mCDU5Comp2State);
				stateCDUComps.setItem3State(getItem(position).mCDU5Comp3State);
				stateCDUComps.setItem4State(getItem(position).mCDU5Comp4State);
				if (getItem(position).mCDUCount >= 5)
				{
					stateCDUComps.setVisibility(View.VISIBLE);
					stateCDUCompsTitle.setVisibility(View.VISIBLE);
				}
				else
				{
					stateCDUComps.setVisibility(View.GONE);
					stateCDUCompsTitle.setVisibility(View.GONE);
				}
				stateCDUCompsTitle.setTag(getItem(position).mChiller);
				
				stateCDUComps = (X3State4Items)convertView.findViewById(R.id.stateCDU6Comps);
				stateCDUCompsTitle = (TextView)convertView.findViewById(R.id.stateCDU6CompsTitle);
				stateCDUComps.setItem1State(getItem(position).mCDU6Comp1State);
				stateCDUComps.setItem2State(getItem(position).mCDU6Comp2State);
				stateCDUComps.setItem3State(getItem(position).mCDU6Comp3State);
				stateCDUComps.setItem4State(getItem(position).mCDU6Comp4State);
				if (getItem(position).mCDUCount >= 6)
				{
					stateCDUComps.setVisibility(View.VISIBLE);
					stateCDUCompsTitle.setVisibility(View.VISIBLE);
				}
				else
				{
					stateCDUComps.setVisibility(View.GONE);
					stateCDUCompsTitle.setVisibility(View.GONE);
				}
				stateCDUCompsTitle.setTag(getItem(position).mChiller);
				
				stateCDUComps = (X3State4Items)convertView.findViewById(R.id.stateCDU7Comps);
				stateCDUCompsTitle = (TextView)convertView.findViewById(R.id.stateCDU7CompsTitle);
				stateCDUComps.setItem1State(getItem(position).mCDU7Comp1State);
				stateCDUComps.setItem2State(getItem(position).mCDU7Comp2State);
				stateCDUComps.setItem3State(getItem(position).mCDU7Comp3State);
				stateCDUComps.setItem4State(getItem(position).mCDU7Comp4State);
				if (getItem(position).mCDUCount >= 7)
				{
					stateCDUComps.setVisibility(View.VISIBLE);
					stateCDUCompsTitle.setVisibility(View.VISIBLE);
				}
				else
				{
					stateCDUComps.setVisibility(View.GONE);
					stateCDUCompsTitle.setVisibility(View.GONE);
				}
				stateCDUCompsTitle.setTag(getItem(position).mChiller);
			}
			
			return convertView;
		}
		
	}
	
	/**
	 * Static, so it keeps no hidden reference to the activity. Each message first reads the weak
	 * reference and is dropped if the activity is gone.
	 */
	static class MyHandler extends Handler
	{
		WeakReference<MainActivity> mActivity;
		
		MyHandler(MainActivity activity) 
		{
			mActivity = new WeakReference<MainActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) 
		{
			MainActivity activity = mActivity.get();
			
			if (activity == null)
				return;
			
			switch(msg.what)
			{
				// Posted two seconds after a bind from the logout button. If the bind has still
				// not completed, only a toast is shown.
				case MSG_DISCONNECT:
					if (activity.mBound)
					{
						activity.mService.disconnectToServer();
						activity.mBtnLogin.setText("Log in");
						
						activity.clearDeviceInfo();
					}
					else
					{
						activity.showToast(activity, "Disconnection failed", Toast.LENGTH_LONG);
					}
					break;
					
				// Posted two seconds after a bind that followed a successful login. If the service
				// is still unbound, only a toast is shown.
				case MSG_CONNECT:
					if (activity.mBound)
					{
						activity.mService.connectToServer();
					}
					else
					{
						activity.showToast(activity, "Connection failed", Toast.LENGTH_LONG);
					}
					break;
					
				// msg.obj is the UpdateUIInfo that mCallback.sendData built; only that path posts
				// this code.
				case MSG_UPDATE_UI:
					activity.UpdateUI((UpdateUIInfo)msg.obj);
					break;
					
				// Sets the label to "Log out" when the service reports a live connection; it never
				// sets "Log in".
				case MSG_CHECK_CONNECTION:
					if (activity.mBound)
					{
						XUtility.log_Info("Service is bound");
						if (activity.mService.isConnected())
						{
							activity.mBtnLogin.setText("Log out");
							XUtility.log_Info("Connected");
						}
						else
						{
							XUtility.log_Info("Not Connected");
						}
					}
					else
					{
						XUtility.log_Info("Service is unbound");
					}
					break;
					
				case MSG_UPDATE_CDU_UI:
					activity.UpdateCDUUI((UpdateCDUUIInfo)msg.obj);
					break;
					
				// When the service holds a warning that has not been confirmed, the screen is on
				// and this activity is on top, the warning is sent as a BR_WARNING broadcast for
				// mBR to show. The service's copy is then cleared so the same warning is not sent
				// twice.
				case MSG_CHECK_WARNING:
				{
					if (activity.mService != null)
					{
						if (activity.mService.mIsWarningOccured 
								&& activity.mService.isScreenOn()
								&& activity.mService.isMainActivityTop())
						{
							Intent intent = new Intent();
							intent.setAction(Define.BR_WARNING);
							intent.putExtra("Message", activity.mService.mWarningString);
							activity.sendBroadcast(intent);
							
							activity.mService.clearUnconfirmedWarningMessage();

							XUtility.log_Info("Unconfirmed warning check!");
						}
					}
					
					// Reposts after either branch, which keeps the two-second poll running.
					sendEmptyMessageDelayed(MSG_CHECK_WARNING, 2000);
				}
				break;
			}
		}
	}
}
