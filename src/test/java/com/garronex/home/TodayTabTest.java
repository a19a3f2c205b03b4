/*
 * Robolectric tests for MainActivity's home screen: its four tabs and their lists, opening a
 * package into PacketActivity and playing its clips, the search entry shown or hidden by unlock
 * count, and the banner link. Each test builds MainActivity through main(), which runs setup() and
 * then drains the main looper so work posted at startup has run before anything is read. tabList
 * selects a ViewPager page before reading that page's RecyclerView, and row reads bound view
 * holders. Started activities are recorded by the shadow rather than launched, so tests rebuild
 * the target activity from the recorded intent. The tall window in @Config gives the lists room to
 * lay out more rows.
 */
package com.garronex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.garronex.Data.State;
import com.garronex.moreActivity.SearchActivity;
import com.garronex.moreActivity.WebViewActivity;
import com.garronex.testutil.CloudTest;
import com.garronex.voice.R;
import com.google.android.material.tabs.TabLayout;
import org.junit.Before;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TodayTabTest extends CloudTest {

    /**
     * Runs before each test so every data source gets a MediaInfo of 1000 ms duration and 0 ms
     * preparation delay; ShadowMediaPlayer refuses setDataSource for a source it has no info for.
     */
    @Before
    public void media() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * setup() drives create, start, resume and visible; the idle afterwards lets posted loads and
     * adapter updates finish.
     */
    private static MainActivity main() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    /**
     * Runs only tasks already due on the main looper; delayed tasks stay queued until the clock
     * moves.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws if the id is missing or the view is not a TextView.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The list of tab i, after selecting that tab. */
    private static RecyclerView tabList(MainActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.tab_viewpager);
        // The idle after selecting the page lets the pager attach that page's fragment so
        // getView() below is not null.
        pager.setCurrentItem(i);
        idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.recycler);
    }

    private static View row(RecyclerView list, int i) {
        // findViewHolderForAdapterPosition returns null for positions not laid out, so this throws
        // for rows off screen.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static RecyclerView lines(PacketActivity p) {
        return p.findViewById(R.id.home_packet_lines);
    }

    @Test // job 1: four tabs with titles; tab 0 the TODAY picks, tab 2 PACKETS row 1
    public void tabsAndLists() {
        MainActivity a = main();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"今日推荐", "小姐姐", "小哥哥", "吃鸡妹子"};
        // Titles are checked position by position, so tab order matters as well as the text.
        for (int i = 0; i < 4; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        RecyclerView today = tabList(a, 0);
        assertEquals(5, today.getAdapter().getItemCount());
        assertEquals("小姐姐的吃鸡日常", text(row(today, 0), R.id.tv_title));
        assertEquals("15210", text(row(today, 0), R.id.tv_heat));
        assertEquals("喜欢你哦", text(row(tabList(a, 2), 3), R.id.tv_title));
    }

    @Test // job 2: tap today's first pick -> PacketActivity with its lines; tap a line plays its clip
    public void openPacketAndPlay() {
        MainActivity a = main();
        // Clicking the first pick records a start intent instead of opening the screen; the next
        // lines read that intent.
        row(tabList(a, 0), 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PacketActivity.class.getName(), next.getComponent().getClassName());
        // Building from the recorded intent keeps the extras that choose which package
        // PacketActivity shows.
        PacketActivity p = Robolectric.buildActivity(PacketActivity.class, next).setup().get();
        idle();
        assertEquals("小姐姐的吃鸡日常", text(p.getWindow().getDecorView(), R.id.home_packet_title));
        // contains rather than equals, so text around the number does not matter.
        assertTrue(text(p.getWindow().getDecorView(), R.id.home_packet_heat).contains("15210"));
        RecyclerView lines = lines(p);
        assertEquals(5, lines.getAdapter().getItemCount());
        assertEquals("爱你么么哒", text(row(lines, 0), R.id.line_name));
        assertEquals("约2秒", text(row(lines, 0), R.id.line_time));
        assertEquals("给我个急救包", text(row(lines, 4), R.id.line_name));
        row(lines, 0).performClick();
        // Idle lets the player prepare, with 0 ms delay, and start before isPlaying is checked.
        idle();
        assertTrue(p.player.isPlaying());
        // getSourceResId shows the clip was set from a raw resource, here the first clip of that
        // package.
        assertEquals(R.raw.girl1_1, shadowOf(p.player).getSourceResId());
        ImageView mark = row(lines, 0).findViewById(R.id.line_play);
        // The tapped row's play mark must now be built from the pause drawable.
        assertEquals(R.drawable.rings_btn_pause, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }

    @Test // job 3: unlock count 6 shows the search entry, which opens SearchActivity
    public void searchShownAt6() {
        // Unlocks go into the State singleton before MainActivity is built, so the count is there
        // when the screen sets up; six distinct names here, five in the next test, so the
        // threshold lies between.
        for (int i = 0; i < 6; i++) State.getInstance().unlockPackage("today-" + i);
        MainActivity a = main();
        View search = a.findViewById(R.id.search);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test // job 3: unlock count 5 hides it
    public void searchHiddenAt5() {
        for (int i = 0; i < 5; i++) State.getInstance().unlockPackage("today-" + i);
        assertEquals(View.GONE, main().findViewById(R.id.search).getVisibility());
    }

    @Test // job 4: the banner shows; a tap opens WebViewActivity with a title and url
    public void bannerOpensWebView() {
        MainActivity a = main();
        RecyclerView banner = a.findViewById(R.id.banner_recycler);
        View first = row(banner, 0);
        // isShown is true only if the row and every ancestor are visible.
        assertTrue(first.isShown());
        assertFalse(text(first, R.id.banner_title).isEmpty());
        first.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // Only the scheme prefix of the url extra is checked.
        assertTrue(next.getStringExtra("url").startsWith("http"));
        assertFalse(next.getStringExtra("title").isEmpty());
    }

    @Test // order 3 position 2 is PACKETS[2][2] with VOICE3[10..14]; one clip at a time, released on close
    public void packetOfOtherRow() {
        // The intent is built by hand with order and position extras to reach a package that no
        // tab row tap in these tests opens.
        Intent in = new Intent().putExtra("order", 3).putExtra("position", 2);
        in.setClassName("com.garronex.voice", PacketActivity.class.getName());
        ActivityController<PacketActivity> c = Robolectric.buildActivity(PacketActivity.class, in).setup();
        PacketActivity p = c.get();
        idle();
        assertEquals("妹子吃鸡语音包", text(p.getWindow().getDecorView(), R.id.home_packet_title));
        assertTrue(text(p.getWindow().getDecorView(), R.id.home_packet_heat).contains("12003"));
        RecyclerView lines = lines(p);
        assertEquals("我不是变声器", text(row(lines, 0), R.id.line_name));
        assertEquals("约7秒", text(row(lines, 0), R.id.line_time));
        assertEquals("我今天一定可以吃鸡", text(row(lines, 4), R.id.line_name));
        row(lines, 0).performClick();
        idle();
        // The first player is kept to check that it was released once another line started.
        MediaPlayer first = p.player;
        row(lines, 4).performClick();
        idle();
        // END is the state ShadowMediaPlayer reports after release(), so starting a new clip
        // released the old one rather than only pausing it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(R.raw.girl3_5, shadowOf(p.player).getSourceResId());
        MediaPlayer second = p.player;
        // Teardown must both clear the player field and release the last player.
        c.pause().stop().destroy();
        assertNull(p.player);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }
}
