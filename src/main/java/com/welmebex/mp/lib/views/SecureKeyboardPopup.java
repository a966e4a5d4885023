/*
 * Shows a numeric keypad in a popup at the bottom of the screen. Each key press adds that key's
 * label to a hidden password buffer and one '*' to a masked field. On OK, the popup closes and the
 * collected labels are written into the target TextView. The constructor inflates the layout, then
 * runs bindViews before bindListeners, because the listeners attach to the views bindViews looks
 * up. Creating the object opens the popup at once. A single KeyClickListener handles every key by
 * comparing view ids.
 */
package com.welmebex.mp.lib.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmebex.mp.lib.util.KeyLabelProvider;
import com.welmebex.mp.pay.R;

import java.util.List;

/**
 *安全键盘
 *
 */

public class SecureKeyboardPopup{
    
    private EditText passwordField;
    /**
     * Holds one '*' per accepted key press. Its length, not the password's, limits how many keys
     * are taken.
     */
    private String maskText;
    private TextView titleView;
    private TextView buttonOne;
    private TextView buttonTwo;
    private TextView buttonThree;
    private TextView buttonFour;
    private TextView buttonFive;
    private TextView buttonSix;
    private TextView buttonSeven;
    private TextView buttonEight;
    private TextView buttonNight;
    private TextView buttonZero;
    private TextView buttonOk;
    private ImageView buttonClear;
    private String title;
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * Holds the labels of the pressed keys in order. It is replaced by an empty buffer on clear
     * and after OK.
     */
    private StringBuffer password;
    /**
     * Receives the collected labels on OK and also anchors the popup.
     */
    private TextView targetView; 
    private KeyClickListener keyClickListener;
    /**键盘按钮上的内容*/
    private List<String>  keyLabels ;
    public SecureKeyboardPopup(Context context, TextView targetView,String title) {  
        this.targetView = targetView; 
        this.title=title;
        password = new StringBuffer(); 
        LayoutInflater layoutInflater
        = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        contentView = layoutInflater.inflate(R.layout.keyboardpopup, null);
        popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT,  
        		LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        bindViews();
        bindListeners();
        // targetView supplies the window the popup is shown in, so it must already be attached
        // when the constructor runs.
        popupWindow.showAtLocation(targetView, Gravity.BOTTOM, 0, 0);
    }
    private void bindListeners(){
        keyClickListener = new KeyClickListener();
        passwordField.setOnClickListener(keyClickListener);
        // TYPE_NULL replaces the password input type set in bindViews, so tapping the masked field
        // does not bring up the system keyboard and only this keypad changes its text.
        passwordField.setInputType(InputType.TYPE_NULL);
        buttonOne.setOnClickListener(keyClickListener);
        buttonTwo.setOnClickListener(keyClickListener);
        buttonThree.setOnClickListener(keyClickListener);
        buttonFour.setOnClickListener(keyClickListener);
        buttonFive.setOnClickListener(keyClickListener);
        buttonSix.setOnClickListener(keyClickListener);
        buttonSeven.setOnClickListener(keyClickListener);
        buttonEight.setOnClickListener(keyClickListener);
        buttonNight.setOnClickListener(keyClickListener); 
        buttonZero.setOnClickListener(keyClickListener);
        buttonOk.setOnClickListener(keyClickListener);
        buttonClear.setOnClickListener(keyClickListener);
        // maskText starts empty only once this has run, so bindListeners must finish before any
        // click reaches the listener.
        maskText = "";
    }
    
