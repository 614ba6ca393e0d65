/*
 * Shows one photo from a list, either from the device (loaded by URL) or from local storage
 * (loaded from a file path), and lets the user step through the list, download or copy device
 * files, or share local ones. initIntent sets the fileFrom extra, initView reads it to pick the
 * source, and initData then renders the current FileData. The download icon leads through
 * confirmation dialogs, a storage-permission check and a DownloadFileFromURL task. Every download
 * entry point checks isDownloading and refuses to start a second transfer. Event-bus subscribers
 * close the screen when a device source loses its connection, and they record the Wi-Fi state that
 * onResume reads.
 */
package com.dalmevan.gwm.page.activity.file;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.corelink.widget.utils.DialogUtil;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.dalmevan.gwm.R;
import com.dalmevan.gwm.bean.FileData;
import com.dalmevan.gwm.page.activity.BaseActivity;
import com.dalmevan.gwm.util.AssistUtils;
import com.dalmevan.gwm.util.GlideUtil;
import com.dalmevan.gwm.util.OnSendAssistCallback;
import com.novatek.tools.task.DownloadFileFromURL;
import com.novatek.tools.util.Constants;
import com.novatek.tools.util.CustomDialogUtil;
import com.novatek.tools.util.DeviceTools;
import com.novatek.tools.util.ToastUtil;
import com.ntk.nvtkit.NVTKitModel;
import com.ntk.util.Util;

