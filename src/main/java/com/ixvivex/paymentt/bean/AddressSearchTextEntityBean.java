package com.ixvivex.paymentt.bean;

/**
 * One address search hit: its title and the address line under it.
 */
public class AddressSearchTextEntityBean {

    private String title;
    private String snippet;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }
}
