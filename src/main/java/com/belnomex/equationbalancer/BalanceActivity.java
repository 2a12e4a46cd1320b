/*
 * Runs the equation-balancing screen: element tiles in four tabs and digit, bracket, plus and
 * connect keys build a formula in the text view, and the balance key replaces it with integer
 * coefficients. The key listeners share the display text and turn other keys on or off through
 * setClickable, so each press leaves only the keys that may follow it, and balanceSetting locks
 * them again after any result. balanceGolistener checks the text, has EquationParser build a
 * matrix, solves it with EquationBalance, and writes either a coloured, subscripted equation or an
 * ErrorTips message. Sounds come from a SoundPool filled in onCreate and gated by a stored on/off
 * setting, and a banner ad is reloaded whenever connectivity returns.
 */
package com.belnomex.equationbalancer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabWidget;
import android.widget.TextView;

import com.belnomex.constant.Constant;
import com.belnomex.constant.ErrorTips;
import com.belnomex.util.FileHandler;
import com.belnomex.util.PixelHandler;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.HashMap;

public class BalanceActivity extends Activity {
	private EquationParser equationParser=new EquationParser();
	private FileHandler fileHandler=new FileHandler(this);
	private PixelHandler pixelHandler=new PixelHandler();
	TabHost tabHost=null;
	Typeface tf=null;
	AdView adView=null;

	/**
	 * Last value read for the sound setting; playSound rereads it from storage on every call, and
	 * sound plays only when the value contains "true".
	 */
	private String music_play_flag="";
	/**
	 * Set after a successful balance so that initText clears the shown result on the next element,
	 * delete or clear press; initText resets it to false.
	 */
	private boolean success_flag=false;
	SoundPool soundpool;
	/**
	 * Maps each raw sound resource id to the sample id that SoundPool.load returned. playSound
	 * unboxes the lookup, so only the eight ids loaded in loadMusic can be played.
	 */
	@SuppressLint("UseSparseArrays")
	HashMap<Integer, Integer> soundMap=new HashMap<Integer, Integer>();

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it listens only while this activity
	 * exists.
	 */
	ConnectionChangeReceiver myReceiver=new ConnectionChangeReceiver();

	/**
	 * Shows either the placeholder text or the banner, never both: a received ad hides the text
	 * and a failed request hides the banner.
	 */
	private AdListener adListener=new AdListener(){
		@Override
		public void onReceiveAd(Ad ad) {
			TextView adsDefault=(TextView) findViewById(R.id.ads_default);
			adsDefault.setVisibility(View.GONE);
			adView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onDismissScreen(Ad arg0) {
		}

		@Override
		public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
			TextView adsDefault=(TextView) findViewById(R.id.ads_default);
			adsDefault.setVisibility(View.VISIBLE);
			adView.setVisibility(View.GONE);
		}

		@Override
		public void onLeaveApplication(Ad arg0) {
		}

		@Override
		public void onPresentScreen(Ad arg0) {
		}

	};

	/**
	 * Plays the about sound before opening AboutActivity.
	 */
	private OnClickListener helpGolistener=new OnClickListener(){
		@Override
		public void onClick(View v) {
			playSound(R.raw.about_sound_x);

			Intent intent=new Intent();
			intent.setClass(BalanceActivity.this,AboutActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * bracketLeft sits in the digit list, so every call that enables or disables the digits does
	 * the same to "(". The right bracket is handled on its own.
	 */
	int [] numIdArray={R.id.num0,R.id.num1,R.id.num2,R.id.num3,R.id.num4,R.id.num5,R.id.num6,R.id.num7,R.id.num8,R.id.num9,R.id.bracketLeft};
	int [] pcIdArray={R.id.plus,R.id.connect};
	/**
	 * Used by the digit, bracket, plus and connect keys. A touch listener still fires on a button
	 * made non-clickable, which is how disabled keys get their own sound; returning false lets the
	 * click go on to the click listener.
	 */
	private OnTouchListener numTouchListener=new OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Button button=(Button)v;
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				if(button.isClickable())
					playSound(R.raw.press_numbers);
				else
					playSound(R.raw.press_disabled);
			}
			return false;
		}
	};

