/*
 * Sorts DynamicAttribute elements by order number; any other element type throws
 * ClassCastException, and Kotlin's compareValues ranks null before non-null.
 */
package com.melvoza.greasy.ui.main.adapter;

import kotlin.comparisons.ComparisonsKt;

import com.melvoza.greasy.persistence.entity.DynamicAttribute;

import java.util.Comparator;

public final class DynamicOrderComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return ComparisonsKt.compareValues(((DynamicAttribute) a).getOrderNum(), ((DynamicAttribute) b).getOrderNum());
    }
}
