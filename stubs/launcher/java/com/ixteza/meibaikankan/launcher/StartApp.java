package com.ixteza.meibaikankan.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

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
 * Start command (not in the test run): mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the server stand-in, lets Robolectric create BWNApplication and launch MainActivity, and prints
 * the tab buttons and the texts of the first page once the home feed has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  @Test
  public void start() throws Exception {
    StubServer server = StubServer.start(0);
    try {
      ShareUitls.putString(RuntimeEnvironment.getApplication(), "base_url", server.baseUrl());
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      View page = activity.findViewById(R.id.activity_main_FrameLayout);
      // wait (10 s at most) until the first page shows texts that stay the same for 1 s
      List<String> texts = new ArrayList<>();
      long stableSince = System.currentTimeMillis(), end = stableSince + 10_000;
      while (System.currentTimeMillis() < end && (texts.size() < 5 || System.currentTimeMillis() - stableSince < 1000)) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
        List<String> now = new ArrayList<>();
        collectTexts(page, now);
        if (!now.equals(texts)) {
          texts = now;
          stableSince = System.currentTimeMillis();
        }
      }
      System.out.println("tabs:");
      for (int id : new int[]{R.id.activity_main_1, R.id.activity_main_2, R.id.activity_main_3, R.id.activity_main_4, R.id.activity_main_5}) {
        RadioButton button = activity.findViewById(id);
        System.out.println("  " + button.getText() + (button.isChecked() ? " *" : ""));
      }
      System.out.println("first page:\n  " + String.join("\n  ", texts));
    } finally {
      server.stop();
    }
  }

  private static void collectTexts(View view, List<String> out) {
    if (view == null || !view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
    if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
      out.add(((TextView) view).getText().toString().trim().replace('\n', ' '));
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
    }
  }
}
