/*
 * Tests of the reading speed and pitch buttons and their reset, read from the TextToSpeech the
 * service owns. Host.ttsReady first sends the engine's successful init, so the buttons act on a
 * ready engine. The values are read by reflection in hundredths, so 1.0 is 100.
 */
package com.dorsato;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {
	/** The rate or pitch the service left on its TextToSpeech, in hundredths. */
	static int param(TextToSpeech tts, String key) {
		// The platform TextToSpeech keeps rate and pitch in its private mParams Bundle as int
		// hundredths, and offers no getter, so the field is read by reflection.
		Bundle params = ReflectionHelpers.getField(tts, "mParams");
		return params.getInt(key);
	}

	// Btn_init resets pitch and rate
	@Test
	public void initResetsPitchAndRate() throws Exception {
		Host host = new Host();
		host.launch();
		TextToSpeech tts = host.ttsReady();
		// From a start of 1.0, one step up gives 1.1, stored as 110 for both values.
		host.click(R.id.Btn_speed_up);
		host.click(R.id.Btn_pitch_up);
		assertEquals(110, param(tts, TextToSpeech.Engine.KEY_PARAM_RATE));
		assertEquals(110, param(tts, TextToSpeech.Engine.KEY_PARAM_PITCH));

		// The reset sets the rate to 1.3, not the 1.0 a launch starts from, and the pitch to 1.0.
		host.click(R.id.Btn_init);
		assertEquals(130, param(tts, TextToSpeech.Engine.KEY_PARAM_RATE));
		assertEquals(100, param(tts, TextToSpeech.Engine.KEY_PARAM_PITCH));
		assertEquals("피치 및 읽기속도를 초기화 하였습니다.", Host.toast());
	}

	// rate and pitch move by 0.1 within their bounds, the toast shows the value
	@Test
	public void speedAndPitchStepWithinBounds() throws Exception {
		Host host = new Host();
		host.launch();
		TextToSpeech tts = host.ttsReady();
		// One step down from 1.0 gives 0.9, stored as 90 and shown in the toast as "0.9".
		host.click(R.id.Btn_speed_down);
		assertEquals(90, param(tts, TextToSpeech.Engine.KEY_PARAM_RATE));
		assertEquals("읽기속도 = 0.9", Host.toast());
		host.click(R.id.Btn_pitch_down);
		assertEquals(90, param(tts, TextToSpeech.Engine.KEY_PARAM_PITCH));
		assertEquals("피치 = 0.9", Host.toast());

		// Fifteen more steps down would go below zero, but both stop at 0.1, reached after 8 of
		// them.
		for (int i = 0; i < 15; i++) {
			host.click(R.id.Btn_speed_down);
			host.click(R.id.Btn_pitch_down);
		}
		assertEquals(10, param(tts, TextToSpeech.Engine.KEY_PARAM_RATE));
		assertEquals(10, param(tts, TextToSpeech.Engine.KEY_PARAM_PITCH));
		// Pitch is clicked last in each round, so the last toast shows the pitch.
		assertEquals("피치 = 0.1", Host.toast());

		// From 0.1, 110 steps up exceed the 99 the pitch needs to reach its top of 10.0; the rate
		// stops lower, at 5.0.
		for (int i = 0; i < 110; i++) {
			host.click(R.id.Btn_speed_up);
			host.click(R.id.Btn_pitch_up);
		}
		assertEquals(500, param(tts, TextToSpeech.Engine.KEY_PARAM_RATE));
		assertEquals(1000, param(tts, TextToSpeech.Engine.KEY_PARAM_PITCH));
		assertEquals("피치 = 10.0", Host.toast());
	}
}
