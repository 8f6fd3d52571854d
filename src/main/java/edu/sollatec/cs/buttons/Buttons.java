/*
 * An activity that swaps its whole content view between a main layout and three sub-screens, and
 * can also stream audio. The backExits flag tracks which screen is showing: each sub-screen
 * handler clears it, and onBackPressed either finishes the activity or restores the main layout.
 * clickPower2 prepares a MediaPlayer asynchronously, requests audio focus once it is ready, and
 * releases the player when playback ends or setup fails.
 */
package edu.sollatec.cs.buttons;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

public class Buttons extends ActionBarActivity {
	/**
	 * Set to true while the main layout is showing, cleared when a sub-screen is shown, and
	 * restored by onBackPressed.
	 */
	private boolean backExits;
	AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener(){
    @Override
    public void onAudioFocusChange(int focusChange){ 
        if(focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT){
        }else if(focusChange == AudioManager.AUDIOFOCUS_GAIN){
        }else if(focusChange == AudioManager.AUDIOFOCUS_LOSS){
            // On permanent focus loss, focus is given up through the same listener; am is assigned
            // in onCreate.
            am.abandonAudioFocus(afChangeListener);
        }
    }
	};
	Context mContext;
	AudioManager am;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		backExits = true;
		am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		setContentView(R.layout.activity_buttons);

		// Volume keys adjust the music stream, which clickPower2 plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public void clickPrimes(View view) {
		// Clearing the flag makes the next Back press return to the main layout instead of
		// finishing.
		backExits = false;
		setContentView(R.layout.primes);
	}

	public void clickSums(View view) {
		backExits = false;
		setContentView(R.layout.sums);
		final WebView sumWebView = (WebView) findViewById(R.id.webView_sums);
		sumWebView.loadUrl("file:///android_asset/sum.html");
	}

	public void clickInfo(View view) {
		backExits = false;
		setContentView(R.layout.info);
		ImageView infoImage = (ImageView) findViewById(R.id.imageView_info);
	}

	public void clickPower2(View view) {
		Uri url = Uri.parse("http://upload.wikimedia.org/wikipedia/commons/8/8f/Fur_Elise.ogg");
		MediaPlayer player = new MediaPlayer();
		// prepareAsync returns at once, so the focus request and playback happen here once the
		// source is ready.
		player.setOnPreparedListener(mp -> {
			am.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
			player.start();
		});
		// Each press creates its own player, which frees itself when playback ends.
		player.setOnCompletionListener(MediaPlayer::release);
		try {
			player.setDataSource(getApplicationContext(), url);
			player.prepareAsync();
		} catch (Exception e) {
			// If setup throws, the player is freed here because nothing will be played.
			player.release();
		}
		
	}
	
	@Override
	public void onBackPressed() {
		if (backExits)
			super.onBackPressed();
		else {
			// Inflating the main layout again replaces the sub-screen's views.
			setContentView(R.layout.activity_buttons);
			backExits = true;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_buttons, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
