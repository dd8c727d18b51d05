package com.albelix.legend;

import com.albelix.utils.BaseActivity;

/**
 * Base of the Legend screens.
 */
public abstract class LegendBaseActivity extends BaseActivity {
}
