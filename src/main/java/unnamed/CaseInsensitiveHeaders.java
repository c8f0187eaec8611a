/*
 * Holds message headers in a TreeMap ordered by String.CASE_INSENSITIVE_ORDER, so lookups,
 * presence checks and overwrites ignore letter case, plus a body array returned as stored.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

public class CaseInsensitiveHeaders implements HeaderHolder {
    public byte[] body;
    public TreeMap<String, String> headers = new TreeMap(String.CASE_INSENSITIVE_ORDER);

    public CaseInsensitiveHeaders() {
    }

    @Override
    public Iterator<String> headerNames() {
        return Collections.unmodifiableSet(this.headers.keySet()).iterator();
    }

    @Override
    public void setHeader(String name, String value) {
        this.headers.put(name, value);
    }

    @Override
    public byte[] getBody() {
        return this.body;
    }

    @Override
    public boolean hasHeader(String name) {
        return this.headers.containsKey(name);
    }

    @Override
    public String getHeader(String name) {
        String result = this.headers.get(name);
        // A missing header yields an empty string rather than null; use hasHeader to tell an
        // absent header from an empty one.
        return result == null ? "" : result;
    }
}
