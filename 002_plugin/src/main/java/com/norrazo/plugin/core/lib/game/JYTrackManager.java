/*
 * Sends a one-time device activation report and role-creation reports to the tracking API.
 * initActivation keeps running on each launch until an activation succeeds, because activation's
 * success callback sets the first-init flag that initActivation checks first. Without a cached
 * OAID, it asks MdidSdkHelper for one and activates as soon as a non-empty OAID is stored. It also
 * schedules a 30-second fallback that activates without an OAID. roleCreate reports a new role
 * and, on failure, resets the stored last time for that role id.
 */
package com.norrazo.plugin.core.lib.game;

import android.app.Activity;
import android.os.Handler;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.norrazo.plugin.core.api.SDK007;
import com.norrazo.plugin.core.data.RoleData;
import com.norrazo.lib.utils.Log91;
import com.norrazo.lib.utils.SharedPreferencesUtils;
import com.norrazo.lib.net.JsonCallback;
import com.norrazo.plugin.core.net.TrackNetApi;

import java.util.Map;

public class JYTrackManager {
    /**
     * 初始化，获取OAID 激活接口上传
     */
    public static void initActivation(final Activity activity) {
        // A failed activation leaves this flag unset, so the whole sequence repeats on the next
        // launch.
        if (!SharedPreferencesUtils.getInstance().getIsFirstInit(activity)) {
            /*
           保存oaid
            */
            if (SharedPreferencesUtils.getInstance().getOAID(activity).isEmpty()) {
                try {
                    int nres = MdidSdkHelper.InitSdk(activity, true, new IIdentifierListener() {
                        @Override
                        public void OnSupport(boolean isSupport, IdSupplier supplier) {
                            if (supplier == null) return;
                            String oaid = supplier.getOAID();
                            //其他支持的字段，如需获取请隐私通过
                            String vaid = supplier.getVAID();
                            String aaid = supplier.getAAID();
                            Log91.e("oaid == " + oaid + " vaid == " + vaid + " aaid == " + aaid);
                            SharedPreferencesUtils.getInstance().putOAID(activity, oaid);
                            // Reads back the stored value, so an empty OAID leaves activation to
                            // the delayed fallback.
                            if (!SharedPreferencesUtils.getInstance().getOAID(activity).isEmpty()) {
                                JYTrackManager.activation(activity);
                            }
                        }
                    });
                    // These return codes are only logged; the fallback below is scheduled whatever
                    // InitSdk returns.
                    if (nres == 1008612) {
                        Log91.e("不支持的设备");
                    } else if (nres == 1008613) {
                        Log91.e("加配置文件出错");
                    } else if (nres == 1008611) {
                        Log91.e("不支持的设备厂商");
                    } else if (nres == 1008614) {
                        Log91.e("获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
                    } else if (nres == 1008615) {
                        Log91.e("反射调用出错");
                    }
                    // 30秒后仍未取到OAID时直接激活
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (SharedPreferencesUtils.getInstance().getOAID(activity).isEmpty()) {
                                JYTrackManager.activation(activity);
                            }
                        }
                    }, 30 * 1000);

                } catch (Throwable e) {
                    Log91.e("initOaId: " + e);
                }
            } else {
                JYTrackManager.activation(activity);
            }

        }
    }

    //激活接口
    public static void activation(Activity activity) {
        TrackNetApi.initActivation(new JsonCallback<String>() {
            @Override
            public void onResponse(String result) {
                Log91.d(result);
                // Only a successful response marks first init; onError does nothing, so a later
                // launch tries again.
                SharedPreferencesUtils.getInstance().setFirstInit(activity);
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    //创建角色
    public static void roleCreate(Map<String, String> exInfo, final String roleId) {
        TrackNetApi.roleCreate(exInfo, new JsonCallback<RoleData>() {
            @Override
            public void onError(Exception e) {
                Log91.d("role create failed：" + e.getMessage() + " " + roleId);
                // The reset uses the SDK's stored context rather than an Activity passed in by the
                // caller.
                SharedPreferencesUtils.getInstance().resetLastTime(SDK007.getInstance().getContext(), roleId);
            }

            @Override
            public void onResponse(RoleData result) {
                Log91.d("role create：" + result + " " + roleId);
            }
        });
    }


}
