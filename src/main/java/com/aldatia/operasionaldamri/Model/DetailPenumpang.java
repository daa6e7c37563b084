/*
 * Declares a model class that has no fields, constructors or methods.
 */
package com.aldatia.operasionaldamri.Model;

public class DetailPenumpang {
}
