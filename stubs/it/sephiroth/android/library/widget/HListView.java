/*
 * Stand-in for HListView (the HListView library is served by no registry): only the members this
 * app calls. Lays out one view per adapter item in a row, with a gap of the divider width between
 * them, rebuilds the row when the adapter's data changes, and reports taps to its listener. In
 * single-choice mode the tapped item is the one marked selected.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {
    public static final int CHOICE_MODE_NONE = 0;
    public static final int CHOICE_MODE_SINGLE = 1;

    private final LinearLayout mRow;
    private ListAdapter mAdapter;
    private int mDividerWidth;
    private int mChoiceMode = CHOICE_MODE_NONE;
    private int mCheckedPosition = -1;
    private OnItemClickListener mOnItemClickListener;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRow = new LinearLayout(context);
        mRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(mRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fillRow();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setDividerWidth(int width) {
        mDividerWidth = width;
        fillRow();
    }

    public void setChoiceMode(int choiceMode) {
        mChoiceMode = choiceMode;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void fillRow() {
        mRow.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // Every item is built at once and gets no recycled view, where the library creates
            // only the visible items and passes recycled views as convertView.
            final View item = mAdapter.getView(i, null, mRow);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The gap is only a left margin and nothing is drawn in it, where the library draws
            // its divider there.
            params.leftMargin = i == 0 ? 0 : mDividerWidth;
            // The chosen item is marked with setSelected, where the library, like ListView, marks
            // it checked or activated.
            item.setSelected(mChoiceMode == CHOICE_MODE_SINGLE && i == mCheckedPosition);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(item, position);
                }
            });
            mRow.addView(item, params);
        }
    }

    private void performItemClick(View item, int position) {
        if (mChoiceMode == CHOICE_MODE_SINGLE) {
            mCheckedPosition = position;
            for (int i = 0; i < mRow.getChildCount(); i++) {
                mRow.getChildAt(i).setSelected(i == position);
            }
        }
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this, item, position, mAdapter.getItemId(position));
        }
    }
}
