/*
 * Wraps only the lists array of SmallRole entries.
 */
package com.norrazo.plugin.core.data;

import java.util.List;

/**
 * user/smallLists 的应答
 */
public class SmallLists {
    List<SmallRole> lists;

    public List<SmallRole> getLists() {
        return lists;
    }
}
