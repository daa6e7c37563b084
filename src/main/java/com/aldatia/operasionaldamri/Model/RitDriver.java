/*
 * Carries one record of seventeen String values, assigned once by the constructor and exposed only
 * through getters. Every value is kept as text with no parsing or checks, so any numeric or
 * boolean use needs conversion by the caller, which must handle null or malformed strings.
 */
package com.aldatia.operasionaldamri.Model;

public class RitDriver {
    /**
     * Package-private, non-final fields: no setters exist, yet code in the same package can change
     * them directly.
     */
    String id_rit, id_lmb, type_rit, rit, kd_trayek, kd_armada, pnp, harga, total, note, cuser, cdate, id_bu, active, manual, nm_user, nm_driver;

    /**
     * Seventeen positional String parameters in the same order as the field list; since all share
     * one type, a misplaced argument compiles and only shows up when the wrong getter returns it.
     */
    public RitDriver(String id_rit, String id_lmb, String type_rit, String rit, String kd_trayek, String kd_armada, String pnp, String harga, String total, String note, String cuser, String cdate, String id_bu, String active, String manual, String nm_user, String nm_driver) {
        this.id_rit = id_rit;
        this.id_lmb = id_lmb;
        this.type_rit = type_rit;
        this.rit = rit;
        this.kd_trayek = kd_trayek;
        this.kd_armada = kd_armada;
        this.pnp = pnp;
        this.harga = harga;
        this.total = total;
        this.note = note;
        this.cuser = cuser;
        this.cdate = cdate;
        this.id_bu = id_bu;
        this.active = active;
        this.manual = manual;
        this.nm_user = nm_user;
        this.nm_driver = nm_driver;
    }

    public String getId_rit() {
        return id_rit;
    }

    public String getId_lmb() {
        return id_lmb;
    }

    public String getType_rit() {
        return type_rit;
    }

    public String getRit() {
        return rit;
    }

    public String getKd_trayek() {
        return kd_trayek;
    }

    public String getKd_armada() {
        return kd_armada;
    }

    public String getPnp() {
        return pnp;
    }

    public String getHarga() {
        return harga;
    }

    public String getTotal() {
        return total;
    }

    public String getNote() {
        return note;
    }

    public String getCuser() {
        return cuser;
    }

    public String getCdate() {
        return cdate;
    }

    public String getId_bu() {
        return id_bu;
    }

    public String getActive() {
        return active;
    }

    public String getManual() {
        return manual;
    }

    public String getNm_user() {
        return nm_user;
    }

    public String getNm_driver() {
        return nm_driver;
    }
}
