package com.apps.ibadat.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.apps.ibadat.R;
import com.apps.ibadat.bean.RegistrationBean;
import com.apps.ibadat.database.IslamicPortalSharedPrefrences;

/**
 * Shows the terms that the registration reply carries in "tnc_bean". Accepting settles the terms
 * step, so the splash does not register again, and opens home with the same bean.
 */
public class TermsAndConditionActivity extends Activity implements OnClickListener {

	private RegistrationBean tnCBean;
	private IslamicPortalSharedPrefrences islamicPortalSharedPrefrences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms_and_condition_layout);
		islamicPortalSharedPrefrences = new IslamicPortalSharedPrefrences(this);
		tnCBean = (RegistrationBean) getIntent().getSerializableExtra("tnc_bean");
		// The splash stored the reply's terms before opening this screen.
		((TextView) findViewById(R.id.tnc_textview)).setText(islamicPortalSharedPrefrences.getTnc());
		findViewById(R.id.accept_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		islamicPortalSharedPrefrences.setTnCVisited(1);
		// Home writes the operator details of this bean into the validity table.
		Intent intent = new Intent(TermsAndConditionActivity.this, HomeActivity.class);
		intent.putExtra("tnc_bean", tnCBean);
		startActivity(intent);
		finish();
	}
}
