/*
 * Lays out a DragScaleRelativeLayout at 300x200 with drag thresholds of 40 and 30. It sends
 * ACTION_DOWN at the bottom-right corner, top-left, top-right and centre, and prints for each
 * whether it falls in the scale threshold and whether the layout intercepts it. It then gives an
 * 800x400 bitmap to a BitmapCropTarget for a 100-by-100 box and prints the ImageView's resulting
 * layout size.
 */
package examples;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baijiayun.liveuibase.widgets.DragScaleRelativeLayout;
import com.baijiayun.liveuibase.widgets.chat.BitmapCropTarget;

import org.robolectric.RuntimeEnvironment;

/** com.baijiayun.liveuibase.widgets: touch areas of the drag/scale layout and a bitmap fitted to its bounds. */
public class WidgetsExample implements Runnable {
  @Override
  public void run() {
    DragScaleRelativeLayout layout = new DragScaleRelativeLayout(RuntimeEnvironment.getApplication());
    // Gives the view real bounds without a parent, so the corner checks have a 300x200 area to
    // measure against.
    layout.layout(0, 0, 300, 200);
    layout.setDragThreshold(40, 30);
    for (float[] p : new float[][] {{290, 190}, {10, 10}, {280, 10}, {150, 100}}) {
      MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0);
      System.out.println("down at " + (int) p[0] + "," + (int) p[1] + ": scale corner=" + layout.isDownActionInScaleThreshold(down) + " intercepted=" + layout.onInterceptTouchEvent(down));
    }
    ImageView image = new ImageView(RuntimeEnvironment.getApplication());
    // Without params, getLayoutParams below would return null; the zero sizes are there to be
    // overwritten by the target.
    image.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    new BitmapCropTarget(image, 100, 100).onResourceReady(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888), null);
    System.out.println("800x400 bitmap in a 100dp box: " + image.getLayoutParams().width + "x" + image.getLayoutParams().height + " px");
  }
}
