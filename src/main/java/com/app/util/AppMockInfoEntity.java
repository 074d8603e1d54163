/*
 * Data holder for one per-app record found by package name, with display texts, an icon string, a
 * sort position, a detail URL and two epoch-millisecond times. AppMockInfoRepo fills it and writes
 * it through the generated DAO.
 */
package com.app.util;

public class AppMockInfoEntity {

    /**
     * Row id, null on a new instance until the DAO assigns one; getById and deleteById look rows
     * up by this value.
     */
    private Long id;

    /**
     * app 包名
     */
    private String key;
    /**
     * app 的应用名称
     */
    private String name;
    /**
     * app 的昵称
     */
    private String title;
    /**
     * 描述
     */
    private String description;
    /**
     * app 图标
     */
    private String icon;
    /**
     * 排序
     */
    private long sortOrder;
    /**
     * app 详情地址
     */
    private String url;

    /**
     * Creation time in epoch milliseconds, set from System.currentTimeMillis by
     * AppMockInfoRepo.insertMockInfo.
     */
    private long createdTime;

    /**
     * Epoch milliseconds of the last change; the repo stamps it on insert and again on every
     * updateMockInfo.
     */
    private long updatedTime;

    public AppMockInfoEntity() {
    }

    /**
     * Argument order differs from field order: url comes before icon, and pkgName lands in key, so
     * positional callers must follow this list, not the field layout.
     */
    public AppMockInfoEntity(Long id, String pkgName, String name, String title, String description, String url, String icon, long sortOrder, long createdTime, long updatedTime) {
        this.id = id;
        this.key = pkgName;
        this.name = name;
        this.title = title;
        this.description = description;
        this.url = url;
        this.icon = icon;
        this.sortOrder = sortOrder;
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public long getSortOrder() {
        return sortOrder;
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

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public String getDescription() {
        return description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public long getCreatedTime() {
        return createdTime;
    }

}
