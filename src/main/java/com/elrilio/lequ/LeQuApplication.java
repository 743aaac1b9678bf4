/*
 * Application subclass that, on startup, sets up a cache directory, the WeChat API, Umeng
 * analytics and share platforms, and JPush. It keeps a static reference to itself and a map of
 * open activities keyed by class name. Screens such as AddEditTextContentActivity add themselves
 * to the map, and finishActivityLists closes every tracked screen at once. The map is only created
 * in onCreate, so the add, remove and finish methods rely on the framework having run onCreate
 * first.
 */
package com.elrilio.lequ;

import android.app.Activity;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.elrilio.library.MyApplication;
import com.elrilio.library.config.AsynCacheConfig;
import com.elrilio.library.config.Constants;
import com.elrilio.library.config.FileConstants;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;

import java.util.HashMap;
import java.util.Set;

public class LeQuApplication extends MyApplication {

    /**
     * Set in the constructor, so getInstance returns non-null as soon as the framework constructs
     * the application.
     */
    private static LeQuApplication instance;
    /**
     * Keyed by class name, so a second instance of the same activity class replaces the first, and
     * the replaced one is no longer finished by finishActivityLists.
     */
    private HashMap<String, Activity> activityMap = null;
    public IWXAPI api;
    public static Context applicationContext;

    public LeQuApplication() {
        instance = this;
    }

    public static LeQuApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        activityMap = new HashMap<>();
        AsynCacheConfig.getInstance().init(this, FileConstants.CACHE_DIR);

        /** 微信 */
        api = WXAPIFactory.createWXAPI(this, Constants.WEIXIN_APP_ID, true);
        api.registerApp(Constants.WEIXIN_APP_ID);

        /** 友盟 */
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");

        /** 极光 */
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    @Override
    public void run() {
    }

    @Override
    public void onTerminate() {
        // The null check covers termination before onCreate created the map.
        if (activityMap != null && activityMap.size() != 0)
            finishActivityLists();
        super.onTerminate();
    }

    public void addActivityToLists(Activity activity) {
        if (activity != null) {
            String activityName = activity.getClass().getName();
            activityMap.put(activityName, activity);
        }
    }

    public void removeActivityFromList(Activity activity) {
        if (activity != null) {
            String activityName = activity.getClass().getName();
            activityMap.remove(activityName);
        }
    }

    public void finishActivityLists() {
        // The map is cleared once after the loop rather than entry by entry, because removing keys
        // while iterating keySet would throw ConcurrentModificationException.
        Set<String> keys = activityMap.keySet();
        for (String key : keys) {
            Activity activity = activityMap.get(key);
            if (activity != null) {
                // Skips activities that are already finishing, so finish is not requested twice.
                if (!activity.isFinishing())
                    activity.finish();
            }
        }
        activityMap.clear();
    }

    @Override
    public void onEventMainThread(Object evt) {
    }

}