import java.io.File;
import java.util.ArrayList;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class PhotoDisplayActivity extends BaseActivity {
    /**
     * Request code matched in onRequestPermissionsResult to resume a download after the storage
     * permission prompt.
     */
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 0x457;
    /**
     * Either FILE_FROM_DEVICE or FILE_FROM_LOCAL; any other value leaves the title unset, loads no
     * image and makes the download icon do nothing.
     */
    private String fileFrom;
    private FileData fileData;
    private ArrayList<FileData> fileDataList;
    /**
     * When true, device downloads first offer a choice between saving to the phone and copying to
     * the SD card.
     */
    private boolean canFileCopy;
    private DownloadFileFromURL downloadTask;
    /**
     * Set before a transfer or copy starts and cleared in its completion callback; every download
     * entry point checks it first.
     */
    private boolean isDownloading = false;
    /**
     * Changed only by the DEVICE_CONNECT_CHANGE event, so it stays false until that event arrives.
     */
    private boolean isWifiConnect = false;
    /**
     * Set in onPause so onResume can tell a return to the screen apart from the first resume.
     */
    private boolean isPause = false;
    @BindView(R.id.iv_download)
    protected ImageView downloadIv;
    @BindView(R.id.iv_photo_display)
    protected ImageView photoDisplayIv;
    @BindView(R.id.tv_file_name)
    protected TextView fileNameTv;

    /**
     * The extra keys here must match those read in initView; FileData and the list travel as
     * Serializable extras.
     */
    public static Intent initIntent(Context context, FileData fileData, String fileFrom, ArrayList<FileData> fileDataList, boolean canFileCopy) {
        Intent intent = new Intent(context, PhotoDisplayActivity.class);
        intent.putExtra("fileData", fileData);
        intent.putExtra("fileFrom", fileFrom);
        intent.putExtra("fileDataList", fileDataList);
        intent.putExtra("canFileCopy", canFileCopy);
        return intent;
    }

    @Override
    protected void initView() {
        super.initView();
        fileFrom = getIntent().getStringExtra("fileFrom");
        fileData = (FileData) getIntent().getSerializableExtra("fileData");
        // The list is required, because getFileIndex and the next/previous buttons read it without
        // a null check.
        fileDataList = (ArrayList<FileData>) getIntent().getSerializableExtra("fileDataList");
        canFileCopy = getIntent().getBooleanExtra("canFileCopy", false);

        setLeftBtnVisible(View.VISIBLE);
        if ("FILE_FROM_DEVICE".equals(fileFrom)) {
            setTitleStr(getString(R.string.online_photo_display));
        } else if ("FILE_FROM_LOCAL".equals(fileFrom)) {
            setTitleStr(getString(R.string.local_photo_display));
            // Local files are shared rather than downloaded, so the download icon is swapped for a
            // share icon.
            downloadIv.setImageResource(R.mipmap.icon_photo_share);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_photo_display;
    }

    @Override
    protected void initData() {
        super.initData();
        putDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only after a pause: the device mode change runs on a background thread, and only when
        // Wi-Fi is connected and the photo comes from the device.
        if (isPause) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (isWifiConnect && "FILE_FROM_DEVICE".equals(fileFrom)) {
                        NVTKitModel.changeMode(2);
                    }
                }
            }).start();
            isPause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    /**
     * Shows the name of the current fileData and loads its image; getUrl holds a URL for device
     * files and a file path for local files.
     */
    private void putDetail() {
        fileNameTv.setText(fileData.getName());
        if ("FILE_FROM_DEVICE".equals(fileFrom)) {
            GlideUtil.loadUrl(getActivityForNotNull(), photoDisplayIv, fileData.getUrl());
        } else if ("FILE_FROM_LOCAL".equals(fileFrom)) {
            GlideUtil.loadFile(getActivityForNotNull(), photoDisplayIv, new File(fileData.getUrl()));
        }
    }

    /**
     * Finds the current file by name, so the first entry with that name wins. If none matches it
     * returns 0; with three entries, next then moves to index 1 and previous shows the first-file
     * hint.
     */
    private int getFileIndex() {
        for (int i = 0; i < fileDataList.size(); i++) {
            if (fileDataList.get(i).getName().equals(fileData.getName())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * With canFileCopy the user first picks a destination; otherwise this goes straight to the
     * download confirmation.
     */
    private void downloadFunction() {
        if (isDownloading) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.downloading));
            return;
        }
        if (canFileCopy) {
            checkDownloadFunction();
        } else {
            checkToDownload();
        }
    }

    private void checkDownloadFunction() {
        if (isDownloading) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.downloading));
            return;
        }

        // Item order matters, because position 0 downloads to the phone and position 1 copies to
        // the SD card.
        String[] items = new String[]{getString(R.string.download_to_phone), getString(R.string.copy_to_sd_card)};

        DialogUtil.showActionSheetDialog(getActivityForNotNull(), getString(R.string.please_check), items, new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    checkToDownload();
                } else if (position == 1) {
                    copyToSDCard();
                }
            }
        });
    }

    private void copyToSDCard() {
        DialogUtil.showWeuiDoubleBtnDialog(getActivityForNotNull(), getString(R.string.please_check), getString(R.string.check_copy_to_sd), getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog();
            }
        }, getString(R.string.sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marked busy before the copy starts, so the other entry points refuse while it
                // runs.
                isDownloading = true;
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                String fromPath = fileData.getUrl();

                // The flag is reset in the callback itself, but the dialog and toast work is
                // posted to the main looper so it runs on the UI thread whatever thread delivers
                // the result.
                AssistUtils.copyFile(String.valueOf(1), fromPath, new OnSendAssistCallback<Boolean>() {
                    @Override
                    public void onCallback(final Boolean sendAssistResult) {
                        isDownloading = false;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtil.dismissLoadingDialog();
                                ToastUtil.show(getActivityForNotNull(), getString(sendAssistResult ? R.string.success : R.string.fail));
                            }
                        });
                    }
                });
                // The confirmation dialog closes at once, while the loading dialog stays up until
                // the copy callback.
                DialogUtil.dismissDialog();
            }
        });
    }

    private void checkToDownload() {
        if (isDownloading) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.downloading));
            return;
        }
        DialogUtil.showWeuiDoubleBtnDialog(getActivityForNotNull(), getString(R.string.please_check), getString(R.string.check_download), getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog();
            }
        }, getString(R.string.sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If permission is missing, checkPermission requests it and returns false, and the
                // download then resumes from onRequestPermissionsResult.
                DialogUtil.dismissDialog();
                if (checkPermission()) {
                    download();
                }
            }
        });
    }

    private void download() {
        if (isDownloading) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.downloading));
            return;
        }
        // Checked again here as well; on the path from checkToDownload this repeats a check that
        // has just passed.
        if (checkPermission()) {
            isDownloading = true;

            downloadFile();
        }
    }

    private void downloadFile() {
        // A new task is made for each download; the field keeps it so the progress dialog's cancel
        // button can reach it.
        downloadTask = new DownloadFileFromURL();
        downloadTask.setOnDownloadFileListener(new DownloadFileFromURL.OnDownloadFileListener() {
            @Override
            public void onStartDownload() {
                CustomDialogUtil.showProgress(getActivityForNotNull(), getString(R.string.downing) + fileData.getName(), getString(R.string.please_wait), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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
                isDownloading = false;
                CustomDialogUtil.hideProgress();
                // Maps the task result to a toast: SUCCESS gives success, FAIL gives fail, and any
                // other result is shown as cancelled.
                ToastUtil.show(getActivityForNotNull(), getString(DownloadFileFromURL.SUCCESS.equals(result) ? R.string.success : (DownloadFileFromURL.FAIL.equals(result) ? R.string.fail : R.string.cancel)));

                // Only a successful download is added to the album. A name containing the exact
                // word JPG is treated as a photo in the photo folder, and any other name as a
                // movie in the movie folder.
                if (DownloadFileFromURL.SUCCESS.equals(result)) {
                    String localPath = null;
                    if (Util.isContainExactWord(fileData.getName(), "JPG")) {
                        localPath = Util.local_photo_path + "/" + fileData.getName();
                    } else {
                        localPath = Util.local_movie_path + "/" + fileData.getName();
                    }
                    DeviceTools.saveToAlbum(getActivityForNotNull(), Util.isContainExactWord(fileData.getName(), "JPG"), new File(localPath));
                }
            }
        });
        // The task receives the source URL and the file name as its two parameters.
        downloadTask.execute(fileData.getUrl(), fileData.getName());
    }

    private boolean checkPermission() {
        // Below Android M, permissions are granted at install, and from Android 13 on there is no
        // such permission (as the list and the players have it), so no runtime check is needed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(getActivityForNotNull(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_WRITE_EXTERNAL_STORAGE: {
                // Only the first result is checked, since one permission is requested. On grant
                // the download starts directly, without showing the confirmation dialog again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isDownloading = true;
                    downloadFile();
                } else {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.get_permission_fail));
                }
                break;
            }
        }
    }

    @OnClick({R.id.iv_download, R.id.iv_next, R.id.iv_last})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_download:
                // Device files go through the download flow, while local files open a share intent
                // for their path.
                if ("FILE_FROM_DEVICE".equals(fileFrom)) {

                    downloadFunction();
                } else if ("FILE_FROM_LOCAL".equals(fileFrom)) {
                    Constants.initShareImageIntent(getActivityForNotNull(), fileData.getUrl());
                }
                break;
            case R.id.iv_next:
                // A step past either end shows a hint and returns, leaving fileData unchanged.
                int next = getFileIndex() + 1;
                if (next >= fileDataList.size()) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.last_file_hint));
                    return;
                }
                fileData = fileDataList.get(next);
                putDetail();
                break;
            case R.id.iv_last:
                int last = getFileIndex() - 1;
                if (last < 0) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.first_file_hint));
                    return;
                }
                fileData = fileDataList.get(last);
                putDetail();
                break;
        }
    }

    /**
     * Runs on the main thread; a disconnect closes the screen only for device photos, and only
     * when the start page is not reconnecting automatically.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "DEVICE_DISCONNECT")
    private void onDeviceDisconnect(boolean isAutoConnectStartPage) {
        if (!isAutoConnectStartPage && "FILE_FROM_DEVICE".equals(fileFrom)) {
            finish();
        }
    }

    /**
     * No thread mode is given here. Besides closing a device-photo screen when Wi-Fi drops, the
     * stored flag decides whether onResume changes the device mode.
     */
    @Subscriber(tag = "DEVICE_CONNECT_CHANGE")
    private void onDeviceConnectChange(boolean isWifiConnect) {
        this.isWifiConnect = isWifiConnect;
        if (!isWifiConnect && "FILE_FROM_DEVICE".equals(fileFrom)) {
            finish();
        }
    }
}
