/*
 * Lets callers read, replace and index into an adapter's typed item list.
 */
package com.misabex.express.ui.igpexpress.index.me.child.myfavorites.page;

import java.util.List;

public interface IAdapter<T> {

    List<T> getDataSource();

    void setDataSource(List<T> data);

    T getItem(int position);
}
