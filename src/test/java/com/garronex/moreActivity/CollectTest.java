/*
 * Tests for saving voices from a package into a named collection and showing it on MainActivity's
 * collection tab. Each test seeds a backend package with PackagesTest.seed, opens it through
 * search with PackagesTest.open, and saves through collect(), which drives MultiCollectActivity.
 * tab() reads the collection list as "name / count" strings.
 */
package com.garronex.moreActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.garronex.home.MainActivity;
import com.garronex.pof.PofManager;
import com.garronex.testutil.CloudTest;
import com.garronex.voice.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CollectTest extends CloudTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own 8-character suffix and
     * its package names miss rows left by other tests.
     */
    private final String sfx = UUID.randomUUID().toString().substring(0, 8);

    /** From the package screen's collect button: names it, ticks the rows and saves. */
    private static MultiCollectActivity collect(PacketActivity p, String name, int... rows) {
        p.findViewById(R.id.collects).performClick();
        MultiCollectActivity c = Robolectric.buildActivity(MultiCollectActivity.class,
                shadowOf(p).getNextStartedActivity()).setup().get();
        // A null name leaves the field as the activity filled it, which collectRules uses to read
        // the default.
        if (name != null) ((EditText) c.findViewById(R.id.collect_name)).setText(name);
        RecyclerView rv = c.findViewById(R.id.collect_recycler);
        // getChildAt counts attached child views, so each row index must already be laid out; rows
        // 0 and 2 tick the first and third voices.
        for (int r : rows) rv.getChildAt(r).performClick();
        c.findViewById(R.id.collect_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /**
     * Rebuilds the url seed writes for a voice, so it equals the DataSource the shadow player
     * records.
     */
    private static DataSource url(String voice) {
        return DataSource.toDataSource("http://127.0.0.1:1/" + voice + ".mp3");
    }

    private static List<String> tab(MainActivity m) {
        // Switches to today_home and back to social before reading, so the list shows saves made
        // since the tab was last shown.
        m.findViewById(R.id.today_home).performClick();
        m.findViewById(R.id.social).performClick();
        List<String> names = PackagesTest.texts(m, R.id.collect_recycler, R.id.c_name);
        List<String> nums = PackagesTest.texts(m, R.id.collect_recycler, R.id.c_num);
        // Pairs by index, for example "我的最爱" and "共2条" become "我的最爱 / 共2条"; both lists must have
        // the same length and order.
        for (int i = 0; i < names.size(); i++) names.set(i, names.get(i) + " / " + nums.get(i));
        return names;
    }

    @Test // collect 2 of 3 voices as "我的最爱": tab shows 共2条; one more under that name: 共3条
    public void collectShowsInTab() {
        PackagesTest.seed("小姐" + sfx, 0, false, "一", "二", "三");
        PacketActivity p = PackagesTest.open("小姐" + sfx);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        collect(p, "我的最爱", 0, 2);
        assertEquals(Arrays.asList("我的最爱 / 共2条"), tab(m));
        // A second save under the same name gives one entry with count 3, not a second entry.
        collect(p, "我的最爱", 1);
        assertEquals(Arrays.asList("我的最爱 / 共3条"), tab(m));
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> played = new ArrayList<>();
        // Each new shadow player is added in creation order, which gives the order the clips were
        // played.
        ShadowMediaPlayer.setCreateListener((mp, s) -> played.add(s));
        ((ViewGroup) m.findViewById(R.id.collect_recycler)).getChildAt(0).performClick();
        // Moving the clock 5 s lets each 1000 ms clip finish and the next start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        List<DataSource> urls = new ArrayList<>();
        for (ShadowMediaPlayer s : played) urls.add(s.getDataSource());
        // Voices one and three came from the first save and voice two from the second, so playback
        // follows save order.
        assertEquals(Arrays.asList(url("一"), url("三"), url("二")), urls);
    }

    @Test // default name is the package's, and a blank one takes it; none ticked is refused and saves nothing
    public void collectRules() {
        PackagesTest.seed("小姐" + sfx, 0, false, "一");
        PacketActivity p = PackagesTest.open("小姐" + sfx);
        // Saves with no rows ticked and no name typed.
        Activity c = collect(p, null);
        assertEquals("小姐" + sfx, ((EditText) c.findViewById(R.id.collect_name)).getText().toString());
        assertEquals("请选择要收藏的语音", ShadowToast.getTextOfLatestToast());
        // Nothing was saved at all, so the list is null rather than empty.
        assertEquals(null, PofManager.getInstance().getPackageFileList());
        // A name of one space is blank, so the save falls back to the package's name.
        collect(p, " ", 0);
        assertEquals("小姐" + sfx, PofManager.getInstance().getPackageFileList().get(0).name);
    }
}
