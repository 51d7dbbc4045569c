/*
 * Stores province, city and district rows in the local LitePal database, each pointing to its
 * parent row through parent_id; toString gives the address picker the row's name.
 */
package com.dortelor.mansnest.model.entity;

import org.litepal.crud.DataSupport;

/**
 * 省市区，一级省、二级市、三级区，存在本地数据库里
 */
public class ThreeLevelBean extends DataSupport {
    public String my_id;//服务器的id（id被LitePal占用）
    public String name;
    public String parent_id;
    public String level;//"1"省 "2"市 "3"区

    /**
     * 地址选择器显示的文字
     */
    @Override
    public String toString() {
        return name;
    }
}
