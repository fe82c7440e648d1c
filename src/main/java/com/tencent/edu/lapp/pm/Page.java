package com.tencent.edu.lapp.pm;

/**
 * A page of a light app package, by its path in the package.
 */
public class Page {
    public final String path;

    public Page(String path) {
        this.path = path;
    }
}
