/*
 * Holds a chosen language's id and short code, both fixed at construction. An int and a String
 * both serialize directly, so the Serializable pair can be passed as one value.
 */
package com.dravirex.viewmodel.pojo;

import java.io.Serializable;

/**
 * A language the user picked.
 */
public class LanguageViewPoJo implements Serializable {
    private final int idLanguage;
    private final String shortName;

    public LanguageViewPoJo(int idLanguage, String shortName) {
        this.idLanguage = idLanguage;
        this.shortName = shortName;
    }

    public int getIdLanguage() {
        return idLanguage;
    }

    public String getShortName() {
        return shortName;
    }
}
