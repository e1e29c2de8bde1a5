/** Stand-in for BaseRecyclerViewAdapterHelper's SectionEntity: a list entry that is either a section header (with its title) or an item t. Written for this project from its callers. */
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    /** A header entry titled header. */
    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    /** An item entry holding t. */
    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
