package com.pelviza.live.lib.common.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter over a list of items; subclasses build each page in instantiateItem and add it to
 * the container. A page is removed from the container when the pager destroys it.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {
    protected Context context;
    protected List<T> dataList = new ArrayList<>();

    public BasePagerAdapter(@Nullable Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setData(List<T> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
    }

    public void clear() {
        dataList.clear();
    }

    public List<T> items() {
        return dataList;
    }

    public T itemAt(int index) {
        return dataList.get(index);
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    /**
     * Inflates a page layout with the parent's layout params, not attached to it. The context
     * comes from the parent when the adapter was made without one.
     */
    public View inflate(int layoutId, @Nullable ViewGroup parent) {
        Context ctx = context != null ? context : parent.getContext();
        return LayoutInflater.from(ctx).inflate(layoutId, parent, false);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }
}
