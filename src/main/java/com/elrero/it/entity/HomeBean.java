/*
 * Groups the home page's data: categories, materials, the notice, banner slides and two goods
 * lists, each reached through a getter. The nested types are small read-only holders for a banner
 * slide, a material entry and the notice. The lists stay null unless they are filled, so callers
 * guard them before use.
 */
package com.elrero.it.entity;

import java.util.List;

/**
 * Everything the home page shows, from one getHomeData response.
 */
public class HomeBean {

    private List<FenLeiBean> cats;
    private List<MaterialsBean> materials;
    private NewsBean news;
    /**
     * BannerImageLoader casts every banner path to BannerBean, so these objects are the paths that
     * banner expects.
     */
    private List<BannerBean> images;
    private List<GoodsBean> goods_new;
    private List<GoodsBean> goods_select;

    public List<FenLeiBean> getCats() {
        return cats;
    }

    public List<MaterialsBean> getMaterials() {
        return materials;
    }

    public NewsBean getNews() {
        return news;
    }

    public List<BannerBean> getImages() {
        return images;
    }

    public List<GoodsBean> getGoods_new() {
        return goods_new;
    }

    public List<GoodsBean> getGoods_select() {
        return goods_select;
    }

    /**
     * One banner slide; pic is the image URL.
     */
    public static class BannerBean {

        private String pic;

        public String getPic() {
            return pic;
        }
    }

    /**
     * One entry of the category grid.
     */
    public static class MaterialsBean {

        private String material_name;
        /**
         * The id is kept as a String next to the name that HomeGvAdapter displays.
         */
        private String material_id;

        public String getMaterial_name() {
            return material_name;
        }

        public String getMaterial_id() {
            return material_id;
        }
    }

    /**
     * The notice; content is HTML.
     */
    public static class NewsBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
