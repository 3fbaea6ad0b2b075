// Plain stand-in of the NIM UIKit emoticon picker: a grid of the Unicode emoticons block, built in code.
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmoticonPickerView extends LinearLayout {

    private static final int FIRST_EMOTICON = 0x1F600;
    private static final int LAST_EMOTICON = 0x1F64F;

    private IEmoticonSelectedListener listener;
    private GridView grid;

    public EmoticonPickerView(Context context) {
        super(context);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(IEmoticonSelectedListener selectedListener) {
        listener = selectedListener;
        if (grid == null) {
            grid = new GridView(getContext());
            grid.setNumColumns(8);
            grid.setAdapter(new EmoticonAdapter());
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        listener.onEmojiSelected((String) parent.getItemAtPosition(position));
                    }
                }
            });
            addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private static final class EmoticonAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return LAST_EMOTICON - FIRST_EMOTICON + 1;
        }

        @Override
        public String getItem(int position) {
            return new String(Character.toChars(FIRST_EMOTICON + position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            view.setText(getItem(position));
            return view;
        }
    }
}
