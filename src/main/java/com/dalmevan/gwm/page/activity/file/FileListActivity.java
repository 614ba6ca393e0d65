/*
 * Shows a tabbed list of videos, emergency videos and photos, read either from the connected
 * device over its file-list command or from the app's local photo and movie folders. initView
 * reads the source and builds the tabs, then initData checks storage permission and getFileList
 * fills the fragments: the device path runs on a worker thread, splits items by name and
 * attribute, and then fetches missing video thumbnails one at a time through downThumbnail. Bus
 * events from the fragments feed the thumbnail queue, pause it while a list flings and reload
 * after deletes. Edit mode, select-all and the bottom buttons always act on the fragment of the
 * current page.
 */
package com.dalmevan.gwm.page.activity.file;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.corelink.widget.utils.DialogUtil;
import com.google.android.material.tabs.TabLayout;
import com.dalmevan.gwm.R;
import com.dalmevan.gwm.bean.FileData;
import com.dalmevan.gwm.page.activity.BaseActivity;
import com.dalmevan.gwm.page.fragment.FileListFragment;
import com.dalmevan.gwm.page.widget.adapter.CustomFragmentPagerAdapter;
import com.novatek.tools.task.ImageDownloaderTask;
import com.novatek.tools.util.ActivityManager;
import com.novatek.tools.util.Constants;
import com.novatek.tools.util.LogUtil;
import com.novatek.tools.util.ToastUtil;
import com.ntk.nvtkit.NVTKitModel;
import com.ntk.util.ParseResult;
import com.ntk.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeSet;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * description：相册、文件管理列表
 */

