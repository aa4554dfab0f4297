/*
 * Drives the video view model with a clock-based player to check when sign and visitor prompts
 * fire and how album play info is handled. Prompts go into one list: sign prompts as their
 * seconds, visitor prompts as the negated player time. The player's latest status is taken from a
 * listener. Each seek is followed by idling the main looper so that posted work runs before the
 * assertions.
 */
package com.baijiayun.videoplayer.ui;

import static org.junit.Assert.*;

import com.baijiayun.videoplayer.ClockVideoPlayer;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.ui.bean.SignModel;
import com.baijiayun.videoplayer.ui.viewmodel.VideoPlayViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayViewModelTest {
    private final VideoPlayViewModel vm = new VideoPlayViewModel();
    private final List<Integer> prompts = new ArrayList<>();
    private ClockVideoPlayer player;
    private PlayerStatus status;

    /**
     * Sign models and observers are in place before subscribe and play, so prompts raised by the
     * first ticks are recorded. A visitor prompt at time 3 is stored as -3, which keeps it apart
     * from sign seconds.
     */
    private void start(int memoryPoint, int... signs) {
        List<SignModel> list = new ArrayList<>();
        for (int s : signs) list.add(new SignModel(s));
        vm.setSignModelList(list);
        vm.getShowSignDialog().observeForever(s -> prompts.add(s.getSeconds()));
        vm.getShowVisitorDialog().observeForever(v -> prompts.add(-player.getTime()));
        player = new ClockVideoPlayer(new VideoItem(), 100, memoryPoint);
        player.addOnPlayerStatusChangeListener(s -> status = s);
        vm.subscribe(RuntimeEnvironment.getApplication(), player, false);
        player.play();
    }

    private void seek(int to) {
        player.seek(to);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void signPointPausesAndThoseBeforeTheMemoryPointAreDropped() {
        // Playback starts at 10 with signs at 5 and 12. After 2 s it reaches 12 and pauses there,
        // while 5, before the start point, never prompts.
        start(10, 5, 12);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(List.of(12), prompts);
        assertEquals(PlayerStatus.STATE_PAUSED, status);
        // Seeking back and then past 12 prompts it again and holds the player at 12, because the
        // point has not been signed.
        seek(0);
        seek(20);
        assertEquals(List.of(12, 12), prompts);
        assertEquals(12, player.getTime());
        // Once signed, playback resumes and later crossings of 12 no longer prompt.
        vm.onSign(new SignModel(12));
        assertEquals(PlayerStatus.STATE_STARTED, status);
        seek(0);
        seek(20);
        assertEquals(List.of(12, 12), prompts);
    }

    @Test
    public void forwardSeekWindowLeavesOutBothEnds() {
        start(0, 12, 20);
        // Seeks from 0 to 12, from 12 to 20 and from 20 back to 0 raise nothing. Landing on a
        // point, starting on one or moving backwards does not count as crossing it.
        seek(12);
        seek(20);
        seek(0);
        assertEquals(List.of(), prompts);
        // The seek from 0 to 13 crosses 12, so it prompts and the player is put back at 12.
        seek(13);
        assertEquals(List.of(12), prompts);
        assertEquals(12, player.getTime());
        seek(0);
        // The seek from 0 to 25 crosses both 12 and 20, but only the earliest is prompted.
        seek(25);
        assertEquals("the earliest skipped point", List.of(12, 12), prompts);
    }

    @Test
    public void visitorPromptFiresOnce() {
        vm.getVisitorModel().setSeconds(3);
        start(0);
        // After 3 s the visitor prompt fires at time 3 and pauses playback. Replaying and seeking
        // past that time later does not raise it again.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(List.of(-3), prompts);
        assertEquals(PlayerStatus.STATE_PAUSED, status);
        seek(0);
        player.play();
        seek(50);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(List.of(-3), prompts);
    }

    @Test
    public void albumTokenGoesToTheDefaultIndexModuloAndAnEmptyAlbumKeepsTheList() {
        vm.setAlbumNo("1001");
        vm.setDefaultAlbumIndex(4);
        // Default index 4 over the album's three entries wraps to 4 mod 3 = 1, so only entry 1
        // gets a player token.
        start(0);
        ShadowLooper.idleMainLooper();
        assertNotNull(vm.getAlbumReady().getValue());
        for (int i = 0; i < 3; i++) assertEquals(i == 1, vm.getAlbumInfoModelList().get(i).playerToken != null);
        assertNull(vm.getAlbumError().getValue());
        // A direct request for the same album with other arguments ends with the error value set.
        vm.getPlayInfoByAlbum(RuntimeEnvironment.getApplication(), "1001", "x", false);
        ShadowLooper.idleMainLooper();
        assertNotNull(vm.getAlbumError().getValue());
        vm.getAlbumError().setValue(null);
        // Resubscribing with album 9999 sets the error again, but the three entries loaded earlier
        // stay in the list.
        vm.setAlbumNo("9999");
        vm.subscribe(RuntimeEnvironment.getApplication(), player, false);
        ShadowLooper.idleMainLooper();
        assertNotNull(vm.getAlbumError().getValue());
        assertEquals(3, vm.getAlbumInfoModelList().size());
    }
}
