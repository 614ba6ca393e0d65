// Small replacement of the unserved camera client library, written from the app's calls.
package com.ntk.util;

import java.util.ArrayList;

/** The list type the menu options are kept in. */
public class ProfileArrayList<T> extends ArrayList<T> {
}