public class FileListActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    protected View toolbarView;
    @BindView(R.id.iv_selected_all)
    protected ImageView selectedAllIv;
    @BindView(R.id.tv_selected_all)
    protected TextView selectedAllTv;
    @BindView(R.id.view_pager)
    protected ViewPager viewPager;
    @BindView(R.id.tab_layout_type)
    protected TabLayout typeTabLayout;
    @BindView(R.id.ll_bottom_btn)
    protected LinearLayout bottomBtnLL;
    @BindView(R.id.ll_selected_all)
    protected LinearLayout selectedAllLl;
    @BindView(R.id.ll_download)
    protected LinearLayout downloadLl;

    //(应用、设备)
    private String fileFrom;
    //是否可以拷贝本地文件
    private boolean canFileCopy = false;

    /**
     * Lets the first onResume skip the delayed redraw, because initData loads the lists at that
     * point.
     */
    private boolean isFirstTimeStart = true;
    /**
     * Updated by DEVICE_CONNECT_CHANGE; while false, getDeviceFileList and the thumbnail events do
     * nothing.
     */
    private boolean isWifiConnect = true;
    private boolean isEditStatus = false;
    /**
     * Parallel to fragmentTitleList: index i holds the page whose tab title is at index i, in the
     * order video, emergency (device only), photo.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<String> fragmentTitleList = new ArrayList<>();
    private CustomFragmentPagerAdapter pagerAdapter;
    /**
     * The emergency fragment is created only for FILE_FROM_DEVICE and stays null otherwise, so its
     * uses sit behind the same source check.
     */
    private FileListFragment videoFileListFragment;
    private FileListFragment emergencyVideoFileListFragment;
    private FileListFragment photoFileListFragment;
    /**
     * These lists are cleared and refilled on each reload and then passed to the fragments with
     * setFileList.
     */
    private ArrayList<FileData> photoFileDataList = new ArrayList<>();
    private ArrayList<FileData> videoFileDataList = new ArrayList<>();
    private ArrayList<FileData> emergencyVideoFileDataList = new ArrayList<>();
    //需要下载缩略图的文件
    private ArrayList<FileData> hasToDownloadThumbnail = new ArrayList<>();
    /**
     * URLs already queued by addDownloadThumbnail, so repeated requests for one item queue it
     * once; stopDownloadingThumbnail clears it so the items can be queued again.
     */
    private HashSet<String> downloadThumbnail = new HashSet<>();

    private boolean hasPermission = false;
    private boolean isRefreshing = false;
    /**
     * True while a downThumbnail chain is running, so addDownloadThumbnail starts a new chain only
     * when none is active.
     */
    private boolean downloadingThumbnail = false;
    /**
     * Set while a list is settling after a fling; new thumbnail requests are dropped until it is
     * idle again.
     */
    private boolean hasScrolling = false;

    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1111;

    /**
     * fileFrom is compared with "FILE_FROM_DEVICE" and "FILE_FROM_LOCAL"; with any other value no
     * title is set and getFileList loads nothing.
     */
    public static Intent initIntent(Context context, String fileFrom, boolean canFileCopy) {
        Intent intent = new Intent(context, FileListActivity.class);
        intent.putExtra("fileFrom", fileFrom);
        intent.putExtra("canFileCopy", canFileCopy);
        return intent;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_file_list_main;
    }

    @Override
    protected void initView() {
        super.initView();
        // On a recreated activity this returns before the fragments are built, so
        // photoFileListFragment stays null and getFileList returns at once.
        if (null != savedInstanceState) {
            return;
        }
        setLeftBtnVisible(View.VISIBLE);
        setRightBtnVisible(View.VISIBLE);
        setRightBtnText(getString(R.string.edit));

        fileFrom = getIntent().getStringExtra("fileFrom");
        canFileCopy = getIntent().getBooleanExtra("canFileCopy", false);
        // The source picks the title and the buttons: the device shows Download, the local view
        // shows select-all instead.
        boolean isFileFromDevice = "FILE_FROM_DEVICE".equals(fileFrom);
        if (isFileFromDevice) {
            setTitleStr(getString(R.string.device_file));
            downloadLl.setVisibility(View.VISIBLE);
            selectedAllLl.setVisibility(View.GONE);
        } else if ("FILE_FROM_LOCAL".equals(fileFrom)) {
            setTitleStr(getString(R.string.local_file));
            downloadLl.setVisibility(View.GONE);
            selectedAllLl.setVisibility(View.VISIBLE);
        }

        // Must come after fileFrom is read, because the source decides whether the emergency tab
        // is added.
        initViewPager();
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs 100 ms later; when checkPermission returns false a dialog is up, and loading
        // continues from onRequestPermissionsResult instead.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkPermission()) {
                    hasPermission = true;
                    getFileList();
                }
            }
        }, 100);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopDownloadingThumbnail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On later resumes the visible page is redrawn after 600 ms; the index bound and type
        // check guard the cast in the Runnable.
        if (!isFirstTimeStart) {
            if (viewPager.getCurrentItem() < fragmentList.size() && fragmentList.get(viewPager.getCurrentItem()) instanceof FileListFragment) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FileListFragment currentFragment = (FileListFragment) fragmentList.get(viewPager.getCurrentItem());
                        currentFragment.refreshRv();
                    }
                }, 600);
            }
        }
        isFirstTimeStart = false;
    }

    /**
     * Returns true at once on API 33 and above and below API 23. In between, without
     * WRITE_EXTERNAL_STORAGE it shows a dialog whose button asks for the permission, and returns
     * false so the caller does not load yet.
     */
    private boolean checkPermission() {
        //android 13 没有  android.permission.WRITE_EXTERNAL_STORAGE 这个权限了
        if (Build.VERSION.SDK_INT >= 33) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionState = ContextCompat.checkSelfPermission(getActivityForNotNull(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                DialogUtil.showWeuiSingleBtnDialog(getActivityForNotNull(), getString(R.string.request_storage_permission_hint),
                        getString(R.string.sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.dismissDialog();
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
                            }
                        });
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
        if (requestCode == REQUEST_CODE_WRITE_EXTERNAL_STORAGE) {
            // Granted loads either source with thumbnails; denied still loads the device list but
            // leaves the local list empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
                getFileList();
            } else {
                hasPermission = false;
                //无权限的时候，只是不能查看缩略图，网络文件能看到
                if ("FILE_FROM_DEVICE".equals(fileFrom)) {
                    getFileList();
                }
                ToastUtil.show(getActivityForNotNull(), getString(R.string.get_permission_fail));
            }
        }
    }

    /**
     * The null check covers the recreated-activity case from initView. The permission flag is
     * pushed into each fragment before any list is loaded, and the emergency fragment is touched
     * only on the device path, where it exists.
     */
    private void getFileList() {
        if (photoFileListFragment == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        photoFileListFragment.setHasPermission(hasPermission);
        videoFileListFragment.setHasPermission(hasPermission);
        if ("FILE_FROM_DEVICE".equals(fileFrom)) {
            emergencyVideoFileListFragment.setHasPermission(hasPermission);
            getDeviceFileList();
        } else if ("FILE_FROM_LOCAL".equals(fileFrom)) {
            getLocalFileList();
        }
    }

    /**
     * Shows a loading dialog, then talks to the device on a new thread: it reads status, maybe
     * stops recording, changes mode, lists files and sorts them into the three lists. A null
     * status ends the screen through finish.
     */
    private void getDeviceFileList() {
        if (!isWifiConnect) {
            return;
        }
        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                photoFileDataList.clear();
                emergencyVideoFileDataList.clear();
                videoFileDataList.clear();
                Map<String, String> qryMap = NVTKitModel.qryDeviceStatus();
                if (null == qryMap) {
                    finish();
                    return;
                }
                // When the status value under key "2016" is "1", recordStop is sent and the thread
                // waits 300 ms before the next command.
                String is_recording = qryMap.get("2016");
                if ("1".equals(is_recording)) {
                    NVTKitModel.recordStop();
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // changeMode(2) is followed by a 300 ms wait before the file list is requested.
                NVTKitModel.changeMode(2);
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ParseResult result = NVTKitModel.getFileList();
                // The file-list call blocks, so the screen may have closed meanwhile; the
                // fragments are then left alone.
                if (isFinishing()) {
                    return;
                }
                if (null == result || null == result.getFileItemList()) {
                    DialogUtil.dismissLoadingDialog();
                    return;
                }
                for (int i = 0; i < result.getFileItemList().size(); i++) {
                    FileData fileData = new FileData();
                    fileData.setName(result.getFileItemList().get(i).NAME);
                    fileData.setPath(result.getFileItemList().get(i).FPATH);
                    fileData.setTime(result.getFileItemList().get(i).TIME);
                    String url = result.getFileItemList().get(i).FPATH;
                    url = url.replace("A:", "http://" + Util.getDeciceIP());
                    url = url.replace("\\", "/");
                    fileData.setUrl(url);

                    // If ATTR does not parse, the value stays 0, so the item counts as a normal
                    // video unless its name marks it as a photo.
                    int attrInt = 0;
                    try {
                        attrInt = Integer.parseInt(result.getFileItemList().get(i).ATTR);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The photo test comes first, so a name with the word JPG is a photo whatever
                    // its attribute. Otherwise bit 0 of ATTR picks the list: ATTR "33" gives 33 &
                    // 1 = 1, an emergency video, and "32" gives 0, a normal video.
                    if (Util.isContainExactWord(fileData.getName(), "JPG")) {
                        fileData.setFileType("FILE_TYPE_PHOTO");
                        photoFileDataList.add(fileData);
                    } else if ((attrInt & 0x01) == 0x01) {
                        // emergency video
                        fileData.setFileType("FILE_TYPE_VIDEO");
                        fileData.setEmergency(true);
                        emergencyVideoFileDataList.add(fileData);
                    } else {
                        //mov video
                        fileData.setFileType("FILE_TYPE_VIDEO");
                        videoFileDataList.add(fileData);
                    }

                    // Only videos are queued, only with storage permission, and only when no file
                    // with the same name exists under Util.local_thumbnail_path.
                    if (hasPermission && fileData.getFileType().equals("FILE_TYPE_VIDEO")) {
                        File thumbnail = new File(Util.local_thumbnail_path + "/" + fileData.getName());
                        if (!thumbnail.exists()) {
                            hasToDownloadThumbnail.add(fileData);
                        }
                    }
                }
                // Each list is shown in the reverse of the device's order, and the thumbnail queue
                // is reversed too, so it is fetched in the same order as the rows.
                Collections.reverse(photoFileDataList);
                Collections.reverse(emergencyVideoFileDataList);
                Collections.reverse(videoFileDataList);
                Collections.reverse(hasToDownloadThumbnail);
                photoFileListFragment.setFileList(photoFileDataList);
                emergencyVideoFileListFragment.setFileList(emergencyVideoFileDataList);
                videoFileListFragment.setFileList(videoFileDataList);

                // Starts the sequential thumbnail chain once the lists are handed to the
                // fragments.
                downThumbnail();
            }
        }).start();
    }

    /**
     * Downloads the head of hasToDownloadThumbnail; its callback redraws the matching video tab,
     * drops the head and calls this method again, so one task runs at a time. The chain stops,
     * clearing downloadingThumbnail, when the queue is empty, the screen is finishing or a task
     * reports cancellation.
     */
    private void downThumbnail() {
        if (hasToDownloadThumbnail.isEmpty() || isFinishing()) {
            downloadingThumbnail = false;
            return;
        }
        downloadingThumbnail = true;
        FileData fileData = hasToDownloadThumbnail.get(0);
        ImageDownloaderTask task = new ImageDownloaderTask(new ImageDownloaderTask.OnImageDownloadListener() {
            @Override
            public void onDownloadFinish(Bitmap bitmap, String name, boolean cancelled) {
                LogUtil.e("onDownloadSuccess name : " + name + " , item.getName() : " + fileData.getName());
                // A cancelled task ends the whole chain and empties the queue, so
                // stopDownloadingThumbnail needs only to cancel the running tasks.
                if (isFinishing() || cancelled) {
                    hasToDownloadThumbnail.clear();
                    downloadingThumbnail = false;
                    return;
                }

                if (!isRefreshing) {
                    if (fileData.isEmergency()) {
                        emergencyVideoFileListFragment.refreshRv();
                    } else {
                        videoFileListFragment.refreshRv();
                    }
                }

                // The queue may have been cleared while the task ran, so the head is removed only
                // if there is one.
                if (hasToDownloadThumbnail.size() > 0) {
                    hasToDownloadThumbnail.remove(0);
                }
                downThumbnail();
            }
        });
        //取消的时候需要
        Constants.downloadThumbnailTaskList.add(task);
        // The URL and the file name go to the task; the callback works from the captured fileData,
        // not from the returned name.
        task.execute(fileData.getUrl(), fileData.getName());
    }

    /**
     * Called on pause, on page change and when a list starts settling. It empties the queue and
     * the URL set and cancels every registered task, whose callbacks then end the chain.
     */
    private void stopDownloadingThumbnail() {
        hasToDownloadThumbnail.clear();
        for (int i = 0; i < Constants.downloadThumbnailTaskList.size(); i++) {
            Constants.downloadThumbnailTaskList.get(i).cancel(true);
        }
        downloadingThumbnail = false;
        downloadThumbnail.clear();
    }

    /**
     * The local source has no emergency tab, so only the photo and video lists are filled.
     */
    private void getLocalFileList() {
        photoFileDataList.clear();
        videoFileDataList.clear();

        File localPhotoFiles = new File(Util.local_photo_path);
        putLocalFiles(localPhotoFiles, true);
        File localVideoFiles = new File(Util.local_movie_path);
        putLocalFiles(localVideoFiles, false);

        photoFileListFragment.setFileList(photoFileDataList);
        videoFileListFragment.setFileList(videoFileDataList);
    }

    /**
     * A missing or unreadable folder gives null from listFiles and adds nothing. The TreeSet
     * orders entries by FileData's natural ordering, and entries that compare as equal are kept
     * once.
     */
    private void putLocalFiles(File folder, boolean isPhoto) {
        TreeSet<FileData> tempList = new TreeSet<>();
        File[] files = folder.listFiles();
        if (null != files) {
            for (File temp : files) {
                FileData fileData = new FileData();
                fileData.setName(temp.getName());
                fileData.setUrl(temp.getAbsolutePath());
                fileData.setLastModified(temp.lastModified());
                fileData.setFileType(isPhoto ? "FILE_TYPE_PHOTO" : "FILE_TYPE_VIDEO");
                tempList.add(fileData);
            }
        }
        if (isPhoto) {
            photoFileDataList.addAll(tempList);
        } else {
            videoFileDataList.addAll(tempList);
        }
    }

    /**
     * 根据当前状态对页面进行处理
     */
    private void putEditView(boolean setTabVisible) {
        // Shows the bottom bar only in edit mode, swaps the right button text and always resets
        // select-all. setTabVisible is false from onPageSelected, which sets each fragment's edit
        // state itself.
        bottomBtnLL.setVisibility(isEditStatus ? View.VISIBLE : View.GONE);
        setRightBtnText(isEditStatus ? getString(R.string.cancel) : getString(R.string.edit));
        changeSelectedStatus(false);
        if (setTabVisible) {
            FileListFragment currentFragment = (FileListFragment) fragmentList.get(viewPager.getCurrentItem());
            currentFragment.setEditStatus(isEditStatus);
        }
    }

    /**
     * Builds the tabs in the order video, emergency (device only), photo. An offscreen limit of 3
     * keeps every page alive, so each fragment keeps its list while other tabs are shown.
     */
    private void initViewPager() {
        fragmentTitleList.add(getString(R.string.video));
        videoFileListFragment = FileListFragment.getInstance(fileFrom, "FILE_TYPE_VIDEO", canFileCopy);
        fragmentList.add(videoFileListFragment);
        //设备导出才能看到紧急视频
        boolean isExportDevice = "FILE_FROM_DEVICE".equalsIgnoreCase(fileFrom);
        if (isExportDevice) {
            fragmentTitleList.add(getString(R.string.emergency));
            emergencyVideoFileListFragment = FileListFragment.getInstance(fileFrom, "FILE_TYPE_VIDEO", canFileCopy);
            fragmentList.add(emergencyVideoFileListFragment);
        }
        fragmentTitleList.add(getString(R.string.photo));
        photoFileListFragment = FileListFragment.getInstance(fileFrom, "FILE_TYPE_PHOTO", canFileCopy);
        fragmentList.add(photoFileListFragment);
        pagerAdapter = new CustomFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, fragmentTitleList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        typeTabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int previousScrollState;
            private int scrollState;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (typeTabLayout != null) {
                    // The tab text follows the swipe unless the pager is settling from a jump that
                    // did not start with a drag; the indicator follows unless it is settling
                    // straight from idle.
                    boolean updateSelectedText = (scrollState != ViewPager.SCROLL_STATE_SETTLING || previousScrollState == ViewPager.SCROLL_STATE_DRAGGING);
                    boolean updateIndicatorPosition = (scrollState != ViewPager.SCROLL_STATE_SETTLING || previousScrollState != ViewPager.SCROLL_STATE_IDLE);
                    typeTabLayout.setScrollPosition(position, positionOffset, updateSelectedText, updateIndicatorPosition);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // A page change stops thumbnail fetching, leaves edit mode on every fragment and
                // marks only the selected one as showing.
                stopDownloadingThumbnail();
                isEditStatus = false;
                putEditView(false);
                for (int i = 0; i < fragmentList.size(); i++) {
                    if (fragmentList.get(i) instanceof FileListFragment) {
                        FileListFragment fragment = (FileListFragment) fragmentList.get(i);
                        fragment.setEditStatus(false);
                        fragment.setShowing(i == position);
                    }
                }
                if (null != typeTabLayout && typeTabLayout.getSelectedTabPosition() != position && position < typeTabLayout.getTabCount()) {
                    // The indicator moves only when the pager is idle or settling from idle, which
                    // is when onPageScrolled did not already move it.
                    boolean updateIndicator = (scrollState == ViewPager.SCROLL_STATE_IDLE || (scrollState == ViewPager.SCROLL_STATE_SETTLING && previousScrollState == ViewPager.SCROLL_STATE_IDLE));
                    typeTabLayout.selectTab(typeTabLayout.getTabAt(position), updateIndicator);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Keeps the last two scroll states, which the two callbacks above use to tell a
                // user drag from a settle.
                previousScrollState = scrollState;
                scrollState = state;
            }
        });
    }

    @OnClick({R.id.ll_delete, R.id.ll_selected_all, R.id.ll_download})
    protected void onClick(View v) {
        // Each button acts on the fragment of the current page; delete runs only after the confirm
        // button of the dialog.
        FileListFragment fragment = (FileListFragment) fragmentList.get(viewPager.getCurrentItem());
        switch (v.getId()) {
            case R.id.ll_delete:
                DialogUtil.showWeuiDoubleBtnDialog(getActivityForNotNull(),
                        getString(R.string.please_check),
                        getString(R.string.check_delete),
                        getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.dismissDialog();
                            }
                        },
                        getString(R.string.sure),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fragment.delete();
                                DialogUtil.dismissDialog();
                            }
                        });
                break;
            case R.id.ll_selected_all:
                // Both calls read the state before it changes: the fragment gets the new value,
                // then changeSelectedStatus flips the label to match.
                fragment.changeSelectedAllStatus(!selectedAllTv.isSelected());
                changeSelectedStatus(!selectedAllTv.isSelected());
                break;
            case R.id.ll_download:
                fragment.download();
                break;
        }
    }

    @Subscriber(tag = "DEVICE_CONNECT_CHANGE")
    private void onDeviceConnectChange(boolean connected) {
        // A lost connection ends the device screen, but finish refuses while a fragment is
        // downloading.
        isWifiConnect = connected;
        if (!connected && "FILE_FROM_DEVICE".equals(fileFrom)) {
            finish();
        }
    }

    @Subscriber(tag = "DEVICE_DISCONNECT", mode = ThreadMode.MAIN)
    private void onDeviceDisconnect(boolean isAutoConnectStartPage) {
        // A disconnect closes the device file screen unless it comes from the automatic connect
        // check on the start page.
        if (!isAutoConnectStartPage && "FILE_FROM_DEVICE".equals(fileFrom)) {
            finish();
        }
    }

    @Subscriber(tag = "CHANGE_SELECTED_ALL_STATUS")
    private void changeSelectedStatus(boolean selectedAll) {
        // Does nothing when the state is unchanged; the fragments post the same tag to keep the
        // label in step with their own selection.
        if (selectedAllTv.isSelected() == selectedAll) {
            return;
        }
        selectedAllIv.setSelected(selectedAll);
        selectedAllTv.setSelected(selectedAll);
        selectedAllTv.setText(getString(selectedAll ? R.string.cancel_selected_all : R.string.selected_all));
    }

    @Subscriber(tag = "CHANGE_SELECTED_ALL_STATUS")
    private void onDeleteFileFinish(String message) {
        // Reloads the current source from scratch after a delete.
        getFileList();
    }

    @Subscriber(tag = "HOME_TO_APP")
    private void onHomeToApp(String message) {
        // Reloads device files only while connected and only when this activity is on top.
        if (isWifiConnect && this == ActivityManager.topActivity() && "FILE_FROM_DEVICE".equals(fileFrom)) {
            getFileList();
        }
    }

    @Subscriber(tag = "ADD_DOWNLOAD_THUMBNAIL")
    private void addDownloadThumbnail(FileData fileData) {
        LogUtil.e("ActivityManager.topActivity() : " + ActivityManager.topActivity());
        if (isWifiConnect && this == ActivityManager.topActivity() && "FILE_FROM_DEVICE".equals(fileFrom)) {
            if (!hasScrolling) {
                LogUtil.e("fileData.getUrl() :  " + fileData.getUrl() + " --> " + downloadThumbnail.contains(fileData.getUrl()));
                if (!downloadThumbnail.contains(fileData.getUrl())) {
                    hasToDownloadThumbnail.add(fileData);
                    downloadThumbnail.add(fileData.getUrl());
                }
                LogUtil.e("hasToDownloadThumbnail ： " + hasToDownloadThumbnail.size());
                if (!downloadingThumbnail) {
                    downThumbnail();
                }
            }
        }
    }

    @Subscriber(tag = "ON_SCROLL_STATE_CHANGED")
    private void onScrollStateChange(int newState) {
        if (isWifiConnect && this == ActivityManager.topActivity() && "FILE_FROM_DEVICE".equals(fileFrom)) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    hasScrolling = false;
                    Glide.with(getActivityForNotNull()).resumeRequests();
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    hasScrolling = true;
                    Glide.with(getActivityForNotNull()).pauseRequests();
                    stopDownloadingThumbnail();
                    break;
            }
        }
    }

    @Override
    protected void onRightBtnClick() {
        super.onRightBtnClick();
        // The right button toggles edit mode and, with true, passes the new state to the current
        // fragment.
        isEditStatus = !isEditStatus;
        putEditView(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.e("-------onConfigurationChanged---------");
    }

    @Override
    public void finish() {
        if ("FILE_FROM_DEVICE".equals(fileFrom)) {
            if (videoFileListFragment.isDownloading() || photoFileListFragment.isDownloading() || emergencyVideoFileListFragment.isDownloading()) {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.downloading));
            } else {
                super.finish();
            }
        } else {
            super.finish();
        }
    }
}
