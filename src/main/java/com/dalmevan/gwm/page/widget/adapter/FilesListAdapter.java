/*
 * Renders a RecyclerView list that mixes date header rows and file rows, picking each row's layout
 * from its itemType. Date rows show the date as yyyy-MM-dd and span the full width in a staggered
 * grid. File rows show a title, a video badge, a selection mark in edit mode, and a thumbnail
 * whose source depends on fileFrom: for device videos a cached local file when hasPermission is
 * set, otherwise a Glide load from the url or from a local path. Callers change edit mode, the
 * showing flag, permission and the click listener through setters; only setOnEditStatus redraws
 * the list itself.
 */
package com.dalmevan.gwm.page.widget.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.github.library.BaseMultiItemAdapter;
import com.github.library.BaseViewHolder;
import com.dalmevan.gwm.R;
import com.dalmevan.gwm.bean.FileData;
import com.dalmevan.gwm.bean.FileListData;
import com.dalmevan.gwm.util.GlideUtil;
import com.novatek.tools.util.LogUtil;
import com.ntk.util.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

import org.simple.eventbus.EventBus;

public class FilesListAdapter extends BaseMultiItemAdapter<FileListData> {

    /**
     * One formatter is reused for every date header, with the default locale and time zone.
     */
    private SimpleDateFormat dateFormat;
    private boolean isOnEditStatus;
    private String fileFrom;
    private OnItemClickListener onItemClickListener;
    private boolean hasPermission;
    private boolean isShowing;
    private Activity activity;

    /**
     * data is a raw List, but each element must be a FileListData because rows read itemType from
     * it.
     */
    public FilesListAdapter(Activity context, List data, String fileFrom) {
        super(context, data);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        isOnEditStatus = false;
        hasPermission = false;
        isShowing = false;
        this.fileFrom = fileFrom;
        this.activity = context;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Spans exist only in a staggered grid; under any other layout manager nothing changes.
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) params;
            // The layout position is used directly as an index into getData.
            int position = holder.getLayoutPosition();
            int viewType = getData().get(position).itemType;
            // date headers span the whole row
            if (viewType == FileListData.ITEM_TYPE_DATE) {
                layoutParams.setFullSpan(true);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, FileListData item) {
        switch (item.itemType) {
            case FileListData.ITEM_TYPE_DATE:
                holder.setText(R.id.tv_date, dateFormat.format(item.getFileDate()));
                break;
            case FileListData.ITEM_TYPE_FILE_DATA:
                FileData data = item.getFileData();
                holder.setText(R.id.tv_name, data.getListTitle());
                // Comparing against the literal treats a null file type as not a video.
                holder.setVisible(R.id.iv_video_flag, "FILE_TYPE_VIDEO".equals(data.getFileType()));
                ImageView iconIv = (ImageView) holder.getView(R.id.iv_icon);
                // Any other fileFrom, including null, is handled as a local file path below.
                if ("FILE_FROM_DEVICE".equals(fileFrom)) {
                    if ("FILE_TYPE_VIDEO".equals(data.getFileType())) {
                        if (hasPermission) {
                            // The cached thumbnail is looked up as Util.local_thumbnail_path plus
                            // "/" plus the file name.
                            File thumbnail = new File(Util.local_thumbnail_path + "/" + data.getName());
                            if (!thumbnail.exists()) {
                                iconIv.setImageResource(R.mipmap.icon_file_list_loading);
                                // A download request goes out only while isShowing is set; because
                                // convert runs on each rebind, the same file is posted again every
                                // time its row is bound until the thumbnail file exists.
                                if (isShowing) {
                                    LogUtil.e("fileData : " + data.getUrl());
                                    EventBus.getDefault().post(data, "ADD_DOWNLOAD_THUMBNAIL");
                                }
                            } else {
                                // A zero-length file counts as not yet downloaded, so the
                                // placeholder stays instead of decoding an empty file.
                                if (thumbnail.length() <= 0L) {
                                    iconIv.setImageResource(R.mipmap.icon_file_list_loading);
                                } else {
                                    // The bitmap is decoded synchronously during the bind.
                                    iconIv.setImageBitmap(BitmapFactory.decodeFile(thumbnail.getAbsolutePath()));
                                }
                            }
                        } else {
                            iconIv.setImageResource(R.mipmap.icon_file_list_loading);
                        }
                    } else
                        GlideUtil.loadUrlThumbnail(this.activity, iconIv, data.getUrl(), R.mipmap.icon_file_list_loading, R.mipmap.icon_file_list_loading, 0.1f);
                } else {
                    // Files from any other source use their url as a path on local storage.
                    GlideUtil.loadFile(this.activity, iconIv, new File(data.getUrl()), R.mipmap.icon_file_list_loading);
                }
                holder.setVisible(R.id.iv_selected_status, isOnEditStatus);
                // Selection is shown through the view's selected state, so the drawable's state
                // list decides how it looks.
                holder.getView(R.id.iv_selected_status).setSelected(data.isSelected());
                // The listener is read at bind time, so rows bound before setOnItemClickListener
                // get no click handler until they are bound again.
                if (onItemClickListener != null) {
                    holder.setOnClickListener(R.id.cl_parent, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemClick(data);
                        }
                    });
                }
                break;
        }

    }

    public void setOnEditStatus(boolean onEditStatus) {
        this.isOnEditStatus = onEditStatus;
        notifyDataSetChanged();
    }

    /**
     * No refresh happens here; the flag affects only rows bound afterwards, as with
     * setHasPermission.
     */
    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void addItemLayout() {
        // convert handles only these two item types; any other type gets no content.
        addItemType(FileListData.ITEM_TYPE_DATE, R.layout.item_file_list_date);
        addItemType(FileListData.ITEM_TYPE_FILE_DATA, R.layout.item_file_list);
    }

    public interface OnItemClickListener {
        void onItemClick(FileData fileData);
    }
}
