/*
 * Holds a rit text and an integer status that are set once in the constructor and then only read
 * through the getters.
 */
package com.aldatia.operasionaldamri.Offline.Model;

public class Nama {
    private String dataRit;
    private int status;

    public Nama(String dataRit, int status) {
        this.dataRit = dataRit;
        this.status = status;
    }

    public String getDataRit() {
        return dataRit;
    }

    public int getStatus() {
        return status;
    }
}
