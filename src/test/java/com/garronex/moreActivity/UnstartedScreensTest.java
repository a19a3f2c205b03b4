package com.garronex.moreActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import cn.leancloud.LCQuery;
import cn.leancloud.LCUser;
import com.alibaba.fastjson.JSON;
import com.garronex.Data.State;
import com.garronex.Data.UserData;
import com.garronex.RankingChild.VoiceActorItemAdapt;
import com.garronex.testutil.CloudTest;
import com.garronex.testutil.StandIn;
import com.garronex.voice.R;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * A 2000dp-tall screen lays out many rows at once, so texts() sees whole lists; the paging tests
 * override this with 400dp so the list must scroll.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class UnstartedScreensTest extends CloudTest {
    private final String sfx = UUID.randomUUID().toString().substring(0, 8);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the attached child views, not the adapter, and skips rows that lack the view id; the
     * result is in child order, so an index into it is also a child index.
     */
    private static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    /**
     * With a null tag, any fragment of that type matches; otherwise its "tag" argument must be
     * equal. If none matches, it throws an AssertionError naming the type.
     */
    private static RecyclerView recycler(FragmentActivity a, Class<?> type, String tag) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && (tag == null || tag.equals(f.getArguments().getString("tag"))))
                return f.getView().findViewById(R.id.recycler);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Sorted by username, so the seeded a user comes before b, the order voiceActorRanking checks.
     */
    private static List<UserData> users(String prefix) {
        LCQuery<LCUser> q = LCUser.getQuery();
        q.whereStartsWith("username", prefix);
        q.orderByAscending("username");
        List<UserData> out = new ArrayList<>();
        for (LCUser u : StandIn.await(q.findInBackground())) out.add(new UserData(u));
        return out;
    }

    /**
     * Every package gets the tag 吃鸡, with its name nested under info. The tests expect review-4
     * rows to be listed and the review-1 row to be left out.
     */
    private String pkg(int review, String name) {
        return StandIn.post("Packages", "{\"review\":" + review + ",\"tag\":\"吃鸡\",\"info\":{\"packageName\":\"" + name + "\"}}");
    }

    /** AllSortsActivity: the 吃鸡 tab lists the review-4 rows only; a tap opens the package. */
    @Test
    public void allSortsChickenTab() {
        pkg(4, "A" + sfx);
        String b = pkg(4, "B" + sfx);
        pkg(1, "C" + sfx);
        AllSortsActivity act = Robolectric.buildActivity(AllSortsActivity.class).setup().get();
        ((ViewPager) act.findViewById(R.id.sorts_viewpager)).setCurrentItem(2);
        idle();
        RecyclerView rv = recycler(act, AllSortsFragment.class, "吃鸡");
        StandIn.waitUntil(() -> texts(rv, R.id.sorts_item_name).contains("B" + sfx));
        List<String> names = texts(rv, R.id.sorts_item_name);
        assertTrue(names.contains("A" + sfx));
        assertFalse(names.contains("C" + sfx));
        rv.getChildAt(names.indexOf("B" + sfx)).performClick();
        idle();
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(PacketActivity.class.getName(), i.getComponent().getClassName());
        // The started intent carries the package's objectId as its id extra.
        assertEquals(b, i.getStringExtra("id"));
        PacketActivity p = Robolectric.buildActivity(PacketActivity.class, i).setup().get();
        assertEquals("B" + sfx, p.title.getText().toString());
    }

    /** The 最新 tab lists the newest first; scrolled to the end it adds the next page once; a pull-to-refresh ends. */
    @Test
    @Config(qualifiers = "w400dp-h400dp")
    public void allSortsNewestPages() throws ReflectiveOperationException {
        // Posted in order -0 to -20, so -20 is the newest and must be the first row.
        for (int i = 0; i < 21; i++) pkg(4, "N" + sfx + "-" + i);
        AllSortsActivity act = Robolectric.buildActivity(AllSortsActivity.class).setup().get();
        idle();
        RecyclerView rv = recycler(act, AllSortsFragment.class, "最新");
        // 21 items are the 20 newest rows plus one trailing item, which the loop below leaves out
        // with getItemCount() - 1.
        StandIn.waitUntil(() -> rv.getAdapter().getItemCount() == 21);
        assertEquals("N" + sfx + "-20", texts(rv, R.id.sorts_item_name).get(0));
        // On the 400dp screen, scrolling far past the end reaches the last item and asks for the
        // next page.
        rv.scrollBy(0, 100000);
        StandIn.waitUntil(() -> rv.getAdapter().getItemCount() > 21);
        List<String> all = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount() - 1; i++) {
            // Binds every item except the trailing one into a fresh holder, because most rows are
            // off screen and not attached.
            RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 1);
            rv.getAdapter().bindViewHolder(h, i);
            all.add(((TextView) h.itemView.findViewById(R.id.sorts_item_name)).getText().toString());
        }
        // -0 is the oldest of the 21, so it opens the second page at index 20.
        assertEquals("N" + sfx + "-0", all.get(20));
        // -1 appearing exactly once shows the second page did not repeat first-page rows.
        assertEquals(1, all.stream().filter(("N" + sfx + "-1")::equals).count());
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) rv.getParent();
        // SwipeRefreshLayout has no public getter for its listener, so it is read from the private
        // mListener field and called as a pull would call it. setRefreshing(true) first sets the
        // spinner state a pull sets, so the wait below checks that the load clears it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        StandIn.waitUntil(() -> !swipe.isRefreshing());
    }

    /** Returning to a tab reloads it: rows published meanwhile show, none twice. */
    @Test
    public void allSortsTabReloadsOnReturn() {
        pkg(4, "D" + sfx);
        AllSortsActivity act = Robolectric.buildActivity(AllSortsActivity.class).setup().get();
        ViewPager vp = act.findViewById(R.id.sorts_viewpager);
        vp.setCurrentItem(2);
        idle();
        RecyclerView rv = recycler(act, AllSortsFragment.class, "吃鸡");
        StandIn.waitUntil(() -> texts(rv, R.id.sorts_item_name).contains("D" + sfx));
        pkg(4, "E" + sfx);
        // Leaving for page 3 and coming back to page 2 must reload the tab, so the later E row
        // appears and D stays single.
        vp.setCurrentItem(3);
        idle();
        vp.setCurrentItem(2);
        StandIn.waitUntil(() -> texts(rv, R.id.sorts_item_name).contains("E" + sfx));
        assertEquals(1, texts(rv, R.id.sorts_item_name).stream().filter(("D" + sfx)::equals).count());
    }

    /** PortraitActivity: 最热 holds one row per Avatar row on the server plus the footer. */
    @Test
    public void portraitHottest() {
        StandIn.post("Avatar", "{\"likesNum\":3}");
        StandIn.post("Avatar", "{\"likesNum\":9}");
        PortraitActivity act = Robolectric.buildActivity(PortraitActivity.class).setup().get();
        idle();
        RecyclerView rv = recycler(act, HottestImgFragment.class, null);
        int rows = JSON.parseObject(StandIn.get("/1.1/classes/Avatar?count=1&limit=0")).getIntValue("count");
        StandIn.waitUntil(() -> rv.getAdapter().getItemCount() == rows + 1);
    }

    /** VIPActivity shows its four sections: avatar, privileges, pay, end. */
    @Test
    public void vipSections() {
        StandIn.login("vip" + sfx);
        VIPActivity act = Robolectric.buildActivity(VIPActivity.class).setup().get();
        idle();
        RecyclerView rv = act.findViewById(R.id.vip_recycler);
        // Four children laid out in order, with view types 0 to 3.
        assertEquals(4, rv.getChildCount());
        for (int i = 0; i < 4; i++) assertEquals(i, rv.getChildViewHolder(rv.getChildAt(i)).getItemViewType());
        // isShown is true only if the view and all of its ancestors are visible.
        assertTrue(act.findViewById(R.id.alipay).isShown() && act.findViewById(R.id.vip_userImg).isShown());
    }

    /** LevelActivity for a VIP user shows 永久会员 and the honour. */
    @Test
    public void levelOfVipUser() {
        StandIn.post("_User", "{\"username\":\"lv" + sfx + "\",\"password\":\"p\",\"nickName\":\"N" + sfx
                + "\",\"vip\":true,\"honor\":\"金嗓子\"}");
        // The UserData read back from the server travels as the user extra.
        Intent i = new Intent().putExtra("user", users("lv" + sfx).get(0));
        LevelActivity act = Robolectric.buildActivity(LevelActivity.class, i).setup().get();
        assertEquals("永久会员", ((TextView) act.findViewById(R.id.level_vip)).getText().toString());
        assertEquals("金嗓子", ((TextView) act.findViewById(R.id.level_honor)).getText().toString());
        assertEquals("N" + sfx, ((TextView) act.findViewById(R.id.level_name)).getText().toString());
    }

    /** MyIntegralActivity for a user with 35 coins shows 35积分. */
    @Test
    public void integralOfUser() {
        LCUser me = StandIn.login("coin" + sfx);
        // The coin value is saved on the server, and syncLogin then refreshes State, so the
        // activity reads 35 rather than the value from before the save.
        me.put("coin", 35);
        StandIn.await(me.saveInBackground());
        State.getInstance().syncLogin();
        MyIntegralActivity act = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        assertEquals("35积分", ((TextView) act.findViewById(R.id.myIntegral_integral)).getText().toString());
    }

    private RecyclerView searchVoice(String key) {
        // The fragment takes its key from State, so the key is set before the fragment is created.
        State.getInstance().key = key;
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment f = SearchVoiceFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView below is not null.
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // Marks the fragment visible, as a ViewPager would when its page shows.
        f.setUserVisibleHint(true);
        return f.getView().findViewById(R.id.recycler);
    }

    /**
     * The name appears both at the top level and as info.voiceName, with a 1000 ms length.
     * Playback goes through ShadowMediaPlayer, not the URL.
     */
    private void voice(String name) {
        StandIn.post("VoiceInfo", "{\"name\":\"" + name + "\",\"info\":{\"voiceName\":\"" + name
                + "\",\"voiceTime\":1000,\"voiceUrl\":\"http://127.0.0.1:1/" + sfx + ".mp3\"}}");
    }

    /** SearchVoiceFragment with key 你好 lists the matching VoiceInfo rows; a tap plays one. */
    @Test
    public void searchVoiceListsAndPlays() {
        // 你好 appears at the start of one name and the end of another, while 再见 lacks it, so the
        // search must match anywhere in the name.
        voice("你好" + sfx);
        voice("大家" + sfx + "你好");
        voice("再见" + sfx);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        RecyclerView rv = searchVoice("你好");
        StandIn.waitUntil(() -> texts(rv, R.id.voiceName).contains("大家" + sfx + "你好"));
        List<String> names = texts(rv, R.id.voiceName);
        assertTrue(names.contains("你好" + sfx));
        assertFalse(names.contains("再见" + sfx));
        View row = rv.getChildAt(names.indexOf("你好" + sfx));
        ImageView play = row.findViewById(R.id.play);
        row.performClick();
        idle();
        // The play icon switches to the pause drawable while playing and returns to play after
        // 1100 ms, just past the 1000 ms clip.
        assertEquals(R.drawable.rings_btn_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(R.drawable.rings_btn_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        // a second row tapped while the first prepares: the first player is released, the second plays
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((mp, sh) -> players.add(sh));
        // This tap comes after the provider was set with no delay, so both players are created
        // within one idle.
        row.performClick();
        rv.getChildAt(names.indexOf("大家" + sfx + "你好")).performClick();
        idle();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
    }

    /** A voice search the server refuses says so. */
    @Test
    public void searchVoiceError() {
        // The key opens with an unmatched parenthesis. The test expects the query to be refused
        // and the fragment to show the load-error toast.
        searchVoice("(" + sfx);
        StandIn.waitUntil(() -> "数据加载出错".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Voice search pages by 20: scrolling to the end loads the 21st row. */
    @Test
    @Config(qualifiers = "w400dp-h400dp")
    public void searchVoiceLoadsMore() {
        // 21 matches, one more than a page of 20. That gives 20 rows plus a trailing item (21),
        // then 21 rows plus the item (22) after the scroll loads the rest.
        for (int i = 0; i < 21; i++) voice("p" + sfx + "-" + i);
        RecyclerView rv = searchVoice("p" + sfx);
        StandIn.waitUntil(() -> rv.getAdapter().getItemCount() == 21);
        rv.scrollBy(0, 100000);
        StandIn.waitUntil(() -> rv.getAdapter().getItemCount() == 22);
    }

    /** VoiceActorItemAdapt ranks two users 1 and 2; a tap opens UserInfoActivity for that user. */
    @Test
    public void voiceActorRanking() {
        for (String n : new String[]{"a", "b"})
            StandIn.post("_User", "{\"username\":\"act" + sfx + n + "\",\"password\":\"p\",\"nickName\":\"" + n + sfx + "\"}");
        List<UserData> list = users("act" + sfx);
        Activity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The adapter is hosted directly in a bare RecyclerView with a LinearLayoutManager,
        // outside any app screen.
        RecyclerView rv = new RecyclerView(act);
        rv.setLayoutManager(new LinearLayoutManager(act));
        rv.setAdapter(new VoiceActorItemAdapt(act, list, new ArrayList<>()));
        act.setContentView(rv);
        idle();
        // Ranks are 1-based and follow list order.
        assertEquals(List.of("1", "2"), texts(rv, R.id.actor_num));
        assertEquals(List.of("a" + sfx, "b" + sfx), texts(rv, R.id.actor_name));
        rv.getChildAt(1).performClick();
        idle();
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), i.getComponent().getClassName());
        String id = list.get(1).getObjectId();
        assertEquals(id, i.getStringExtra("id"));
        // The tap stores the tapped user in State under its id before starting UserInfoActivity,
        // which gets only that id.
        assertEquals(list.get(1), State.getInstance().getUserData(id));
    }
}
