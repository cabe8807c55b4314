/*
 * Runs the main reading screen of an app whose state lives in service_main: it shows the two text
 * lines held in service_main.file_data_eng and file_data_kor at the shared index
 * service_main.step, and moves that index from the seek bar and the previous and next buttons.
 * Most other buttons start service_main with an intent carrying one extra whose value is "1", so
 * the service does the work. The activity and the service share state through public static fields
 * on both sides. Exit works in stages: the back key opens an ad-backed popup, the exit button
 * sends "end" to the service, and then a progress dialog waits on a worker thread until the
 * service has stopped before finish(). A local "service_to_activity" broadcast with app_close=1
 * takes the same path, and further dialogs handle privacy consent and the creation, editing and
 * deletion of text files in the download folder.
 */
package com.dorsato;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Browser;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public class MainActivity  extends AppCompatActivity {
	private static final String LOGTAG = "MainActivity_Banner";
	/**
	 * Show the entries of file_data_eng and file_data_kor at the current step. They are static and
	 * reassigned in onCreate, so they refer to the views of the most recently created instance.
	 */
	public static TextView mTextView_1 ;
	public static TextView mTextView_2 ;
	/**
	 * Shows the current step as decimal text. onCreate, onClick, the seek bar listener and the
	 * file dialogs keep it in sync with service_main.step.
	 */
	public static TextView Txt_view_step;
	public static TextView Txt_view_step_max;
	/**
	 * Its progress mirrors service_main.step. Any change in progress, whether made by the user or
	 * by setProgress in code, runs the listener set in onCreate, which writes the progress back
	 * into the step.
	 */
	public static SeekBar my_seekba;
	public static ProgressDialog mProgressDialog ;
	public static TextView textView_title ;
	/**
	 * Created lazily by sub_exit and reused on later exits. The polling thread started by
	 * handler_exit dismisses it on the UI thread once the service is no longer running.
	 */
	ProgressDialog mProgressDialog_exit = null;
	/**
	 * Helper instance used for keyed value storage (init_read and init_write), string comparison,
	 * toasts, the service-running check and delays.
	 */
	ham_su ham_su_2  = new ham_su();
	private final Handler handler = new Handler();
		/**
		 * Filled in onNewIntent from the stored "file_name" value. It is separate from
		 * service_main.select_file_name, which onPause writes to that same key.
		 */
		static String select_file_name = "";
	String Str_buf = "";
	private static long back_pressed;
	/**
	 * Must be 0 before onCreate starts the service and before the exit popup's dismiss listener
	 * resumes the exit ad.
	 */
	int exit=0;
	Button
		main_Btn_speed_up,
		main_Btn_speed_down,
		main_Btn_pitch_up,
		main_Btn_pitch_down
	;
	/**
	 * Medium-rectangle ad built by sub_load_admob inside layout_admob and shown or hidden by
	 * popup_exit_view according to admob_int.
	 */
	private AdView adView_exit = null;
	/**
	 * Bound to the banner in the activity layout by initAdmob, then paused, resumed and destroyed
	 * along with the activity lifecycle.
	 */
	private AdView adView = null;
	LayoutInflater inflater_admob = null;
	/**
	 * Inflated once by sub_load_admob and reused by every exit popup. The popup's dismiss listener
	 * detaches it from its parent so the next dialog can take it as its view again.
	 */
	View layout_admob = null;
	/**
	 * Set to 1 when the exit ad loads and back to 0 when loading fails. onBackPressed passes it to
	 * popup_exit_view to choose between the ad and the fallback message.
	 */
	int admob_int=0;

	/**
	 * Registered in onCreate for the local action "service_to_activity" and unregistered in
	 * onDestroy. Only an app_close extra equal to "1" does anything: it sends "end" to the service
	 * and then runs sub_exit, which is the same sequence app_exit uses. Other extras are ignored.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				my_log.d("mMessageReceiver_action","action="+intent.getAction());

				// str_check yields 1 for a match. view_chek_box treats 0 as no match, and a null
				// extra simply does not trigger the exit here.
				if (ham_su_2.str_check(intent.getStringExtra("app_close"), "1") == 1) {
					Intent intent_buf = new Intent(getBaseContext(), service_main.class);
					intent_buf.putExtra("end", "1");
					// From API 26 (O) the platform limits plain startService calls from the
					// background, so every service start in this class picks
					// startForegroundService on O and later and startService below it.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						startForegroundService(intent_buf);
					} else {
						startService(intent_buf);
					}
					sub_exit();
				}

			} catch (Exception e) {
				// Any failure is written to the "catch_error" log file and not rethrown, so a bad
				// broadcast cannot crash the activity.
				my_log.file("catch_error", "mMessageReceiver,Exception e=" + e);
			}
		}
	};

	//################ 프로그레스----종료-창 ##########################################
	Handler handler_exit = new Handler() {
		// Any message starts a fresh polling thread; sub_exit sends message 0. The Handler is
		// built with no looper argument during activity construction, so it runs handleMessage on
		// the main thread, which is why the wait is moved onto a separate thread.
		public void handleMessage(Message msg) {
			try {
				// The wait loop runs on the worker thread, so the UI thread stays free while the
				// service stops; mProgressDialog_exit and finish() are handed to runOnUiThread.
				new Thread(new Runnable() {
					@Override
					public void run() {
								try {
									// Loop flag. It is cleared only once the service check reports
									// the service as no longer running.
									boolean buf_exit = true;
									my_log.d("sub_exit_2", " sub_exit_2-2");
									// 서비스가 멈출 때까지 기다린 뒤 액티비티 종료
									while (buf_exit) {
										my_log.d("sub_exit_2", " sub_exit_2-3");
										// When the check is false the loop ends and hands
										// dismissal and finish() to the UI thread, because dialogs
										// and the activity must be touched on that thread.
										if( ham_su_2.is_Service_Runn_check(getBaseContext(),"service_main")==false) {
											my_log.d("sub_exit_2", " sub_exit_2-4");
											buf_exit = false;
											runOnUiThread(new Runnable() {
												public void run() {
													mProgressDialog_exit.dismiss();
													finish();
												}
											});
										}else{
											// While the service is still running, the thread
											// sleeps about 200 ms and repeats stopService. A
											// service that takes one second to stop therefore
											// costs about five passes of the loop.
											ham_su_2.my_delay(200);
											try {
												Intent intent_buf = new Intent(getBaseContext(), service_main.class);
												// A failing stopService is ignored on purpose so the
												// loop keeps polling instead of leaving the progress
												// dialog on screen.
												stopService(intent_buf);
											}catch(Exception e) {

											}

										}
									}
								} catch(Exception e) {
									my_log.file("catch_error", "handler_exit()-1,Exception e=" + e);
								}
					}
				}).start();
			} catch(Exception e) {
				my_log.file("catch_error", "handler_exit()-2,Exception e=" + e);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the consent dialog, window flags, ads, view lookups, the seek bar
		// listener, receiver registration and the background service start all happen before
		// sub_load_admob preloads the exit ad. Everything after view_chek_box sits in a try whose
		// failures are silently dropped.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Runs outside the try, so a failure while reading or showing consent is not swallowed
		// here.
		view_chek_box();

		try {
			Log.i("MainActivity_Banner", "onCreate()");
			// The builder ends with permitAll, so this thread may do disk and network work, such
			// as the file reads in sub_file_edit, without StrictMode stopping it. penaltyLog only
			// affects logging.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads()
					.detectDiskWrites()
					.detectNetwork()
					.detectDiskReads()
					.penaltyLog()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
			// Turns off persistent HTTP connections for HttpURLConnection across this process.
			System.setProperty("http.keepAlive", "false");

			// The screen stays in portrait, the display is kept on while the activity is visible,
			// and the hardware volume keys adjust the media stream.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);    // 세로로

			//################# 화면이 꺼지지 않게 만들기
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			//############음량조절-(미디어음량)
			setVolumeControlStream(AudioManager.STREAM_MUSIC);

			//##############배너 애드몹##################
			initAdmob();

			// Set only in onNewIntent when no file name is stored.
			textView_title = findViewById(R.id.textView_title);
			mTextView_1 = findViewById(R.id.textView_main_window_1);
			// Limits each text view to 1000 lines and shows a vertical scrollbar for long entries.
			mTextView_1.setMaxLines(1000);
			mTextView_1.setVerticalScrollBarEnabled(true);

			mTextView_2 = findViewById(R.id.textView_main_window_2);
			mTextView_2.setMaxLines(1000);
			mTextView_2.setVerticalScrollBarEnabled(true);

			//############### 스탭
			Txt_view_step = findViewById(R.id.textView_step);
			Txt_view_step_max = findViewById(R.id.textView_step_max);
			my_seekba = findViewById(R.id.seekBar1);//시크바
			Txt_view_step.setText("0");
			my_seekba.setProgress( 0 );

			//############ 시크바 이동시 해당 스텝 표시
			my_seekba.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					try {
						service_main.step = progress;
						if( service_main.step == service_main.file_list_end_kor ) {
							service_main.step--;
						}
						mTextView_1.setText( service_main.file_data_eng[service_main.step]);
						mTextView_2.setText( service_main.file_data_kor[service_main.step]);
						my_seekba.setProgress( service_main.step );
						Txt_view_step.setText(Integer.toString( service_main.step ));
					}catch (Exception e) {
						my_log.file("catch_error", "my_seekba(),Exception e=" + e);
					}
				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});

			// Registered here and unregistered in onDestroy with this.
			// LocalBroadcastManager.getInstance resolves both contexts to the same process-wide
			// manager, so the unregister matches this registration.
			LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(mMessageReceiver,
					new IntentFilter("service_to_activity"));

			// Sends "on_line" to the service from AsyncTask's background executor, so the service
			// start does not block onCreate. It only does so while exit is 0.
			AsyncTask.execute( new Runnable() {
				@Override
				public void run() {
					try {
						if ( exit==0 )	{
							Intent intent_buf = new Intent(getBaseContext(), service_main.class);
							intent_buf.putExtra("on_line", "1");
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								startForegroundService(intent_buf);
							} else {
								startService(intent_buf);
							}
						}

					} catch(Exception e) {
						my_log.file("catch_error", "main액티비티=AsyncTask()-2,Exception e=" + e);
					}
				}
			});
			// Loads the exit ad early so that it has a chance to be ready, and admob_int set to 1,
			// by the time the back key is pressed.
			sub_load_admob();

			main_Btn_speed_up = findViewById(R.id.Btn_speed_up);
			main_Btn_speed_down = findViewById(R.id.Btn_speed_down);
			main_Btn_pitch_up = findViewById(R.id.Btn_pitch_up);
			main_Btn_pitch_down = findViewById(R.id.Btn_pitch_down);

		}catch (Exception e) {
		}
	}

	//######## 옵션 메뉴 #################
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled item opens an external page or a store search through ACTION_VIEW and
		// returns true to consume the selection. Any other item falls through to the superclass.
		int id = item.getItemId();
		if (id == R.id.action_url) {
			// Web Page로 이동
			Uri uri = Uri.parse("https://community.example/app-board");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// Passing an application id tells a browser to reuse its window for this app where it
			// supports that. Here the id is empty.
			intent.putExtra(Browser.EXTRA_APPLICATION_ID, "");
			startActivity(intent);

			return true;
		}
		if (id == R.id.action_hd_1) {
			// 스토어 페이지로 이동
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.walkie_talkie_lte");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.putExtra(Browser.EXTRA_APPLICATION_ID, "");
			startActivity(intent);

			return true;
		}
		if (id == R.id.action_hd_2) {
			// 스토어 페이지로 이동
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.walkie_talkie_lte_free");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.putExtra(Browser.EXTRA_APPLICATION_ID, "");
			startActivity(intent);

			return true;
		}
		if (id == R.id.action_me) {
			// 개발자 앱 목록 검색
			String ID = "홍길동";
			Uri uri = Uri.parse("market://search?q=pub:"+ID);
			startActivity(new Intent(Intent.ACTION_VIEW,uri));

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			Log.i("MainActivity_Banner", "onResume()");
			// adView stays null if initAdmob failed before assigning it, hence the check.
			if ( adView != null ) {
				adView.resume();
			}
		}catch (Exception e) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			Log.i("MainActivity_Banner", "onPause()");
			if ( adView != null ) {
				adView.pause();
			}

			//###################### 현재 파일명을 영구적으로 기억
			ham_su_2.init_write(getBaseContext(), "file_name" ,service_main.select_file_name);//현재 파일명을 파일 저장

		}catch (Exception e) {
		}
	}

	@Override // 이 메소드는 액티비티 종료시 호출됩니다.
	protected void onDestroy() {
		super.onDestroy();

		Log.i("MainActivity_Banner", "onDestroy()");
		//####################### 광고 및 리시버 해제 ####################
		try {
			// Destroys and clears both ad views, then removes the broadcast receiver so it no
			// longer holds this activity after destruction.
			if ( adView != null ) { adView.destroy(); adView = null;}
			if ( adView_exit != null ) { adView_exit.destroy(); adView_exit = null;}
			if( mMessageReceiver != null ) {LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver); }
		}catch (Exception e) {
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.i("MainActivity_Banner", "onStart()");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		try{
			Log.i("MainActivity_Banner", "onNewIntent()");
			// init_read falls back to "" when nothing is stored. The null branch only resets the
			// name and changes the title, and an empty name sends nothing to the service.
			select_file_name = ham_su_2.init_read( getBaseContext(), "file_name", "" );
			if( select_file_name == null ) {
				select_file_name = "";
				textView_title.setText("파일명 : 파일이 없습니다");
			}

			// A stored non-empty name is passed to the service under
			// "onNewIntent_select_file_name" so the service can reload that file.
			if( select_file_name.length()>0  ) {
				Intent intent_buf = new Intent(getBaseContext(), service_main.class);
				intent_buf.putExtra("onNewIntent_select_file_name", select_file_name);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					startForegroundService(intent_buf);
				} else {
					startService(intent_buf);
				}
			}

		}catch (Exception e) {
		}
	}

	//###### 메인에서 버튼 클릭시 처리 #################
	public void onClick(View v) {
		// Shared click handler for the main buttons. One intent to service_main is built up front
		// and receives a single "<button name>"="1" extra for the buttons that forward to the
		// service. Btn_rev and Btn_fwd instead change service_main.step here, and Btn_LINK, the
		// three file buttons and Btn_option's second screen stay in the activity. Exceptions are
		// swallowed.
		try {
			Intent intent = new Intent(getBaseContext(), service_main.class);
			//############ 버튼 종류를 구분
			switch (v.getId()) {

				case R.id.Btn_rev:
					// Steps back and clamps at 0: a step of 0 becomes -1 and is reset to 0.
					// step_jump and run_pro are both zeroed, the same value the file dialogs test
					// before redrawing.
					service_main.step--;
					service_main.step_jump = 0;
					if( service_main.step <= 0 ) {service_main.step=0;}
					mTextView_1.setText( service_main.file_data_eng[service_main.step] );
					mTextView_2.setText( service_main.file_data_kor[service_main.step] );
					service_main.run_pro = 0;
					Txt_view_step.setText(Integer.toString(service_main.step));
					// If the value differs from the current progress, the seek bar listener runs
					// again and writes the same step and texts.
					my_seekba.setProgress( service_main.step );
					break;

				case R.id.Btn_fwd:
					// Steps forward and clamps at the last index: with file_list_end_eng at 10,
					// step 9 becomes 10 and is set back to 9.
					service_main.step++;
					if( service_main.step >= (service_main.file_list_end_eng-1) ) {service_main.step=service_main.file_list_end_eng-1;}
					mTextView_1.setText( service_main.file_data_eng[service_main.step] );
					mTextView_2.setText( service_main.file_data_kor[service_main.step] );
					service_main.run_pro = 0;
					service_main.step_jump = 0;
					Txt_view_step.setText(Integer.toString(service_main.step));
					my_seekba.setProgress( service_main.step );
					break;

				case R.id.Btn_stop:
					intent.putExtra("Btn_stop", "1");
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						startForegroundService(intent);
					} else {
						startService(intent);
					}
					break;

				case R.id.Btn_speaking:
					intent.putExtra("Btn_speaking", "1");
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						startForegroundService(intent);
					} else {
						startService(intent);
					}
					break;

				case R.id.Btn_speed_up:
					intent.putExtra("Btn_speed_up", "1");
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						startForegroundService(intent);
					} else {
						startService(intent);
					}
					break;

				case R.id.Btn_speed_down:
					intent.putExtra("Btn_speed_down", "1");
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						startForegroundService(intent);
					} else {
						startService(intent);
					}
					break;

				case R.id.Btn_pitch_up:
					intent.putExtra("Btn_pitch_up", "1");
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						startForegroundService(intent);
					} else {
						startService(intent);
					}
					break;

				case R.id.Btn_pitch_down:
					intent.putExtra("Btn_pitch_down", "1");
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						startForegroundService(intent);
					} else {
						startService(intent);
					}
					break;

				case R.id.Btn_init:
					intent.putExtra("Btn_init", "1");
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						startForegroundService(intent);
					} else {
						startService(intent);
					}
					break;

				// Notifies the service first and then opens the my_option screen.
				case R.id.Btn_option:
					intent.putExtra("Btn_option", "1");
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						startForegroundService(intent);
					} else {
						startService(intent);
					}

					startActivity(new Intent(this, my_option.class));
					break;

				case R.id.Btn_LINK:
					// Web Page로 이동
					Uri uri = Uri.parse("https://community.example/app-board/articles");
					Intent intent_b = new Intent(Intent.ACTION_VIEW, uri);
					intent_b.putExtra(Browser.EXTRA_APPLICATION_ID, "");
					startActivity(intent_b);
					break;

				// Editing needs a file chosen in the service. Without one, the helper toast is
				// used above API 20 (KITKAT_WATCH) and the platform Toast on older versions.
				case R.id.Btn_file_edit:
					if( service_main.select_file_name.length() > 0 ) {
						sub_file_edit();
					}
					else {
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
							ham_su_2.sub_toast(getBaseContext(), "파일을 먼저 선택후 사용해주세요.");
						} else {
							Toast.makeText(this, "(파일을 먼저 선택후 사용해주세요.", Toast.LENGTH_LONG).show();
						}
					}
					break;

				case R.id.Btn_file_create:
					sub_file_create();
					break;

				case R.id.Btn_del:
					sub_file_del();
					break;

				// Clears both text views, opens the file_list screen, and tells the service with
				// "file_list"="1".
				case R.id.file_list:
					mTextView_1.setText("");
					mTextView_2.setText("");

					startActivity(new Intent(this, file_list.class));
					intent.putExtra("file_list", "1");
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						startForegroundService(intent);
					} else {
						startService(intent);
					}
					break;

			}//switch (v.getId()) {
		}catch (Exception e)
		{
		}
	}


	//############### 종료 진행창 ####################################
	void sub_exit() {
		// Reached from the broadcast receiver and from app_exit, both of which first send "end" to
		// the service. The dialog is indeterminate and built only once; a later call shows it
		// again if it is hidden. The empty message then makes handler_exit start the polling
		// thread that finishes the activity.
		try
		{
			my_log.d("sub_exit_2", " sub_exit_2-1");
			if (mProgressDialog_exit == null) {//mProgressDialog가 null일경우에만 생성및 보기
				mProgressDialog_exit = ProgressDialog.show
						(
								this,
								"[보이스-잉글리쉬] 종료중...",
								"잠시만 기다려 주시기 바랍니다.",
								true
						);
			} else {// 이미 생성된 경우
				if (mProgressDialog_exit.isShowing() == false) {
					mProgressDialog_exit.show();
				}
			}

			//############쓰레드 돌리기
			handler_exit.sendEmptyMessage(0);

		}catch (Exception e) {
			my_log.file("catch_error", "MainActivity-141-3,Exception e=" + e);
		}
	}

	//########## 개인정보 이용 동의 확인 #####################################
	private void view_chek_box(){
		// Reads the "init_chek_box" value with a default of "0". The consent dialog appears on
		// every launch until that value equals "OK".
		Str_buf= ham_su_2.init_read(getBaseContext(), "init_chek_box", "0" );
		if( ham_su_2.str_check( Str_buf, "OK" ) == 0 ){
			TextView textview = new TextView( getBaseContext( ) );
			textview.setText(
					"<개인정보 취급방침>\n\n" +
							"예시소프트(이하 ‘회사’라 함)는 이용자의 개인정보를 중요시하며, 정보통신망 이용촉진 및 정보보호 등에 관한 법률, 개인정보 보호법, 위치정보의 보호 및 이용 등에 관한 법률 등 개인정보와 관련된 법령 상의 개인정보보호규정과 행정안전부 및 방송통신위원회 등 유관기관이 제정한 가이드라인을 준수하고 있습니다. " +
							"회사는 이용자의 개인정보를 수집ㆍ이용ㆍ제공하는 경우 반드시 사전에 이용자에게 해당 내용을 알리고 동의절차를 거치며, 이용자가 동의하지 않을 경우에는 이용자의 개인정보를 수집ㆍ이용ㆍ제공하지 않습니다. 단, 동의를 거부하는 경우 서비스의 전부 또는 일부 이용이 제한될 수 있습니다. " +
							"회사는 정보주체의 개인정보를 보호하고 이와 관련한 고충을 신속하고 원활하게 처리할 수 있도록 하기 위하여 다음과 같이 개인정보 처리지침을 공개합니다.\n" +
							"\n" +
							"■ 수집하는 개인정보 항목\n" +
							"개인고유식별 전화번호\n" +
							"\n" +
							"■ 개인정보의 처리목적\n" +
							"\n" +
							"회사는 다음의 목적을 위하여 개인정보를 처리합니다. 처리하고 있는 개인정보는 다음의 목적 이외의 용도로는 이용되지 않으며, 이용 목적이 변경되는 경우에는 개인정보 보호법 제18조에 따라 별도의 동의를 받는 등 필요한 조치를 이행할 예정입니다.\n" +
							"\n" +
							"게시판입장시 자동로그인 및 게시글 등록시 등록자를 구분하는 용도로 사용함\n" +
							"\n" +
							"■ 개인정보의 처리 및 보유기간\n" +
							"\n" +
							"이용자가 회사에서 제공하는 서비스를 이용하는 동안 회사는 이용자의 개인정보를 계속적으로 보유하며 서비스 제공 등을 위해 이용합니다. 이용자가 직접 회원탈퇴를 신청하시거나 개인정보 삭제를 요청한 경우 추후 열람이나 이용이 불가능한 상태로 처리됩니다. 다만, 회사는 불량 회원의 부정한 이용의 재발을 방지하기 위해 해지 요청일로부터 아래와 같은 보존 기간에 따라 해당 회원의 전화번호,이름(유료회원만)을 보유할 수 있습니다.\n" +
							"계약 또는 청약철회 등에 관한 기록\n" +
							"- 보존 이유 : 전자상거래 등에서의 소비자보호에 관한 법률\n" +
							"- 보존 기간 : 5년\n" +
							"대금결제 및 재화 등의 공급에 관한 기록 \n" +
							"- 보존 이유 : 전자상거래 등에서의 소비자보호에 관한 법률\n" +
							"- 보존 기간 : 5년\n" +
							"소비자의 불만 또는 분쟁처리에 관한 기록 \n" +
							"- 보존 이유 : 전자상거래 등에서의 소비자보호에 관한 법률 \n" +
							"- 보존 기간 : 3년\n" +
							"\n" +
							"■ 개인정보의 공유 및 제공\n" +
							"\n" +
							"회사는 수집된 개인정보를 공유 및 제3자에게 제공하지 않습니다. 다만, 이용자들이 사전에 동의하거나 법령에의 규정에 의거한 경우에는 예외로 합니다.\n" +
							"\n" +
							"■ 정보주체의 권리 의무 및 행사방법\n" +
							"\n" +
							"정보주체는 회사에 대해 언제든지 다음 각 호의 개인정보 보호 관련 권리를 행사할 수 있습니다.\n" +
							"① 개인정보 열람요구\n" +
							"② 오류 등이 있을 경우 정정 요구\n" +
							"③ 삭제요구\n" +
							"④ 처리정지 요구\n" +
							"제1항에 따른 권리 행사는 회사에 대해 서면, 전화, 전자우편, FAX 등을 통하여 하실 수 있으며 회사는 이에 대해 지체없이 조치하겠습니다.\n" +
							"정보주체가 개인정보의 오류 등에 대한 정정 또는 삭제를 요구한 경우에는 회사는 정정 또는 삭제를 완료할 때까지 당해 개인정보를 이용하거나 제공하지 않습니다.\n" +
							"제1항에 따른 권리 행사는 정보주체의 법정대리인이나 위임을 받은 자 등 대리인을 통하여 하실 수 있습니다. 이 경우 개인정보 보호법 시행규칙 별지 제11호 서식에 따른 위임장을 제출하셔야 합니다.\n" +
							"\n" +
							"■ 개인정보의 파기\n" +
							"\n" +
							"회사는 개인정보 보유기간의 경과, 처리목적 달성 등 개인정보가 불필요하게 되었을 때에는 지체없이 해당 개인정보를 파기합니다.\n" +
							"정보주체로부터 동의받은 개인정보 보유기간이 경과하거나 처리목적이 달성되었음에도 불구하고 다른 법령에 따라 개인정보를 계속 보존하여야 하는 경우에는, 해당 개인정보를 별도의 데이터베이스(DB)로 옮기거나 보관장소를 달리하여 보존합니다.\n" +
							"개인정보 파기의 절차 및 방법은 다음과 같습니다.\n" +
							"① 파기절차 \n" +
							"회사는 파기 사유가 발생한 개인정보를 선정하고, 회사의 개인정보 보호책임자의 승인을 받아 개인정보를 파기합니다.\n" +
							"② 파기방법 \n" +
							"회사는 전자적 파일 형태로 기록 저장된 개인정보는 기록을 재생할 수 없도록 기술적 방법을 이용하여 파기하며, 종이 문서에 기록 저장된 개인정보는 분쇄기로 분쇄하거나 소각하여 파기합니다.\n" +
							"\n" +
							"■ 개인정보 보호책임자\n" +
							"\n" +
							"회사는 개인정보 처리에 관한 업무를 총괄해서 책임지고, 개인정보 처리와 관련한 정보주체의 불만처리 및 피해구제 등을 위하여 아래와 같이 개인정보 보호책임자를 지정하고 있습니다.\n" +
							"▶ 개인정보 보호책임자 \n" +
							"- 성명 : 홍길동 \n" +
							"- 직책 : 대표이사 \n" +
							"- 연락처 : 010-0000-0000\n" +
							"- email : privacy@company.example\n" +
							"정보주체께서는 회사의 서비스(또는 사업)을 이용하시면서 발생한 모든 개인정보 보호 관련 문의, 불만처리, 피해구제 등에 관한 사항을 개인정보 보호책임자 및 담당부서로 문의하실 수 있습니다. 회사는 정보주체의 문의에 대해 지체없이 답변 및 처리해드릴 것입니다.\n" +
							"■ 권익침해 구제방법\n" +
							"\n" +
							"정보주체는 아래의 기관에 대해 개인정보 침해에 대한 피해구제, 상담 등을 문의하실 수 있습니다. \n" +
							"(아래의 기관은 회사와는 별개의 기관으로서, 회사의 자체적인 개인정보 불만처리, 피해구제 결과에 만족하지 못하시거나 보다 자세한 도움이 필요하시면 문의하여 주시기 바랍니다)\n" +
							"▶ 개인정보 침해신고센터 (한국인터넷진흥원 운영)\n" +
							"- 소관업무 : 개인정보 침해사실 신고, 상담 신청 \n" +
							"- 홈페이지 : privacy.kisa.or.kr \n" +
							"- 전화 : (국번없이) 118 \n" +
							"- 주소 : (138-950) 서울시 송파구 중대로 135 한국인터넷진흥원 개인정보침해신고센터\n" +
							"▶ 대검찰청 사이버범죄수사단 : 02-3480-3573 (www.spo.go.kr)\n" +
							"▶ 경찰청 사이버테러대응센터 : 1566-0112 (www.netan.go.kr)\n" +
							"\n" +
							"\n" +
							"■ 개인정보취급방침의 개정\n" +
							"\n" +
							"회사는 개인정보취급방침을 개정하는 경우 웹사이트 공지사항(또는 개별공지)을 통하여 공지할 것입니다."
			);
			textview.setTextSize(14);
			// A Scroller together with ScrollingMovementMethod lets the long policy text scroll
			// inside the TextView within the dialog.
			textview.setScroller(new Scroller(this));
			textview.setVerticalScrollBarEnabled(true);
			textview.setMovementMethod(new ScrollingMovementMethod());
			textview.setTextColor(0xFFEEEEEE);
			AlertDialog dialog = new AlertDialog.Builder( MainActivity.this )
					.setTitle("개인정보 이용 동의서")  // 제목설정
					.setView( textview ) // 내용설정
					.create();
			// Back and outside touches cannot close the dialog, so the user must choose one of the
			// two buttons.
			dialog.setCancelable(false);
			// The positive button stores "OK" so the dialog is skipped from then on. The negative
			// button, added by setButton2, closes the activity.
			dialog.setButton("동의", new DialogInterface.OnClickListener() { //다이얼 로그 인터페이스
						public void onClick(DialogInterface dialog, int whichButton) {
							ham_su_2.init_write(getBaseContext(), "init_chek_box", "OK" );
						}
					}
			) ;
			dialog.setButton2("취소", new DialogInterface.OnClickListener() {//다이얼 로그 인터페이스
						public void onClick( DialogInterface dialog, int whichButton) {
							finish();
						}

					}
			) ;

			dialog.show();


		}

	}

	@Override
	public void onBackPressed() {
		// 백버튼 누르면 종료 팝업 표시
		popup_exit_view( admob_int );
	}

	private void f(boolean enable) {
	}

	//################# 빠른 삭제 및 파일 ##########################################
	View layout_file_del = null;
	Dialog Dialog_file_del_view = null;

	/**
	 * Dismisses any earlier delete dialog and then builds a fresh one. Confirming only sends
	 * "file_del"="1" to service_main, and no file is touched in this class.
	 */
	private void sub_file_del() {
		try {
			if( Dialog_file_del_view != null ) { Dialog_file_del_view.dismiss(); }

			LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			layout_file_del = inflater.inflate(R.layout.popup_file_del, findViewById(R.id.popup_file_del));
			AlertDialog.Builder aDialog = new AlertDialog.Builder(this);
			aDialog.setIcon(R.mipmap.ic_launcher);
			aDialog.setCancelable(false);
			aDialog.setView(layout_file_del);

			Button Btn_1 = layout_file_del.findViewById(R.id.popup_btn_exit);
			Btn_1.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					try {
						// Dialog_file_del_view is read at click time, by which point it has been
						// assigned to the dialog created further down.
						Dialog_file_del_view.dismiss();

						Intent intent_buf = new Intent(getBaseContext(), service_main.class);
						intent_buf.putExtra("file_del", "1");
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							startForegroundService(intent_buf);
						} else {
							startService(intent_buf);
						}

					}catch(Exception e){
						my_log.d("catch_error","sub_convertion(),Exception e="+e);
					}
				}
			});

			Button Btn_2 = layout_file_del.findViewById(R.id.popup_btn_close);
			Btn_2.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					Dialog_file_del_view.dismiss();
				}
			});

			if (Dialog_file_del_view != null) {
				Dialog_file_del_view.dismiss();
			}
			Dialog_file_del_view = aDialog.create();
			Dialog_file_del_view.getWindow().setGravity(Gravity.CENTER);
			Dialog_file_del_view.show();

		}catch(Exception e) {
			my_log.d("catch_error","sub_convertion(),Exception e="+e);
		}
	}

	//################# 빠른 파일 생성 ##########################################
	View layout_file_create = null;
	Dialog Dialog_file_create_view = null;
	/**
	 * Creates a new text file from the name and content fields. ".txt" is stripped from the name
	 * and an empty name becomes "Noname".
	 */
	private void sub_file_create() {
		try
		{
			if( Dialog_file_create_view != null ) { Dialog_file_create_view.dismiss(); }

			LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			layout_file_create = inflater.inflate(R.layout.popup_file_create, findViewById(R.id.popup_file_create));
			final EditText et_file_name = layout_file_create.findViewById(R.id.EditText_file_name);

			final EditText et_file_memo = layout_file_create.findViewById(R.id.EditText_file_memo);

			AlertDialog.Builder aDialog = new AlertDialog.Builder(this);
			aDialog.setIcon(R.mipmap.ic_launcher);
			aDialog.setCancelable(false);
			aDialog.setView(layout_file_create);

			Button Btn_1 = layout_file_create.findViewById(R.id.popup_btn_exit);
			Btn_1.setOnClickListener(new Button.OnClickListener() {

				public void onClick(View v) {
					try {
						// String.replace removes every ".txt", so "a.txt.txt" becomes "a".
						String file_name = et_file_name.getText().toString().replace(".txt","");
						if( file_name.length()==0 ) {file_name = "Noname";}

						String memo_01 = et_file_memo.getText().toString();
						// Empty content only shows a toast, and no file is written.
						if (memo_01.length() > 0) {

							try {
								//#################### file write ##################################
								String filePath = Environment.getExternalStorageDirectory() + "/download/" + file_name + ".txt";
								FileOutputStream fos = new FileOutputStream(filePath, false);
								Writer out = new OutputStreamWriter(fos, "UTF8");
								out.write(memo_01);
								out.close();

								//###########새 파일의 스텝 초기화
								ham_su_2.init_write(getBaseContext(), file_name + ".txt" + "step", "0");

								//############ 디스플레이
								service_main.step = 0;
								// With run_pro at 0, the views show entry 0 of whatever arrays the
								// service currently holds.
								if( service_main.run_pro == 0 ) {
									mTextView_1.setText( service_main.file_data_eng[service_main.step] );
									mTextView_2.setText( service_main.file_data_kor[ service_main.step ] );
									my_seekba.setProgress( service_main.step );
									Txt_view_step.setText(Integer.toString( service_main.step ));
								}

							} catch (FileNotFoundException e) {
								e.printStackTrace();
								// On FileNotFoundException or IOException the listener returns
								// before dismiss, so the dialog stays open.
								return;
							} catch (IOException e) {
								e.printStackTrace();
								return;
							}

							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
								ham_su_2.sub_toast(getBaseContext(), "( " + file_name + ".txt ) 파일 생성완료.");
							} else {
								Toast.makeText(MainActivity.this, "( " + file_name + ".txt ) 파일 생성완료.", Toast.LENGTH_LONG).show();
							}
						}
						else {
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
								ham_su_2.sub_toast(getBaseContext(), "내용이 있어야 파일생성이 되겠습니다.");
							} else {
								Toast.makeText(MainActivity.this, "내용이 있어야 파일생성이 되겠습니다.", Toast.LENGTH_LONG).show();
							}
						}
						Dialog_file_create_view.dismiss();
					}catch(Exception e){
						try{e.toString();}catch(Exception e2){my_log.d("catch_error","sub_file_create()-1,Exception e="+e2);}
					}
				}
			});

			Button Btn_2 = layout_file_create.findViewById(R.id.popup_btn_close);
			Btn_2.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					Dialog_file_create_view.dismiss();
				}
			});

			if (Dialog_file_create_view != null) {
				Dialog_file_create_view.dismiss();
			}
			Dialog_file_create_view = aDialog.create();
			Dialog_file_create_view.getWindow().setGravity(Gravity.CENTER);
			Dialog_file_create_view.show();

		}catch(Exception e){
			my_log.d("catch_error","sub_file_create()-2,Exception e="+e);
		}
	}

	//################# 빠른 파일 생성 --- 에딧 ##########################################
	View layout_file_edit = null;
	Dialog Dialog_file_edit_view = null;
	/**
	 * Opens the selected service file in the create layout, prefilled with its name and content,
	 * and lets the user save it back.
	 */
	private void sub_file_edit() {
		try
		{
			if( Dialog_file_edit_view != null ) { Dialog_file_edit_view.dismiss(); }

			String f_name = "";
			String file_name = "";

			// The base name is cut at the last dot, so "lesson.txt" gives "lesson". A name without
			// a dot gives -1, substring throws, and the outer catch logs the error without showing
			// a dialog.
			int dot_index = service_main.select_file_name.lastIndexOf('.');
			file_name = service_main.select_file_name.substring(0,dot_index);

			LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			layout_file_edit = inflater.inflate(R.layout.popup_file_create, findViewById(R.id.popup_file_create));
			final EditText et_file_name = layout_file_edit.findViewById(R.id.EditText_file_name);

			final EditText et_file_memo = layout_file_edit.findViewById(R.id.EditText_file_memo);

			et_file_name.setText(file_name );
			f_name = Environment.getExternalStorageDirectory() +"/download/" + file_name+".txt";

			//#################### 파일 한줄 한줄 읽어서 스트링 만들기 ##################################

			FileInputStream fis = null;
			try {
				fis = new FileInputStream( f_name );
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			BufferedReader reader = null;
			try
			{
				//###################파일읽기 환경설정###########
				String Str_buf_2 = ham_su_2.init_read( getBaseContext(), "option", "0");
				if( null != Str_buf_2 ) {
					if (Str_buf_2.equals("0")) {//기본
						reader = new BufferedReader(new InputStreamReader(fis, "utf8"));
					} else if (Str_buf_2.equals("1")) {//1
						reader = new BufferedReader(new InputStreamReader(fis, "ksc5601"));
					} else if (Str_buf_2.equals("2")) {//2
						reader = new BufferedReader(new InputStreamReader(fis, "euc-kr"));
					} else if (Str_buf_2.equals("3")) {//3
						reader = new BufferedReader(new InputStreamReader(fis, "utf16"));
					}
				}else {
					reader = new BufferedReader(new InputStreamReader(fis, "utf8"));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			String readData = ""; // 한 줄씩 읽은 데이터
			String readData_all = ""; // 마지막에 이 스트링에는 한줄씩 읽은 데이터가 들어가게 됩니다.

			// Empty lines are dropped and the others are trimmed and joined with "\n". For
			// example, the lines "  a ", "" and "b" become "a\nb\n".
			while(  (readData = reader.readLine()) != null  )
			{
				if( readData.length()>0 ){
					readData_all = readData_all + readData.trim() +"\n";
				}
			}
			reader.close();

			et_file_memo.setText( readData_all   );


			AlertDialog.Builder aDialog = new AlertDialog.Builder(this);
			aDialog.setIcon(R.mipmap.ic_launcher);
			aDialog.setCancelable(false);
			aDialog.setView(layout_file_edit);

			Button Btn_1 = layout_file_edit.findViewById(R.id.popup_btn_exit);
			// Saving writes to this base name, captured when the dialog opened.
			final String finalFile_name = file_name;
			Btn_1.setOnClickListener(new Button.OnClickListener() {

				public void onClick(View v) {
					try {
						String memo_01 = et_file_memo.getText().toString();
						if (memo_01.length() > 0) {

							try {
								//#################### file write ##################################
								String filePath = Environment.getExternalStorageDirectory() + "/download/" + finalFile_name + ".txt";
								FileOutputStream fos = new FileOutputStream(filePath, false);
								// The save is written as UTF-8 whichever charset was used to read
								// the file.
								Writer out = new OutputStreamWriter(fos, "UTF8");
								out.write(memo_01);
								out.close();

								//###########파일의 스텝 초기화
								ham_su_2.init_write(getBaseContext(), finalFile_name + ".txtstep", "0");

								//############ 디스플레이
								service_main.step = 0;
								if( service_main.run_pro == 0 ) {
									mTextView_1.setText( service_main.file_data_eng[service_main.step] );
									mTextView_2.setText( service_main.file_data_kor[ service_main.step ] );
									my_seekba.setProgress( service_main.step );
									Txt_view_step.setText(Integer.toString( service_main.step ));
								}

							} catch (FileNotFoundException e) {
								e.printStackTrace();
								return;
							} catch (IOException e) {
								e.printStackTrace();
								return;
							}

							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
								ham_su_2.sub_toast(getBaseContext(), "( " + finalFile_name + ".txt ) 파일저장 완료.");
							} else {
								Toast.makeText(MainActivity.this, "( " + finalFile_name + ".txt ) 파일저장 완료.", Toast.LENGTH_LONG).show();
							}
						}
						else {
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
								ham_su_2.sub_toast(getBaseContext(), "내용이 있어야 되겠습니다.");
							} else {
								Toast.makeText(MainActivity.this, "내용이 있어야 되겠습니다.", Toast.LENGTH_LONG).show();
							}
						}
						Dialog_file_edit_view.dismiss();
					}catch(Exception e){
						try{e.toString();}catch(Exception e2){my_log.d("catch_error","sub_file_create()-1,Exception e="+e2);}
					}
				}
			});

			Button Btn_2 = layout_file_edit.findViewById(R.id.popup_btn_close);
			Btn_2.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					Dialog_file_edit_view.dismiss();
				}
			});

			if (Dialog_file_edit_view != null) {
				Dialog_file_edit_view.dismiss();
			}
			Dialog_file_edit_view = aDialog.create();
			Dialog_file_edit_view.getWindow().setGravity(Gravity.CENTER);
			Dialog_file_edit_view.show();

		}catch(Exception e){
			my_log.d("catch_error","sub_file_create()-2,Exception e="+e);
		}
	}

	//###### 숫자 여부 확인 (숫자면 1) ######################################
	int numerical_check(String value_str) {
		// Returns 1 when Integer.parseInt accepts the text and 0 otherwise. For example, "42"
		// gives 1, while "4.2", "", null and "3000000000" (beyond the int range) give 0.
		int chk=0;
		try
		{
			Integer.parseInt( value_str  );
			chk=1;
		} catch(Exception e) {
			chk=0;
		}
		return chk;
	}// numerical_check()

	//############### 앱 종료
	void app_exit() {
		try
		{
			// Tells the service to end and then shows the progress dialog and waits for the
			// service to stop. The broadcast receiver follows the same sequence.
			Intent intent_buf = new Intent(getBaseContext(), service_main.class);
			intent_buf.putExtra("end", "1");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				startForegroundService(intent_buf);
			} else {
				startService(intent_buf);
			}

			sub_exit();

		}catch (Exception e) {
			my_log.d("catch_error","app_exit(),Exception e="+e);
		}
	}

	//########### 종료 팝업용 애드몹 로딩
	void sub_load_admob() {
		// Inflates the shared exit layout and replaces any earlier exit ad. It places a new
		// medium-rectangle AdView in layout_admob_box and starts loading it, and the listener
		// records the result in admob_int.
		try {
			//######광고
			my_log.d("sub_exit_admob","0");
			inflater_admob = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout_admob = inflater_admob.inflate(R.layout.popup_exit_admob,findViewById(R.id.popup_exit_admob));

			if( adView_exit != null ) { adView_exit.destroy(); adView_exit=null;}
			adView_exit = new AdView( this );
			adView_exit.setAdSize(AdSize.MEDIUM_RECTANGLE);
			adView_exit.setAdUnitId( "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX" );
			LinearLayout mAdviewlayout = layout_admob.findViewById(R.id.layout_admob_box);
			mAdviewlayout.addView(adView_exit);

			AdRequest adRequest = new AdRequest.Builder().build(); //배너용
			adView_exit.loadAd(adRequest);                   //배너용
			adView_exit.setAdListener(new AdListener() { //배너용
				@Override
				public void onAdLoaded() {
					my_log.d("ad_mob","onAdLoaded");
					admob_int=1;
					my_log.d("ad_mob","광고 수신완료(갱신중지)");
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					my_log.d("ad_mob","onAdFailedToLoad");
					my_log.d("ad_mob","광고 수시 에러="+errorCode);
					admob_int=0;
				}
				@Override
				public void onAdOpened() {
					my_log.d("ad_mob","onAdOpened");
				}

				@Override
				public void onAdLeftApplication() {
				}
				@Override
				public void onAdClosed() {
				}
				@Override
				public void onAdClicked() {
				}
				});

		}catch( Exception e )
		{
			my_log.d("catch_error","sub_load_admob(),Exception e="+e);
		}
	}

	//############ 종료 팝업 ###################################################
	Dialog Dialog_admob_view = null;
	/**
	 * Builds a new non-cancelable dialog around the shared layout_admob each time it is called. It
	 * offers three buttons: exit, go home, and close.
	 */
	void popup_exit_view( int admob_check ) {
		try
		{
			if( Dialog_admob_view != null ) {
				if( Dialog_admob_view.isShowing() == true) {
					Dialog_admob_view.dismiss();
				}
			}

			AlertDialog.Builder aDialog = new AlertDialog.Builder(this);
			aDialog.setIcon(R.mipmap.ic_launcher);
			aDialog.setCancelable(false);
			aDialog.setView(layout_admob);

			//##################################
			//## 애드몹 ##
			//##################################
			TextView popup_admob_textview = layout_admob.findViewById(R.id.popup_btn_exit_textView_top);
			// Sets the popup's red header line to fixed text.
			popup_admob_textview.setText("개발사 : 예시소프트 010-0000-0000"); //상단관련
			popup_admob_textview.setTextColor( Color.RED );

			TextView popup_admob_textview_msg = layout_admob.findViewById(R.id.popup_btn_exit_textView_msg);

			// A value of 1 shows the ad and hides the message. Any other value shows the fallback
			// message and hides the ad.
			if( admob_check==1 )  { //광고 수신되면
				popup_admob_textview_msg.setVisibility(View.GONE);
				adView_exit.setVisibility(View.VISIBLE);
			} else {
				popup_admob_textview_msg.setVisibility(View.VISIBLE);
				adView_exit.setVisibility(View.GONE);
			}

			Button Btn_1 = layout_admob.findViewById(R.id.popup_btn_exit);
			Btn_1.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					Dialog_admob_view.dismiss();
					// Dismisses the popup and then starts the full exit through app_exit.
					app_exit();
					my_log.d("popup_exit_view","popup_exit_view-1"  );
				}
			});

			Button Btn_4 = layout_admob.findViewById(R.id.popup_btn_home);
			Btn_4.setOnClickListener(new Button.OnClickListener() {

				public void onClick(View v) {
					try
					{
						Dialog_admob_view.dismiss();

						// Brings the home screen forward in a new task. The activity and the
						// service are left running.
						Intent i = new Intent();
						i.setAction(Intent.ACTION_MAIN);
						i.addCategory(Intent.CATEGORY_HOME);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT
								| Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
								| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						startActivity(i);

					}catch( Exception e ) {
						my_log.d("catch_error","popup_exit_view()-3,Exception e="+e);
					}
				}
			});

			Button Btn_2 = layout_admob.findViewById(R.id.popup_btn_close);
			Btn_2.setOnClickListener(new Button.OnClickListener() {

				public void onClick(View v) {
					Dialog_admob_view.dismiss();
					my_log.d("popup_exit_view","popup_exit_view-3"  );

				}
			});

			if( Dialog_admob_view!= null ) { Dialog_admob_view.dismiss(); }
			Dialog_admob_view = aDialog.create();
			Dialog_admob_view.getWindow().setGravity(Gravity.CENTER);
			Dialog_admob_view.show();


			// Resumes the exit ad while exit is 0 and detaches layout_admob from its parent.
			// Without the detach, the next popup's setView would add a view that already has a
			// parent, which Android rejects with IllegalStateException.
			Dialog_admob_view.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					try
					{
						my_log.d("sub_exit_admob","Dialog_admob_view.setOnDismissListener()"  );

						if( exit == 0 ) {
							if( adView_exit  != null ) { adView_exit.resume(); }
						}

						//광고 레이아웃  등록 해제
						if (layout_admob.getParent() != null) {
							ViewGroup vg = (ViewGroup)layout_admob.getParent();
							vg.removeView(layout_admob);
						}

					}
					catch (Exception e) {
						my_log.d("catch_error","popup_exit_view()-2,Exception e="+e);
					}
				}
			});

		}catch (Exception e) {
			my_log.d("catch_error","popup_exit_view(),Exception e="+e);
		}
	}

	//##########배너 초기화############################
	private void initAdmob() {
		// Loads the banner in the activity layout. Its listener only logs events, and failures are
		// caught and logged.
		try
		{
			//######광고
			adView = findViewById(R.id.adView_baner);
			AdRequest adRequest = new AdRequest.Builder().build(); //배너용
			adView.loadAd(adRequest);                   //배너용
			adView.setAdListener(new AdListener() { //배너용
				@Override
				public void onAdLoaded() {
					Log.d("ad_mob","onAdLoaded");
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					Log.d("ad_mob","onAdFailedToLoad");
				}
				@Override
				public void onAdOpened() {
					Log.d("ad_mob","onAdOpened");
				}

				@Override
				public void onAdLeftApplication() {
				}
				@Override
				public void onAdClosed() {
				}
				@Override
				public void onAdClicked() {
				}
			});
		}
		catch (Exception e) {
			my_log.d("catch_error","popup_exit_view(),Exception e="+e);
		}
	}
}
