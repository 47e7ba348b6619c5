/*
 * Adapter-side comparator that sorts DynamicAttribute items ascending by getOrderNum, with null
 * order numbers first via compareValues.
 */
package com.melvoza.greasy.ui.dynamic.adapter;

import kotlin.comparisons.ComparisonsKt;

import com.melvoza.greasy.persistence.entity.DynamicAttribute;

import java.util.Comparator;

public final class DynamicAttributeAdapterComparator<T> implements Comparator<T> {

    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(((DynamicAttribute) t).getOrderNum(), ((DynamicAttribute) t2).getOrderNum());
    }

}
