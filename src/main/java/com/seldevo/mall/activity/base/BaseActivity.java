/*
 * Serves as the abstract base for the app's screens. onCreate fixes portrait orientation,
 * registers the screen with ActivityCollector, then calls the subclass hook setContentView, then
 * initProperties, initView and initData in that order. Most public and protected methods forward
 * to a BaseHelper built in initProperties, so they work only from that point until onDestroy nulls
 * the helper. Network results come back over EventBus as ResponseResult events and are split into
 * success, failure and completion hooks for subclasses to override. The class also handles push
 * registration and token upload through one shared Handler, logout prompts on push events, and
 * filtering of rapid presses.
 */
package com.seldevo.mall.activity.base;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.seldevo.mall.activity.UserLoginActivity;
import com.seldevo.mall.activity.base.helper.BaseHelper;
import com.seldevo.mall.application.MallApplication;
import com.seldevo.mall.bean.user.bean.vo.UserInfoVo;
import com.seldevo.mall.http.entity.RequestAction;
import com.seldevo.mall.http.entity.ResponseComplete;
import com.seldevo.mall.http.entity.ResponseFailure;
import com.seldevo.mall.http.entity.ResponseResult;
import com.seldevo.mall.http.entity.ResponseSuccess;
import com.seldevo.mall.service.PayService;
import com.seldevo.mall.utils.ActivityCollector;
import com.seldevo.mall.utils.DialogUtil;
import com.seldevo.mall.utils.LogUtils;
import com.seldevo.mall.utils.SharedPreferencesUtils;
import com.seldevo.mall.utils.UmengUtils;
import com.seldevo.mall.view.MyTitleView;
import com.seldevo.mall.view.swipebacklayout.lib.app.SwipeBackActivity;
import com.seldevo.mall.xinge.XGPushBean;
import com.google.gson.Gson;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 所有Activity的父类
 *
 */
public abstract class BaseActivity extends SwipeBackActivity {
    /**
     * 输出信息类
     */
    protected DisplayMetrics outMetrics = new DisplayMetrics();
    /**
     * 解析和生成JSON的类
     */
    protected Gson gson = new Gson();
    /**
     * 界面帮助工具类
     */
    public BaseHelper helper;
    /**
     * SharedPreferences保存类
     */
    public SharedPreferencesUtils sharedPreferencesUtils;
    /**
     * Umeng统计类
     */
    public UmengUtils umengUtils;
    /**
     * 支付服务类
     */
    protected PayService payService;
    /**
     * 异步加载图片类
     */
    protected ImageLoader imageLoader;
    /**
     * 过渡控件的容器，该控件包含了过渡控件以及内容控件
     */
    protected ViewGroup root;
    /**
     * 本地广播
     */
    protected LocalBroadcastManager lbm;
    /**
     * 事件总线
     */
    protected EventBus eventBus;
    /**
     * 填充器
     */
    protected LayoutInflater inflater;
    /**
     * 顶部标题控件
     */
    protected MyTitleView mGeneralTitle;
    /**
     * Off by default. When it is set through setIsFastClickListener, dispatchTouchEvent drops a
     * press that comes within 500 ms of the previous press.
     */
    private boolean isFastClickListener;
    /**
     * 信鸽推送上传token使用的handler
     */
    private Handler handler = new Handler();

    /**
     * The subclass must set its layout here. initProperties runs right after and reads the first
     * child of android.R.id.content as root, so the layout has to be in place before then.
     */
    protected abstract void setContentView();

    /**
     * Called last in onCreate, after initView, so views already exist when data loading starts.
     */
    protected abstract void initData();

    /**
     * Called after initProperties, so helper, inflater, root, eventBus and the other fields are
     * already set.
     */
    protected abstract void initView();

