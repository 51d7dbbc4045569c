// Stand-in for the RollViewPager library (com.jude.rollviewpager): the page marks shown over the pager.
package com.jude.rollviewpager.hintview;

public interface HintView {
    void initView(int length);

    void setCurrent(int current);
}
