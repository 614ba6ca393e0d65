/*
 * Shows files from a device ("FILE_FROM_DEVICE") or from local storage ("FILE_FROM_LOCAL") in a
 * two-column staggered grid grouped under day headers, and lets the user select, download, copy or
 * delete them. setFileList buckets files by the midnight of their date in a TreeMap, then flattens
 * it, newest day first, into the adapter's header and file rows, and keeps a flat fileDataList
 * that selection works on. download and delete rebuild selectedFileList from the selected flags
 * and then consume it from the head, one file per step, with each step starting the next until the
 * list is empty. isDownloading blocks new downloads and deletes while a download or copy runs, and
 * EventBus posts report select-all state and scroll changes.
 */
package com.dalmevan.gwm.page.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.corelink.widget.utils.DensityUtil;
import com.corelink.widget.utils.DialogUtil;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.dalmevan.gwm.R;
import com.dalmevan.gwm.bean.FileData;
import com.dalmevan.gwm.bean.FileListData;
import com.dalmevan.gwm.page.activity.file.PhotoDisplayActivity;
import com.dalmevan.gwm.page.activity.file.player.ExoVideoPlayerActivity;
import com.dalmevan.gwm.page.activity.file.player.VLCVideoPlayerActivity;
import com.dalmevan.gwm.page.widget.adapter.FilesListAdapter;
import com.dalmevan.gwm.util.AssistUtils;
import com.dalmevan.gwm.util.GWMEventBusTags;
import com.dalmevan.gwm.util.OnSendAssistCallback;
import com.novatek.tools.task.DownloadFileFromURL;
import com.novatek.tools.util.CustomDialogUtil;
import com.novatek.tools.util.DeviceTools;
import com.novatek.tools.util.LogUtil;
import com.novatek.tools.util.ToastUtil;
import com.ntk.nvtkit.NVTKitModel;
import com.ntk.util.Util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.TreeMap;
import java.util.TreeSet;

import org.simple.eventbus.EventBus;

public class FileListFragment extends BaseFragment {
    @BindView(R.id.rv_file_list)
    protected RecyclerView fileListRv;

    /**
     * When true, tapping an item toggles its selection instead of opening the file; it changes
     * only through setEditStatus.
     */
    private boolean isEditStatus = false;
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 0x458;


    private FilesListAdapter filesListAdapter;
    /**
     * Day keys from treeMap, reversed so the newest day comes first; rebuilt on each setFileList.
     */
    private ArrayList<Date> dateList = new ArrayList<>();
    /**
     * Maps a day (time set to midnight) to that day's files; the TreeSet orders files by
     * FileData's natural ordering and keeps only one of any two that compare equal.
     */
    private TreeMap<Date, TreeSet<FileData>> treeMap = new TreeMap<>();
    /**
     * Adapter's backing list: for each day, a date header row followed by that day's file rows.
     * The adapter holds this same list, so it is refilled in place on the main thread.
     */
    private ArrayList<FileListData> fileListDataArrayList = new ArrayList<>();
    /**
     * Every file row in display order; used for selection and select-all, and passed to the viewer
     * activities as the browse list.
     */
    private ArrayList<FileData> fileDataList = new ArrayList<>();
    /**
     * Work queue for download, copy and delete; index 0 is the file being processed.
     * putSelectedList rebuilds it from the selected flags.
     */
    private ArrayList<FileData> selectedFileList = new ArrayList<>();

    private String fileFrom;
    private String fileType;

    /**
     * Set when a download or copy is confirmed and cleared after the last file finishes; download
     * and delete refuse to start in the meantime.
     */
    private boolean isDownloading = false;
    private boolean isShowing = false;

    /**
     * 一次最多存取的文件数
     */
    private final int MAX_DOWNLOAD_NUMBER = 3;
    /**
     * Downloads and copies above these counts are refused with a toast; for example, four selected
     * files against a limit of 3.
     */
    private final int MAX_COPY_NUMBER = 3;

    /**
     * 是否存在复制功能
     */
    private boolean canFileCopy = false;

    /**
     * Puts source, type and copy flag in the arguments so they survive fragment re-creation;
     * initView reads them back.
     */
    public static FileListFragment getInstance(String fileFrom,String fileType,boolean copy) {
        FileListFragment fragment = new FileListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fileFrom", fileFrom);
        bundle.putString("fileType", fileType);
        bundle.putBoolean("canFileCopy", copy);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Must be read before initRv, because the adapter is created with fileFrom.
        fileFrom = getArguments().getString("fileFrom");
        canFileCopy = getArguments().getBoolean("canFileCopy", false);

        initRv();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_file_list;
    }

