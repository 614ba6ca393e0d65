// Small replacement of the unserved map kit, written from the app's calls.
package com.ntk.map;

public class NvtMapKit {
    /** The chosen map: 1 Baidu, 2 Google (the app's default). */
    public static int MAP_TYPE = 2;
}
