package com.dorlerex.jhbz.ui.fragment.mine;

import com.dorlerex.jhbz.ui.tools.TitleActivity;

/**
 * Changing the nickname; a plain titled screen, its own feature is not in this code.
 */
public class ChangeNameActivity extends TitleActivity {
}
