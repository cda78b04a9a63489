/*
 * Fills the id text and the save-account check box from GlobalSetupValue and handles both taps
 * through one shared listener. Ticking the box writes the new choice back to GlobalSetupValue and
 * asks the application to save the setup; tapping the server-setup row opens NetworkSetupActivity.
 */
package com.synorex.chunwoo_mcnex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Shows the logged-in user id, keeps the save-account choice and opens the server setup.
 */
public class SetupActivity extends Activity {

	CheckBox chkSaveAccount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setupview);

		TextView txtLoggedID = (TextView) findViewById(R.id.txtLoggedID_in_setupView);
		txtLoggedID.setText(GlobalSetupValue.ID);

		chkSaveAccount = (CheckBox) findViewById(R.id.chkSaveAccount_in_setupView);
		chkSaveAccount.setChecked(GlobalSetupValue.IsSaveAccount);

		// Set OnClick Listener
		chkSaveAccount.setOnClickListener(mOnClick);
		findViewById(R.id.rlServerSetup_in_setupView).setOnClickListener(mOnClick);
	}

	View.OnClickListener mOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.chkSaveAccount_in_setupView:
				// By the time onClick runs, the check box has already toggled, so isChecked gives
				// the new choice; it is stored first so that SaveSetup writes it.
				GlobalSetupValue.IsSaveAccount = chkSaveAccount.isChecked();

				// Save states
				SYSnetXApp app = (SYSnetXApp) getApplication();
				app.SaveSetup();
				break;

			case R.id.rlServerSetup_in_setupView:
				startActivity(new Intent(SetupActivity.this, NetworkSetupActivity.class));
				break;
			}
		}
	};
}
