package com.synorex.chunwoo_mcnex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app on the Robolectric host, which does the Android host's part and no
 * more. It binds ClientService, launches MainActivity, then each screen the app starts, runs the
 * main looper, prints what each screen shows and writes a PNG of each under target/.
 * Kept out of the normal test run; start it with: mvn -q test -Dtest=StartApp
 * With -Dserver=HOST:PORT -Daccount=ID:PASSWORD it also does the user's part: sets the server in
 * Network Setup, logs in, waits until every row is polled, then opens the EVCM row's AHU detail,
 * the VCM row's chiller detail and its CDU 1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-mdpi", shadows = AppHost.ManagedDialogs.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppHost.bindClientService();
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		String server = System.getProperty("server"), account = System.getProperty("account");
		if (server != null && account != null) {
			live((MainActivity) activity, server.split(":"), account.split(":", 2));
			return;
		}
		while (activity != null) {
			AppHost.idle(3000);
			show(activity);
			Intent next = shadowOf(activity).getNextStartedActivity();
			activity = next == null ? null
					: Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
	}

	static void live(MainActivity main, String[] server, String[] account) throws Exception {
		AppHost.idle(100);
		Intent next = shadowOf(main).getNextStartedActivity();
		if (next != null && next.getComponent().getClassName().equals(NetworkSetupActivity.class.getName())) {
			NetworkSetupActivity setup = Robolectric.buildActivity(NetworkSetupActivity.class, next).setup().get();
			((EditText) setup.findViewById(R.id.edtServerAddr_SetupView)).setText(server[0]);
			((EditText) setup.findViewById(R.id.edtServerPort_SetupView)).setText(server[1]);
			setup.findViewById(R.id.btnOK_SetupView).performClick();
			AppHost.idle(100);
		}
		AppHost.logIn(main, account[0], account[1]);
		AppHost.waitFor("every row polled", 60000, () -> {
			for (int row = 0; row < 5; row++)
				if (LiveMainTest.row(main, row).findViewById(R.id.txtAHUDetail).getTag() == null
						|| row > 0 && LiveMainTest.row(main, row).findViewById(R.id.txtChillerDetail).getTag() == null) return false;
			return true;
		});
		show(main);
		open(main, 0, R.id.txtAHUDetail, DV_AHUActivity.class, R.id.txtSetupTemper);
		open(main, 2, R.id.txtChillerDetail, DV_Chilller.class, R.id.txtSetupCWTemper);
		open(main, 2, R.id.stateCDU1CompsTitle, DV_CDU.class, R.id.txtSetupTemper);
	}

	/** Taps a row's link, starts the screen it opens, shows it once filled, and goes back. */
	static void open(MainActivity main, int row, int link, Class<? extends Activity> screenClass, int firstValue) throws Exception {
		LiveMainTest.row(main, row).findViewById(link).performClick();
		Activity screen = AppHost.addTabIndicators(AppHost.launchStarted(main, screenClass));
		AppHost.waitFor("first values", () -> ((TextView) screen.findViewById(firstValue)).getText().length() > 0);
		AppHost.idle(1000);
		show(screen);
		screen.finish();
		shadowOf(main).receiveResult(screen.getIntent(), Activity.RESULT_CANCELED, null);
	}

	static void show(Activity activity) throws Exception {
		String name = activity.getClass().getSimpleName();
		System.out.println("== " + name + " ==");
		View root = activity.getWindow().getDecorView();
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   picture: " + png.getPath());
	}

	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("   " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
