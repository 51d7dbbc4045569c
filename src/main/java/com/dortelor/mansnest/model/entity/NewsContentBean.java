/*
 * News article parsed by Gson and read through getters. Because it is Serializable, a whole
 * article can be put into a Bundle. Equality and hash follow articleid alone, so collections treat
 * two copies of one article as the same element whatever their other fields or select state.
 */
package com.dortelor.mansnest.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻文章
 */
public class NewsContentBean implements Serializable {
    private int articleid;
    private String title;
    private String time;
    private String description;
    private String body;
    private String source;
    private String tags_string;
    private int click;
    private String ltype;
    private String lipic_320;
    private String lipic_640;
    private String type;
    private String url;
    private List<String> limg;
    /**
     * select is not transient, so it travels with Java serialization and would also be bound from
     * a select key if one appeared.
     */
    private boolean select;//编辑模式下是否选中，本地使用

    public int getArticleid() {
        return articleid;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getDescription() {
        return description;
    }

    public String getBody() {
        return body;
    }

    public String getSource() {
        return source;
    }

    public String getTags_string() {
        return tags_string;
    }

    public int getClick() {
        return click;
    }

    public String getLtype() {
        return ltype;
    }

    public String getLipic_320() {
        return lipic_320;
    }

    public String getLipic_640() {
        return lipic_640;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getLimg() {
        return limg;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * 同一篇文章（articleid相同）视为相等，列表去重用
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NewsContentBean)) return false;
        // For example, contains on a list holding an article with articleid 5 is true for another
        // copy with articleid 5, even if its title differs.
        return articleid == ((NewsContentBean) o).articleid;
    }

    @Override
    public int hashCode() {
        return articleid;
    }
}
