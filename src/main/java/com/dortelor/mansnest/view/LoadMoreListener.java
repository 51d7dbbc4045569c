/*
 * Single-method callback invoked when more items should be loaded.
 */
package com.dortelor.mansnest.view;

/**
 * Desction:加载更多监听器
 */

public interface LoadMoreListener {
    void onLoadMore();
}
