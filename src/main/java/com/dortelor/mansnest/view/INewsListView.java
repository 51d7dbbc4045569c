/*
 * Callbacks delivering news, history and collection lists, each tagged with a type string, plus
 * the result of deleting a collected item at a given position, and errors.
 */
package com.dortelor.mansnest.view;

import com.dortelor.mansnest.model.entity.NewsContentBean;
import com.dortelor.mansnest.model.entity.NormalResponse;

import java.util.List;

/**
 * Desction:连接Presenter
 */

public interface INewsListView {
    void onGetNewsListSuccess(List<NewsContentBean> newsList, String type);
    void onGetHistoryListSuccess(List<NewsContentBean> newsList, String type);
    void onGetCollectionListSuccess(List<NewsContentBean> newsList, String type);
    void deleteCollectionSuc(int position,NormalResponse normalResponse);
    void onError();
}
