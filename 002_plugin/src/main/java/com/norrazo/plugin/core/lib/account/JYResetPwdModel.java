/*
 * Sends the forgot-password SMS through NetApi and reports the outcome through two LiveData fields
 * the view observes. On success succData gets the server's message. On failure toast gets the
 * exception's message. Each call sets exactly one of them.
 */
package com.norrazo.plugin.core.lib.account;

import com.norrazo.lib.net.JsonCallback;
import com.norrazo.lib.net.NetApi;
import com.norrazo.plugin.libs.framework.livedata.MutableLiveData;
import com.norrazo.plugin.libs.framework.viewmodel.ViewModel;

/**
 * 忘记密码：发送验证码，成功与失败分别通知
 */
public class JYResetPwdModel extends ViewModel {
    private final MutableLiveData<String> toast = new MutableLiveData<>();
    private final MutableLiveData<String> succData = new MutableLiveData<>();

    public MutableLiveData<String> getToast() {
        return toast;
    }

    public MutableLiveData<String> getSuccData() {
        return succData;
    }

    public void sendSMS(String username, String phone) {
        NetApi.sendForgetPwdSms(username, phone, new JsonCallback<String>() {
            @Override
            public void onResponse(String msg) {
                succData.setValue(msg);
            }

            @Override
            public void onError(Exception e) {
                // getMessage may be null, so observers of toast can receive null.
                toast.setValue(e.getMessage());
            }
        });
    }
}
