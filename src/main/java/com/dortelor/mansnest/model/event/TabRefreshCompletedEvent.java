package com.dortelor.mansnest.model.event;

/**
 *  tab刷新完成通知
 */
public class TabRefreshCompletedEvent {
}
