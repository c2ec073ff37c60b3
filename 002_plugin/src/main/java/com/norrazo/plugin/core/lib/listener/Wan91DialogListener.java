/*
 * Callback pair for a prompt dialog's confirm and cancel buttons.
 */
package com.norrazo.plugin.core.lib.listener;

/**
 * 提示弹窗的按钮回调
 */
public interface Wan91DialogListener {
    void ok();

    void cancel(String targetPackage);
}
