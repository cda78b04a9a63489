/*
 * Information screen that shows the installed package's version name and a list of supported
 * protocols. The list is backed by an ArrayList given to an ArrayAdapter. loadProtocols fills that
 * list from an XML resource by walking pull-parser events, building one line per protocol element.
 */
package com.synorex.chunwoo_mcnex;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ProgramInfoActivity extends Activity {

	ArrayList<String> protocols = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.program_info_view);

		SYSnetXApp application = (SYSnetXApp) getApplication();

		// 프로그램 버전 설정
		TextView txtVersion = (TextView) findViewById(R.id.txtProgramVersion_in_program_infro_view);
		// 프로토콜 리스트 뷰
		ListView list = (ListView) findViewById(R.id.lstViewProtocols);

		String version;
		try {
			// If the package lookup fails, the version text is left as laid out and only the stack
			// trace is printed.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

			txtVersion.setText("Ver." + version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		protocols = new ArrayList<String>();
		ArrayAdapter<String> protocolAdapter = new ArrayAdapter<String>(this,
				R.layout.protocol_item, protocols);

		list.setAdapter(protocolAdapter);

		loadProtocols();
	}

	// 지원하는 프로토콜 목록을 불러옴.
	private void loadProtocols() {

		// Language code of the current configuration, e.g. "ko"; only that language selects the
		// protocol XML resource.
		String locale = getResources().getConfiguration().locale.getLanguage();

		XUtility.log_Debug("locale : " + locale);

		try {
			XmlResourceParser parser = null;
			if (locale.equalsIgnoreCase("ko")) {
				// Korean
				parser = getResources().getXml(R.xml.protocol);
			}

			try {
				String typeName = "";
				// Events are read until END_DOCUMENT; only start tags are inspected, and
				// parser.next() steps past every other kind.
				while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
					if (parser.getEventType() == XmlPullParser.START_TAG) {
						if (parser.getName().equals("item")) {
							if (parser.getAttributeCount() > 0) {
								// An item tag sets the type name used for each protocol tag after
								// it, until the next item that has attributes. For example, item
								// name="A" followed by protocol name="P" version="1"
								// controller="C" adds "A P 1 C".
								typeName = parser.getAttributeValue(null, "name");
							}
						} else if (parser.getName().equals("protocol")) {
							if (parser.getAttributeCount() > 0) {
								String protocolName = parser.getAttributeValue(null, "name");
								String protocolVersion = parser.getAttributeValue(null, "version");
								// A missing attribute comes back as null and is formatted as the
								// text null.
								String protocolController = parser.getAttributeValue(null, "controller");

								String protocol = String.format("%s %s %s %s", typeName, protocolName, protocolVersion, protocolController);

								protocols.add(protocol);
							}
						}
					}

					parser.next();
				}
			} catch (XmlPullParserException ex) {
				XUtility.log_Debug("ProgramInfoActivity::loadProtocols step - " + ex.getMessage());
			} finally {
				// The parser is closed whether parsing finished or threw.
				if (parser != null)
					parser.close();
			}
		} catch (Exception ex) {
			// Failures not caught above, such as an IOException from parser.next(), end up here
			// and are only logged; entries already added stay in the list.
			XUtility.log_Debug("ProgramInfoActivity::loadProtocols step2 - " + ex.getMessage());
		}
	}
}
