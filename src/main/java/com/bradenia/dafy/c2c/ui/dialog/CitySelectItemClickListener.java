/*
 * Item-tap handler for the region dialog's list: depending on the dialog's current step, it
 * records the tapped position, name and code into that step's fields. It then refreshes the
 * adapter so that only the tapped row shows the check mark.
 */
package com.bradenia.dafy.c2c.ui.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.util.LogUtils;

class CitySelectItemClickListener implements AdapterView.OnItemClickListener {

	
	final CitySelectDialog dialog;
	CitySelectItemClickListener(CitySelectDialog dialog){
		this.dialog = dialog;
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped row's icon is set at once; notifyDataSetChanged then redraws every row, and
		// getView clears the icon on the row that was checked before.
		ImageView check = (ImageView) view.findViewById(R.id.tv_city_item_check);
		switch(dialog.step)
		{
		case 1:
			// position indexes the list of the current step, which is the list the adapter is
			// showing.
			dialog.provinceIndex = position;
			dialog.provinceName = dialog.provinces.get(position).getName();
			dialog.provinceId = dialog.provinces.get(position).getPcode();
			LogUtils.debug("CitySelectDialog", "mProvince="+dialog.provinceName+"\nmProvinceId="+dialog.provinceId);
			check.setBackgroundResource(R.drawable.city_checked);
			dialog.provinceAdapter.notifyDataSetChanged();
			break;
		case 2:
			dialog.cityIndex = position;
			dialog.cityName = dialog.cities.get(position).getName();
			dialog.cityId = dialog.cities.get(position).getPcode();
			LogUtils.debug("CitySelectDialog", "mCity="+dialog.cityName+"\nmCityId="+dialog.cityId);
			check.setBackgroundResource(R.drawable.city_checked);
			dialog.cityAdapter.notifyDataSetChanged();
			break;
		case 3:
			dialog.countyIndex = position;
			dialog.countyName = dialog.counties.get(position).getName();
			dialog.countyId = dialog.counties.get(position).getPcode();
			LogUtils.debug("CitySelectDialog", "mCounty="+dialog.countyName+"\nmCountyId="+dialog.countyId);
			check.setBackgroundResource(R.drawable.city_checked);
			dialog.countyAdapter.notifyDataSetChanged();
			break;
		}
	}
	
	
	
}
