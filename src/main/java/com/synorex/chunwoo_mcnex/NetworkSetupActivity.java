/*
 * Screen for editing the server address and port held in GlobalSetupValue. On OK it checks that
 * both fields are filled and that the port parses as an integer, then stores both values. It then
 * posts message 0 to its handler, which persists the settings through the application and closes
 * the screen.
 */
package com.synorex.chunwoo_mcnex;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class NetworkSetupActivity extends Activity {

	EditText edtServerAddr;
	EditText edtServerPort;

	static class MyHandler extends Handler {
		/**
		 * Held weakly so that a queued message does not keep a destroyed activity alive; if the
		 * activity has been collected, the message is ignored.
		 */
		WeakReference<NetworkSetupActivity> mActivity;
		MyHandler(NetworkSetupActivity activity) {
			mActivity = new WeakReference<NetworkSetupActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			// Only message 0 is acted on; it is what the OK button posts.
			if(msg.what == 0) {
				NetworkSetupActivity activity = mActivity.get();
				if (activity != null) {
					// Save states
					SYSnetXApp app = (SYSnetXApp)activity.getApplication();
					app.SaveSetup();

					// Close activity
					activity.finish();
				}
			}
		}
	}
	/**
	 * Created while the activity is constructed on the main thread, so its messages run on the
	 * main looper after the click handler has returned.
	 */
	MyHandler mHandler = new MyHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.network_setup_view);

		edtServerAddr = (EditText) findViewById(R.id.edtServerAddr_SetupView);
		edtServerPort = (EditText) findViewById(R.id.edtServerPort_SetupView);
		edtServerAddr.setText(GlobalSetupValue.ServerAddress);
		edtServerPort.setText(Integer.toString(GlobalSetupValue.ServerPort));

		Button btnOK = (Button) findViewById(R.id.btnOK_SetupView);
		btnOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String server_address = edtServerAddr.getText().toString();
				String server_port = edtServerPort.getText().toString();

				if (server_address.equals("")) {
					Toast.makeText(NetworkSetupActivity.this, "Please type a server address.", Toast.LENGTH_SHORT).show();
				} else {
					if (server_port.equals("")) {
						Toast.makeText(NetworkSetupActivity.this, "Please type a server port.", Toast.LENGTH_SHORT).show();
					} else {
						int nPort;
						try {
							// A port such as "80a" fails to parse and shows the same prompt as an
							// empty port, leaving the stored values unchanged.
							nPort = Integer.parseInt(server_port);
						} catch (NumberFormatException e) {
							Toast.makeText(NetworkSetupActivity.this, "Please type a server port.", Toast.LENGTH_SHORT).show();
							return;
						}

						// Save states
						GlobalSetupValue.ServerAddress = server_address;
						GlobalSetupValue.ServerPort = nPort;

						mHandler.sendEmptyMessage(0);
					}
				}
			}
		});

	}
}
