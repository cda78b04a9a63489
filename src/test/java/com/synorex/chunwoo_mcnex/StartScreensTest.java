package com.synorex.chunwoo_mcnex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

	@Test
	public void mainScreenShowsFiveRowsAndOpensNetworkSetup() {
		AppHost.bindClientService();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Log in", ((Button) activity.findViewById(R.id.btnLogin)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.lstMain);
		assertEquals(5, list.getAdapter().getCount());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NetworkSetupActivity.class.getName(), next.getComponent().getClassName());
	}
}
