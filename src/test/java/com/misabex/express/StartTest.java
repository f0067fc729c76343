/*
 * Checks that the started app shows the index fragment, the tab view and the Home, Category, Cart
 * and Me labels.
 */
package com.misabex.express;

import com.misabex.express.ui.igpexpress.index.IndexFm;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

public class StartTest extends AppTest {
    @Test
    public void splashRoutesToMainWithItsFourTabs() {
        assertNotNull(main.findFragment(IndexFm.class));
        assertNotNull(main.findViewById(R.id.tab));
        for (String tab : new String[]{"Home", "Category", "Cart", "Me"}) {
            assertNotNull(viewWithText(tab));
        }
    }
}
