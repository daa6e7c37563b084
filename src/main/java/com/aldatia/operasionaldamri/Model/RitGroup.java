/*
 * Bundles eight String values into one record, set only through the constructor and read through
 * getters, with no parsing or validation.
 */
package com.aldatia.operasionaldamri.Model;

public class RitGroup {
    //rit, id_lmb, kd_armada, pnp, tgl, nm_driver, id_driver, kd_segmen
    String rit, id_lmb, kd_armada, pnp, tgl, nm_driver, id_driver, kd_segmen;

    /**
     * All eight parameters are Strings given by position in field order, so the compiler cannot
     * catch two swapped arguments; the fields stay package-private and non-final.
     */
    public RitGroup(String rit, String id_lmb, String kd_armada, String pnp, String tgl, String nm_driver, String id_driver, String kd_segmen) {
        this.rit = rit;
        this.id_lmb = id_lmb;
        this.kd_armada = kd_armada;
        this.pnp = pnp;
        this.tgl = tgl;
        this.nm_driver = nm_driver;
        this.id_driver = id_driver;
        this.kd_segmen = kd_segmen;
    }

    public String getRit() {
        return rit;
    }

    public String getId_lmb() {
        return id_lmb;
    }

    public String getKd_armada() {
        return kd_armada;
    }

    public String getPnp() {
        return pnp;
    }

    public String getTgl() {
        return tgl;
    }

    public String getNm_driver() {
        return nm_driver;
    }

    public String getId_driver() {
        return id_driver;
    }

    public String getKd_segmen() {
        return kd_segmen;
    }
}
