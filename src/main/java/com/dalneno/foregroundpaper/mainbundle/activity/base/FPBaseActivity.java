/*
 * Supplies R.id.fp_tool_bar as the toolbar view id through the FLBaseActivity hook, so subclasses
 * such as FPVideoPreviewActivity use that id.
 */
package com.dalneno.foregroundpaper.mainbundle.activity.base;

import com.dalneno.foregroundpaper.activity.base.FLBaseActivity;
import com.dalneno.foregroundpaper.mainbundle.R;

public class FPBaseActivity extends FLBaseActivity {

    @Override
    protected int getToolbarId() {
        return R.id.fp_tool_bar;
    }
}
