/*
 * Exercises the AHU, chiller and CDU detail screens against a ServerPeer that holds registers by
 * converter, controller and address. Each test seeds registers with peer.set, logs in, clicks a
 * link on a main-screen row that has data to start the screen, and then checks texts, led images,
 * visibility and toasts. Settings go through dialogs, and waitForSet reads the resulting code-11
 * packet as JSON. A fresh peer for each test, and releasing the service after each one, keep one
 * test's polling out of the next.
 */
package com.synorex.chunwoo_mcnex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TabHost;
import android.widget.TextView;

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

/** The AHU, chiller and CDU detail screens, opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.ManagedDialogs.class)
public class DetailScreensTest {

	ServerPeer peer;
	/**
	 * Set by open, because handing back a detail screen's result needs the main screen that
	 * started it.
	 */
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		peer = new ServerPeer();
	}

	@After
	public void tearDown() throws Exception {
		AppHost.release();
		peer.close();
	}

	/** Opens a detail screen from a main-screen row's link, as the host would start it. */
	<T extends Activity> T open(int row, int link, Class<T> screen) {
		main = AppHost.loggedInMain(peer);
		// Waits for the link's tag, which the test takes as the sign that the row has data, before
		// making the click that starts the screen.
		AppHost.waitFor("row data", () -> LiveMainTest.row(main, row).findViewById(link).getTag() != null);
		LiveMainTest.row(main, row).findViewById(link).performClick();
		// The indicators have to exist before a test reads them, as the AHU test does when it
		// checks that tab 4 is hidden.
		return AppHost.addTabIndicators(AppHost.launchStarted(main, screen));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the latest dialog whether or not this click opened one; where a click only shows a
	 * toast, the caller ignores the return value.
	 */
	static AlertDialog click(Activity a, int id) {
		a.findViewById(id).performClick();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void enter(AlertDialog dialog, String value) {
		((TextView) dialog.findViewById(R.id.txt_new_value_normal_setup)).setText(value);
		AppHost.press(dialog, AlertDialog.BUTTON_POSITIVE);
	}

	static void choose(AlertDialog dialog, int position) {
		// The row number also serves as its id; the choice takes effect with the positive press
		// that follows.
		dialog.getListView().performItemClick(null, position, position);
		AppHost.press(dialog, AlertDialog.BUTTON_POSITIVE);
	}

	JSONObject waitForSet(int address) throws Exception {
		// Looks only at the latest code-11 packet and matches the address together with its
		// trailing comma, so a wait for 24 would not match a packet for 244.
		AppHost.waitFor("set value for " + address, () -> peer.last(11) != null && peer.last(11).text().contains("\"Address\":" + address + ","));
		return new JSONObject(peer.last(11).text());
	}

	void waitForText(Activity a, int id, String expected) {
		AppHost.waitFor(expected, () -> text(a, id).equals(expected));
	}

	@Test
	public void ahuScreenShowsLiveValuesAndItsModeRows() {
		// Registers hold raw numbers. Temperatures show divided by ten, so 235 appears as 23.5 and
		// 240 at 259 as 24.0℃, while 215 shows as 40% and 227 as 2step.
		peer.set(1, 1, 213, 235);
		peer.set(1, 1, 215, 40);
		peer.set(1, 1, 227, 2);
		peer.set(1, 1, 207, 1);
		peer.set(1, 1, 259, 240);
		peer.set(1, 1, 345, 1);
		peer.set(1, 1, 337, 1);
		DV_AHUActivity ahu = open(0, R.id.txtAHUDetail, DV_AHUActivity.class);
		assertEquals("EVCM AHU", text(ahu, R.id.txtControllerName));
		waitForText(ahu, R.id.txtKeyValue1, "23.5");
		assertEquals("40%", text(ahu, R.id.txtAO1));
		assertEquals("2step", text(ahu, R.id.txtStepCooling));
		assertEquals(R.drawable.ledgreen, LiveMainTest.image(ahu.getWindow().getDecorView(), R.id.imgOutputSupplyFan));
		assertEquals("24.0℃", text(ahu, R.id.txtSetupTemper));
		assertEquals("Enable", text(ahu, R.id.txtSetupEnableEF));
		assertEquals(View.VISIBLE, ahu.findViewById(R.id.llAO).getVisibility());
		assertEquals(View.VISIBLE, ahu.findViewById(R.id.rlSetupTemperAfterCooler).getVisibility());

		// Clearing 337 hides the AO row, the after-cooler setting and tab 4, and relabels the
		// dehumidifier output as Heater 5.
		peer.set(1, 1, 337, 0);
		AppHost.waitFor("AHU mode", () -> ahu.findViewById(R.id.llAO).getVisibility() == View.GONE);
		assertEquals(View.GONE, ahu.findViewById(R.id.rlSetupTemperAfterCooler).getVisibility());
		assertEquals(View.GONE, ((TabHost) ahu.findViewById(R.id.tabhost)).getTabWidget().getChildAt(4).getVisibility());
		assertEquals("Heater 5", text(ahu, R.id.txtOutputDehumidifier));

		// A countdown flag in the high byte of 244 shows its countdown; once clear, the text goes.
		peer.set(1, 1, 234, 30);
		// 0x0201 puts 2 in the high byte and 1 in the low byte. Writing a plain 1 keeps the low
		// byte and clears the flag. The countdown itself comes from 234, here 30.
		peer.set(1, 1, 244, 0x0201);
		waitForText(ahu, R.id.txtSystem1, "Outage recovery remaining : 30sec");
		peer.set(1, 1, 244, 1);
		waitForText(ahu, R.id.txtSystem1, "");
	}

	@Test
	public void ahuPowerAndSettingsReachTheServer() throws Exception {
		DV_AHUActivity ahu = open(0, R.id.txtAHUDetail, DV_AHUActivity.class);
		AppHost.waitFor("first packet", () -> text(ahu, R.id.txtSetupTemper).length() > 0);

		AlertDialog power = click(ahu, R.id.imgPower);
		CheckBox run = (CheckBox) power.findViewById(R.id.chkSetupPower);
		assertTrue(run.isChecked());
		run.setChecked(false);
		// Unchecking and confirming writes 0 to 244, the register whose value of 1 makes the
		// controller count as running further down.
		AppHost.press(power, AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, waitForSet(244).getInt("Value"));

		AlertDialog dialog = click(ahu, R.id.txtSetupTemper);
		assertEquals("-20.0~80.0℃", ((TextView) dialog.findViewById(R.id.txt_range_normal_setup)).getText().toString());
		// 81 lies past the 80.0 top of the shown range, so a toast refuses it and the next attempt
		// opens the dialog again.
		enter(dialog, "81");
		assertEquals("Invalid value", ShadowToast.getTextOfLatestToast());
		enter(click(ahu, R.id.txtSetupTemper), "21.5");
		assertEquals(21.5, waitForSet(259).getDouble("Value"), 0);
		waitForText(ahu, R.id.txtSetupTemper, "21.5℃");

		peer.set(1, 1, 244, 1);
		// Waits on the service's controller rather than on the screen, so the click below meets a
		// controller that the service already counts as running.
		AppHost.waitFor("running", () -> ahu.mService.findController(1, 1).IsRunning);
		click(ahu, R.id.txtSetupEnableEF);
		assertEquals("Can't change setting value on running!", ShadowToast.getTextOfLatestToast());
		peer.set(1, 1, 244, 0);
		AppHost.waitFor("stopped", () -> !ahu.mService.findController(1, 1).IsRunning);
		// With the controller stopped, the same click opens the list. Row 1 writes 1 to 345, which
		// the screen shows as Enable, just as 345 at 1 did in the first test.
		choose(click(ahu, R.id.txtSetupEnableEF), 1);
		assertEquals(1, waitForSet(345).getInt("Value"));
		waitForText(ahu, R.id.txtSetupEnableEF, "Enable");
	}

	@Test
	public void leavingADetailScreenPollsEveryControllerAgain() {
		DV_AHUActivity ahu = open(0, R.id.txtAHUDetail, DV_AHUActivity.class);
		// Two idle seconds let the polls sent before the screen took over go by, so the list
		// cleared next holds only what the detail screen asks for.
		AppHost.idle(2000);
		peer.received.clear();
		AppHost.waitFor("point polling", () -> peer.received.size() > 4);
		// Every code-8 poll names controller 1 in its second body byte; packets with other codes
		// are not checked.
		assertTrue(peer.received.stream().allMatch(p -> p.code != 8 || p.body[1] == 1));
		ahu.finish();
		// Robolectric does not hand the finished screen's result to the main screen, so the test
		// does it; after that, the main screen polls controller 6 again.
		shadowOf(main).receiveResult(ahu.getIntent(), Activity.RESULT_CANCELED, null);
		AppHost.waitFor("chiller polled again", () -> peer.received.stream().anyMatch(p -> p.code == 8 && p.body[1] == 6));
	}

	@Test
	public void chillerScreenShowsValuesOnEveryTab() {
		// 221 at 120 shows as 12.0 and 254 at 70 as 7.0℃. 286 at -5 shows as -0.5℃, so that
		// register is read as signed. 248 and 274 show as whole seconds.
		peer.set(2, 6, 221, 120);
		peer.set(2, 6, 254, 70);
		peer.set(2, 6, 248, 30);
		peer.set(2, 6, 274, 5);
		peer.set(2, 6, 286, -5);
		peer.set(2, 6, 263, 3);
		peer.set(2, 6, 207, 0x100);
		DV_Chilller chiller = open(2, R.id.txtChillerDetail, DV_Chilller.class);
		assertEquals("VCM Chiller", text(chiller, R.id.txtControllerName));
		waitForText(chiller, R.id.txtKeyValue1, "12.0");
		assertEquals("3", text(chiller, R.id.txtCDUTotal));
		assertEquals("7.0℃", text(chiller, R.id.txtSetupCWTemper));
		assertEquals("30sec", text(chiller, R.id.txtParameterSetupOutageRecovery));
		assertEquals("5sec", text(chiller, R.id.txtWarningSetupWaterFlow));
		assertEquals("-0.5℃", text(chiller, R.id.txtCalSetupColdWaterInletTemper));
		assertEquals("Chiller", text(chiller, R.id.txtParameterSetupOperationMode));
		assertEquals(View.GONE, chiller.findViewById(R.id.llCPInOutTemper).getVisibility());
		View screen = chiller.getWindow().getDecorView();
		assertEquals(R.drawable.ledgreen, LiveMainTest.image(screen, R.id.imgOutputRemoteStop));
		assertEquals(R.drawable.grayled, LiveMainTest.image(screen, R.id.imgOutputColdWaterProp));
	}

	@Test
	public void chillerPowerAndSettingsReachTheServer() throws Exception {
		DV_Chilller chiller = open(2, R.id.txtChillerDetail, DV_Chilller.class);
		AppHost.waitFor("first packet", () -> text(chiller, R.id.txtSetupCWTemper).length() > 0);

		AlertDialog power = click(chiller, R.id.imgPower);
		((CheckBox) power.findViewById(R.id.chkSetupPower)).setChecked(false);
		AppHost.press(power, AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, waitForSet(244).getInt("Value"));

		AlertDialog dialog = click(chiller, R.id.txtSetupCWTemper);
		assertEquals("-20.0~80.0℃", ((TextView) dialog.findViewById(R.id.txt_range_normal_setup)).getText().toString());
		// -21 lies below the -20.0 bottom of the range and is refused the same way as a value
		// above the top.
		enter(dialog, "-21");
		assertEquals("Invalid value", ShadowToast.getTextOfLatestToast());
		enter(click(chiller, R.id.txtSetupCWTemper), "8.5");
		waitForText(chiller, R.id.txtSetupCWTemper, "8.5℃");

		peer.set(2, 6, 244, 1);
		AppHost.waitFor("running", () -> chiller.mService.findController(2, 6).IsRunning);
		click(chiller, R.id.txtParameterSetupOperationMode);
		assertEquals("Can't change setting value on running!", ShadowToast.getTextOfLatestToast());
		peer.set(2, 6, 244, 0);
		AppHost.waitFor("stopped", () -> !chiller.mService.findController(2, 6).IsRunning);
		choose(click(chiller, R.id.txtParameterSetupOperationMode), 1);
		assertEquals(1, waitForSet(265).getInt("Value"));
		// -0.5 goes to 286 and the peer stores it scaled to -5. The short cast reads the stored
		// word as signed, so a stored 0xFFFB and a stored -5 both compare equal to -5.
		enter(click(chiller, R.id.txtCalSetupColdWaterInletTemper), "-0.5");
		waitForSet(286);
		assertEquals(-5, (short) peer.get(2, 6, 286));
		waitForText(chiller, R.id.txtCalSetupColdWaterInletTemper, "-0.5℃");
	}

	@Test
	public void warningOnTheChillerScreenShowsInItsPopup() throws Exception {
		DV_Chilller chiller = open(2, R.id.txtChillerDetail, DV_Chilller.class);
		AppHost.idle(1000);
		// Marks the chiller screen as the top activity, so the warning goes to its popup rather
		// than to a notification.
		PushedMessagesTest.onTop(DV_Chilller.class);
		peer.send(0x1005, PushedMessagesTest.warning(1, "Low flow"));
		AppHost.waitFor("popup", () -> PushedMessagesTest.popup(chiller).contains("발생건 - Low flow"));
		assertTrue(chiller.mWarningPopup.isShowing());

		// Made again from its saved state, as on a rotation, the screen shows the warning again.
		Bundle state = new Bundle();
		chiller.onSaveInstanceState(state);
		// The new instance is built from the same intent and the saved state, and it needs tab
		// indicators too.
		DV_Chilller again = AppHost.addTabIndicators(Robolectric.buildActivity(DV_Chilller.class, chiller.getIntent()).setup(state).get());
		AppHost.idle(100);
		assertTrue(again.mWarningPopup.isShowing());
		assertEquals(PushedMessagesTest.popup(chiller), PushedMessagesTest.popup(again));
	}

	@Test
	public void cduScreenShowsThatCdu() {
		// 263 at 3 gives the chiller row a CDU 3 link. 606 at 125 shows as 12.5, 649 at 1 as Auto
		// and 650 at 2 as 2step.
		peer.set(2, 6, 263, 3);
		peer.set(2, 6, 606, 125);
		peer.set(2, 6, 649, 1);
		peer.set(2, 6, 650, 2);
		DV_CDU cdu = open(2, R.id.stateCDU3CompsTitle, DV_CDU.class);
		assertEquals("VCM Chiller - CDU 3", text(cdu, R.id.txtControllerName));
		waitForText(cdu, R.id.txtKeyValue1, "12.5");
		assertEquals("Auto", text(cdu, R.id.txtParameterSetupOperationMode));
		assertEquals("2step", text(cdu, R.id.txtParameterSetupCondensingStep));
		peer.received.clear();
		AppHost.waitFor("point polling", () -> peer.received.size() > 4);
		// On the CDU screen only code-18 polls go out, each carrying 2 in its third body byte for
		// this CDU.
		assertTrue(peer.received.stream().allMatch(p -> p.code == 18 && p.body[2] == 2));
	}

	@Test
	public void cduSettingsWriteThatCdusAddresses() throws Exception {
		peer.set(2, 6, 263, 3);
		// 615 at 1 makes the CDU's power check box start checked; the power write below goes to
		// 615, not to the chiller's 244.
		peer.set(2, 6, 615, 1);
		DV_CDU cdu = open(2, R.id.stateCDU3CompsTitle, DV_CDU.class);
		AppHost.waitFor("first packet", () -> text(cdu, R.id.txtSetupTemper).length() > 0);

		// 50.1 is refused. 7.5 reaches the peer as 75 at 625, scaled by ten, while the step count
		// is sent with Multiply 1.0 and stays unscaled.
		enter(click(cdu, R.id.txtSetupTemper), "50.1");
		assertEquals("Invalid value", ShadowToast.getTextOfLatestToast());
		enter(click(cdu, R.id.txtSetupTemper), "7.5");
		waitForSet(625);
		assertEquals(75, peer.get(2, 6, 625));
		waitForText(cdu, R.id.txtSetupTemper, "7.5℃");
		enter(click(cdu, R.id.txtParameterSetupCondensingStep), "2");
		JSONObject step = waitForSet(650);
		assertEquals(2, step.getInt("Value"));
		assertEquals(1.0, step.getDouble("Multiply"), 0);
		enter(click(cdu, R.id.txtParameterSetupCompDelay), "20");
		assertEquals("Comp Delay", waitForSet(620).getString("Name"));

		AlertDialog power = click(cdu, R.id.imgPower);
		CheckBox run = (CheckBox) power.findViewById(R.id.chkSetupPower);
		assertTrue(run.isChecked());
		run.setChecked(false);
		AppHost.press(power, AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, waitForSet(615).getInt("Value"));

		click(cdu, R.id.txtParameterSetupOperationMode);
		assertEquals("Can't change setting value on running!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void detailScreensRefuseUserWithoutAuthorisation() {
		peer.auth = 0;
		DV_AHUActivity ahu = open(0, R.id.txtAHUDetail, DV_AHUActivity.class);
		for (int id : new int[] {R.id.imgPower, R.id.txtSetupTemper, R.id.txtSetupEnableEF}) {
			// Clearing the toasts on each round makes the check see this click's toast rather than
			// one left over from the previous click.
			ShadowToast.reset();
			ahu.findViewById(id).performClick();
			assertEquals("You have not authorization for changing value.", ShadowToast.getTextOfLatestToast());
		}
		assertNull(peer.last(11));
	}
}
