// Stand-in for a class of the NIM SDK's full-text-search plugin (com.netease.nimlib.search), which no
// registry serves; written from its caller com.netease.nimlib.lucene.index.RecordDocumentMapper.
package com.netease.nimlib.search.model;

import org.apache.lucene.search.ScoreDoc;

/**
 * A searchable record: its kind (type, subtype), the id of the data it came from, its own id, time
 * and text; a search result also carries the hit count and the Lucene hit.
 */
public class NIMIndexRecord {
    public long type;
    public long subtype;
    public long dataid;
    public String id;
    public long time;
    public String content;
    public int count;
    public ScoreDoc doc;
}
