/*
 * Describes a section by its id, item count and start position.
 */
package com.valvifen.paycentre.main.lifeservice.citylist;

public interface SectionIndexer {
    public abstract int getSectionId();
    public abstract int getItemCount();
    public abstract int getStartPosition();
}
