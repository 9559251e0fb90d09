/*
 * Shows a lock screen that imitates a fingerprint scan: holding a finger on the touch area moves a
 * scan line down and back, and lifting it during the last of maxRounds return passes finishes the
 * activity, while holding past that shows a denial. The touch listener, the two TranslateAnimation
 * listeners and the round counter share state on the main thread. round is reset when a scan
 * starts and counted at the start of each return pass. A thread started in onResume posts to the
 * Handler once a second to redraw the clock and date, and onPause stops it. Preferences hold the
 * pass count, the lock-screen setting and the background choice, and menu, key and button handlers
 * open promotion dialogs and ad screens.
 */
package com.solrodor.fingerprint.lockscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.appbrain.AppBrain;
import com.ironsource.mobilcore.MobileCore;
import com.sccodgwljw.idhllyswcj103625.AdCallbackListener;
import com.sccodgwljw.idhllyswcj103625.AirPlay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements AdCallbackListener, whose callbacks further down are all left empty, so ad events
 * never change this screen.
 */
public class FingerprintScannerActivity extends Activity implements AdCallbackListener {
	private AlphaAnimation neutralScannerAnimation;
	FrameLayout scannerView;
	RelativeLayout touchableView;
	private SharedPreferences appSharedPrefs;
	private Editor prefsEditor;
	TextView clock, date, scan;
	String[] days = new String[] { "Saturday", "Sunday", "Monday", "Tuesday",
			"Wednesday", "Thursday", "Friday" };
	String[] months = new String[] { "January", "February", "March", "April",
			"May", "June", "July", "August", "September", "October",
			"November", "December" };
	/**
	 * Formats with the pattern "EEEE", giving the full weekday name in the default locale; if
	 * formatting throws, the trace is printed and an empty string is returned so the date line
	 * still renders.
	 */
	public static String sayDayName(Date d) {
		DateFormat f = new SimpleDateFormat("EEEE");
		String s;
		try {
			s = f.format(d);
		} catch (Exception e) {
			e.printStackTrace();
			s = "";
		}
		return s;
	}
	/**
	 * Default of 3 passes per scan, replaced in onResume by the "max" preference and changed live
	 * by the settings seek bar.
	 */
	int maxRounds = 3;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		appSharedPrefs = getSharedPreferences("max",
				Context.MODE_PRIVATE);
		prefsEditor = appSharedPrefs.edit();
		// Defaults to true, so on a first run the receiver for screen-on and user-present
		// broadcasts is registered before the setting was ever shown.
		boolean lockEnabled = appSharedPrefs.getBoolean("lock", true);
		if(lockEnabled){
			IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_USER_PRESENT);
			registerReceiver(mReceiver, filter);
		}
MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION);
AppBrain.init(this);
// The ad object is built at most once per activity instance and is reused by the back key and the
// promo buttons.
if(airPlay == null)
{
	airPlay = new AirPlay(this, this,false);
}

		numOfClicks = 0;
		numofPromo1Click = 0;
		numofPromo3Click = 0;
		scannerView = findViewById(R.id.scanner);
		touchableView = findViewById(R.id.touchableView);
		// ACTION_DOWN starts a scan and ACTION_UP decides its outcome, and returning true keeps
		// the gesture so the up event arrives here; other actions such as moves are consumed with
		// no effect.
		touchableView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					touched = true;

					scan.setTextColor(Color.WHITE);
					scan.setText("Verifying Identity...");
					scan.setTypeface(Typeface.createFromAsset(getAssets(),
							"georgia.ttf"));
					scannerView.setVisibility(View.VISIBLE);

					// translating() resets round to 0, so each new press starts counting passes
					// from the beginning.
					scannerView.startAnimation(translating());
					lock.startAnimation(fading());
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					touched = false;
					// round reaches maxRounds at the start of the last return pass and goes back
					// to 0 when that pass ends while still touched. With 3 passes of 500 ms each
					// way, lifting between 2.5 s and 3.0 s unlocks, earlier lifting resets the
					// prompt, and holding past 3.0 s is denied.
					if (round == maxRounds) {
						scan.setTypeface(Typeface.createFromAsset(getAssets(),
								"georgia.ttf"));
						scan.setText("Unlocked");
						scan.setTypeface(Typeface.createFromAsset(getAssets(),
								"georgia.ttf"));
						scannerView.setVisibility(View.INVISIBLE);
						scannerView.clearAnimation();
						finish();
					} else {
						scan.setTextColor(Color.WHITE);
						scan.setText("Place your finger to unlock");
						scan.setTypeface(Typeface.createFromAsset(getAssets(),
								"georgia.ttf"));
						scannerView.clearAnimation();
						scannerView.setVisibility(View.INVISIBLE);
						lock.clearAnimation();

					}
				}
				return true;
			}
		});
		clock = findViewById(R.id.textView1);
		scan = findViewById(R.id.textView3);
		scan.setTextColor(Color.WHITE);
		scan.setText("Place your finger to unlock");
		scan.setTypeface(Typeface.createFromAsset(getAssets(), "georgia.ttf"));

		lock = findViewById(R.id.imageView1);
		clock.setTypeface(Typeface.createFromAsset(getAssets(), "georgia.ttf"));

		date = findViewById(R.id.textView2);
		date.setTypeface(Typeface.createFromAsset(getAssets(), "georgia.ttf"));
		TextView timeAM = findViewById(R.id.textView4);
		timeAM.setTypeface(Typeface.createFromAsset(getAssets(), "georgia.ttf"));
		preferences = getSharedPreferences("Share",
				Context.MODE_PRIVATE);
		// Index into ThemesActivity.mImageIds; 0 is used until a theme has been saved under
		// "SELECTED_BACKGROUND" in the "Share" file.
		selectedResult = preferences.getInt("SELECTED_BACKGROUND", 0);
		View ll = findViewById(R.id.main_layout);
		ll.setBackgroundResource(ThemesActivity.mImageIds[selectedResult]);
		showIntialAppPromoDialog();

	}

	/**
	 * Shows the promotion dialog only while the "firstrun" flag in the "PREFERENCE" file is unset,
	 * then stores false so later launches skip it.
	 */
	public void showIntialAppPromoDialog() {
		SharedPreferences settings = getSharedPreferences("PREFERENCE",
				MODE_PRIVATE);
		boolean firstrun = settings.getBoolean("firstrun", true);

		if (firstrun) {
			showAdPromo();

			getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit()
					.putBoolean("firstrun", false).commit();
		}
	}

	private void showAdPromo() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.app_promo_dialog);
		dialog.setTitle("You want the latest iPhone 5S on android?");
		// Not cancelable, so back or an outside tap won't close it; only the image button
		// dismisses it, after opening the store page.
		dialog.setCancelable(false);
		// set the custom dialog components - text, image and button
		TextView text = dialog.findViewById(R.id.text);
		text.setText("");
		ImageView image = dialog.findViewById(R.id.image);
		image.setImageResource(R.drawable.ios_7);

		ImageView dialogButton = dialog
				.findViewById(R.id.dialogButtonOK);
		// if button is clicked, open the store page and close the dialog
		dialogButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri
						.parse("market://details?id=com.example.promoapp"));
				startActivity(intent);
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	public void onAdvertClick(View v) {
		showMobileCoreInterstitial();
	}

	protected void onPause() {
		SharedPreferences.Editor editor = appSharedPrefs.edit();
		// Writes the background index under "CATEGORY" in the "max" preference file, which is
		// separate from the "Share" file it was read from.
		editor.putInt("CATEGORY", selectedResult);
		editor.commit();
		super.onPause();
		// The clock thread sees this on its next one-second wake-up and leaves its loop.
		runIt = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering is wrapped in unregisterListener because the receiver may never have been
		// registered when the lock setting is off.
		unregisterListener();
		if (dotMP != null)
			dotMP.release();
		if (deniedMP != null)
			deniedMP.release();
	}

	/**
	 * volatile because the clock thread reads it while the main thread sets it in onPause and
	 * onResume.
	 */
	volatile boolean runIt = true;
	boolean touched = false;
	Thread timer;
	UnlockerReceiver mReceiver = new UnlockerReceiver();
	@Override
	protected void onResume() {
		super.onResume();
		appSharedPrefs = getSharedPreferences("max",
				Context.MODE_PRIVATE);
		prefsEditor = appSharedPrefs.edit();
		maxRounds = appSharedPrefs.getInt("max", maxRounds);
		runIt = true;
		// A previous thread that is still sleeping is interrupted and returns, so at most one
		// clock thread posts updates after a resume.
		if (timer != null && timer.isAlive()) {
			timer.interrupt();
		}
		timer = new Thread(new Runnable() {
			@Override
			public void run() {
				// Posts message 0 right away and then every second; the Handler ignores the
				// message content and just redraws the time.
				while (runIt) {
					h.sendEmptyMessage(0);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		});
		timer.start();

	}

	private SharedPreferences preferences = null;
	private int selectedResult;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.themes) {
			Intent intent = new Intent(this, ThemesActivity.class);
			startActivity(intent);
			finish();
		}
		if (item.getItemId() == R.id.top_apps) {
			showMobileCoreInterstitial();
			AppBrain.getAds().showInterstitial(this);
		}
		if (item.getItemId() == R.id.menu_settings) {

			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.round_setter);
			dialog.setTitle("Maximum number of scan (" + maxRounds + ")");
			SeekBar sb = dialog.findViewById(R.id.seekBar1);
			// The seek bar is zero-based and the pass count starts at 1, so progress 0 means 1
			// pass and maxRounds 3 shows as progress 2.
			sb.setProgress(maxRounds - 1);
			sb.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Each move of the thumb is saved at once, so the value survives even if the
					// dialog is left open when the activity pauses.
					prefsEditor.putInt("max", progress + 1);
					prefsEditor.commit();
					maxRounds = progress + 1;
					dialog.setTitle("Maximum number of scan (" + maxRounds
							+ ")");
				}
			});
			dialog.show();

		} else if (item.getItemId() == R.id.item1) {

			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.lock_check);
			dialog.setTitle("Set as a lock screen");
			CheckBox cb = dialog.findViewById(R.id.checkBox1);
			cb.setChecked(appSharedPrefs.getBoolean("lock", true));
			cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					prefsEditor.putBoolean("lock", isChecked);
					prefsEditor.commit();
					// Registration follows the checkbox: checking it listens again for screen-on
					// and user-present broadcasts, unchecking it removes the receiver.
					if(isChecked){
						IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
						filter.addAction(Intent.ACTION_USER_PRESENT);
						registerReceiver(mReceiver, filter);
					}else{
						unregisterListener();
					}
				}
			});
			dialog.show();
		}

		return super.onOptionsItemSelected(item);
	}


