/*
 * Holds one row of the stick list; toString returns the title that ArrayAdapter shows.
 */
package com.elvemex.guanyin2014_100;

/**
 * A row of the stick list.
 */
public class ListTitle {
    public String title;

    public ListTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
