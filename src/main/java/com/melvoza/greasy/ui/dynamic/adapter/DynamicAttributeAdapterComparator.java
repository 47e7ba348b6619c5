package com.melvoza.greasy.ui.dynamic.adapter;

import a3.c;

import com.melvoza.greasy.persistence.entity.DynamicAttribute;

import java.util.Comparator;

public final class DynamicAttributeAdapterComparator<T> implements Comparator<T> {

    /**
     * Orders DynamicAttribute items by getOrderNum(). Any other element type throws
     * ClassCastException.
     */
    public final int compare(T t, T t2) {
        return c.x(((DynamicAttribute) t).getOrderNum(), ((DynamicAttribute) t2).getOrderNum());
    }

}
