package com.dorlerex.jhbz.ui.fragment.comic;

import com.dorlerex.jhbz.ui.tools.TitleActivity;

/**
 * Reading history; a plain titled screen, its own feature is not in this code.
 */
public class ComicBookshelfActivity extends TitleActivity {
}
