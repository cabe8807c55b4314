package com.dorsato;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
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

	// job 4: each pair spoken "ea" times with its Korean, then 다 읽었습니다 and back to 0
	@Test
	public void playSpeaksEveryPairAndRestartsFromTheTop() throws Exception {
		Host host = ready("2", "1");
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
}
