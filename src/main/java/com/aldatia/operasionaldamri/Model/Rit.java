/*
 * Carries one record of sixteen String values, set once through the single constructor and read
 * back through plain getters. No value is parsed, checked or derived, so each reaches callers
 * exactly as the string supplied, possibly null.
 */
package com.aldatia.operasionaldamri.Model;

public class Rit {

    /**
     * Package-private and not final: there are no setters, but classes in this package can still
     * overwrite these values directly.
     */
    String id_rit, id_lmb, rit, type_rit, kd_trayek, asal, tujuan, kd_armada, pnp, cdate, id_bu, nm_user, nm_driver, note, id_point_ppa, nm_point_ppa;

    /**
     * Sixteen positional String parameters, so a swapped pair compiles without error; arguments
     * must follow this order, which matches the field declaration order.
     */
    public Rit(String id_rit, String id_lmb, String rit, String type_rit, String kd_trayek, String asal, String tujuan, String kd_armada, String pnp, String cdate, String id_bu, String nm_user, String nm_driver, String note, String id_point_ppa, String nm_point_ppa) {
        this.id_rit = id_rit;
        this.id_lmb = id_lmb;
        this.rit = rit;
        this.type_rit = type_rit;
        this.kd_trayek = kd_trayek;
        this.asal = asal;
        this.tujuan = tujuan;
        this.kd_armada = kd_armada;
        this.pnp = pnp;
        this.cdate = cdate;
        this.id_bu = id_bu;
        this.nm_user = nm_user;
        this.nm_driver = nm_driver;
        this.note = note;
        this.id_point_ppa = id_point_ppa;
        this.nm_point_ppa = nm_point_ppa;
    }

    public String getId_rit() {
        return id_rit;
    }

    public String getId_lmb() {
        return id_lmb;
    }

    public String getRit() {
        return rit;
    }

    public String getType_rit() {
        return type_rit;
    }

    public String getKd_trayek() {
        return kd_trayek;
    }

    public String getAsal() {
        return asal;
    }

    public String getTujuan() {
        return tujuan;
    }

    public String getKd_armada() {
        return kd_armada;
    }

    public String getPnp() {
        return pnp;
    }

    public String getCdate() {
        return cdate;
    }

    public String getId_bu() {
        return id_bu;
    }

    public String getNm_user() {
        return nm_user;
    }

    public String getNm_driver() {
        return nm_driver;
    }

    public String getNote() {
        return note;
    }

    public String getId_point_ppa() {
        return id_point_ppa;
    }

    public String getNm_point_ppa() {
        return nm_point_ppa;
    }
}
