// Stand-in for libpag: the text of one text layer.
package org.libpag;

public class PAGText {
    public String text;
}
