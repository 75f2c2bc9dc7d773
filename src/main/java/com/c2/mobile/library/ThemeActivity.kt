/*
 * Screen whose bound switch calls `setCurrentTheme(this, null)` on every toggle.
 */
package com.c2.mobile.library

import com.c2.mobile.library.databinding.ActivityThemeMainBinding
import com.c2.mobile.runtime.base.C2ViewBindActivity
import com.c2.mobile.runtime.vision.theme.C2ThemeManager

class ThemeActivity : C2ViewBindActivity<ActivityThemeMainBinding>(){
    override fun inflateView(): ActivityThemeMainBinding = ActivityThemeMainBinding.inflate(layoutInflater)

    override fun ActivityThemeMainBinding.initView() {
        // The checked state is ignored, so turning the switch on and off does the same thing.
        switch2.setOnCheckedChangeListener { _, _ ->
            C2ThemeManager.INSTANCE.setCurrentTheme(this@ThemeActivity,null)
        }
    }
}
