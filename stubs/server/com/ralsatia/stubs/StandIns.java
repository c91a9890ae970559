package com.ralsatia.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.ralsatia.stubs.broker.Broker;
import com.ralsatia.stubs.rest.RestStub;
import com.ralsatia.stubs.robot.RobotStandIn;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The shared test harness: starts what this machine lacks (the REST stand-in, the MQTT broker and
 * the robot stand-in) on 127.0.0.1, points the app's settings at them, and runs the app from its
 * launcher with the main looper turning, the way a device would.
 *
 * <p>How a job's test uses it (the real MainApplication is created from the manifest, after the
 * settings are in place, so it reads them in its own onCreate):
 * <pre>
 * &#64;RunWith(RobolectricTestRunner.class)
 * &#64;LazyApplication(LazyLoad.ON)          // required: the app must not exist before start()
 * public class MyJobTest {
 *     private StandIns s;
 *     &#64;Before public void up() throws Exception { s = StandIns.start(); }
 *     &#64;After public void down() { s.stop(); }
 *
 *     &#64;Test public void job() throws Exception {
 *         s.setting("preschool", "isFirst", 1);            // optional: a later run (no guide pages)
 *         Accounts.User u = s.rest.module(Accounts.class).byMobile(Accounts.SEED_MOBILE);  // stand-in data
 *         s.launch();                                     // Application + SplashActivity's launch intent
 *         LoginActivity login = s.waitForActivity(LoginActivity.class);
 *         ... fill the fields, performClick() on the button ...
 *         MainActivity main = s.waitForActivity(MainActivity.class);
 *         s.waitFor(() -> ..., "what we wait for");      // idles the main looper until it holds
 *         ShadowToast.getTextOfLatestToast();             // what the app told the user
 *     }
 * }
 * </pre>
 * <ul>
 * <li>{@link #start()} starts the stand-ins and writes the settings (SharedPreferences file
 * {@code mqttserve}, keys {@code mqtt_url}, {@code im_mqtt_url}, {@code api_url}) into the app's
 * data folder; it must run before anything touches the application (hence LazyApplication).
 * Extra settings can be given with {@link #setting(String, String, Object)} before
 * {@link #app()} or {@link #launch()} first create the application.</li>
 * <li>{@link #robot(String, String)} connects a robot stand-in (it answers the app's MQTT commands);
 * {@link #stop()} stops everything, including the broker.</li>
 * <li>{@link #waitFor(BooleanSupplier, String)} turns the main looper (and its clock) while real
 * time passes, so OkHttp replies, Rx timers and MQTT messages from background threads arrive, until
 * the condition holds (or fails the test after {@link #TIMEOUT}).</li>
 * <li>Robolectric does not start activities by itself: {@link #pump()} (called by every wait)
 * creates and resumes each activity the app has started, and destroys those that finished.
 * {@link #current()} is the top activity, {@link #waitForActivity(Class)} waits for one of a class.</li>
 * <li>Each test gets a new application and data folder, but the app's static singletons (PRClien,
 * RalsatiaSDK, ...) live on between the tests of one run: {@link #stop()} cuts the app's MQTT
 * clients so the next test connects to its own broker.</li>
 * <li>Retrofit Call callbacks come on the main looper (NetworkClient sets it, as on Android), so a
 * wait is needed after each action that goes to the REST stand-in.</li>
 * </ul>
 */
public final class StandIns {

    public static final String PACKAGE = "com.ralsatia.kexiaobaorobotp2p";
    /** How long a wait may take in real time before the test fails. */
    public static final Duration TIMEOUT = Duration.ofSeconds(20);

    /** The REST stand-in; its modules hold the server's data. */
    public final RestStub rest = new RestStub();
    /** "http://127.0.0.1:PORT/" */
    public String apiUrl;
    /** "tcp://127.0.0.1:PORT" */
    public String mqttUrl;
    /** "tcp://127.0.0.1:PORT" of the IM broker (the app's IM connection has the same client id) */
    public String imMqttUrl;

    private final Map<String, Map<String, Object>> settings = new LinkedHashMap<>();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final List<RobotStandIn> robots = new ArrayList<>();
    /** Activities pump() stopped because another was started over them; resumed when on top again. */
    private final List<Activity> stopped = new ArrayList<>();
    /** For each activity started for a result: who asked, and with which intent. */
    private final Map<Activity, Object[]> askedBy = new java.util.HashMap<>();
    /** Results of finished activities, waiting for their caller to come back on top. */
    private final List<Object[]> results = new ArrayList<>();
    private boolean written;
    private static boolean appCreated;

    private StandIns() {
    }

    /** Starts the stand-ins and puts the settings in place. Call it before the app exists. */
    public static StandIns start() throws IOException {
        appCreated = false;
        dropStaleApplications();
        StandIns s = new StandIns();
        s.apiUrl = s.rest.start();
        s.mqttUrl = Broker.start();
        String sp = com.belritia.mqttserve.utils.SpUtil.SP_NAME;
        s.setting(sp, "api_url", s.apiUrl);
        s.setting(sp, "mqtt_url", s.mqttUrl);
        s.imMqttUrl = Broker.start("im");
        s.setting(sp, "im_mqtt_url", s.imMqttUrl);
        s.writeSettings();
        // the phone's primary external storage, which every phone has
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("external");
        return s;
    }

    /**
     * Adds a setting (String, Integer, Long, Boolean or Float) to a SharedPreferences file of the
     * app, e.g. setting("preschool", "isFirst", 1); only before the app is created.
     */
    public StandIns setting(String file, String key, Object value) throws IOException {
        settings.computeIfAbsent(file, f -> new LinkedHashMap<>()).put(key, value);
        if (written) {
            writeSettings();
        }
        return this;
    }

    private void writeSettings() throws IOException {
        // The app's data folder as Robolectric lays it out for the package: files written here
        // are what the app finds when it first opens these SharedPreferences.
        Path dir = RuntimeEnvironment.getTempDirectory().createIfNotExists(PACKAGE + "-dataDir")
                .resolve("shared_prefs");
        Files.createDirectories(dir);
        for (Map.Entry<String, Map<String, Object>> f : settings.entrySet()) {
            StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n");
            for (Map.Entry<String, Object> e : f.getValue().entrySet()) {
                Object v = e.getValue();
                String name = escape(e.getKey());
                if (v instanceof String) {
                    xml.append("    <string name=\"").append(name).append("\">").append(escape((String) v)).append("</string>\n");
                } else {
                    String type = v instanceof Integer ? "int" : v instanceof Long ? "long"
                            : v instanceof Boolean ? "boolean" : v instanceof Float ? "float" : null;
                    if (type == null) {
                        throw new IllegalArgumentException("setting of type " + v.getClass());
                    }
                    xml.append("    <").append(type).append(" name=\"").append(name).append("\" value=\"")
                            .append(v).append("\" />\n");
                }
            }
            xml.append("</map>\n");
            Files.write(dir.resolve(f.getKey() + ".xml"), xml.toString().getBytes(StandardCharsets.UTF_8));
        }
        written = true;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * The applications of earlier tests (those without StandIns too) stay registered on the SDK's
     * MQTT helpers, which are singletons; their process would have ended, so they are dropped
     * before this test's application registers.
     */
    private static void dropStaleApplications() {
        for (Object helper : new Object[]{com.belritia.mqttserve.MqttConnectHelper.getInstance(),
                com.belritia.mqttserve.DynamicsMqttConnectHelper.getInstance()}) {
            try {
                java.lang.reflect.Field f = helper.getClass().getDeclaredField("receivedMessageListeners");
                f.setAccessible(true);
                List<?> listeners = (List<?>) f.get(helper);
                synchronized (helper) {
                    listeners.removeIf(l -> l instanceof Application);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Closes every activity (as leaving the app with back does); the application stays. */
    public void closeAll() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).get().finish();
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        controllers.clear();
        stopped.clear();
        askedBy.clear();
        results.clear();
        while (appCreated && shadowOf(app()).getNextStartedActivity() != null) {
            // drops what was asked for while closing
        }
    }

    public void stop() {
        closeAll();
        // The app's pending Rx timers (PRClien's reconnect a second after login, ...) run on
        // threads that outlive the test; they would connect after the cut below, to this test's
        // broker once it is gone, and the next test's app would keep that dead client. As the
        // app's process would end, they end here.
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
        // The app's MQTT clients are singletons that outlive the test's application: they are
        // cut here, so the next test's application connects afresh to its own broker.
        com.belritia.mqttserve.RalsatiaSDK.getInstance().disConnect();
        com.belritia.mqttserve.RalsatiaSDKIM.getInstance().disConnect();
        if (appCreated) {
            // This test's application stops listening to them, as its process would end.
            Application app = app();
            if (app instanceof com.belritia.mqttserve.lisenter.IReceivedMessageListener) {
                com.belritia.mqttserve.lisenter.IReceivedMessageListener l =
                        (com.belritia.mqttserve.lisenter.IReceivedMessageListener) app;
                com.belritia.mqttserve.RalsatiaSDK.getInstance().removeReceivedMessageListner(l);
                com.belritia.mqttserve.RalsatiaSDKIM.getInstance().removeReceivedMessageListner(l);
            }
        }
        for (RobotStandIn r : robots) {
            r.stop();
        }
        robots.clear();
        rest.stop();
        Broker.stop();
    }

    /** Connects a robot stand-in with this device id (and device type id, e.g. "1") to the broker. */
    public RobotStandIn robot(String deviceId, String deviceTypeId) throws Exception {
        RobotStandIn r = RobotStandIn.start(mqttUrl, deviceId, deviceTypeId).connectIm(imMqttUrl);
        robots.add(r);
        return r;
    }

    /** The application (the real MainApplication from the manifest), created on first call. */
    public static Application app() {
        appCreated = true;
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app as the launcher does: its MAIN/LAUNCHER activity, created and resumed. */
    public Activity launch() {
        Application app = app();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PACKAGE);
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        }
        main.setComponent(new ComponentName(PACKAGE, found.get(0).activityInfo.name));
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(main);
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    public Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName(), true, StandIns.class.getClassLoader());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
            controllers.add(c);
            c.setup();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no such activity: " + intent.getComponent(), e);
        }
    }

    /**
     * Runs what is due on the main looper, starts the activities the app asked for and destroys
     * the finished ones. Returns true when something changed.
     */
    public boolean pump() {
        shadowOf(Looper.getMainLooper()).idle();
        boolean changed = false;
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = controllers.get(i);
            if (c.get().isFinishing()) {
                controllers.remove(i);
                c.pause().stop().destroy();
                Object[] asked = askedBy.remove(c.get());
                if (asked != null) {
                    results.add(new Object[]{asked[0], asked[1], shadowOf(c.get()).getResultCode(),
                            shadowOf(c.get()).getResultIntent()});
                }
                changed = true;
            }
        }
        // The activity on top again comes back as on a device: restarted, given the results of
        // the ones it started for a result, resumed.
        Activity back = current();
        if (back != null && stopped.remove(back)) {
            ActivityController<? extends Activity> c = controllersOf(back);
            c.restart();
            for (int i = 0; i < results.size(); i++) {
                Object[] r = results.get(i);
                if (r[0] == back) {
                    results.remove(i--);
                    shadowOf(back).receiveResult((Intent) r[1], (Integer) r[2], (Intent) r[3]);
                }
            }
            c.resume();
            changed = true;
        }
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                next.setComponent(next.resolveActivity(app().getPackageManager()));
            }
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(PACKAGE)) {
                System.out.println("[app] intent outside the app, not started: " + next);
                continue;
            }
            Activity top = current();
            Integer requestCode = null;
            if (top != null) {
                // the request code the intent was started with, from the log kept beside the intents
                org.robolectric.shadows.ShadowActivity.IntentForResult r;
                while ((r = shadowOf(top).getNextStartedActivityForResult()) != null) {
                    if (r.intent == next) {
                        requestCode = r.requestCode;
                        break;
                    }
                }
            }
            if (top != null && !top.isFinishing()) {
                controllersOf(top).pause().stop();
                stopped.add(top);
            }
            Activity started = start(next);
            if (top != null && requestCode != null && requestCode >= 0) {
                askedBy.put(started, new Object[]{top, next});
            }
            changed = true;
        }
        return changed;
    }

    /** Recreates the activity as a configuration change (turning the phone) does; returns the new one. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T recreate(T a) {
        ActivityController<? extends Activity> c = controllersOf(a);
        c.recreate();
        return (T) c.get();
    }

    private ActivityController<? extends Activity> controllersOf(Activity a) {
        for (ActivityController<? extends Activity> c : controllers) {
            if (c.get() == a) {
                return c;
            }
        }
        throw new IllegalStateException("not started here: " + a);
    }

    /** The activity on top (the last one started that has not finished), or null. */
    public Activity current() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity a = controllers.get(i).get();
            if (!a.isFinishing()) {
                return a;
            }
        }
        return null;
    }

    /** Every activity alive, oldest first. */
    public List<Activity> activities() {
        List<Activity> out = new ArrayList<>();
        for (ActivityController<? extends Activity> c : controllers) {
            if (!c.get().isFinishing()) {
                out.add(c.get());
            }
        }
        return out;
    }

    /** Lets the app run for a while of its clock (and as long in real time, for its threads). */
    public void run(Duration time) {
        long end = System.nanoTime() + time.toNanos();
        do {
            step();
        } while (System.nanoTime() < end);
        pump();
    }

    /** Turns the main looper until the condition holds; fails after {@link #TIMEOUT}. */
    public void waitFor(BooleanSupplier condition, String what) {
        long end = System.nanoTime() + TIMEOUT.toNanos();
        while (true) {
            pump();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                Activity top = current();
                throw new AssertionError("timed out waiting for: " + what + " (top activity: "
                        + (top == null ? "none" : top.getClass().getSimpleName() + " showing " + Screens.texts(top)) + ")");
            }
            step();
        }
    }

    /** Waits until an activity of this class is on top, and returns it. */
    public <T extends Activity> T waitForActivity(Class<T> type) {
        waitFor(() -> type.isInstance(current()), type.getSimpleName() + " on top");
        return type.cast(current());
    }

    /** Waits until the view shows (is laid out and visible on the top activity). */
    public void waitForVisible(int viewId, String what) {
        waitFor(() -> {
            Activity a = current();
            View v = a == null ? null : a.findViewById(viewId);
            return v != null && v.isShown();
        }, what);
    }

    private static void step() {
        // 50 ms of the app's clock per 50 ms of real time: delayed messages fall due as on a
        // device, and background threads (OkHttp, MQTT, Rx timers) get time to post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new AssertionError(e);
        }
    }
}
