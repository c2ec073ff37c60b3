/*
 * One entry's id and nickname, both kept as strings.
 */
package com.norrazo.plugin.core.data;

/**
 * 小号
 */
public class SmallRole {
    String id;
    String nickname;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }
}
