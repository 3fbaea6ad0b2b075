// Plain stand-in of the NIM UIKit recent contacts list, built in code. It lists the signed-in
// account's sessions from the messages sent in this process, newest first, and reloads on resume.
// The digest line is the callback's tip digest, else the latest message's text.
package com.netease.nim.uikit.business.recent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.InProcessStore;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecentContactsFragment extends Fragment {

    private int containerId;
    private RecentContactsCallback callback;
    private final List<RecentContact> items = new ArrayList<>();
    private RecentAdapter adapter;

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ListView listView = new ListView(inflater.getContext());
        adapter = new RecentAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callback != null) {
                    callback.onItemClick(items.get(position));
                }
            }
        });
        TextView emptyView = new TextView(inflater.getContext());
        emptyView.setText("暂无会话");
        emptyView.setGravity(Gravity.CENTER);
        listView.setEmptyView(emptyView);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        items.clear();
        items.addAll(InProcessStore.queryRecentContacts());
        adapter.notifyDataSetChanged();
        if (callback != null) {
            callback.onRecentContactsLoaded();
        }
    }

    private String digestOf(RecentContact recent) {
        String digest = callback == null ? null : callback.getDigestOfTipMsg(recent);
        return digest != null ? digest : recent.getContent();
    }

    private final class RecentAdapter extends BaseAdapter {

        private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public RecentContact getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView == null ? new Row(parent) : (Row) convertView.getTag();
            RecentContact recent = getItem(position);
            row.name.setText(InProcessStore.displayName(recent.getContactId()));
            row.time.setText(timeFormat.format(new Date(recent.getTime())));
            row.digest.setText(digestOf(recent));
            return row.view;
        }
    }

    private static final class Row {
        final LinearLayout view;
        final TextView name;
        final TextView time;
        final TextView digest;

        Row(ViewGroup parent) {
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
            view = new LinearLayout(parent.getContext());
            view.setOrientation(LinearLayout.VERTICAL);
            view.setPadding(padding, padding, padding, padding);
            LinearLayout top = new LinearLayout(parent.getContext());
            name = new TextView(parent.getContext());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            time = new TextView(parent.getContext());
            top.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            top.addView(time);
            digest = new TextView(parent.getContext());
            digest.setSingleLine(true);
            view.addView(top);
            view.addView(digest);
            view.setTag(this);
        }
    }
}
