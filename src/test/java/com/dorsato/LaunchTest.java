/*
 * Tests of the app's start: the main screen and the foreground service, the last file and step
 * brought back, the consent dialog, a launch without a mobile radio, a saved file that is gone,
 * logging to Logcat and to the log file, and ham_su.str_check. Host.launch stores the consent
 * first, while Host.start leaves it out so the dialog appears. LESSON is the lesson text the other
 * test classes write too.
 */
package com.dorsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/**
	 * Three lines of English and Korean separated by a spaced slash, so steps run from 0 to 2.
	 */
	static final String LESSON = "One. / 하나.\nTwo. / 둘.\nThree. / 셋.\n";

	// launch: main screen, service in the foreground, last file and step restored
	@Test
	public void launchShowsMainScreenAndRestoresLastFile() throws Exception {
		Host.write("lesson.txt", LESSON, "UTF-8");
		Host.put("file_name", "lesson.txt");
		// The step is stored under the file name plus "step"; 2 selects the third pair, Three. and
		// 셋., with both the step label and the seek bar at 2.
		Host.put("lesson.txtstep", "2");
		Host host = new Host();
		MainActivity main = host.launch();

		assertTrue(main.findViewById(R.id.toolbar) instanceof Toolbar);
		assertNotNull(main.getSupportActionBar());
		// Each control must exist in the inflated main layout.
		for (int id : new int[] {R.id.Btn_rev, R.id.Btn_fwd, R.id.Btn_stop, R.id.Btn_speaking,
				R.id.Btn_speed_up, R.id.Btn_speed_down, R.id.Btn_pitch_up, R.id.Btn_pitch_down, R.id.Btn_init,
				R.id.Btn_option, R.id.Btn_LINK, R.id.Btn_file_edit, R.id.Btn_file_create, R.id.Btn_del,
				R.id.file_list, R.id.adView_baner})
			assertNotNull(main.findViewById(id));

		assertNotNull(host.service);
		// The last foreground notification is the one the service passed to startForeground, so
		// its title shows the service runs in the foreground.
		Notification notification = shadowOf(host.service).getLastForegroundNotification();
		assertEquals("보이스-북", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("파일명 : lesson.txt", Host.text(MainActivity.textView_title));
		assertEquals("Three.", Host.text(MainActivity.mTextView_1));
		// Both text views must have been laid out with a height, not only given text.
		assertTrue(MainActivity.mTextView_1.getHeight() > 0 && MainActivity.mTextView_2.getHeight() > 0);
		assertEquals("셋.", Host.text(MainActivity.mTextView_2));
		assertEquals("2", Host.text(MainActivity.Txt_view_step));
		assertEquals("2", Host.text(MainActivity.Txt_view_step_max));
		assertEquals(2, MainActivity.my_seekba.getMax());
		assertEquals(2, MainActivity.my_seekba.getProgress());
	}

	// launch on a device without a mobile radio: the service is still started
	@Test
	public void launchWithoutMobileRadioStartsTheService() throws Exception {
		Host host = new Host();
		ConnectivityManager network = host.app.getSystemService(ConnectivityManager.class);
		// With no network info for TYPE_MOBILE, the app's lookup of the mobile network returns
		// null.
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		host.launch();
		assertNotNull(host.service);
	}

	// the consent dialog until "init_chek_box" holds "OK"
	@Test
	public void consentAgreedOnceIsNotAskedAgain() throws Exception {
		// start skips the stored consent, so the consent dialog appears.
		MainActivity main = new Host().start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("개인정보 이용 동의서", shadowOf(dialog).getTitle());
		// The positive button stores "OK" under init_chek_box; idle runs what the click posted to
		// the main looper.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("OK", Host.get("init_chek_box"));
		assertFalse(main.isFinishing());

		new Host().start();
		// The second start shows no new alert dialog, so the latest one is still the same object.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void consentCancelledFinishes() throws Exception {
		MainActivity main = new Host().start();
		// The negative button finishes the activity and stores nothing, so get returns null.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		assertNull(Host.get("init_chek_box"));
	}

	// my_log.d goes to Logcat, my_log.file also to the log file
	@Test
	public void logWritesLogcatAndLogFile() throws Exception {
		Host host = new Host();
		host.launch();
		assertTrue(ShadowLog.getLogsForTag("service_main").stream()
				.anyMatch(log -> log.msg.equals("service_main======onCreate()======1")));

		// onDestroy is called directly; it logs through my_log.file, which writes "tag : msg"
		// lines to the file checked below.
		host.service.onDestroy();
		assertTrue(ShadowLog.getLogsForTag("onDestroy").stream()
				.anyMatch(log -> log.msg.equals("service_main_onDestroy()")));
		File log = new File(Environment.getExternalStorageDirectory() + "/walkie_talkie_lte/lgf");
		assertTrue(Files.readAllLines(log.toPath()).contains("onDestroy : service_main_onDestroy()"));
	}

	// launch, error path: a saved file that is gone is dropped and the title says so
	@Test
	public void missingSavedFileIsDropped() throws Exception {
		Host.put("file_name", "gone.txt");
		new Host().launch();
		assertEquals("파일명 : 파일이 없습니다", Host.text(MainActivity.textView_title));
		// The missing file's name is cleared to an empty string, not left pointing at gone.txt.
		assertEquals("", service_main.select_file_name);
	}

	// the consent and the close broadcast compare with str_check: equal but for line breaks
	@Test
	public void strCheckMatchesWholeTextOnly() {
		// Only the line breaks are ignored: "OK\r\n" matches "OK", while a longer text, a prefix
		// and null give 0.
		assertEquals(1, ham_su.str_check("OK\r\n", "OK"));
		assertEquals(0, ham_su.str_check("OKAY", "OK"));
		assertEquals(0, ham_su.str_check("NOK", "OK"));
		assertEquals(0, ham_su.str_check(null, "OK"));
	}

	// a log file past 500000 bytes starts over
	@Test
	public void logFileStartsOverPastItsLimit() throws Exception {
		File log = new File(Environment.getExternalStorageDirectory() + "/walkie_talkie_lte/lgf");
		log.getParentFile().mkdirs();
		// 500001 filler bytes put the file one byte past its 500000-byte limit; the next write
		// empties it, writes the marker line and then "tag : after".
		Files.write(log.toPath(), new byte[500001]);
		my_log.file("tag", "after");
		assertEquals(Arrays.asList("=파일500kbyte이상=초기화함=", "tag : after"), Files.readAllLines(log.toPath()));
	}
}
