/*
 * A title-less dialog that shows the caller's message beside a progress bar. Callers create it
 * with the text, then show and dismiss it like any Dialog.
 */
package com.pririvia.eggshoot.control;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pririvia.candyshoot.R;

public class Dialog_Progress  extends Dialog implements android.view.View.OnClickListener{
	ProgressBar mProgress;
	TextView mTv_progress;
	public Dialog_Progress(Context context, String Content) {
		super(context);
		// This must run before setContentView, because a window feature cannot be requested once
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_progress);
		mProgress=(ProgressBar)findViewById(R.id.dialog_progress_progressBar1);
		mTv_progress=(TextView)findViewById(R.id.dialog_progress_tv);
		mTv_progress.setText(Content);
	}
	public void dismiss(){
		super.dismiss();
		
	}
	@Override
	public void onClick(View v) {
		
	}

}
