package com.dortelor.mansnest.model.entity;

import java.util.List;

/**
 * 立即购买生成的订单：收货地址、商品、金额
 */
public class BuyNowBean {
    private int code;
    private String msg;
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private AddressBean address;//没有地址时为null
        private List<GoodsBean> goods;
        private ResBean res;

        public AddressBean getAddress() {
            return address;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public ResBean getRes() {
            return res;
        }

        public static class AddressBean {
            private String address_id;
            private String consignee;
            private String mobile;
            private String province;
            private String city;
            private String district;
            private String address;

            public String getAddress_id() {
                return address_id;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class GoodsBean {
            private String goods_num;
            private String goods_name;
            private String goods_remark;
            private String shop_price;
            private String original_img;

            public String getGoods_num() {
                return goods_num;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_remark() {
                return goods_remark;
            }

            public String getShop_price() {
                return shop_price;
            }

            public String getOriginal_img() {
                return original_img;
            }
        }

        public static class ResBean {
            private String id;//订单id
            private String money;
            private String freight;//运费
            private String discount;//优惠
            private String total_money;

            public String getId() {
                return id;
            }

            public String getMoney() {
                return money;
            }

            public String getFreight() {
                return freight;
            }

            public String getDiscount() {
                return discount;
            }

            public String getTotal_money() {
                return total_money;
            }
        }
    }
}
