/*
 * Receives the province, city and district picked in CitySelectDialog and writes them into the
 * owning activity's addressBuilder and districtText as one pipe-joined string.
 */
package com.bradenia.dafy.c2c.ui.shop;

import com.bradenia.dafy.c2c.ui.dialog.CitySelectDialog;

class AddressSelectListener implements CitySelectDialog.CityChosenCallback {

    private String province;

    private String city;

    private String district;

    final ReceiverAddressSetActivity activity;

    AddressSelectListener(ReceiverAddressSetActivity activity) {
        this.activity = activity;
        province = "";

        city = "";

        district = "";
    }

    @Override
    public void onCityChosen(String[] citys) {
        activity.logMessage("detailAddress = " + citys.toString());
        // A fresh builder replaces the old one on each pick, so the text holds only the latest
        // choice; for example, picks A, B and C give A|B|C.
        activity.addressBuilder = new StringBuilder();
        if (citys != null) {
            // Only indices 0 to 2 are read, so the array needs at least three entries.
            province = citys[0];
            city = citys[1];
            district = citys[2];
            activity.addressBuilder.append(province).append("|").append(city)
                    .append("|").append(district);
            activity.districtText.setText(activity.addressBuilder.toString());
        }
    }
}
