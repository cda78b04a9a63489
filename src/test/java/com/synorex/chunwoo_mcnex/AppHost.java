package com.synorex.chunwoo_mcnex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Does the Android host's part that Robolectric leaves to the test: the bound ClientService. */
final class AppHost {

	static ClientService bindClientService() {
		Application app = RuntimeEnvironment.getApplication();
		ClientService service = Robolectric.buildService(ClientService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, ClientService.class), service.onBind(null));
		return service;
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
