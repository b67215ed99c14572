package com.dorlerex.jhbz.ui;

import com.dorlerex.jhbz.ui.tools.TitleActivity;

/**
 * Where the ad gate leads; a plain titled screen, its own feature is not in this code.
 */
public class EhLoginActivity extends TitleActivity {
}
