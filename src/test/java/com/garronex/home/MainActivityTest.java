/*
 * Robolectric tests of MainActivity built on CloudTest: the first screen, tab switching, the
 * first-run floating-window dialog and the back-key exit confirm. The main looper is paused, so
 * each helper drains it with idle after setup or a click before anything is asserted. shown finds
 * the visible tab fragment, dialogs finds shown dialogs by title, and the open-count and float
 * flags are read back from the State singleton.
 */
package com.garronex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.garronex.Data.State;
import com.garronex.testutil.CloudTest;
import com.garronex.voice.R;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends CloudTest {

    /**
     * setup runs create, start and resume; the idle after it runs work posted during startup, such
     * as fragment commits and the first-run dialog.
     */
    private static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return c;
    }

    /**
     * Without this, posted work stays queued and fragment or dialog checks would see the state
     * before the click.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tab(MainActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static Fragment shown(MainActivity a) {
        Fragment f = null;
        // The last non-hidden fragment in the manager's list wins, and null comes back when every
        // fragment is hidden.
        for (Fragment x : a.getSupportFragmentManager().getFragments()) if (!x.isHidden()) f = x;
        return f;
    }

    /** The shown MyDialogs whose title is the given text. */
    private static List<Dialog> dialogs(String title) {
        List<Dialog> out = new ArrayList<>();
        // Dialogs without a dialog_title view are skipped because findViewById returns null for
        // them, so AlertDialogs never match.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.dialog_title);
            if (t != null && title.contentEquals(t.getText())) out.add(d);
        }
        return out;
    }

    /** Job: the app opens on MainActivity with the Today tab shown and a bottom bar of four tabs. */
    @Test
    public void opensOnTodayWithFourTabs() {
        MainActivity a = start().get();
        RadioGroup rg = a.findViewById(R.id.tabs_rg);
        assertEquals(4, rg.getChildCount());
        assertEquals(R.id.today_home, rg.getCheckedRadioButtonId());
        assertTrue(shown(a) instanceof TodayFragment);
        assertTrue(shown(a).isVisible());
        // A single fragment after startup means the other tabs are added only when first selected.
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
    }

    /** Rule: after a recreation (rotation) the container holds one Today tab, not the restored one as well. */
    @Test
    public void recreateKeepsOneTodayTab() {
        // recreate destroys the activity and builds a new one from saved state, so a count above
        // one would mean a restored Today fragment plus a fresh one.
        MainActivity a = start().recreate().get();
        idle();
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
        assertTrue(shown(a) instanceof TodayFragment);
    }

    /** Job: each tab shows its fragment, added once then hidden/shown; settings tab counts opens. */
    @Test
    public void tabsSwitchKeepFragmentsAndCountSettings() {
        MainActivity a = start().get();
        Fragment today = shown(a);
        tab(a, R.id.change_voice);
        assertTrue(shown(a) instanceof ChangeVoiceFragment);
        assertTrue(today.isHidden());
        Fragment change = shown(a);
        tab(a, R.id.social);
        assertTrue(shown(a) instanceof MyCollectFragment);
        tab(a, R.id.settings_mine);
        assertTrue(shown(a) instanceof MySettingFragment);
        // Counts opens: the click at 357 makes 1, the click at 364 from another tab makes 2, and
        // the click at 365 on the already checked tab leaves it at 2.
        assertEquals(1, State.getInstance().getOpenSettingTime());
        tab(a, R.id.today_home);
        assertSame(today, shown(a));
        tab(a, R.id.change_voice);
        assertSame(change, shown(a));
        tab(a, R.id.settings_mine);
        tab(a, R.id.settings_mine);
        assertEquals(2, State.getInstance().getOpenSettingTime());
        // Four fragments means every tab was added once; the assertSame checks above show
        // reselecting reuses the same instance.
        assertEquals(4, a.getSupportFragmentManager().getFragments().size());
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only the settings fragment is visible; the other three stay added but hidden.
            assertEquals(f instanceof MySettingFragment, !f.isHidden());
        }
    }

    /** Job: on a first run the floating-window dialog shows once; the next start shows none. */
    @Test
    public void floatDialogOnFirstRunOnly() {
        ActivityController<MainActivity> c = start();
        List<Dialog> first = dialogs("悬浮窗");
        assertEquals(1, first.size());
        assertTrue(first.get(0).isShowing());
        first.get(0).findViewById(R.id.dialog_back).performClick();
        idle();
        assertFalse(first.get(0).isShowing());
        // The first activity is destroyed and the shown-dialog record cleared, so the second start
        // is judged on its own dialogs while the stored state carries over.
        c.pause().stop().destroy();
        ShadowDialog.reset();
        start();
        assertTrue(dialogs("悬浮窗").isEmpty());
    }

    /** Rules: float already open -> no dialog (first run kept); confirm -> unlock via rewarded video. */
    @Test
    public void floatDialogRules() {
        State.getInstance().switchFloat(true);
        start();
        assertTrue(dialogs("悬浮窗").isEmpty());
        State.getInstance().switchFloat(false);
        start();
        // get(0) throws when no dialog matches, so this also asserts that the dialog appeared on
        // this start.
        dialogs("悬浮窗").get(0).findViewById(R.id.dialog_determine).performClick();
        idle();
        // Confirming the first dialog opens a second one titled 悬浮窗解锁, and only confirming that
        // one sets the float enabled.
        dialogs("悬浮窗解锁").get(0).findViewById(R.id.dialog_determine).performClick();
        idle();
        assertTrue(State.getInstance().isFloatEnable());
        assertEquals("功能解锁成功，请到“我的”->“悬浮窗开关”打开", ShadowToast.getTextOfLatestToast());
    }

    /** Job: back key -> the SDK facade's exit confirm; cancel stays, confirming finishes. */
    @Test
    public void backKeyAsksThenFinishes() {
        MainActivity a = start().get();
        // A down and an up event are both sent, as a real key press delivers them.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(d);
        assertEquals("确定退出吗？", shadowOf(d).getMessage().toString());
        // The negative button closes the confirm and leaves the activity running.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(a.isFinishing());
        // A second back press shows a new confirm, which getLatestAlertDialog picks up before its
        // positive button is clicked.
        a.onBackPressed();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }
}
