/*
 * Tests playback side panels under Robolectric: the slide triple view following the player clock,
 * and the slide points and marks lists turning a tap into a seek time in seconds and then
 * highlighting the row. Each test adds a fragment to one activity and advances time by idling the
 * main looper. seconds records what a click listener reports and starts at -1, so a listener that
 * never fires fails the check.
 */
package com.baijiayun.videoplayer.ui;

import static org.junit.Assert.*;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.playback.bean.models.LPKeyFrameModel;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineBean;
import com.baijiayun.videoplayer.ClockVideoPlayer;
import com.baijiayun.videoplayer.bean.TripartiteScreen;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.ui.component.roomoutline.MarkFragment;
import com.baijiayun.videoplayer.ui.component.roomoutline.PPTPointsFragment;
import com.baijiayun.videoplayer.ui.playback.ppt.PPTTripleFragment;
import com.baijiayun.videoplayer.ui.viewmodel.VideoPlayViewModel;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class PlaybackFragmentsTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private int seconds = -1;

    @Test
    public void tripleRowsFollowTheTimeAndATapSeeks() {
        VideoItem video = new VideoItem();
        video.tripartiteScreen = PlaybackRulesTest.screen(4, 0, 8);
        video.tripartiteScreen.ppt = new TripartiteScreen.Ppt();
        video.tripartiteScreen.ppt.url = new TripartiteScreen.Url();
        ClockVideoPlayer player = new ClockVideoPlayer(video, 60, 0);
        show(PPTTripleFragment.Companion.newInstance());
        // Subscribing the shared view model to the player links the fragment's rows to playback
        // time.
        new ViewModelProvider(activity).get(VideoPlayViewModel.class).subscribe(activity, player, true);
        player.play();
        // After 5 s of looper time there are three rows with the second selected; tapping the
        // third seeks the player to 8 and moves the selection to it.
        RecyclerView.LayoutManager rows = rows(5000);
        assertEquals("预览", ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(1).getText());
        assertEquals(3, rows.getChildCount());
        assertTrue(rows.getChildAt(1).isSelected());
        rows.getChildAt(2).performClick();
        assertEquals(8, player.getTime());
        assertTrue(rows(0).getChildAt(2).isSelected());
        assertFalse(rows.getChildAt(1).isSelected());
    }

    @Test
    public void pointsClickGivesWholeSecondsRoundedUp() {
        RoomOutlineBean header = new RoomOutlineBean(), page = new RoomOutlineBean();
        page.type = 1;
        // A header entry plus one page at 12,345 ms: the page row shows its placeholder, and
        // clicking it reports 13 because seconds are rounded up.
        page.offsetTimeStampMs = 12345;
        page.pageUrl = "ppt://slides/1.png";
        PPTPointsFragment f = PPTPointsFragment.Companion.newInstance(List.of(header, page));
        f.setOnItemClickListener((v, s) -> listened(s));
        show(f);
        assertEquals(View.VISIBLE, rows(0).getChildAt(1).findViewById(R.id.bjplayer_ppt_place_holder).getVisibility());
        clickThenHighlight(1, 13);
    }

    @Test
    public void marksClickGivesSecondsOfTheOffset() {
        LPKeyFrameModel first = new LPKeyFrameModel(), second = new LPKeyFrameModel();
        first.timeOffset = "00:01";
        // Offsets are read as minutes and seconds, so 01:05 reports 65.
        second.timeOffset = "01:05";
        MarkFragment f = MarkFragment.Companion.newInstance(List.of(first, second));
        f.setOnItemClickListener((v, s) -> listened(s));
        show(f);
        clickThenHighlight(1, 65);
    }

    /**
     * Returns Unit because the listener is a Kotlin function type.
     */
    private Unit listened(int s) {
        seconds = s;
        return Unit.INSTANCE;
    }

    private void show(Fragment f) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
    }

    /**
     * Idles the main looper by ms before reading the rows, so delayed posts due by then have run.
     */
    private RecyclerView.LayoutManager rows(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getLayoutManager();
    }

    private void clickThenHighlight(int row, int expected) {
        rows(0).getChildAt(row).performClick();
        assertEquals(expected, seconds);
        // The highlight appears 400 ms after the click: not after 399 ms, but one millisecond
        // later.
        assertFalse(highlighted(rows(399).getChildAt(row)));
        assertTrue(highlighted(rows(1).getChildAt(row)));
    }

    /**
     * Compares constant states because each getDrawable call returns a new instance, while
     * drawables from the same resource share one state.
     */
    private boolean highlighted(View row) {
        return row.getBackground().getConstantState()
                == activity.getDrawable(R.drawable.bg_ppt_catalogue_item_selected).getConstantState();
    }
}
