/*
 * Sorts DynamicAttribute items ascending by getOrderNum; a null order number sorts first, and a
 * non-DynamicAttribute argument throws ClassCastException.
 */
package com.melvoza.greasy.ui.dynamic.activity;

import com.melvoza.greasy.persistence.entity.DynamicAttribute;

import java.util.Comparator;

public final class DynamicAttributeSortComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((DynamicAttribute) t).getOrderNum(), ((DynamicAttribute) t2).getOrderNum());
    }
}
