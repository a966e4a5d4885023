/*
 * A quantity selector screen with minus and plus buttons, an editable count and a submit button.
 * The quantity is kept in the package-visible count field, and the click and text listeners each
 * receive this activity so they can read and change count, countEdit, minusButton and
 * totalPriceView.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;

/**
 * 点菜 的activity
 */
public class ApplyMenuActivity extends Activity {
    private Button plusButton;
    private Button submitButton;
    /**
     * Starts at 1, which is the value shown in the edit box when the screen opens.
     */
    int count = 1;
    EditText countEdit;
    Button minusButton;
    TextView totalPriceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apply_menu);

        countEdit = (EditText) findViewById(R.id.apply_menu_count);
        countEdit.setText(count + "");
        // Puts the cursor after the last digit, so typing adds to the number instead of going in
        // front of it.
        countEdit.setSelection(countEdit.getText().toString().length());
        minusButton = (Button) findViewById(R.id.apply_menu_count_jian);
        totalPriceView = (TextView) findViewById(R.id.apply_menu_zongjia);
        plusButton = (Button) findViewById(R.id.apply_menu_count_jia);

        submitButton = (Button) findViewById(R.id.apply_menu_tijiao_btn);
        submitButton.setOnClickListener(new ApplyMenuClickListener(this));

        // Must run after the findViewById calls, because it dereferences minusButton, plusButton
        // and countEdit.
        setupListeners();
    }

    private void setupListeners() {
        // At the starting count of 1 the minus button is shown greyed out.
        if (count == 1) {
            minusButton.setBackgroundResource(R.color.light_gray);
        }

        minusButton.setOnClickListener(new ApplyMenuDecreaseListener(this));
        plusButton.setOnClickListener(new QuantityIncreaseListener(this));
        countEdit.addTextChangedListener(new QuantityTextWatcher(this));
    }
}
