/*
 * Shows the compass screen inside an activity group that keeps its own back stack of views, and
 * queries the connectivity service when created and on each back press. onCreate sets up the
 * connection manager, starts the compass activity locally and pushes that activity's window root
 * as the first entry. Releasing the back key pops the stack, and the group finishes once one view
 * is left.
 */
package com.torvetor.mogarastudio.mygroup;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.torvetor.mogarastudio.FB_Compass;

import java.util.ArrayList;

public class QC_MyGroup_Compass extends ActivityGroup
{
    public static ArrayList<View> mArrList;
	 /**
	  * Kept as a field because onBackPressed queries it again, so it has to be set in onCreate
	  * before any back press.
	  */
	 private ConnectivityManager connMgr;
    public static QC_MyGroup_Compass group;
	Intent senddata,intent;
	Bundle bundle,bgetdata;
	View view;
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	
		intent = getIntent();
		bundle = intent.getExtras();    	
		
		 connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	      // getActiveNetworkInfo returns null when no network is active, so null is checked before
	      // isAvailable is called.
	      if (connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isAvailable()) 
       {
          connMgr.getActiveNetworkInfo().isConnected();
       }
    	
    	// Static list and reference: a second instance's onCreate replaces both for all instances.
    	mArrList = new ArrayList<View>();
    	group=this;
    	
    	

    	view = getLocalActivityManager().startActivity("anyname",new Intent(this,FB_Compass.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
    	addView(view);
    }
    
    
    public void addView(View view)
    {
    	mArrList.add(view);
    	setContentView(view);
    }
    
    
    
    // Shows the previous view in the stack, or finishes when only one is left
    public void removeView()
    {
    	// With two views, index 1 is dropped and index 0 is shown; with one view, the list is
    	// untouched and finish is called.
    	int len = mArrList.size();
    	
    	if (len >1)
    	{
    		mArrList.remove(len-1);
    		View v = mArrList.get(mArrList.size()-1);
    		setContentView(v);
    	}
    	else
    	{
     		finish();
    	}
    }
    
    
    
    
    @Override
    public void onBackPressed() 
    {
    	// The view is popped before connectivity is checked, so the screen changes even if no
    	// network is active.
    	group.removeView();
    	
    	if (connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isAvailable()) 
        {
           connMgr.getActiveNetworkInfo().isConnected();
        }
    	
    	
    }
    
    
    
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
			event.getRepeatCount();
		}
    	
		return super.onKeyDown(keyCode, event);
	}
    
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean out=false;
		
		// Back is handled on release and consumed by returning true; other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			out = true;
		}else
		{
			out = super.onKeyUp(keyCode, event);
		}
		return out;
    	
		
	}
    
    
}
