// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner): gives a new holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
