/*
 * Holds one drama script's name, cover picture url and lines as fixed values; it is Serializable,
 * and String and ArrayList are too, so the whole object, lines included, can be written out and
 * read back.
 */
package com.garronex.Data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A drama script: a name, a cover picture and the lines to record (PreviewActivity's "dramaData").
 */
public class DramaData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String dramaName;
    private final String dramaImgUrl;
    private final ArrayList<String> dramaSentences;

    public DramaData(String dramaName, String dramaImgUrl, ArrayList<String> dramaSentences) {
        this.dramaName = dramaName;
        this.dramaImgUrl = dramaImgUrl;
        this.dramaSentences = dramaSentences;
    }

    public String getDramaName() {
        return dramaName;
    }

    public String getDramaImgUrl() {
        return dramaImgUrl;
    }

    /**
     * Returns the held list itself, so a caller's edits change this script's lines.
     */
    public ArrayList<String> getDramaSentences() {
        return dramaSentences;
    }
}
