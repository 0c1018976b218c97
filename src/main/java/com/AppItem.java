/*
 * Holds one advertised app as four strings: its name, the link a tap on it opens, its icon URL and
 * an account link. Each field is set and read through a paired accessor with no checks, so any of
 * them may be null.
 */
package com;

public class AppItem {
    private String name;
    private String link;
    private String icon;
    private String accountLink;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAccountLink() {
        return accountLink;
    }

    public void setAccountLink(String accountLink) {
        this.accountLink = accountLink;
    }
}
