/*
 * Each test starts logged in and polling, then has the peer push packets and checks how the app
 * handles them. Warnings go to a popup when one of the app's screens is on top and to a
 * notification otherwise. Device-info packets add, rename, update and remove converters and
 * controllers, and no-reply notices land in the popup. Disconnect, already-logged-in and version
 * packets end the session. onTop sets the top activity the app sees, warning builds a warning's
 * JSON, and popup reads the popup text from the main screen or a detail screen.
 */
package com.synorex.chunwoo_mcnex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** What the server pushes: warnings, device changes, no-reply notices, disconnects, trend. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.ManagedDialogs.class)
public class PushedMessagesTest {

	ServerPeer peer;
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		peer = new ServerPeer();
		// Every test starts from a logged-in main screen that is already polling.
		main = AppHost.loggedInMain(peer);
	}

	@After
	public void tearDown() throws Exception {
		AppHost.release();
		peer.close();
	}

	/** The host's answer to getRunningTasks: which activity is on top, or another app's. */
	static void onTop(Class<?> activity) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// Passing a class that is not one of the screens, as one test does with ClientService,
		// makes the app see another app on top.
		task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), activity.getName());
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.singletonList(task));
	}

	/**
	 * Converter 1 and controller 1 give the popup title [Conv A - EVCM AHU]; Occur 1 and Occur 0
	 * pick the popup's two labels.
	 */
	static String warning(int occur, String comment) {
		return "{\"Type\":1,\"AgentID\":1,\"ConverterID\":1,\"ControllerID\":1,\"Time\":\"20261217093005\","
				+ "\"Warnings\":[{\"InputTag\":220,\"Occur\":" + occur + ",\"Comment\":\"" + comment + "\"}]}";
	}

	static String popup(android.app.Activity activity) {
		// Any activity other than MainActivity has to be a BaseDetailView, or the cast fails.
		return ((TextView) (activity instanceof MainActivity ? ((MainActivity) activity).mWarningPopupView
				: ((BaseDetailView) activity).mWarningPopupView).findViewById(R.id.txtResult)).getText().toString();
	}

	/** 522 to 526 carry the JSON's length (counting the packet's end byte) and the JSON. */
	void sendDeviceInfo(int code, String json) throws Exception {
		byte[] text = json.getBytes(StandardCharsets.UTF_8);
		byte[] body = new byte[text.length + 4];
		// Only the first of the four length bytes is written and bytes 1 to 3 stay zero, so the
		// length has to fit in one byte; 40 bytes of JSON give 41.
		body[0] = (byte) (text.length + 1);
		System.arraycopy(text, 0, body, 4, text.length);
		peer.send(code, body);
	}

	@Test
	public void warningShowsInThePopupNewestFirstAndCloseEmptiesIt() throws Exception {
		onTop(MainActivity.class);
		peer.send(0x1005, warning(1, "High temperature"));
		AppHost.waitFor("popup", () -> main.mWarningPopup.isShowing());
		peer.send(0x1005, warning(0, "High temperature"));
		AppHost.waitFor("second warning", () -> popup(main).contains("해제건"));
		// The newer warning, with Occur 0, comes first in the text, and each entry ends with a
		// blank line.
		assertEquals("[Conv A - EVCM AHU]\n시간:2026/12/17 09:30:05\n해제건 - High temperature\n\n"
				+ "[Conv A - EVCM AHU]\n시간:2026/12/17 09:30:05\n발생건 - High temperature\n\n", popup(main));
		main.mWarningPopupView.findViewById(R.id.btnClose).performClick();
		assertEquals("", popup(main));
		assertFalse(main.mWarningPopup.isShowing());
	}

	@Test
	public void warningBehindAnotherAppIsANotificationThenThePopup() throws Exception {
		// ClientService on top means none of the screens is, so the warning becomes notification 2
		// and the popup stays empty.
		onTop(ClientService.class);
		peer.send(0x1005, warning(1, "Fire"));
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		AppHost.waitFor("notification", () -> shadowOf(nm).getAllNotifications().size() == 1);
		Notification n = shadowOf(nm).getNotification(2);
		assertEquals("[Conv A - EVCM AHU]\n시간:2026/12/17 09:30:05\n발생건 - Fire\n\n", n.tickerText.toString());
		assertEquals(R.layout.xnotiview, n.contentView.getLayoutId());
		assertEquals("", popup(main));

		// Once the main screen is on top, the held warning moves into the popup without a new
		// packet.
		onTop(MainActivity.class);
		AppHost.waitFor("popup", () -> popup(main).contains("발생건 - Fire"));
		assertTrue(main.mWarningPopup.isShowing());

		// Saved state dismisses the popup; the screen made again from it shows the warning again.
		Bundle state = new Bundle();
		main.onSaveInstanceState(state);
		assertFalse(main.mWarningPopup.isShowing());
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup(state).get();
		AppHost.idle(100);
		assertTrue(again.mWarningPopup.isShowing());
		assertEquals(popup(main), popup(again));
	}

	@Test
	public void converterAndControllerChangesFollowTheServer() throws Exception {
		// Codes 522 and 523 add converter 3 and then rename it; the new name reaches both the
		// converter list and its layout.
		sendDeviceInfo(522, "[{\"ID\":3,\"Name\":\"Conv C\",\"Rem\":\"new\"}]");
		AppHost.waitFor("new converter", () -> main.mApp.mConverters.get(3) != null);
		AppHost.waitFor("its layout", () -> main.mConverterLayoutLink.findConverterLayoutLink(3) != null);
		sendDeviceInfo(523, "[{\"ID\":3,\"Name\":\"Conv C2\",\"Rem\":\"\"}]");
		TextView name = (TextView) main.mConverterLayoutLink.findConverterLayoutLink(3).findViewById(R.id.txtConverterName);
		AppHost.waitFor("renamed converter", () -> name.getText().toString().equals("Conv C2"));
		assertEquals("Conv C2", main.mApp.mConverters.get(3).Name);

		// Code 525 adds controller 4 under converter 3, and polling reaches it as a code-8 packet
		// with 3 and 4 in its first two body bytes.
		sendDeviceInfo(525, "[{\"Type\":2,\"ProtocolKey\":\"" + ServerPeer.AHU + "\",\"ConverterID\":3,\"ID\":4,\"Name\":\"REAR AHU\","
				+ "\"StartAddress\":200,\"EndAddress\":380,\"Rem\":\"\",\"SMSSend\":false}]");
		AppHost.waitFor("new controller", () -> main.mService.findController(3, 4) != null);
		AppHost.waitFor("its row", () -> main.mConverterLayoutLink.findControllerLayoutLink(3, 4) != null);
		AppHost.waitFor("its polling", () -> peer.received.stream().anyMatch(p -> p.code == 8 && p.body[0] == 3 && p.body[1] == 4));

		// Code 526 updates an existing controller, and its new name becomes the first row's title.
		sendDeviceInfo(526, "[{\"Type\":2,\"ProtocolKey\":\"" + ServerPeer.AHU + "\",\"ConverterID\":1,\"ID\":1,\"Name\":\"EVCM AHU 2\","
				+ "\"StartAddress\":200,\"EndAddress\":380,\"Rem\":\"\",\"SMSSend\":false}]");
		AppHost.waitFor("row title", () -> "EVCM AHU 2".equals(main.mMainViewListItems.get(0).mTitle));

		// Codes 527 and 524 remove controller 4 and then converter 3, each with a short body that
		// names them.
		peer.send(527, new byte[] {3, 0, 4});
		AppHost.waitFor("removed controller", () -> main.mConverterLayoutLink.findControllerLayoutLink(3, 4) == null);
		assertNull(main.mService.findController(3, 4));
		peer.send(524, new byte[] {3, 0});
		AppHost.waitFor("removed converter", () -> main.mConverterLayoutLink.findConverterLayoutLink(3) == null);
		assertNull(main.mApp.mConverters.get(3));
		peer.received.clear();
		// After the clear, a poll of converter 2 shows that the chain has passed where converter 3
		// was, and none of the packets sent since went to converter 3.
		AppHost.waitFor("polling goes on", () -> peer.last(8) != null && peer.last(8).body[0] == 2);
		assertFalse(peer.received.stream().anyMatch(p -> p.code == 8 && p.body[0] == 3));
	}

	@Test
	public void noReplyAndRecoveryShowInThePopup() throws Exception {
		// Code 518 is the no-reply notice and 519 the recovery notice; both produce entries titled
		// for converter 1, controller 1.
		peer.send(518, new byte[] {1, 0, 1, (byte) 0xEA, 0x07, 12, 17, 9, 30, 5});
		AppHost.waitFor("no response", () -> popup(main).contains("No response"));
		// The newest entry opens the popup text, so startsWith checks the latest notice; its time
		// has no zero padding.
		assertTrue(popup(main).startsWith("[Conv A - EVCM AHU]\nTime:2026/12/17 9:30:5\nNo response"));
		// A packet whose second part arrives later is put together, not dropped.
		peer.sendSplit(519, new byte[] {1, 0, 1, (byte) 0xEA, 0x07, 12, 17, 9, 31, 0}, 5);
		AppHost.waitFor("recovery", () -> popup(main).startsWith("[Conv A - EVCM AHU]\nTime:2026/12/17 9:31:0\nCommunication recovery"));
	}

	@Test
	public void disconnectForAnotherConnectionPostsANotification() throws Exception {
		// Code 5 with an empty body posts notification 1 and makes the client close its side of
		// the connection.
		peer.send(5, new byte[0]);
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		AppHost.waitFor("notification", () -> shadowOf(nm).getNotification(1) != null);
		assertEquals("Connection closed because other user was connected to server", shadowOf(nm).getNotification(1).tickerText.toString());
		AppHost.waitFor("closed connection", () -> peer.closedByClient);
	}

	@Test
	public void alreadyLoggedInAndUnavailableVersionEndTheLogin() throws Exception {
		// Code 2 ends the session with a toast, and the client closes the socket.
		peer.send(2, new byte[0]);
		AppHost.waitFor("already logged in", () -> ShadowToast.showedToast("Already logged in"));
		AppHost.waitFor("closed connection", () -> peer.closedByClient);

		main.findViewById(R.id.btnLogin).performClick();
		AppHost.logIn(main, "tester");
		AppHost.waitFor("second login", () -> !peer.closedByClient && LiveMainTest.caption(main).equals("Log out"));
		// The second device list starts no polling chain beside the one still running: one chain
		// takes a step each 0.5 s, and its 12 steps in 6 s poll AHU 1 and chiller 6 twice each.
		peer.received.clear();
		AppHost.waitFor("polling again", () -> peer.last(8) != null);
		peer.received.clear();
		AppHost.idle(6000);
		// A short real sleep gives the service's threads time to send what the six idle seconds
		// set off.
		Thread.sleep(300);
		assertEquals(4, peer.received.stream().filter(p -> p.code == 8 || p.code == 18).count());
		// Code 10 ends the session with its own toast and returns the caption to Log in.
		peer.send(10, new byte[0]);
		AppHost.waitFor("unavailable version", () -> ShadowToast.showedToast("Unavailable client version"));
		assertEquals("Log in", LiveMainTest.caption(main));
	}

	@Test
	public void trendReplyReachesTheRegisteredCallback() throws Exception {
		List<byte[]> replies = new ArrayList<>();
		main.mService.registerCallback(new ClientService.ICallback() {
			public void sendData(Controller controller, byte[] data, int length) {}
			public void sendCDUData(Controller controller, byte[] data, int length, byte cdu) {}
			public void replyTrend(byte[] buffer, int length) {
				replies.add(buffer);
			}
		});
		assertTrue(main.mService.searchTrend(2, 6, 2026, 12, 17));
		AppHost.waitFor("trend query", () -> peer.last(8196) != null);
		// The 8196 query carries converter 2, controller 6 and the date, with the year cut to its
		// last two digits.
		assertArrayEquals(new byte[] {2, 6, 26, 12, 17, (byte) 0xF7}, peer.last(8196).body);
		peer.send(8197, new byte[] {2, 6, 26, 12, 17, 0, 120});
		AppHost.waitFor("trend reply", () -> !replies.isEmpty());
		// The callback receives the whole packet: the code sits at offset 4, and 120, the seventh
		// body byte, sits at index 12, so the body starts six bytes in.
		assertEquals(8197, XUtility.twoBytesToInt_ServerToAndroid(replies.get(0), 4));
		assertEquals(120, replies.get(0)[12]);
	}
}
