/*
 * Pairs a drawn stick's title with the topic asked; toString gives only the title, which
 * ArrayAdapter shows as the row text.
 */
package com.elvemex.guanyin2014_100;

/**
 * A row of the history: the stick drawn (第N籤) and what was asked.
 */
public class AskWhatHistory {
    public String title;
    public String ask_what;

    public AskWhatHistory(String title, String ask_what) {
        this.title = title;
        this.ask_what = ask_what;
    }

    @Override
    public String toString() {
        return title;
    }
}
