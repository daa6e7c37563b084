/*
 * Holds one point record as ten string values passed in at construction and read back through one
 * getter each; the adapter shows its name and code.
 */
package com.aldatia.operasionaldamri.PPA.Model;

public class Posisi {

    /**
     * All values, coordinates included, are kept as strings; nothing here parses them.
     */
    String id_point, kd_point, nm_point, active, cuser, cdate, id_perusahaan, latlocation, longlocation, switch_od;

    /**
     * Arguments are stored in declared order without checks, so a null or empty value comes back
     * unchanged from its getter.
     */
    public Posisi(String id_point, String kd_point, String nm_point, String active, String cuser, String cdate, String id_perusahaan, String latlocation, String longlocation, String switch_od){
        this.id_point = id_point;
        this.kd_point = kd_point;
        this.nm_point = nm_point;
        this.active = active;
        this.cuser = cuser;
        this.cdate = cdate;
        this.id_perusahaan = id_perusahaan;
        this.latlocation = latlocation;
        this.longlocation = longlocation;
        this.switch_od = switch_od;
    }

    public String getId_point() {
        return id_point;
    }

    public String getKd_point() {
        return kd_point;
    }

    public String getNm_point() {
        return nm_point;
    }

    public String getActive() {
        return active;
    }

    public String getCuser() {
        return cuser;
    }

    public String getCdate() {
        return cdate;
    }

    public String getId_perusahaan() {
        return id_perusahaan;
    }

    public String getLatlocation() {
        return latlocation;
    }

    public String getLonglocation() {
        return longlocation;
    }

    public String getSwitch_od() {
        return switch_od;
    }
}
