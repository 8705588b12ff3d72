/*
 * Read-only holder of the balance figures as Strings and a list of balance records. Each record
 * holds a title, a money amount and a creation time. The list stays null unless filled, so callers
 * check it before iterating.
 */
package com.elrero.it.entity;

import java.util.List;

/**
 * Balance figures and the balance records.
 */
public class YueBean {

    private String total;
    private String diamond;
    private String month_mo;
    private String month_last_mo;
    private List<InfoVOListEntity> infoVOList;

    public String getTotal() {
        return total;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getMonth_mo() {
        return month_mo;
    }

    public String getMonth_last_mo() {
        return month_last_mo;
    }

    public List<InfoVOListEntity> getInfoVOList() {
        return infoVOList;
    }

    /**
     * One balance record.
     */
    public static class InfoVOListEntity {

        private String title;
        private String money;
        private String createtime;

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