    private void bindViews(){
        passwordField =(EditText) contentView.findViewById(R.id.et_password);
        titleView = (TextView)contentView.findViewById(R.id.tv_keyTitle);
        titleView.setText(title);
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        
        buttonOne = (TextView) contentView.findViewById(R.id.btn_one);
        buttonTwo = (TextView) contentView.findViewById(R.id.btn_two);
        buttonThree = (TextView)contentView.findViewById(R.id.btn_three);
        buttonFour = (TextView) contentView.findViewById(R.id.btn_four);
        buttonFive = (TextView) contentView.findViewById(R.id.btn_five);
        buttonSix = (TextView)contentView.findViewById(R.id.btn_six);
        buttonSeven = (TextView) contentView.findViewById(R.id.btn_seven);
        buttonEight = (TextView) contentView.findViewById(R.id.btn_eight);
        buttonNight = (TextView)contentView.findViewById(R.id.btn_night);
        buttonZero = (TextView) contentView.findViewById(R.id.btn_zero);
        buttonOk = (TextView)contentView.findViewById(R.id.btn_ok);
        buttonClear = (ImageView)contentView.findViewById(R.id.btn_clear);
        //获取键盘按钮上的内容，绑定到键盘的每个按钮上
        keyLabels = KeyLabelProvider.getKeyLabels();
        
        buttonOne.setText(keyLabels.get(0));
        buttonTwo.setText(keyLabels.get(1));
        buttonThree.setText(keyLabels.get(2));
        buttonFour.setText(keyLabels.get(3));
        buttonFive.setText(keyLabels.get(4));
        buttonSix.setText(keyLabels.get(5));
        buttonSeven.setText(keyLabels.get(6));
        buttonEight.setText(keyLabels.get(7));
        buttonNight.setText(keyLabels.get(8));
        buttonZero.setText(keyLabels.get(9));
    }
    
    
  /**
   * Clear and OK are handled first. After them, the length check below decides whether a digit key
   * or a field tap takes effect and whether the field is refreshed.
   */
  private class KeyClickListener implements OnClickListener {  
  
        public void onClick(View v) {
     

               if(v.getId()==R.id.btn_clear)
            {
               // Clear empties both buffers and then reaches the check below, which passes with an
               // empty mask and rewrites the field as blank.
               password=new StringBuffer();maskText="";
            }else if(v.getId() == R.id.btn_ok){
                // Only password is reset here. maskText keeps its stars, and they still count
                // toward the six-key limit.
                popupWindow.dismiss();
                
                    targetView.setText(password.toString());
                   password = new StringBuffer();
            }           
         // Key presses are accepted only while five or fewer stars exist, so at most six labels
         // reach password. Once there are six stars, digit keys, field taps and the field refresh
         // are all skipped until clear is pressed.
         if( maskText.length() <=5){
               if(v.getId() == R.id.et_password){
                   // Tapping the masked field moves focus to targetView instead of entering
                   // anything.
                   targetView.requestFocus();
                   targetView.setCursorVisible(true);
                   } else  if(v.getId() == R.id.btn_one){                          
                      password.append(keyLabels.get(0));
                      maskText = maskText + "*";
                   }else  if(v.getId() == R.id.btn_two){                          
                       password.append(keyLabels.get(1));
                       maskText = maskText + "*";  
                    }else  if(v.getId() == R.id.btn_three){                          
                       password.append(keyLabels.get(2));
                       maskText = maskText + "*";  
                    }else  if(v.getId() == R.id.btn_four){                          
                       password.append(keyLabels.get(3));
                       maskText = maskText + "*";  
                    }else  if(v.getId() == R.id.btn_five){                          
                       password.append(keyLabels.get(4));
                       maskText = maskText + "*";  
                    }else  if(v.getId() == R.id.btn_six){                          
                       password.append(keyLabels.get(5));
                       maskText = maskText + "*";  
                    }else  if(v.getId() == R.id.btn_seven){                          
                       password.append(keyLabels.get(6));
                       maskText = maskText + "*";  
                    }else  if(v.getId() == R.id.btn_eight){                          
                       password.append(keyLabels.get(7));
                       maskText = maskText + "*";  
                    }else  if(v.getId() == R.id.btn_night){                          
                       password.append(keyLabels.get(8));
                       maskText = maskText + "*";  
                    }else  if(v.getId() == R.id.btn_zero){                          
                       password.append(keyLabels.get(9));
                       maskText = maskText + "*";  
                    }              
          
          // password never grows without maskText growing too, and both are reset together on
          // clear. So password.length() never exceeds the star count, and the selection stays
          // inside the text.
          passwordField.setText(maskText);  
          passwordField.setSelection(password.length());
          }
        } 
    }

}
