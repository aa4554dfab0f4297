/*
 * Rebuilds the whole list from the database on every Realm change. A change listener is added in
 * setListeners and removed in onDestroy, and each change reruns showRecords. For each kind,
 * records are queried by the current uid and that kind's file types, then grouped by parentId in
 * first-seen order. They are drawn as plain TextView headers followed by inflated rows. initData
 * first sends the kind-1 records that have a chapter to DownloadHelper for syncing, then draws.
 */
package com.dranevia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dranevia.R;
import com.dranevia.base.BaseAppActivity;

import download.DownloadDatabase;
import download.DownloadHelper;
import download.DownloadManager;
import download.DownloadTitleStyler;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import model.DownloadRecord;

import task.DownloadTask;

/**
 * 我的下载：课程和资料两类记录，按所属课程分组；打开时同步视频的有效期
 */
@Route(path = "/download/my_download")
public class MyDownloadActivity extends BaseAppActivity {
    /**
     * Kept in a field so the very same instance can be removed in onDestroy.
     */
    private final RealmChangeListener<Realm> listener = realm -> showRecords();
    private LinearLayout list;

    @Override
    public int getLayoutId() {
        return R.layout.download_activity_my_download;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setPageTitle(getString(R.string.download_my_title));
        list = findViewById(R.id.ll_download_list);
    }

    @Override
    public void setListeners() {
        DownloadDatabase.get().addChangeListener(listener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        List<DownloadRecord> videos = new ArrayList<>();
        for (DownloadRecord record : records(1)) {
            // Only kind-1 records with a non-null chapter are sent for syncing.
            if (record.getChapter() != null) videos.add(record);
        }
        DownloadHelper.syncCourseValidEndTime(this, videos);
        // Draws at once; any database write the sync makes triggers the listener, which draws
        // again.
        showRecords();
    }

    private List<DownloadRecord> records(int kind) {
        List<String> types = new ArrayList<>();
        for (DownloadTask.FileType type : DownloadHelper.getFileTypes(kind)) types.add(type.name());
        // Keeps only the current uid's records whose fileType name is one of the kind's types. No
        // sort is applied, so the order is Realm's result order.
        return DownloadDatabase.get().where(DownloadRecord.class).equalTo("uid", DownloadManager.getUid())
                .in("fileType", types.toArray(new String[0])).findAll();
    }

    private void showRecords() {
        list.removeAllViews();
        // Kinds are numbered from 1 to match records(kind), so array entry 0 titles kind 1. The
        // array's length decides how many kinds are drawn.
        String[] kinds = getResources().getStringArray(R.array.download_kinds);
        for (int kind = 1; kind <= kinds.length; kind++) {
            addText(kinds[kind - 1], 18);
            Map<String, List<DownloadRecord>> groups = new LinkedHashMap<>();
            for (DownloadRecord record : records(kind)) {
                // Records sharing a parentId land in one group, and a null parentId forms a group
                // of its own.
                groups.computeIfAbsent(record.parentId, id -> new ArrayList<>()).add(record);
            }
            for (List<DownloadRecord> group : groups.values()) {
                // Every group is created by adding a record, so get(0) always exists. The header
                // uses that first record's parentName and appends the expired suffix when
                // isLastValid is false for the group.
                addText(group.get(0).parentName + (DownloadHelper.isLastValid(group) ? "" : getString(R.string.download_expired_suffix)), 15);
                for (DownloadRecord record : group) addRow(record);
            }
        }
    }

    private void addText(String text, int size) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(size);
        // Padding is in pixels and the text size is in sp.
        view.setPadding(24, 16, 24, 8);
        list.addView(view);
    }

    private void addRow(DownloadRecord record) {
        View row = getLayoutInflater().inflate(R.layout.download_item_record, list, false);
        row.<ImageView>findViewById(R.id.iv_type_icon).setImageResource(DownloadHelper.getFileTypeIcon(record.type));
        DownloadTitleStyler.applyTag(row.findViewById(R.id.tv_title), record);
        String state;
        // Validity is checked first, so an expired record reads as expired even when complete or
        // downloading. Any status other than complete or downloading reads as failed.
        if (!DownloadHelper.isStillValid(record)) state = getString(R.string.download_expired);
        else if (record.getStatus() == DownloadRecord.STATUS_COMPLETE) state = getString(R.string.download_complete);
        else if (record.getStatus() == DownloadRecord.STATUS_DOWNLOADING) state = getString(R.string.download_progress, record.getProgress());
        else state = getString(R.string.download_failed);
        row.<TextView>findViewById(R.id.tv_state).setText(state);
        list.addView(row);
    }

    @Override
    protected void onDestroy() {
        // Without this removal, the database would keep calling showRecords on a destroyed
        // activity.
        DownloadDatabase.get().removeChangeListener(listener);
        super.onDestroy();
    }
}
