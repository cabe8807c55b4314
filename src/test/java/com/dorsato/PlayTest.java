package com.dorsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/** MainActivity with a 3-pair file picked, its engine ready, and a short pause. */
	static Host ready(String ea, String kor) throws Exception {
		Host.write("lesson.txt", LaunchTest.LESSON, "UTF-8");
		Host.put("file_name", "lesson.txt");
		Host.put("ea", ea);
		Host.put("checkBox_kor", kor);
		Host.put("ms", "1");
		Host host = new Host();
		host.launch();
		host.ttsReady();
		return host;
	}

	// each pair spoken "ea" times (its digits) with its Korean, then 다 읽었습니다 and back to 0
	@Test
	public void playSpeaksEveryPairAndRestartsFromTheTop() throws Exception {
		Host host = ready("2회", "1");
		host.click(R.id.Btn_speaking);
		host.waitPlayEnd();

		assertEquals(Arrays.asList("One.", "하나.", "One.", "하나.", "Two.", "둘.", "Two.", "둘.",
				"Three.", "셋.", "Three.", "셋.", "다 읽었습니다."), shadowOf(host.tts).getSpokenTextList());
		assertEquals("Three.", Host.text(MainActivity.mTextView_1));
		assertEquals("다 읽었습니다.", Host.toast());
		assertEquals(0, service_main.step);
		assertEquals("0", Host.get("lesson.txtstep"));

		// the next play starts at the first pair
		host.click(R.id.Btn_speaking);
		host.waitPlayEnd();
		assertEquals("One.", shadowOf(host.tts).getSpokenTextList().get(13));
	}

	/** Waits until the play thread has spoken the given number of texts. */
	static void waitSpoken(Host host, int count) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (shadowOf(host.tts).getSpokenTextList().size() < count && System.currentTimeMillis() < end)
			Thread.sleep(10);
	}

	// with auto close the service asks the activity to close at the end
	@Test
	public void autoCloseEndsServiceAndActivity() throws Exception {
		Host.put("checkBox_app_auto_close", "1");
		Host host = ready("1", "0");
		host.click(R.id.Btn_speaking);
		host.waitPlayEnd();
		host.waitFinishing();
		assertTrue(host.main.get().isFinishing());
		assertTrue(shadowOf(host.service).isStoppedBySelf());
		assertEquals("다 읽었습니다. (보이스-잉글리쉬)  자동종료합니다.", shadowOf(host.tts).getLastSpokenText());
	}

	// Btn_stop ends the play thread and keeps the interrupted sentence
	@Test
	public void stopKeepsTheInterruptedSentence() throws Exception {
		Host host = ready("1", "0");
		Host.put("ms", "1000");
		host.click(R.id.Btn_fwd);
		host.click(R.id.Btn_speaking);
		waitSpoken(host, 1);
		host.click(R.id.Btn_stop);
		host.waitPlayEnd();
		assertEquals(Arrays.asList("Two."), shadowOf(host.tts).getSpokenTextList());
		assertEquals(1, service_main.step);
		assertTrue(shadowOf(host.tts).isStopped());

		// with nothing playing, stop leaves the step where it is
		host.click(R.id.Btn_stop);
		assertEquals(1, service_main.step);

		// play tapped while the stopped thread still waits resumes that sentence on one thread
		host.click(R.id.Btn_speaking);
		waitSpoken(host, 2);
		host.click(R.id.Btn_stop);
		host.click(R.id.Btn_speaking);
		host.waitPlayEnd();
		assertEquals(Arrays.asList("Two.", "Two.", "Two.", "Three.", "다 읽었습니다."),
				shadowOf(host.tts).getSpokenTextList());
	}

	// a ringing phone stops playback, and nothing is read while a call is on
	@Test
	public void ringingPhoneStopsPlaybackAndBlocksReading() throws Exception {
		Host host = ready("1", "0");
		Host.put("ms", "1000");
		TelephonyManager phone = host.app.getSystemService(TelephonyManager.class);
		host.click(R.id.Btn_speaking);
		waitSpoken(host, 1);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "");
		host.waitPlayEnd();
		assertEquals(Arrays.asList("One."), shadowOf(host.tts).getSpokenTextList());
		assertTrue(shadowOf(host.tts).isStopped());

		host.click(R.id.Btn_speaking);
		Thread.sleep(400);
		assertEquals(1, shadowOf(host.tts).getSpokenTextList().size());
		host.click(R.id.Btn_stop);
		host.waitPlayEnd();
	}

	// previous, next and the seek bar move the step within 0 .. count-1
	@Test
	public void previousNextAndSeekStayWithinTheList() throws Exception {
		Host host = ready("1", "0");
		host.click(R.id.Btn_rev);
		assertEquals(0, service_main.step);
		for (int i = 0; i < 3; i++) host.click(R.id.Btn_fwd);
		assertEquals(2, service_main.step);
		assertEquals("Three.", Host.text(MainActivity.mTextView_1));
		assertEquals("셋.", Host.text(MainActivity.mTextView_2));
		assertEquals("2", Host.text(MainActivity.Txt_view_step));
		assertEquals(2, MainActivity.my_seekba.getProgress());

		MainActivity.my_seekba.setProgress(1);
		assertEquals(1, service_main.step);
		assertEquals("Two.", Host.text(MainActivity.mTextView_1));
		assertEquals("둘.", Host.text(MainActivity.mTextView_2));
		assertEquals("1", Host.text(MainActivity.Txt_view_step));
	}

	// leaving the app and a new service keep file, step and count
	@Test
	public void placeIsKeptAcrossServiceRestart() throws Exception {
		Host host = ready("1", "0");
		host.click(R.id.Btn_fwd);
		host.main.pause();
		host.service.onDestroy();
		assertEquals("lesson.txt", Host.get("file_name"));
		assertEquals("1", Host.get("lesson.txtstep"));
		assertEquals("3", Host.get("lesson.txtstep_max"));

		// a service the system restarts before MainActivity exists loads the file too
		new Host();
		Robolectric.buildService(service_main.class).create();
		assertEquals(3, service_main.file_list_end_eng);

		Host again = new Host();
		again.launch();
		assertEquals(1, service_main.step);
		assertEquals("파일명 : lesson.txt", Host.text(MainActivity.textView_title));
		assertEquals("Two.", Host.text(MainActivity.mTextView_1));
	}
}
