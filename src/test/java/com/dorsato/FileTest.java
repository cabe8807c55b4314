/*
 * Tests of the lesson files: picking one in file_list, the my_option settings and charset reload,
 * the create, edit and delete popups, and which lines a load keeps. Files go in the external
 * storage's download folder through Host.write, and settings through Host.put and Host.get, with a
 * file's step under its name plus "step". When another screen hands back an intent, newIntent
 * delivers it to the same MainActivity controller and pump passes the resulting service intents
 * on, so the reload is seen in MainActivity's static views.
 */
package com.dorsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileTest {
	/**
	 * Reads the whole file from the download folder as UTF-8; a file that does not exist makes
	 * this throw.
	 */
	static String read(String name) throws Exception {
		return new String(Files.readAllBytes(Host.download(name).toPath()), StandardCharsets.UTF_8);
	}

	// file_list copies the sample, lists *.txt, and a tap loads the file in MainActivity
	@Test
	public void pickAFileLoadsItInTheSameMainActivity() throws Exception {
		Host.write("lesson.txt", LaunchTest.LESSON, "UTF-8");
		// notes.doc gives the listing a file that is not .txt to leave out, so the expected two
		// names are sample.txt and lesson.txt.
		Host.write("notes.doc", "x", "UTF-8");
		Host host = new Host();
		MainActivity main = host.launch();
		host.click(R.id.file_list);

		// file_list is built with the very intent MainActivity started, so it sees whatever
		// MainActivity put in it.
		Intent open = shadowOf(main).getNextStartedActivity();
		file_list list = Robolectric.buildActivity(file_list.class, open).setup().get();
		// file_list copies the raw resource to sample.txt, and the copy must match it byte for
		// byte once both are decoded as UTF-8.
		try (InputStream raw = list.getResources().openRawResource(R.raw.test)) {
			assertEquals(new String(raw.readAllBytes(), StandardCharsets.UTF_8), read("sample.txt"));
		}
		ListView view = list.findViewById(R.id.file_list_listView1);
		List<Object> names = new ArrayList<>();
		// The names are collected from the adapter and searched, since the test does not rely on
		// their order.
		for (int i = 0; i < view.getCount(); i++) names.add(view.getItemAtPosition(i));
		assertEquals(2, names.size());
		assertTrue(names.contains("sample.txt"));
		int position = names.indexOf("lesson.txt");
		// A tap on the row is simulated with no view and the position given as both position and
		// id.
		view.performItemClick(null, position, position);

		assertEquals("lesson.txt", Host.get("file_name"));
		Intent back = shadowOf(list).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		// newIntent hands the returned intent to the running MainActivity instead of a new one,
		// and pump lets the service load the chosen file.
		host.main.newIntent(back);
		host.pump();
		assertEquals("파일명 : lesson.txt", Host.text(MainActivity.textView_title));
		assertEquals("One.", Host.text(MainActivity.mTextView_1));
		assertEquals("하나.", Host.text(MainActivity.mTextView_2));
		// The step maximum is the last index, not the count: LESSON has 3 pairs, so the maximum is
		// 2, for both the label and the seek bar.
		assertEquals("2", Host.text(MainActivity.Txt_view_step_max));
		assertEquals(2, MainActivity.my_seekba.getMax());
	}

	// options saved, auto close passed on, and a charset change reloads the file in it
	@Test
	public void optionsAreSavedAndTheFileIsReloadedInTheNewCharset() throws Exception {
		// Written as UTF-16, the file does not decode to readable text in the charset a launch
		// starts with, which the assertion on the first line checks.
		Host.write("lesson.txt", LaunchTest.LESSON, "UTF-16");
		Host.put("file_name", "lesson.txt");
		Host.put("ms", "700");
		Host host = new Host();
		MainActivity main = host.launch();
		assertFalse(Host.text(MainActivity.mTextView_1).equals("One."));
		host.click(R.id.Btn_option);

		ActivityController<my_option> option =
				Robolectric.buildActivity(my_option.class, shadowOf(main).getNextStartedActivity()).setup();
		my_option screen = option.get();
		((EditText) screen.findViewById(R.id.EditText_ea)).setText("2");
		((EditText) screen.findViewById(R.id.EditText_ms)).setText("0");
		// A tap on a checkbox saves at once; the auto close flag also reaches the service through
		// an intent, so pump must run before service.app_auto_close is read.
		screen.findViewById(R.id.checkBox_kor).performClick();
		screen.findViewById(R.id.checkBox_app_auto_close).performClick();
		host.pump();
		assertEquals("1", Host.get("checkBox_app_auto_close"));
		assertEquals(1, host.service.app_auto_close);

		// The radio button picks the charset option and closes the screen, so isFinishing is
		// already true right after the click.
		screen.findViewById(R.id.radioButton4).performClick();
		assertTrue(screen.isFinishing());
		// The settings are read only after the whole teardown, so the assertions hold whether
		// my_option saves on each change or while it closes.
		option.pause().stop().destroy();
		assertEquals("3", Host.get("option"));
		assertEquals("2", Host.get("ea"));
		assertEquals("700", Host.get("ms"));
		assertEquals("1", Host.get("checkBox_kor"));

		// The intent my_option started on closing is given to MainActivity, which reloads
		// lesson.txt in the new charset, so the first pair becomes readable.
		host.main.newIntent(shadowOf(screen).getNextStartedActivity());
		host.pump();
		assertEquals("One.", Host.text(MainActivity.mTextView_1));
		assertEquals("하나.", Host.text(MainActivity.mTextView_2));
	}

	/** Fills in the create or edit popup and taps its save button. */
	static void save(View popup, String name, String memo) {
		// A null name leaves the name the popup filled in, as the edit test needs.
		if (name != null) ((EditText) popup.findViewById(R.id.EditText_file_name)).setText(name);
		((EditText) popup.findViewById(R.id.EditText_file_memo)).setText(memo);
		// The save button of both popups has the id popup_btn_exit.
		popup.findViewById(R.id.popup_btn_exit).performClick();
	}

	// name and memo written as UTF-8, the step reset, even with no file loaded; an empty
	// memo writes nothing
	@Test
	public void createWritesTheFileAndEmptyMemoOnlyToasts() throws Exception {
		Host host = new Host();
		MainActivity main = host.launch();
		// A stored step of 2 and a service step of 1 are set first, so the reset to 0 on create
		// can be seen in both.
		Host.put("new.txtstep", "2");
		service_main.step = 1;

		host.click(R.id.Btn_file_create);
		// The name is given without extension; the file is saved as new.txt and named so in the
		// toast.
		save(main.layout_file_create, "new", "A. / 에이.\nB. / 비.");
		assertEquals("A. / 에이.\nB. / 비.", read("new.txt"));
		assertEquals("0", Host.get("new.txtstep"));
		assertEquals(0, service_main.step);
		assertEquals("( new.txt ) 파일 생성완료.", Host.toast());
		assertFalse(main.Dialog_file_create_view.isShowing());

		host.click(R.id.Btn_file_create);
		save(main.layout_file_create, "empty", "");
		assertFalse(Host.download("empty.txt").exists());
		assertEquals("내용이 있어야 파일생성이 되겠습니다.", Host.toast());

		// a name the storage can't take: no success toast, and the popup keeps the text
		host.click(R.id.Btn_file_create);
		// The slash makes the path point into a folder that does not exist, so the write fails.
		save(main.layout_file_create, "no/folder", "C. / 씨.");
		assertFalse(Host.download("no/folder.txt").exists());
		// Host.toast returns the latest toast of any kind, so this only shows that the success
		// toast was not the last one.
		assertNotEquals("( no/folder.txt ) 파일 생성완료.", Host.toast());
		assertTrue(main.Dialog_file_create_view.isShowing());
	}

	// the current file shown without blank lines and saved back; no file: toast only
	@Test
	public void editShowsAndSavesTheCurrentFile() throws Exception {
		Host host = new Host();
		MainActivity main = host.launch();
		host.click(R.id.Btn_file_edit);
		assertEquals("파일을 먼저 선택후 사용해주세요.", Host.toast());
		// With no file chosen the edit popup is never created, so its field stays null.
		assertEquals(null, main.Dialog_file_edit_view);

		// The file has an empty line and a line with spaces around it; the editor is expected to
		// drop the empty line, trim the other and end every line with a line break.
		Host.write("lesson.txt", "One. / 하나.\n\n  Two. / 둘.  \n", "UTF-8");
		Host.put("file_name", "lesson.txt");
		// A new Host clears the static state and a new launch reads file_name, since the first
		// launch ran before the file existed.
		host = new Host();
		main = host.launch();
		host.click(R.id.Btn_file_edit);
		EditText memo = main.layout_file_edit.findViewById(R.id.EditText_file_memo);
		assertEquals("One. / 하나.\nTwo. / 둘.\n", memo.getText().toString());
		// The name field holds the file name without ".txt".
		assertEquals("lesson", Host.text(main.layout_file_edit.findViewById(R.id.EditText_file_name)));
		save(main.layout_file_edit, null, "Three. / 셋.");
		assertEquals("Three. / 셋.", read("lesson.txt"));
		assertEquals("( lesson.txt ) 파일저장 완료.", Host.toast());
	}

	// 확인 in the delete popup has the service delete the file and clear the screen
	@Test
	public void deleteRemovesTheCurrentFile() throws Exception {
		Host.write("lesson.txt", LaunchTest.LESSON, "UTF-8");
		Host.put("file_name", "lesson.txt");
		Host host = new Host();
		MainActivity main = host.launch();
		host.click(R.id.Btn_del);
		// The delete popup's confirm button also has the id popup_btn_exit; pump is needed because
		// the service does the delete on an intent.
		main.layout_file_del.findViewById(R.id.popup_btn_exit).performClick();
		host.pump();

		assertFalse(Host.download("lesson.txt").exists());
		assertEquals("파일명 : 파일이 없습니다", Host.text(MainActivity.textView_title));
		assertEquals("", Host.text(MainActivity.mTextView_1));
		assertEquals("", Host.text(MainActivity.mTextView_2));
		assertEquals("0", Host.text(MainActivity.Txt_view_step));
		assertEquals("0", Host.text(MainActivity.Txt_view_step_max));
		// The stored name is set to an empty string rather than removed, so get returns "" and not
		// null.
		assertEquals("", Host.get("file_name"));
	}

	// the load keeps only lines of one English and one Korean part, both not blank
	@Test
	public void loadKeepsOnlyTwoPartLines() throws Exception {
		// Traced: "a / b / c" has three parts, "no slash" one, "  / 빈칸" a blank English part and
		// the empty line nothing, so only "go / 가다/" and "One. / 하나." are kept; the split is on
		// the spaced slash, which leaves the trailing "/" in the Korean part.
		Host.write("lesson.txt", "a / b / c\nno slash\n  / 빈칸\ngo / 가다/\n\nOne. / 하나.\n", "UTF-8");
		Host.put("file_name", "lesson.txt");
		new Host().launch();
		// file_list_end_eng holds the pair count, 2, while the label shows the last index, 1.
		assertEquals(2, service_main.file_list_end_eng);
		assertEquals("go", service_main.file_data_eng[0]);
		assertEquals("가다/", service_main.file_data_kor[0]);
		assertEquals("One.", service_main.file_data_eng[1]);
		assertEquals("1", Host.text(MainActivity.Txt_view_step_max));
	}
}
