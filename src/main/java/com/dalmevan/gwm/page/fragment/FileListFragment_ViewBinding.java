/*
 * ButterKnife view binding for FileListFragment: the constructor looks up the required
 * RecyclerView by id and assigns it to fileListRv, and unbind clears that field, throwing if the
 * bindings were already cleared.
 */
package com.dalmevan.gwm.page.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevan.gwm.R;

public class FileListFragment_ViewBinding implements Unbinder {
  private FileListFragment target;

  public FileListFragment_ViewBinding(FileListFragment target, View source) {
    this.target = target;

    target.fileListRv = Utils.findRequiredViewAsType(source, R.id.rv_file_list, "field 'fileListRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FileListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileListRv = null;
  }
}
