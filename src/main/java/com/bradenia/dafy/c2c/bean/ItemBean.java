/*
 * Abstract base for list items: subclasses supply the id, times, text and user, and this class
 * defines equality.
 */
package com.bradenia.dafy.c2c.bean;

import android.text.SpannableString;

public abstract class ItemBean {
    public abstract String getId();

    public abstract long getIdLong();

    public abstract String getCreated_at();

    public abstract long getMills();

    public abstract void setMills(long value);

    public abstract String getText();

    public abstract SpannableString getListViewSpannableString();

    public abstract UserBean getUser();

    public abstract String getListviewItemShowTime();

    @Override
    public boolean equals(Object obj) {
        // Two items are equal whenever their getId strings match, whatever their other fields
        // hold. hashCode uses the same id, which keeps hash collections in line with equals.
        return obj instanceof ItemBean && ((ItemBean) obj).getId().equals(getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}
