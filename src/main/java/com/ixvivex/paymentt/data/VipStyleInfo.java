/*
 * Holds one display style entry: id, url, name, title and content. Through list it can also carry
 * further entries of the same type, so one instance can act as a container for others. All fields
 * start null and are set only through the setters.
 */
package com.ixvivex.paymentt.data;

import java.util.List;

public class VipStyleInfo {

    /**
     * Entries in list are VipStyleInfo themselves, so nesting can go any depth. setList keeps the
     * exact reference it is given, so later changes to that list show through getList.
     */
    List<VipStyleInfo> list;

    public List<VipStyleInfo> getList() {
        return list;
    }

    public void setList(List<VipStyleInfo> list) {
        this.list = list;
    }

    String styleName;

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * id is a String, compared and stored as text with no parsing here.
     */
    String id;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    String url;

    public String getStyleTitle() {
        return styleTitle;
    }

    public void setStyleTitle(String styleTitle) {
        this.styleTitle = styleTitle;
    }

    String styleTitle;

    public String getStyleContent() {
        return styleContent;
    }

    public void setStyleContent(String styleContent) {
        this.styleContent = styleContent;
    }

    String styleContent;

}
