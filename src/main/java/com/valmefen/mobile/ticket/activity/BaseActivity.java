/*
 * Base activity that the screens below extend. In onCreate it puts a left list fragment into a
 * sliding-menu frame, keeps that menu from sliding, and sends every back press to an overridable
 * method that finishes by default. Layouts set through setContentView(int) get a custom font. On
 * each resume, a rooted device is met with an exit dialog that cannot be cancelled. It also holds
 * a permission launcher whose results go to onPermissionsResult, a Handler bound to the thread
 * that ran onCreate, and two dialog fields that onDestroy dismisses.
 */
package com.valmefen.mobile.ticket.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentTransaction;

import com.valmefen.library.debugtool.log.TimberUtil;
import com.valmefen.library.widget.util.image.InterparkImageLoader;
import com.valmefen.mobile.ticket.R;
import com.valmefen.mobile.ticket.fragments.LeftListFragment;
import com.valmefen.library.widget.util.DeviceUtil;
import com.valmefen.mobile.ticket.util.FontCache;
import com.valmefen.mobile.ticket.util.PermissionUtil;
import com.valmefen.mobile.ticket.widget.sweetalert.SweetAlertDialog;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.Map;

public class BaseActivity extends SlidingFragmentActivity {
	/**
	 * Static, so it holds the simple class name of whichever subclass ran onCreate last, and every
	 * instance shares that value.
	 */
	protected static String TAG;
	/**
	 * Created in onCreate without a Looper argument, so it posts to the thread that ran onCreate;
	 * subclasses use it for delayed UI steps.
	 */
	protected Handler mMainHandler;
	public AlertDialog rootAlertDialog;

	/**
	 * Registered as a field initializer because registration must happen before the activity is
	 * started; the callback gets a map from each requested permission name to whether it was
	 * granted.
	 */
	protected ActivityResultLauncher<String[]> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), map -> {
		onPermissionsResult(map);
	});

	/**
	 * Public so subclasses can override it; the default hands the grant map and this activity to
	 * PermissionUtil.checkPermission.
	 */
	public void onPermissionsResult(Map<String, Boolean> result) {
		PermissionUtil.checkPermission(this, result);
	}

	protected LeftListFragment mFrag;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		TAG = this.getClass().getSimpleName();
		mMainHandler = new Handler();
        // The sliding menu's behind view holds content_frame, the container for the left list
        // fragment.
        setBehindContentView(R.layout.some_kit_frame_content_list);
        
        // On first creation the fragment is added. After recreation the fragment manager has
        // already restored it, so it is only looked up, which avoids a second copy in
        // content_frame.
        if (savedInstanceState == null) {
            FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
            mFrag = new LeftListFragment();
            t.replace(R.id.content_frame, mFrag);
            t.commit();
        } else {
            mFrag = (LeftListFragment)this.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        }
        // customize the SlidingMenu
        getSlidingMenu().setSlidingEnabled(false);

        // Every back press goes to onBackPressedCallback, which subclasses override.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressedCallback();
            }
        });
    }

	/**
	 * Back press handler for all screens; the default closes the screen.
	 */
	public void onBackPressedCallback() {
		finish();
	}

	/**
	 * Shared dialog slot; subclasses replace it when showing a new SweetAlertDialog, and onDestroy
	 * dismisses whatever it holds.
	 */
	public SweetAlertDialog mSweetDialog;

	@Override
	public void onDestroy() {
		// Dismissed before super.onDestroy so the dialogs' windows do not outlive the activity.
		if (mSweetDialog != null && mSweetDialog.isShowing()) {
			mSweetDialog.dismiss();
		}
		if (rootAlertDialog != null && rootAlertDialog.isShowing()) {
			rootAlertDialog.dismiss();
		}

		super.onDestroy();
	}

	/**
	 * layout inflate시 custom font 적용
	 * @param viewLayoutResID
	 */
	@Override
    public void setContentView(int viewLayoutResID) {
        // Inflated with a null parent so the font can be applied to the whole view tree before the
        // tree is attached as the content.
        View v = LayoutInflater.from(this).inflate(viewLayoutResID, null);
		FontCache.setFontStyle(v, "NotoSansKR-Light-Hestia.otf");
		super.setContentView(v);
    }

	@Override
	public void onResume() {
		super.onResume();
		// Check if the app is running on a rooted device
		if (DeviceUtil.isRootedDevice()) {
			// The root check runs on every resume; a dialog that is already showing is kept rather
			// than stacked with a second one.
			if (rootAlertDialog == null || !rootAlertDialog.isShowing()) {
				// Not cancelable, so back or an outside tap cannot close it; OK finishes this
				// activity.
				rootAlertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Material_Light))
						.setTitle(getResources().getString(R.string.exit_app))
						.setMessage(getResources().getString(R.string.root_message))
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						})
						.setCancelable(false)
						.create();
				// Skips showing a window for an activity that is already going away.
				if (!isFinishing()) {
					rootAlertDialog.show();
				}
			}
		}
	}

	public void setBackgroundBlur(ImageView imageView, String imageUrl){
		// Loads imageUrl into imageView and falls back to new_icon_blur_default on a load error;
		// any exception the loader throws is logged as a warning and the view is left as it was.
		try {
			new InterparkImageLoader.Builder()
					.loadUrl(imageUrl, null)
					.error(R.drawable.new_icon_blur_default, null)
					.into(imageView);
		} catch (Exception e) {
			TimberUtil.w(e);
		}
	}
}
