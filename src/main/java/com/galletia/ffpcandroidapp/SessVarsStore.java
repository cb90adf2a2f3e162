/*
 * Holds one package-visible SessVars that starts logged out, with zero IDs and empty strings
 * except for the database ID "FF_D1".
 */
package com.galletia.ffpcandroidapp;

public class SessVarsStore {
    SessVars activeSessVar;
    public SessVarsStore() {

        activeSessVar = new SessVars(
            "",
            false,
            0,
            "",
            "",
            "FF_D1",
            0,
            0,
            "",
            0,
            ""
        );
    }
}
