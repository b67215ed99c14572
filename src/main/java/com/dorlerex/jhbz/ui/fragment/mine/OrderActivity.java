package com.dorlerex.jhbz.ui.fragment.mine;

import com.dorlerex.jhbz.ui.tools.TitleActivity;

/**
 * The user's orders; a plain titled screen, its own feature is not in this code.
 */
public class OrderActivity extends TitleActivity {
}
