/*
 * Holds one record of twelve String values, assigned once in the constructor and read back
 * unchanged through getters. Six of them form two parallel groups: an id, kd and nm value for the
 * awal point and the same three for the akhir point. A mismatched pair of getters from different
 * groups still compiles.
 */
package com.aldatia.operasionaldamri.Model;

public class Trayek {

    /**
     * Package-private and non-final, so classes in this package can overwrite these values even
     * though there are no setters.
     */
    String     id_trayek, kd_trayek, id_point_awal, kd_point_awal, nm_point_awal, id_point_akhir, kd_point_akhir, nm_point_akhir, id_segment, kd_segment, note_trayek, id_bu ;

    /**
     * Twelve positional Strings in declaration order; the awal and akhir groups sit side by side,
     * so swapping them compiles silently.
     */
    public Trayek(String id_trayek, String kd_trayek, String id_point_awal, String kd_point_awal, String nm_point_awal, String id_point_akhir, String kd_point_akhir, String nm_point_akhir, String id_segment, String kd_segment, String note_trayek, String id_bu) {
        this.id_trayek = id_trayek;
        this.kd_trayek = kd_trayek;
        this.id_point_awal = id_point_awal;
        this.kd_point_awal = kd_point_awal;
        this.nm_point_awal = nm_point_awal;
        this.id_point_akhir = id_point_akhir;
        this.kd_point_akhir = kd_point_akhir;
        this.nm_point_akhir = nm_point_akhir;
        this.id_segment = id_segment;
        this.kd_segment = kd_segment;
        this.note_trayek = note_trayek;
        this.id_bu = id_bu;
    }

    public String getId_trayek() {
        return id_trayek;
    }

    public String getKd_trayek() {
        return kd_trayek;
    }

    public String getId_point_awal() {
        return id_point_awal;
    }

    public String getKd_point_awal() {
        return kd_point_awal;
    }

    public String getNm_point_awal() {
        return nm_point_awal;
    }

    public String getId_point_akhir() {
        return id_point_akhir;
    }

    public String getKd_point_akhir() {
        return kd_point_akhir;
    }

    public String getNm_point_akhir() {
        return nm_point_akhir;
    }

    public String getId_segment() {
        return id_segment;
    }

    public String getKd_segment() {
        return kd_segment;
    }

    public String getNote_trayek() {
        return note_trayek;
    }

    public String getId_bu() {
        return id_bu;
    }
}
