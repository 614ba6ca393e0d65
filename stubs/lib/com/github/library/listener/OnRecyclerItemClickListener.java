// Small replacement of the unserved recycler-adapter library, written from the app's calls.
package com.github.library.listener;

import android.view.View;

public interface OnRecyclerItemClickListener {
    void onItemClick(View view, int position);
}
