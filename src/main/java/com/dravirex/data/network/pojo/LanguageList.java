/*
 * Gson fills the list from the response's "languages" key; it stays null when the answer lacks
 * that key.
 */
package com.dravirex.data.network.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanguageList {
    @SerializedName("languages")
    private List<Language> languageList;

    public List<Language> getLanguageList() {
        return languageList;
    }
}
