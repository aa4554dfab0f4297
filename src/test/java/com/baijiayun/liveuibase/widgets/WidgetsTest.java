/*
 * Tests touch interception of a draggable, resizable layout and the bitmap fitting of an image
 * target, both at xhdpi where 1 dp is 2 px. The layout takes a down event in its bottom-right
 * scale corner or in an optional top drag strip, and the image target sets its view's size from
 * the bitmap it receives.
 */
package com.baijiayun.liveuibase.widgets;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baijiayun.liveuibase.widgets.chat.BitmapCropTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class WidgetsTest {
  /**
   * Builds a single-pointer event at x, y with zero times and meta state.
   */
  static MotionEvent event(int action, float x, float y) {
    return MotionEvent.obtain(0, 0, action, x, y, 0);
  }

  @Test
  public void scaleCornerAndDragStrip() {
    DragScaleRelativeLayout layout = new DragScaleRelativeLayout(RuntimeEnvironment.getApplication());
    layout.layout(0, 0, 300, 200);
    // On a 300×200 layout the corner is 48 px square: x 253 and y 153 are inside, x 252 is just
    // outside, and moves are never intercepted.
    assertTrue("48 px corner at xhdpi", layout.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 253, 153)));
    assertFalse(layout.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 252, 190)));
    assertFalse(layout.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 290, 190)));
    assertFalse("no drag strip by default", layout.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 0)));

    // A strip 30 px high ending 40 px before the right edge takes x 259 but not 260; the
    // one-argument form keeps the 30 px height and also accepts x 290.
    layout.setDragThreshold(40, 30);
    assertTrue(layout.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 259, 29)));
    assertFalse(layout.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 260, 29)));
    layout.setDragThreshold(30);
    assertTrue(layout.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 290, 29)));

    // Turning scaling off disables the corner but not the strip; forceNotConsume stops the strip
    // too.
    layout.setCanScaleOrDrag(false);
    assertFalse(layout.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 290, 190)));
    assertTrue("the strip ignores canScaleOrDrag", layout.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10)));
    layout.setForceNotConsume(true);
    assertFalse(layout.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10)));
  }

  @Test
  public void bitmapIsFittedInsideItsBounds() {
    // A 100 dp box at density 2 is 200 px: 800×400 fits to 200×100, 100×400 to 50×200, while 20×10
    // already fits and keeps its size.
    float density = Resources.getSystem().getDisplayMetrics().density;
    int box = Math.round(100 * density);
    assertEquals(box / 2, fit(800, 400, 100, 100)[1]);
    assertArrayEquals(new int[] {box, box / 2}, fit(800, 400, 100, 100));
    assertArrayEquals("tall images fit the height", new int[] {box / 4, box}, fit(100, 400, 100, 100));
    assertArrayEquals("small images keep their size", new int[] {20, 10}, fit(20, 10, 100, 100));
  }

  /**
   * Feeds a bitmap straight to the target's onResourceReady and returns the width and height it
   * wrote into the view's layout params.
   */
  static int[] fit(int w, int h, int maxW, int maxH) {
    ImageView view = new ImageView(RuntimeEnvironment.getApplication());
    view.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    new BitmapCropTarget(view, maxW, maxH).onResourceReady(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), null);
    return new int[] {view.getLayoutParams().width, view.getLayoutParams().height};
  }
}
