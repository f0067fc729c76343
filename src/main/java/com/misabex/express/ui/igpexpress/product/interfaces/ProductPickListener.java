/*
 * Callbacks for picking a product option or a color, each reported with an int position.
 */
package com.misabex.express.ui.igpexpress.product.interfaces;

import com.misabex.express.ui.igpexpress.product.bean.ProductColor;
import com.misabex.express.ui.igpexpress.product.bean.ProductOption;

public interface ProductPickListener {

    void onOptionSelected(ProductOption option, int position);

    void onColorSelected(ProductColor productColor, int position);
}
