/*
 * Builds a fresh row view for each request from the wheel, with no reuse, and fills it with the
 * subclass's text for that index. Wheels register a DataSetObserver here. After changing their
 * data, subclasses call notifyDataChangedEvent so every registered wheel rebuilds its rows. The
 * resource ids are read at each build, and setViewAdapter builds rows at once, so set them before
 * handing the adapter to a wheel.
 */
package com.lge.lightingble.view.widget.spinnerwheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter whose rows show one text each. A row is inflated from the item layout; the text
 * goes into the item text view, and for the current item into the center text view instead, when
 * one is set.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    protected LayoutInflater inflater;

    /**
     * Zero means not set: no item layout gives a bare TextView, no text id makes the row itself
     * the text view, and no center id shows the text the same way in every row.
     */
    protected int itemResourceId;
    protected int itemTextResourceId;
    protected int itemCenterTextResourceId;

    private final List<DataSetObserver> datasetObservers = new ArrayList<DataSetObserver>();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    protected abstract CharSequence getItemText(int index);

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public void setItemCenterTextResource(int itemCenterTextResourceId) {
        this.itemCenterTextResourceId = itemCenterTextResourceId;
    }

    @Override
    public View getItem(int index, boolean center, ViewGroup parent) {
        View view = createView(parent);
        setText(view, getItemText(index), center);
        return view;
    }

    @Override
    public View getEmptyItem(ViewGroup parent) {
        View view = createView(parent);
        // An empty row is built like an item so it can take the same size. INVISIBLE rather than
        // GONE keeps the space it occupies.
        setText(view, "", false);
        view.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        datasetObservers.remove(observer);
    }

    /**
     * Tells the wheels showing this adapter that its items changed.
     */
    protected void notifyDataChangedEvent() {
        // Walks a copy, so an observer may unregister while it is being told.
        for (DataSetObserver observer : new ArrayList<DataSetObserver>(datasetObservers)) {
            observer.onChanged();
        }
    }

    private View createView(ViewGroup parent) {
        if (itemResourceId == 0) {
            return new TextView(context);
        }
        return inflater.inflate(itemResourceId, parent, false);
    }

    private void setText(View view, CharSequence text, boolean center) {
        // With an item layout but no text id, the inflated root must itself be a TextView, or the
        // cast fails.
        TextView textView = (TextView) (itemTextResourceId == 0 ? view : view.findViewById(itemTextResourceId));
        TextView centerView = itemCenterTextResourceId == 0 ? null : (TextView) view.findViewById(itemCenterTextResourceId);
        textView.setText(text);
        if (centerView != null) {
            centerView.setText(text);
            centerView.setVisibility(center ? View.VISIBLE : View.GONE);
            textView.setVisibility(center ? View.GONE : View.VISIBLE);
        }
    }
}
