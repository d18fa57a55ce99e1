/*
 * Robolectric tests that drive the launch screen, expected to be MainActivity, through the
 * BaseActivity and BaseHelper surface. They cover the title, the empty page and its reflective
 * buttons, extras, the soft keyboard, toasts, the touch filter and edge swipe, HTTP posts and
 * downloads against a local MallServer, and push-triggered logout. The test class also serves as
 * an EventBus subscriber and as the reflective target of the empty-page buttons, recording
 * everything into events in arrival order. Each launched controller is kept so tearDown can
 * destroy those still alive, and the server is stopped after each test.
 */
package com.seldevo.mall.activity.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.os.*;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.view.inputmethod.InputMethodManager;
import android.widget.*;

import com.loopj.android.http.*;
import com.orm.SugarRecord;
import com.seldevo.mall.R;
import com.seldevo.mall.activity.*;
import com.seldevo.mall.application.MallApplication;
import com.seldevo.mall.bean.user.bean.vo.UserInfoVo;
import com.seldevo.mall.http.entity.*;
import com.seldevo.mall.stub.MallServer;
import com.seldevo.mall.utils.ActivityCollector;
import com.seldevo.mall.view.MyTitleView;
import com.tencent.android.tpush.XGPushManager;

import cz.msebera.android.httpclient.Header;
import de.greenrobot.event.EventBus;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Every controller launched in a test, kept so tearDown can destroy the ones still alive.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private MallServer server;
    private MainActivity activity;
    /**
     * Public so the reflective and bus callbacks can append to it; assertions index it by arrival
     * order.
     */
    public final List<Object> events = new ArrayList<>();

    /**
     * EventBus 2 delivers to public onEvent methods, by default also for subclasses, so
     * ResponseSuccess, ResponseFailure and ResponseComplete all arrive here.
     */
    public void onEvent(ResponseResult response) {
        events.add(response);
    }

    /**
     * Target for an all-int argument list, which the reflective binding packs into an int[].
     */
    public void load(int... pages) {
        events.add(pages);
    }

    /**
     * Target for mixed argument types, which the binding widens to an Object[].
     */
    public void load(Object... parameters) {
        events.add(parameters);
    }

    private void launch(Bundle extras) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Takes the manifest's launcher intent, so the test starts whichever screen the app
        // launches; the cast below assumes it is MainActivity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        Class<?> screen = Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume until it is visible, so its
        // lifecycle callbacks have run before any assertion.
        started.add(Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup());
        activity = (MainActivity) started.get(started.size() - 1).get();
    }

    private void startServer() throws Exception {
        // Uses the port from the server_url resource, the same base that BaseHelper prefixes to
        // request paths.
        server = new MallServer(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms real sleep, which lets the HTTP threads work, plus 50 ms of
        // main-looper time to run posted callbacks. That is about 10 s in all, after which it
        // returns and the next assertion decides.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private String nextStarted() {
        // getNextStartedActivity consumes the intent, so each call sees the next one; if nothing
        // was started, the null result makes this throw.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private boolean swipe(float fromX, float toX) {
        // Both events use y = 300; only the x values matter to the swipe check.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 300, 0));
        // An activity that is finishing stays finishing, so closing swipes must come last.
        return activity.isFinishing();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            // The first test calls tearDown itself; this check keeps the second call from
            // destroying the same activity again.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startWithoutUserOpensLoginAndTitleAndTeardownWork() throws Exception {
        // No user has been saved, so the launch is expected to route to the login screen.
        launch(null);
        // Child indices follow MyTitleView's add order: 0 is the title, 1 the edit button.
        TextView title = (TextView) activity.mGeneralTitle.getChildAt(0);
        TextView edit = (TextView) activity.mGeneralTitle.getChildAt(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(activity.getString(R.string.app_name), title.getText());
        // The empty page is expected to sit in root but start hidden.
        assertSame(activity.root, activity.helper.getEmptyView().getParent());
        assertFalse(activity.helper.getEmptyView().isShown());
        assertTrue(ActivityCollector.activities.contains(activity));
        assertEquals(UserLoginActivity.class.getName(), nextStarted());

        activity.setTitleText("Orders");
        activity.setTitleMode(MyTitleView.TitleMode.EDIT);
        activity.setEditButtonText("Edit");
        activity.setEditButtonClickListener(v -> events.add("edit"));
        edit.performClick();
        assertEquals("Orders", title.getText().toString());
        assertEquals("Edit", edit.getText().toString());
        assertEquals(List.of("edit"), events);
        activity.setTitleMode(MyTitleView.TitleMode.OPTIONS);
        // OPTIONS mode hides the edit button.
        assertFalse(edit.isShown());

        // Run early to check what destroy undoes: the bus registration, the helper and the
        // collector entry.
        tearDown();
        assertFalse(EventBus.getDefault().isRegistered(activity));
        assertNull(activity.helper);
        assertFalse(ActivityCollector.activities.contains(activity));
    }

    @Test
    public void startWithSavedUserRegistersPushAndUploadsToken() throws Exception {
        startServer();
        new UserInfoVo("42").save();
        // The saved row becomes MallApplication.user only when the application's onCreate reads it
        // again.
        RuntimeEnvironment.getApplication().onCreate();
        launch(null);
        // With a saved user, no screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The upload reaches the local server, and the recorded mark is expected to be lowercase
        // hex.
        idleUntil(() -> server.signLoginMarks.containsKey("42"));
        assertTrue(server.signLoginMarks.get("42").matches("[0-9a-f]+"));
        launch(null);
        // A second instance is destroyed at once. Letting real and looper time pass afterwards
        // makes the test fail if any work that instance scheduled throws after destroy.
        started.get(1).pause().stop().destroy();
        Thread.sleep(3600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void fastPressFilterDropsPressWithin500msAndSwipeFromLeftEdgeCloses() throws Exception {
        launch(null);
        // Returns true for every event but records only ACTION_DOWN: non-down events
        // short-circuit, and events.add returns true.
        activity.root.setOnTouchListener((v, event) -> event.getAction() != MotionEvent.ACTION_DOWN || events.add(event));
        // Presses near the bottom at x = 100, outside the swipe edge zone.
        Runnable press = () -> activity.dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, activity.getWindowHeight() - 10, 0));
        press.run();
        press.run();
        // Before the filter is on, both presses pass. After it, a press within 500 ms of the last
        // one is dropped, so the count stays at 2 until 600 ms have passed.
        activity.setIsFastClickListener(true);
        press.run();
        assertEquals(2, events.size());
        Thread.sleep(600);
        press.run();
        assertEquals(3, events.size());
        activity.setIsFastClickListener(false);
        int width = activity.getWindowWidth();
        // Worked with a width of 480: a down at 240 is outside the 24 px edge zone. Going from 1
        // to 120 moves 119 px, below the 160 px threshold, while going from 1 to 240 moves 239 px
        // and finishes the activity.
        assertFalse(swipe(width / 2f, width - 1));
        assertFalse(swipe(1, width / 4f));
        assertTrue(swipe(1, width / 2f));
    }

    @Test
    public void errorPageFollowsLoadingAndItsButtonsCallBoundMethods() throws Exception {
        launch(null);
        View page = activity.helper.getEmptyView();
        TextView reload = page.findViewById(R.id.empty_reload);
        // The title bar stands in as the content view that the page hides and restores.
        activity.bindEmptyView(activity.mGeneralTitle);
        activity.emptyLoading();
        assertTrue(page.isShown());
        assertFalse(activity.mGeneralTitle.isShown());
        activity.emptyLoadFailure("failed", "again");
        assertEquals("again", reload.getText().toString());
        assertTrue(reload.isShown());
        activity.emptyLoadSuccess();
        assertFalse(page.isShown());
        assertTrue(activity.mGeneralTitle.isShown());

        // Before any binding, according to this assertion, the setting button opens the system
        // settings action.
        page.findViewById(R.id.empty_setting).performClick();
        assertEquals("android.settings.SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        // (2, 3) resolves to load(int[]) and (2, "hot") to load(Object[]); each binding replaces
        // the earlier listener on its button.
        activity.clickReloadButton(this, "load", 2, 3);
        reload.performClick();
        activity.clickSettingButton(this, "load", 2, "hot");
        page.findViewById(R.id.empty_setting).performClick();
        assertArrayEquals(new int[]{2, 3}, (int[]) events.get(0));
        assertArrayEquals(new Object[]{2, "hot"}, (Object[]) events.get(1));
    }

    @Test
    public void keyboardScreenResourcesAndToasts() throws Exception {
        launch(null);
        EditText edit = new EditText(activity);
        activity.root.addView(edit);
        ShadowInputMethodManager imm = shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        activity.showSoftInputFromWindow(edit);
        assertTrue(imm.isSoftInputVisible());
        activity.hideSoftInputFromWindow(edit);
        assertFalse(imm.isSoftInputVisible());
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, activity.getWindowHeight());
        // attachToRoot false leaves the inflated view without a parent.
        assertNull(activity.inflate(R.layout.view_empty, activity.root, false).getParent());

        // Clearing and then setting FLAG_DEBUGGABLE shows that the debug toast appears only in the
        // debuggable state.
        activity.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        activity.showDebugToast("debug");
        assertNull(ShadowToast.getLatestToast());
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        activity.showDebugToast("debug");
        assertEquals("debug", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void extrasAreReadWithDefaultsAndHandedOn() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("count", 3);
        launch(extras);
        assertEquals(3, activity.getInt("count", 0));
        // Missing keys fall back to the given default.
        assertEquals(7, activity.getInt("missing", 7));
        // The same bundle and request code are expected on the started intent.
        activity.startActivityForResult(UserLoginActivity.class, extras, 5);
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5, next.requestCode);
        assertEquals(3, next.intent.getIntExtra("count", 0));
        launch(null);
        // A launch without extras reads through the empty-bundle fallback, so the default is
        // returned.
        assertEquals(7, activity.getInt("count", 7));
    }

    @Test
    public void postAndDownloadReachServerAndOutcomeReachesTheBus() throws Exception {
        startServer();
        launch(null);
        activity.registerEventBus(this);
        // This map belongs to the enum constant and persists for later sends.
        Map<String, Object> parameters = RequestAction.GET_IS_LOGOUT.parameter.getParameters();
        // String.valueOf turns 42 into "42" in the request.
        parameters.put("userInfo.userId", 42);
        parameters.put("userInfo.signLoginMark", "a");
        activity.sendPostRequest(RequestAction.GET_IS_LOGOUT);
        // Each request yields its outcome event plus ResponseComplete, hence two events per
        // request.
        idleUntil(() -> events.size() == 2);
        assertTrue(((ResponseSuccess) events.get(0)).response.contains("\"signLoginMark\":\"a\""));
        assertTrue(events.get(1) instanceof ResponseComplete);
        // Only signLoginMark is sent here, and the local server is expected to answer with 400.
        activity.sendPostRequest(new RequestParams("userInfo.signLoginMark", "b"), RequestAction.GET_IS_LOGOUT);
        idleUntil(() -> events.size() == 4);
        assertEquals(400, ((ResponseFailure) events.get(2)).statusCode);
        assertTrue(events.get(3) instanceof ResponseComplete);
        activity.unregisterEventBus(this);
        // After unregistering, a posted event no longer reaches onEvent, so the count stays at 4.
        activity.postEventBus(new ResponseComplete(null));
        assertEquals(4, events.size());
        // A GET through the same client writes the body into the temp file; only the success
        // callback adds to events.
        activity.downloadFile(activity.getString(R.string.server_url) + "download/goods",
                new FileAsyncHttpResponseHandler(File.createTempFile("download", ".txt")) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, File file) {
                        events.add(file);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                    }
                });
        idleUntil(() -> events.size() == 5);
        assertEquals("goods", Files.readString(((File) events.get(4)).toPath()));
    }

    @Test
    public void pushMessageAsksThenLogsOut() throws Exception {
        launch(null);
        // Drops the login intent queued by launching without a user.
        shadowOf(activity).clearNextStartedActivities();
        // Saved user that the logout is expected to remove.
        MallApplication.user = new UserInfoVo("42");
        MallApplication.user.save();
        XGPushManager.pushTextMessage(activity, "signed in elsewhere");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog is expected to be non-cancelable and to show the pushed text.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("signed in elsewhere", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button is expected to log out once the main looper runs: delete the saved
        // row, clear MallApplication.user and open the login screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, SugarRecord.count(UserInfoVo.class));
        assertNull(MallApplication.user);
        assertEquals(UserLoginActivity.class.getName(), nextStarted());
    }
}
