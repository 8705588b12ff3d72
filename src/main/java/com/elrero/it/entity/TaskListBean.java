/*
 * Read-only holder of a user's logo, nickname and creation time as Strings.
 * TuanDuiBean.FriendVOSEntity reuses it by subclassing.
 */
package com.elrero.it.entity;

/**
 * One user counted by a task.
 */
public class TaskListBean {

    private String logo;
    private String nickname;
    private String createtime;

    public String getLogo() {
        return logo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreatetime() {
        return createtime;
    }
}