    /**
     * The window feature and orientation are requested before super.onCreate, because window
     * features must be requested before any content is added to the window.
     */
    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // Added to ActivityCollector here and removed as the last step of onDestroy.
        ActivityCollector.addActivity(this);
        // The order matters. The layout must exist before initProperties looks up root, and
        // initView and initData depend on the helper created inside initProperties.
        setContentView();
        initProperties();
        initView();
        initData();
    }

    /**
     * Builds the shared helpers. outMetrics is replaced by the helper's instance, so the
     * DisplayMetrics created in the field initializer is discarded.
     */
    private void initProperties() {
        helper = new BaseHelper(this);
        // root is the top view of the subclass layout, taken as the first child of the content
        // frame. The empty view is added to it below, so a layout whose top view is not a
        // ViewGroup would fail this cast.
        root = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        outMetrics = helper.outMetrics;
        eventBus = EventBus.getDefault();
        umengUtils = new UmengUtils(this);
        lbm = LocalBroadcastManager.getInstance(this);
        sharedPreferencesUtils = new SharedPreferencesUtils(this, "MallConfigs");
        payService = PayService.getInstance();
        imageLoader = ImageLoader.getInstance();
        inflater = this.getLayoutInflater();
        // The isRegistered check keeps the same screen from being registered with EventBus twice.
        if (!isRegistered(this)) {
            registerEventBus(this);
        }
        // A subclass returns false from isEnableNetworkErrorPage to keep the helper's empty view
        // out of root.
        if (isEnableNetworkErrorPage()) {
            root.addView(helper.getEmptyView());
        }
        // These methods are passed by name to the helper, together with this object. Renaming
        // toSetNetWork or reLoad without updating these strings breaks the buttons, and the
        // compiler will not catch it.
        clickSettingButton(this, "toSetNetWork");
        clickReloadButton(this, "reLoad");
    }

    /**
     * 判断是否启用网络异常界面
     *
     * @return
     */
    public boolean isEnableNetworkErrorPage() {
        // Default is true. Override it to return false for screens that manage their own empty or
        // error state.
        return true;
    }

    /**
     * Keeps the toolbar that the superclass hands in. Every title method below goes through
     * mGeneralTitle and so depends on this having run.
     */
    @Override
    public void onCreateCustomToolBar(MyTitleView toolbar) {
        super.onCreateCustomToolBar(toolbar);
        mGeneralTitle = toolbar;
    }

    /**
     * 调用隐藏系统键盘
     */
    protected void hideSoftInputFromWindow(View v) {
        helper.hideSoftInputFromWindow(v);
    }

    /**
     * 调用显示系统键盘
     */
    protected void showSoftInputFromWindow(View v) {
        helper.showSoftInputFromWindow(v);
    }

    /**
     * 获取屏幕高度
     *
     * @return
     */
    protected int getWindowHeight() {
        return helper.getWindowHeight();
    }

    /**
     * 获取屏幕宽度
     *
     * @return
     */
    protected int getWindowWidth() {
        return helper.getWindowWidth();
    }

    /**
     * 设置Title的显示模式
     *
     * @param titleMode
     */
    protected void setTitleMode(MyTitleView.TitleMode titleMode) {
        // mGeneralTitle is null until onCreateCustomToolBar runs. Calling this or any other title
        // method before then throws NullPointerException.
        this.mGeneralTitle.setTitleMode(titleMode);
    }

    /**
     * 获取Title模式
     *
     * @return Title的模式
     */
    protected MyTitleView.TitleMode getTitleMode() {
        return mGeneralTitle.getTitleMode();
    }

    /**
     * 设置编辑按钮的事件监听
     *
     * @param listener
     */
    protected void setEditButtonClickListener(View.OnClickListener listener) {
        mGeneralTitle.setEditButtonOnClick(listener);
    }

    /**
     * 设置编辑按钮的显示文本
     *
     * @param text
     */
    protected void setEditButtonText(String text) {
        mGeneralTitle.setEditButtonText(text);
    }

    /**
     * 设置编辑按钮的显示文本颜色
     *
     * @param color
     */
    protected void setEditButtonTextColor(int color) {
        mGeneralTitle.setEditButtonTextColor(color);
    }

    /**
     * 设置标题显示字符串
     *
     * @param titleText
     */
    protected void setTitleText(String titleText) {
        mGeneralTitle.setTitleText(titleText);
    }

    /**
     * 设置标题显示字符串，参数为资源ID
     *
     * @param stringResId
     */
    protected void setTitleText(int stringResId) {
        mGeneralTitle.setTitleText(stringResId);
    }

    /**
     * 设置标题显示字符串颜色
     *
     * @param color
     */
    protected void setTitleTextColor(int color) {
        mGeneralTitle.setTitleTextColor(color);
    }

    /**
     * 设置菜单按钮监听器
     *
     * @param listener
     */
    protected void setOptionsClickListener(View.OnClickListener listener) {
        mGeneralTitle.setOptionsButtonOnClick(listener);
    }

    /**
     * 设置选项按钮图标
     *
     * @param imageResId
     */
    protected void setOptionsImageResource(int imageResId) {
        mGeneralTitle.setOptionsImageResource(imageResId);
    }

    /**
     * 绑定过渡布局
     *
     * @param view 绑定视图
     */
    protected void bindEmptyView(View view) {
        // Hands the view to the helper, which switches it with the loading, success and failure
        // states shown by the emptyLoading and emptyLoad methods below.
        helper.bindEmptyView(view);
    }

    /**
     * 解绑过渡布局
     */
    protected void unBindEmptyView() {
        helper.unBindEmptyView();
    }

    /**
     * 显示加载页面
     */
    protected void emptyLoading() {
        helper.emptyLoading();
    }

    /**
     * 显示加载页面
     *
     * @param loadHintText 加载默认提示文本
     */
    protected void emptyLoading(String loadHintText) {
        helper.emptyLoading(loadHintText);
    }

    /**
     * 加载数据成功
     */
    protected void emptyLoadSuccess() {
        helper.emptyLoadSuccess();
    }

    /**
     * 加载数据失败
     */
    protected void emptyLoadFailure() {
        helper.emptyLoadFailure();
    }

    /**
     * 加载数据失败
     *
     * @param loadFailureHintText 错误提示文本
     * @param reloadHintText      重新加载按钮文本
     */
    protected void emptyLoadFailure(String loadFailureHintText, String reloadHintText) {
        helper.emptyLoadFailure(loadFailureHintText, reloadHintText);
    }

    /**
     * 点击重新加载按钮
     *
     * @param base         反射基类
     * @param methodName   实现点击重新加载按钮的方法
     * @param parameterObj 参数 当有参数时为一种类型多个参数效果为如下（int ... ints），当参数类型不一致时为（Object ... object）
     */
    protected void clickReloadButton(Object base, String methodName, Object... parameterObj) {
        helper.clickReloadButton(base, methodName, parameterObj);
    }

    /**
     * 点击设置网络按钮
     *
     * @param base         反射基类
     * @param methodName   设置网络按钮的方法
     * @param parameterObj 参数 当有参数时为一种类型多个参数效果为如下（int ... ints），当参数类型不一致时为（Object ... object）
     */
    protected void clickSettingButton(Object base, String methodName, Object... parameterObj) {
        helper.clickSettingButton(base, methodName, parameterObj);
    }

    /**
     * 获取Bundle
     *
     * @return
     */
    protected Bundle getBundle() {
        return helper.getBundle();
    }

    /**
     * Keyed lookups are delegated to the helper, which also supplies getBundle. Where a default
     * value is given, it is passed through unchanged.
     */
    protected List<String> getStringArrayList(String key) {
        return helper.getStringArrayList(key);
    }

    protected int getInt(String key, int defaultValue) {
        return helper.getInt(key, defaultValue);
    }

    protected String getString(String key, String defaultValue) {
        return helper.getString(key, defaultValue);
    }

    protected boolean getBoolean(String key, boolean defaultValue) {
        return helper.getBoolean(key, defaultValue);
    }

    protected double getDouble(String key, double defaultValue) {
        return helper.getDouble(key, defaultValue);
    }

    protected float getFloat(String key, float defaultValue) {
        return helper.getFloat(key, defaultValue);
    }

    protected Parcelable getParcelable(String key) {
        return helper.getParcelable(key);
    }

    protected ArrayList<? extends Parcelable> getParcelableList(String key) {
        return helper.getParcelableList(key);
    }

    /**
     * 设置网络
     */
    public void toSetNetWork() {
        // Opens the general system Settings screen, not a network-only page. It is invoked by name
        // from the settings button wired up in initProperties.
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    /**
     * 重新加载
     */
    public void reLoad() {

    }

    // ==================================子类快速获取资源文件=================================

    /**
     * 获取字符串数组的资源文件
     *
     * @param resId
     * @return
     */
    public String[] getResourceStringArray(int resId) {
        return helper.getResourceStringArray(resId);
    }

    /**
     * 获取res/strings中的字符串
     *
     * @param id
     * @return
     */
    public String getResourceString(int id) {
        return helper.getResourceString(id);
    }

    /**
     * 获取res/drawable中的图片
     *
     * @param id
     * @return
     */
    public Drawable getResourceDrawable(int id) {
        return helper.getResourceDrawable(id);
    }

    /**
     * 获取res/color中的颜色
     *
     * @param id
     * @return
     */
    public int getResourceColor(int id) {
        return helper.getResourceColor(id);
    }

    /**
     * 获取res/values/integers.xml中的整型数据
     *
     * @param id
     * @return
     */
    public int getResourceInteger(int id) {
        return helper.getResourceInteger(id);
    }

    /**
     * 获取res/values/dimens.xml中的尺寸数据
     *
     * @param id
     * @return
     */
    public float getResourceDimension(int id) {
        return helper.getResourceDimension(id);
    }

    /**
     * 填充布局文件
     *
     * @param resource layout资源文件Id
     * @param root     填充后的根元素
     * @return 填充后的View实例
     */
    public View inflate(int resource, ViewGroup root) {
        return helper.inflate(resource, root);
    }

    /**
     * 填充布局文件
     *
     * @param resource     layout资源文件Id
     * @param root         填充后的根元素
     * @param attachToRoot 填充后是否将元素附加到根节点
     * @return 填充后的View实例
     */
    public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
        return helper.inflate(resource, root, attachToRoot);
    }

    /**
     * 发送请求的方法
     *
     * @param action
     */
    public void sendPostRequest(RequestAction action) {
        // Only fires the request. Its results are meant to come back as ResponseResult events,
        // which onEventMainThread handles.
        helper.sendPostRequest(action);
    }

    /**
     * 发送请求的方法
     *
     * @param requestParams
     * @param action
     */
    public void sendPostRequest(RequestParams requestParams, RequestAction action) {
        helper.sendPostRequest(requestParams, action);
    }

    /**
     * 设置网络访问超时时间
     *
     * @param timeOut
     */
    public void setTimeOut(int timeOut) {
        helper.setTimeOut(timeOut);
    }

    /**
     * 下载文件
     *
     * @param url
     * @param httpResponseHandler
     */
    public void downloadFile(String url, FileAsyncHttpResponseHandler httpResponseHandler) {
        helper.downloadFile(url, httpResponseHandler);
    }

    /**
     * 注册事件总线
     *
     * @param subscriber
     */
    public void registerEventBus(Object subscriber) {
        helper.registerEventBus(subscriber);
    }

    /**
     * 注销事件总线
     *
     * @param subscriber
     */
    public void unregisterEventBus(Object subscriber) {
        helper.unregisterEventBus(subscriber);
    }

    /**
     * 发送一般事件
     *
     * @param event
     */
    public void postEventBus(Object event) {
        helper.postEventBus(event);
    }

    /**
     * 检测事件总线，是否已有所需事件的订阅者
     *
     * @param eventType
     * @return
     */
    public boolean hasSubscriberForEvent(Class<?> eventType) {
        return helper.hasSubscriberForEvent(eventType);
    }

    public boolean isRegistered(Object subscriber) {
        return helper.isRegistered(subscriber);
    }

    // ===========================界面跳转===============================

    /**
     * 启动Activity
     *
     * @param aClass
     */
    public void startActivity(Class<?> aClass) {
        // isLogin and deleteUserInfo also use this overload to open the login screen.
        helper.startActivity(aClass);
    }

    /**
     * 启动Activity
     *
     * @param aClass
     * @param bundle
     */
    public void startActivity(Class<?> aClass, Bundle bundle) {
        helper.startActivity(aClass, bundle);
    }

    /**
     * 启动Activity,带有返回值 requestCode
     *
     * @param aClass
     * @param requestCode
     */
    public void startActivityForResult(Class<?> aClass, int requestCode) {
        helper.startActivityForResult(aClass, requestCode);
    }

    /**
     * 启动Activity,带有返回值 requestCode
     *
     * @param aClass
     * @param bundle
     * @param requestCode
     */
    public void startActivityForResult(Class<?> aClass, Bundle bundle, int requestCode) {
        helper.startActivityForResult(aClass, bundle, requestCode);
    }

    // ===========================界面跳转==============================

    /**
     * Toast提示短信息
     *
     * @param message 提示信息字符串
     */
    public void showShortToast(String message) {
        helper.showShortToast(message);
    }

    /**
     * Toast提示长信息
     *
     * @param message 提示信息字符串
     */
    public void showLongToast(String message) {
        helper.showLongToast(message);
    }


    /**
     * Toast提示调试信息
     *
     * @param message 提示信息字符串
     */
    public void showDebugToast(String message) {
        helper.showDebugToast(message);
    }

    /**
     * 在主线程中接收网络请求结果，并按结果类型分发处理
     */
    public void onEventMainThread(ResponseResult response) {
        // The first matching subtype wins. A ResponseResult of none of these three types is
        // ignored. Under EventBus's naming convention, the onEventMainThread name makes this run
        // on the main thread.
        if (response instanceof ResponseSuccess) {
            onRequestSuccess((ResponseSuccess) response);
        } else if (response instanceof ResponseFailure) {
            onRequestFailure((ResponseFailure) response);
        } else if (response instanceof ResponseComplete) {
            onRequestCompleted((ResponseComplete) response);
        }
    }

    /**
     * Empty hooks. A subclass overrides only the outcomes it cares about.
     */
    public void onRequestSuccess(ResponseSuccess response) {

    }

    public void onRequestFailure(ResponseFailure response) {

    }

    public void onRequestCompleted(ResponseComplete response) {
    }

    /**
     * Returns false and opens the login screen when MallApplication.user is null. Callers should
     * stop their action on false, for example with if (!isLogin()) return;.
     */
    public boolean isLogin() {
        boolean isLogin = true;
        if (MallApplication.user == null) {
            startActivity(UserLoginActivity.class);
            isLogin = false;
        }
        return isLogin;
    }


    /**
     * 收到信鸽推送时弹出提示，无论确定或取消都清除登录信息
     */
    public void onEventMainThread(final XGPushBean xgpushBean) {
        // The dialog is made non-cancelable, so the user has to press a button. Both buttons clear
        // the login, so the text shown is a notice rather than a choice.
        DialogUtil.showDialog(this, "提示", xgpushBean.getContent(), "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteUserInfo();
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteUserInfo();

            }
        }).setCancelable(false);
    }

    /**
     * 删除用户信息
     */
    private void deleteUserInfo() {
        // UserInfoVo.deleteAll removes every stored UserInfoVo record. Then the in-memory user is
        // cleared and the login screen is opened. The null check means a second call after logout
        // does nothing, so the login screen does not open twice.
        if (MallApplication.user != null) {
            UserInfoVo.deleteAll(UserInfoVo.class);
            MallApplication.user = null;
            startActivity(UserLoginActivity.class);
        }
    }

    /**
     * 信鸽注册
     */
    protected void getXG() {
        // Registration is retried 5 s after each failure while a user is held and the screen lives.
        if (MallApplication.user != null && helper != null) {
            // The alias is "user_" followed by the user id. For example, user id 42 registers as
            // "user_42".
            XGPushManager.registerPush(this, "user_" + MallApplication.user.getUserId(), new XGIOperateCallback() {

                @Override
                public void onSuccess(Object data, int flag) {
                    LogUtils.d("注册成功");
                    try {
                        // Waits 3 s before handing over the token. setToken then adds a further
                        // 500 ms delay on the handler, so the upload starts about 3.5 s after
                        // registration succeeds.
                        Thread.sleep(3000);
                        setToken(data + "");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    LogUtils.d("注册失败，错误码：" + errCode + ",错误信息：" + msg);
                    // The retry is posted on the shared handler, so the removeCallbacksAndMessages
                    // call in onDestroy cancels a pending retry. The retried call checks the user
                    // and helper again.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getXG();
                        }
                    }, 5000);
                }
            });
        }
    }

    /**
     * 上传信鸽设备token
     *
     * @param data 信鸽设备token
     */
    private void setToken(final String data) {
        // The task is posted on handler so that onDestroy can cancel it. The helper and user
        // checks run when the task fires, so a logout or destroy during the 500 ms wait skips the
        // upload.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper != null && MallApplication.user != null) {
                    // Writes the user id and token into the map returned by the action's parameter
                    // object. It then sends the action alone, without separate RequestParams.
                    Map<String, Object> parameter = RequestAction.GET_IS_LOGOUT.parameter.getParameters();
                    parameter.put("userInfo.userId", MallApplication.user.getUserId());
                    parameter.put("userInfo.signLoginMark", data);
                    sendPostRequest(RequestAction.GET_IS_LOGOUT);
                }
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        // Teardown unregisters from the bus so no further results are delivered, cancels pending
        // handler work, releases and nulls the helper, and finally leaves ActivityCollector. After
        // this, any method that forwards to helper throws NullPointerException.
        super.onDestroy();
        if (isRegistered(this)) {
            unregisterEventBus(this);
        }
        // Passing null removes every pending callback and message on this handler, which covers
        // both the 5 s registration retry and the 500 ms token upload.
        handler.removeCallbacksAndMessages(null);
        // 释放helper
        helper.releaseActivity();
        // The helper != null checks in getXG and setToken read this null to tell that the screen
        // has been destroyed.
        helper = null;
        ActivityCollector.removeActivity(this);
    }

    /**
     *  判断用户点击多次情况
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is filtered. Returning true consumes the press so no view receives it,
        // while later move and up events of the same gesture still reach super.dispatchTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //两次按下间隔过短且开启了过滤时,忽略本次按下
            if (isFastClick(500) && isFastClickListener()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isFastClickListener() {
        return isFastClickListener;
    }

    /**
     * When this is turned on, a press within 500 ms of the previous press is discarded, because
     * lastTime has been kept current throughout.
     */
    public void setIsFastClickListener(boolean isFastClickListener) {
        this.isFastClickListener = isFastClickListener;
    }

    /**
     * 计时模块变量
     */
    private long lastTime;
    /**
     * 根据时间的间隔判断是否属于快速点击
     * @return
     */
    private boolean isFastClick(int timeThreshold) {
        // Example with a threshold of 500: presses at 1000 ms and 1300 ms give an interval of 300,
        // so the second press is fast. lastTime becomes 1300, so a third press at 1900 gives 600
        // and passes. The very first press is compared against a lastTime of 0.
        long currentTime = System.currentTimeMillis();//当前系统时间
        long timeInterval = currentTime - lastTime;//时间间隔
        lastTime = currentTime;//记录最后一次计时时间
        // The comparison is strict, so an interval of exactly the threshold counts as a normal
        // press. A clock moved backwards gives a negative interval, which counts as fast.
        if (timeInterval < timeThreshold) {
            return true;
        }
        return false;
    }
}
