/*
 * Robolectric tests call the game activity's static bridge methods and check what each one
 * produces: log lines under the "CpayCallBack" tag, toasts, dialogs and started intents seen
 * through Robolectric shadows, and event rows that Umeng writes to its "ua.db" database. Each test
 * gets a freshly set-up activity from the field initializers. The purchase test flips EgamePay's
 * static paid flag and puts it back afterwards, so other tests see unpaid purchases.
 */
package com.LandeNia.FKTank.egame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.provider.Settings;

import cn.egame.terminal.paysdk.EgamePay;

import com.umeng.commonsdk.framework.UMModuleRegister;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Project_FKTank_dxTest {
	/**
	 * Taken before the activity is set up, so rows written during setup still pass the "ts >=
	 * start" filter while rows stamped earlier are left out.
	 */
	long start = System.currentTimeMillis();
	ActivityController<Project_FKTank_dx> controller = Robolectric.buildActivity(Project_FKTank_dx.class).setup();
	Project_FKTank_dx activity = controller.get();

	/**
	 * Runs the tasks queued on the main looper, so work a bridge method posted there is done
	 * before the test asserts.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Checks only the first entry under the tag, which is why the purchase test clears the log
	 * before its second call; with no entry, get(0) throws.
	 */
	static void assertReachedNative(String text) {
		assertEquals(text, ShadowLog.getLogsForTag("CpayCallBack").get(0).msg);
	}

	/**
	 * Each row is a regex, and "(?m)" lets "^" match at every line start, so "level .*\"L1\"" must
	 * begin a line of the joined text.
	 */
	static boolean found(String written, String row) {
		return Pattern.compile("(?m)^" + row).matcher(written).find();
	}

	/** Pauses the activity, which has Umeng write the events it keeps, and finds this test's rows, "name fields" a line. */
	void assertRecorded(String... rows) throws Exception {
		controller.pause();
		String path = UMModuleRegister.getAppContext().getDatabasePath("ua.db").getPath();
		String written = "";
		// Polls at most 50 times, 100 ms apart, but waits only for the last row; the other rows
		// are checked once polling stops.
		for (int i = 0; i < 50 && !found(written, rows[rows.length - 1]); i++) {
			Thread.sleep(100);
			// Reopens the database on every round so new writes show up; each matching event
			// becomes one line, its name and JSON joined by a space and separated by char(10).
			try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
					Cursor cursor = db.rawQuery("SELECT group_concat(__e || ' ' || __s, char(10)) FROM __et"
							+ " WHERE json_extract(__s, '$.ts') >= CAST(? AS INTEGER)", new String[] {"" + start})) {
				cursor.moveToFirst();
				// group_concat gives null when no row matches, and the concatenation turns that
				// into the text "null" so found() still gets a string.
				written = "" + cursor.getString(0);
			} catch (SQLiteException notWrittenYet) {
			}
		}
		for (String row : rows) {
			assertTrue(written, found(written, row));
		}
	}

	@Test
	public void startsWithLayoutAndTextField() throws Exception {
		// Reads the view's private field to confirm the activity handed the layout's own text
		// field to setTextField.
		Field textField = Cocos2dxGLSurfaceView.class.getDeclaredField("mTextField");
		textField.setAccessible(true);
		assertSame(activity.findViewById(R.id.textField), textField.get(activity.findViewById(R.id.game_gl_surfaceview)));
	}

	@Test
	public void purchaseReportsItsStateToNativeCode() throws Exception {
		Project_FKTank_dx.C_J_ShowBuyDialog("PID1", "2", "tag1");
		String unpaid = Project_FKTank_dx.orderID;
		idle();
		assertReachedNative("tag1 " + unpaid + " error");
		// Expected to be today's MMdd, then six digits, then five characters, for example
		// "0315123456abcde".
		assertTrue(unpaid, unpaid.matches(new SimpleDateFormat("MMdd").format(new Date()) + "\\d{6}.{5}"));
		ShadowLog.clear();
		EgamePay.setPaid(true);
		Project_FKTank_dx.C_J_ShowBuyDialog("PID2", "4", "tag2");
		idle();
		// Resets the static flag, which would otherwise make later purchases in the same JVM
		// succeed.
		EgamePay.setPaid(false);
		assertReachedNative("tag2 " + Project_FKTank_dx.orderID + " succ");
		assertRecorded("buy_callback .*\"type\":\"dx-1\"", "buy_callback .*\"type\":\"dx成功\"");
	}

	@Test
	public void payCallBackHandsItsStringsOn() {
		CallBackToC.payCallBack("tag", "order", "succ");
		assertReachedNative("tag order succ");
	}

	@Test
	public void moreGameShowsTheNotice() {
		Project_FKTank_dx.C_J_MoreGame();
		idle();
		assertEquals("更多游戏", ShadowToast.getTextOfLatestToast());
	}

	static void answerExit(int button) {
		Project_FKTank_dx.C_J_Exit();
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	@Test
	public void exitFinishesOnlyWhenConfirmed() {
		// Cancelling goes first because once the activity is finishing it cannot show that it
		// keeps running.
		answerExit(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		answerExit(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void opensTheUrl() {
		Project_FKTank_dx.J_C_toOpenNetworkURL("https://example.com/game");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/game", intent.getDataString());
	}

	@Test
	public void returnsTheAndroidId() {
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", Project_FKTank_dx.C_J_getIosDeviceId());
	}

	@Test
	public void recordsEvents() throws Exception {
		Project_FKTank_dx.C_J_UmengEvent("event_id", "key");
		Project_FKTank_dx.C_J_UmengEventNums("count_id", 5);
		// The count of 5 is expected as "__ct__", followed by a fixed shoptype of "money".
		assertRecorded("event_id .*\"type\":\"key\"", "count_id .*\"__ct__\":5,\"shoptype\":\"money\"");
	}

	@Test
	public void recordsLevels() throws Exception {
		Project_FKTank_dx.C_J_UmengsetPlayerLevel(3);
		Project_FKTank_dx.C_J_UmengstartLevel("L1");
		// Makes each level last at least 5 ms between its start and its end.
		Thread.sleep(5);
		Project_FKTank_dx.C_J_UmengfinishLevel("L1");
		Project_FKTank_dx.C_J_UmengstartLevel("L2");
		Thread.sleep(5);
		Project_FKTank_dx.C_J_UmengfailLevel("L2");
		// Rows are expected with status 0 at the start, 1 on finish and -1 on failure, and the
		// first start row also carries user_level "3".
		assertRecorded("level .*\"level\":\"L1\",\"user_level\":\"3\",\"status\":0", "level .*\"L1\",.*\"status\":1",
				"level .*\"L2\",.*\"status\":-1");
	}

	@Test
	public void recordsPayments() throws Exception {
		Project_FKTank_dx.C_J_Umengpay("6", "tank", "2", "3", "5");
		Project_FKTank_dx.C_J_Umengpayjinbi(10, 20, 4);
		// For the second call, 10 and 20 are expected as cash 1000 and coin 2000, which is each
		// times 100, with the 4 passed through as the source.
		assertRecorded("pay .*\"source\":7,\"cash\":600,\"coin\":600", "buy .*\"item\":\"tank\",\"amount\":2,",
				"pay .*\"source\":4,\"cash\":1000,\"coin\":2000");
	}

	@Test
	public void survivesPauseAndResume() throws Exception {
		controller.pause().resume();
		assertFalse(activity.isFinishing());
		assertRecorded("home_click .*\"type\":\"home\"");
	}
}
