package com.dorsato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;

/**
 * Plays Android's part around the app: launches MainActivity with the launcher intent, creates
 * service_main once and hands it every intent the app starts it with, and runs the main looper.
 */
class Host {
	final Application app = RuntimeEnvironment.getApplication();
	ActivityController<MainActivity> main;
	service_main service;
	TextToSpeech tts;

	Host() {
		// The app keeps its state in static fields; a new process starts with them cleared.
		service_main.step = 0;
		service_main.run_pro = 0;
		service_main.step_jump = 0;
		service_main.select_file_name = "";
		service_main.file_list_end_eng = 0;
		service_main.file_list_end_kor = 0;
		MainActivity.textView_title = MainActivity.mTextView_1 = MainActivity.mTextView_2 = null;
		MainActivity.Txt_view_step = MainActivity.Txt_view_step_max = null;
		MainActivity.my_seekba = null;
	}

	static void put(String key, String value) {
		ham_su.init_write(RuntimeEnvironment.getApplication(), key, value);
	}

	static String get(String key) {
		return ham_su.init_read(RuntimeEnvironment.getApplication(), key, null);
	}

	static File download(String name) {
		return new File(Environment.getExternalStorageDirectory() + "/download/" + name);
	}

	static File write(String name, String text, String charset) throws Exception {
		File file = download(name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes(Charset.forName(charset)));
		}
		return file;
	}

	/** A launch by the launcher, with consent already given unless the test says otherwise. */
	MainActivity launch() throws Exception {
		if (get("init_chek_box") == null) put("init_chek_box", "OK");
		return start();
	}

	/** A launch by the launcher. */
	MainActivity start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(app, MainActivity.class.getName());
		main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
		// MainActivity starts the service from an AsyncTask thread.
		long end = System.currentTimeMillis() + 5000;
		while (service == null && System.currentTimeMillis() < end) {
			pump();
			Thread.sleep(20);
		}
		return main.get();
	}

	/** Hands each recorded service intent to service_main and runs what the main looper holds. */
	Host pump() {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (service == null) service = Robolectric.buildService(service_main.class).create().get();
			service.onStartCommand(intent, 0, 1);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return this;
	}

	/** The engine's answer to the service's TextToSpeech. */
	TextToSpeech ttsReady() {
		tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return tts;
	}

	void click(int id) {
		main.get().findViewById(id).performClick();
		pump();
	}

	static String text(TextView view) {
		return view.getText().toString();
	}

	/** The text of the last toast, as ham_su.sub_toast shows it. */
	static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : text((TextView) toast.getView().findViewById(R.id.text));
	}

	static boolean playing() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement frame : stack)
				if (frame.getClassName().startsWith(service_main.class.getName() + "$")
						&& frame.getMethodName().equals("run")) return true;
		return false;
	}

	/** Waits, running the main looper, until the play thread has ended. */
	void waitPlayEnd() throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while ((service_main.run_pro == 1 || playing()) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			pump();
		}
		pump();
	}

	/** Waits, running the main looper, until MainActivity is finishing. */
	void waitFinishing() throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!main.get().isFinishing() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			pump();
		}
	}
}
