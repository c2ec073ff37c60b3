// Stand-in for the channel's sign-in and billing SDK screen orientation; not the real one.
package com.lingwan.lssuedsdk.bean.info;

public enum Orientation {
    LANDSCAPE, PORTRAIT
}
