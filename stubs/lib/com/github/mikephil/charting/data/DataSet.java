// Stand-in for MPAndroidChart's data set (MPAndroidChart is not served by any Maven registry
// reachable here): a labelled list of entries with their colours.
package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E extends Entry> {

    private final List<E> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();

    public DataSet(List<E> entries, String label) {
        this.entries = entries == null ? new ArrayList<E>() : entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public String getLabel() {
        return label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public E getEntryForIndex(int index) {
        return entries.get(index);
    }

    public List<E> getEntries() {
        return entries;
    }

    public List<Integer> getColors() {
        return colors;
    }

    /** The colour for the entry at index; the colour list repeats when it is shorter. */
    public int getColor(int index) {
        return colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors == null ? new ArrayList<Integer>() : colors;
    }

    public void setColors(int... colors) {
        List<Integer> list = new ArrayList<>();
        for (int c : colors) {
            list.add(c);
        }
        this.colors = list;
    }

    /** Colours given as colour resource ids, resolved with the context. */
    public void setColors(int[] colorResIds, Context context) {
        List<Integer> list = new ArrayList<>();
        for (int id : colorResIds) {
            list.add(ContextCompat.getColor(context, id));
        }
        this.colors = list;
    }

    public float getYMax() {
        float max = 0f;
        boolean first = true;
        for (E e : entries) {
            if (first || e.getY() > max) {
                max = e.getY();
                first = false;
            }
        }
        return max;
    }

    public float getXMin() {
        float min = 0f;
        boolean first = true;
        for (E e : entries) {
            if (first || e.getX() < min) {
                min = e.getX();
                first = false;
            }
        }
        return min;
    }

    public float getXMax() {
        float max = 0f;
        boolean first = true;
        for (E e : entries) {
            if (first || e.getX() > max) {
                max = e.getX();
                first = false;
            }
        }
        return max;
    }
}
