/*
 * Lists common questions for a product. initView2 creates the list and adapter and attaches the
 * item click listener through refreshData. loadData requests the questions for the intent's
 * productId and the current customer, handing the result to CommonQuestionsCallback.
 * registerListeners attaches the adapter, which draws one title row per entry in
 * questionsBean.DATA.
 */
package com.bradenia.dafy.c2c.ui.financing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.base.BaseListAdapter;
import com.bradenia.dafy.c2c.bean.uibean.financing.CommonQuestionsBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;

public class CommonQuestionsActivity extends BaseActivity{

    private ListView listView;
    private QuestionAdapter adapter;
    /**
     * This field is package-private and set outside this class. The adapter reads DATA from it for
     * every count and row, so it must be assigned before the adapter is attached.
     */
    CommonQuestionsBean questionsBean;
    @Override
    protected void initView2() {
        setContentView(R.layout.activity_common_questions);
        setTitle("常见问题");
        listView = (ListView)findViewById(R.id.df_more_commonQuestionsLv);
        adapter = new QuestionAdapter();
        // Called directly so the item click listener is in place as soon as the views exist.
        refreshData();

    }

    @Override
    protected void loadData() {
       String productId = getIntent().getStringExtra("productId");

        appSettings.getCommonQuestions(productId, customerId, new CommonQuestionsCallback(CommonQuestionsActivity.this,this,true,false));
    }

    @Override
    protected void registerListeners() {

        // Attaching the adapter makes the ListView call getCount, which dereferences
        // questionsBean, so this must run only after questionsBean is assigned.
        listView.setAdapter(adapter);
    }

    @Override
    protected void refreshData() {

        listView.setOnItemClickListener(new CommonQuestionsItemClickListener(CommonQuestionsActivity.this));

    }

    private class QuestionAdapter extends BaseListAdapter {

        @Override
        public int getCount() {
            return questionsBean.DATA.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            QuestionViewHolder holder;
            // A recycled view is reused only if it is a RelativeLayout, the kind whose tag holds a
            // QuestionViewHolder. Anything else gets a freshly inflated row.
            if(convertView == null || !(convertView instanceof RelativeLayout))
            {
                convertView = View.inflate(getApplicationContext(), R.layout.item_common_questions_list, null);
                holder = new QuestionViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.df_common_questions_titleName);

                // Caching the holder in the tag spares the findViewById lookup whenever the row is
                // recycled.
                convertView.setTag(holder);
            }
            else
            {
                holder = (QuestionViewHolder) convertView.getTag();
            }
            holder.titleView.setText(questionsBean.DATA.get(position).questionTitle);

            return convertView;
        }
    }

    class QuestionViewHolder {

        TextView titleView;
    }
}
