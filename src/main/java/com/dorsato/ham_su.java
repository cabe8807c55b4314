package com.dorsato;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * Shared helpers: access to the "ini" preferences, string comparison, a size-capped log file, app
 * launch and toasts.
 */
public class ham_su {
	public static void init_write(Context ctx,String set_type,String data){
		try{
			// An empty key writes nothing; a null key throws and the catch drops the write.
			if(set_type.length()>0){
				SharedPreferences setting = ctx.getSharedPreferences("ini", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = setting.edit();
				editor.putString(set_type, data);
				// commit writes synchronously on the calling thread, and its boolean result is
				// ignored.
				editor.commit();
			}
		}catch(Exception e){
			
		}
	}//end init_write(String set_type,String data)-----
	//=============================
	public static String init_read(Context ctx,String set_type,String data){
		try{
			// An empty key returns "" rather than the default; any exception returns the caller's
			// default unchanged.
			if(set_type.length()>0){
		        SharedPreferences setting = ctx.getSharedPreferences("ini", Activity.MODE_PRIVATE);
		        //--------------------------------
		        //set_type 키에 해당하는 값을 읽어들인다. 두번째 매개변수는 데이터가 없을경우
		        //읽을 기본값을 지정해주는것이다.
		        //--------------------------------
		        data = setting.getString(set_type, data);
			}else{
				data = "";	
			}//end else-----
		}catch(Exception e){
			//!!!! data 는 값을 변경하면 안된다. 기본값이기 때문에 		
		}
		return data;
	}//end init_read(String set_type,String data)-----
	//============================
	public static int str_check(String msg,String search){
		int result =0;
		try{
			if(msg==null){
				msg="";
			}//end if-----
			String msg2=msg.replaceAll("\n", "");//리턴값제거
			msg2=msg2.replaceAll("\r", "");		 //리턴값제거	
			String search2=search.replaceAll("\n", "");//리턴값제거
			search2=search2.replaceAll("\r", "");
			// Found at index 0 with the same length means the two strings are equal.
			if(msg2.indexOf(search2)==0){
				if(msg2.length()==search2.length()){
					result=1;
				}else{
					result=0;
				}//end else-----				
			}else{
				result=0;
			}//end else-----		
		}catch( Exception e ){

		
		}//end catch-----	  	
		return result;
	}//end String str_check(String msg,String search)-----
	//==============================================================
	//============================
	public void DEL_Notification(Context ctx){
		NotificationManager nm = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// Only the notification with id 1 is cancelled.
		nm.cancel(1);
	}//end void DEL_Notification(Context ctx)----
	//==================================	
	public static void writeLog(String content) { //인자값으로 로그내용 전달
		FileWriter fw; //파일에 쓰기위한것
		BufferedWriter bw; //파일에 쓰기위한것
		String sd;
		File saveFile2 = null;

		try {
			//-----------------------------------------------
			sd = Environment.getExternalStorageDirectory() + "/walkie_talkie_lte/lgf"; //파일명
			saveFile2 = new File(sd);
			if (saveFile2.exists()){
				//*********************************************
				//*** 파일이 한계용량이 넘으면 삭제 [시작]
				//*********************************************
				long file_size = saveFile2.length();
				if ( (int)file_size > 500000){
					saveFile2.delete();
					// my_delay spins for 500 ms on the calling thread before the file is reopened.
					my_delay(500);
					//===========================
					fw = new FileWriter(sd, true); //파일에 쓰겠다는 뜻이다.
					bw = new BufferedWriter(fw);      
					bw.write("=파일500kbyte이상=초기화함="); // 버퍼에 쓰겠다는 뜻
					bw.write("\n"); //\r\n 윈도운에서만 윈도우용 개행임
					bw.flush(); // 버퍼에 있는 내용을 파일에 최종적으로 쓰겠다는 뜻
					bw.close(); //사용한 객체를 닫아준다.				
					//---------
				}//end if-----
				//*********************************************
				//*** 파일이 한계용량이 넘으면 삭제 [종료]
				//*********************************************
				fw = new FileWriter(sd, true); //파일에 쓰겠다는 뜻이다.
				bw = new BufferedWriter(fw);      
				bw.write(content); // 버퍼에 쓰겠다는 뜻
				bw.write("\n"); //\r\n 윈도운에서만 윈도우용 개행임
				bw.flush(); // 버퍼에 있는 내용을 파일에 최종적으로 쓰겠다는 뜻
				bw.close(); //사용한 객체를 닫아준다.
			} else { //파일이 없으면 새로만든다
				//***sdcard/walkie_talkie_lte 폴더에 저장하려면 새폴더부터 만들어야 한다.****
				String sd3 = Environment.getExternalStorageDirectory() + "/walkie_talkie_lte";
				File dir = new File(sd3);
				// The folder is created only on this branch, when the log file does not exist yet.
				if (dir.isDirectory()){
				}else{
					//디렉토리 생성하기
					dir.mkdirs();
				}
				//새로 파일을 생성한다.
				saveFile2.createNewFile();
				//-----------
				fw = new FileWriter(sd, true); //파일에 쓰겠다는 뜻이다.
				bw = new BufferedWriter(fw);      
				bw.write(content); // 버퍼에 쓰겠다는 뜻
				bw.write("\n"); //\r\n 윈도운에서만 윈도우용 개행임
				bw.flush(); // 버퍼에 있는 내용을 파일에 최종적으로 쓰겠다는 뜻
				bw.close(); //사용한 객체를 닫아준다.
			}
		} catch (FileNotFoundException e1) {

		} catch (IOException e) {

		} catch (Exception e3) {

		} //end catch-----	
	}

	//-----------------------------------
	public static void my_delay(int time_ms) {
		long time1 = System.currentTimeMillis();
		long time2 = 0;
		do {
			time2 = System
					.currentTimeMillis();
		} while ((time2 - time1) < time_ms);
	}//====end=========
	//app_이름 가지고 클릭실행하기
	public static boolean App_run(Context ctx,String pkg){
		boolean result=false;
		PackageManager p_manager=ctx.getPackageManager();
		//*** 인텐트로 직접 실행하기=================
        try{
        	Intent intent = p_manager.getLaunchIntentForPackage(pkg);
            // A missing launch intent is turned into NameNotFoundException, so "not installed" and
            // "no launcher entry" both return false through the same catch.
            if (intent == null) {
                throw new PackageManager.NameNotFoundException();
            }else{
            	intent.addCategory(Intent.CATEGORY_LAUNCHER);
            	ctx.startActivity(intent);
            	result=true;
            }//end else-----
        }catch(PackageManager.NameNotFoundException e){
		   my_log.file("catch_error","App_run 에러 1="+e);
           e.printStackTrace();
           result=false;
        }catch(Exception  e){
		   my_log.file("catch_error","App_run 에러 2="+e);
           e.printStackTrace();
           result=false;
        }//end catch------
        return result; 
	}//end boolean App_run(Context ctx,String pkg)-----
	//==============================================================
	//-------------------------------------
	//토스트 창 만들기용
	//-------------------------------------
	/**
	 * Posting to the main looper lets this be called from any thread.
	 */
	void sub_toast(final Context ctx,final String msg){
		// The Runnable shows this call's own msg, so toasts posted close together keep their texts.
		Handler handler= new Handler(Looper.getMainLooper());
		handler.post(new Runnable(){
			public void run(){
				Toast toast;
				LayoutInflater inflater;
				TextView text;
				View layout;
				try{
					inflater = (LayoutInflater) ctx	.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					layout = inflater.inflate(
							R.layout.my_toast,
							null); //xml/my_toast.xml을 읽기위한것	
					//인플레이션(XML문서를 파싱해서 View객체로 변환)
					text = layout.findViewById(R.id.text);
					//-------------------------
					toast = new Toast(ctx);
					// Shown near the top of the screen, 100 pixels down.
					toast.setGravity(Gravity.TOP, 0, 100);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					text.setText(msg);
					toast.show();
					}catch(Exception e){
						my_log.file("catch", "sub_toast=error_e="+e);
					}
				}
			});//end handler.post(new Runnable()-----
	}//end void sub_toast(Context ctx,String msg)-----
	//--------------------------------------
	// 서비스 실행여부 알아내기
	//--------------------------------------
	public  boolean is_Service_Runn_check(Context ctx,String service_class_name) {
        ActivityManager mang_3 = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        String className;
        boolean result=false;
        my_log.d("ham_su","==서비스 파일 찾기 실행===");
        List<ActivityManager.RunningServiceInfo> info3 = mang_3.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : info3) {
            className = service.service.getClassName();
            my_log.d("sub_exit_2",className);
            // This is a substring match: any running service whose class name contains the text
            // counts, and the loop keeps going after a hit.
            if(className.indexOf(service_class_name)!=-1){
            	my_log.d("sub_exit_2","==서비스 파일 찾음===");
            	result=true;
            }//end if-----
        }//end fors-----
        //----------------------------------------------------------------
        return result;
	}//end public boolean is_Service_Runn_check() -----
}//end public class ham_su
