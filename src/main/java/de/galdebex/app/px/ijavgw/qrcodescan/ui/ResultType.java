package de.galdebex.app.px.ijavgw.qrcodescan.ui;

/**
 * Typen eines QrCode Scan Ergebnisses
 */
enum ResultType {


    /**
     * URL
     */
    WEB,


    /**
     * Einfacher Text
     */
    TEXT,


    /**
     * Eine Email Adresse
     */
    EMAIL,


    /**
     * Eine VCard
     */
    VCARD,


    /**
     * Eine Telefonnummer
     */
    PHONE
}
