// Stand-in for the MultipleItemRvAdapter library (com.chaychan.adapter): the providers by view type.
package com.chaychan.adapter;

import android.util.SparseArray;

public class ProviderDelegate {
    private final SparseArray<BaseItemProvider> providers = new SparseArray<>();

    public void registerProvider(BaseItemProvider provider) {
        providers.put(provider.viewType(), provider);
    }

    public BaseItemProvider get(int viewType) {
        BaseItemProvider provider = providers.get(viewType);
        if (provider == null) {
            throw new IllegalStateException("no provider registered for view type " + viewType);
        }
        return provider;
    }
}
