/*
 * Stores per-user report timestamps and a few SDK values in two private SharedPreferences files.
 * norrazo_user_report_time holds last_saved_time_<userId> in epoch milliseconds; norrazo_sdk holds
 * the first-init flag, the OAID and the quick-registration account and password.
 * isExceedThirtyMinutes both checks the interval and restarts it, getRemainingTime only reads it,
 * and resetLastTime clears it so the next check passes. The interval is
 * ChannelConstants.user_report_time, counted in minutes.
 */
package com.norrazo.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrazo.lib.channel.ChannelConstants;

public class SharedPreferencesUtils {

    /**
     * Created on the first call; the class keeps no fields of its own, so its methods behave the
     * same on any instance.
     */
    private static SharedPreferencesUtils instance;
    public static SharedPreferencesUtils getInstance(){
        if(instance==null){
            instance=new SharedPreferencesUtils();
        }
        return instance;
    }


    /**
     * On no record or a full interval passed, records now as the new start and returns true;
     * otherwise returns false without writing. With user_report_time 30, the threshold is
     * 1,800,000 ms.
     */
    public boolean isExceedThirtyMinutes(Context context, String userId) {

        // 例如，可以使用用户ID作为键值的一部分
        if (userId == null || userId.isEmpty()) {
            // A null or empty id passes every time and never touches storage.
            return true;
        }

        String userSpecificKey = "last_saved_time_" + userId;

        // 获取SharedPreferences实例
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("norrazo_user_report_time", Context.MODE_PRIVATE);

        // 获取上次保存的时间
        long lastSavedTime = sharedPreferences.getLong(userSpecificKey, 0L);

        // 获取当前时间
        long currentTime = System.currentTimeMillis();

        // 如果上次保存的时间为0，或者当前时间和上次保存时间的差值不小于上报间隔
        if (lastSavedTime == 0L || (currentTime - lastSavedTime) >= ChannelConstants.user_report_time * 60L * 1000L) {
            // 更新上次保存的时间为当前时间
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(userSpecificKey, currentTime);
            // apply writes to disk in the background, but the new value is visible to the next
            // read in this process at once.
            editor.apply();
            return true;
        }
        return false;
    }

    public void resetLastTime(Context context, String userId) {
        // A null userId gives the key "last_saved_time_null".
        String userSpecificKey = "last_saved_time_" + userId;
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("norrazo_user_report_time", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(userSpecificKey); // 删除 key 对应的数据
        editor.apply();
    }


    /**
     * Returns the milliseconds until the next check would pass; with an interval of 1,800,000 and
     * 600,000 elapsed it returns 1,200,000. It returns 0 when there is no record or the interval
     * is over.
     */
    public long getRemainingTime(Context context, String userId) {
        String userSpecificKey = "last_saved_time_" + userId;
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("norrazo_user_report_time", Context.MODE_PRIVATE);
        long lastSavedTime = sharedPreferences.getLong(userSpecificKey, 0L);
        long currentTime = System.currentTimeMillis();
        if (lastSavedTime == 0L) {
            // 没有记录，返回0
            return 0L;
        } else {
            long elapsedTime = currentTime - lastSavedTime;
            long remainingTime = ChannelConstants.user_report_time * 60L * 1000L - elapsedTime;
            if (remainingTime < 0) {
                // 时间已经过去，返回0
                return 0L;
            } else {
                // 时间尚未过去，返回剩余时间
                return remainingTime;
            }
        }
    }

    private static SharedPreferences getSp(Context context) {
        // All the getters and setters below share this file, which is separate from the
        // report-time file.
        return context.getSharedPreferences("norrazo_sdk", Context.MODE_PRIVATE);
    }

    /**
     * 激活是否已经上报成功
     */
    public boolean getIsFirstInit(Context context) {
        // Reads false until setFirstInit has run.
        return getSp(context).getBoolean("first_init", false);
    }

    public void setFirstInit(Context context) {
        getSp(context).edit().putBoolean("first_init", true).apply();
    }

    public String getOAID(Context context) {
        return getSp(context).getString("oaid", "");
    }

    public void putOAID(Context context, String oaid) {
        // Null is stored as "", the same default that getOAID returns when nothing was saved.
        getSp(context).edit().putString("oaid", oaid == null ? "" : oaid).apply();
    }

    /**
     * 一键注册得到的账号密码
     */
    public String getQuickParamAccount(Context context) {
        return getSp(context).getString("quick_account", "");
    }

    public String getQuickParamPassword(Context context) {
        return getSp(context).getString("quick_password", "");
    }

    public void setQuickParam(Context context, String account, String password) {
        // Both keys go in one edit, so they are applied together.
        getSp(context).edit().putString("quick_account", account).putString("quick_password", password).apply();
    }
}
