package com.dorlerex.jhbz.ui.fragment.mine;

import com.dorlerex.jhbz.ui.tools.TitleActivity;

/**
 * Binding a phone; a plain titled screen, its own feature is not in this code.
 */
public class LoginActivity extends TitleActivity {
}
