package com.dorlerex.jhbz.ui.fragment.mine;

import com.dorlerex.jhbz.ui.tools.TitleActivity;

/**
 * Rewards; a plain titled screen, its own feature is not in this code.
 */
public class RewardActivity extends TitleActivity {
}
