/*
 * Address list bound by Gson into public fields. Region names and their ids are all kept as
 * strings.
 */
package com.dortelor.mansnest.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表
 */
public class AddressBean {
    public int code;
    public List<ContentBean> content;

    /**
     * Only the entry class is Serializable, not the outer wrapper, so single entries can be put
     * into a Bundle but the whole bean cannot.
     */
    public static class ContentBean implements Serializable {
        public String address_id;
        public String consignee;//收货人
        public String mobile;
        public String province;
        public String city;
        public String district;
        public String address;//详细地址
        public String is_default;//"1"为默认
        public String province_id;
        public String city_id;
        public String district_id;
    }
}
