/*
 * Builds a vertical screen in code and, whenever a global layout changes the text, prints the tab
 * titles of every TabLayout and the visible rows of every RecyclerView. With the boolean extra
 * "points" it hosts a PPTPointsFragment and a MarkFragment built from fixed lists and prints their
 * item clicks. Otherwise it wires a ClockVideoPlayer, over a VideoItem with a five-entry text
 * outline, into VideoPlayViewModel. The view model is preset with sign points, a visitor time and
 * an album number. The screen prints the player's status changes and seeks and each LiveData
 * value, and adds a PPTTripleFragment with play and sign buttons.
 */
package playback;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.playback.bean.models.LPKeyFrameModel;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineBean;
import com.baijiayun.videoplayer.ClockVideoPlayer;
import com.baijiayun.videoplayer.bean.AlbumInfoModel;
import com.baijiayun.videoplayer.bean.TripartiteScreen;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.bean.SignModel;
import com.baijiayun.videoplayer.ui.component.roomoutline.MarkFragment;
import com.baijiayun.videoplayer.ui.component.roomoutline.PPTPointsFragment;
import com.baijiayun.videoplayer.ui.playback.ppt.PPTTripleFragment;
import com.baijiayun.videoplayer.ui.viewmodel.VideoPlayViewModel;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The player screen's part: a video opened in the player stand-in, VideoPlayViewModel subscribed to
 * it with sign points (6 s, 15 s), a visitor point (25 s) and album 1001, and PPTTripleFragment;
 * with the extra "points", PPTPointsFragment and MarkFragment instead. Prints the events and, after
 * each layout that changed them, the tabs and rows (✓ = checked, ▢ = thumbnail placeholder).
 */
