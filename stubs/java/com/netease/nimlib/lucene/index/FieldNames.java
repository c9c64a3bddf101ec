// Stand-in for a class of the NIM SDK's full-text-search plugin (com.netease.nimlib.lucene), which no
// registry serves; written from its caller RecordDocumentMapper in the same package.
package com.netease.nimlib.lucene.index;

/**
 * Names of the Lucene fields of an indexed record.
 */
final class FieldNames {
    static final String TYPE = "type";
    static final String SUBTYPE = "subtype";
    static final String DATA_ID = "dataid";
    static final String ID = "id";
    static final String TIME = "time";
    static final String TOKEN = "token";
    static final String CONTENT = "content";

    private FieldNames() {
    }
}
