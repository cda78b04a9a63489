package com.synorex.chunwoo_mcnex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens that need no server: start, network setup, login, setup, program info, close. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

	SharedPreferences prefs;

	@Before
	public void setUp() {
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Setup", 0);
	}

	@After
	public void tearDown() {
		AppHost.release();
	}

	static String startedClass(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void appStartShowsFixedRowsAndOpensNetworkSetupWithoutAddress() {
		SYSnetXApp app = (SYSnetXApp) RuntimeEnvironment.getApplication();
		assertEquals("1.0.0", app.getProgramVersion());
		assertEquals("1.0.0 / 1.1.0", app.getServerList());
		assertEquals(8891, prefs.getInt("ServerPort", 0));

		AppHost.bindClientService();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Log in", ((Button) activity.findViewById(R.id.btnLogin)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.lstMain);
		String[] titles = {"EVCM", "SMT", "VCM", "REAR", "FRONT"};
		assertEquals(titles.length, list.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
			assertEquals(i == 0 ? View.GONE : View.VISIBLE, row.findViewById(R.id.llChillerSummary).getVisibility());
		}
		assertEquals(NetworkSetupActivity.class.getName(), startedClass(activity));
	}

	@Test
	public void savedServerAddressIsLoadedAndNoSetupOpens() {
		prefs.edit().putString("ServerAddress", "monitor.local").putInt("ServerPort", 9100).commit();
		((SYSnetXApp) RuntimeEnvironment.getApplication()).LoadSetup();
		assertEquals(9100, GlobalSetupValue.ServerPort);

		AppHost.bindClientService();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void networkSetupSavesAddressAndPortOrAsksForAddress() {
		NetworkSetupActivity activity = Robolectric.buildActivity(NetworkSetupActivity.class).setup().get();
		assertEquals("8891", ((EditText) activity.findViewById(R.id.edtServerPort_SetupView)).getText().toString());

		activity.findViewById(R.id.btnOK_SetupView).performClick();
		AppHost.idle(100);
		assertEquals("Please type a server address.", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		((EditText) activity.findViewById(R.id.edtServerAddr_SetupView)).setText("monitor.local");
		((EditText) activity.findViewById(R.id.edtServerPort_SetupView)).setText("99999999999");
		activity.findViewById(R.id.btnOK_SetupView).performClick();
		AppHost.idle(100);
		assertEquals("Please type a server port.", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		((EditText) activity.findViewById(R.id.edtServerPort_SetupView)).setText("9100");
		activity.findViewById(R.id.btnOK_SetupView).performClick();
		AppHost.idle(100);
		assertEquals("monitor.local", prefs.getString("ServerAddress", ""));
		assertEquals(9100, prefs.getInt("ServerPort", 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loginScreenSavesTrimmedAccountOrAsksForId() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.findViewById(R.id.btnLogin_LoginView).performClick();
		assertEquals("Please type an user id", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		((EditText) activity.findViewById(R.id.edtID)).setText("  admin ");
		((EditText) activity.findViewById(R.id.edtPassword)).setText(" admin1234 ");
		((CheckBox) activity.findViewById(R.id.chkSaveAccount_LoginView)).setChecked(true);
		activity.findViewById(R.id.btnLogin_LoginView).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		assertEquals("admin", prefs.getString("ID", ""));
		assertEquals("admin1234", prefs.getString("Password", ""));
		assertTrue(prefs.getBoolean("IsSaveAccount", false));
	}

	@Test
	public void setupOpensFromButtonAndMenuAndSavesAccountChoice() {
		AppHost.bindClientService();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).getNextStartedActivity();
		main.findViewById(R.id.btnSetup).performClick();
		assertEquals(SetupActivity.class.getName(), startedClass(main));
		shadowOf(main).clickMenuItem(R.id.menu_settings);
		assertEquals(SetupActivity.class.getName(), startedClass(main));

		GlobalSetupValue.ID = "admin";
		SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
		assertEquals("admin", ((TextView) activity.findViewById(R.id.txtLoggedID_in_setupView)).getText().toString());
		activity.findViewById(R.id.chkSaveAccount_in_setupView).performClick();
		assertTrue(prefs.getBoolean("IsSaveAccount", false));
		activity.findViewById(R.id.rlServerSetup_in_setupView).performClick();
		assertEquals(NetworkSetupActivity.class.getName(), startedClass(activity));
	}

	@Test
	public void programInfoShowsVersionAndNoProtocolsOutsideKorean() {
		ProgramInfoActivity activity = Robolectric.buildActivity(ProgramInfoActivity.class).setup().get();
		assertEquals("Ver.1.0.0", ((TextView) activity.findViewById(R.id.txtProgramVersion_in_program_infro_view)).getText().toString());
		assertEquals(0, ((ListView) activity.findViewById(R.id.lstViewProtocols)).getAdapter().getCount());
	}

	@Test
	@Config(qualifiers = "ko")
	public void programInfoListsProtocolsUnderKorean() {
		ProgramInfoActivity activity = Robolectric.buildActivity(ProgramInfoActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lstViewProtocols);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("AHU DDC470 1.0 " + Protocol.CT_AHU, list.getAdapter().getItem(0));
		assertEquals("Chiller DDC470 1.1 " + Protocol.CT_CHILLER, list.getAdapter().getItem(1));
	}

	@Test
	public void backAsksToCloseAndCloseStopsTheService() {
		AppHost.bindClientService();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Is this app close?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idle(100);
		Intent stopped = shadowOf(activity.getApplication()).getNextStoppedService();
		assertEquals(ClientService.class.getName(), stopped.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
