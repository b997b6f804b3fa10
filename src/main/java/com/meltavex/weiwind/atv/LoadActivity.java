/*
 * Displays the wf_pwd_change_layout layout and adds no listeners, data loading or other behavior
 * of its own.
 */
package com.meltavex.weiwind.atv;

import android.app.Activity;
import android.os.Bundle;

import com.meltavex.weiwind.R;

public class LoadActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wf_pwd_change_layout);
	}
}
