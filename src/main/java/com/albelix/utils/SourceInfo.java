package com.albelix.utils;

/**
 * Where a screen or event came from: a source type (the number of an EventSourceType, or 2 for a
 * universal link, 4 for a conversation, 6 for a scanned code) and the id of the source.
 */
public class SourceInfo {
    public Integer sourceType;
    public String sourceId;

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
}
