/*
 * Does the work behind one screen: each instance holds its activity, a single AsyncHttpClient and
 * an inflated empty page for the loading and failure states. The empty page and an optional bound
 * content view are switched together, so only one of them is visible at a time. The page's reload
 * and setting buttons can be wired by method name through reflection. POST results reach callers
 * only through the default EventBus, as ResponseSuccess or ResponseFailure and then
 * ResponseComplete. The extras, resource, start-activity and toast helpers all go through the held
 * activity, so releaseActivity must be the last call.
 */
package com.seldevo.mall.activity.base.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.seldevo.mall.R;
import com.seldevo.mall.http.entity.RequestAction;
import com.seldevo.mall.http.entity.ResponseComplete;
import com.seldevo.mall.http.entity.ResponseFailure;
import com.seldevo.mall.http.entity.ResponseSuccess;

import cz.msebera.android.httpclient.Header;
import de.greenrobot.event.EventBus;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Map;

/**
 * 界面帮助工具类，BaseActivity的功能都交给它完成
 */
public class BaseHelper {
    /**
     * Filled once in the constructor from the default display and not refreshed by this class, so
     * getWindowHeight and getWindowWidth report the size at the time the helper was created.
     */
    public DisplayMetrics outMetrics = new DisplayMetrics();
    /**
     * Not final because releaseActivity clears it; after release, every method that reaches the
     * activity throws NullPointerException.
     */
    private Activity activity;
    /**
     * One client per helper, so setTimeOut affects every later post and download from this screen,
     * and releaseActivity can cancel all of them by the activity tag.
     */
    private final AsyncHttpClient client = new AsyncHttpClient();
    /**
     * 过渡控件，显示时隐藏boundView
     */
    private final View emptyView;
    private final TextView emptyHint;
    private final Button reloadButton;
    /**
     * Content view that is shown and hidden opposite to emptyView; when it is null, only the empty
     * page is toggled.
     */
    private View boundView;

