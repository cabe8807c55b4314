/*
 * Tests of how the app is left and where it sends the user: the exit popup's three buttons, the
 * menu and link buttons, and the tap on the service's notification. Each test builds a Host, which
 * resets the app's static state, launches MainActivity and hands every recorded service intent to
 * service_main. Each started activity is read back from the Robolectric shadow with
 * getNextStartedActivity, which takes one recorded intent per call, so the reads must follow the
 * order of the clicks.
 */
package com.dorsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	// back opens the exit popup; 닫기 closes it, 홈 goes home, 종료 ends service and activity
	@Test
	public void exitPopupButtons() throws Exception {
		Host host = new Host();
		MainActivity main = host.launch();
		main.onBackPressed();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		// The popup's message and buttons are found through main.layout_admob, so that view is
		// what the popup shows.
		assertEquals(View.VISIBLE, main.layout_admob.findViewById(R.id.popup_btn_exit_textView_msg).getVisibility());
		main.layout_admob.findViewById(R.id.popup_btn_close).performClick();
		assertFalse(popup.isShowing());
		// Closing the popup must leave the activity running.
		assertFalse(main.isFinishing());

		main.onBackPressed();
		main.layout_admob.findViewById(R.id.popup_btn_home).performClick();
		assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertFalse(main.isFinishing());

		// 종료 waits for the service to leave the running list, with the screen free meanwhile
		ActivityManager manager = host.app.getSystemService(ActivityManager.class);
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(host.app, service_main.class);
		shadowOf(manager).setServices(Arrays.asList(running));
		// the system drops the service from its list 1.5 s later
		new Thread(() -> {
			ham_su.my_delay(1500);
			shadowOf(manager).setServices(new ArrayList<>());
		}).start();
		main.onBackPressed();
		main.layout_admob.findViewById(R.id.popup_btn_exit).performClick();
		// After two pumps about 300 ms apart, the 1.5 s thread has not yet cleared the list, so
		// the activity is expected to be neither finishing nor missing its dialog.
		host.pump();
		Thread.sleep(300);
		host.pump();
		assertFalse(main.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// waitFinishing polls for up to 10 s, running the looper, which spans the 1.5 s after
		// which the list is emptied.
		host.waitFinishing();
		assertTrue(main.isFinishing());
		// The service must have ended itself through stopSelf, not only the activity.
		assertTrue(shadowOf(host.service).isStoppedBySelf());
	}

	/**
	 * Takes the next recorded activity start and requires a VIEW action whose data string equals
	 * address exactly, so each call checks the start of one click.
	 */
	static void assertOpens(Activity activity, String address) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(address, intent.getDataString());
	}

	// the menu, Btn_LINK and file_list's buttons open the addresses the code names
	@Test
	public void linksOpenTheirAddresses() throws Exception {
		Host host = new Host();
		MainActivity main = host.launch();
		// clickMenuItem runs the activity's menu handler with the item of that id, as a tap on the
		// menu would.
		shadowOf(main).clickMenuItem(R.id.action_url);
		assertOpens(main, "https://community.example/app-board");
		shadowOf(main).clickMenuItem(R.id.action_hd_1);
		assertOpens(main, "https://play.google.com/store/apps/details?id=com.walkie_talkie_lte");
		shadowOf(main).clickMenuItem(R.id.action_hd_2);
		assertOpens(main, "https://play.google.com/store/apps/details?id=com.walkie_talkie_lte_free");
		shadowOf(main).clickMenuItem(R.id.action_me);
		assertOpens(main, "market://search?q=pub:홍길동");
		host.click(R.id.Btn_LINK);
		assertOpens(main, "https://community.example/app-board/articles");

		// file_list is built without an intent here, since only its two buttons are checked.
		file_list list = Robolectric.buildActivity(file_list.class).setup().get();
		list.findViewById(R.id.btn_link).performClick();
		assertOpens(list, "market://search?q=pub:홍길동");
		list.findViewById(R.id.btn_walkie_talkie).performClick();
		assertOpens(list, "market://details?id=com.walkie_talkie_lte_free");
	}

	// a tap on the service's notification opens MainActivity
	@Test
	public void notificationOpensMainActivity() throws Exception {
		Host host = new Host();
		host.launch();
		Notification notification = shadowOf(host.service).getLastForegroundNotification();
		// Sending the PendingIntent records the start on the application, so the intent is read
		// from host.app rather than from the activity.
		notification.contentIntent.send();
		Intent opened = shadowOf(host.app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
	}
}
