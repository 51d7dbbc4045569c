// Stand-in for the LitePal library (org.litepal): a query built by DataSupport.where(...).
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.find(modelClass, conditions);
    }
}
