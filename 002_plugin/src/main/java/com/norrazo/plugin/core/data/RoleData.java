/*
 * Role and server ids, names and the level, all strings, with no accessors.
 */
package com.norrazo.plugin.core.data;

/**
 * user/createRole 的应答
 */
public class RoleData {
    String role_id;
    String role_name;
    String server_id;
    String server_name;
    String role_level;
}
