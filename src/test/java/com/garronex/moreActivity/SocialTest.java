package com.garronex.moreActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import cn.leancloud.LCObject;
import cn.leancloud.LCUser;
import com.garronex.Data.MomentData;
import com.garronex.Data.PackageData;
import com.garronex.Data.State;
import com.garronex.Data.UserData;
import com.garronex.Tool.MyUtil;
import com.garronex.mypage.WorkActivity;
import com.garronex.testutil.CloudTest;
import com.garronex.testutil.StandIn;
import com.garronex.voice.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SocialTest extends CloudTest {
    /**
     * Eight characters of a random UUID. JUnit builds a new instance for each test method, so
     * every test gets its own suffix for usernames and package names.
     */
    private final String sfx = UUID.randomUUID().toString().substring(0, 8);

    /**
     * Builds a LeanCloud pointer value as raw JSON. For example, ptr("_User", "u1") gives
     * {"__type":"Pointer","className":"_User","objectId":"u1"}; cls and id are pasted in
     * unescaped.
     */
    private static String ptr(String cls, String id) {
        return "{\"__type\":\"Pointer\",\"className\":\"" + cls + "\",\"objectId\":\"" + id + "\"}";
    }

    /**
     * Posts a _User row and returns the id that StandIn.post gives back. The username and password
     * carry sfx, but the nickName is only N plus name, which is why the tests expect "Na" or "Nx".
     * extra is pasted after nickName, so it must be empty or start with a comma.
     */
    private String user(String name, String extra) {
        return StandIn.post("_User", "{\"username\":\"" + name + sfx + "\",\"password\":\"pw-" + name + sfx
                + "\",\"nickName\":\"N" + name + "\"" + extra + "}");
    }

    /**
     * Every package posted in one test gets the same name, "P" + sfx; editProfileAndReview finds
     * its row by that name.
     */
    private String pkg(String owner, int status, int comments) {
        return StandIn.post("Packages", "{\"packageName\":\"P" + sfx + "\",\"status\":" + status + ",\"commentsNum\":"
                + comments + ",\"user\":" + ptr("_User", owner) + "}");
    }

    /**
     * A field of "package" makes the target pointer a Packages pointer, and any other field makes
     * it a Moments pointer. likes sets likesNum, which the lists sort on, most liked first.
     */
    private static void comment(String cls, String field, String target, String text, String by, int likes) {
        StandIn.post(cls, "{\"content\":\"" + text + "\",\"delete\":false,\"likesNum\":" + likes + ",\"user\":" + ptr("_User", by) + ",\"" + field + "\":"
                + ptr(field.equals("package") ? "Packages" : "Moments", target) + "}");
    }

    /**
     * Runs the main-looper tasks that are due now without moving the clock, so posted toasts and
     * dialogs exist before the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * SwipeRecyclerView wraps the app's adapter, so getOriginAdapter counts the app's own items. A
     * missing adapter gives -1, which keeps waitUntil polling instead of throwing.
     */
    private static int count(RecyclerView rv) {
        RecyclerView.Adapter<?> a = rv instanceof SwipeRecyclerView ? ((SwipeRecyclerView) rv).getOriginAdapter() : rv.getAdapter();
        return a == null ? -1 : a.getItemCount();
    }

    /** Creates and binds the row at pos, as the list would. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(RecyclerView rv, int pos) {
        RecyclerView.Adapter a = rv instanceof SwipeRecyclerView ? ((SwipeRecyclerView) rv).getOriginAdapter() : rv.getAdapter();
        // The fresh holder is parented to a throwaway FrameLayout, so a row can be read even when
        // it is scrolled off screen.
        RecyclerView.ViewHolder h = a.createViewHolder(new FrameLayout(rv.getContext()), a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Loads the package through the app's own query and stores it in State under pid, because
     * CommentActivity is started with only that id.
     */
    private static Activity comments(String pid) {
        LCObject o = StandIn.await(MyUtil.getAllPackageQuery().getInBackground(pid));
        State.getInstance().setPackageData(pid, new PackageData(o));
        return Robolectric.buildActivity(CommentActivity.class, new Intent().putExtra("id", pid)).setup().get();
    }

    // Job: a package's comments listed 20 a page, most liked first; "好听" goes on top, commentsNum 3 -> 4,
    // the 21st still loads; second send locked; empty refused.
    @Test
    public void commentOnPackage() {
        String owner = user("o", "");
        // Starts with commentsNum 3, so one send must bring it to 4.
        String pid = pkg(owner, 3, 3);
        // One comment with 9 likes and 20 with none: the liked one must come first, and 21
        // comments are more than one page of 20.
        comment("PackagesComments", "package", pid, "赞", owner, 9);
        for (int i = 0; i < 20; i++) comment("PackagesComments", "package", pid, "c" + i, owner, 0);
        StandIn.login("me" + sfx);
        Activity a = comments(pid);
        RecyclerView rv = a.findViewById(R.id.comment_recycler);
        // 21 items are the first page of 20 plus one extra adapter item. At the end, 22 stored
        // comments show as 23 items, the same one extra.
        StandIn.waitUntil(() -> count(rv) == 21);
        assertEquals("赞", text(row(rv, 0), R.id.comment_item_content));
        EditText edit = a.findViewById(R.id.comment_edit);
        Button send = a.findViewById(R.id.comment_send);
        edit.setText("好听");
        send.performClick();
        // The new comment is added in place: the count becomes 22 and it sits at row 0 even though
        // it has no likes.
        StandIn.waitUntil(() -> count(rv) == 22);
        assertEquals("好听", text(row(rv, 0), R.id.comment_item_content));
        // Scrolling to the last item and advancing the clock one second triggers the next page,
        // which brings in the 21st seeded comment: 23 items.
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIn.waitUntil(() -> count(rv) == 23);
        assertEquals("评论成功，积分+5", ShadowToast.getTextOfLatestToast());
        // commentsNum is written asynchronously, so it is polled: 3 + 1 = 4.
        StandIn.waitUntil(() -> StandIn.getObject("Packages", pid).getIntValue("commentsNum") == 4);
        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds into the cooldown, the hint must show 5 followed by one digit, i.e. 50 to 59
        // seconds left.
        assertTrue(edit.getHint().toString().matches("5\\d秒后可评论"));
        // A freshly built CommentActivity is also locked, so the cooldown is not kept only in the
        // first activity.
        Activity again = comments(pid);
        assertFalse(again.findViewById(R.id.comment_send).isEnabled());
        // Sixty more seconds end the cooldown, which re-enables the button and restores the
        // default hint.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(send.isEnabled());
        assertEquals("留下你的评论", edit.getHint().toString());
        // The field is empty after the successful send, so this click is refused with a toast and
        // nothing is saved.
        send.performClick();
        idle();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // 21 seeded comments plus the one accepted send.
        assertEquals(22, StandIn.find("PackagesComments", "{\"package\":" + ptr("Packages", pid) + "}").size());
    }

    // Rule: without login a send shows the login dialog and saves nothing.
    @Test
    public void commentNeedsLogin() {
        String pid = pkg(user("o", ""), 3, 0);
        // There is no login here, and CloudTest logs out after every test, so the send runs signed
        // out.
        Activity a = comments(pid);
        ((EditText) a.findViewById(R.id.comment_edit)).setText("好听");
        a.findViewById(R.id.comment_send).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, StandIn.find("PackagesComments", "{\"package\":" + ptr("Packages", pid) + "}").size());
    }

    // Job: the moment with its comments, its voice plays, QQ share without QQ shows 未安装QQ.
    @Test
    public void momentDetail() {
        String author = user("a", "");
        // The voice URL is never fetched for real: ShadowMediaPlayer plays it, using the media
        // info set below.
        String mid = StandIn.post("Moments", "{\"content\":\"M" + sfx + "\",\"tag\":\"t\",\"likesNum\":1,\"commentsNum\":2,"
                + "\"voiceInfo\":{\"voiceUrl\":\"http://127.0.0.1/v.mp3\",\"voiceTime\":3000},\"user\":" + ptr("_User", author) + "}");
        comment("MomentsComments", "moment", mid, "x", author, 5);
        comment("MomentsComments", "moment", mid, "y", author, 0);
        // Round-trips MomentData through a Parcel to exercise writeToParcel and CREATOR.
        // setDataPosition(0) rewinds the parcel; without it, reading would start past the written
        // data.
        Parcel p = Parcel.obtain();
        new MomentData(StandIn.await(MyUtil.getMomentQuery().getInBackground(mid))).writeToParcel(p, 0);
        p.setDataPosition(0);
        MomentData m = MomentData.CREATOR.createFromParcel(p);
        Activity a = Robolectric.buildActivity(MomentDetailActivity.class, new Intent().putExtra("moment", m)).setup().get();
        assertEquals("M" + sfx, text(a.getWindow().getDecorView(), R.id.dynamic_text));
        assertEquals("Na", text(a.getWindow().getDecorView(), R.id.dynamic_userName));
        RecyclerView rv = a.findViewById(R.id.comment_recycler);
        // Two comments plus the extra adapter item.
        StandIn.waitUntil(() -> count(rv) == 3);
        assertEquals("x", text(row(rv, 0), R.id.comment_item_content)); // most liked first
        // Every source reports a 1000 ms duration and no preparation delay, so playback ends one
        // second after the tap.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        View icon = a.findViewById(R.id.voice_icon);
        a.findViewById(R.id.dynamic_voice).performClick();
        idle();
        assertNotNull(icon.getAnimation());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After 2 s the 1 s clip has completed, and the icon's animation must have been cleared.
        assertNull(icon.getAnimation());
        a.findViewById(R.id.dynamic_share).performClick();
        idle();
        // No QQ app is installed in the Robolectric sandbox, so choosing QQ in the share dialog
        // must end in the toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.qq).performClick();
        idle();
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
    }

    // Job: a user's profile with 2 published packages and 3 moments, counts, follow -> 已关注 (unfollow back).
    @Test
    public void userProfile() {
        // These counters are what the header shows as 7 获赞, 2 关注 and 5 粉丝.
        String x = user("x", ",\"likesNum\":7,\"followeeNum\":2,\"followerNum\":5");
        pkg(x, 3, 0);
        pkg(x, 3, 0);
        // A status-2 package; since the list must hold 2, only the two status-3 packages are
        // published ones.
        pkg(x, 2, 0);
        // Three plain moments and one with voice, so the moments list must reach 4.
        for (int i = 0; i < 3; i++) StandIn.post("Moments", "{\"content\":\"m\",\"user\":" + ptr("_User", x) + "}");
        StandIn.post("Moments", "{\"content\":\"v\",\"voiceInfo\":{\"voiceUrl\":\"http://127.0.0.1/v.mp3\",\"voiceTime\":3000},"
                + "\"user\":" + ptr("_User", x) + "}");
        String me = StandIn.login("me" + sfx).getObjectId();
        // UserInfoActivity gets only the id, so the user's data is put in State first.
        State.getInstance().setUserData(x, new UserData(StandIn.await(LCUser.getQuery().getInBackground(x))));
        Activity a = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("id", x)).setup().get();
        View d = a.getWindow().getDecorView();
        assertEquals("Nx", text(d, R.id.info_userName));
        assertEquals("7 获赞", text(d, R.id.info_praise));
        assertEquals("2 关注", text(d, R.id.info_attente));
        assertEquals("5 粉丝", text(d, R.id.info_fans));
        // Slot 0 takes the packages list from VoiceFragment, slot 1 the moments list from
        // MomentFragment.
        RecyclerView[] lists = new RecyclerView[2];
        Fragment voices = null;
        for (Fragment f : ((UserInfoActivity) a).getSupportFragmentManager().getFragments())
            if (f instanceof VoiceFragment || f instanceof MomentFragment) {
                lists[f instanceof VoiceFragment ? 0 : 1] = f.getView().findViewById(R.id.recycler);
                if (f instanceof VoiceFragment) voices = f;
            }
        StandIn.waitUntil(() -> count(lists[0]) == 2 && count(lists[1]) == 4);
        // the packages' view made again (as when its page comes back) lists them once
        ((UserInfoActivity) a).getSupportFragmentManager().beginTransaction().detach(voices).commitNow();
        ((UserInfoActivity) a).getSupportFragmentManager().beginTransaction().attach(voices).commitNow();
        // Reattaching gives the fragment a new view. Its reload must replace the rows rather than
        // append to them, so the count is 2, not 4.
        RecyclerView again = voices.getView().findViewById(R.id.recycler);
        StandIn.waitUntil(() -> count(again) == 2);
        moments(lists[1]);
        Button follow = a.findViewById(R.id.info_attention);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        StandIn.waitUntil(() -> "已关注".equals(follow.getText().toString()));
        // The Follow row linking the logged-in user to x; following creates one, and unfollowing
        // must remove it.
        String where = "{\"user\":" + ptr("_User", me) + ",\"followee\":" + ptr("_User", x) + "}";
        assertEquals(1, StandIn.find("Follow", where).size());
        // The follower's followeeNum is written asynchronously, so it is polled.
        StandIn.waitUntil(() -> StandIn.getObject("_User", me).getIntValue("followeeNum") == 1);
        follow.performClick();
        StandIn.waitUntil(() -> "关注".equals(follow.getText().toString()));
        assertEquals(0, StandIn.find("Follow", where).size());
    }

    // Job: nickname 小明 saved, empty refused; an official's six quick taps open WorkActivity, approve -> status 3.
    @Test
    public void editProfileAndReview() {
        // official is true, the flag the six-tap shortcut checks; tapsNeedOfficial covers the
        // opposite case.
        String uid = user("e", ",\"official\":true");
        StandIn.login("e" + sfx);
        // Status 2 before review; approving in WorkActivity must set it to 3.
        String pid = pkg(uid, 2, 0);
        Activity a = Robolectric.buildActivity(EditActivity.class).setup().get();
        for (int i = 0; i < 6; i++) a.findViewById(R.id.tv_nickname).performClick();
        // Robolectric records the started intent instead of launching it; it is built into an
        // activity further down.
        Intent work = shadowOf(a).getNextStartedActivity();
        assertEquals(WorkActivity.class.getName(), work.getComponent().getClassName());
        EditText name = a.findViewById(R.id.edit_userName);
        // A lone space is refused as an empty nickname, so the input is trimmed before the check.
        name.setText(" ");
        a.findViewById(R.id.edit_save).performClick();
        idle();
        assertEquals("昵称不能为空!", ShadowToast.getTextOfLatestToast());
        name.setText("小明");
        a.findViewById(R.id.edit_save).performClick();
        // Saving finishes the activity once the save is done, and the test waits for that before
        // reading the stored nickName.
        StandIn.waitUntil(a::isFinishing);
        assertEquals("小明", StandIn.getObject("_User", uid).getString("nickName"));
        Activity w = Robolectric.buildActivity(WorkActivity.class, work).setup().get();
        RecyclerView rv = w.findViewById(R.id.work_recycler);
        StandIn.waitUntil(() -> count(rv) > 0);
        int pos = 0;
        while (!text(row(rv, pos), R.id.work_item_name).equals("P" + sfx)) pos++;
        row(rv, pos).findViewById(R.id.work_item_pass).performClick();
        StandIn.waitUntil(() -> StandIn.getObject("Packages", pid).getIntValue("status") == 3);
    }

    /** A moment row that showed no voice, bound again to the voice moment, shows its voice; two quick taps leave one player. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void moments(RecyclerView rv) {
        RecyclerView.Adapter ad = rv.getAdapter();
        int voice = 0;
        while (row(rv, voice).findViewById(R.id.dynamic_voice).getVisibility() != View.VISIBLE) voice++;
        // A single holder is bound first to a row without voice (1 if the voice row is 0,
        // otherwise 0) and then to the voice row. This checks that a recycled holder turns its
        // voice bar back on.
        RecyclerView.ViewHolder h = ad.createViewHolder(new FrameLayout(rv.getContext()), ad.getItemViewType(0));
        ad.bindViewHolder(h, voice == 0 ? 1 : 0);
        ad.bindViewHolder(h, voice);
        View bar = h.itemView.findViewById(R.id.dynamic_voice);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // 300 ms of preparation means the second tap arrives while the first player is still
        // preparing.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 300));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects each new player's shadow in creation order, so index 0 is the first tap's
        // player.
        ShadowMediaPlayer.setCreateListener((mp, sh) -> players.add(sh));
        bar.performClick();
        bar.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After 500 ms the first player has been released (END) and only the second one plays.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
    }

    // Rule: a non-official user's quick taps open nothing.
    @Test
    public void tapsNeedOfficial() {
        user("n", "");
        StandIn.login("n" + sfx);
        Activity a = Robolectric.buildActivity(EditActivity.class).setup().get();
        // Eight taps, more than the six that open WorkActivity for an official, still start
        // nothing.
        for (int i = 0; i < 8; i++) a.findViewById(R.id.tv_nickname).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
