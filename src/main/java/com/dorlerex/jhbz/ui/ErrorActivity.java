package com.dorlerex.jhbz.ui;

import com.dorlerex.jhbz.ui.tools.TitleActivity;

/**
 * Opened when the account is shut; a plain titled screen.
 */
public class ErrorActivity extends TitleActivity {
}
