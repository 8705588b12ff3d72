package com.elrero.it.entity;

import java.util.List;

/**
 * Team counts and the team members.
 */
public class TuanDuiBean {

    private String today_man;
    private String month_man;
    private String group_num;
    private List<FriendVOSEntity> friendVOS;

    public String getToday_man() {
        return today_man;
    }

    public String getMonth_man() {
        return month_man;
    }

    public String getGroup_num() {
        return group_num;
    }

    public List<FriendVOSEntity> getFriendVOS() {
        return friendVOS;
    }

    /**
     * One team member: the same fields as a task's user.
     */
    public static class FriendVOSEntity extends TaskListBean {
    }
}