    public BaseHelper(Activity activity) {
        this.activity = activity;
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // A throwaway FrameLayout is used as root only so the layout's root parameters are
        // resolved; attachToRoot false leaves the page without a parent, for the owner to add.
        emptyView = inflate(R.layout.view_empty, new FrameLayout(activity), false);
        emptyHint = emptyView.findViewById(R.id.empty_hint);
        reloadButton = emptyView.findViewById(R.id.empty_reload);
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void hideSoftInputFromWindow(View v) {
        inputMethodManager().hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void showSoftInputFromWindow(View v) {
        v.requestFocus();
        // Focus is requested first because the input method is shown for the focused view;
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        inputMethodManager().showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public int getWindowHeight() {
        return outMetrics.heightPixels;
    }

    public int getWindowWidth() {
        return outMetrics.widthPixels;
    }

    public void bindEmptyView(View view) {
        boundView = view;
    }

    public void unBindEmptyView() {
        boundView = null;
    }

    public void emptyLoading() {
        emptyLoading(activity.getString(R.string.empty_loading));
    }

    /**
     * Loading state: the spinner is visible and both the reload and setting buttons are gone.
     */
    public void emptyLoading(String loadHintText) {
        showEmptyView(View.VISIBLE, loadHintText, View.GONE);
    }

    public void emptyLoadFailure() {
        emptyLoadFailure(activity.getString(R.string.empty_failure), activity.getString(R.string.empty_reload));
    }

    /**
     * Failure state: the spinner is gone and both buttons are visible; the reload label is set
     * before the page is shown.
     */
    public void emptyLoadFailure(String loadFailureHintText, String reloadHintText) {
        reloadButton.setText(reloadHintText);
        showEmptyView(View.GONE, loadFailureHintText, View.VISIBLE);
    }

    /**
     * Hides only the page and leaves the spinner, hint and buttons as they were; the next show
     * call resets them.
     */
    public void emptyLoadSuccess() {
        emptyView.setVisibility(View.GONE);
        if (boundView != null) {
            boundView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every show call sets all three parts, so switching between loading and failure never leaves
     * a stale spinner or button; the setting button always takes the reload button's visibility.
     */
    private void showEmptyView(int progressVisibility, String hintText, int buttonVisibility) {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.empty_progress).setVisibility(progressVisibility);
        emptyHint.setText(hintText);
        reloadButton.setVisibility(buttonVisibility);
        emptyView.findViewById(R.id.empty_setting).setVisibility(buttonVisibility);
        if (boundView != null) {
            boundView.setVisibility(View.GONE);
        }
    }

    public void clickReloadButton(Object base, String methodName, Object... parameterObj) {
        // setOnClickListener replaces any earlier listener on the button, so the most recent
        // binding is the one a click runs.
        bindMethod(reloadButton, base, methodName, parameterObj);
    }

    public void clickSettingButton(Object base, String methodName, Object... parameterObj) {
        bindMethod(emptyView.findViewById(R.id.empty_setting), base, methodName, parameterObj);
    }

    /**
     * 点击时反射调用base的公有方法，参数规则见BaseActivity.clickReloadButton
     */
    private void bindMethod(View button, final Object base, final String methodName, final Object... parameterObj) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With no arguments, the public no-argument method named methodName is looked
                    // up, inherited ones included.
                    if (parameterObj.length == 0) {
                        base.getClass().getMethod(methodName).invoke(base);
                        return;
                    }
                    // All arguments must share one exact class to get a typed array; any mismatch
                    // widens the element type to Object. A null argument makes getClass throw, and
                    // the catch below rethrows that.
                    Class<?> type = parameterObj[0].getClass();
                    for (Object parameter : parameterObj) {
                        if (parameter.getClass() != type) {
                            type = Object.class;
                        }
                    }
                    try {
                        // Wrapper classes have a static TYPE field holding their primitive class,
                        // so Integer becomes int; classes without it, such as String or Object,
                        // keep their own type. Example: (2, 3) gives int[]{2, 3} and calls
                        // load(int[]), while (2, "hot") gives Object[]{2, "hot"} and calls
                        // load(Object[]).
                        type = (Class<?>) type.getField("TYPE").get(null);
                    } catch (NoSuchFieldException notWrapperType) {
                    }
                    Object parameters = Array.newInstance(type, parameterObj.length);
                    for (int i = 0; i < parameterObj.length; i++) {
                        // Array.set unboxes each wrapper into the primitive array.
                        Array.set(parameters, i, parameterObj[i]);
                    }
                    // The array is passed as the single argument, so the target must declare
                    // exactly that array type; int[] and Integer[] do not match each other.
                    base.getClass().getMethod(methodName, parameters.getClass()).invoke(base, parameters);
                } catch (Exception e) {
                    // Lookup failures and exceptions thrown by the invoked method both leave the
                    // click as an unchecked RuntimeException.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    public Bundle getBundle() {
        return activity.getIntent().getExtras();
    }

    private Bundle extras() {
        Bundle bundle = getBundle();
        // An intent started without extras gives null here. The empty bundle makes each getter
        // below return its default, or null for the list and parcelable getters.
        return bundle == null ? Bundle.EMPTY : bundle;
    }

    public ArrayList<String> getStringArrayList(String key) {
        return extras().getStringArrayList(key);
    }

    public int getInt(String key, int defaultValue) {
        return extras().getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return extras().getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return extras().getBoolean(key, defaultValue);
    }

    public double getDouble(String key, double defaultValue) {
        return extras().getDouble(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return extras().getFloat(key, defaultValue);
    }

    public Parcelable getParcelable(String key) {
        return extras().getParcelable(key);
    }

    public ArrayList<? extends Parcelable> getParcelableList(String key) {
        return extras().getParcelableArrayList(key);
    }

    public String[] getResourceStringArray(int resId) {
        return activity.getResources().getStringArray(resId);
    }

    public String getResourceString(int id) {
        return activity.getString(id);
    }

    public Drawable getResourceDrawable(int id) {
        return ContextCompat.getDrawable(activity, id);
    }

    public int getResourceColor(int id) {
        return ContextCompat.getColor(activity, id);
    }

    public int getResourceInteger(int id) {
        return activity.getResources().getInteger(id);
    }

    public float getResourceDimension(int id) {
        return activity.getResources().getDimension(id);
    }

    public View inflate(int resource, ViewGroup root) {
        return LayoutInflater.from(activity).inflate(resource, root);
    }

    public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(activity).inflate(resource, root, attachToRoot);
    }

    public void sendPostRequest(RequestAction action) {
        RequestParams requestParams = new RequestParams();
        // The map belongs to the enum constant, so entries left from earlier calls are sent again.
        // Each value goes through String.valueOf, so 42 is sent as "42" and null as "null".
        for (Map.Entry<String, Object> parameter : action.parameter.getParameters().entrySet()) {
            requestParams.put(parameter.getKey(), String.valueOf(parameter.getValue()));
        }
        sendPostRequest(requestParams, action);
    }

    /**
     * 结果以ResponseSuccess或ResponseFailure发到事件总线，之后是ResponseComplete
     */
    public void sendPostRequest(RequestParams requestParams, final RequestAction action) {
        // The path is appended with no separator, e.g. server_url followed directly by
        // "user/getIsLogout", so server_url must end where the path begins.
        String url = activity.getString(R.string.server_url) + action.path;
        // Passing the activity as context tags the request so that releaseActivity can cancel it.
        client.post(activity, url, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                postEventBus(new ResponseSuccess(action, responseString));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                postEventBus(new ResponseFailure(action, statusCode, throwable));
            }

            @Override
            public void onFinish() {
                // onFinish follows either outcome, so subscribers see the outcome event and then
                // ResponseComplete for the same action.
                postEventBus(new ResponseComplete(action));
            }
        });
    }

    public void setTimeOut(int timeOut) {
        client.setTimeout(timeOut);
    }

    public void downloadFile(String url, FileAsyncHttpResponseHandler httpResponseHandler) {
        // Uses the same client and activity tag, so downloads are also cancelled by
        // releaseActivity.
        client.get(activity, url, httpResponseHandler);
    }

    public void registerEventBus(Object subscriber) {
        // All bus helpers use the default EventBus, the same bus that MessageReceiver posts push
        // messages to.
        EventBus.getDefault().register(subscriber);
    }

    public void unregisterEventBus(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void postEventBus(Object event) {
        EventBus.getDefault().post(event);
    }

    public boolean hasSubscriberForEvent(Class<?> eventType) {
        return EventBus.getDefault().hasSubscriberForEvent(eventType);
    }

    public boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public void startActivity(Class<?> aClass) {
        startActivity(aClass, null);
    }

    public void startActivity(Class<?> aClass, Bundle bundle) {
        activity.startActivity(intent(aClass, bundle));
    }

    public void startActivityForResult(Class<?> aClass, int requestCode) {
        startActivityForResult(aClass, null, requestCode);
    }

    public void startActivityForResult(Class<?> aClass, Bundle bundle, int requestCode) {
        activity.startActivityForResult(intent(aClass, bundle), requestCode);
    }

    /**
     * With a null bundle, the target is started with no extras.
     */
    private Intent intent(Class<?> aClass, Bundle bundle) {
        Intent intent = new Intent(activity, aClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    public void showShortToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public void showDebugToast(String message) {
        // The toast is shown only when the application is flagged debuggable; otherwise the
        // message is dropped.
        if ((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            showShortToast(message);
        }
    }

    public void releaseActivity() {
        // Cancels every request tagged with this activity, interrupting those in flight, then
        // drops the reference so the helper no longer holds the activity.
        client.cancelRequests(activity, true);
        activity = null;
    }
}
