/*
 * Activity that only shows the fm_igpexpress_list layout, with the fragment-stack support that the
 * SupportActivity base class gives it.
 */
package com.misabex.express.ui.igpexpress.index.me.child;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.misabex.express.R;

import me.yokeyword.fragmentation.SupportActivity;

public class IgpExpressListActivity extends SupportActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fm_igpexpress_list);
    }
}
