/*
 * Stacks one full-width image per entry in mImageIds; tapping one saves its position under
 * SELECTED_BACKGROUND in the "Share" preferences, opens FingerprintScannerActivity and closes this
 * screen.
 */
package com.solrodor.fingerprint.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ThemesActivity extends Activity {
	public static int[] mImageIds = { R.drawable.theme_blue,
			R.drawable.theme_green, R.drawable.theme_purple };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_themes);
		LinearLayout list = findViewById(R.id.themes_list);
		for (int i = 0; i < mImageIds.length; i++) {
			// Copied to a final local because the anonymous listener can capture only effectively
			// final values, not the changing loop counter.
			final int selected = i;
			ImageView image = new ImageView(this);
			image.setImageResource(mImageIds[i]);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					getSharedPreferences("Share", Context.MODE_PRIVATE).edit()
							.putInt("SELECTED_BACKGROUND", selected).commit();
					startActivity(new Intent(ThemesActivity.this,
							FingerprintScannerActivity.class));
					finish();
				}
			});
			// Height 0 with weight 1 splits the list's height equally, so three images each get a
			// third.
			list.addView(image, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}
	}
}
