/*
 * Holds a result code and a list of search words as plain Strings, with accessors that neither
 * copy nor check the list.
 */
package com.alleno.suibianjie.one.model;

import java.util.List;

public class HotSearchWord {
    private String code;
    private List<String> hotWord;

    public String getCode() {
        return code;
    }

    public List<String> getHotWord() {
        return hotWord;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHotWord(List<String> hotWord) {
        this.hotWord = hotWord;
    }
}
