/*
 * Drives FingerprintScannerActivity under Robolectric through what it shows and stores: clock and
 * prompt texts, the touch-and-hold scan, settings and lock dialogs, theme choice, ad buttons and
 * the back key. Helpers send touches, advance the main looper in real or simulated time, and read
 * back views, the "max" and "Share" preferences, registered receivers and log lines under ad SDK
 * tags. Several tests build a second activity to check that a stored setting is read on the next
 * launch.
 */
package com.solrodor.fingerprint.lockscreen;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FingerprintScannerActivityTest {
	private ActivityController<FingerprintScannerActivity> controller;
	private FingerprintScannerActivity activity;

	@Before
	public void launch() {
		// setup() runs create, start and resume, so each test begins with the screen resumed and
		// the first-launch promo dialog already showing.
		controller = Robolectric.buildActivity(FingerprintScannerActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void launchShowsClockDateAndPrompt() throws InterruptedException {
		tick();
		Date now = new Date();
		assertEquals(new SimpleDateFormat("hh:mm", Locale.US).format(now), text(activity, R.id.textView1));
		assertEquals(new SimpleDateFormat("a", Locale.US).format(now), text(activity, R.id.textView4));
		assertEquals(new SimpleDateFormat("EEEE, MMMM d", Locale.US).format(now), text(activity, R.id.textView2));
		assertEquals("Place your finger to unlock", text(activity, R.id.textView3));
	}

	@Test
	public void clockTicksUntilPause() throws InterruptedException {
		TextView clock = activity.findViewById(R.id.textView1);
		// Blanking the clock first proves the next tick rewrote it rather than leaving the launch
		// value in place.
		clock.setText("");
		tick();
		assertFalse(text(activity, R.id.textView1).isEmpty());
		controller.pause();
		// This tick drains whatever was queued before the pause, so the final check sees only
		// updates posted after pausing.
		tick();
		clock.setText("");
		tick();
		assertEquals("", text(activity, R.id.textView1));
	}

	@Test
	public void scanUnlocksOnlyOnLiftInTheLastUpwardPass() {
		// With the choreographer paused, frame callbacks follow the looper clock, so frames()
		// below steps the scan animation deterministically.
		ShadowChoreographer.setPaused(true);
		View pad = activity.findViewById(R.id.touchableView);
		touch(pad, MotionEvent.ACTION_DOWN);
		assertEquals("Verifying Identity...", text(activity, R.id.textView3));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.scanner).getVisibility());
		// 1200 ms is 75 frames; lifting this early only restores the prompt, with no verdict.
		frames(1200);
		touch(pad, MotionEvent.ACTION_UP);
		assertEquals("Place your finger to unlock", text(activity, R.id.textView3));

		touch(pad, MotionEvent.ACTION_DOWN);
		// 3600 ms is 225 frames; holding this long gives a red "Access denied" before any lift.
		frames(3600);
		assertEquals("Access denied", text(activity, R.id.textView3));
		assertEquals(Color.RED, ((TextView) activity.findViewById(R.id.textView3)).getCurrentTextColor());
		touch(pad, MotionEvent.ACTION_UP);

		touch(pad, MotionEvent.ACTION_DOWN);
		// 3100 ms rounds up to 194 frames, 3104 ms; lifting here unlocks and finishes the
		// activity.
		frames(3100);
		touch(pad, MotionEvent.ACTION_UP);
		assertEquals("Unlocked", text(activity, R.id.textView3));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void promoDialogOpensTheStoreOnFirstLaunchOnly() {
		// The dialog shown automatically by the launch in the setup method.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialogButtonOK).performClick();
		assertEquals("market://details?id=com.example.promoapp",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertFalse(dialog.isShowing());
		// The count staying at 1 after a second launch proves that launch shows no dialog.
		Robolectric.buildActivity(FingerprintScannerActivity.class).setup();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void seekBarSetsTheRoundsOfTheNextScan() {
		shadowOf(activity).clickMenuItem(R.id.menu_settings);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(R.id.seekBar1)).setProgress(4);
		// Progress is zero-based: setting it to 4 stores 5 rounds, which the title also shows.
		assertEquals(5, prefs("max").getInt("max", 0));
		assertEquals("Maximum number of scan (5)", shadowOf(dialog).getTitle().toString());

		FingerprintScannerActivity next = Robolectric.buildActivity(FingerprintScannerActivity.class).setup().get();
		ShadowChoreographer.setPaused(true);
		View pad = next.findViewById(R.id.touchableView);
		touch(pad, MotionEvent.ACTION_DOWN);
		// 5350 ms rounds up to 335 frames, 5360 ms, long enough for the five rounds stored above.
		frames(5350);
		touch(pad, MotionEvent.ACTION_UP);
		assertEquals("Unlocked", text(next, R.id.textView3));
	}

	@Test
	public void lockCheckBoxRegistersAndUnregistersTheReceiver() {
		// Launch registers receivers for both the screen-on and the user-present broadcast.
		assertTrue(receives(Intent.ACTION_SCREEN_ON) && receives(Intent.ACTION_USER_PRESENT));
		shadowOf(activity).clickMenuItem(R.id.item1);
		CheckBox box = ShadowDialog.getLatestDialog().findViewById(R.id.checkBox1);
		assertTrue(box.isChecked());
		// Unchecking writes lock=false to "max" and unregisters right away, without relaunching.
		box.setChecked(false);
		assertFalse(prefs("max").getBoolean("lock", true));
		assertFalse(receives(Intent.ACTION_SCREEN_ON));
		// A fresh launch reads lock=false and so registers nothing.
		Robolectric.buildActivity(FingerprintScannerActivity.class).setup();
		assertFalse(receives(Intent.ACTION_SCREEN_ON));
		box.setChecked(true);
		assertTrue(prefs("max").getBoolean("lock", false));
	}

	@Test
	public void screenOnBringsUpTheLockScreen() {
		// The broadcast reaches the receiver registered at launch only once the main looper is
		// drained.
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(FingerprintScannerActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pickedThemeBecomesTheBackground() {
		shadowOf(activity).clickMenuItem(R.id.themes);
		Intent themesIntent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ThemesActivity.class.getName(), themesIntent.getComponent().getClassName());
		ThemesActivity themes = Robolectric.buildActivity(ThemesActivity.class, themesIntent).setup().get();
		((ViewGroup) themes.findViewById(R.id.themes_list)).getChildAt(1).performClick();
		// Only the position is stored, not the drawable id.
		assertEquals(1, prefs("Share").getInt("SELECTED_BACKGROUND", 0));
		Intent back = shadowOf(themes).getNextStartedActivity();
		assertEquals(FingerprintScannerActivity.class.getName(), back.getComponent().getClassName());
		FingerprintScannerActivity next = Robolectric.buildActivity(FingerprintScannerActivity.class, back).setup().get();
		// The next launch sets the layout background from mImageIds at the stored position.
		assertEquals(ThemesActivity.mImageIds[1],
				shadowOf(next.findViewById(R.id.main_layout).getBackground()).getCreatedFromResId());
	}

	@Test
	public void topAppsShowsOfferWallAndInterstitial() {
		shadowOf(activity).clickMenuItem(R.id.top_apps);
		// One menu item triggers two ad calls; each is checked through the newest log line under
		// its own tag.
		assertLastLog("MobileCore", "would show the offer wall");
		assertLastLog("AppBrain", "would show an interstitial");
	}

	@Test
	public void buttonsReachTheirAds() {
		click("Offers");
		assertLastLog("MobileCore", "would show the offer wall");
		// Clearing the log keeps the offer-wall line from the "Offers" click from satisfying the
		// check after "Promo".
		ShadowLog.clear();
		click("Promo");
		assertLastLog("AirPlay", "would show a rich media interstitial");
		assertLastLog("MobileCore", "would show the offer wall");
		click("More");
		assertEquals(AdmobBannerActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertLastLog("AirPlay", "would show the smart wall");
	}

	@Test
	public void backKeyShowsTheBannerAndRichMediaAd() {
		// Back is consumed on key down, and the banner activity starts instead of this screen
		// closing.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Intent banner = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdmobBannerActivity.class.getName(), banner.getComponent().getClassName());
		Robolectric.buildActivity(AdmobBannerActivity.class, banner).setup();
		assertLastLog("AirPlay", "would show a rich media interstitial");
		assertFalse(activity.isFinishing());
		// Keys other than back are left unhandled and return false.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
	}

	@Test
	public void pauseStoresTheBackgroundAsCategory() {
		// Written before the launch; pausing that activity copies it into "max" under CATEGORY.
		prefs("Share").edit().putInt("SELECTED_BACKGROUND", 2).commit();
		Robolectric.buildActivity(FingerprintScannerActivity.class).setup().pause();
		assertEquals(2, prefs("max").getInt("CATEGORY", 0));
	}

	@Test
	public void showDialogAsksWithYesAndNo() {
		activity.showDialog();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("Pretty Face"));
		assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
	}

	private static String text(FingerprintScannerActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Waits 1100 ms of wall-clock time, just over a second, then runs every task the main looper
	 * has due, so a clock updating each second has posted at least once.
	 */
	private static void tick() throws InterruptedException {
		Thread.sleep(1100);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Advances simulated time in 16 ms frames and rounds up, so 100 ms runs 7 frames, 112 ms in
	 * all.
	 */
	private static void frames(int millis) {
		for (int t = 0; t < millis; t += 16) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		}
	}

	private static void touch(View view, int action) {
		// Down and event time 0, at point (10, 10) inside the pad; each call builds a new event,
		// and down and up use the same point.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
	}

	/**
	 * Matches views whose text contains the word, ignoring case, and clicks the first; an absent
	 * word throws IndexOutOfBoundsException.
	 */
	private void click(String word) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	/**
	 * Only the newest entry for the tag is compared; with no entries, get(-1) throws instead of
	 * failing the assertion.
	 */
	private static void assertLastLog(String tag, String message) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		assertEquals(message, logs.get(logs.size() - 1).msg);
	}

	/**
	 * True when any receiver registered with the application has a filter matching the action.
	 */
	private static boolean receives(String action) {
		Application app = RuntimeEnvironment.getApplication();
		return shadowOf(app).hasReceiverForIntent(new Intent(action));
	}

	/**
	 * Tests use two files: "max" for settings and CATEGORY, "Share" for the chosen theme.
	 */
	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, MODE_PRIVATE);
	}
}
