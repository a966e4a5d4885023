/*
 * Reacts to taps in the receiver address list. In edit mode it opens ReceiverAddressSetActivity
 * with the tapped position; otherwise it asks the list activity to make the tapped address the
 * default.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradenia.dafy.c2c.bean.uibean.shop.ReceiverInfoBean;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final ReceiverAddressListActivity activity;

    AddressItemClickListener(ReceiverAddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.logMessage("position=" + position + " id=" + id);
        // Returns early only when all three conditions hold: no row view, a position below 1, and
        // an empty cached address list.
        if (view == null && position - 1 < 0 && activity.app.receiverInfos.isEmpty()) {
            return;
        }
        if (activity.addressAdapter.isEditMode()) {
            Intent intent = new Intent(activity.context, ReceiverAddressSetActivity.class);
            intent.putExtra("isEditMode", true);
            // The raw position is passed unchanged; it is the same index used below to read
            // app.receiverInfos.
            intent.putExtra("position", position);
            activity.startActivity(intent);
        } else {
            //选中一条收货地址设为默认地址
            ReceiverInfoBean mReceiverInfoBean = activity.app.receiverInfos.get(position);
            activity.logMessage("mReceiverInfoBean = " + mReceiverInfoBean);
            long addressId = mReceiverInfoBean.getAddressId();
            activity.logMessage("addressId = " + addressId);
            // An id of -1 marks an entry with no address number, so no request is sent and a toast
            // explains why.
            if (addressId != -1) {
                activity.setDefaultAddress(addressId, mReceiverInfoBean);
            } else {
                activity.showLongToast("获取不到地址编号");
            }
        }
    }
}
