package com.netease.nimlib.lucene.index;

import com.netease.nimlib.search.model.NIMIndexRecord;
import com.netease.nimlib.search.analysis.segment.tokenizer.Tokenizer;

import java.util.ArrayList;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.FieldType;
import org.apache.lucene.document.LongField;
import org.apache.lucene.document.NumericDocValuesField;
import org.apache.lucene.document.SortedDocValuesField;
import org.apache.lucene.document.StoredField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.IndexOptions;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.util.BytesRef;

/**
 * 对lucene的document进行封装
 */

public final class RecordDocumentMapper {

    /**
     * Keyword fields are indexed by document only, with no frequencies or positions, and are not
     * analyzed but are stored, so they match exact terms and can be read back.
     */
    private final static FieldType KEYWORD_FIELD_TYPE = new FieldType();

    static {
        KEYWORD_FIELD_TYPE.setIndexOptions(IndexOptions.DOCS);
        KEYWORD_FIELD_TYPE.setTokenized(false);
        KEYWORD_FIELD_TYPE.setStored(true);
    }

    /**
     * 从原始数据构造 Document 对象，用于建索引
     * @param r 原始数据
     * @return lucene需要的 Document
     */
    public final static Document toDocument(NIMIndexRecord r) {
        Document doc = new Document();

        Field type = new Field(FieldNames.TYPE, Long.valueOf(r.type).toString(), KEYWORD_FIELD_TYPE);
        StoredField subType = new StoredField(FieldNames.SUBTYPE, r.subtype);
        Field dataId = new Field(FieldNames.DATA_ID, Long.valueOf(r.dataid).toString(), KEYWORD_FIELD_TYPE);
        Field id = new Field(FieldNames.ID, r.id, KEYWORD_FIELD_TYPE);
        // The id is added again as sorted doc values under the same name so results can be sorted
        // by id; getBytes uses the platform default charset.
        SortedDocValuesField idDv = new SortedDocValuesField(FieldNames.ID, new BytesRef(r.id.getBytes()));
        LongField time = new LongField(FieldNames.TIME, r.time, Field.Store.YES);
        // The stored LongField supports range queries and supplies the value buildRecord reads;
        // this doc-values copy serves sorting by time.
        NumericDocValuesField timeDv = new NumericDocValuesField(FieldNames.TIME, r.time);
        // Only the token string is searchable and it is not stored; content is stored but not
        // indexed, so hits come from tokens and the original text is returned.
        TextField token = new TextField(FieldNames.TOKEN, joinTokens(r), Field.Store.NO);
        StoredField content = new StoredField(FieldNames.CONTENT, r.content);

        doc.add(type);
        doc.add(subType);
        doc.add(dataId);
        doc.add(id);
        doc.add(idDv);
        doc.add(time);
        doc.add(timeDv);
        doc.add(token);
        doc.add(content);

        return doc;
    }

    /**
     * 分词，并将分词结果拼接为一个字符串。使用空格间隔
     * @param r 原始数据
     * @return 分词结果
     */

    private final static String joinTokens(NIMIndexRecord r) {
        ArrayList<String> tokens = Tokenizer.tokenize(r.content, true);
        StringBuilder sb = new StringBuilder();
        for (String t : tokens) {
            sb.append(t);
            sb.append(" ");
        }
        // Tokens ["a", "bc"] become "a bc " and trim drops the trailing space, giving "a bc"; an
        // empty token list yields "".
        return sb.toString().trim();
    }

    /**
     * 对匹配到的结果，从 Document 还原回原始数据
     * @param doc Document 对象
     * @param hit 匹配的数目
     * @return 原始数据
     */
    public final static NIMIndexRecord toRecord(Document doc, int hit) {
        return buildRecord(doc, hit, null);
    }

    /**
     * 对匹配到的结果，从 Document 还原回原始数据
     * @param doc 匹配到的结果
     * @param s ScoreDoc
     * @return 原始数据
     */
    public final static NIMIndexRecord toRecord(Document doc, ScoreDoc s) {
        // A ScoreDoc-based match always reports a count of one and keeps the ScoreDoc on the
        // record.
        return buildRecord(doc, 1, s);
    }

    private final static NIMIndexRecord buildRecord(Document doc,int hit,ScoreDoc s){
        NIMIndexRecord r = new NIMIndexRecord();
        // A document that lacks any of these stored numeric fields makes parseLong throw
        // NumberFormatException.
        r.type = Long.parseLong(doc.get(FieldNames.TYPE));
        r.subtype = Long.parseLong(doc.get(FieldNames.SUBTYPE));
        r.dataid = Long.parseLong(doc.get(FieldNames.DATA_ID));
        r.id = doc.get(FieldNames.ID);
        r.time = Long.parseLong(doc.get(FieldNames.TIME));
        r.content = doc.get(FieldNames.CONTENT);
        r.count = hit;
        r.doc = s;
        return r;
    }
}
