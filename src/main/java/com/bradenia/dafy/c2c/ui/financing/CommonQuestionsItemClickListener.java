/*
 * Opens CommonQuestionsDetailsActivity for a tapped question, passing its questionId and
 * questionTitle as extras taken from activity.questionsBean.DATA at the tapped position.
 */
package com.bradenia.dafy.c2c.ui.financing;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradenia.dafy.c2c.R;

class CommonQuestionsItemClickListener implements AdapterView.OnItemClickListener{

          final CommonQuestionsActivity activity;

          CommonQuestionsItemClickListener(CommonQuestionsActivity activity){
                    this.activity = activity;
          }

          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(activity.context, CommonQuestionsDetailsActivity.class);
                    // position indexes DATA directly, so the list rows must follow DATA's order
                    // and questionsBean must be loaded before any tap.
                    intent.putExtra("questionId", activity.questionsBean.DATA.get(position).questionId);
                    intent.putExtra("questionTitle", activity.questionsBean.DATA.get(position).questionTitle);
                    activity.startActivity(intent);
                    // An enter animation of 0 means none; the current screen fades out as the
                    // details screen appears.
                    activity.overridePendingTransition(0, R.anim.fade_out);
          }
}
