// Stand-in for the aggregator SDK's exit callback; not the real one.
package com.shjuhe.sdk.callback;

public interface ExitListener {
    void onConfirm();

    void onCancel();
}
