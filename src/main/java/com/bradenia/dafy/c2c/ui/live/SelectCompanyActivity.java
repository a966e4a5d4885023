/*
 * Shows the payment companies passed in the "company" intent extra so the user can pick one.
 * onCreate reads the list, sets the title and back button, then initListView attaches
 * CompanyAdapter. That inner adapter reads the activity's list directly, so the list must be
 * loaded before the adapter is set. Each row gets its own CompanyItemClickListener carrying the
 * row position.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.AccordingCityFindCommpanyBean;

import java.util.ArrayList;

public class SelectCompanyActivity extends Activity {
	private final String logTag = "SelectCompanyActivity";

	ArrayList<AccordingCityFindCommpanyBean> companies;
	private Button backButton;
	private TextView titleText;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra must hold an ArrayList of company beans. The unchecked cast and the log call
		// that follows both expect it to be present.
		this.companies = ((ArrayList<AccordingCityFindCommpanyBean>) getIntent()
				.getSerializableExtra("company"));
		Log.i("SelectCompanyActivity",
				"listCompany=" + this.companies.toString());
		setContentView(R.layout.activity_live_select_company);
		this.titleText = ((TextView) findViewById(R.id.top_title_text));
		this.backButton = ((Button) findViewById(R.id.top_goback));
		this.titleText.setText("选择缴费单位");
		this.backButton.setOnClickListener(new SelectCompanyFinishListener(this));

		initListView();
	}

	private void initListView() {
		this.listView = ((ListView) findViewById(R.id.activity_live_select_company_listview));
		CompanyAdapter adapter = new CompanyAdapter(this);
		this.listView.setAdapter(adapter);
	}

	class CompanyAdapter extends BaseAdapter {
		final SelectCompanyActivity activity = SelectCompanyActivity.this;
		private LayoutInflater inflater;

		public CompanyAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The row count follows the activity's list, read on every call rather than copied.
			return SelectCompanyActivity.this.companies.size();
		}

		public AccordingCityFindCommpanyBean getCompany(int position) {
			return (AccordingCityFindCommpanyBean) SelectCompanyActivity.this.companies
					.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions double as ids, so an id stays tied to a company only while the list is
			// unchanged.
			return position;
		}

		@Override
		public Object getItem(int position) {
			return getCompany(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflating against parent with attachToRoot false gives the row the ListView's
				// layout params without adding it, since ListView adds rows itself.
				convertView = this.inflater
						.inflate(R.layout.activity_live_select_company_item,
								parent, false);
			}
			// Recycled rows must show the company of their new position
			((TextView) convertView.findViewById(R.id.company_name))
					.setText(((AccordingCityFindCommpanyBean) SelectCompanyActivity.this.companies
							.get(position)).getWiliName());
			// A new listener is set on every bind, so a recycled row reports its current position,
			// not the one it was first built for.
			convertView
					.setOnClickListener(new CompanyItemClickListener(this,
							position));
			return convertView;
		}
	}
}
