/*
 * Gson fills these private fields from the server's language object through the SerializedName
 * keys, while name, lacking an annotation, is read under its own key; the getters only return
 * them.
 */
package com.dravirex.data.network.pojo;

import com.google.gson.annotations.SerializedName;

public class Language {
    @SerializedName("id_language")
    private int idLanguage;
    private String name;
    @SerializedName("short_name")
    private String shortName;
    @SerializedName("is_default")
    private int isDefault;

    public int getIdLanguage() {
        return idLanguage;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    // 1 for the default language
    public int isDefault() {
        return isDefault;
    }
}
