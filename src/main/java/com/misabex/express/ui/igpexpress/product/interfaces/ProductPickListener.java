package com.misabex.express.ui.igpexpress.product.interfaces;

import com.misabex.express.ui.igpexpress.product.bean.ProductColor;
import com.misabex.express.ui.igpexpress.product.bean.ProductOption;

public interface ProductPickListener {

    void onProductSelected(ProductOption item, int type);

    void onColorSelected(ProductColor productColor, int position);
}