public class PlaybackActivity extends AppCompatActivity {
    private ClockVideoPlayer player;
    private VideoPlayViewModel viewModel;
    /**
     * Set by the sign prompt; until one arrives, the sign button does nothing.
     */
    private SignModel sign;
    /**
     * Compared by reference in dump(); drawables loaded from one resource normally share a
     * ConstantState, which is what makes that comparison work.
     */
    private Drawable.ConstantState selected;
    private String shown = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        setContentView(root);
        selected = getDrawable(R.drawable.bg_ppt_catalogue_item_selected).getConstantState();
        // Fires on every layout pass but prints only when the dump differs from the last print.
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            String s = dump(root, new StringBuilder()).toString();
            if (!s.equals(shown)) System.out.print(shown = s);
        });
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // This branch returns after committing, so no player or view model is created.
        if (getIntent().getBooleanExtra("points", false)) {
            // One type-0 entry followed by three type-1 entries with offsets 0, 12345 and 61001
            // ms.
            PPTPointsFragment points = PPTPointsFragment.Companion.newInstance(List.of(outline(0, "第一章", 0),
                    outline(1, "开场", 0), outline(1, "知识点一", 12345), outline(1, "知识点二", 61001)));
            // Returns Unit.INSTANCE because the listener is a Kotlin function type with a Unit
            // result.
            points.setOnItemClickListener((v, s) -> {
                say("points click -> " + s + " s");
                return Unit.INSTANCE;
            });
            // Offsets are mm:ss and h:mm:ss strings; each click prints the value the fragment
            // hands over.
            MarkFragment marks = MarkFragment.Companion.newInstance(List.of(mark("标记一", "00:30"),
                    mark("标记二", "01:05"), mark("标记三", "01:02:03")));
            marks.setOnItemClickListener((v, s) -> {
                say("marks click -> " + s + " s");
                return Unit.INSTANCE;
            });
            // Each fragment gets its own equal-weight container from box().
            ft.add(box(root), points).add(box(root), marks).commitNow();
            return;
        }
        TripartiteScreen screen = new TripartiteScreen();
        screen.txt = new TripartiteScreen.Txt();
        // Items are out of time order (8, 0, 4, 20, 30), and the 20 s item has an empty outline.
        screen.txt.content = new ArrayList<>(List.of(item(8, "第二节", 3), item(0, "课程介绍", 1),
                item(4, "第一节", 2), item(20, "", 4), item(30, "总结", 5)));
        screen.ppt = new TripartiteScreen.Ppt();
        screen.ppt.url = new TripartiteScreen.Url();
        screen.ppt.url.baseUrl = "ppt://slides";
        screen.ppt.fid = "f1";
        screen.ppt.sn = "s1";
        VideoItem video = new VideoItem();
        video.tripartiteScreen = screen;
        player = new ClockVideoPlayer(video, 60, 0);
        player.addOnPlayerStatusChangeListener(s -> say("player " + s));
        player.addOnSeekCompleteListener((from, to) -> say("player seek " + from + " -> " + to));

        viewModel = new ViewModelProvider(this).get(VideoPlayViewModel.class);
        // Sign points are listed 15 before 6.
        viewModel.setSignModelList(new ArrayList<>(List.of(new SignModel(15), new SignModel(6))));
        viewModel.getVisitorModel().setSeconds(25);
        viewModel.setAlbumNo("1001");
        viewModel.getPlayingTimeLiveData().observe(this, t -> say("time " + t));
        // Remembers the prompted model so the 签到 button can sign it.
        viewModel.getShowSignDialog().observe(this, s -> say("sign prompt at " + (sign = s).getSeconds()));
        // Prints the player's time when the visitor prompt fires; the visitor point was set to 25
        // s above.
        viewModel.getShowVisitorDialog().observe(this, v -> say("visitor prompt at " + player.getTime()));
        viewModel.getAlbumError().observe(this, u -> say("albumError"));
        viewModel.getAlbumReady().observe(this, u -> {
            // Only albums that received a player token are printed.
            for (AlbumInfoModel m : viewModel.getAlbumInfoModelList())
                if (m.playerToken != null) say("albumReady: video " + m.videoUnique + " token " + m.playerToken);
        });
        LinearLayout bar = new LinearLayout(this);
        bar.addView(button("播放", v -> player.play()));
        bar.addView(button("签到", v -> {
            if (sign != null) viewModel.onSign(sign);
        }));
        root.addView(bar);
        ft.add(box(root), PPTTripleFragment.Companion.newInstance()).commitNow();
        // subscribe comes before play, so the view model is attached when playback starts.
        viewModel.subscribe(this, player, true);
        player.play();
    }

    private static void say(String s) {
        System.out.println(s);
    }

    private Button button(String text, View.OnClickListener l) {
        Button b = new Button(this);
        b.setText(text);
        b.setOnClickListener(l);
        return b;
    }

    /**
     * Adds a full-width frame with height 0 and weight 1 and a generated id, and returns the id
     * for a fragment transaction.
     */
    private int box(LinearLayout root) {
        FrameLayout f = new FrameLayout(this);
        f.setId(View.generateViewId());
        root.addView(f, new LinearLayout.LayoutParams(-1, 0, 1));
        return f.getId();
    }

    private static TripartiteScreen.Item item(int time, String outline, int page) {
        TripartiteScreen.Item i = new TripartiteScreen.Item();
        i.time = time;
        i.outline = outline;
        i.page = page;
        return i;
    }

    /**
     * docName and text share the title, and pageUrl is built from it.
     */
    private static RoomOutlineBean outline(int type, String text, long ms) {
        RoomOutlineBean b = new RoomOutlineBean();
        b.type = type;
        b.docName = b.text = text;
        b.offsetTimeStampMs = ms;
        b.pageUrl = "ppt://slides/" + text + ".png";
        return b;
    }

    private static LPKeyFrameModel mark(String desc, String timeOffset) {
        LPKeyFrameModel m = new LPKeyFrameModel();
        m.desc = desc;
        m.timeOffset = timeOffset;
        return m;
    }

    /**
     * Depth first; TabLayouts and RecyclerViews print one line each and are not descended into.
     */
    private StringBuilder dump(View v, StringBuilder sb) {
        if (v instanceof TabLayout) {
            TabLayout tabs = (TabLayout) v;
            sb.append("tabs:");
            for (int i = 0; i < tabs.getTabCount(); i++) sb.append(" [").append(tabs.getTabAt(i).getText()).append(']');
            sb.append('\n');
        } else if (v instanceof RecyclerView) {
            RecyclerView.LayoutManager rows = ((RecyclerView) v).getLayoutManager();
            sb.append("rows:");
            // Only rows the layout manager has attached are listed; a null manager prints an empty
            // "rows:" line.
            for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                Drawable bg = row.getBackground();
                // Checked if the row is selected or its background shares the selected drawable's
                // constant state.
                boolean checked = row.isSelected() || bg != null && bg.getConstantState() == selected;
                sb.append(" [").append(texts(row).trim()).append(checked ? " ✓]" : "]");
            }
            sb.append('\n');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), sb);
        }
        return sb;
    }

    /**
     * Joins visible text depth first, each piece prefixed by a space; a hidden view drops its
     * whole subtree, and the placeholder id yields ▢ instead of its children.
     */
    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v.getId() == R.id.bjplayer_ppt_place_holder) return " ▢";
        if (v instanceof TextView) return " " + ((TextView) v).getText();
        String s = "";
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }
}
