package com.valvifen.paycentre.main.lifeservice.citylist;

public interface SectionIndexer {
    public abstract int getSectionCount();
    public abstract int getSectionStart();
    public abstract int getSectionEnd();
}
