package com.tencent.tinylogsdk.file;

import java.util.ArrayList;
import java.util.List;

/**
 * A file (type 2) or folder with its children, as Tools.zip packs it.
 */
public class Item {
    public static final int TYPE_FOLDER = 1;
    public static final int TYPE_FILE = 2;

    public int type;
    public String path;
    public List<Item> children = new ArrayList<>();

    public Item(int type, String path) {
        this.type = type;
        this.path = path;
    }
}
