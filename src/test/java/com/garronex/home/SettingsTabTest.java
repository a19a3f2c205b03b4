/*
 * Robolectric tests of the settings tab: the delay row, the pages each row opens, feedback and
 * data export sent to StandIn, the floating-window switch and the overlay shown while the app is
 * in the background. settings builds MainActivity from a controller the test keeps, switches to
 * the settings tab and returns the first child of mine_recycler, which holds every row the tests
 * click. click returns the intent a click started, open checks the intent's target before building
 * that activity, and confirm fills and confirms the latest dialog. The State singleton and
 * ShadowSettings' overlay permission set which floating-window path each click takes.
 */
package com.garronex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.leancloud.LCUser;
import com.garronex.Data.State;
import com.garronex.Tool.Disclaimer;
import com.garronex.moreActivity.AdviseActivity;
import com.garronex.moreActivity.DelaySettingActivity;
import com.garronex.moreActivity.SettingActivity;
import com.garronex.moreActivity.WebViewActivity;
import com.garronex.pof.PofInfo;
import com.garronex.pof.PofManager;
import com.garronex.testutil.CloudTest;
import com.garronex.testutil.StandIn;
import com.garronex.voice.R;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SettingsTabTest extends CloudTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity on the settings tab; returns the settings row. */
    private static View settings(ActivityController<MainActivity> c) {
        // Setting up the caller's controller lets the test pause, stop and resume the same
        // activity later.
        MainActivity a = c.setup().get();
        idle();
        a.settings_mine.performClick();
        idle();
        RecyclerView rv = a.findViewById(R.id.mine_recycler);
        // All row ids are looked up inside this first laid-out child.
        return rv.getChildAt(0);
    }

    private static Intent click(Activity a, View v, int id) {
        v.findViewById(id).performClick();
        idle();
        // getNextStartedActivity hands back and removes the intent; it is null when the click
        // started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent i) {
        // Checking the component first makes a wrong target fail here rather than building the
        // wrong activity.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, i).setup().get();
        idle();
        return a;
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that was already closed fails here, so confirm always acts on an open dialog.
        assertTrue(d.isShowing());
        return d;
    }

    /** Types into the latest MyDialog's edit box (when given) and confirms. */
    private static void confirm(String edit) {
        Dialog d = dialog();
        // null leaves the edit box alone, for dialogs without one; "" clears it.
        if (edit != null) ((EditText) d.findViewById(R.id.dialog_edit)).setText(edit);
        d.findViewById(R.id.dialog_determine).performClick();
        idle();
    }

    @Test // job: the delay row shows 无延迟, choosing 3 秒 makes it read 延迟3秒 on return
    public void delayRow() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        View row = settings(c);
        assertEquals("无延迟", text(row, R.id.tv_setting_delay));
        DelaySettingActivity d = open(DelaySettingActivity.class, click(c.get(), row, R.id.delay));
        // The main activity is paused and stopped as when another page covers it, so the later
        // restart-to-resume makes the row read the delay again.
        c.pause().stop();
        d.findViewById(R.id.delay_3).performClick();
        // Choosing an option closes the page at once.
        assertTrue(d.isFinishing());
        c.restart().start().resume();
        idle();
        assertEquals("延迟3秒", text(row, R.id.tv_setting_delay));
        // 3 秒 is stored as 3000 ms.
        assertEquals(3000, State.getInstance().getDelay());
        d = open(DelaySettingActivity.class, click(c.get(), row, R.id.delay));
        // Reopening the page shows the saved choice checked and no other.
        assertTrue(((RadioButton) d.findViewById(R.id.delay_3)).isChecked());
        assertFalse(((RadioButton) d.findViewById(R.id.delay_0)).isChecked());
    }

    @Test // job: each row opens its page; the disclaimer shows and closes
    public void rowsOpenPages() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        View row = settings(c);
        MainActivity a = c.get();
        WebViewActivity w = open(WebViewActivity.class, click(a, row, R.id.mine_advisory));
        assertEquals("使用教程", text(w.getWindow().getDecorView(), R.id.web_text));
        Intent user = click(a, row, R.id.more_setting_user);
        assertEquals("https://voice-help.example/voice/user/index.html", user.getStringExtra("url"));
        assertEquals("用户协议", user.getStringExtra("title"));
        // rl_icp also opens WebViewActivity; its extras are not checked.
        assertEquals(WebViewActivity.class.getName(), click(a, row, R.id.rl_icp).getComponent().getClassName());
        open(SettingActivity.class, click(a, row, R.id.more_setting_privacy));
        open(AdviseActivity.class, click(a, row, R.id.more_setting_feed));
        row.findViewById(R.id.more_setting_statement).performClick();
        idle();
        Dialog d = dialog();
        assertTrue(d instanceof Disclaimer);
        d.findViewById(R.id.disclaimer_determine).performClick();
        assertFalse(d.isShowing());
    }

    @Test // job: feedback is saved as an Advise row (with the user's pointer) on the stand-in; an empty one is refused
    public void feedback() {
        // A random user name keeps repeated runs on the same server apart; the user id is compared
        // with the pointer on the saved row.
        String uid = StandIn.login("adv" + UUID.randomUUID().toString().substring(0, 8)).getObjectId();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        View row = settings(c);
        AdviseActivity a = open(AdviseActivity.class, click(c.get(), row, R.id.more_setting_feed));
        a.findViewById(R.id.advise_submit).performClick();
        // An empty submit shows a toast and keeps the page open.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // A random contact gives a key that matches exactly this row in StandIn.find.
        String contact = "qq" + UUID.randomUUID();
        ((EditText) a.findViewById(R.id.advise_content)).setText("声音太小了");
        ((EditText) a.findViewById(R.id.advise_contact)).setText(contact);
        a.findViewById(R.id.advise_submit).performClick();
        // The save runs in the background, so the test polls until the page finishes.
        StandIn.waitUntil(a::isFinishing);
        // The second argument is a JSON where clause matching on contact.
        JSONArray rows = StandIn.find("Advise", new JSONObject().fluentPut("contact", contact).toJSONString());
        assertEquals(1, rows.size());
        assertEquals("声音太小了", rows.getJSONObject(0).getString("content"));
        assertEquals(uid, rows.getJSONObject(0).getJSONObject("user").getString("objectId"));
    }

    @Test // job: floating row: unlock by video, permission dialog without permission, then on and off with it
    public void floatingRow() {
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        View row = settings(c);
        Switch sw = row.findViewById(R.id.switchImg);
        row.findViewById(R.id.floating).performClick();
        idle();
        // First tap while the float is locked shows the unlock dialog; confirming unlocks it but
        // leaves the switch off.
        assertEquals("悬浮窗解锁", text(dialog().getWindow().getDecorView(), R.id.dialog_title));
        confirm(null);
        assertTrue(State.getInstance().isFloatEnable());
        assertFalse(sw.isChecked());
        row.findViewById(R.id.floating).performClick();
        idle();
        // Second tap, unlocked but without permission, shows the permission dialog; confirming
        // opens the system overlay-permission screen and the float stays closed.
        assertEquals("悬浮窗权限申请", text(dialog().getWindow().getDecorView(), R.id.dialog_title));
        confirm(null);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(c.get()).getNextStartedActivity().getAction());
        assertFalse(State.getInstance().isFloatOpen());
        ShadowSettings.setCanDrawOverlays(true);
        // With permission held, the tap turns both the switch and the stored state on.
        row.findViewById(R.id.floating).performClick();
        idle();
        assertTrue(sw.isChecked());
        assertTrue(State.getInstance().isFloatOpen());
        // A new MainActivity shows the switch on, so the open state lives in State, not only in
        // the old view.
        View again = settings(Robolectric.buildActivity(MainActivity.class));
        assertTrue(((Switch) again.findViewById(R.id.switchImg)).isChecked());
        // Another tap switches it off again.
        row.findViewById(R.id.floating).performClick();
        idle();
        assertFalse(sw.isChecked());
        assertFalse(State.getInstance().isFloatOpen());
    }

    /** The overlay windows the app has added. */
    private static List<View> overlays() {
        // Shadow.extract gives the window manager's shadow, whose getViews lists every window view
        // added through it.
        ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        List<View> out = new ArrayList<>();
        for (View v : wm.getViews())
            if (((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) out.add(v);
        return out;
    }

    /**
     * Each call saves one collection with one voice URL, and the float list keeps save order: 甲
     * first, 乙 second.
     */
    private static void collection(String name, String voice) {
        List<org.json.JSONObject> voices = new ArrayList<>();
        voices.add(new org.json.JSONObject(Map.of("voiceUrl", "http://127.0.0.1:1/" + voice + ".mp3")));
        PofManager.getInstance().savePackageFile(new PofInfo(name, voices, 0));
    }

    @Test // job: float opened, permission held, delay 2 s: in the background the collections float; a tap plays 2 s later
    public void floatWindowInBackground() {
        collection("甲", "a");
        collection("乙", "b");
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        View row = settings(c);
        // The first tap and confirm unlock the float; the second tap opens it, as permission is
        // already held.
        row.findViewById(R.id.floating).performClick();
        idle();
        confirm(null);
        row.findViewById(R.id.floating).performClick();
        idle();
        // The delay page is set up from the row's intent, 2 秒 is chosen and the page is destroyed
        // before the app goes to the background.
        ActivityController<DelaySettingActivity> d = Robolectric.buildActivity(DelaySettingActivity.class, click(c.get(), row, R.id.delay)).setup();
        d.get().findViewById(R.id.delay_2).performClick();
        d.pause().stop().destroy();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> played = new ArrayList<>();
        // Each new player's shadow is recorded so its source can be checked.
        ShadowMediaPlayer.setCreateListener((mp, s) -> played.add(s));
        // Pausing and stopping MainActivity puts the app in the background, which shows one
        // overlay.
        c.pause().stop();
        idle();
        assertEquals(1, overlays().size());
        RecyclerView list = overlays().get(0).findViewById(R.id.float_recycler);
        assertEquals("甲", text(list.getChildAt(0), R.id.c_name));
        assertEquals("乙", text(list.getChildAt(1), R.id.c_name));
        list.getChildAt(1).performClick();
        // 1900 ms is under the 2000 ms delay, so nothing plays yet; 200 ms more, 2100 ms in all,
        // plays the tapped row's voice b.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(played.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(DataSource.toDataSource("http://127.0.0.1:1/b.mp3"), played.get(0).getDataSource());
        // Bringing the activity back removes the overlay.
        c.restart().start().resume();
        assertTrue(overlays().isEmpty());
    }

    @Test // rule: with the float closed the background shows no overlay
    public void floatClosedNoOverlay() {
        ShadowSettings.setCanDrawOverlays(true);
        // With permission held but the float never opened, going to the background adds no
        // overlay.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        idle();
        assertTrue(overlays().isEmpty());
    }

    @Test // job: export needs login, refuses "abc", mails "a@b.cn" to the outbox; revoke logs out
    public void exportAndRevoke() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        View row = settings(c);
        SettingActivity s = open(SettingActivity.class, click(c.get(), row, R.id.more_setting_privacy));
        // Before login, export shows a 请先登录 dialog and asks for no email.
        s.findViewById(R.id.btn_export).performClick();
        idle();
        assertEquals("请先登录", text(dialog().getWindow().getDecorView(), R.id.dialog_title));
        String name = "exp" + UUID.randomUUID().toString().substring(0, 8);
        String id = StandIn.login(name).getObjectId();
        s.findViewById(R.id.btn_export).performClick();
        idle();
        // Each attempt clicks export again, since confirming closes the email dialog.
        confirm("");
        assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
        s.findViewById(R.id.btn_export).performClick();
        idle();
        confirm("abc");
        assertEquals("请输入有效的邮箱地址", ShadowToast.getTextOfLatestToast());
        // After the invalid address the outbox has no line with this user's id, so nothing was
        // sent.
        assertFalse(StandIn.outbox().contains(id));
        s.findViewById(R.id.btn_export).performClick();
        idle();
        confirm("a@b.cn");
        // The export request runs in the background; the test waits for the success toast.
        StandIn.waitUntil(() -> "提交成功，将在一个工作日内发送!".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one outbox line has both the user id and the address, so one mail was queued.
        long mails = StandIn.outbox().lines().filter(l -> l.contains(id) && l.contains("a@b.cn")).count();
        assertEquals(1, mails);
        s.findViewById(R.id.btn_revoke).performClick();
        idle();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(State.getInstance().isLogin);
        assertNull(LCUser.getCurrentUser());
    }
}
