// Stand-in for the aggregator SDK's splash callback; not the real one.
package com.shjuhe.sdk.callback;

public interface OnSplashFinishListener {
}
