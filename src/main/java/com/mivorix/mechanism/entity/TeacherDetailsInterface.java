/*
 * Bridges page script in a WebView to native screens. Each @JavascriptInterface method builds an
 * Intent with a Bundle and starts an activity from the stored Context. That Context must be an
 * Activity, or the casts throw ClassCastException.
 */
package com.mivorix.mechanism.entity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.mivorix.mechanism.activity.institution.InstitutionDynamicActivity;
import com.mivorix.mechanism.activity.teacher.TeacherCertificatedDetailsActivity;

public class TeacherDetailsInterface {
    private Context context;
    private String agencyId;

    public TeacherDetailsInterface(Context c,String agencyId) {
        this.agencyId=agencyId;
       context=c;
    }

   /**
    * The agencyId parameter hides the field of the same name, so the id passed by the page, not
    * the constructor's, goes into "id".
    */
   @JavascriptInterface
   public void art_listMore(String agencyId){
       Intent mIntent=new Intent((Activity)context,InstitutionDynamicActivity.class);
       Bundle mBundle=new Bundle();
       mBundle.putString("id",agencyId);
       mIntent.putExtras(mBundle);
       ((Activity)context).startActivity(mIntent);
   }


    @JavascriptInterface
    public  void  store_teacherDetail(String teacherId,String agencyID,String teacheType){
        Intent mIntent=new Intent((Activity)context, TeacherCertificatedDetailsActivity.class);
        Bundle mBundle=new Bundle();
        mBundle.putString("id",teacherId);
        mBundle.putString("name",agencyID);
        mBundle.putBoolean("teacher",false);
        mBundle.putString("teacherType",teacheType);

        // agencyId here is the field set by the constructor, since the parameter is spelled
        // agencyID.
        mBundle.putString("mAgencyId",agencyId);
        mIntent.putExtras(mBundle);
        ((Activity)context).startActivity(mIntent);
    }


}
