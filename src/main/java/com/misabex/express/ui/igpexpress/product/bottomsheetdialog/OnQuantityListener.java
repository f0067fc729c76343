/*
 * Bottom-sheet callbacks: a tapped tier with its row position, or a typed whole number.
 */
package com.misabex.express.ui.igpexpress.product.bottomsheetdialog;

import com.misabex.express.ui.igpexpress.product.bean.ProductQuantity;

public interface OnQuantityListener {

    void onQuantitySelected(ProductQuantity productQuantity, int position);

    void onInput(int quantity);
}
