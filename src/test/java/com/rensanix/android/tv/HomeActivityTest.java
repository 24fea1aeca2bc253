/*
 * Runs HomeActivity end to end under Robolectric against a local RankServer, which answers from
 * rank.json in a temporary folder. Each test shapes the answers by writing that file. setUp writes
 * the default data and starts the server, and launch builds the activity and waits until lists
 * have items. The tests then check section contents, refresh, the navigation Intents, the
 * scroll-to-top button and double back. tearDown closes the server and resets Glide so that no
 * state carries over between tests.
 */
package com.rensanix.android.tv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rensanix.android.tv.ui.activity.CollectActivity;
import com.rensanix.android.tv.ui.activity.HomeActivity;
import com.rensanix.android.tv.ui.activity.VideoActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rank.RankServer;
import rank.Start;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File data;
    private RankServer server;
    private HomeActivity activity;

    @Before
    public void setUp() throws Exception {
        data = folder.newFile("rank.json");
        writeData("A", true);
        // The tests rely on the server answering from this file as it reads when asked, since
        // refresh and the empty-view test rewrite it after start.
        server = new RankServer(data).start();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        // Glide keeps a process-wide singleton; tearing it down stops loads from one test from
        // reaching the next.
        Glide.tearDown();
    }

    /** 13 recommend items and 7 of each other category, titled prefix + category + index. */
    private void writeData(String prefix, boolean withRecommend) throws Exception {
        JSONObject all = new JSONObject();
        // Category "1" is the recommend section.
        for (String cat : new String[] { "1", "3", "5", "4", "6" }) {
            JSONArray items = new JSONArray();
            // Each section gets one item more than the screen is expected to show: 13 against 12
            // for recommend, 7 against 6 for the others.
            for (int i = 0; i < ("1".equals(cat) ? 13 : 7); i++) {
                // Ids take the form category-index, for example "3-1", which itemClickOpensVideo
                // reads back as the id extra.
                items.put(new JSONObject().put("ent_id", cat + "-" + i).put("title", prefix + cat + "-" + i)
                        .put("upinfo", "u" + i).put("comment", "c" + i).put("cover", "https://api.web.360kan.com/cover/" + cat + "-" + i + ".png"));
            }
            // With withRecommend false, only the "1" key is left out; the other four categories
            // stay.
            if (withRecommend || !"1".equals(cat)) all.put(cat, items);
        }
        Files.write(data.toPath(), all.toString().getBytes("UTF-8"));
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    private void launch() throws Exception {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Loading is asynchronous, so the test polls until kidsList and recommendList both report
        // items before reading any section.
        Start.waitUntil(() -> list(R.id.kidsList).getAdapter().getItemCount() > 0 && list(R.id.recommendList).getAdapter().getItemCount() > 0);
    }

    @Test
    public void homeLoadsEverySection() throws Exception {
        launch();
        List<String> recommend = Start.shown(list(R.id.recommendList));
        // Recommend rows show only title and comment, as in "A1-0 | c0", while the other sections
        // also show upinfo.
        assertEquals(12, recommend.size());
        assertTrue(recommend.get(0).startsWith("A1-0 | c0"));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        for (int id : new int[] { R.id.dramaList, R.id.animeList, R.id.varietyList, R.id.kidsList }) {
            List<String> shown = Start.shown(list(id));
            assertEquals(6, shown.size());
            // Index 5 is the sixth and last shown item, so the pattern pins the "title | upinfo |
            // comment" form for that item in every section.
            assertTrue(shown.get(5), shown.get(5).matches("A\\d-5 \\| u5 \\| c5"));
        }
        // The cover arrives from the stand-in in place of the placeholder.
        Start.waitUntil(() -> ((ImageView) list(R.id.dramaList).getChildAt(0).findViewById(R.id.cover)).getDrawable() instanceof BitmapDrawable);
        assertTrue(((ImageView) list(R.id.dramaList).getChildAt(0).findViewById(R.id.cover)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void emptyOrBrokenRecommendShowsEmptyView() throws Exception {
        // The first launch gets no recommend data at all.
        writeData("A", false);
        // There are two passes: the first runs with recommend missing, the second after the file
        // is overwritten with text that is not JSON. Both must end with the empty view shown and
        // the progress bar hidden.
        for (int attempt = 0; attempt < 2; attempt++) {
            // Each pass builds a fresh activity, so the second pass loads the broken file from the
            // start.
            activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            Start.waitUntil(() -> activity.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
            // Then an answer that is not JSON.
            Files.write(data.toPath(), "not json".getBytes("UTF-8"));
        }
    }

    @Test
    public void refreshShowsNewAnswers() throws Exception {
        launch();
        // The new data carries prefix B, so any title starting with B proves that its section was
        // fetched again after the click.
        writeData("B", true);
        activity.findViewById(R.id.refreshBtn).performClick();
        Start.waitUntil(() -> Start.shown(list(R.id.kidsList)).get(0).startsWith("B") && Start.shown(list(R.id.recommendList)).get(0).startsWith("B"));
        for (int id : new int[] { R.id.recommendList, R.id.dramaList, R.id.animeList, R.id.varietyList, R.id.kidsList }) {
            assertTrue(Start.shown(list(id)).get(0).startsWith("B"));
        }
    }

    @Test
    public void moreOpensCollectWithItsLabel() throws Exception {
        launch();
        activity.findViewById(R.id.animeMore).performClick();
        // Robolectric does not launch the activity; it records the Intent passed to startActivity,
        // and getNextStartedActivity returns it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), intent.getComponent().getClassName());
        // The same escaped label must appear in the extra and, below, in CollectActivity's
        // TextView.
        assertEquals("\u52a8\u6f2b\u63a8\u8350", intent.getStringExtra("label"));
        // Building CollectActivity from the captured Intent checks the receiving side too.
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class, intent).setup().get();
        // android.R.id.content is the frame that setContentView fills, so child 0 is the TextView
        // set there.
        ViewGroup content = collect.findViewById(android.R.id.content);
        assertEquals("\u52a8\u6f2b\u63a8\u8350", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void itemClickOpensVideo() throws Exception {
        launch();
        // Child 1 of dramaList is the second drama item, category 3 index 1.
        list(R.id.dramaList).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3-1", intent.getStringExtra("id"));
        // No site is attached to these items, so getSourceId gives the empty string.
        assertEquals("", intent.getStringExtra("sourceId"));
        assertEquals("A3-1", intent.getStringExtra("title"));
        assertEquals("https://api.web.360kan.com/cover/3-1.png", intent.getStringExtra("cover"));
        ViewGroup video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get().findViewById(android.R.id.content);
        // Child 0 of content is VideoActivity's LinearLayout, and its child 1 is the title below
        // the cover.
        assertEquals("A3-1", ((TextView) ((ViewGroup) video.getChildAt(0)).getChildAt(1)).getText().toString());
    }

    @Test
    public void topButtonShowsPast500AndScrollsBack() throws Exception {
        launch();
        NestedScrollView scroll = activity.findViewById(R.id.scrollView);
        View top = activity.findViewById(R.id.top);
        // Offset 500 must keep the button hidden and 501 must show it, so it appears only strictly
        // past 500.
        scroll.scrollTo(0, 500);
        assertEquals(View.INVISIBLE, top.getVisibility());
        scroll.scrollTo(0, 501);
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        // The click hides the button at once, before the scroll has moved.
        assertEquals(View.INVISIBLE, top.getVisibility());
        // smoothScrollTo moves a step each drawn frame, and frames here are not drawn.
        for (int frame = 0; frame < 100 && scroll.getScrollY() > 0; frame++) {
            // Each pass moves the paused main looper on by one 16 ms frame and calls computeScroll
            // by hand. The 100-frame cap stops the loop if the scroll never reaches 0.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            scroll.computeScroll();
        }
        assertEquals(0, scroll.getScrollY());
    }

    @Test
    public void secondBackWithinTwoSecondsFinishes() throws Exception {
        launch();
        pressBack();
        // The first back shows a toast and is used up, so the activity keeps running.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        pressBack();
        // The second press is sent straight after the first, so it falls within the window and
        // finishes the activity.
        assertTrue(activity.isFinishing());
    }

    /**
     * Both down and up are sent because Activity calls onBackPressed on the up event of a tracked
     * back key.
     */
    private void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
