package com.synorex.chunwoo_mcnex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** Does the Android host's part that Robolectric leaves to the test: the bound ClientService. */
final class AppHost {

	static ServiceController<ClientService> service;

	static ClientService bindClientService() {
		Application app = RuntimeEnvironment.getApplication();
		service = Robolectric.buildService(ClientService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, ClientService.class), service.get().onBind(null));
		return service.get();
	}

	/** Destroys the test's ClientService, so its threads don't reach the next test. */
	static void release() {
		if (service != null) service.destroy();
		service = null;
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper while the service's threads work, until the condition holds. */
	static void waitFor(String what, BooleanSupplier condition) {
		waitFor(what, 20000, condition);
	}

	static void waitFor(String what, long timeout, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + timeout;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			idle(50);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the activity the given one started last, as the host would. */
	static <T extends Activity> T launchStarted(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Robolectric's TabHost adds no tab indicators; Android's adds one a tab (the screens have 7). */
	static <T extends Activity> T addTabIndicators(T activity) {
		TabWidget tabs = ((TabHost) activity.findViewById(R.id.tabhost)).getTabWidget();
		while (tabs.getChildCount() < 7) tabs.addView(new View(activity));
		return activity;
	}

	/** Log in from the main screen through the login screen, handing its result back. */
	static void logIn(MainActivity main, String id) {
		logIn(main, id, "pw");
	}

	static void logIn(MainActivity main, String id, String password) {
		idle(100);
		main.findViewById(R.id.btnLogin).performClick();
		LoginActivity login = launchStarted(main, LoginActivity.class);
		((EditText) login.findViewById(R.id.edtID)).setText(id);
		((EditText) login.findViewById(R.id.edtPassword)).setText(password);
		login.findViewById(R.id.btnLogin_LoginView).performClick();
		shadowOf(main).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null);
	}

	/** Logs in and waits until the device list is built and the first controller is polled. */
	static MainActivity loggedInMain(ServerPeer peer) {
		bindClientService();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		logIn(main, "tester");
		waitFor("polling", () -> peer.last(8) != null);
		return main;
	}

	/** Clicks a dialog's button; the dialog hands the click on through the main looper. */
	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle(100);
	}

	/**
	 * Robolectric prepares a managed dialog only when it first creates it; Android prepares it on
	 * every showDialog, which the screens rely on to refresh a reused dialog. This keeps Android's.
	 */
	@Implements(Activity.class)
	public static class ManagedDialogs extends ShadowActivity {
		@RealObject Activity activity;

		@Implementation
		protected boolean showDialog(int id, Bundle args) {
			return reflector(ActivityReflector.class, activity).showDialog(id, args);
		}

		@ForType(Activity.class)
		interface ActivityReflector {
			@Direct
			boolean showDialog(int id, Bundle args);
		}
	}

	static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
		return sb.toString();
	}
}
