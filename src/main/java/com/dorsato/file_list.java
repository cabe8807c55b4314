/*
 * Copies a bundled raw text resource to download/sample.txt on external storage when that file is
 * missing, then lists the .txt files in that folder in a ListView. Tapping an entry stores the
 * file name under the "file_name" preference through ham_su.init_write and opens MainActivity with
 * the same name as the "file_list" extra. A banner ad is set up in initAdmob during onCreate,
 * paused in onPause and onStop, resumed in onResume and destroyed in onDestroy, where a toast is
 * also posted.
 */
package com.dorsato;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;

public class file_list extends Activity {
	/**
	 * Raw list that backs the adapter; names are added to it directly rather than through the
	 * adapter.
	 */
	ArrayList list = new ArrayList();
	/**
	 * An instance is needed because sub_toast is not static.
	 */
	ham_su  ham_su_2 = new ham_su();
	/**
	 * Stays null if initAdmob fails, which is why every lifecycle method checks it before use.
	 */
	private AdView adView = null;
	View layout_admob=null;
	private static final String LOGTAG = "BannerTypeXML1";
	//================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_list);
		try{
			// permitAll is applied after the detect calls, so the disk reads and writes below are
			// allowed on the main thread.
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
			
			//================================================
			//===로딩 되는 test파일을 sdcard/download/sample.txt 파일로 생성을 해준다.
			//===파일이 없을 때만 실행한다.
			File file = new File(Environment.getExternalStorageDirectory()+"/download/sample.txt");
			// The copy runs only when the file is missing, so a sample.txt that already exists is
			// never overwritten.
			if(file.exists()==false){
				//----------------------------------------------------
				//미리 raw 폴더에 저장된 파일을 읽어서 sdcard에 저장한다.
				//----------------------------------------------------
				try{
					File dirs2 = new File(Environment.getExternalStorageDirectory()+"/download");
					// The folder must exist before FileOutputStream can create the file inside it.
					if (!dirs2.isDirectory()){
						dirs2.mkdirs();
					}
					BufferedOutputStream bos= new BufferedOutputStream(new FileOutputStream(file));
					BufferedInputStream bis= new BufferedInputStream(getResources().openRawResource(R.raw.test));
					int read=0; //읽은 바이트수
					// Only the bytes actually read are written, so a 40000-byte resource is copied
					// as 32768 bytes and then 7232 bytes.
					byte[] buffer= new byte[32768]; //byte[1024*32],32kbyte씩 읽어들인다.
					// read returns -1 at end of stream, and the > 0 test ends the loop there.
					while((read=bis.read(buffer))>0){
						bos.write(buffer,0,read);
					}
					bos.flush();
					bos.close();
					bis.close();
				}catch(FileNotFoundException e){
					// A failed copy is only printed; the file list is still built below.
					e.printStackTrace();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
			//--------------- 리스트 추가 부분----------
			final ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, list);
			final ListView lv = findViewById(R.id.file_list_listView1);
			lv.setAdapter(adapter);
			//--------------- 리스트를 선택했을 때 부분----------
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			   public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			    // Each item is a plain file name string taken from the list.
			    String data = (String)lv.getItemAtPosition(position);
			    //**선택한 파일을 저장
			    ham_su.init_write(getBaseContext(), "file_name", data);
			    
			    //*** main 으로 이동하기
			    Intent intent = new Intent(file_list.this,MainActivity.class);
				// The name goes out both as this extra and as the stored preference written just
				// above.
				intent.putExtra("file_list", data);
			    startActivity(intent);
			   }
			});
			
			// The list is filled directly, so the adapter is set again at the end to make the
			// ListView read the new contents.
			adapter.clear();
			String[] Array = get_file_List();
			// A null array means get_file_List caught an exception, and the list stays empty.
			if(Array!=null){
				for(int i=0; i<Array.length; i++){
					list.add(Array[i]);
				}
			}
			   lv.setAdapter(adapter);
		}catch(Exception e){     
		
		}//end catch-----
	
	} //end  onCreate
	
	//==============================================
	private String[] get_file_List(){
		String[] files=null;
		try{
			
			// mkdirs runs whether or not the folder exists; for an existing folder it simply does
			// nothing.
			File dir2 = new File(Environment.getExternalStorageDirectory()+"/download");
			if (dir2.exists()) {
			    // 폴더 있을때 
				dir2.mkdirs();
			} else {
			    // 폴더 없을때 
				dir2.mkdirs();
			}
			FilenameFilter filter = new FilenameFilter(){
			public boolean accept(File file,String fileName){
				// Matches names that end in "txt" or "TXT" with no dot check, so "notetxt" passes
				// and "a.Txt" does not.
				if(fileName.endsWith("txt") || fileName.endsWith("TXT"))
				    return true;
			    else return false;
				}
			};
			    File[] files1 = new File(Environment.getExternalStorageDirectory()+"/download").listFiles(filter);
				// An empty array is the result when listFiles returns null, for example if the
				// path is not a directory.
				files = new String[0];
			    if(files1!=null){
				    	files = new String[files1.length];
				    	if(files1.length!=0){
					    	for(int i=0; i<files1.length;i++){
					    		files[i]=files1[i].getName();
					    	}
				    	}else{
				    		// The toast appears only when the folder holds no matching file; an
				    		// empty array is still returned.
				    		ham_su_2.sub_toast(getBaseContext(), "download 폴더에 *.smi 파일이 없습니다.");
				    	}
			    }
		}catch( Exception e ){        
			
			// Any other exception makes the caller see null.
			return null;        
			
		}//end catch-----
		return files;
	}// end  private String[] get_file_List()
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
	//==============================================
	@Override
	public void onConfigurationChanged(Configuration newConfig) {//속성이 변경되었을때 처리
		// Only passes the change to the superclass; the screen is already fixed to portrait in
		// onCreate.
		super.onConfigurationChanged(newConfig);

	}
	//=============================
	public void mOnClick(View v) {
		Uri u;
		try {
			// Only the two ids below act; any other view does nothing.
			switch (v.getId()) {
			case R.id.btn_link:
				// Opens a store search through a market: URI; if no app handles it, the exception
				// is caught and nothing happens.
				u = Uri.parse("market://search?q=pub:" + "홍길동");
				startActivity(new Intent(Intent.ACTION_VIEW, u));
				break;
			case R.id.btn_walkie_talkie:
				u = Uri.parse("market://details?id=" + "com.walkie_talkie_lte_free");
				startActivity(new Intent(Intent.ACTION_VIEW, u));
				break;
			}
		} catch (Exception e) {
		}
	}
	//=============================
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try{
	    	if (adView != null) {
	    		// The toast below is posted to the main looper with the base context, so it can
	    		// still show after this activity is gone.
	    		adView.destroy();
	    	}
	    	ham_su_2.sub_toast(getBaseContext(), "파일내용이 깨져보일경우 (옵션)에서 설정변경을 하시면 되겠습니다.");
		}catch( Exception e ){

		
		}//end catch-----	  	
	}
	//후원 광고 읽기======================================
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
			 // Any setup failure is logged, and adView may be left null.
			 my_log.d("catch_error","popup_exit_view(),Exception e="+e);
		}//end catch
	}// end private void initAdmob()
}//============================================================
