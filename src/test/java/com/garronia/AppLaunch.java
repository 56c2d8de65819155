package com.garronia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

/**
 * Not a test: the README's start command (scripts/launch.sh) runs it. It starts the backend
 * stand-in, launches the app from SplashActivity, prints the home screen, then taps each entry
 * named in the system property "entries" (comma-separated) in turn and prints each screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {

    @Test
    public void run() throws Exception {
        BackendServer.start(BackendServer.DEFAULT_PORT);
        try {
            Intent next = AppDriver.nextScreen(AppDriver.launch(), 30000);
            String[] taps = System.getProperty("entries", "").isEmpty() ? new String[0] : System.getProperty("entries").split(",");
            for (int i = 0; ; i++) {
                if (next == null) {
                    print("(no screen was opened)");
                    return;
                }
                Activity screen = AppDriver.open(next);
                AppDriver.waitFor(() -> null, 1500);
                print("== " + screen.getClass().getName());
                View title = screen.findViewById(R.id.toolbar_title);
                print("title: " + (title instanceof TextView ? ((TextView) title).getText() : screen.getTitle()));
                for (String entry : AppDriver.entries(screen)) {
                    print("  - " + entry);
                }
                if (AppDriver.list(screen.getWindow().getDecorView()) == null) {
                    print("  " + AppDriver.text(screen.getWindow().getDecorView()));
                }
                if (i >= taps.length) return;
                print("tap: " + taps[i].trim());
                next = AppDriver.tap(screen, taps[i].trim(), 15000);
            }
        } finally {
            BackendServer.stop();
        }
    }

    private static void print(String line) {
        System.out.println("APP> " + line);
    }
}
