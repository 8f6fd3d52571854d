/*
 * Robolectric tests drive the Buttons activity by clicking children of its root content view and
 * checking which view replaces it. tap() clicks a child of the current screen and returns the new
 * screen. The media test records each created player and checks audio focus through the shadowed
 * AudioManager.
 */
package edu.sollatec.cs.buttons;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.*;
import android.view.*;
import android.webkit.*;
import android.widget.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ButtonsTest {
	/**
	 * JUnit builds a new instance per test, so every test starts with a freshly created activity.
	 */
	Buttons buttons = Robolectric.setupActivity(Buttons.class);
	ShadowAudioManager audio = shadowOf(buttons.am);
	MediaPlayer player;

	View screen() {
		return ((ViewGroup) buttons.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * screen() must still be the start table, since any other screen is not a ViewGroup of
	 * buttons.
	 */
	View tap(int button) {
		((ViewGroup) screen()).getChildAt(button).performClick();
		return screen();
	}

	@Test
	public void start() {
		assertTrue(screen() instanceof TableLayout);
		assertTrue(buttons.getSupportActionBar().isShowing());
	}

	@Test
	public void primes() {
		assertTrue(tap(0) instanceof TextView);
	}

	@Test
	public void sums() throws Exception {
		assertEquals("file:///android_asset/sum.html", shadowOf((WebView) tap(1)).getLastLoadedUrl());
		buttons.getAssets().open("sum.html");
	}

	@Test
	public void info() {
		assertNotNull(((ImageView) tap(2)).getDrawable());
	}

	@Test
	public void back() {
		// Back from primes restores the table so tap(2) works; the second back leaves info, the
		// third finishes.
		tap(0);
		buttons.onBackPressed();
		assertTrue(tap(2) instanceof ImageView);
		buttons.onBackPressed();
		buttons.onBackPressed();
		assertTrue(buttons.isFinishing());
	}

	@Test
	public void menu() {
		Menu menu = new PopupMenu(buttons, null).getMenu();
		buttons.onCreateOptionsMenu(menu);
		assertTrue(buttons.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
	}

	@Test
	public void power2() {
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
		tap(3);
		assertNull(audio.getLastAudioFocusRequest());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		tap(3);
		assertFalse(player.isPlaying());
		// Playback starts only after queued main-looper work runs.
		ShadowLooper.idleMainLooper();
		assertTrue(player.isPlaying());
		assertEquals(AudioManager.STREAM_MUSIC, audio.getLastAudioFocusRequest().streamType);
		buttons.afChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		assertNotNull(audio.getLastAbandonedAudioFocusListener());
		// Completion after focus loss must bring the player to END.
		shadowOf(player).invokeCompletionListener();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}
}
