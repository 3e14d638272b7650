/*
 * Settings screen that shows a member login and a partner login as toggles, links to the guide and
 * terms screens, shows a version label, and opens member-info editing or withdrawal through one
 * result launcher. Each onResume rewrites the toggles and texts from PreferenceManager. A tap
 * opens a login screen when logged out, or a confirm dialog when logged in. Confirming a logout
 * clears the stored login and chains delayed posts on mMainHandler: the dialog closes, a progress
 * dialog shows, and onResume reruns to refresh the views. A RESULT_OK from the launcher logs the
 * member out and brings MainActivity back to the top; every dialog step reuses the single
 * mSweetDialog slot, dismissing what it holds first.
 */
package com.valmefen.mobile.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import com.valmefen.library.network.systemcheck.periodicinspection.SystemCheckActivityForResult;
import com.valmefen.library.openid.core.OpenIdManager;
import com.valmefen.mobile.ticket.R;
import com.valmefen.mobile.ticket.util.Config;
import com.valmefen.mobile.ticket.util.FontCache;
import com.valmefen.mobile.ticket.util.PreferenceManager;
import com.valmefen.mobile.ticket.util.Util;
import com.valmefen.mobile.ticket.widget.RippleViewLayout;
import com.valmefen.mobile.ticket.widget.sweetalert.SweetAlertDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SettingActivity extends BaseActivity {

	public ImageView loginToggle;
	public ImageView partnerToggle;
	public TextView memberIdText;
	public TextView partnerCodeText;
	public TextView versionText;

	public LinearLayout memberInfoLayout;
	public RippleViewLayout memberInfoEditButton;

	/**
	 * Shared by member-info editing and withdrawal, so a RESULT_OK from either screen reaches
	 * onSystemCheckResult; it is registered as a field initializer because registration must
	 * precede the activity starting.
	 */
	public ActivityResultLauncher<Intent> systemCheckLauncher = registerForActivityResult(new SystemCheckActivityForResult(), result -> {
		onSystemCheckResult(result);
	});

	private void initViews() {

		reserveViews();

		View v = findViewById(R.id.headerView);
		RelativeLayout buttonHeaderBack = v.findViewById(R.id.btnBack);
		buttonHeaderBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView headerTitleText = v.findViewById(R.id.headerTitleText);
		headerTitleText.setText(getString(R.string.title_setting));

		memberIdText = findViewById(R.id.memberId);
		loginToggle = findViewById(R.id.loginToggle);
		// Before any action, the toggle is set to match the stored login flag (selected when
		// logged in); handleLoginToggle then picks the login screen or the logout dialog.
		loginToggle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 로그인 토글 버튼
				if (!PreferenceManager.getLogin(SettingActivity.this)) {
					// 로그인에서 로그아웃으로
					if (getLoginToggle(SettingActivity.this).isSelected()) {
						getLoginToggle(SettingActivity.this).setSelected(false);
					}
				} else {
					// 로그아웃에서 로그인으로
					if (!getLoginToggle(SettingActivity.this).isSelected()) {
						getLoginToggle(SettingActivity.this).setSelected(true);
					}
				}

				handleLoginToggle(SettingActivity.this);
			}
		});

		partnerCodeText = findViewById(R.id.partnerCode);
		partnerToggle = findViewById(R.id.partnerToggle);
		// Same pattern as the login toggle, driven by the partner login flag and
		// handlePartnerToggle.
		partnerToggle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 파트너 토글 버튼
				if (!PreferenceManager.getPartnerLogin(SettingActivity.this)) {
					// 로그인에서 로그아웃으로
					if (getPartnerToggle(SettingActivity.this).isSelected()) {
						getPartnerToggle(SettingActivity.this).setSelected(false);
					}
				} else {
					// 로그아웃에서 로그인으로
					if (!getPartnerToggle(SettingActivity.this).isSelected()) {
						getPartnerToggle(SettingActivity.this).setSelected(true);
					}
				}

				handlePartnerToggle(SettingActivity.this);
			}
		});

		RippleViewLayout linkUseGuide = findViewById(R.id.linkUseGuide);
		linkUseGuide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//이용안내
				Intent intent = new Intent(SettingActivity.this, UseGuideActivity.class);
				startActivity(intent);
			}
		});

		RippleViewLayout linkAccessTerms = findViewById(R.id.linkAccessTems);
		linkAccessTerms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//액세스 약관
				Intent intent = new Intent(SettingActivity.this, AccessTermsActivity.class);
				startActivity(intent);
			}
		});

		versionText = findViewById(R.id.appVersion);
		// The version shown is the literal passed here, formatted into R.string.version_name.
		versionText.setText(getString(R.string.version_name, "1.6.3"));

		memberInfoLayout = findViewById(R.id.memberInfoLayout);

		memberInfoEditButton = findViewById(R.id.btnMemberInfo);
		memberInfoEditButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the shared launcher, so a RESULT_OK from the edit screen also logs the
				// member out in onSystemCheckResult.
				OpenIdManager.executeMemberInfoEditWebActivity(SettingActivity.this, getSystemCheckLauncher(SettingActivity.this), false, true);
			}
		});

		// 회원 탈퇴: OutServiceActivity finishes with RESULT_OK once the withdrawal is done, which
		// onSystemCheckResult turns into the logout and the return to MainActivity.
		findViewById(R.id.rl_withdraw).setOnClickListener(view ->
				getSystemCheckLauncher(SettingActivity.this).launch(new Intent(SettingActivity.this, OutServiceActivity.class)));

		// 파트너 계정 설명
		TextView partnerGuide = findViewById(R.id.partnerGuide);
		partnerGuide.setText(Html.fromHtml(getResources().getString(R.string.partner_logout_guide_text), Html.FROM_HTML_MODE_LEGACY));

		applyFonts();
	}

	/**
	 * These static helpers take the activity instance and either forward to its dialog methods or
	 * return its fields; the click listeners reach the activity through them.
	 */
	public static void handleLoginToggle(SettingActivity settingActivity) {
		settingActivity.showInterParkLogoutDialog();
	}

	public static void handlePartnerToggle(SettingActivity settingActivity) {
		settingActivity.showPartnerLogoutDialog();
	}

	public static ImageView getLoginToggle(SettingActivity settingActivity) {
		return settingActivity.loginToggle;
	}

	public static ImageView getPartnerToggle(SettingActivity settingActivity) {
		return settingActivity.partnerToggle;
	}

	public static ActivityResultLauncher getSystemCheckLauncher(SettingActivity settingActivity) {
		return settingActivity.systemCheckLauncher;
	}


	/**
	 * Section titles get the Regular face; the header, values, guide and version text get the
	 * Light face.
	 */
	private void applyFonts() {
		FontCache.setFontWithId(
				this,
				"NotoSansKR-Regular-Hestia.otf",
				new int[]{
						R.id.titleMemberInfo,
						R.id.titlePartnerInfo,
						R.id.textUseGuide,
						R.id.textAccessTerms,
						R.id.titleAppVersion
				}
		);
		FontCache.setFontWithId(
				this,
				"NotoSansKR-Light-Hestia.otf",
				new int[] {
						R.id.headerTitleText,
						R.id.memberId,
						R.id.partnerCode,
						R.id.partnerDelete,
						R.id.partnerGuide,
						R.id.appVersion
				}
		);
	}

	public void reserveViews() {
	}

	public void scheduleRefresh() {
		// Worked timing for a confirmed logout: confirm at 0 ms, the confirm dialog closes at 600,
		// the progress dialog shows at 900, and finishRefresh runs at 2400.
		mMainHandler.postDelayed(this::showRefreshDialog, 300);
	}

	public void showRefreshDialog() {
		// Posted callbacks can run after finish() has been called, so the dialog is not shown
		// then.
		if (isFinishing()) {
			return;
		}

		if (mSweetDialog != null && mSweetDialog.isShowing()) {
			mSweetDialog.dismiss();
		}

		// A success-type dialog titled dialog_progress stands in as the progress indicator; it
		// replaces whatever mSweetDialog held.
		mSweetDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE, false);
		mSweetDialog.setTitleText(getString(R.string.dialog_progress)).show();

		mMainHandler.postDelayed(this::finishRefresh, 1500);
	}

	public void finishRefresh() {
		// Dismissed before the finishing check, so the progress dialog closes even when the
		// activity is on its way out.
		mSweetDialog.dismissWithAnimation();

		if (isFinishing()) {
			return;
		}

		// Calls onResume directly to rerun the state sync from PreferenceManager; this also reruns
		// BaseActivity's root check, which will not stack a second dialog.
		onResume();
	}

	public void restartMainActivity() {
		if (isFinishing()) {
			return;
		}

		// mSweetDialog here is the progress dialog from showLogoutProgress, which posted this
		// call.
		mSweetDialog.dismissWithAnimation();

		Intent intent = new Intent(this, MainActivity.class);
		// If MainActivity is in the task, the activities above it, this one included, are
		// finished, and the existing MainActivity gets the intent through onNewIntent instead of
		// being recreated.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	public void showLogoutProgress() {
		if (isFinishing()) {
			return;
		}

		if (mSweetDialog != null && mSweetDialog.isShowing()) {
			mSweetDialog.dismiss();
		}

		mSweetDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE, false);
		mSweetDialog.setTitleText(getString(R.string.dialog_progress)).show();

		// Worked timing after a RESULT_OK: logout at 0 ms, progress dialog at 300, MainActivity
		// started at 1800.
		mMainHandler.postDelayed(this::restartMainActivity, 1500);
	}

	public void onSystemCheckResult(ActivityResult result) {
		// Only RESULT_OK acts; cancelled or other codes leave the login untouched. The stored
		// login is cleared at once, before any dialog.
		if (result.getResultCode() == RESULT_OK) {
			PreferenceManager.onLogoutInterPark(this);

			mMainHandler.postDelayed(this::showLogoutProgress, 300);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must follow setContentView because it looks views up in this layout, and
		// onResume then relies on the fields it sets.
		setContentView(R.layout.setting);
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Read on every resume, so coming back from LoginActivity or OtherLoginActivity updates
		// the toggles.
		boolean login = PreferenceManager.getLogin(this);
		if (login) {
			loginToggle.setSelected(true);

			// The member id is read from OpenIdManager only when the login flag is set.
			memberIdText.setText(OpenIdManager.getMember().getId());
			memberIdText.setVisibility(View.VISIBLE);
			memberInfoLayout.setVisibility(View.VISIBLE);

		} else {
			loginToggle.setSelected(false);

			memberIdText.setText("");
			memberIdText.setVisibility(View.GONE);
			memberInfoLayout.setVisibility(View.GONE);
		}

		boolean napaLogin = PreferenceManager.getPartnerLogin(this);
		if (napaLogin) {
			partnerToggle.setSelected(true);
			try {
				// The stored partner code is URL-decoded as UTF-8, then decrypted with
				// Config.SERVER_SEED_KEY for display; Java platforms are required to support
				// UTF-8, so the wrapped exception is not expected.
				String code = URLDecoder.decode(PreferenceManager.getPartnerCode(this), "UTF-8");
				partnerCodeText.setText(Util.decryptText(Config.SERVER_SEED_KEY, code));
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e);
			}
			partnerCodeText.setVisibility(View.VISIBLE);
		} else {
			partnerToggle.setSelected(false);
			partnerCodeText.setText("");
			partnerCodeText.setVisibility(View.GONE);
		}
	}

	public void onInterParkLogoutCancelled(SweetAlertDialog dialog) {
		// Cancel keeps the member logged in, so the toggle goes back to selected and the confirm
		// dialog closes.
		loginToggle.setSelected(true);

		if (mSweetDialog != null && mSweetDialog.isShowing()) {
			mSweetDialog.dismiss();
		}
	}

	public void onInterParkLogoutDone(SweetAlertDialog dialog) {
		// The passed dialog is the confirm dialog; the progress dialog follows through
		// scheduleRefresh.
		dialog.dismissWithAnimation();

		scheduleRefresh();
	}

	public void onInterParkLogoutConfirmed(SweetAlertDialog dialog) {
		// The stored login is cleared at once, while the confirm dialog stays up for 600 ms before
		// closing.
		PreferenceManager.onLogoutInterPark(this);

		mMainHandler.postDelayed(() -> onInterParkLogoutDone(dialog), 600);
	}

	public void showInterParkLogoutDialog() {
		// When logged out, a tap means log in, so LoginActivity opens instead of a dialog;
		// otherwise the user is asked to confirm the logout.
		if (!PreferenceManager.getLogin(this)) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			if (isFinishing()) {
				return;
			}

			if (mSweetDialog != null && mSweetDialog.isShowing()) {
				mSweetDialog.dismiss();
			}

			mSweetDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE, true);
			mSweetDialog
					.setTitleText(getString(R.string.exit_app))
					.setContentText(getString(R.string.intepark_logout))
					.setConfirmText(getString(R.string.exit_button))
					.setCancelText(getString(R.string.exit_cancel_button))
					.setConfirmClickListener(this::onInterParkLogoutConfirmed)
					.setCancelClickListener(this::onInterParkLogoutCancelled)
					.show();
		}
	}

	/**
	 * Partner counterpart of the member cancel handler: the partner stays logged in, so its toggle
	 * is reselected.
	 */
	public void onPartnerLogoutCancelled(SweetAlertDialog dialog) {
		partnerToggle.setSelected(true);

		if (mSweetDialog != null && mSweetDialog.isShowing()) {
			mSweetDialog.dismiss();
		}
	}

	public void onPartnerLogoutDone(SweetAlertDialog dialog) {
		dialog.dismissWithAnimation();

		scheduleRefresh();
	}

	public void onPartnerLogoutConfirmed(SweetAlertDialog dialog) {
		// Clears the stored partner login, then follows the same 600 ms, 300 ms and 1500 ms chain
		// as the member logout.
		PreferenceManager.onLogoutPartner(this);

		mMainHandler.postDelayed(() -> onPartnerLogoutDone(dialog), 600);
	}

	public void showPartnerLogoutDialog() {
		// When no partner login is stored, OtherLoginActivity opens; otherwise a confirm dialog
		// wired to the partner handlers is shown.
		if (!PreferenceManager.getPartnerLogin(this)) {
			Intent intent = new Intent(this, OtherLoginActivity.class);
			startActivity(intent);
		} else {
			if (isFinishing()) {
				return;
			}

			if (mSweetDialog != null && mSweetDialog.isShowing()) {
				mSweetDialog.dismiss();
			}

			mSweetDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE, true);
			mSweetDialog
					.setTitleText(getString(R.string.exit_app))
					.setContentText(getString(R.string.partner_logout))
					.setConfirmText(getString(R.string.exit_button))
					.setCancelText(getString(R.string.exit_cancel_button))
					.setConfirmClickListener(this::onPartnerLogoutConfirmed)
					.setCancelClickListener(this::onPartnerLogoutCancelled)
					.show();
		}
	}
}
