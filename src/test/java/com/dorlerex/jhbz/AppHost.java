package com.dorlerex.jhbz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorlerex.jhbz.ui.MainActivity;
import com.dorlerex.jhbz.ui.tools.MyApp;
import com.ishumei.smantifraud.SmAntiFraud;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/**
 * Does the host's part for the app under Robolectric: the server stand-in at the app's
 * server_url, the manifest's launcher activity, and each activity that the app starts in turn.
 */
public class AppHost {

    public final Application app = RuntimeEnvironment.getApplication();
    public final AppServer server;

    public AppHost() throws IOException {
        // MyApp's statics live as long as the process; Robolectric keeps its classes between tests.
        MyApp.systemInfoBean = null;
        MyApp.userInfoBean = null;
        MyApp.isNoRisk = true;
        MyApp.activityList.clear();
        // Stands in for the app's server at the same server_url, so BasePresenter's requests reach
        // it.
        server = AppServer.start(app.getString(R.string.server_url));
    }

    public void stop() {
        server.stop();
    }

    public Activity launch() {
        // The launcher activity as the manifest declares it.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Starts the activity of the intent and returns it once it is showing.
     */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Intent intent) {
        try {
            // Robolectric builds an activity from its class, so the intent's component class is
            // loaded by name.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, resume and makes the activity visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The next intent the app started, or null.
     */
    public Intent nextStarted() {
        // Each call uses up the intent it returns; the next call gives the one after.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Starts the next activity the app asked for.
     */
    public <T extends Activity> T next() {
        return start(nextStarted());
    }

    /**
     * How a risky device reaches the profile: the start-up chain ends in goMain, which opens
     * MainActivity. Returns it once the profile shows the user.
     */
    public MainActivity openProfile() {
        // Listed before launch, so the risk request of the start-up chain answers that this device
        // is risky.
        server.listRisky(SmAntiFraud.getDeviceId(app));
        Activity eh = launch();
        // The launcher finishes itself in goMain.
        waitUntil(eh::isFinishing);
        MainActivity main = next();
        TextView name = main.findViewById(R.id.name);
        // The name text fills in once the user-info answer has been shown.
        waitUntil(() -> name.getText().length() > 0);
        return main;
    }

    /**
     * Runs the main thread for a while, for answers that should change nothing.
     */
    public void settle() {
        // 500 ms of running the main thread.
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Runs the main thread until done holds, while the app's worker threads talk to the server.
     */
    public void waitUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Robolectric keeps the main looper paused, so posted main-thread work runs only when
            // it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // Gives up after 10 s.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                // Gives the worker threads time to reach the server between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
