package com.dortelor.mansnest.model.entity;

/**
 * 新闻列表的请求记录
 */
public class NewsRecord {
}
