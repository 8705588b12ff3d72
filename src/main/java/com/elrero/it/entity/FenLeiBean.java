/*
 * Holds one category as a plain bean: an id, a name, two icon strings and a list of detail
 * entries, each a nested CatsDetailsEntity with its own name, logo and ids. It is the element type
 * of the list returned by getFenLei in YtzService. Every accessor only reads or writes a field,
 * with no checks or copies.
 */
package com.elrero.it.entity;

import java.util.List;

public class FenLeiBean {

    private String cats_id;
    private String cat_name;
    private String click_icon;
    private String no_icon;
    /**
     * Returned and stored by reference, and null until set, so callers iterating it must check for
     * null first.
     */
    private List<CatsDetailsEntity> cats_details;

    public String getCats_id() {
        return cats_id;
    }

    public void setCats_id(String cats_id) {
        this.cats_id = cats_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getClick_icon() {
        return click_icon;
    }

    public void setClick_icon(String click_icon) {
        this.click_icon = click_icon;
    }

    public String getNo_icon() {
        return no_icon;
    }

    public void setNo_icon(String no_icon) {
        this.no_icon = no_icon;
    }

    public List<CatsDetailsEntity> getCats_details() {
        return cats_details;
    }

    public void setCats_details(List<CatsDetailsEntity> cats_details) {
        this.cats_details = cats_details;
    }

    public static class CatsDetailsEntity {

        private String cat_datail_name;
        private String logo;
        /**
         * Nothing in this class ties this cats_id to the outer bean's cats_id; any match comes
         * only from the data that fills it.
         */
        private String cats_id;
        private String cats_detail_id;

        public String getCats_detail_id() {
            return cats_detail_id;
        }

        public void setCats_detail_id(String cats_detail_id) {
            this.cats_detail_id = cats_detail_id;
        }

        public String getCat_datail_name() {
            return cat_datail_name;
        }

        public void setCat_datail_name(String cat_datail_name) {
            this.cat_datail_name = cat_datail_name;
        }

        public String getCats_id() {
            return cats_id;
        }

        public void setCats_id(String cats_id) {
            this.cats_id = cats_id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
