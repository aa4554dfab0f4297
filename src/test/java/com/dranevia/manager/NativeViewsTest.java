/*
 * Checks the two native view managers that the React host exposes: a looping image banner and a
 * pull-to-refresh layout. Views are created through the managers as React would create them, then
 * added to the activity content at 1000 by 500 px. The main looper is idled so layout and posted
 * work run. Events sent to JS are read back from the list recorded on ReactContext, where each
 * entry holds the view tag, the event name and the payload.
 */
package com.dranevia.manager;

import static java.util.concurrent.TimeUnit.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dranevia.MainActivity;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "440dpi")
public class NativeViewsTest {
  /**
   * Three banner items as the JSON string that the data prop takes.
   */
  static final String DATA = "[{\"image\":\"a\"},{\"image\":\"b\"},{\"image\":\"c\"}]";
  final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  final ReactInstanceManager host = ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager();
  /**
   * Wraps the host's current React application context with this activity, giving the managers a
   * themed context to create views in.
   */
  final ThemedReactContext context = new ThemedReactContext((ReactApplicationContext) host.getCurrentReactContext(), activity);

  ViewGroup create(String name, int tag, Map<String, Object> props) {
    // Creates the view under the given tag with its initial props, then lays it out inside the
    // activity.
    ViewGroup view = ((ViewGroupManager) host.viewManagers.get(name)).createView(tag, context, props);
    ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, new ViewGroup.LayoutParams(1000, 500));
    ShadowLooper.idleMainLooper();
    return view;
  }

  Object[] lastSent() {
    // The most recent event sent to JS; this throws if nothing has been sent.
    return ReactContext.sentToJS.get(ReactContext.sentToJS.size() - 1);
  }

  @Test
  public void bannerLoopsKeepsSameDataAndSendsClicks() {
    BannerViewPager banner = (BannerViewPager) create("RCTBannerManager", 7, Map.of("data", DATA));
    ViewPager2 pager = (ViewPager2) banner.getChildAt(0);
    // After 3100 ms the banner has moved from item 0 to item 1.
    ShadowLooper.idleMainLooper(3100, MILLISECONDS);
    assertEquals(1, pager.getCurrentItem());
    ((ViewGroupManager) host.viewManagers.get("RCTBannerManager")).updateProperties(banner, Map.of("data", DATA));
    // This wait ends 6050 ms after creation. Reaching item 2 shows that passing equal data again
    // did not reset the loop.
    ShadowLooper.idleMainLooper(2950, MILLISECONDS);
    assertEquals("the same data does not restart the loop", 2, pager.getCurrentItem());
    RecyclerView pages = (RecyclerView) pager.getChildAt(0);
    // Clicking item 2 sends topClickPosition with the banner's tag 7 and position 2, and the event
    // is exported as bubbling to onItemClick.
    pages.findViewHolderForAdapterPosition(2).itemView.performClick();
    assertArrayEquals(new Object[] {7, "topClickPosition", Map.of("position", 2)}, lastSent());
    assertEquals(Map.of("phasedRegistrationNames", Map.of("bubbled", "onItemClick")),
        new BannerManager().getExportedCustomBubblingEventTypeConstants().get("topClickPosition"));

    View indicator = banner.getChildAt(1);
    // At 440 dpi the scale is 2.75, so 5, 3 and 18 dp round to 14, 8 and 50 px. The width adds two
    // 14 px slots, each with an 8 px gap, to one 50 px slot: 94 px.
    assertEquals("5/3/18 dp at 2.75 round to 14/8/50 px", 2 * (14 + 8) + 50, indicator.getWidth());
    assertEquals(14, indicator.getHeight());
  }

  @Test
  public void refreshSendsEventsAndFinishLoadingEndsBoth() {
    SmartRefreshLayout layout = (SmartRefreshLayout) create("RCTRefreshManager", 9, Map.of("enableLoadMore", true));
    RefreshManager manager = (RefreshManager) host.viewManagers.get("RCTRefreshManager");
    TextView content = new TextView(activity);
    // A child added through the manager goes directly into the refresh layout.
    manager.addView(layout, content, 3);
    assertSame(layout, content.getParent());

    // Starting a refresh sends onRefresh with an empty payload once the animation time has passed.
    assertTrue(layout.autoRefresh());
    ShadowLooper.idleMainLooper(1, SECONDS);
    assertArrayEquals(new Object[] {9, "onRefresh", Map.of()}, lastSent());
    // FINISH_LOADING with false ends the refresh and marks no more data, so load more cannot
    // start. With true, load more works again and sends onLoadMore.
    manager.receiveCommand(layout, "FINISH_LOADING", new ReadableArray() {{ add(false); }});
    ShadowLooper.idleMainLooper(2, SECONDS);
    assertEquals(RefreshState.None, layout.getState());
    assertFalse("no more: load more is off", layout.autoLoadMore());
    manager.receiveCommand(layout, "FINISH_LOADING", new ReadableArray() {{ add(true); }});
    assertTrue(layout.autoLoadMore());
    ShadowLooper.idleMainLooper(1, SECONDS);
    assertEquals("onLoadMore", lastSent()[1]);

    // Turning refresh off through props makes autoRefresh refuse to start.
    manager.updateProperties(layout, Map.of("enableRefresh", false));
    ShadowLooper.idleMainLooper(2, SECONDS);
    assertFalse(layout.autoRefresh());
    // The keys are sorted through a TreeMap so the comparison does not depend on map order, and
    // exactly these two direct events are exported.
    assertEquals(List.of("onLoadMore", "onRefresh"), List.copyOf(new java.util.TreeMap<>(manager.getExportedCustomDirectEventTypeConstants()).keySet()));
  }
}