	/**
	 * Dims the whole tile, which is the symbol view's RelativeLayout parent created in
	 * setTableRow, not just the symbol text.
	 */
	private OnTouchListener elemTouchListener=new OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			TextView text=(TextView)v;
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				// The 0.7 press alpha is reset to 1 when the press ends, clicked or not;
				// returning false keeps that click.
				playSound(R.raw.press_elements);
				((RelativeLayout)text.getParent()).setAlpha(0.7f);
			}else if(event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL){
				((RelativeLayout)text.getParent()).setAlpha(1);
			}
			return false;
		}
	};

	/**
	 * Attached to delete and clear by setFunctionButtonOnClick; funcGolistener also sets alpha
	 * back to 1 after its work.
	 */
	private OnTouchListener funTouchListener=new OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				playSound(R.raw.del_clr);
				// Reset to 1 when the press ends, clicked or not.
				v.setAlpha(0.7f);
			}else if(event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL){
				v.setAlpha(1);
			}
			return false;
		}
	};

	/**
	 * After an element, a digit, "(", plus or connect may follow, so all of them are enabled.
	 * initText runs first so an example, error or old result is wiped before the symbol is
	 * appended.
	 */
	private OnClickListener elemGolistener=new OnClickListener(){
		@Override
		public void onClick(View v) {
			TextView textArea=(TextView)findViewById(R.id.text);
			initText(textArea);
			TextView bb=(TextView)v;
			String str=bb.getText().toString();

			textArea.append(str);			//append information to the text display

			setClickable(numIdArray, true);
			setClickable(pcIdArray, true);

			RelativeLayout relay=(RelativeLayout)bb.getParent();
			relay.setAlpha(1);
		}
	};

	/**
	 * Delete removes the last symbol and then sets the keys from the new last character; clear
	 * empties the text and locks every key except elements, delete and clear.
	 */
	private OnClickListener funcGolistener=new OnClickListener(){
		@Override
		public void onClick(View v) {
			TextView textArea=(TextView)findViewById(R.id.text);
			initText(textArea);
			CharSequence str=textArea.getText();
			int brt[]={R.id.bracketRight};

			Button bb=(Button)v;
			switch(bb.getId()){
			case R.id.delete:
				if(str.length()!=0){
					CharSequence strNew;
					String ss=str.toString();
					char []cs=ss.toCharArray();
					// Two-letter symbols end in a lowercase letter: deleting from "HCl" removes
					// "Cl", while deleting from "H2" removes only "2". The length test stops a
					// lone lowercase character from cutting to a negative index.
					if(Character.isLowerCase(cs[cs.length-1])&&cs.length>1){		//last element symbol ends with a lowercase letter, delete both characters
						strNew=str.subSequence(0, str.length()-2);
					}else if(ss.contains("Example")){
						strNew="";
					}else{
						strNew=str.subSequence(0, str.length()-1);
					}
					textArea.setText(strNew);

					// cs still holds the text before deletion, so this tests the deleted
					// character: removing "(" disables ")", removing ")" enables it again.
					if(cs[cs.length-1]=='('){		//boder condition
						setClickable(brt, false);
					}else if(cs[cs.length-1]==')'){
						setClickable(brt, true);
					}
					// Key state after deletion: empty text locks digits, brackets and joiners;
					// text ending in anything but a joiner enables digits and joiners; text ending
					// in connect disables plus, and text ending in plus disables connect.
					if(strNew.length()==0){
						int []id={R.id.bracketRight};
						setClickable(id, false);
						setClickable(numIdArray, false);
						setClickable(pcIdArray, false);
					}else if((!strNew.toString().endsWith(String.valueOf(Constant.CONNECT_CHAR)))&&!strNew.toString().endsWith(String.valueOf(Constant.CONNECT_PLUS))){
						setClickable(numIdArray, true);
						setClickable(pcIdArray, true);
					}else{
						if(strNew.toString().endsWith(String.valueOf(Constant.CONNECT_CHAR))){
							int []idplus={R.id.plus};
							setClickable(idplus, false);
						}else if(strNew.toString().endsWith(String.valueOf(Constant.CONNECT_PLUS))){
							int []idconnect={R.id.connect};
							setClickable(idconnect, false);
						}
					}
				}
				break;
			// Leaves the same locked state as an emptied text after delete.
			case R.id.clear:
				textArea.setText("");
				setClickable(brt, false);
				setClickable(numIdArray, false);
				setClickable(pcIdArray, false);
				break;
			}
			// Restores full opacity after the 0.7 press dimming from funTouchListener.
			bb.setAlpha(1);
		}
	};

	/**
	 * "(" only enables ")". A digit is appended and subscripts are reapplied, and the count length
	 * is then limited.
	 */
	private OnClickListener numGolistener=new OnClickListener(){
		@Override
		public void onClick(View v) {
			Button bb=(Button)v;
			TextView textArea=(TextView)findViewById(R.id.text);
			switch(bb.getId()){
			case R.id.bracketLeft:
				textArea.append(bb.getText());
				int[] id={R.id.bracketRight};
				setClickable(id, true);
				break;
			default:
				textArea.append(bb.getText());
				resetTextContent(textArea);
				String str=textArea.getText().toString();
				char [] arr=str.toCharArray();
				// For "H12" the length is 3 and the last two characters are digits, so the digit
				// keys lock and a count has at most two digits; "(" is switched back on because it
				// shares the digit list. "H1" is too short to trigger this.
				if(arr.length>2&&Character.isDigit(arr[str.length()-1])&&Character.isDigit(arr[str.length()-2])){
					setClickable(numIdArray, false);
					int []idleft={R.id.bracketLeft};//原子个数大于10在底部添加个（
					setClickable(idleft, true);
				}
				break;
			}
		}
	};

	/**
	 * id holds the pressed joiner and the other one, so both plus and connect are disabled along
	 * with the digits; only an element tile can follow, and elemGolistener re-enables them.
	 */
	private OnClickListener pcGolistener=new OnClickListener(){
		@Override
		public void onClick(View v) {
			Button bb=(Button)v;
			int [] id=new int [2];
			id[0]=bb.getId();
			TextView textArea=(TextView)findViewById(R.id.text);
			switch(bb.getId()){
			case R.id.plus:
				textArea.append(bb.getText());
				id[1]=R.id.connect;
				break;
			case R.id.connect:
				textArea.append(bb.getText());
				id[1]=R.id.plus;
				break;
			}
			setClickable(id, false);
			setClickable(numIdArray, false);
		}
	};

	/**
	 * Appends ")" and disables it again until another "(" is typed.
	 */
	private OnClickListener brtGolistener=new OnClickListener(){
		@Override
		public void onClick(View v) {
			Button bb=(Button)v;
			TextView textArea=(TextView)findViewById(R.id.text);
			textArea.append(bb.getText());
			int [] id={bb.getId()};
			setClickable(id, false);
		}
	};

	/**
	 * Checks run in order: empty text, no connect, connect first, leading digit, connect last,
	 * trailing plus, more than one connect. Each failure writes its ErrorTips message and calls
	 * balanceSetting with the error sound.
	 */
	private OnClickListener balanceGolistener=new OnClickListener(){
		@Override
		public void onClick(View v) {
			TextView textArea=(TextView)findViewById(R.id.text);
			String chars= textArea.getText().toString();
			if(chars.length()==0){
				textArea.setText(ErrorTips.EQUATION_EMPTY);
				balanceSetting(R.raw.error_message);
			}else if(chars.indexOf(Constant.CONNECT_CHAR)==-1){
				textArea.setText(ErrorTips.EQUATION_NO_PRODUCTS);
				balanceSetting(R.raw.error_message);
			}else if(chars.indexOf(Constant.CONNECT_CHAR)==0){
				textArea.setText(ErrorTips.EQUATION_NO_REACTANTS);
				balanceSetting(R.raw.error_message);
			}else{
				char [] equation=chars.toCharArray();
				// A digit at the very start is a coefficient typed by the user, which the balancer
				// does not accept.
				if(Character.isDigit(equation[0])){
					textArea.setText(ErrorTips.EQUATION_COEFFICIENT_ERROR);
					balanceSetting(R.raw.error_message);
				}else if(chars.indexOf(Constant.CONNECT_CHAR)==chars.length()-1){
					textArea.setText(ErrorTips.EQUATION_NO_PRODUCTS);
					balanceSetting(R.raw.error_message);
				}else{
					// A trailing plus leaves an empty molecule; that case falls to the
					// INVALID_ERROR branch at the end.
					if(equation[chars.length()-1]!=Constant.CONNECT_PLUS){
						int i = 0;
						int count=0;
						// Counts connect characters, because only one split into reactants and
						// products is allowed.
						for(i = 0; i < chars.length(); i++) {
							if(equation[i] == Constant.CONNECT_CHAR) {
								count++;
							}
						}

						if(count>1){
							textArea.setText(ErrorTips.INVALID_ERROR);
							balanceSetting(R.raw.error_message);
						}else{
							try {
								// The display loop below reads ub[0] as the number of molecules
								// and ub[1] as one past the index of the last molecule before
								// connect; molecule has room for 20 rows.
								char[][] molecule = new char[20][];
								int[] ub=new int[3];
								equationParser.storeMol(ub, molecule, equation);

								//check coefficients
								for (i = 0; i < ub[0]; i++) {
									if(Character.isDigit(molecule[i][0])){
										textArea.setText(ErrorTips.EQUATION_COEFFICIENT_ERROR);
										balanceSetting(R.raw.error_message);
										return;
									}
								}
								char []equ[] =equationParser.seperateEquation(equation);
								// Element lists for each side; leftElem.length later gives en, the
								// number of distinct elements.
								char [][] leftElem = equationParser.idElem(equ[0]);
								char [][] rightElem = equationParser.idElem(equ[1]);

								if(!checkElemsMatch(textArea,leftElem,rightElem)){
									balanceSetting(R.raw.error_message);
									return ;
								}

								int en=leftElem.length;
								int column=ub[0];
								double[] constant=new double[column];
								constant[column-1]=1;			//last entry of the constant vector is 1

								double[][] matrix;
								//set up matrix and balance
								try{
									matrix=equationParser.passDigit(molecule,leftElem,ub,en);
								}catch(Exception e){
									textArea.setText(ErrorTips.NO_SUPPORTED_ERROR) ;
									balanceSetting(R.raw.error_message);
									return ;
								}
								// The solver needs one row per molecule, so any other row count is
								// reported as unsupported.
								if(matrix.length!=column){
									textArea.setText(ErrorTips.NO_SUPPORTED_ERROR) ;
									balanceSetting(R.raw.error_message);
									return ;
								}
								double[] result=new double[column];
								// result is passed to the constructor and to enInteger and is then
								// read as the coefficient list, so these three calls must come
								// first and in this order.
								EquationBalance equationBalance=new EquationBalance(matrix, constant, result, column);
								equationBalance.Elimination();
								equationBalance.Back();
								equationBalance.enInteger(result, column);

								if(!equationParser.checkResult(molecule, result, ub, leftElem)){
									textArea.setText(ErrorTips.NO_SUPPORTED_ERROR) ;
									balanceSetting(R.raw.error_message);
									return ;
								}else{
									textArea.setText("");
									// Two elements and four molecules give en+2 == column, so a
									// notice that only one of several solutions is shown goes
									// first.
									if(en+2==column){
										textArea.append("Multiple solutions. One is:\n");
									}
									//display each coefficient with its molecule; a coefficient of zero or less is an error
									for(i = 0; i < ub[0]; i++) {
										// The cast drops any fraction; a coefficient of zero or
										// less rejects the whole result.
										int resInt=(int) result[i];
										if(resInt<=0){
											textArea.setText(ErrorTips.NO_SUPPORTED_ERROR);
											balanceSetting(R.raw.error_message);
											return ;
										}else{
											textArea.append(String.valueOf(resInt));
											textArea.append(String.valueOf(molecule[i]));

											// With ub[0]=3 and ub[1]=2, molecule 0 is followed by
											// plus, molecule 1 by connect, and molecule 2, the
											// last, by nothing.
											if(i!=ub[1]-1&&i<ub[0]-1){
												textArea.append(String.valueOf(Constant.CONNECT_PLUS));
											}
											if(i==ub[1]-1){
												textArea.append(String.valueOf(Constant.CONNECT_CHAR));
											}
										}
									}
									// The plain text is rebuilt with red coefficients and
									// half-size counts.
									SpannableStringBuilder spannable=setFontColorAndType(textArea.getText().toString());
									textArea.setText(spannable);
								}
							} catch (Exception e) {		/*Handle system exceptions,such as NullPointerException, ArrayIndexOutOfBoundsException, etc.*/
								textArea.setText(ErrorTips.SYSTEM_ERROR);
							}
							// The early returns inside the try leave the method, so this runs only
							// after a full success or a caught exception; it decides by whether
							// the text contains "Error".
							String str=textArea.getText().toString();
							if(str.contains("Error")){
								balanceSetting(R.raw.error_message);
							}else{
								success_flag=true;
								balanceSetting(R.raw.sucessful_balance);
							}
						}
					}else{
						textArea.setText(ErrorTips.INVALID_ERROR);
						balanceSetting(R.raw.error_message);
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);

		//if property configuration file doesn't exist,then create one
		if(!fileHandler.checkFileIsExist("property.txt")){
			music_play_flag=fileHandler.getPropertiesValue("music_play_flag");
			fileHandler.setValue("music_play_flag", music_play_flag);
		}

		tf=Typeface.createFromAsset(getAssets(), "fonts/RobotoSlab-Regular.ttf");

		// Builds the element tiles and tabs before the text view and keys are set up.
		initTabHost();

		TextView textArea=(TextView)findViewById(R.id.text);
		resetTextContent(textArea);
		textArea.setTypeface(tf);

		setNumButtonOnClick();
		setFunctionButtonOnClick();
		setPCButtonOnClick();

		// Starts disabled because no "(" has been typed yet.
		Button brt=(Button)findViewById(R.id.bracketRight);
		brt.setOnClickListener(brtGolistener);
		brt.setOnTouchListener(numTouchListener);
		brt.setClickable(false);
		brt.setAlpha(0.5f);

		Button balancer=(Button)findViewById(R.id.equation);
		balancer.setOnClickListener(balanceGolistener);
		balancer.setTypeface(tf);

		Typeface ft = Typeface.createFromAsset(getAssets(), "fonts/entypo.ttf");
		TextView info=(TextView)findViewById(R.id.help);
		info.setClickable(true);
		info.setOnClickListener(helpGolistener);
		info.setTypeface(ft);
		// Shows one glyph from the icon font loaded into ft.
		info.setText("\ue705");
		info.setTextSize(32);
		// The button has no height until it is laid out, so the icon is sized after layout.
		balancer.post(new Runnable(){
			@Override
			public void run() {
				int height=balancer.getHeight();
				info.setHeight(height/2);
			}
		});
		info.setBackgroundColor(Color.TRANSPARENT);

		loadMusic();
		registerReceiver();

		// The placeholder text stays visible until adListener reports a loaded ad.
		LinearLayout adlayout=(LinearLayout)findViewById(R.id.bannerAd);
		adlayout.setGravity(Gravity.BOTTOM);
		TextView adsDefault=(TextView)findViewById(R.id.ads_default);
		adsDefault.setBackgroundColor(Color.TRANSPARENT);
		adsDefault.setTextColor(Color.WHITE);
		adsDefault.setTypeface(tf);
		adsDefault.setVisibility(View.VISIBLE);
		adView=new AdView(this,AdSize.BANNER, Constant.ADS_PUBLISHER_ID);
		adlayout.addView(adView);  //Add the adView to it

		AdRequest adReq = new AdRequest();
		adView.setAdListener(adListener);
		adView.loadAd(adReq);
	}

	/**
	 * Frees the banner, the connectivity receiver and the sound pool that onCreate set up.
	 */
	@Override
	public void onDestroy() {
		adView.destroy();
		unregisterReceiver();
		soundpool.release();
		super.onDestroy();
	}

	private void registerReceiver() {
		// define a IntentFilter object
		IntentFilter filter=new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// register to receive network change connection information
		registerReceiver(myReceiver, filter);
	}

	private void unregisterReceiver() {
		unregisterReceiver(myReceiver);
	}

	private void loadMusic(){
		// Up to 10 sounds may play at once; each sample is stored under its raw resource id so
		// playSound can look it up by that id.
		soundpool = new SoundPool(10,AudioManager.STREAM_MUSIC,5);
		soundMap.put(R.raw.about_sound_x,soundpool.load(this, R.raw.about_sound_x, 1));
		soundMap.put(R.raw.change_tab,soundpool.load(this, R.raw.change_tab, 1));
		soundMap.put(R.raw.del_clr,soundpool.load(this, R.raw.del_clr, 1));
		soundMap.put(R.raw.error_message,soundpool.load(this, R.raw.error_message, 1));
		soundMap.put(R.raw.press_disabled,soundpool.load(this, R.raw.press_disabled, 1));
		soundMap.put(R.raw.press_elements,soundpool.load(this, R.raw.press_elements, 1));
		soundMap.put(R.raw.press_numbers,soundpool.load(this, R.raw.press_numbers, 1));
		soundMap.put(R.raw.sucessful_balance,soundpool.load(this, R.raw.sucessful_balance, 1));
	}

	/**
	 * Reads the setting on each call, so a change stored elsewhere takes effect on the next sound
	 * without a restart.
	 */
	private void playSound(int id) {			//play music
		music_play_flag=fileHandler.getValue("music_play_flag");
		if(music_play_flag.contains("true")){
			soundpool.play(soundMap.get(id), 1, 1, 0, 0, 1);
		}
	}

	/**
	 * Tiles are added to the four tab layouts before setup, and each tab then shows one layout.
	 * Tab headers are one fifth of the screen wide and two thirds of that tall.
	 */
	private void initTabHost(){
		LinearLayout elemTable1=(LinearLayout)findViewById(R.id.tab1);			//elements table 1
		LinearLayout elemTable2=(LinearLayout)findViewById(R.id.tab2);			//elements table 2 ...
		LinearLayout elemTable3=(LinearLayout)findViewById(R.id.tab3);
		LinearLayout elemTable4=(LinearLayout)findViewById(R.id.tab4);
		setTableRow(elemTable1,Constant.ELEM_ARR_1,Constant.NUM_ARR_1);
		setTableRow(elemTable2,Constant.ELEM_ARR_2,Constant.NUM_ARR_2);
		setTableRow(elemTable3,Constant.ELEM_ARR_3,Constant.NUM_ARR_3);
		setTableRow(elemTable4,Constant.ELEM_ARR_4,Constant.NUM_ARR_4);

		tabHost=(TabHost)findViewById(R.id.tabhost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1-12").setContent(R.id.tab1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("13-24").setContent(R.id.tab2));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("25-36").setContent(R.id.tab3));
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("37-48").setContent(R.id.tab4));

		TabWidget tabWidget = tabHost.getTabWidget();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		tabWidget.setLayoutParams(params);
		for(int i=0;i<tabWidget.getChildCount();i++){
			// On a 1080-pixel-wide screen each tab header is 216 wide and 144 tall.
			int windowWidth=this.getWindowManager().getDefaultDisplay().getWidth();
			int width=windowWidth/5;
			View view=tabWidget.getChildAt(i);
			view.getLayoutParams().height = width*2/3;
			view.getLayoutParams().width=width;
			view.setPadding(0, 0, 0, 10);
		}
		updateTab(tabHost);
		tabHost.setOnTabChangedListener(new OnTabChangedListener());
	}

	/**
	 * Called once at start and again on every tab change: the current tab gets a pink background
	 * with black text, the others red with white text.
	 */
	private void updateTab(TabHost tabHost) {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			View view = tabHost.getTabWidget().getChildAt(i);
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
			tv.setTextSize(14);
			tv.setTypeface(tf);
			tv.setPadding(0, 5, 0, 5);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			if(tabHost.getCurrentTab() == i){
				int color=getResources().getColor(R.color.pink);
				view.setBackgroundColor(color);
				tv.setTextColor(this.getResources().getColorStateList(android.R.color.black));
			} else {
				int color=getResources().getColor(R.color.red);
				view.setBackgroundColor(color);
				tv.setTextColor(this.getResources().getColorStateList(android.R.color.white));
			}
		}
	}

	/**
	 * Adds 3 rows of 4 tiles, twelve per tab, matching the tab labels 1-12 to 37-48. Each tile
	 * holds a small label from numArr at the top left and a tappable symbol from elemArr in the
	 * centre, so both arrays need at least 3 rows of 4 entries.
	 */
	private void setTableRow(LinearLayout elemTable, String [][] elemArr, String[][] numArr){
		int numOfRow=3;
		int numOfColumn=4;
		for(int row=0;row<numOfRow;row++){

			LinearLayout llt=new LinearLayout(this);
			llt.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 30,1));
			llt.setOrientation(LinearLayout.HORIZONTAL);
			for(int column=0;column<numOfColumn;column++){
				RelativeLayout relay=new RelativeLayout(this);
				relay.setBackgroundResource(R.drawable.elements_shape);

				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(0,LayoutParams.FILL_PARENT,1);
				// Every column but the last gets a 4 dp right margin, so no gap is left at the
				// row's right edge.
				if(column==3){
					params.setMargins(0, 2, 0, 0);
				}else{
					int right=pixelHandler.dip2px(this, 4);
					params.setMargins(0, 2, right, 0);
				}

				int windowWidth=this.getWindowManager().getDefaultDisplay().getWidth();
				// On a 1080-pixel screen width is 267 and height 178; the label is 10 pixels
				// narrower and 30 pixels tall.
				int width=(windowWidth-10)/4;
				int height=width*2/3;

				TextView text=new TextView(this);
				MarginLayoutParams mp = new MarginLayoutParams(width-10,30);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mp);
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				lp.setMargins(5,5,0,0);

				text.setText(numArr[row][column]);
				text.setTypeface(tf);
				text.setTextSize(8);
				text.setTextColor(Color.BLACK);
				text.setGravity(Gravity.LEFT);
				text.setLayoutParams(lp);

				relay.addView(text);

				// This symbol view acts as the key: its text is what elemGolistener appends, and
				// its parent tile is what the touch listener dims.
				TextView button=new TextView(this);
				MarginLayoutParams mpb = new MarginLayoutParams(width,height);
				RelativeLayout.LayoutParams lpb = new RelativeLayout.LayoutParams(mpb);
				lpb.addRule(RelativeLayout.CENTER_IN_PARENT);
				lpb.setMargins(0, 0, 0, 0);

				button.setText(elemArr[row][column]);
				button.setTypeface(tf);
				button.setTextSize(14);
				button.setTextColor(Color.BLACK);
				button.setTextAppearance(this, R.style.text_style);
				button.setGravity(Gravity.CENTER);
				button.setClickable(true);						//make the button can perform the tap and touch listener
				button.setOnClickListener(elemGolistener);
				button.setOnTouchListener(elemTouchListener);
				button.setLayoutParams(lpb);
				button.setBackgroundColor(Color.TRANSPARENT);
				relay.addView(button);

				llt.addView(relay, params);
			}
			elemTable.addView(llt);
		}
	}

	/**
	 * Rebuilds the text from its plain string, which drops old spans, and then applies the
	 * subscript sizing again.
	 */
	private void resetTextContent(TextView v){
		SpannableStringBuilder wordtoSpan=new SpannableStringBuilder(v.getText().toString());
		adjustTextSize(wordtoSpan);
		v.setText(wordtoSpan);
	}

	/**
	 * Halves a digit that follows a letter, a second digit after a letter and a digit, or a digit
	 * after ")". In "C12H22" both digits of each count shrink, while a coefficient after plus,
	 * connect or at the start keeps full size.
	 */
	private void adjustTextSize(SpannableStringBuilder wordtoSpan){
		String str=wordtoSpan.toString();
		char[] chars=str.toCharArray();
		if(chars.length>=2){
			if(Character.isDigit(chars[1])&&Character.isLetter(chars[0])){
				wordtoSpan.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			for(int i=2;i<chars.length;i++){
				char c=chars[i];
				if((Character.isDigit(c)&&Character.isLetter(chars[i-1]))||(Character.isDigit(c)&&Character.isDigit(chars[i-1])&&Character.isLetter(chars[i-2]))||(Character.isDigit(c)&&chars[i-1]==')')){
					wordtoSpan.setSpan(new RelativeSizeSpan(0.5f), i, i+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
	}

	/**
	 * Digits and "(" start disabled because a formula must begin with an element.
	 */
	private void setNumButtonOnClick(){
		for(int i=0;i<numIdArray.length;i++){
			Button num=(Button)findViewById(numIdArray[i]);
			num.setOnClickListener(numGolistener);
			num.setOnTouchListener(numTouchListener);
		}
		setClickable(numIdArray, false);
	}

	private void setFunctionButtonOnClick(){
		int [] idArray={R.id.clear,R.id.delete};
		for(int i=0;i<idArray.length;i++){
			Button num=(Button)findViewById(idArray[i]);
			num.setOnClickListener(funcGolistener);
			num.setOnTouchListener(funTouchListener);
		}
	}

	private void setPCButtonOnClick(){
		for(int i=0;i<pcIdArray.length;i++){
			Button num=(Button)findViewById(pcIdArray[i]);
			num.setOnClickListener(pcGolistener);
			num.setOnTouchListener(numTouchListener);
		}
		// Plus and connect start disabled for the same reason.
		setClickable(pcIdArray, false);
	}

	/**
	 * Each id must name a Button in the layout. Disabled keys are drawn at half opacity and
	 * enabled ones at full opacity.
	 */
	private void setClickable(int []idArr,boolean flag) {
		for(int i=0;i<idArr.length;i++){
			Button num=(Button)findViewById(idArr[i]);
			num.setClickable(flag);
			if(flag){
				num.setAlpha(1);
			}else{
				num.setAlpha(0.5f);
			}
		}
	}

	/**
	 * After any result or error, only element tiles, delete and clear stay usable; delete and
	 * initText restore the other keys.
	 */
	private void balanceSetting(int musicId){
		playSound(musicId);
		int []id={R.id.bracketRight};
		setClickable(id, false);
		setClickable(numIdArray, false);
		setClickable(pcIdArray, false);
	}

	/**
	 * Needs at least two characters. Leading coefficients of one or two digits turn red, and after
	 * each plus, connect or ":" the text up to the next letter turns red. In "2H2+1O2" the "+" is
	 * at 3 and the next letter at 5, so the "1" at 4 is coloured.
	 */
	private SpannableStringBuilder setFontColorAndType(String result){
		char [] ss=result.toCharArray();

		SpannableStringBuilder wordtoSpan=new SpannableStringBuilder(result);
		if(Character.isDigit(ss[0])&&Character.isLetter(ss[1])){
			wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else if(Character.isDigit(ss[0])&&Character.isDigit(ss[1])){
			wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		int end=0;
		for(int i=2;i<ss.length;i++){
			if(ss[i]==Constant.CONNECT_PLUS||ss[i]==Constant.CONNECT_CHAR||ss[i]==':'){
				int start=i+1;
				for(int j=i+1;j<ss.length;j++){
					if(Character.isLetter(ss[j])){
						end=j;
						break;
					}
				}
				wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		adjustTextSize(wordtoSpan);
		return wordtoSpan;
	}

	/**
	 * Both sides must list the same number of elements, and every left entry must equal some right
	 * entry under compare; otherwise EQUATION_NO_MATCH is shown and false returned.
	 */
	private boolean checkElemsMatch(View view, char[][] left, char[][] right){
		TextView textArea=(TextView)view;
		int len= left.length;
		if(len==right.length){
			for(int i = 0; i < len; i++) {
				boolean flag=false;
				for(int j = 0; j < len; j++) {
					flag=equationParser.compare(left[i], right[j]);
					if(flag==true)
						break;

				}
				if(flag==false){
					textArea.setText(ErrorTips.EQUATION_NO_MATCH);
					return false;
				}
			}
		}else{
			textArea.setText(ErrorTips.EQUATION_NO_MATCH);
			return false;
		}
		return true;
	}

	/**
	 * Clears the display when it shows the example, an error or a previous result, so the next
	 * input starts on an empty line.
	 */
	private void initText(View v){
		TextView textArea=(TextView)v;
		String str=textArea.getText().toString();
		if(str.contains(getString(R.string.example))||str.contains("Error")||success_flag==true){
			textArea.setText("");
			success_flag=false;
		}
	}

	/**
	 * Reloads the banner when mobile or Wi-Fi is connected; otherwise it shows the placeholder
	 * text. Either network info may be null, which counts as not connected.
	 */
	class ConnectionChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			TextView adsDefault=(TextView) findViewById(R.id.ads_default);
			if ((mobNetInfo != null && mobNetInfo.isConnected())|| (wifiNetInfo != null && wifiNetInfo.isConnected())) {
				AdRequest adReq = new AdRequest();
				adView.loadAd(adReq);
			}else{
				adsDefault.setVisibility(View.VISIBLE);
				adView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Selects the tab, plays the tab sound and recolours every header through updateTab.
	 */
	class OnTabChangedListener implements OnTabChangeListener {

		@Override
		public void onTabChanged(String tabId) {
			tabHost.setCurrentTabByTag(tabId);
			playSound(R.raw.change_tab);
			updateTab(tabHost);

		}
	}
}
