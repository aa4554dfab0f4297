/*
 * Checks, under Robolectric, how the playback outline adapters move their checked or selected
 * flag. Each test drives an adapter through its setters and then reads the flags directly off the
 * model objects it passed in. This shows the adapters mark those same objects.
 */
package com.baijiayun.videoplayer.ui;

import static org.junit.Assert.*;

import android.content.Context;

import com.baijiayun.playback.bean.models.LPKeyFrameModel;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineBean;
import com.baijiayun.videoplayer.bean.TripartiteScreen;
import com.baijiayun.videoplayer.ui.component.roomoutline.MarkAdapter;
import com.baijiayun.videoplayer.ui.component.roomoutline.PPTListAdapter;
import com.baijiayun.videoplayer.ui.playback.ppt.PPTOutlineAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaybackRulesTest {
    /**
     * Builds a screen whose text content holds one item per given time, in the given order; times
     * 2, 5, 9 become items 0, 1 and 2.
     */
    static TripartiteScreen screen(int... times) {
        TripartiteScreen s = new TripartiteScreen();
        s.txt = new TripartiteScreen.Txt();
        s.txt.content = new ArrayList<>();
        for (int t : times) {
            TripartiteScreen.Item i = new TripartiteScreen.Item();
            i.time = t;
            s.txt.content.add(i);
        }
        return s;
    }

    @Test
    public void outlineIndexRules() {
        PPTOutlineAdapter adapter = new PPTOutlineAdapter(false);
        // This time is set before any data exists, yet setData below checks item 0, so a time set
        // earlier is not applied to new data.
        adapter.setChecked(6);
        TripartiteScreen s = screen(2, 5, 9);
        adapter.setData(s);
        assertTrue(s.txt.content.get(0).isChecked);
        // With times 2, 5, 9, time 6 lies after 5 and before 9. Item 1 becomes checked and item 0
        // is cleared.
        adapter.setChecked(6);
        assertFalse(s.txt.content.get(0).isChecked);
        assertTrue(s.txt.content.get(1).isChecked);
        // Item 1 is cleared by hand and time 7 maps to the same item 1. It stays cleared, so an
        // unchanged index leaves the items alone.
        s.txt.content.get(1).isChecked = false;
        adapter.setChecked(7);
        assertFalse(s.txt.content.get(1).isChecked);
        // New data replaces the old, and its first item is checked even though time 0 was never
        // set.
        TripartiteScreen next = screen(0);
        adapter.setData(next);
        assertTrue(next.txt.content.get(0).isChecked);
    }

    @Test
    public void updateSelectedItemSkipsTheSameIndexAndStartsFromNone() {
        Context c = RuntimeEnvironment.getApplication();
        RoomOutlineBean[] b = {new RoomOutlineBean(), new RoomOutlineBean(), new RoomOutlineBean()};
        LPKeyFrameModel[] m = {new LPKeyFrameModel(), new LPKeyFrameModel(), new LPKeyFrameModel()};
        PPTListAdapter points = new PPTListAdapter(c, List.of(b));
        MarkAdapter marks = new MarkAdapter(c, List.of(m));
        // Items 0 are marked by hand, outside the adapters. The later assert shows the first
        // update does not clear them, since the previous index starts as none.
        b[0].isSelected = m[0].isSelected = true;
        points.updateSelectedItem(1);
        marks.updateSelectedItem(1);
        // Clearing item 1 and asking for index 1 again shows a repeated index is skipped rather
        // than reapplied.
        b[1].isSelected = m[1].isSelected = false;
        points.updateSelectedItem(1);
        marks.updateSelectedItem(1);
        assertTrue(b[0].isSelected && !b[1].isSelected && m[0].isSelected && !m[1].isSelected);
        // Moving from index 1 to 2 clears the previous item and selects the new one in both
        // adapters.
        b[1].isSelected = m[1].isSelected = true;
        points.updateSelectedItem(2);
        marks.updateSelectedItem(2);
        assertTrue(!b[1].isSelected && b[2].isSelected && !m[1].isSelected && m[2].isSelected);
    }
}
