/*
 * Runs as an Android foreground service that reads a text file aloud, one pair of sentences at a
 * time, through TextToSpeech. Each usable file line holds an English part and a Korean part
 * separated by "/"; sub_file_load stores them in two parallel static arrays. A background thread
 * walks the shared static index step, speaking the English side and optionally the Korean side a
 * configured number of times, and stores the position after each pass before it moves on. Commands
 * arrive as string extras on intents handed to onStartCommand, which start or stop that thread,
 * move step, tune pitch and rate, and load or delete the file. The play thread and the command
 * handlers share step, run_pro and step_jump, and both write to widgets that MainActivity holds in
 * static fields; lifecycle callbacks save and restore the file name, position and pair count
 * through ham_su.
 */
package com.dorsato;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * Implements OnInitListener so that the TextToSpeech built in onCreate reports back to onInit; the
 * speak helpers stay silent until that callback sets tts_check to 1.
 */
public class service_main extends Service  implements TextToSpeech.OnInitListener {
    private static final String TAG = "TextToSpeechActivity";
    private Spinner mSpinnerMode;//스피너
    private TextView mStatus;//상태
    private TextToSpeech tts;//TTS = 음성
    /**
     * Index of the current pair in both arrays, shared by the play thread and every command
     * handler; it is saved under the key select_file_name + "step" and restored from it.
     */
    public static int step=0;
    /**
     * 1 while playback is requested; the play loop tests it on every pass and inside the repeat
     * loop, and Btn_speaking starts a thread only while it is 0.
     */
    public static int run_pro=0;
    /**
     * Extra pairs skipped on each advance when Radio_option_tts is not "0", and subtracted again
     * by Btn_stop in that mode; the end command, Btn_speaking, Btn_stop, Btn_option, file_del and
     * an incoming call set it back to 0.
     */
    public static int step_jump=0;
    static String Radio_option = "0";   //0=utf8 , 1=ksc5601  2=euc-kr, 3=utf16
    /**
     * Parsed with Integer.parseInt wherever it is used; "0" selects the plain advance of one pair
     * and is the only mode in which the pitch buttons change the pitch.
     */
    static String Radio_option_tts = "0";
    /**
     * Name of the file inside the download folder; it also prefixes the per-file storage keys for
     * position ("step") and pair count ("step_max").
     */
    static String select_file_name = "";         //선택한 파일명
    String a;
    FileInputStream fis ;//파일입력
    /**
     * Fixed capacity of 200000 pairs; a load overwrites only the indices below the new count, so
     * file_list_end_kor and file_list_end_eng mark where the valid entries end.
     */
    public static  String[] file_data_kor = new String[200000];//파일데이터
    public static  String[] file_data_eng = new String[200000];//파일데이터
    /**
     * Set from the saved "step_max" value in onCreate and recounted by sub_file_load; the load
     * increments both counters together, so after a load they are equal.
     */
    public static  int file_list_end_kor=0;//파일 끝번호
    public static  int file_list_end_eng=0;//파일 끝번호
    ham_su ham_su_2 = new ham_su();
    /**
     * Set to 1 only by the end command, which makes onStartCommand return START_NOT_STICKY instead
     * of START_STICKY.
     */
    int exit=0;
    int english_change=0;
    int tts_state=0;
    /**
     * 1 makes the end of the list speak a closing message and broadcast an "app_close" request to
     * the activity; otherwise a short message is spoken and playback just stops.
     */
    int app_auto_close=0;
    private final Handler handler = new Handler();//핸들러
    /**
     * Kept equal to the values last passed to tts; each button step rounds them to one decimal.
     */
    Float my_pitch=(float) 1.0;//피치 기본값
    Float my_speed=(float) 1.0;//속도 기본값
    String voiceType;//속성 = 음성
    String speechMode;//음성모드
    String Str_buf = "";
    String Str_buf_1 = "";
    String Str_buf_2 = "";
    String Str_buf_SAVE = "";
    int int_buf_1 =0;
    int int_buf_2 =0;
    int tts_check =0;//tts 확인
    int app_close =1;
    //kakao
    double my_speed_kakao=1.0;//카카오 스피커 속도
    /**
     * The trimmed sentence handed to the speak helpers; only the play thread writes it.
     */
    String buf="";//읽을 문장
    //kakao
    Handler handler_txt_view = new Handler()//메세지를 받았을 경우 = 화면 갱신
    {
        @Override
        public void handleMessage(android.os.Message msg) {//텍스트
            try {
                if (MainActivity.Txt_view_step != null) MainActivity.Txt_view_step.setText(Integer.toString(step));
                if (MainActivity.my_seekba != null)  MainActivity.my_seekba.setProgress(step);
                if (MainActivity.mTextView_1 != null) MainActivity.mTextView_1.setText(file_data_eng[step]);
                if (MainActivity.mTextView_2 != null)MainActivity.mTextView_2.setText(file_data_kor[step]);
            }catch (Exception e){my_log.d("catch_error", "==============TTS_PUT_KR_KAKAO 에러발생함=3");}
        }
    };
    /**
     * Play loop run on its own thread. Each pass reads the pair at step, repeated the configured
     * number of times, saves the position and then advances it. The loop ends when run_pro drops
     * to 0, the list runs out or Btn_speaking starts a newer thread. A newer thread waits until
     * the older one has left, so only one reads and advances step.
     */
    Thread thread_play_now = null;//마지막으로 시작한 재생 쓰레드
    private Runnable thread_play = new Runnable() {
        // synchronized locks the one Runnable instance that every play thread runs, so a thread
        // started by a later Btn_speaking blocks at entry until the older thread returns.
        public synchronized void run() {
            // An older thread fails the second test as soon as thread_play_now names a newer
            // thread, so it falls out of the loop at its next check.
            while( run_pro == 1 && thread_play_now == Thread.currentThread()){
                try {
                    my_log.d("thread_play", "==============thread_play=========");
                    // During a call (off-hook or ringing) nothing is spoken and step does not
                    // move; the loop simply checks again on its next pass.
                    TelephonyManager telephonyManager = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
                    if( run_pro==1 &&  telephonyManager.getCallState()==TelephonyManager.CALL_STATE_IDLE ) {//재생중이고 통화중이 아닐 때만
                        // While the engine is still speaking, the pass does nothing, so step
                        // advances only once the previous utterance is over.
                        if (!tts.isSpeaking()) {
                            if (step < file_list_end_eng) {
                                // The screen update is posted before speaking, so the pair on
                                // screen matches the one being read.
                                handler_txt_view.sendEmptyMessage(0);
                                // A pair with an empty side is not spoken but still saved and
                                // advanced below; sub_file_load keeps only pairs with both sides
                                // non-empty.
                                if (file_data_eng[step].trim().length() > 0) {
                                    if (file_data_kor[step].trim().length() > 0) {
                                        // The repeat count is read again on every pair, so a
                                        // change takes effect at the next pair; null falls back to
                                        // "3".
                                        Str_buf_2 = ham_su.init_read(getBaseContext(), "ea", "3");//3번씩 반복 = 초기값
                                        if (Str_buf_2 == null) Str_buf_2 = "3";
                                        // All non-digits are stripped before parsing, e.g. "x5"
                                        // becomes "5" and then 5, while "abc" becomes "" and falls
                                        // back to 3. A digit string too large for an int makes
                                        // parseInt throw, and the outer catch then stops playback.
                                        Str_buf_2 = Str_buf_2.replaceAll("[^0-9]", "");//숫자를 제외한 문자열 삭제
                                        if (Str_buf_2.length() < 1) Str_buf_2 = "3";
                                        int repeat_count = Integer.parseInt(Str_buf_2);//문자열을 숫자로 변경
                                        // A stored value that is not an integer throws here and
                                        // also ends playback through the outer catch.
                                        int kor_check = Integer.parseInt(ham_su.init_read(getBaseContext(), "checkBox_kor", "0"));//한국어 체크값 읽어옴
                                        // A stored "0" parses to 0 and is raised to 1, so each
                                        // pair is read at least once.
                                        if (repeat_count < 1) repeat_count = 1;  //적어도 1번은 실행하고 멈추게 함
                                        for (int i = 0; i < repeat_count; i++) {
                                            buf = file_data_eng[step];
                                            buf = buf.trim();
                                            // TTS_PUT_ENG waits for any running utterance, queues
                                            // this one and returns at once, so the Korean call
                                            // that follows does the waiting for the English
                                            // sentence.
                                            TTS_PUT_ENG(buf);
                                            if ( kor_check ==1 ) {
                                                buf = file_data_kor[step];
                                                buf = buf.trim();
                                                TTS_PUT_KR(buf);
                                            }
                                            // The pause is read on every repetition; zero or a
                                            // negative value skips the sleep. The sleep starts
                                            // right after the last sentence was queued, so the
                                            // silence heard is the pause minus whatever that
                                            // sentence still had to say, e.g. 1500 ms against 900
                                            // ms of remaining speech leaves about 600 ms.
                                            int d = Integer.parseInt(ham_su.init_read(getBaseContext(), "ms", "1500"));//문장 사이 대기시간(ms)
                                            if (d > 0) {
                                                try {
                                                    Thread.sleep(d);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            // Leaving the repeats early still runs the save and
                                            // the advance further down in this pass.
                                            if (run_pro == 0 || thread_play_now != Thread.currentThread()) break;
                                        }
                                    }
                                }
                            } else {
                                // Once the list is exhausted the saved position goes back to 0, so
                                // the next start begins at the first pair.
                                run_pro = 0;
                                step=0;
                                ham_su.init_write(getBaseContext(), select_file_name+"step", Integer.toString(step));
                                if( app_auto_close==1 ) {
                                    // Above KITKAT_WATCH (API 20) the message goes through
                                    // ham_su_2.sub_toast; older versions use a plain Toast.
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)ham_su_2.sub_toast(getApplicationContext(), "다 읽었습니다."+"\n(보이스-잉글리쉬)"+" 자동종료합니다.");
                                    else { Toast.makeText(service_main.this, "다 읽었습니다."+"\n(보이스-잉글리쉬)"+" 자동종료합니다.", Toast.LENGTH_SHORT).show();}
                                    ham_su.my_delay(200);
                                    if (tts.isSpeaking()) while (tts.isSpeaking()) ham_su.my_delay(200);
                                    TTS_PUT_KR("다 읽었습니다. (보이스-잉글리쉬)  자동종료합니다.");
                                    // The broadcast is sent only after the closing message has
                                    // been fully spoken, polling every 200 ms.
                                    if (tts.isSpeaking()) while (tts.isSpeaking()) ham_su.my_delay(200);
                                    // The action "service_to_activity" with extra app_close = "1"
                                    // is delivered in-process through LocalBroadcastManager.
                                    Intent intent = new Intent("service_to_activity");
                                    intent.putExtra("app_close", "1");
                                    LocalBroadcastManager.getInstance(service_main.this).sendBroadcast(intent);//메인 액티비티에게 값을 보냄
                                }else {
                                    TTS_PUT_KR("다 읽었습니다.");
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) ham_su_2.sub_toast(getApplicationContext(), "다 읽었습니다.");
                                    else { Toast.makeText(service_main.this, "다 읽었습니다.", Toast.LENGTH_SHORT).show(); }
                                }
                                // The loop ends here, so step stays at 0 rather than advancing.
                                continue;
                            }
                            // Saving before advancing stores the pair just read, so a restart
                            // repeats it: after reading pair 7, 7 is saved and step becomes 8.
                            ham_su.init_write(getBaseContext(), select_file_name+"step", Integer.toString(step));
                            // In any mode other than "0" the jump is added, e.g. step 4 with
                            // step_jump 2 becomes 7.
                            if (Integer.parseInt(Radio_option_tts) == 0) step = step + 1;
                            else step = step + step_jump + 1;
                        }
                        // A ringing phone is checked after each pass; it clears run_pro, so this
                        // thread ends, and it cuts off the current utterance.
                        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        if (tm.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
                            run_pro=0;
                            step_jump=0;
                            if (tts != null) {
                                tts.stop();
                            }
                        }
                    }
                    } catch ( Exception e) { run_pro=0; }
                my_log.d("thread_play", "==============thread_stop=========");
            }
            // Clearing the flag lets Btn_speaking start a new thread, because it only starts one
            // when run_pro is 0. An older thread leaves the flag to the newer one.
            if (thread_play_now == Thread.currentThread()) run_pro=0;
        }
    };
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            my_log.d("service_main", "service_main======onCreate()======1");
            // On API 21 and later this schedules job id 1 naming this class, with any network type
            // required; scheduling again with the same id replaces the pending job.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { ComponentName componentName = new ComponentName(getApplicationContext(), service_main.class);JobInfo jobInfo = new JobInfo.Builder(1, componentName).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build();JobScheduler jobScheduler = (JobScheduler)getSystemService(JOB_SCHEDULER_SERVICE);jobScheduler.schedule(jobInfo);}
            // Going to the foreground early in onCreate, before the slower file load below.
            Notification();
            // permitAll after the detect calls turns those detections back off, so the file reads
            // done on the main thread here and in onStartCommand raise no StrictMode penalty.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().detectDiskReads().penaltyLog().permitAll().build());
            System.setProperty("http.keepAlive", "false");//사용 현재 커넥션을 재사용하지 않도록 만든다.
            // Every file this service opens or deletes lives under this download folder.
            String filePath = Environment.getExternalStorageDirectory() + "/download";//download 폴더 생성
            File file = new File(filePath);
            if( !file.isDirectory() ) file.mkdirs();//폴더가 없을 경우 폴더를 생성한다.
            // Initialisation is asynchronous; until onInit runs, tts_check is 0 and both speak
            // helpers return without speaking.
            tts = new TextToSpeech(this, this);
            select_file_name = ham_su.init_read(getBaseContext(), "file_name", "");
            Radio_option = ham_su.init_read(getBaseContext(), "option", "0");
            Radio_option_tts = ham_su.init_read(getBaseContext(), "option_TTS", "0");
            step=0;
            // The position is restored per file, using the saved file name read just above as the
            // key prefix.
            step = Integer.parseInt(ham_su.init_read(getBaseContext(), select_file_name+"step", "0"));
            app_auto_close = Integer.parseInt(ham_su.init_read(getBaseContext(),"checkBox_app_auto_close", "0"));
            // This stored count is only a placeholder; up_date reloads the file and sub_file_load
            // recounts.
            file_list_end_kor = Integer.parseInt(ham_su.init_read(getBaseContext(), select_file_name+"step_max", "0"));
            if (select_file_name != null && select_file_name.length() > 0 ) {
                if (select_file_name != null) {
                    if (select_file_name.length() > 0) {
                        up_date();
                    }
                }
            }
        }catch (Exception e) {
            my_log.file("catch_error", "MainActivity-194,Exception e=" + e);
        }
    }

    /**
     * Shows progress, loads the saved file if it exists and restores its position. A saved step of
     * -1 is treated as a failed read and clears the selection, and a position equal to the pair
     * count wraps to the start. Any failure is caught so onCreate carries on.
     */
    private void up_date(){
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) ham_su_2.sub_toast(getApplicationContext(), "( " + select_file_name + " ) 파일 로딩중...");
            else {Toast.makeText(service_main.this, "( " + select_file_name + " ) 파일 로딩중...", Toast.LENGTH_SHORT).show();}
            try {
                if (MainActivity.textView_title !=null) MainActivity.textView_title.setText("파일명 : " + select_file_name);
                File file = new File(Environment.getExternalStorageDirectory() + "/download/" + select_file_name);
                if (file.exists()) {
                    if ( MainActivity.Txt_view_step != null) MainActivity.Txt_view_step.setText(Integer.toString(step));
                    sub_file_load(select_file_name);//파일을 가져옴
                    // Read again after loading because sub_file_load sets step only when the seek
                    // bar widget exists.
                    step = Integer.parseInt(ham_su.init_read(getBaseContext(), select_file_name + "step", "0"));
                    if ( step != -1) {
                        if ( MainActivity.mTextView_1 != null) MainActivity.mTextView_1.setText(file_data_eng[step]);
                        if ( MainActivity.mTextView_2 != null)MainActivity.mTextView_2.setText(file_data_kor[step]);
                    }else{
                        select_file_name="";
                        step=0;
                        run_pro=0;
                        if ( MainActivity.Txt_view_step != null)MainActivity.Txt_view_step.setText("0");
                        if ( MainActivity.Txt_view_step != null)MainActivity.Txt_view_step_max.setText("0");
                        if ( MainActivity.my_seekba  != null ) MainActivity.my_seekba.setProgress(0);
                        if (MainActivity.textView_title !=null)MainActivity.textView_title.setText("파일명 : "+"읽기 실패");
                    }
                    // A position left at the end wraps to the start: with 120 pairs and step 120,
                    // step becomes 0; a step of 0 stays as it is.
                    if ( file_list_end_kor==step) if ( step>0)step=0;
                    if ( MainActivity.my_seekba  != null ) MainActivity.my_seekba.setProgress(step);
                }else{
                    select_file_name = "";
                    if (MainActivity.textView_title !=null)MainActivity.textView_title.setText("파일명 : " + "파일이 없습니다");
                }
                if ( step != -1) {
                        int num = file_data_kor[step].toString().getBytes().length;
                        int len = file_data_kor[step].toString().length();
                }
            } catch (Exception e1) {
                my_log.d("catch_error", "up_date(),Exception e=" +  e1);
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) ham_su_2.sub_toast(getApplicationContext(), "파일 로딩 완료...");
            else {Toast.makeText(service_main.this, "파일 로딩 완료...", Toast.LENGTH_SHORT).show();}
        } catch (Exception e) {
        }
    }
    /**
     * Saves the file name, position and pair count that onCreate and up_date read back, clears
     * run_pro so the play loop exits, and shuts down the engine.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            my_log.file("onDestroy", "service_main_onDestroy()");
            ham_su_2.DEL_Notification(getBaseContext());//노티피케이션 삭제
            ham_su.init_write(getBaseContext(), "file_name", select_file_name);
            ham_su.init_write(getBaseContext(), select_file_name+"step", Integer.toString(step));
            ham_su.init_write(getBaseContext(), select_file_name+"step_max", Integer.toString(file_list_end_kor) );
            run_pro=0;
            if (tts != null) tts.shutdown();
        } catch (Exception e) {
            my_log.file("catch_error", "onDestroy(),Exception e=" +  e);
        }
    }
    /**
     * The first setLanguage depends on english_change; on SUCCESS the language is set to Korean
     * regardless, and only then is tts_check set to 1, which unlocks the speak helpers. tts_state
     * becomes 1 whether or not initialisation succeeded.
     */
    @Override
    public void onInit(int status) {//tts 초기화 = 성공
        try {
            // status can be either TextToSpeech.SUCCESS or TextToSpeech.ERROR.
            if (english_change == 1) {
                tts.setLanguage(Locale.ENGLISH);
            } else {
                tts.setLanguage(Locale.KOREAN);
            }
            tts_state = 1;
            if (status == TextToSpeech.SUCCESS) {
                tts.setLanguage(Locale.KOREAN);
                tts_check = 1;
            }
            my_log.d("tts", "==============tts 초기화 완료=========");
        } catch (Exception e) {
            my_log.file("catch_error", "MainActivity-194,Exception e=" +  e);
        }
    }

    /**
     * Blocks the caller, polling every 200 ms, until the engine is idle, then speaks with
     * QUEUE_FLUSH and returns after a 50 ms pause without waiting for the new utterance to finish.
     * It is called from the play thread, and any exception is swallowed.
     */
    public void TTS_PUT_KR(String input_kr){
        try {
            if (tts_check == 1) {
                tts.setLanguage(Locale.KOREAN);
                if ( tts.isSpeaking()) while( tts.isSpeaking() ) ham_su.my_delay(200);
                tts.speak(input_kr, TextToSpeech.QUEUE_FLUSH, null);
                ham_su.my_delay(50);
            }}catch (Exception e){}
    }
    /**
     * Works like TTS_PUT_KR but has no try block, so an exception from the engine reaches the play
     * loop's catch and stops playback.
     */
    public void TTS_PUT_ENG(String input_en){
        if (tts_check == 1){
            tts.setLanguage(Locale.ENGLISH);
            if ( tts.isSpeaking())  while( tts.isSpeaking() ) ham_su.my_delay(200);
            tts.speak(input_en, TextToSpeech.QUEUE_FLUSH, null);
            ham_su.my_delay(50);
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            String command_value = intent.getStringExtra("end");
            if (command_value == null) command_value = "";
            // Stops playback and the engine, marks exit so the service is not recreated, and asks
            // the system to stop the service.
            if (command_value.length() != 0) { my_log.file("onDestroy", "service_main_end-1")  ;
                run_pro=0;
                step_jump=0;
                if (tts != null) tts.stop();
                app_close=0;
                exit = 1;
                stopSelf();
                my_log.file("onDestroy", "service_main_end-2")  ;
                return Service.START_NOT_STICKY;//3)종료
            }
            try{
                command_value = intent.getStringExtra("Btn_init");
                if (command_value == null) command_value = "";
                if (command_value.length() != 0) {
                    // Btn_init restores pitch 1.0 and rate 1.3 on both the engine and the stored
                    // fields, so later up and down steps start from these values.
                    tts.setPitch((float) 1.0); //피치설정
                    tts.setSpeechRate((float) 1.3);//피치가 1.0 , 읽기속도 = 1.3 기본
                    my_pitch=(float) 1.0;//피치 기본값
                    my_speed= (float) 1.3;//읽기속도 기본값 :: 기본값 = 세팅.
                    my_speed_kakao=1.0;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) ham_su_2.sub_toast(getApplicationContext(),"피치 및 읽기속도를 초기화 하였습니다.");
                    else { Toast.makeText(service_main.this, "피치 및 읽기속도를 초기화 하였습니다.", Toast.LENGTH_SHORT).show();}
                }
            }catch (Exception e){}
            try{
                command_value = intent.getStringExtra("Btn_pitch_up");
                if (command_value == null) command_value = "";
                if (command_value.length() != 0) {
                    // Pitch changes only in mode "0"; in other modes only the toast appears.
                    if ( Integer.parseInt(Radio_option_tts) == 0 ) {
                        my_pitch = (float) (my_pitch + 0.1);
                        if (my_pitch >= 10) my_pitch = (float) 10.0;
                        // Locale.US keeps "." as the decimal separator so Float.valueOf can parse
                        // the text back; 1.0 + 0.1 comes out as about 1.1000000x and is stored as
                        // 1.1.
                        my_pitch = Float.valueOf(String.format(Locale.US, "%.1f", my_pitch));
                        tts.setPitch(my_pitch);
                    }
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                        if ( Integer.parseInt(Radio_option_tts) == 0 ) ham_su_2.sub_toast(getApplicationContext(),"피치 = " + Float.toString(my_pitch));
                        else ham_su_2.sub_toast(getApplicationContext(),"기본음성만 (피치)변경가능");
                    }
                    else{
                        if ( Integer.parseInt(Radio_option_tts) == 0 ) Toast.makeText(service_main.this, "피치 = " + Float.toString(my_pitch), Toast.LENGTH_SHORT).show();
                        else Toast.makeText(service_main.this,"기본음성만 (피치)변경가능" + Float.toString(my_pitch), Toast.LENGTH_SHORT).show();
                    }
                }
            }catch (Exception e){}
            try {
                command_value = intent.getStringExtra("Btn_pitch_down");
                if (command_value == null) command_value = "";
                if (command_value.length() != 0) {
                    if ( Integer.parseInt(Radio_option_tts) == 0 ) {
                        my_pitch = (float) (my_pitch - 0.1);
                        // The lower bound is 0.1, e.g. 0.1 - 0.1 gives 0.0, which is raised to
                        // 0.1.
                        if (my_pitch < 0.1) my_pitch = (float) 0.1;
                        my_pitch = Float.valueOf(String.format(Locale.US, "%.1f", my_pitch));
                        tts.setPitch(my_pitch);
                    }
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                        if ( Integer.parseInt(Radio_option_tts) == 0 ) ham_su_2.sub_toast(getApplicationContext(),"피치 = " + Float.toString(my_pitch));
                        else ham_su_2.sub_toast(getApplicationContext(),"기본음성만 (피치)변경가능");
                    }
                    else{
                        if ( Integer.parseInt(Radio_option_tts) == 0 ) Toast.makeText(service_main.this, "피치 = " + Float.toString(my_pitch), Toast.LENGTH_SHORT).show();
                        else Toast.makeText(service_main.this,"기본음성만 (피치)변경가능" + Float.toString(my_pitch), Toast.LENGTH_SHORT).show();
                    }
                }
            }catch (Exception e){}
            command_value = intent.getStringExtra("Btn_speed_up");
            if (command_value == null) command_value = "";
            if (command_value.length() != 0) {
                // Rounded first, then capped at 5.0, e.g. 5.0 + 0.1 gives 5.1 and ends as 5.0. The
                // rate changes in every mode, unlike the pitch.
                my_speed = (float) (my_speed + 0.1);
                my_speed =  Float.valueOf(String.format(Locale.US, "%.1f", my_speed));
                if (my_speed > 5) my_speed = (float) 5.0;
                tts.setSpeechRate(my_speed);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                    if ( Integer.parseInt(Radio_option_tts) == 0 ) ham_su_2.sub_toast(getApplicationContext(),"읽기속도 = " + Float.toString(my_speed));
                    else ham_su_2.sub_toast(getApplicationContext(),"읽기속도 = " + Double.toString(my_speed_kakao)+ "\n다음 음성부터 적용됨");
                }
                else{
                    if ( Integer.parseInt(Radio_option_tts) == 0 )  Toast.makeText(service_main.this, "읽기속도 = " + Float.toString(my_speed), Toast.LENGTH_SHORT).show();
                    else Toast.makeText(service_main.this, "읽기속도 = " + Double.toString(my_speed_kakao)+ "\n다음 음성부터 적용됨", Toast.LENGTH_SHORT).show();
                }
            }
            try{
                command_value = intent.getStringExtra("Btn_speed_down");
                if (command_value == null) command_value = "";
                if (command_value.length() != 0) {
                    // Rounded, then floored at 0.1, e.g. 0.1 - 0.1 gives 0.0 and ends as 0.1.
                    my_speed = (float) (my_speed - 0.1);
                    my_speed =  Float.valueOf(String.format(Locale.US, "%.1f", my_speed));
                    if (my_speed <0.1 ) my_speed = (float) 0.1;
                    tts.setSpeechRate(my_speed);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                        if ( Integer.parseInt(Radio_option_tts) == 0 ) ham_su_2.sub_toast(getApplicationContext(),"읽기속도 = " + Float.toString(my_speed));
                        else ham_su_2.sub_toast(getApplicationContext(),"읽기속도 = " + Double.toString(my_speed_kakao)+ "\n다음 음성부터 적용됨");
                    }
                    else{
                        if ( Integer.parseInt(Radio_option_tts) == 0 ) Toast.makeText(service_main.this, "읽기속도 = " + Float.toString(my_speed), Toast.LENGTH_SHORT).show();
                        else Toast.makeText(service_main.this, "읽기속도 = " + Double.toString(my_speed_kakao)+ "\n다음 음성부터 적용됨", Toast.LENGTH_SHORT).show();
                    }
                }
            }catch (Exception e){}
            try{
                command_value = intent.getStringExtra("Btn_speaking");
                if (command_value == null) command_value = "";
                if (command_value.length() != 0) {
                    try {
                        step_jump=0;
                        if (select_file_name.length() > 0) {
                            // A thread starts only when no file name is empty and run_pro is 0,
                            // and the play loop clears run_pro on its way out.
                            if ( run_pro==0 ) {
                                run_pro = 1;
                                // thread_play_now must be set before start(), because the new
                                // thread's loop condition compares it with itself at entry.
                                thread_play_now = new Thread(thread_play);
                                thread_play_now.start();
                            }
                        }
                    } catch (Exception e) {my_log.d("my_service", "Btn_speaking().e=" + e);}
                }
            }catch (Exception e){}
            try{
                command_value = intent.getStringExtra("file_list");
                if (command_value == null) command_value = "";
                if (command_value.length() != 0) {
                    try {
                        // sub_file_init saves the current file's state and stops playback, ready
                        // for another file to be chosen.
                        sub_file_init();
                    } catch (Exception e) {}
                }
            }catch (Exception e){}
            try{
                command_value = intent.getStringExtra("file_del");
                if (command_value == null) command_value = "";
                if (command_value.length() != 0) {
                    try {//file_del
                        // Deletes the selected file; if it is gone afterwards, whether just
                        // deleted or already missing, all playback state and widgets are reset.
                        File file = new File(Environment.getExternalStorageDirectory() + "/download/" + select_file_name);
                        if (file.exists()) file.delete();
                        if (file.exists() == false) {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) ham_su_2.sub_toast(getApplicationContext(), "( " + select_file_name + " ) 파일 삭제완료...");
                            else { Toast.makeText(service_main.this, "( " + select_file_name + " ) 파일 삭제완료...", Toast.LENGTH_LONG).show();}
                            select_file_name = "";
                            step = 0;
                            file_list_end_kor = 0;
                            if (MainActivity.textView_title !=null) MainActivity.textView_title.setText("파일명 : " + "파일이 없습니다");
                            ham_su.init_write(getBaseContext(), "file_name", select_file_name);
                            // select_file_name has already been cleared at this point, so the
                            // file's own name supplies the key prefix for the deleted file's
                            // position and count.
                            ham_su.init_write(getBaseContext(), file.getName()+"step", Integer.toString(step));
                            ham_su.init_write(getBaseContext(), file.getName()+"step_max", Integer.toString(file_list_end_kor) );
                            run_pro=0;
                            step_jump=0;
                            if (tts != null) tts.stop();
                            step = 0;
                            file_list_end_kor = 0;
                            if ( MainActivity.Txt_view_step != null) MainActivity.Txt_view_step.setText("0");
                            if ( MainActivity.Txt_view_step_max != null) MainActivity.Txt_view_step_max.setText("0");
                            if ( MainActivity.mTextView_1 != null)MainActivity.mTextView_1.setText("");
                            if ( MainActivity.mTextView_2 != null)MainActivity.mTextView_2.setText("");
                            if (MainActivity.my_seekba != null) {
                                MainActivity.my_seekba.setProgress(0);
                                MainActivity.my_seekba.setMax(0);
                            }
                        }
                    } catch (Exception e) {}
                }
            }catch (Exception e){}
            command_value = intent.getStringExtra("Btn_stop");
            if (command_value == null) command_value = "";
            if (command_value.length() != 0) {
                run_pro=0;
                if ( Integer.parseInt(Radio_option_tts) == 0 ) {
                    // The play loop still adds one after it leaves the repeat loop. Subtracting
                    // first keeps the interrupted sentence, e.g. 7 → 6 → 7. With no play thread
                    // left to add it, step stays.
                    if (thread_play_now != null && thread_play_now.isAlive()) step = step - 1;
                    if (tts != null) tts.stop();
                }else {
                    // Outside mode "0" the last advance of 1 + step_jump is taken back, e.g. step
                    // 9 with step_jump 2 becomes 6, floored at 0.
                    step = step - step_jump - 1;
                    if (step < 0 ) step = 0;
                }
                step_jump = 0;
            }
            // Stops playback and speech without touching step.
            command_value = intent.getStringExtra("Btn_option");
            if (command_value == null) command_value = "";
            if (command_value.length() != 0) {
                run_pro=0;
                step_jump = 0;
                if (tts != null) tts.stop();
            }
            // Moves back one pair, floored at 0 (step 0 goes to -1 and back to 0), shows it and
            // stops playback.
            command_value = intent.getStringExtra("Btn_rev");
            if (command_value == null) command_value = "";
            if (command_value.length() != 0) {
                step = step - 1;
                if (step <= 0) step = 0;
                if (MainActivity.mTextView_1 != null) MainActivity.mTextView_1.setText(file_data_eng[step]);
                if (MainActivity.mTextView_2 != null) MainActivity.mTextView_2.setText(file_data_kor[step]);
                run_pro =0;
                if ( MainActivity. Txt_view_step != null) MainActivity.Txt_view_step.setText(Integer.toString(step));
                if ( MainActivity.my_seekba  != null) MainActivity.my_seekba.setProgress(step);
            }
            // Moves forward one pair, capped at the last index, e.g. with 50 pairs step 49 goes to
            // 50 and is pulled back to 49; playback stops.
            command_value = intent.getStringExtra("Btn_fwd");
            if (command_value == null) command_value = "";
            if (command_value.length() != 0) {
                step = step + 1;
                if (step >= file_list_end_kor - 1) step = file_list_end_kor - 1;
                if (MainActivity.mTextView_1 != null) MainActivity.mTextView_1.setText(file_data_eng[step]);
                if (MainActivity.mTextView_2 != null)MainActivity.mTextView_2.setText(file_data_kor[step]);
                run_pro =0;
                if ( MainActivity. Txt_view_step != null) MainActivity.Txt_view_step.setText(Integer.toString(step));
                if ( MainActivity.my_seekba  != null) MainActivity.my_seekba.setProgress(step);
            }
            // Takes the file name from storage rather than from the extra's value and reloads it;
            // step is reloaded only when the seek bar widget exists.
            command_value = intent.getStringExtra("onNewIntent_select_file_name");
            if (command_value == null) command_value = "";
            if (command_value.length() != 0) {
                select_file_name = ham_su.init_read(getBaseContext(), "file_name", "");
                if (select_file_name.length() > 0) {
                    sub_file_load(select_file_name);
                    int num = file_data_kor[step].toString().getBytes().length;
                    int len = file_data_kor[step].toString().length();
                    if (MainActivity.textView_title !=null) MainActivity.textView_title.setText("파일명 : " + select_file_name);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) ham_su_2.sub_toast(getApplicationContext(), "파일 로딩 완료...");
                    else {Toast.makeText(service_main.this, "파일 로딩 완료...", Toast.LENGTH_SHORT).show();}
                }
            }
            // The extra only signals a change; the setting itself is read again from storage.
            command_value = intent.getStringExtra("checkBox_app_auto_close");
            if (command_value == null) command_value = "";
            if (command_value.length() != 0) {
                app_auto_close = Integer.parseInt(ham_su.init_read(getBaseContext(),"checkBox_app_auto_close", "0"));
                my_log.d("my_service", "app_auto_close=" + Integer.toString(app_auto_close));
            }//checkBox_app_auto_close
        } catch (Exception e) {
            my_log.d("catch_error", "onNewIntent_select_file_name=" + e);
        }
        // START_STICKY asks the system to recreate the service after it is killed; only the end
        // command chose otherwise.
        if ( exit == 0) { my_log.d("my_service", "START_STICKY"); return Service.START_STICKY; } //3) App 종료시 재실행
        else{ my_log.d("my_service", "START_NOT_STICKY");return Service.START_NOT_STICKY; }
    }
    //____________________________________________onStartCommand_END
    void sub_file_init(){
        try {
            if (select_file_name != null && select_file_name.length() > 0 ) {
                ham_su.init_write(getBaseContext(), "file_name", select_file_name);
                ham_su.init_write(getBaseContext(), select_file_name+"step", Integer.toString(step));
                ham_su.init_write(getBaseContext(), select_file_name+"step_max", Integer.toString(file_list_end_kor) );
            }
            step=0;
            run_pro=0;
            ham_su.my_delay(200);
            if (tts != null) tts.stop();
            ham_su.my_delay(200);
            if ( MainActivity.Txt_view_step != null) MainActivity.Txt_view_step.setText(Integer.toString(step));
        } catch (Exception e) {}}
    @Override
    public IBinder onBind(Intent intent) { return null; }
    @Override
    public boolean onUnbind(Intent intent) { my_log.d("service_main", "======onUnbind======"); return super.onUnbind(intent); }
    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }
    /**
     * Clears any earlier notification and posts one that opens MainActivity, then promotes the
     * service with startForeground id 1. From API 26 a low-importance channel named after the
     * package is created first if it is missing; older versions use the builder without a channel.
     * Failures are swallowed.
     */
    void Notification()
    {
        try {
            ham_su_2.DEL_Notification(getBaseContext());//노티피케이션 삭제
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//sdk버전이 26버전 이상일때 채널 만들기
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Creation is skipped when a channel with this id already exists.
                if (notificationManager.getNotificationChannel(getBaseContext().getPackageName()) == null)//채널이 있을때와 없는것 구분
                {//채널 없음
                    NotificationChannel channel = new NotificationChannel(getBaseContext().getPackageName(), getBaseContext().getPackageName()+".MainActivity", NotificationManager.IMPORTANCE_LOW);
                    channel.setDescription(getBaseContext().getPackageName()+".MainActivity");//채널 설명 지정
                    channel.enableVibration(false);//채널 진동여부
                    channel.setShowBadge(false);//채널 배지
                    channel.enableLights(false);//채널 led등
                    channel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L}); // 진동패턴 지정
                    notificationManager.createNotificationChannel(channel);//채널 매니저에 채널 등록
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getBaseContext().getPackageName());//소리 없는 채널로 생성
                Intent intent = new Intent(this, MainActivity.class);//인텐트 생성(알림 눌렸을때 실행할 내용)
                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and
                // delivers the intent to it instead of creating a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
                builder.setContentTitle("보이스-북")
                        .setSmallIcon(R.drawable.book_2)
                        .setContentText("음성으로 읽어줌").setDefaults(NotificationCompat.DEFAULT_ALL).setAutoCancel(true)
                        .setContentIntent(pendingIntent).setTicker("음성으로 읽어줌")
                        .setVibrate(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L}); // 진동패턴 지정
                startForeground(1, builder.build());
            }else{
                Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
                resultIntent.putExtra("title", "보이스-북");
                resultIntent.putExtra("text", "음성으로 읽어줌");
                resultIntent.setClassName(getBaseContext().getPackageName(),getBaseContext().getPackageName()+".MainActivity");
                PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(getApplicationContext())
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentTitle("보이스-북")
                                .setContentText("음성으로 읽어줌").setTicker("음성으로 읽어줌")
                                .setContentIntent(resultPendingIntent)
                                .setAutoCancel(true);
                startForeground(1, mBuilder.build());
            }
        } catch (Exception e) {
        }
    }
    /**
     * Opens the named file from the download folder, decodes it with the charset chosen by the
     * "option" setting, and keeps each line that splits into a non-empty English part and Korean
     * part. Afterwards it shows the first pair, sets the seek bar range and restores the saved
     * position. Read errors are logged and leave the counters at however many pairs were stored.
     */
    private void sub_file_load(String file_name) {
        try {
            file_list_end_kor = 0;
            String file_name_out = Environment.getExternalStorageDirectory() + "/download/" + file_name;//파일명 지정
            try {
                fis = new FileInputStream(file_name_out);//FileInputStream 파일 생성
            }catch ( FileNotFoundException e ) {
                e.printStackTrace();
            }
            BufferedReader br = null;
            String strLine;
            try {
                // "0" selects utf8, "1" ksc5601, "2" euc-kr and "3" utf16; the mode setting is
                // reloaded at the same time.
                Radio_option = ham_su.init_read(getBaseContext(), "option", "0"); //0=utf8 , 1=ksc5601  2=euc-kr, 3=utf16
                if (Radio_option != null) {
                    if (Radio_option.equals("0")) { //0=utf8 , 1=ksc5601  2=euc-kr, 3=utf16
                        br = new BufferedReader(new InputStreamReader(fis, "utf8"));
                    }else if (Radio_option.equals("1")) {
                        br = new BufferedReader(new InputStreamReader(fis, "ksc5601"));
                    }else if (Radio_option.equals("2")) {
                        br = new BufferedReader(new InputStreamReader(fis, "euc-kr"));
                    }else if (Radio_option.equals("3")) {
                        br = new BufferedReader(new InputStreamReader(fis, "utf16"));
                    }
                } else {
                    br = new BufferedReader(new InputStreamReader(fis, "utf8"));
                }
                Radio_option_tts = ham_su.init_read(getBaseContext(), "option_TTS", "0");
            }catch ( UnsupportedEncodingException e ) {
                e.printStackTrace();
            }
            try{
                //카운트 초기화
                file_list_end_kor=0;
                file_list_end_eng=0;
                while ((strLine = br.readLine()) != null){
                    String Str_buf_line = strLine;
                    // A line that splits into more than two pieces is dropped, e.g. "a/b/c"; a
                    // line without "/" is skipped by the test below.
                    if  ( Str_buf_line.indexOf("/") != -1 ) {
                        String[] array1 = Str_buf_line.split("/");
                        if ( array1.length > 2 ) Str_buf_line="";
                    }
                    if (Str_buf_line.length()>0){
                        if  ( Str_buf_line.indexOf("/") != -1 ) {//원문과 번역문이 있을때만
                            // The split is at the first "/" and both sides are trimmed, e.g. "
                            // Hello / 안녕 " gives "Hello" and "안녕".
                            String a1 = Str_buf_line.substring(0 , Str_buf_line.indexOf("/")) ;
                            a1 = a1.trim();
                            String a2 = Str_buf_line.substring(Str_buf_line.indexOf("/")+1 , Str_buf_line.length()) ;
                            a2 = a2.trim();

                            // Only pairs with both sides non-empty are stored, so the valid
                            // indices run from 0 up to the count without gaps.
                            if ( a1.length()>0 && a2.length()>0) {
                                file_data_kor[file_list_end_kor] = a2;
                                file_data_eng[file_list_end_eng] = a1;
                                file_list_end_kor++;//파일이 백업에 저장될때마다 1증가
                                file_list_end_eng++;//파일이 백업에 저장될때마다 1증가
                            }
                        }
                    }//strLine 길이 검사끝
                }//while len 검사끝
                // Closing the BufferedReader also closes the InputStreamReader and the
                // FileInputStream under it.
                br.close();
                if (MainActivity.mTextView_1 != null) {
                    MainActivity.mTextView_1.setText(file_data_eng[0]);
                    MainActivity.mTextView_2.setText(file_data_kor[0]);
                }
                if (MainActivity.my_seekba != null) {
                    // The maximum is the last valid index, e.g. 120 pairs give a maximum of 119.
                    MainActivity.Txt_view_step_max.setText(Integer.toString(file_list_end_eng - 1));
                    MainActivity.my_seekba.setMax(file_list_end_eng - 1);
                    // The restored position is stored in the static step that the play thread and
                    // the buttons use.
                    step=Integer.parseInt(ham_su.init_read(getBaseContext(),select_file_name+"step","0"));//scroll 값 read
                    MainActivity.my_seekba.setProgress(step);
                }
            } catch (IOException e) {my_log.d("catch_error", "sub_file_load()-1=" +  e);}
        } catch (Exception e) {
            my_log.d("catch_error", "sub_file_load()-2=" + e);
        }
    }
}
