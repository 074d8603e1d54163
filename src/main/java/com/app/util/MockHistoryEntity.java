/*
 * Data holder for one history record: a type key with a sub key, a content string, a description
 * and creation and update times in epoch milliseconds. MockHistoryRepo creates these and finds
 * them by id, by content or by the key pair.
 */
package com.app.util;

public class MockHistoryEntity {

    /**
     * Row id, null on a new instance until stored; getById, deleteById and updateContentById
     * address rows by it.
     */
    private Long id;
    /**
     * 类型
     */
    private String key;
    /**
     * 子类型
     */
    private String subKey;
    /**
     * 内容
     */
    private String content;
    /**
     * 创建时间
     */
    private long createdTime;
    /**
     * 描述
     */
    private String description;
    /**
     * 更新时间
     */
    private long updatedTime;

    public MockHistoryEntity() {
    }

    /**
     * keyType fills key and subKeyType fills subKey; createdTime comes before description, and
     * updatedTime is last.
     */
    public MockHistoryEntity(Long id, String keyType, String subKeyType, String content, long createdTime, String description, long updatedTime) {
        this.id = id;
        this.key = keyType;
        this.subKey = subKeyType;
        this.content = content;
        this.createdTime = createdTime;
        this.description = description;
        this.updatedTime = updatedTime;
    }

    public Long getId() {
        return id;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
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

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setSubKey(String subKey) {
        this.subKey = subKey;
    }

    public String getContent() {
        return content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubKey() {
        return subKey;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getDescription() {
        return description;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

}
