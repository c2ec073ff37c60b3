/*
 * Checks the channel login token once a minute in the background and, when the server reports it
 * invalid, stops checking and tells the host to log out. A single shared instance owns the one
 * timer subscription, so a start always cancels any earlier timer first. TokenInvalid2Login can be
 * called from outside as well as from the failed check, and it stops the timer through that same
 * instance.
 */
package com.norrazo.lib.channel.utils;

import com.norrazo.lib.SDK007Manager;
import com.norrazo.lib.channel.ChannelSDK;
import com.norrazo.lib.channel.net.ChannelHttpUtils;
import com.norrazo.lib.net.JsonCallback;
import com.norrazo.lib.utils.ToastUtil;
import com.norrazo.plugin.bridge.SDKInterface;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import com.suny.libs.net.exception.TokenException;

import java.util.concurrent.TimeUnit;

public class TokenPresenter {


    /**
     * The running timer subscription, held so that stopSDKPolling can cancel it and
     * startSDKPolling can replace it.
     */
    private Disposable subscribe;

    private static TokenPresenter presenter;


    /**
     * Created lazily on the first call and reused after that; TokenInvalid2Login reaches the
     * running timer through this instance.
     */
    public static TokenPresenter getPresenter() {
        if (presenter == null) {
            presenter = new TokenPresenter();
        }
        return presenter;
    }


    public void startSDKPolling() {
        // Cancelling first means calling start twice leaves one timer, not two timers each sending
        // checks.
        stopSDKPolling();
        // intervalRange(0, Integer.MAX_VALUE, 60000, 60000, ms) waits one minute before the first
        // check and then fires every minute; the tick number from map is never passed on to the
        // check.
        subscribe = Observable.
                intervalRange(0, Integer.MAX_VALUE, 1000 * 60, 1000 * 60, TimeUnit.MILLISECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Throwable {
                        return aLong + 1;
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        sdkPollingCheckToken();
                    }
                });
    }

    public void stopSDKPolling() {
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }


    /**
     * Every error is shown as a toast, but only a TokenException leads to logout; other errors
     * leave the timer running, and a successful response does nothing.
     */
    private static void sdkPollingCheckToken() {
        ChannelHttpUtils.checkAuth(new JsonCallback<String>() {
            @Override
            public void onError(Exception e) {
                ToastUtil.makeText(SDK007Manager.getInstance().getContext(), e.getMessage());
                if (e instanceof TokenException) {
                    TokenInvalid2Login();
                }
            }

            @Override
            public void onResponse(String s) {

            }
        });
    }


    /**
     * 通知调用方，token 已经失效了，重新登录流程吧
     */
    public static void TokenInvalid2Login() {
        // Stopping the timer first keeps later ticks from sending checks for a session that is
        // already over; if no SDKInterface is registered, the timer is still stopped but no logout
        // is reported.
        TokenPresenter.getPresenter().stopSDKPolling();
        SDKInterface sdkInterface = ChannelSDK.getSdkInterface();
        if (sdkInterface != null) {
            ChannelSDK.logout();
            sdkInterface.logoutResult(1, "token过期");
        }


    }
}
