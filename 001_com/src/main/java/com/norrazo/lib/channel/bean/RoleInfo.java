/*
 * Mutable holder for one game role's server and character data. createOrder copies server_id,
 * server_name, role_id, role_name and role_level from the cached instance into the order request,
 * always as strings, with the level given as text such as "12".
 */
package com.norrazo.lib.channel.bean;

/**
 * 游戏角色信息，由 ChannelManager.getRoleJson 填写并缓存
 */
public class RoleInfo {

    String server_id;
    String server_name;
    String role_id;
    String role_name;
    String role_level;
    /**
     * channelExt, combat_number and role_action have setters but no getters here. Gson still
     * writes them when the object is serialised, because it works directly on fields.
     */
    String channelExt;
    String combat_number;
    String role_action;

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getRole_level() {
        return role_level;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public void setChannelExt(String channelExt) {
        this.channelExt = channelExt;
    }

    public void setCombat_number(String combat_number) {
        this.combat_number = combat_number;
    }

    public void setRole_action(String role_action) {
        this.role_action = role_action;
    }
}