/**
 * unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered, which
 * is caught and ignored; the field is set to null so a second call does nothing.
 */
private void unregisterListener(){
	try {
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}

	} catch (IllegalArgumentException e) {
	}
}

	/**
	 * Created as a field while the activity is constructed on the main thread, so messages from
	 * the clock thread are handled there and may touch views.
	 */
	Handler h = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			Date currentLocalTime = new Date();
			Calendar cal = Calendar.getInstance();

			cal.setTime(currentLocalTime);
			String min = String.valueOf(cal.get(Calendar.MINUTE));
			int hr = cal.get(Calendar.HOUR_OF_DAY);
			// 12-hour clock value; the 24-hour value is kept for AM/PM
			int hr12 = hr - 12 <= 0 ? hr == 0 ? 12 : hr : hr - 12;
			String hour = String.valueOf(hr12);
			// Both parts are padded to two digits, so 13:05 becomes hr12 1 and shows "01:05".
			clock.setText((hour.length() == 1 ? "0" + hour : hour) + ":"
					+ (min.length() <= 1 ? "0" + min : min));
			TextView tv = findViewById(R.id.textView4);
			// Hours 0 to 11 give AM and 12 to 23 give PM; the 24-hour value is used because hr12
			// can't tell 12 midnight from 12 noon.
			tv.setText(hr - 12 < 0 ? "AM" : "PM");
			// Calendar.MONTH is zero-based, which matches the months array, so 0 picks "January".
			int mmon = cal.get(Calendar.MONTH);
			int mday = cal.get(Calendar.DAY_OF_MONTH);
			date.setText(sayDayName(currentLocalTime) + ", " + months[mmon]
					+ " " + mday);
		}

	};

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is reported as handled, and it skips the default handling, which would
		// finish the lock screen on key up. All other keys return false after the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK)
			super.onKeyDown(keyCode, event);

		boolean isKeyHandled = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// Back opens the banner activity and a rich media interstitial instead of closing the
			// lock screen.
			showAdmobAd();
			airPlay.showRichMediaInterstitialAd();
			isKeyHandled = true;
			break;
		}
		}

		return isKeyHandled;
	}

	private void showAdmobAd() {
		startActivity(new Intent(this, AdmobBannerActivity.class));
	}

	public void showDialog() {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:

					break;
				case DialogInterface.BUTTON_NEGATIVE:
					break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(
				FingerprintScannerActivity.this);
		builder.setMessage(
				"Do you want to know whether you or your friends are pretty or ugly? "
						+ "Pretty Face detector is the app you need. Want to check it out on Google play?")
				.setPositiveButton("Yes", dialogClickListener)
				.setNegativeButton("No", dialogClickListener).show();
	}

	private AirPlay airPlay;
	ImageView adbuddiez;
	ImageView appLovin;
	ImageView leadbolt;
	ImageView advert;
	ImageView promo;
	ImageView iphone;
	ImageView fakeReceipt;
	MediaPlayer dotMP, deniedMP;
	ImageView fingerImage;

	/**
	 * Pulses the touch area from transparent to opaque and back every 500 ms until
	 * stopScannerAnimation clears it.
	 */
	protected void startScannerAnimation() {
		neutralScannerAnimation = new AlphaAnimation(0.0f, 1.0f);
		neutralScannerAnimation.setDuration(500);
		neutralScannerAnimation.setInterpolator(new LinearInterpolator());
		neutralScannerAnimation.setRepeatCount(Animation.INFINITE);
		neutralScannerAnimation.setRepeatMode(Animation.REVERSE);

		touchableView.startAnimation(neutralScannerAnimation);
	}

	/**
	 * Does nothing unless an animation was started, so calling it twice or before starting is
	 * harmless.
	 */
	protected void stopScannerAnimation() {
		if (neutralScannerAnimation != null) {
			touchableView.clearAnimation();
			neutralScannerAnimation.reset();
			neutralScannerAnimation = null;
		}
	}

	Animation translating() {
		round = 0;
		// Converts 180 dp to pixels, rounded by adding 0.5f; at density 2.0 the line moves 360.5
		// px.
		float scale = getResources().getDisplayMetrics().density;
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
				0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.ABSOLUTE, 180 * scale + 0.5f);
		try {
			animation.setDuration(500);

			final Animation animationReverese = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
					Animation.RELATIVE_TO_PARENT, 0f, Animation.ABSOLUTE, 180 * scale + 0.5f, Animation.RELATIVE_TO_PARENT,
					0f);
			animationReverese.setDuration(500);
			animation.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
					try {
						if (dotMP == null)
							dotMP = MediaPlayer
									.create(FingerprintScannerActivity.this,
											R.raw.dot);
						dotMP.start();
					} catch (Exception e) {

					}
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {

					// Starting the reverse pass from the end callback of the forward one is what
					// joins the two into one round.
					scannerView.startAnimation(animationReverese);
				}
			});

			animationReverese.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
					// A round is counted when the return pass begins, which opens the unlock
					// window before the pass ends.
					round++;
					try {
						if (dotMP == null)
							dotMP = MediaPlayer
									.create(FingerprintScannerActivity.this,
											R.raw.dot);
						dotMP.start();
					} catch (Exception e) {

					}
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {

					// When the finger has already been lifted the chain stops here, and the touch
					// listener has already reset the views.
					if (touched) {
						if (round < maxRounds) {
							scannerView.startAnimation(animation);
						} else {
							// Reset so a later press, which also calls translating(), doesn't
							// start from a full count.
							round = 0;
							scan.setTextColor(Color.RED);
							scan.setText("Access denied");

							try {
								if (deniedMP == null)
									deniedMP = MediaPlayer.create(
											FingerprintScannerActivity.this,
											R.raw.denied);
								deniedMP.start();
							} catch (Exception e) {

							}

							scannerView.setVisibility(View.INVISIBLE);
							lock.clearAnimation();

						}
					}

				}
			});
		} catch (Exception e) {

		}
		return animation;
	}

	Animation fading() {
		final Animation animationFadeOut = new AlphaAnimation(1.0f, 0.1f);
		animationFadeOut.setDuration(1000);
		// The repeat count is maxRounds, so the lock icon fades from full to 10 percent opacity
		// maxRounds + 1 times, restarting at full opacity each time.
		animationFadeOut.setRepeatCount(maxRounds);
		return animationFadeOut;
	}

	Thread glint;
	ImageView lock;

	@Override
	public void onAdCached(AdType adType) {
		
	}

	@Override
	public void onAdError(String adType) {
		
	}

	@Override
	public void onVideoAdShowing() {
		
	}

	@Override
	public void onVideoAdFinished() {
		
	}

	@Override
	public void onSmartWallAdShowing() {
		
	}

	@Override
	public void onSmartWallAdClosed() {
		
	}

	@Override
	public void onSDKIntegrationError(String error) {
		
	}

	/**
	 * Number of return passes in the current scan, shared by the touch listener and the animation
	 * listeners, all on the main thread.
	 */
	int round=0;
	private int numOfClicks;
	private int numofPromo1Click;
	private int numofPromo3Click;

	private void showMobileCoreInterstitial() {
		MobileCore.showOfferWall(FingerprintScannerActivity.this, null);
		}

	/**
	 * Shows the rich media interstitial only if the ad object was created, then the offer wall.
	 */
	public void OnPromo1Click(View v) {
		
		if (airPlay != null)airPlay.showRichMediaInterstitialAd();
		showMobileCoreInterstitial();
	}

	/**
	 * Opens the banner activity and then the smart wall ad, again only if the ad object exists.
	 */
	public void OnPromo2Click(View v) {
		showAdmobAd();
		if (airPlay != null)airPlay.startSmartWallAd();
	}
}
