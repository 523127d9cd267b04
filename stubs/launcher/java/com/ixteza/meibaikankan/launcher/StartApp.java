package com.ixteza.meibaikankan.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixteza.meibaikankan.R;
import com.ixteza.meibaikankan.server.StubServer;
import com.ixteza.meibaikankan.ui.activity.MainActivity;
import com.ixteza.meibaikankan.utils.ShareUitls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Start command (not a test, not in the default test run):
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the server stand-in, lets Robolectric create BWNApplication from the manifest, launches the
 * launcher activity MainActivity and prints what the main screen shows once the home feed arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  public void start() throws Exception {
    StubServer server = StubServer.start(0);
    try {
      Application app = RuntimeEnvironment.getApplication();
      ShareUitls.putString(app, "base_url", server.baseUrl());
      System.out.println("server stand-in: " + server.baseUrl());
      System.out.println("application: " + app.getClass().getName());

      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      View pages = activity.findViewById(R.id.activity_main_FrameLayout);

      // wait (up to ~10 s) until a list of the first page has items and the screen stops changing
      List<String> last = new ArrayList<>();
      long stableSince = 0;
      long end = System.currentTimeMillis() + 10_000;
      while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
        List<String> now = new ArrayList<>();
        collectTexts(pages, now);
        if (!now.equals(last)) {
          last = now;
          stableSince = System.currentTimeMillis();
        } else if (hasListItems(pages) && System.currentTimeMillis() - stableSince > 1000) {
          break;
        }
      }
      shadowOf(Looper.getMainLooper()).idle();

      System.out.println("==== main screen ====");
      System.out.print("tabs:");
      int[] tabs = {R.id.activity_main_1, R.id.activity_main_2, R.id.activity_main_3,
          R.id.activity_main_4, R.id.activity_main_5};
      for (int id : tabs) {
        RadioButton button = activity.findViewById(id);
        System.out.print(" [" + button.getText() + (button.isChecked() ? "*" : "") + "]");
      }
      System.out.println();
      System.out.println("first page:");
      List<String> texts = new ArrayList<>();
      collectTexts(pages, texts);
      for (String text : texts) {
        System.out.println("  " + text);
      }
      System.out.println("=====================");
    } finally {
      server.stop();
    }
  }

  /** texts of the TextViews that are shown on screen, in view-tree order */
  private static void collectTexts(View view, List<String> out) {
    if (view == null || !view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
      return;
    }
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (text != null && text.toString().trim().length() > 0) {
        out.add(text.toString().trim().replace('\n', ' '));
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collectTexts(group.getChildAt(i), out);
      }
    }
  }

  /** true when a shown RecyclerView shows at least one item with text */
  private static boolean hasListItems(View view) {
    if (view == null || !view.isShown()) {
      return false;
    }
    if (view instanceof RecyclerView) {
      // an item row that shows some text (header/footer rows of a wrapping adapter show none)
      RecyclerView list = (RecyclerView) view;
      for (int i = 0; i < list.getChildCount(); i++) {
        List<String> texts = new ArrayList<>();
        collectTexts(list.getChildAt(i), texts);
        if (!texts.isEmpty()) {
          return true;
        }
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        if (hasListItems(group.getChildAt(i))) {
          return true;
        }
      }
    }
    return false;
  }
}