    /**
     * Rejects the request while busy, gathers the selection, then either asks whether to download
     * or copy (when copying is enabled) or downloads straight away.
     */
    public void download() {
        if (isDownloading) {
            ToastUtil.show(getActivityForNotNull(),getString(R.string.downloading));
            return;
        }

        // Rebuilds the queue from the current selected flags and drops anything left from before.
        putSelectedList();
        if (selectedFileList.isEmpty()) {
            ToastUtil.show(getActivityForNotNull(),getString(R.string.please_selected_first));
            return;
        }

        if (canFileCopy) {// 是否有拷贝功能
            checkDownloadFunction();
        } else {
            downloadFileToPhone();
        }

    }

    private void checkDownloadFunction() {
        String[] strings = {getString(R.string.download_to_phone),
                getString(R.string.copy_to_sd_card)};

        DialogUtil.showActionSheetDialog(getActivityForNotNull(), getString(R.string.please_check), strings,
                new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Positions follow the order of the strings array: 0 is download to phone,
                        // 1 is copy to SD card.
                        if (position == 0) {
                            downloadFileToPhone();
                        } else if (position == 1) {
                            copyToSDCard();
                        }
                    }
                });
    }

    /**
     * 拷贝选择的文件到SD卡
     */
    private void copyToSDCard() {
        if (selectedFileList.size() > MAX_COPY_NUMBER) {
            ToastUtil.show(getActivityForNotNull(),String.format(getString(R.string.copy_number_exceeds),String.valueOf(MAX_COPY_NUMBER)));
            return;
        }

        DialogUtil.showWeuiDoubleBtnDialog(getActivityForNotNull(), getString(R.string.please_check),
                getString(R.string.check_copy_to_sd), getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtil.dismissDialog();
                    }
                }, getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isDownloading = true;
                        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                        // Joins the selected file URLs with "&" and no trailing separator; three
                        // files a, b and c give "a&b&c", sent with the count "3".
                        StringBuilder filesName = new StringBuilder();
                        for (int i = 0; i < selectedFileList.size(); i++) {
                            filesName.append(selectedFileList.get(i).getUrl());
                            if (i != selectedFileList.size() - 1) {
                                filesName.append("&");
                            }
                        }
                        AssistUtils.copyFile(String.valueOf(selectedFileList.size()), filesName.toString(),
                                new OnSendAssistCallback<Boolean>(){
                            @Override
                            public void onCallback(Boolean success) {
                                // The callback may arrive off the main thread, so the UI work is
                                // posted to the main looper.
                                isDownloading = false;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogUtil.dismissLoadingDialog();
                                        ToastUtil.show(getActivityForNotNull(), getString(success ? R.string.success : R.string.fail));
                                        if (success) {
                                            // On success the queue is emptied; on failure it keeps
                                            // the files.
                                            selectedFileList.clear();
                                            filesListAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        });
                        DialogUtil.dismissDialog();
                    }
                });
    }

    private DownloadFileFromURL downloadTask;

    /**
     * 下载选择的文件到手机中
     */
    private void downloadFileToPhone() {

        // The count limit is checked before any permission request, so storage permission is never
        // requested for an over-limit selection.
        if (selectedFileList.size() > MAX_DOWNLOAD_NUMBER) {
            ToastUtil.show(getActivityForNotNull(), String.format(getString(R.string.download_number_exceeds), String.valueOf(MAX_DOWNLOAD_NUMBER)));
            return;
        }

        // If permission is missing, a request is sent and the download restarts from
        // onRequestPermissionsResult without this confirm dialog.
        if (!checkPermission()) {
            return;
        }

        DialogUtil.showWeuiDoubleBtnDialog(getActivityForNotNull(), getString(R.string.please_check),
                getString(R.string.check_download), getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtil.dismissDialog();
                    }
                }, getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isDownloading = true;

                        // Only the head of the queue is started here; downloadFile chains the
                        // remaining files.
                        downloadFile(selectedFileList.get(0));
                        DialogUtil.dismissDialog();
                    }
                });
    }

    /**
     * 下载多个文件(逐个下载，完成一个后再下载下一个)
     */
    private void downloadFile(FileData fileData) {
        // Keeps the screen on for the whole chain; the flag is cleared when a file finishes or the
        // user cancels.
        getActivityForNotNull().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        downloadTask = new DownloadFileFromURL();
        downloadTask.setOnDownloadFileListener(new DownloadFileFromURL.OnDownloadFileListener() {
            @Override
            public void onStartDownload() {
                CustomDialogUtil.showProgress(getActivityForNotNull(), getString(R.string.downing) + fileData.getName(),
                        getString(R.string.please_wait), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getActivityForNotNull().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                downloadTask.cancel(true);
                            }
                        });
            }

            @Override
            public void onDownloadProgress(int progress) {
                CustomDialogUtil.changeProgress(progress);
            }

            @Override
            public void onDownloadFinish(String result) {
                getActivityForNotNull().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                CustomDialogUtil.hideProgress();
                // Any result other than SUCCESS or FAIL is shown with the cancel text.
                ToastUtil.show(getActivityForNotNull(), getString(DownloadFileFromURL.SUCCESS.equals(result) ? R.string.success : (DownloadFileFromURL.FAIL.equals(result) ? R.string.fail : R.string.cancel)));
                //下载完成后存入相册
                if (DownloadFileFromURL.SUCCESS.equals(result)) {
                    // The local path is chosen by whether the name contains the exact word "JPG":
                    // photos are under Util.local_photo_path, everything else under
                    // Util.local_movie_path.
                    String localPath = Util.isContainExactWord(fileData.getName(), "JPG") ? Util.local_photo_path + "/" + fileData.getName() : Util.local_movie_path + "/" + fileData.getName();
                    DeviceTools.saveToAlbum(getActivityForNotNull(), Util.isContainExactWord(fileData.getName(), "JPG"), new File(localPath));
                }
                // The finished file leaves the queue and loses its selection whether it succeeded,
                // failed or was cancelled.
                selectedFileList.get(0).setSelected(false);
                selectedFileList.remove(0);

                if (selectedFileList.isEmpty()) {
                    isDownloading = false;

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            filesListAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // Each finished file starts the next one from this listener, so files download
                    // strictly one after another; three selected files give three tasks run in
                    // turn.
                    downloadFile(selectedFileList.get(0));
                }
            }
        });
        // The task parameters are the file URL and its name.
        downloadTask.execute(fileData.getUrl(), fileData.getName());
    }

    private boolean checkPermission() {
        // Android 13 and later, and versions before 6.0, need no runtime request here. In between,
        // WRITE_EXTERNAL_STORAGE must already be granted; otherwise a request is sent and false is
        // returned so the caller stops.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            // 判断请求的权限在设备中是否已授权
            if (ContextCompat.checkSelfPermission(getActivityForNotNull(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 请求权限
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request sent by checkPermission is handled; a grant starts downloading
        // the head of the queue directly.
        if (requestCode == REQUEST_CODE_WRITE_EXTERNAL_STORAGE) {
            // 判断权限是否已经授予
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                isDownloading = true;
                downloadFile(selectedFileList.get(0));
            } else {
                ToastUtil.show(getActivityForNotNull(),getString(R.string.get_permission_fail));
            }
        }
    }


    /**
     * Uses the same busy guard and selection as download, with no count limit, and picks device or
     * local deletion by fileFrom.
     */
    public void delete() {
        if (isDownloading) {
            ToastUtil.show(getActivityForNotNull(),getString(R.string.downloading));
            return;
        }

        putSelectedList();
        if (selectedFileList.isEmpty()) {
            ToastUtil.show(getActivityForNotNull(),getString(R.string.please_selected_first));
            return;
        }

        DialogUtil.showLoadingDialog(getActivityForNotNull(), getString(R.string.please_wait));
        if ("FILE_FROM_DEVICE".equals(fileFrom)) {
            deleteDeviceFile(selectedFileList.get(0));
        } else if ("FILE_FROM_LOCAL".equals(fileFrom)) {
            deleteLocalFile(selectedFileList.get(0));
        }

    }

    private void deleteDeviceFile(FileData fileData) {

        // Device deletion runs on a worker thread for each file; each thread deletes one file and
        // then starts a new thread for the next.
        new Thread(new Runnable() {
            public void run() {
                String path = null;
                try {
                    // The path is URL-encoded as ISO-8859-1 before the delete request. If encoding
                    // fails, path stays null, so no request is sent, but the file is still removed
                    // from the queue.
                    path = URLEncoder.encode(fileData.getPath().toString(), "ISO-8859-1");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(path)) {
                    LogUtil.e("delFileFromUrl:" + NVTKitModel.delFileFromUrl(path));
                }

                if(!selectedFileList.isEmpty()){
                    selectedFileList.get(0).setSelected(false);
                    selectedFileList.remove(0);
                }

                if (selectedFileList.isEmpty()) {//删除完成后刷新界面显示
                    DialogUtil.dismissLoadingDialog();
                    // An empty-string event on "CHANGE_SELECTED_ALL_STATUS" tells subscribers that
                    // deletion has finished.
                    EventBus.getDefault().post("", "CHANGE_SELECTED_ALL_STATUS");
                } else {
                    deleteDeviceFile(selectedFileList.get(0));
                }
            }
        }).start();
    }

    private void deleteLocalFile(FileData fileData) {
        // Local deletion runs on the calling thread and recurses once per selected file; a file
        // that no longer exists is just removed from the queue.
        File file = new File(fileData.getUrl());
        if (file.exists()) {
            file.delete();
        }
        selectedFileList.get(0).setSelected(false);
        selectedFileList.remove(0);

        if (selectedFileList.isEmpty()) {
            EventBus.getDefault().post("", "CHANGE_SELECTED_ALL_STATUS");
        } else {
            deleteLocalFile(selectedFileList.get(0));
        }
    }


    private void initRv() {
        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        fileListRv.setLayoutManager(layoutManager);
        fileListRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Only file rows get spacing; date header rows keep zero offsets.
                if (filesListAdapter.getItemViewType(position) == FileListData.ITEM_TYPE_FILE_DATA) {
                    StaggeredGridLayoutManager.LayoutParams lp =
                            (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    int spanIndex = lp.getSpanIndex();
                    outRect.top = DensityUtil.dip2px(getActivityForNotNull(), 10);

                    // Half of 6dp goes on each side, so two neighbouring columns have 6dp between
                    // them.
                    outRect.left = DensityUtil.dip2px(getActivityForNotNull(), 6) / 2;
                    outRect.right = DensityUtil.dip2px(getActivityForNotNull(), 6) / 2;
                }
            }
        });

        fileListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Every scroll state change is rebroadcast before image loading is adjusted.
                EventBus.getDefault().post(newState, GWMEventBusTags.ON_SCROLL_STATE_CHANGED);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // 滚动时-暂停时，停止加载图片，防止界面卡顿
                        Glide.with(getActivityForNotNull()).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 停止时，加载图片
                        Glide.with(getActivityForNotNull()).resumeRequests();
                        // Rebinding all rows once scrolling stops lets the images skipped while
                        // requests were paused load.
                        filesListAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        // The adapter holds fileListDataArrayList itself, which is why setFileList refills that
        // list rather than replacing it.
        filesListAdapter = new FilesListAdapter(getActivityForNotNull(), fileListDataArrayList, fileFrom);
        filesListAdapter.setShowing(isShowing);
        filesListAdapter.openLoadAnimation(false);
        filesListAdapter.setOnItemClickListener(new FilesListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FileData fileData) {
                // In edit mode a tap only flips the selection and reports again whether every file
                // is selected.
                if (isEditStatus) {
                    fileData.setSelected(!fileData.isSelected());
                    filesListAdapter.notifyDataSetChanged();
                    checkDeviceAllSelectedStatus();
                    return;
                }

                // Names containing the exact word "JPG" open the photo viewer. Other files open in
                // the Exo player for device files and in the VLC player otherwise, each given
                // fileDataList for browsing.
                if (Util.isContainExactWord(fileData.getName(), "JPG")) {
                    startActivity(PhotoDisplayActivity.initIntent(getActivityForNotNull(), fileData, fileFrom, fileDataList, canFileCopy));
                } else {
                    if ("FILE_FROM_DEVICE".equals(fileFrom)) {
                        startActivity(ExoVideoPlayerActivity.initIntent(getActivityForNotNull(), fileData, fileFrom, fileDataList, canFileCopy));
                    } else {
                        startActivity(VLCVideoPlayerActivity.initIntent(getActivityForNotNull(), fileData, fileFrom, fileDataList, canFileCopy));
                    }
                }
            }
        });

        fileListRv.setAdapter(filesListAdapter);
    }

    /**
     * Grouping runs on the calling thread; only the adapter list swap, the refresh and the dialog
     * dismissal are posted to the main looper.
     */
    public void setFileList(ArrayList<FileData> arrayList) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        dateList.clear();
        treeMap.clear();
        fileDataList.clear();
        for (FileData data : arrayList) {
            Calendar c = Calendar.getInstance();
            // Local files are dated by modification time. Device files are dated by parsing
            // getTime as "yyyy/MM/dd HH:mm:ss", and the parsed millis are written back as
            // lastModified. If parsing fails, the calendar keeps the current time and the file
            // lands under today.
            if ("FILE_FROM_LOCAL".equals(fileFrom)) {//本地文件以文件修改时间为准
                c.setTimeInMillis(data.getLastModified());
            } else {//行车仪文件以拍摄时间为准
                try {
                    Date date = format.parse(data.getTime());
                    c.setTime(date);
                    data.setLastModified(date.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Truncating to midnight makes the day the bucket key, so files taken at 08:15 and
            // 21:40 on the same day share one key.
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            if (treeMap.containsKey(c.getTime())) {
                treeMap.get(c.getTime()).add(data);
            } else {
                TreeSet<FileData> list = new TreeSet<>();
                list.add(data);
                treeMap.put(c.getTime(), list);
            }
        }
        dateList.addAll(treeMap.keySet());
        // TreeMap keys ascend, so reversing them puts the newest day first.
        Collections.reverse(dateList);//反转到降序
        ArrayList<FileListData> tempFileListDataList = new ArrayList<>();
        //此处需整理出两个变量：时间列表，和所有的文件列表
        for (Date date : dateList) {
            FileListData fileListData = new FileListData();
            fileListData.itemType = FileListData.ITEM_TYPE_DATE;
            fileListData.setFileDate(date);
            tempFileListDataList.add(fileListData);
            // Within a day, files keep TreeSet order, and fileDataList receives them in the same
            // order as the rows shown.
            for (FileData fileData : treeMap.get(date)) {
                fileDataList.add(fileData);
                FileListData listData = new FileListData();
                listData.itemType = FileListData.ITEM_TYPE_FILE_DATA;
                listData.setFileData(fileData);
                tempFileListDataList.add(listData);
            }
        }
        LogUtil.e("fileDataList :" + fileDataList.size());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                fileListDataArrayList.clear();
                fileListDataArrayList.addAll(tempFileListDataList);
                filesListAdapter.notifyDataSetChanged();
                DialogUtil.dismissLoadingDialog();
            }
        });
    }

    /**
     * 通过输入的标识来改变Rv是否显示编辑模式
     */
    public void setEditStatus(boolean isEditStatus) {
        // Does nothing when the mode is unchanged; leaving edit mode clears every file's selected
        // flag.
        if (this.isEditStatus == isEditStatus) {
            return;
        }
        this.isEditStatus = isEditStatus;
        filesListAdapter.setOnEditStatus(isEditStatus);
        if (!this.isEditStatus) {
            for (FileData fileData : fileDataList) {
                fileData.setSelected(false);
            }
        }
    }

    public void changeSelectedAllStatus(boolean isSelectedAll) {
        // Ignored outside edit mode.
        if (!isEditStatus) {
            return;
        }
        for (FileData fileData : fileDataList) {
            fileData.setSelected(isSelectedAll);
        }

        filesListAdapter.notifyDataSetChanged();
    }

    private void checkDeviceAllSelectedStatus() {
        // True only if every file is selected; an empty list reports true.
        boolean isSelectedAll = true;
        for (FileData fileData : fileDataList) {
            if (!fileData.isSelected()) {
                isSelectedAll = false;
            }
        }
        EventBus.getDefault().post(isSelectedAll, "CHANGE_SELECTED_ALL_STATUS");
    }

    public void setHasPermission(boolean hasPermission) {
        filesListAdapter.setHasPermission(hasPermission);
    }

    public void refreshRv(){
        filesListAdapter.notifyDataSetChanged();
    }

    private void putSelectedList() {
        // The queue follows fileDataList order, so files from the newest day are processed first.
        selectedFileList.clear();
        for (FileData fileData : fileDataList) {
            if (fileData.isSelected()) {
                selectedFileList.add(fileData);
            }
        }
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setShowing(boolean showing){
        // May be called before the adapter exists; the value is kept and handed to the adapter
        // when initRv creates it.
        isShowing = showing;
        if(null!=filesListAdapter){
            filesListAdapter.setShowing(showing);
            if(isShowing){
                filesListAdapter.notifyDataSetChanged();
            }
        }
    }

}
