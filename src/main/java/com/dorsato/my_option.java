/*
 * Shows an options screen that fills its fields from the "ini" preferences through
 * ham_su.init_read and writes changes back through ham_su.init_write. Two number fields (keys "ea"
 * and "ms"), two checkboxes and a four-button radio group are loaded in onCreate. Choosing a radio
 * button stores "0" to "3" under "option" and finishes the activity. Ticking the auto-close
 * checkbox stores its flag and starts service_main. onDestroy saves the two number fields and the
 * language checkbox, then starts MainActivity, so closing the screen always tries to return there.
 */
package com.dorsato;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class my_option extends Activity {
	/**
	 * Static list shared by every instance; each onCreate appends the new activity to it.
	 */
	public static ArrayList<Activity> act_list = new ArrayList<Activity>();
	CheckBox checkBox_kor,checkBox_app_auto_close;
	ham_su ham_su_2 =new ham_su();
	/**
	 * Holds the stored auto-close flag as an int, 1 for ticked and 0 otherwise.
	 */
	int app_auto_close = 0;
	EditText EditText_ea,EditText_ms;
	/**
	 * These defaults match the fallbacks passed to init_read in onCreate.
	 */
	String ea="3",ms="1500";
	private AdView adView = null;
	View layout_admob=null;
	private static final String LOGTAG = "my_option_Banner";
	int int_checkBox_kor=0;
	//================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below.
		setContentView(R.layout.my_option);
		try{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
			.detectDiskReads()
			.detectDiskWrites()
			.detectNetwork()   // or .detectAll() for all detectable problems
			.detectDiskReads()
			.penaltyLog()
			.permitAll()
			.build();
			StrictMode.setThreadPolicy(policy);
			//--------------------------------------
			System.setProperty("http.keepAlive", "false");
			//========================================== 
			setRequestedOrientation
	   		(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  // 세로로 고정하기
			//------------------------------------
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON ); //강제로 꺼짐방지하기
	    	initAdmob();
	    	// 현재 액티비티를 리스트에 저장해 둔다.
	        act_list.add(this);
			//---------------------------------
			// 라디오 버튼선언 및 초기화 부분
			//---------------------------------
			final RadioButton radioButton1 = findViewById(R.id.radioButton1);
			final RadioButton radioButton2 = findViewById(R.id.radioButton2);
			RadioButton radioButton3 = findViewById(R.id.radioButton3);
			RadioButton radioButton4 = findViewById(R.id.radioButton4);
			EditText_ea = findViewById(R.id.EditText_ea);
			// init_read returns the stored value, or "3" when nothing has been saved.
			ea = ham_su.init_read(getBaseContext(), "ea", "3");
			EditText_ea.setText(ea);
			EditText_ms = findViewById(R.id.EditText_ms);
			ms = ham_su.init_read(getBaseContext(), "ms", "1500");
			EditText_ms.setText(ms);
			
			
			checkBox_kor=findViewById(R.id.checkBox_kor);
			// A stored value that is not an integer throws NumberFormatException here; the outer
			// catch then skips the rest of setup, including the radio listener.
			int_checkBox_kor=Integer.parseInt(ham_su.init_read(getBaseContext(), "checkBox_kor","0"));
			
			
			// Only a stored 1 ticks the box; any other number leaves the layout's initial state.
			if(int_checkBox_kor==1){
				checkBox_kor.setChecked(true);
			}
			//----------------------------------------
			checkBox_app_auto_close=findViewById(R.id.checkBox_app_auto_close);
			app_auto_close=Integer.parseInt(ham_su.init_read(getBaseContext(), "checkBox_app_auto_close","0"));
			if(app_auto_close==1){
				checkBox_app_auto_close.setChecked(true);
			}
			//**************************************************			
			//초기 접속화면에 대한 디폴트 값을 가져오는 부분 여기서부터 설정해주면 된다.
			//**************************************************
			String option=ham_su.init_read(getBaseContext(), "option", "0");
			//--------------------------------
			if(option.equals("0")){
				// Each branch ticks exactly one of the four buttons; a stored value outside "0" to
				// "3" leaves the layout's initial state.
				radioButton1.setChecked(true);
				radioButton2.setChecked(false);
				radioButton3.setChecked(false);
				radioButton4.setChecked(false);
			}else if(option.equals("1")){
				radioButton1.setChecked(false);
				radioButton2.setChecked(true);
				radioButton3.setChecked(false);
				radioButton4.setChecked(false);
			}else if(option.equals("2")){
				radioButton1.setChecked(false);
				radioButton2.setChecked(false);
				radioButton3.setChecked(true);
				radioButton4.setChecked(false);
			}else if(option.equals("3")){
				radioButton1.setChecked(false);
				radioButton2.setChecked(false);
				radioButton3.setChecked(false);
				radioButton4.setChecked(true);
			}//end if-----
			final RadioGroup radioGroup = findViewById(R.id.RadioGroup01);//라디오 그룹화
			// The listener is attached after the initial setChecked calls, so loading the saved
			// choice does not write it back or finish the screen.
			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Maps button ids to the same "0" to "3" codes read above, then finish() closes the
			// screen, which runs onDestroy and so opens MainActivity.
			switch (checkedId) {
				case R.id.radioButton1:
					ham_su.init_write(getBaseContext(), "option", "0");
					break;
				case R.id.radioButton2:
					ham_su.init_write(getBaseContext(), "option", "1");
					break;
				case R.id.radioButton3:
					ham_su.init_write(getBaseContext(), "option", "2");
					break;
				case R.id.radioButton4:
					ham_su.init_write(getBaseContext(), "option", "3");
					break;
				}//end switch-----
			//--------------------------------
				finish();
			}//end public void onCheckedChanged(RadioGroup group, int checkedId)-----
			});
	   }catch( Exception e ){
     	
	   }//end catch-----
	}//end public void onCreate(Bundle savedInstanceState)-----
	//==============================================
	public void mOnClick(View v) {

   	
	}
	//================================
   public void onClick(View v) {
	   try{
		   Intent intent = new Intent(getBaseContext(),service_main.class);
		   // Only the auto-close checkbox is handled; clicks from other views do nothing.
		   if(v.getId() == R.id.checkBox_app_auto_close){
	    		if(checkBox_app_auto_close.isChecked()){
	    			ham_su.init_write(getBaseContext(), "checkBox_app_auto_close", "1");    		
	    		}else{
	    			ham_su.init_write(getBaseContext(), "checkBox_app_auto_close", "0");
	    		}//end else-----
		   		// The extra is "1" whether the box was ticked or cleared; the actual state is only
		   		// in the saved preference.
		   		intent.putExtra("checkBox_app_auto_close","1");
		   		// From Android 8.0 a service started this way must go through
		   		// startForegroundService, and the service must then call startForeground.
		   		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
		   			startForegroundService( intent);
		   		}else{
		   			startService( intent);
		   		}//end if-----	    		
	    	}//end if-----
 
	   }catch(Exception e){
		   
	   }//end catch-----
   }//end public void onClick(View v)------
	//==============================================
	@Override
	public void onConfigurationChanged(Configuration newConfig) {//속성이 변경되었을때 처리
		super.onConfigurationChanged(newConfig);

	}
	//=============================
	@Override
	protected void onStop() 
	{
	    super.onStop();
	    try{
	    	// Pausing here and again in onPause leaves the ad paused whichever callback runs.
	    	if (adView != null) {
	    		//광고 멈춤
	    		adView.pause();
	    	}
	    }catch( Exception e ){

	    }//end catch-----	
	}
	//=============================
	@Override
	protected void onPause() 
	{
	    super.onPause();
	    try{
	    	if (adView != null) {
	    		adView.pause();
	    	}
	    }catch( Exception e ){

	    }//end catch-----	
	}
	//=============================
	@Override
	protected void onResume() 
	{
	    super.onResume();
	    try{
	    	// Resumes the ad paused in onPause or onStop.
	    	if (adView != null) {
	    		//광고 재시작
	    		adView.resume();
	    	}
	    }catch( Exception e ){

	    }//end catch-----	
	}
	//=============================
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try{
			// Only a positive integer is saved: "0" or "-5" keeps the old value, and "abc" throws,
			// so the catch skips every later step, including saving checkBox_kor and starting
			// MainActivity.
			ea = EditText_ea.getText().toString();
			if(ea.length()>0){
				if(Integer.parseInt(ea)>0){
					ham_su.init_write(getBaseContext(), "ea", ea);
				}//end if---
			}//end if---
			
			// Uses the same rule as ea; for example "1500" is saved while an empty field is
			// ignored.
			ms = EditText_ms.getText().toString();
			if(ms.length()>0){
				if(Integer.parseInt(ms)>0){
					ham_su.init_write(getBaseContext(), "ms", ms);
				}//end if---
			}//end if---
			
	    	if (adView != null) {
	    		adView.destroy();
	    	}
	    	
			// Saves the checkbox as "1" or "0", the only values onCreate treats as ticked or not.
			if(checkBox_kor.isChecked()){
				ham_su.init_write(getBaseContext(), "checkBox_kor", "1");	
			}else{
				ham_su.init_write(getBaseContext(), "checkBox_kor", "0");	
			}//end if----
		
			
			// Runs whenever this activity is destroyed, whether by the back key or by finish()
			// after a radio choice.
			Intent intent = new Intent(my_option.this,MainActivity.class);
			startActivity(intent);	
		}catch( Exception e ){
			
		}//end catch-----	  	
	}
	//==============================================
	//  광고 읽기
	//==============================================
	private void initAdmob(){
		try {
			//--------------------------------------------------
			//레이아웃에서 AdView를 가져와서 클래스(필드) 변수에 할당한다.
			//--------------------------------------------------
			adView = findViewById(R.id.adView_baner);
			//----------------------------------------------
			AdRequest adRequest = new AdRequest.Builder().build();
			// The listener is attached after loadAd and only logs the load, failure and open
			// events.
			adView.loadAd(adRequest);
			// LogCat 비주얼
			adView.setAdListener(new AdListener() { 
				public void onAdFailedToLoad(int error) { 
					Log.d("ad_mob", "onAdFailedToLoad");
				} 
				public void onAdLeftApplication() { 
				} 
				public void onAdOpened() { 
					Log.d("ad_mob", "onAdOpened");
				} 
				public void onAdClosed() { 
				} 
				public void onAdLoaded() { 
				Log.d("ad_mob", "onAdLoaded");
				} 
				@Override
				public void onAdClicked() {
				}
			});	
		} catch (Exception e) {
			 // A failed setup is only logged, and adView may be left null for the lifecycle
			 // checks.
			 my_log.d("catch_error","popup_exit_view(),Exception e="+e);
		}//end catch-----
	}// end private void initAdmob()
	
}//end public class my_option extends Activity -----
