/*
 * Data holder for one search history row: a content type key, a sub key, the content text and a
 * count of searches, with no logic of its own.
 */
package com.app.util;

/**
 * 搜索历史
 */
public class SearchHistoryEntity {

    private Long id;
    /**
     * content 类型
     */
    private String key;
    /**
     * content 子类型
     */
    private String subKey;
    /**
     * content
     */
    private String content;
    /**
     * 搜索次数
     */
    private int count;

    public SearchHistoryEntity() {
    }

    /**
     * keyType maps to key and subKeyType to subKey; count starts at whatever the caller passes.
     */
    public SearchHistoryEntity(Long id, String keyType, String subKeyType, String content, int count) {
        this.id = id;
        this.key = keyType;
        this.subKey = subKeyType;
        this.content = content;
        this.count = count;
    }

    public Long getId() {
        return id;
    }

    /**
     * Only way to change the search count; there is no increment method, so callers read it, add
     * and set it back.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setSubKey(String subKey) {
        this.subKey = subKey;
    }

    public String getContent() {
        return content;
    }

    public String getSubKey() {
        return subKey;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCount() {
        return count;
    }

}
