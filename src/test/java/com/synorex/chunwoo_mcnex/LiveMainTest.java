/*
 * Drives MainActivity and a bound ClientService against a ServerPeer through a whole session: the
 * login packet and its refusals, the device list and the polling that follows, rows drawn from
 * polled registers, set-value dialogs, refusal without authorisation, logging out, a main screen
 * made again while the service runs, handler cleanup on destroy, and the close after a silent
 * minute. The login button's caption, Log in or Log out, is how the tests read the state of the
 * session.
 */
package com.synorex.chunwoo_mcnex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, device list, live main rows, setting values and the ways a connection ends. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.ManagedDialogs.class)
public class LiveMainTest {

	ServerPeer peer;

	@Before
	public void setUp() throws Exception {
		peer = new ServerPeer();
	}

	@After
	public void tearDown() throws Exception {
		AppHost.release();
		peer.close();
	}

	static String caption(MainActivity main) {
		return ((Button) main.findViewById(R.id.btnLogin)).getText().toString();
	}

	/**
	 * Asks the adapter for a fresh view with no view to reuse, so the row reflects the item's data
	 * at the moment of the call.
	 */
	static View row(MainActivity main, int position) {
		ListView list = (ListView) main.findViewById(R.id.lstMain);
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Searches every dialog that was shown, closed ones included, which lets a test find the login
	 * progress text after the dialog has gone.
	 */
	static boolean shown(String text) {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (AppHost.texts(d.getWindow().getDecorView()).contains(text)) return true;
		return false;
	}

	static int image(View row, int id) {
		// Gives the resource id the drawable was made from, so it can be compared with R.drawable
		// ids.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void logInLoadsDevicesAndStartsPolling() {
		MainActivity main = AppHost.loggedInMain(peer);
		assertTrue(shown("Logging in..."));
		// The login request, code 1, is exactly this JSON built from the typed id and password.
		assertEquals("{\"ID\":\"tester\",\"PW\":\"pw\"}", peer.last(1).text());
		AppHost.waitFor("caption", () -> caption(main).equals("Log out"));
		assertTrue(ShadowToast.showedToast("Login succeed"));
		assertTrue(shown("Receiving device information..."));
		assertEquals(1, peer.last(8195).body[0]);
		// The latest dialog, the device-list one, has closed once the list has arrived.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Converter 2's controller 6 is the chiller that the other tests set registers for.
		assertEquals("VCM Chiller", main.mApp.mConverters.get(2).findController(6).Name);
	}

	@Test
	public void wrongPasswordIsRefusedAndNoServerFailsToConnect() throws Exception {
		peer.password = "other";
		AppHost.bindClientService();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A peer that expects another password makes the login fail with Invalid user id, and the
		// caption stays Log in.
		AppHost.logIn(main, "tester");
		AppHost.waitFor("refusal", () -> ShadowToast.showedToast("Invalid user id"));
		assertEquals("Log in", caption(main));

		// With the peer closed, a second login has nothing to connect to and ends with Connection
		// failed.
		peer.close();
		AppHost.logIn(main, "tester");
		AppHost.waitFor("failure", () -> ShadowToast.showedToast("Connection failed"));
		assertEquals("Log in", caption(main));
	}

	@Test
	public void mainRowsShowPolledAhuAndChillerValues() {
		// 213 at 235 and 214 at 455 put the gauges at 23.5 and 45.5, one tenth of each raw value.
		peer.set(1, 1, 213, 235);
		peer.set(1, 1, 214, 455);
		peer.set(1, 1, 207, 0x02);
		peer.set(1, 1, 208, 0xC4);
		peer.set(1, 1, 209, 1);
		peer.set(1, 1, 245, 0x0001);
		// 232 at 3 over 230 at 4, with 233 at 75, give the load text 75%, (3/4). 263 at 2 shows
		// the second CDU's states and hides the third's.
		peer.set(2, 6, 230, 4);
		peer.set(2, 6, 232, 3);
		peer.set(2, 6, 233, 75);
		peer.set(2, 6, 263, 2);
		peer.set(2, 6, 402, 0x3);
		peer.set(2, 6, 516, 0x1);
		MainActivity main = AppHost.loggedInMain(peer);
		// The wait is on the list item's CDU 2 state, because row builds its views from the items
		// on demand.
		AppHost.waitFor("CDU 2 data", () -> main.mMainViewListItems.get(2).mCDU2Comp1State == 2);

		View ahu = row(main, 0);
		assertEquals("EVCM AHU", ((TextView) ahu.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals(23.5f, ((CircularGauge) ahu.findViewById(R.id.gauge1)).getPos(), 0.001);
		assertEquals(45.5f, ((CircularGauge) ahu.findViewById(R.id.gauge2)).getPos(), 0.001);
		assertEquals(R.drawable.power_on, image(ahu, R.id.imgAHUPower));
		assertEquals(R.drawable.ledred, image(ahu, R.id.imgPC));
		assertEquals(R.drawable.ledgreen, image(ahu, R.id.imgAC));
		assertEquals(R.drawable.ledgreen, image(ahu, R.id.imgEXF));
		assertEquals(R.drawable.ledgreen, image(ahu, R.id.imgHumi));
		assertEquals(R.drawable.ledgreen, image(ahu, R.id.imgDH));
		X3State4Items heater = (X3State4Items) ahu.findViewById(R.id.stateAHUHeater);
		assertEquals(1, heater.getItem1State());
		assertEquals(0, heater.getItem2State());

		View chiller = row(main, 2);
		assertEquals(R.drawable.power_on, image(chiller, R.id.imgChillerPower));
		assertEquals("75%, (3/4)", ((TextView) chiller.findViewById(R.id.txtCDUCompLoad)).getText().toString());
		assertEquals(View.VISIBLE, chiller.findViewById(R.id.stateCDU2Comps).getVisibility());
		assertEquals(View.GONE, chiller.findViewById(R.id.stateCDU3Comps).getVisibility());
		X3State4Items cdu1 = (X3State4Items) chiller.findViewById(R.id.stateCDU1Comps);
		X3State4Items cdu2 = (X3State4Items) chiller.findViewById(R.id.stateCDU2Comps);
		assertEquals(1, cdu1.getItem1State());
		assertEquals(1, cdu1.getItem2State());
		assertEquals(0, cdu1.getItem3State());
		assertEquals(2, cdu2.getItem1State());
	}

	static AlertDialog openFrom(MainActivity main, int id) {
		// Always clicks in the first row, which is the AHU's.
		row(main, 0).findViewById(id).performClick();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void settingValuesFromTheMainScreen() throws Exception {
		// 375 at 220 is the after-cooler temperature, which the dialog shows as 22.0.
		peer.set(1, 1, 375, 220);
		MainActivity main = AppHost.loggedInMain(peer);
		AppHost.waitFor("AHU data", () -> row(main, 0).findViewById(R.id.gauge1).getTag() != null);

		AlertDialog dialog = openFrom(main, R.id.gauge1);
		assertEquals("Temperature(After Cooler)", shadowOf(dialog).getTitle().toString());
		assertEquals("22.0", ((TextView) dialog.findViewById(R.id.txt_current_value_normal_setup)).getText().toString());
		((TextView) dialog.findViewById(R.id.txt_new_value_normal_setup)).setText("80.1");
		// 80.1 is above the allowed top, so a toast refuses it and no code-11 packet goes out.
		AppHost.press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Invalid value", ShadowToast.getTextOfLatestToast());
		assertNull(peer.last(11));

		dialog = openFrom(main, R.id.gauge1);
		((TextView) dialog.findViewById(R.id.txt_new_value_normal_setup)).setText("-12.5");
		AppHost.press(dialog, AlertDialog.BUTTON_POSITIVE);
		AppHost.waitFor("set value", () -> peer.last(11) != null);
		JSONObject set = new JSONObject(peer.last(11).text());
		assertEquals(375, set.getInt("Address"));
		assertEquals(10.0, set.getDouble("Multiply"), 0);
		// The written value comes back with the next poll. Index 175 matches address 375 when
		// counting from 200, and -12.5 times 10 is -125, kept as the 16-bit word 0xFF83.
		AppHost.waitFor("next poll", () -> main.mService.findController(1, 1).recent_data[175] == (-125 & 0xFFFF));

		// The second gauge opens the humidity dialog, whose title is found among the dialog's
		// texts.
		assertTrue(AppHost.texts(openFrom(main, R.id.gauge2).getWindow().getDecorView()).contains("Humidity(After Cooler)"));

		dialog = openFrom(main, R.id.imgAHUPower);
		assertEquals("Run/Stop", shadowOf(dialog).getTitle().toString());
		CheckBox run = (CheckBox) dialog.findViewById(R.id.chkSetupPower);
		assertTrue(run.isChecked());
		run.setChecked(false);
		AppHost.press(dialog, AlertDialog.BUTTON_POSITIVE);
		AppHost.waitFor("power write", () -> peer.last(11).text().contains("\"Address\":244"));
		set = new JSONObject(peer.last(11).text());
		assertEquals(0, set.getInt("Value"));
		assertEquals(1, set.getInt("SetType"));
	}

	@Test
	public void userWithoutAuthorisationCannotChangeValues() {
		peer.auth = 0;
		MainActivity main = AppHost.loggedInMain(peer);
		AppHost.waitFor("AHU data", () -> row(main, 0).findViewById(R.id.gauge1).getTag() != null);
		// Both the gauge and the power icon answer with the refusal toast instead of opening a
		// dialog.
		row(main, 0).findViewById(R.id.gauge1).performClick();
		assertEquals("You have not authorization for changing value.", ShadowToast.getTextOfLatestToast());
		row(main, 0).findViewById(R.id.imgAHUPower).performClick();
		assertEquals("You have not authorization for changing value.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logOutClosesTheConnection() {
		MainActivity main = AppHost.loggedInMain(peer);
		AppHost.waitFor("caption", () -> caption(main).equals("Log out"));
		// The caption changes at the click itself, but the socket close reaches the peer later, so
		// the test waits for it.
		main.findViewById(R.id.btnLogin).performClick();
		assertEquals("Log in", caption(main));
		AppHost.waitFor("closed connection", () -> peer.closedByClient);
		assertFalse(main.mService.isConnected());
	}

	@Test
	public void mainScreenCreatedAgainFindsTheRunningServiceConnected() {
		MainActivity first = AppHost.loggedInMain(peer);
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(first, ClientService.class);
		// Listing ClientService among the running services lets the second main screen find the
		// service already up, and it shows Log out without a new login.
		shadowOf((ActivityManager) first.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppHost.waitFor("caption", () -> caption(again).equals("Log out"));
	}

	@Test
	public void deviceListCheckEndsWithTheService() throws Exception {
		// A silent peer sends no answers of its own, so the test replies by hand to the login and
		// to the device-list request.
		peer.silent = true;
		ClientService service = AppHost.bindClientService();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppHost.logIn(main, "tester");
		AppHost.waitFor("login request", () -> peer.last(1) != null);
		peer.send(3, "{\"UserName\":\"Tester\",\"Auth\":1}");
		AppHost.waitFor("device list request", () -> peer.last(8193) != null);
		// The 8194 reply leaves a chunk check queued on the service's handler.
		peer.send(8194, new byte[] {1, 2, 'H', '4'});
		AppHost.waitFor("chunk check", () -> service.mHandler.hasMessages(ClientService.CHECK_DEVICE_INFO_CHUNK));
		// Destroying the service has to remove that queued message.
		AppHost.release();
		assertFalse(service.mHandler.hasMessages(ClientService.CHECK_DEVICE_INFO_CHUNK));
	}

	@Test
	public void silentServerClosesTheConnectionAfterAMinute() {
		MainActivity main = AppHost.loggedInMain(peer);
		peer.silent = true;
		// A silent peer stops answering polls; the wait allows 75 s so that the 60 s close has
		// room to happen.
		AppHost.waitFor("the 60-second timeout", 75000, () -> ShadowToast.showedToast("Connection closed"));
		assertEquals("Log in", caption(main));
	}
}
