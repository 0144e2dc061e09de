/*
 * Base for Robolectric tests that run the app against a local API server. Each test gets a fresh
 * server that reads the default JSON data, saves uploads under target/uploads and is stopped after
 * the test. Helpers let a test swap one API's answer, capture the intent a static start method
 * sends, and drive the main looper until background results arrive.
 */
package com.qh.xinwuji;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qh.xinwuji.base.parent.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against the server stand-in on the base-address setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Upload tests read the received files back from here.
     */
    protected static final File UPLOADS = new File("target/uploads");
    protected final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        // A new server per test means an answer changed by restartWith never carries over.
        server = ApiServer.start(ApiServer.DEFAULT_DATA, UPLOADS);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Serves the stand-in's data file with one entry replaced. */
    protected void restartWith(String api, String json) throws Exception {
        // The data file is one JSON object keyed by API name; for example,
        // restartWith("getNavigation", "[]") makes that API answer an empty array.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(ApiServer.DEFAULT_DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        data.add(api, JsonParser.parseString(json));
        File file = new File("target/test-data.json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        // Restarts on the rewritten file and keeps the same uploads directory.
        server = ApiServer.start(file.getPath(), UPLOADS);
    }

    /** The intent that a static start(context, ...) sends from an activity. */
    protected static Intent startedFrom(Consumer<Context> start) {
        // A fresh activity has started nothing yet, so the next started activity is the one that
        // start launched.
        BaseActivity caller = Robolectric.setupActivity(BaseActivity.class);
        start.accept(caller);
        return shadowOf(caller).getNextStartedActivity();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds, for 10 s at most. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 tries of 20 ms each give that bound, and idling on each turn runs callbacks posted
        // from background threads.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits until the tasks started before it (one serial executor) have delivered their results. */
    protected static void flushTasks() throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                done.set(true);
            }
        }.execute();
        // done is set only in onPostExecute on the main looper, which waitFor keeps idling.
        waitFor(done::get);
    }
}
