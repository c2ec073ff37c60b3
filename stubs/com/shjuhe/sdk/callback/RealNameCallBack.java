// Stand-in for the aggregator SDK's real-name callback; not the real one.
package com.shjuhe.sdk.callback;

public interface RealNameCallBack {
}
