/*
 * Sends locally queued rows to the server: checkData starts one asynchronous POST for each row
 * with status 0. A response whose status field is 1 flips that row to 1, broadcasts an intent and
 * shows a toast. Any other outcome leaves the row at 0, so the next checkData call sends it again.
 */
package com.aldatia.operasionaldamri.Offline;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.aldatia.operasionaldamri.Utils.Constants;
import com.aldatia.operasionaldamri.Utils.RequestHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineSync {

    private Context mContext;
    private DatabaseHelper db;

    private OfflineSync(Context context){
        mContext = context;
        db = new DatabaseHelper(context);
    }

    /**
     * Builds a new instance and a new DatabaseHelper on every call; nothing is cached.
     */
    public static OfflineSync getInstance(Context context){
        return new OfflineSync(context);
    }

    public void checkData(){
        Cursor cursor = db.getUnsyncedNames();

        db.getUnsyncedNames().close();

        // With no pending rows, moveToFirst returns false and no request is sent.
        if (cursor.moveToFirst()){
            do{
                // If checkData runs again before responses arrive, rows still at status 0 are
                // posted a second time.
                saveName(
                        cursor.getInt(cursor.getColumnIndex(db.COLUMN_ID)),
                        cursor.getString(cursor.getColumnIndex(db.COLUMN_DATARIT))
                );
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    private void saveName(final int id, final String name){

        String SAVE_NAME_URL = Constants.ROOT_URL_MAIN + "saveritase";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, SAVE_NAME_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);

                            // optInt yields 0 when status is missing or not numeric, so only an
                            // explicit 1 marks the row; anything else leaves it pending.
                            if (obj.optInt("status") == 1){
                                // mark the local row as synced
                                db.updateNameStatus(id, 1);

                                // Receivers must register for exactly this action string to be
                                // notified.
                                mContext.sendBroadcast(new Intent("OpsDAMRIBroadcastString`"));
                                Toast.makeText(mContext, "Menyimpan Data ...", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<>();
                parameters.put("data", name);

                return parameters;
            }
        };

        // Volley passes this 0 ms initial timeout to the connection, and HttpURLConnection treats
        // 0 as no timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestHandler.getInstance(mContext).addToRequestQueue(stringRequest);
    }


}
