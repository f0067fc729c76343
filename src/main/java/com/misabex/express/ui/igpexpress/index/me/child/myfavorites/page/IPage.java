package com.misabex.express.ui.igpexpress.index.me.child.myfavorites.page;

/**
 * Paging rule of a list: which page a position falls on and which page index comes next.
 */
public abstract class IPage {

    protected abstract int handlePage(int total, int pos);

    public abstract int handlePageIndex(int pageSize, int pos);
}
