package com.albelix.utils;

/**
 * Where a screen or event came from: a source type (the number of an EventSourceType, or 2 for a
 * universal link, 4 for a conversation, 6 for a scanned code) and the id of the source.
 */
@org.parceler.Parcel
public class SourceInfo {
    public Integer sourceType;
    public String sourceId;
    /** A value of the source the screen adds (such as the id of the article shown). */
    public String meta1;

    public SourceInfo() {
    }

    public SourceInfo(Integer sourceType, String sourceId) {
        this.sourceType = sourceType;
        this.sourceId = sourceId;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setMeta1(String meta1) {
        this.meta1 = meta1;
    }
}
