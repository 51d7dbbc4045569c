/*
 * Recommend page bound by Gson and read through getters. content holds a banner list, a pair of
 * link pictures and three goods lists. The recommend and theme lists use subclasses of
 * NewGoodsBean that add nothing, so all three rows share one set of fields. Banners and goods
 * items lead to goods by goods_id, while the link pictures carry a model id and a promote type
 * instead.
 */
package com.dortelor.mansnest.model.entity;

import java.util.List;

/**
 * 推荐页：轮播、专题图、新品、推荐、主题商品
 */
public class RecommendResponse {
    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private List<BannerBean> banner;
        /**
         * link_pic is one object, not a list, so it holds at most one model picture and one
         * promote picture.
         */
        private LinkPicBean link_pic;
        private List<NewGoodsBean> new_goods;
        private List<RecommendGoodsBean> recommend_goods;
        private List<ThemeGoodsBean> theme_goods;

        /**
         * Any list absent from the response comes back null rather than empty.
         */
        public List<BannerBean> getBanner() {
            return banner;
        }

        public LinkPicBean getLink_pic() {
            return link_pic;
        }

        public List<NewGoodsBean> getNew_goods() {
            return new_goods;
        }

        public List<RecommendGoodsBean> getRecommend_goods() {
            return recommend_goods;
        }

        public List<ThemeGoodsBean> getTheme_goods() {
            return theme_goods;
        }

        public static class BannerBean {
            private String goods_id;
            private String original_img;

            public String getGoods_id() {
                return goods_id;
            }

            public String getOriginal_img() {
                return original_img;
            }
        }

        public static class LinkPicBean {
            private ModelBean model;
            private PromoteBean promote;

            public ModelBean getModel() {
                return model;
            }

            public PromoteBean getPromote() {
                return promote;
            }

            /**
             * This nested ModelBean is separate from the top-level ModelBean entity and holds only
             * a picture and a model id.
             */
            public static class ModelBean {
                private String pic;
                private String model_id;

                public String getPic() {
                    return pic;
                }

                public String getModel_id() {
                    return model_id;
                }
            }

            public static class PromoteBean {
                private String pic;
                /**
                 * type is a string, and its values are not interpreted here.
                 */
                private String type;

                public String getPic() {
                    return pic;
                }

                public String getType() {
                    return type;
                }
            }
        }

        public static class NewGoodsBean {
            private String goods_id;
            private String goods_name;
            /**
             * market_price and shop_price are both strings, for example "199.00" and "99.00", so
             * showing a saving of 100.00 needs both parsed first.
             */
            private String market_price;
            private String shop_price;
            private String original_img;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getMarket_price() {
                return market_price;
            }

            public String getShop_price() {
                return shop_price;
            }

            public String getOriginal_img() {
                return original_img;
            }
        }

        /** A goods of the recommend row, shaped as the new-goods row. */
        public static class RecommendGoodsBean extends NewGoodsBean {
        }

        /** A goods of the theme grid, shaped as the new-goods row. */
        public static class ThemeGoodsBean extends NewGoodsBean {
        }
    }
}
