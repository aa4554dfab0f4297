/*
 * Runs one scripted session against the app inside a single Robolectric test. It starts the
 * server, saves its url as the host, launches the package's launch activity, and then reads script
 * lines, each a command word and an argument. After every command, settle() keeps a stack of
 * ActivityControllers in step with what the app starts and finishes. It also prints what changed
 * (activity, dialogs, toasts, notifications, JS events, permission requests, web urls) and saves a
 * PNG of the composed screen. The command methods read the stack, the shown dialogs and the
 * counters.
 */
package launcher;

import android.app.*;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.*;
import android.os.*;
import android.view.*;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.bridge.*;
import com.google.gson.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import server.AppServer;
import settings.AppSettings;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric (MainApplication, then the launcher activity) and plays a script, one
 * line at a time, as React Native's JS would (README: the start). The script is -Dscript=FILE, or its lines
 * separated by ';'. $SERVER is the base url of the stand-in server (stubs/server), started here and saved as
 * the app's host.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class Launcher {
  /**
   * Top of the deque is the shown activity; only settle() pushes and pops.
   */
  final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
  final Gson gson = new Gson();
  /**
   * Dialogs found showing by the last settle(); windows() draws from it and settle() uses it to
   * print only new dialogs.
   */
  List<Dialog> dialogs = new ArrayList<>();
  Application app;
  Activity shown;
  /**
   * Last printed web url and notification text, so each is printed only when it changes.
   */
  String web, notes = "";
  /**
   * screens numbers the PNG files; toasts and sent count the toasts and JS events already printed;
   * tags is the last view tag given out by view().
   */
  int screens, toasts, sent, tags;
  /**
   * Manager per tag created by view(), so command() reaches the manager that made the view.
   */
  final Map<Integer, ViewGroupManager> managers = new HashMap<>();
  /**
   * Requests already printed, so a request still pending at the next settle() is not printed
   * again.
   */
  final List<Object> asked = new ArrayList<>();

  @Test
  public void start() throws Exception {
    // Empty by default, which splits into one empty line that is skipped, so the run only launches
    // and settles.
    String script = System.getProperty("script", "");
    // A property naming an existing file is read line by line; anything else is the script itself,
    // e.g. "open /a/b;back" gives two lines.
    List<String> lines = Files.isRegularFile(Path.of(script)) ? Files.readAllLines(Path.of(script)) : List.of(script.split(";"));
    app = RuntimeEnvironment.getApplication();
    String server = AppServer.start();
    AppSettings.saveHost(server + "/");
    app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    // Settles before the first line so the launch activity is on the stack and screen 00 shows it.
    settle();
    for (String line : lines) {
      line = line.trim().replace("$SERVER", server);
      if (line.isEmpty() || line.startsWith("#")) continue;
      System.out.println("> " + line);
      // Limit 2 keeps the rest of the line, spaces included, as one argument.
      String[] w = line.split("\\s+", 2);
      String a = w.length > 1 ? w[1] : "";
      try {
        switch (w[0]) {
          // The named class needs a no-argument constructor and must implement Runnable, or the
          // failure is printed as an error.
          case "run" -> ((Runnable) Class.forName(a).getDeclaredConstructor().newInstance()).run();
          // Advances looper time and real time together in 50 ms steps, so "wait 120" runs three
          // steps (t = 0, 50, 100).
          case "wait" -> { for (long t = 0; t < Long.parseLong(a); t += 50) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(50); } }
          case "open" -> open(a);
          case "back" -> back();
          case "tap" -> tap(a);
          case "call" -> call(a);
          case "view" -> view(a);
          case "command" -> command(a);
          case "drag" -> drag(a);
          case "allow", "deny" -> answer(w[0].equals("allow"));
          // The first word is the key and the rest is JSON; without a space after the key, the [1]
          // index throws.
          case "data" -> AppServer.data.add(a.split("\\s+", 2)[0], JsonParser.parseString(a.split("\\s+", 2)[1]));
          // Toggles: rotates to landscape unless the top activity is already landscape, otherwise
          // to portrait.
          case "rotate" -> rotate(top().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);
          default -> System.out.println("unknown line");
        }
      } catch (Exception e) {
        // Prints the cause when there is one, which unwraps reflection failures from run and call,
        // and the script continues.
        System.out.println("error " + (e.getCause() != null ? e.getCause() : e));
      }
      // settle() has its own try, so a failed command still gets its screen and a failing settle
      // does not end the script.
      try {
        settle();
      } catch (Exception e) {
        System.out.println("error " + (e.getCause() != null ? e.getCause() : e));
      }
    }
  }

  /** Answers the top activity's last permission request as the system's permission dialog would. */
  void answer(boolean allow) {
    ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
    if (request == null) {
      System.out.println("no permission request");
      return;
    }
    // Grants on the application shadow before delivering, so later permission checks agree with
    // the result; a denial grants nothing.
    if (allow) shadowOf(app).grantPermissions(request.requestedPermissions);
    int[] results = new int[request.requestedPermissions.length];
    Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
    top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
  }

  /**
   * Null with an empty stack; callers other than settle() assume an activity exists.
   */
  Activity top() {
    return stack.isEmpty() ? null : stack.peek().get();
  }

  /** The top activity's windows, top-most first: its shown dialogs, then its own. */
  List<View> windows() {
    List<View> out = new ArrayList<>();
    for (Dialog d : dialogs) {
      // Unwraps ContextWrappers until an Activity is found, so dialogs built on themed wrappers
      // still match their owner.
      Context c = d.getContext();
      while (!(c instanceof Activity) && c instanceof ContextWrapper w) c = w.getBaseContext();
      // Each match is inserted at the front, so later dialogs in the list come first.
      if (c == top()) out.add(0, d.getWindow().getDecorView());
    }
    out.add(top().getWindow().getDecorView());
    return out;
  }

  /** Runs the main looper, starts and finishes activities as the system would, then prints and draws the screen. */
  void settle() throws Exception {
    // Repeats until a pass starts nothing, finishes nothing and finds no orientation mismatch;
    // each pass handles only one of these, in that priority.
    for (boolean busy = true; busy; ) {
      ShadowLooper.idleMainLooper();
      // Takes one pending intent per call, so several starts are handled over several passes.
      Intent next = shadowOf(app).getNextStartedActivity();
      Activity top = top();
      // A mismatch between requested and current orientation also keeps the loop busy; that pass
      // rotates to the requested orientation.
      busy = next != null || top != null && (top.isFinishing() || orientationDiffers(top));
      // An intent without a component is only printed, with its wrapped EXTRA_INTENT and that
      // intent's extras when present.
      if (next != null && next.getComponent() == null) System.out.println("intent " + next + (next.hasExtra(Intent.EXTRA_INTENT) ? " " + next.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class) + " " + next.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getExtras() : ""));
      else if (next != null) {
        // Follows the system order: pause the old top, create and resume the new one, then stop
        // the old one.
        ActivityController<?> below = top == null ? null : stack.peek().pause();
        stack.push(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
        if (below != null) below.stop();
      } else if (top != null && top.isFinishing()) {
        // The one below is started and resumed before the finished activity is stopped and
        // destroyed.
        ActivityController<?> c = stack.pop().pause();
        if (!stack.isEmpty()) stack.peek().start().resume();
        c.stop().destroy();
      } else if (busy) rotate(top.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    Activity top = top();
    if (top != shown) System.out.println("activity " + (top == null ? "none" : top.getClass().getSimpleName()));
    shown = top;
    List<Dialog> showing = new ArrayList<>();
    // The list is rebuilt from dialogs still showing, so a dialog dismissed and shown again is
    // printed again.
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (!d.isShowing()) continue;
      showing.add(d);
      if (dialogs.contains(d)) continue;
      StringJoiner texts = new StringJoiner(" | ");
      for (View v : views(d.getWindow().getDecorView(), new ArrayList<>())) if (v instanceof TextView t && v.isShown() && t.length() > 0) texts.add(t.getText());
      System.out.println("dialog " + texts);
    }
    dialogs = showing;
    List<Toast> shownToasts = shadowOf(app).getShownToasts();
    // Reads each new toast's text from its shadow's text field by reflection.
    for (; toasts < shownToasts.size(); toasts++) System.out.println("toast " + ReflectionHelpers.getField(Shadow.extract(shownToasts.get(toasts)), "text"));
    StringJoiner posted = new StringJoiner(" | ");
    for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) posted.add(n.extras.getCharSequence(Notification.EXTRA_TEXT) + " (number " + n.number + ")");
    // An empty set of notifications prints "none".
    if (!posted.toString().equals(notes)) System.out.println("notifications " + ((notes = posted.toString()).isEmpty() ? "none" : notes));
    // Continues from the index reached last time; prints each event's first String argument and
    // its last argument as JSON.
    for (; sent < ReactContext.sentToJS.size(); sent++) {
      Object[] args = ReactContext.sentToJS.get(sent);
      System.out.println("event " + Arrays.stream(args).filter(o -> o instanceof String).findFirst().orElse(null) + " " + gson.toJson(args[args.length - 1]));
    }
    // With no activity there is nothing to inspect or draw, so no PNG is written.
    if (top == null) return;
    ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
    // add runs only for an unseen request and returns true, so each request is printed once.
    if (request != null && !asked.contains(request) && asked.add(request)) System.out.println("permission " + String.join(" ", request.requestedPermissions));
    for (View v : views(top.getWindow().getDecorView(), new ArrayList<>())) {
      if (v instanceof WebView wv && shadowOf(wv).getLastLoadedUrl() != null && !shadowOf(wv).getLastLoadedUrl().equals(web)) System.out.println("web " + (web = shadowOf(wv).getLastLoadedUrl()));
    }
    List<View> windows = windows();
    // Canvas sized to the activity window, which windows() puts last.
    Bitmap b = Bitmap.createBitmap(windows.get(windows.size() - 1).getWidth(), windows.get(windows.size() - 1).getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(b);
    // Draws bottom-up, the activity first; a dialog with FLAG_DIM_BEHIND darkens everything drawn
    // so far before it is drawn itself.
    for (int i = windows.size() - 1; i >= 0; i--) {
      View v = windows.get(i);
      if (i < windows.size() - 1 && (((WindowManager.LayoutParams) v.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(0x99000000);
      canvas.save();
      // Centres each window, e.g. a 300x200 dialog on a 540x960 canvas is offset by 120 and 380.
      canvas.translate((b.getWidth() - v.getWidth()) / 2f, (b.getHeight() - v.getHeight()) / 2f);
      v.draw(canvas);
      canvas.restore();
    }
    // Two-digit numbers keep files in order up to 99; from 100 on they take three digits.
    Path png = Path.of(String.format("target/screens/%02d.png", screens++));
    Files.createDirectories(png.getParent());
    try (FileOutputStream out = new FileOutputStream(png.toFile())) {
      b.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screen " + png);
  }

  /**
   * Only explicit landscape or portrait requests can differ; any other requested value never
   * counts as a mismatch.
   */
  boolean orientationDiffers(Activity a) {
    int req = a.getRequestedOrientation();
    boolean land = a.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    return req == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && !land || req == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && land;
  }

  void rotate(boolean land) {
    // The + prefix changes only the orientation qualifier and keeps the others.
    RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
    stack.peek().configurationChange();
  }

  /**
   * Extras come from a flat JSON object: numbers become int extras and all other primitives
   * strings; a nested value throws.
   */
  void open(String a) throws Exception {
    String[] p = a.split("\\s+", 2);
    Bundle b = new Bundle();
    if (p.length > 1) {
      for (Map.Entry<String, JsonElement> e : JsonParser.parseString(p[1]).getAsJsonObject().entrySet()) {
        JsonPrimitive v = e.getValue().getAsJsonPrimitive();
        if (v.isNumber()) b.putInt(e.getKey(), v.getAsInt());
        else b.putString(e.getKey(), v.getAsString());
      }
    }
    // Class names start from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
    if (p[0].startsWith("/")) ARouter.getInstance().build(p[0]).with(b).navigation();
    else app.startActivity(new Intent(app, Class.forName(p[0])).putExtras(b).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  void back() {
    // Goes to the top-most window, so an open dialog receives back before the activity.
    for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) windows().get(0).dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
  }

  void tap(String a) {
    String[] xy = a.split("\\s+");
    // Two whole numbers are screen coordinates injected as a down/up pair; any other argument is
    // matched against view text.
    if (xy.length == 2 && xy[0].matches("\\d+") && xy[1].matches("\\d+")) {
      long now = SystemClock.uptimeMillis();
      for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(now, now, action, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
      }
      return;
    }
    for (View root : windows()) {
      for (View v : views(root, new ArrayList<>())) {
        if (!(v instanceof TextView t && v.isShown() && a.contentEquals(t.getText()))) continue;
        while (!v.isClickable() && v.getParent() instanceof View p) v = p;
        // Climbs to the nearest clickable ancestor; if none is clickable, the root is clicked.
        // Only the first exact match across windows, top-most first, is used.
        v.performClick();
        return;
      }
    }
    System.out.println("no view " + a);
  }

  void call(String a) throws Exception {
    String[] p = a.split("\\s+", 2);
    String[] name = p[0].split("\\.");
    // The module name is the part before the first dot.
    NativeModule module = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().nativeModules.get(name[0]);
    if (module == null) {
      System.out.println("no module " + name[0]);
      return;
    }
    JsonArray args = p.length > 1 ? JsonParser.parseString(p[1]).getAsJsonArray() : new JsonArray();
    Promise promise = new Promise() {
      public void resolve(Object value) { System.out.println("resolve " + gson.toJson(value)); }
      public void reject(String code, String message) { System.out.println("reject " + code + " " + message); }
      public void reject(Throwable t) { reject("EUNSPECIFIED", t.getMessage()); }
    };
    // Every public @ReactMethod with that name is invoked, so each overload would run.
    for (Method m : module.getClass().getMethods()) {
      if (!m.getName().equals(name[1]) || !m.isAnnotationPresent(ReactMethod.class)) continue;
      Class<?>[] types = m.getParameterTypes();
      Object[] values = new Object[types.length];
      for (int i = 0; i < types.length; i++) {
        // Arguments are taken by parameter position, so a Promise parameter leaves its slot
        // unread, e.g. (String, Promise) reads only args[0]; ReadableMap is parsed as WritableMap.
        values[i] = types[i] == Promise.class ? promise : gson.fromJson(args.get(i), types[i] == ReadableMap.class ? WritableMap.class : types[i]);
      }
      Object result = m.invoke(module, values);
      // Void methods report only through the promise, if they take one.
      if (m.getReturnType() != void.class) System.out.println("= " + gson.toJson(result));
    }
  }

  /** Creates a native view as JS would: props applied, a list child when "items" is given, added to the screen. */
  void view(String a) {
    String[] p = a.split("\\s+", 2);
    ReactInstanceManager host = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
    ViewGroupManager m = (ViewGroupManager) host.viewManagers.get(p[0]);
    // Gson reads numbers into a raw Map as Double, hence the Number casts below.
    Map<String, Object> props = p.length > 1 ? gson.fromJson(p[1], Map.class) : new HashMap<>();
    // Tags start at 1; command and drag pass the same number to findViewById.
    ViewGroup v = m.createView(++tags, new ThemedReactContext((ReactApplicationContext) host.getCurrentReactContext(), top()), props);
    managers.put(tags, m);
    if (props.get("items") != null) {
      ListView list = new ListView(top());
      List<String> rows = new ArrayList<>();
      // items 3 yields rows 第1项, 第2项, 第3项.
      for (int i = 1; i <= ((Number) props.get("items")).intValue(); i++) rows.add("第" + i + "项");
      list.setAdapter(new ArrayAdapter<>(top(), android.R.layout.simple_list_item_1, rows));
      m.addView(v, list, 0);
    }
    Object h = props.get("height");
    // height is in dp, e.g. 200 at hdpi (density 1.5) gives 300 px; absent means match_parent.
    int height = h == null ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (((Number) h).floatValue() * app.getResources().getDisplayMetrics().density);
    ((ViewGroup) top().findViewById(android.R.id.content)).addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    Map<String, Object> events = new TreeMap<>();
    // The TreeMap sorts the merged bubbling and direct event names, so the printed JSON keeps a
    // stable order.
    for (Map map : new Map[] {m.getExportedCustomBubblingEventTypeConstants(), m.getExportedCustomDirectEventTypeConstants()}) if (map != null) events.putAll(map);
    System.out.println("view " + tags + " " + gson.toJson(events));
  }

  void command(String a) {
    String[] p = a.split("\\s+", 3);
    int id = Integer.parseInt(p[0]);
    // Without a third word, the command gets an empty array.
    managers.get(id).receiveCommand(top().findViewById(id), p[1], gson.fromJson(p.length > 2 ? p[2] : "[]", ReadableArray.class));
  }

  /** Drags a finger through the middle of a view by DY pixels, then lets the view settle. */
  void drag(String a) {
    String[] p = a.split("\\s+");
    View v = top().findViewById(Integer.parseInt(p[0]));
    // Starts a quarter of the height in from the side it moves away from, e.g. a 400 px view
    // dragged by 200 goes from y 100 to 300.
    float dy = Float.parseFloat(p[1]), x = v.getWidth() / 2f, y = dy > 0 ? v.getHeight() / 4f : v.getHeight() * 3 / 4f;
    long t = SystemClock.uptimeMillis();
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    // Ten steps, 16 ms of looper time apart; the tenth is the UP at the full distance.
    for (int i = 1; i <= 10; i++) {
      ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
      v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x, y + dy * i / 10, 0));
    }
    // A second of looper time lets flings and settling finish before settle() draws.
    ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
  }

  /**
   * Pre-order: each view is added before its children.
   */
  static List<View> views(View v, List<View> out) {
    out.add(v);
    if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) views(g.getChildAt(i), out);
    return out;
  }
}
