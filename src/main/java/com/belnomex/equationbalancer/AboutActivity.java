/*
 * Shows the about screen. onCreate joins the title and body HTML snippets from Constant into one
 * TextView, sets up a close key and a sound ON/OFF toggle drawn with icon-font glyphs, and sizes
 * the window to full width and content height. The sound setting is a string kept by FileHandler
 * under "music_play_flag". The toggle writes that string and playSound reads it again before every
 * play, so a change takes effect at once. loadMusic must run before the close key can play its
 * sound, and onDestroy releases the SoundPool that loadMusic creates.
 */
package com.belnomex.equationbalancer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belnomex.constant.Constant;
import com.belnomex.util.FileHandler;

import java.util.HashMap;

public class AboutActivity extends Activity {
	/**
	 * Built at field initialisation with this activity; it reads and writes the stored sound flag.
	 */
	private FileHandler fileHandler = new FileHandler(this);
	/**
	 * Cached copy of the flag, read again before each use.
	 */
	private String music_play_flag = "";
	
	//----------------------------------------------------- Init the sound variables -----------------------
    @SuppressLint("UseSparseArrays")
	HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();
    /**
     * Created in loadMusic, so it stays null until onCreate has run that far.
     */
    SoundPool soundpool;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/RobotoSlab-Regular.ttf");
		
		// Each section is appended as title, newline, then body; fromHtml turns <b> into bold and
		// <p> into paragraph breaks.
		TextView des = (TextView) findViewById(R.id.description);
		des.append(Html.fromHtml(Constant.TITLE_1));
		des.append("\n");
		des.append(Html.fromHtml(Constant.DES_INFO_PART));
		
		des.append(Html.fromHtml(Constant.TITLE_2));
		des.append("\n");
		des.append(Html.fromHtml(Constant.INSTRUCTION_PART));
		
		des.append(Html.fromHtml(Constant.TITLE_3));
		des.append("\n");
		des.append(Html.fromHtml(Constant.CAVEATS_INFO_PART));
		
		des.append(Html.fromHtml(Constant.TITLE_4));
		des.append("\n");
		des.append(Html.fromHtml(Constant.ERROR_SITUATION));
		
		des.append(Html.fromHtml(Constant.TITLE_5));
		des.append("\n");
		des.append(Html.fromHtml(Constant.TIPS_INFO));
		
		des.append(Html.fromHtml(Constant.TITLE_6));
		des.append("\n");
		des.append(Html.fromHtml(Constant.DEVELOP_INFO_PART));
		des.append(Html.fromHtml(Constant.TITLE_7));
		des.append("\n");
		des.append(Html.fromHtml(Constant.CREDITS_INFO_PART));
		des.setTypeface(tf);
		
		Typeface ft = Typeface.createFromAsset(getAssets(), "fonts/entypo.ttf");
		TextView v = (TextView) findViewById(R.id.colse);
		v.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		
		v.setClickable(true);
		v.setOnClickListener(closeGolistener);
		v.setTypeface(ft);
		// A cross-mark glyph drawn in the icon font loaded above.
		v.setText("\u274C");
		v.setTextSize(40);

		//----------------------sound option---
		TextView sound = (TextView) findViewById(R.id.sound);
		// An eighth-note glyph marking the sound option.
		sound.setText("\u266a");
		sound.setTypeface(ft);
		sound.setTextSize(35);
		sound.setBackgroundColor(Color.TRANSPARENT);
		
		// The close key has no height until it is laid out, so the label is sized after layout.
		v.post(new Runnable(){
			@Override
			public void run() {
				sound.setHeight(v.getHeight());
			}
		});
		
		TextView on = (TextView) findViewById(R.id.on);
		on.setText("ON");
		on.setTypeface(tf);
		on.setTextSize(12);
		on.setOnClickListener(onGolistener);
		on.setBackgroundResource(R.drawable.sound_shape);
		music_play_flag = fileHandler.getValue("music_play_flag");
		// Any stored value containing "true" means sound on; otherwise the label starts as OFF at
		// half opacity.
		if(music_play_flag.contains("true")){
			on.setAlpha(1.0f);
			on.setText("ON");
		} else {
			on.setAlpha(0.5f);
			on.setText("OFF");
		}
		// Loads the close sound up front so it is ready before the user can tap close.
		loadMusic();
		
		// Runs after setContentView: full width, with height wrapped to the content.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}
	
	@Override
	protected void onDestroy() {
		// Frees the pool's loaded samples; no sound can be played after this.
		soundpool.release();
		super.onDestroy();
	}
	
/*
 * handle the tap Event
 */
	private View.OnClickListener onGolistener = new View.OnClickListener() {
		public void onClick(View v) {
			//save sound_flag
			TextView text = (TextView) v;
			// The toggle decides by the label's current text, not the stored flag, so the label
			// and the stored value must stay in step. Tapping "ON" writes "false" and dims the
			// label.
			if(text.getText().toString().equals("ON")){
				//sound flag set FALSE
				v.setAlpha(0.5f);
				text.setText("OFF");
				fileHandler.setValue("music_play_flag", "false");
			}else{
				//sound flag set TRUE
				v.setAlpha(1.0f);
				text.setText("ON");
				fileHandler.setValue("music_play_flag", "true");
			}
		}
	};
	
	private View.OnClickListener closeGolistener = new View.OnClickListener() {
		public void onClick(View v) {
			// The sound is requested before finish(), while the pool still exists.
			playSound(R.raw.about_sound_x);
			finish();
		}
	};
	
	/**
	 * Method which is loading sounds.
	 */
	private void loadMusic() {
		// Up to 10 sounds at once, on the music stream.
		soundpool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
		// Maps the raw resource id to the sample id returned by load, so playSound can be called
		// with the resource id.
		soundMap.put(R.raw.about_sound_x,
			soundpool.load(this, R.raw.about_sound_x, 1));
	}

	//play sound
	private void playSound(int id) {
		// Reads the flag again so a toggle made on this screen applies immediately.
		music_play_flag = fileHandler.getValue("music_play_flag");
		if(music_play_flag.contains("true")){
			// Full left and right volume, priority 0, no loop, normal speed.
			soundpool.play(soundMap.get(id), 1.0f, 1.0f, 0, 0, 1.0f);
		}
	}
}
