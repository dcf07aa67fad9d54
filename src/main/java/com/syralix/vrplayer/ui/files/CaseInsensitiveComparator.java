/*
 * Orders directory names ignoring case, so "b" and "B" compare equal and "apple" sorts before
 * "Banana".
 */
package com.syralix.vrplayer.ui.files;

import java.util.Comparator;

class CaseInsensitiveComparator implements Comparator<String> {

    final FileBrowserDialog browser;

    CaseInsensitiveComparator(FileBrowserDialog browser) {
        this.browser = browser;
    }

    @Override
    public int compare(String lhs, String rhs) {
        return lhs.toLowerCase().compareTo(rhs.toLowerCase());
    }
}
