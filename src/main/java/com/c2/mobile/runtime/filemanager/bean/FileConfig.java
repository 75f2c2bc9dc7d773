/*
 * Gathers the extensions of the chosen FileType groups into one public list.
 */
package com.c2.mobile.runtime.filemanager.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileConfig {
    public List<String> fileTypes = new ArrayList<>();

    /**
     * Appends every extension of each given type, so setFileType(DOC, IMAGE) adds six entries.
     * Repeated calls keep adding, duplicates included, and a null array is ignored.
     */
    public void setFileType(FileType... fileType) {
        if (fileType == null) {
            return;
        }
        for (FileType type : fileType) {
            fileTypes.addAll(Arrays.asList(type.extensions));
        }
    }

    public void setChooseDirectory() {

    }

    public void setMultiChoice(boolean isMultiChoice) {

    }

    public enum FileType {
        EXCEL(".xls", ".xlms"),
        DOC(".doc", ".docs", ".docx"),
        IMAGE(".png", ".jpg", ".jepg");
        public String[] extensions;

        FileType(String... str) {
            this.extensions = str;
        }
    }
}
