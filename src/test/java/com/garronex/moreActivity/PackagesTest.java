/*
 * Tests for search over published packages and for the package screen a result opens: playing,
 * liking, unlocking and complaining. The static helpers seed, search, texts, rows and open are
 * also called from CollectTest. Results load in the background, so tests wait on rows() or another
 * condition, then idle the main looper before reading views.
 */
package com.garronex.moreActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.garronex.Data.State;
import com.garronex.testutil.CloudTest;
import com.garronex.testutil.StandIn;
import com.garronex.voice.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PackagesTest extends CloudTest {
    private final String sfx = UUID.randomUUID().toString().substring(0, 8);

    /** Seeds a published package named name with likes and the given voice names. */
    static String seed(String name, int likes, boolean lock, String... voices) {
        StringBuilder v = new StringBuilder();
        for (String s : voices)
            v.append(v.length() == 0 ? "" : ",").append("{\"voiceName\":\"").append(s)
                    .append("\",\"voiceTime\":3000,\"voiceUrl\":\"http://127.0.0.1:1/").append(s).append(".mp3\"}");
        // Status 3, zero comments and listens; the string StandIn.post returns is what callers use
        // as the row id.
        return StandIn.post("Packages", "{\"packageName\":\"" + name + "\",\"status\":3,\"likesNum\":" + likes
                + ",\"commentsNum\":0,\"listenNum\":0,\"lock\":" + lock + ",\"voices\":[" + v + "]}");
    }

    static Activity search(String key) {
        Activity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText edit = a.findViewById(R.id.search_edit);
        edit.setText(key);
        // Sending IME_ACTION_DONE starts the search as the keyboard's done key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        return a;
    }

    static List<String> texts(Activity a, int listId, int textId) {
        // Idles first so bound rows are current; only attached children are read, and a child
        // without textId, such as a footer, is skipped.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup list = a.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    static int rows(Activity a) {
        // The origin adapter holds one item beyond the results, so 3 results give a count of 4 and
        // no results give 0.
        return ((SwipeRecyclerView) a.findViewById(R.id.recycler)).getOriginAdapter().getItemCount() - 1;
    }

    /** Searches the key, taps the first result and builds the PacketActivity it starts. */
    static PacketActivity open(String key) {
        Activity a = search(key);
        // The key must match exactly one package before the first row is tapped.
        StandIn.waitUntil(() -> rows(a) == 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) a.findViewById(R.id.recycler)).getChildAt(0).performClick();
        return Robolectric.buildActivity(PacketActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
    }

    @Test // search: three matches in likes order; no match is empty
    public void searchListsMatchesInOrder() {
        // Likes 5, 9, 50 and 1; the 大叔 row does not match the key, so the expected order is 甲 (9),
        // 乙 (5), 丙 (1).
        seed("小姐" + sfx + "乙", 5, false);
        seed("小姐" + sfx + "甲", 9, false);
        seed("大叔" + sfx, 50, false);
        seed("小姐" + sfx + "丙", 1, false);
        Activity a = search("小姐" + sfx);
        StandIn.waitUntil(() -> rows(a) == 3);
        assertEquals(Arrays.asList("小姐" + sfx + "甲", "小姐" + sfx + "乙", "小姐" + sfx + "丙"),
                texts(a, R.id.recycler, R.id.sorts_item_name));
        Activity b = search("无此" + sfx);
        // With no match rows() is already 0, so the wait is on refreshing ending instead.
        StandIn.waitUntil(() -> !((SwipeRefreshLayout) b.findViewById(R.id.swipe)).isRefreshing());
        assertEquals(0, rows(b));
    }

    @Test // search: 25 matches load 20, then 5 more when scrolled to the end
    public void searchLoadsMore() {
        // Twenty-five matches with likes 0 to 24.
        for (int i = 0; i < 25; i++) seed("小姐" + sfx + i, i, false);
        Activity a = search("小姐" + sfx);
        StandIn.waitUntil(() -> rows(a) == 20);
        RecyclerView rv = a.findViewById(R.id.recycler);
        // Position 21 lies past the 20 loaded rows; moving the clock 2 s lets the scroll finish
        // and ask for the next page.
        rv.smoothScrollToPosition(21);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StandIn.waitUntil(() -> rows(a) == 25);
    }

    @Test // a server error shows the error toast
    public void searchErrorToast() {
        // The key holds an unmatched '(', and the test expects an error toast for it.
        search("小姐(" + sfx);
        // String.valueOf guards against a null toast text before any toast is shown.
        StandIn.waitUntil(() -> "数据加载出错".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test // open a result: name and voices; a tap plays; like N -> N+1 -> N on the server, logged out
    public void openPlayAndLike() {
        String id = seed("小姐" + sfx, 7, false, "你好", "再见");
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((mp, s) -> players.add(s));
        PacketActivity p = open("小姐" + sfx);
        assertEquals("小姐" + sfx, p.title.getText().toString());
        assertEquals(Arrays.asList("你好", "再见"), texts(p, R.id.recycler_view, R.id.voice_item_name));
        p.recycler_view.getChildAt(1).performClick();
        // The newest shadow player is the one the tap created.
        ShadowMediaPlayer last = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource("http://127.0.0.1:1/再见.mp3"), last.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());

        // Like then unlike: the shown count goes 7 to 8 to 7, and the server value is read after
        // each change appears.
        p.praiseImg.performClick();
        StandIn.waitUntil(() -> "8".equals(p.praiseTimes.getText().toString()));
        assertEquals(8, StandIn.getObject("Packages", id).getIntValue("likesNum"));
        p.praiseImg.performClick();
        StandIn.waitUntil(() -> "7".equals(p.praiseTimes.getText().toString()));
        assertEquals(7, StandIn.getObject("Packages", id).getIntValue("likesNum"));
    }

    @Test // a locked package asks to unlock; the video unlocks it, hides the lock and opens it
    public void lockedPackageUnlocks() {
        seed("小姐" + sfx, 0, true, "你好");
        Activity a = search("小姐" + sfx);
        StandIn.waitUntil(() -> rows(a) == 1);
        View row = ((ViewGroup) a.findViewById(R.id.recycler)).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.sorts_item_lock).getVisibility());
        row.performClick();
        // A tap on a locked row starts nothing until the dialog is confirmed.
        assertNull(shadowOf(a).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine).performClick();
        // Confirming adds one unlock to State, hides the row's lock and then opens the package.
        assertEquals(1, State.getInstance().getUnlockNum());
        assertEquals(View.GONE, row.findViewById(R.id.sorts_item_lock).getVisibility());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PacketActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test // complaint from the package screen: empty refused, "侵权" saves one row
    public void complaint() {
        String id = seed("小姐" + sfx, 0, false, "你好");
        PacketActivity p = open("小姐" + sfx);
        p.findViewById(R.id.btn_complaint).performClick();
        ComplaintActivity c = Robolectric.buildActivity(ComplaintActivity.class,
                shadowOf(p).getNextStartedActivity()).setup().get();
        c.findViewById(R.id.complaint_submit).performClick();
        assertEquals("请填写举报原因", ShadowToast.getTextOfLatestToast());
        ((EditText) c.findViewById(R.id.complaint_edit)).setText("侵权");
        c.findViewById(R.id.complaint_submit).performClick();
        StandIn.waitUntil(c::isFinishing);
        // Pointer where-clause that matches complaints made on this package.
        String where = "{\"package\":{\"__type\":\"Pointer\",\"className\":\"Packages\",\"objectId\":\"" + id + "\"}}";
        assertEquals(1, StandIn.find("Complaint", where).size());
        assertEquals("侵权", StandIn.find("Complaint", where).getJSONObject(0).getString("reason"));
    }
}
