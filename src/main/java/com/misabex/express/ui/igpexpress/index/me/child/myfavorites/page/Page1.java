/*
 * Page numbering from one: handlePage returns the position unchanged, and handlePageIndex returns
 * its first argument plus one, so 0 gives 1.
 */
package com.misabex.express.ui.igpexpress.index.me.child.myfavorites.page;

/**
 * 处理分页，从1开始
 */
public abstract class Page1 extends IPage {

    @Override
    protected int handlePage(int total, int pos) {
        return pos;
    }

    @Override
    public int handlePageIndex(int pageSize, int pos) {
        return pageSize + 1;
    }
}
