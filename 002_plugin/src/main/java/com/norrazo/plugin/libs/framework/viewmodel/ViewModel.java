package com.norrazo.plugin.libs.framework.viewmodel;

/**
 * 页面数据模型基类
 */
public abstract class ViewModel {
}
