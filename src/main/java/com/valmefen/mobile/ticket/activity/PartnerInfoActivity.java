/*
 * Screen that shows two HTML-formatted texts from string resources in a custom font, with a header
 * back button that finishes it. On each resume it asks for permissions through BaseActivity's
 * launcher, and the results arrive in onPermissionsResult.
 */
package com.valmefen.mobile.ticket.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.valmefen.mobile.ticket.R;
import com.valmefen.mobile.ticket.util.FontCache;
import com.valmefen.mobile.ticket.util.PermissionDialogManager;
import com.valmefen.mobile.ticket.util.PermissionUtil;

public class PartnerInfoActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.partner_info);

		findViewById(R.id.buttonHeaderBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView napatext1TV = findViewById(R.id.text1);
		TextView napatext2TV = findViewById(R.id.text2);

		// Legacy mode renders the resource string's HTML tags as styled text, with block elements
		// separated by blank lines.
		napatext1TV.setText(Html.fromHtml(getResources().getString(R.string.napa_text1), Html.FROM_HTML_MODE_LEGACY));
		napatext2TV.setText(Html.fromHtml(getResources().getString(R.string.napa_text2), Html.FROM_HTML_MODE_LEGACY));

		applyFonts();
	}

	@Override
	public void onResume() {

		// Skipped while PermissionDialogManager reports its dialog as shown, so a resume does not
		// issue a second request over it; the request is made before super.onResume runs.
		if (!PermissionDialogManager.getInstance().isShow()) {
			PermissionUtil.requestPermission(this, requestPermissionLauncher);
		}

		super.onResume();
	}

	private void applyFonts() {
		FontCache.setFontWithId(
				this,
				"NotoSansKR-Light-Hestia.otf",
				new int[]{
						R.id.title,
						R.id.text1,
						R.id.text2
				}
		);
	}
}
