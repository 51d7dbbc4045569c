/*
 * List helpers: a check that is true for null or size-zero lists, and a difference operation that
 * returns a new list rather than changing either argument.
 */
package com.dortelor.mansnest.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * list工具类
 */
public class ListUtils {


    /**
     * list判断是否为空
     */
    public static boolean isEmpty(List list) {
        return (list == null) || (list.size() == 0);
    }

    /**
     * 去除list中重复的值
     */
    public static <T> List<T> dealRepeat(List<T> list, List<T> arrayList) {
        // A null or empty source gives a new empty list, never null.
        if (isEmpty(list)) {
            return new ArrayList<>();
        } else {
            List<T> result;
            result = new ArrayList<>();
            result.addAll(list);
            // removeAll matches by equals and drops every copy, so [a, b, a] minus [a] gives [b].
            result.removeAll(arrayList);
            return result;
        }
    }


}
