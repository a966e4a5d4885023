/*
 * Reformats an EditText's text as the user types, putting a space after every groupSize
 * characters. beforeTextChanged records the old length and space count, onTextChanged copies the
 * new text into digitsBuffer and sets the formatting flag, and afterTextChanged strips the spaces,
 * inserts them again at fixed positions, writes the text back and moves the cursor.
 */
package com.welmebex.mp.lib.views;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class GroupingTextWatcher implements TextWatcher
{
  private int groupSize;
  private EditText editText;

  /** Used to determine if the text has recently been modified or not */
  private int previousLength= 0;
  private int currentLength= 0;
  private boolean formatting= false;
  private int cursorPosition= 0;
  private StringBuffer digitsBuffer= new StringBuffer();
  private char[] charBuffer;
  private int spaceCount= 0;

  public GroupingTextWatcher(EditText editText, int groupSize)
  {
    this.editText= editText;
    this.groupSize= groupSize;
  }
  
  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int j, int k)
  {    
    previousLength= charSequence.length();    
    
    if(digitsBuffer.length() > 0) {
      digitsBuffer.delete(0, digitsBuffer.length());
    }   
    
    //初始化空格为0个
    spaceCount= 0;
    
    //计算当前编辑框上空格的个数
    for(int range= 0; range < charSequence.length(); range++)
    {
      if(charSequence.charAt(range) == ' ') {
        spaceCount++;
      }
    } 
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    currentLength= s.length();
    digitsBuffer.append(s.toString());
    // The nested callback from this watcher's own setText sees formatting already true and resets
    // it, so that nested afterTextChanged does nothing.
    if(currentLength != previousLength && currentLength > 3 && !formatting) {
      formatting= true;
    } else {
      formatting= false;
    }  
  }

  @Override
  public void afterTextChanged(Editable s)
  {
    if(formatting) {
      
      // Text that contains '*' is cleared instead of grouped.
      if(s.toString().contains("*")) {
        
        editText.setText(null);
        
      } else {

        //获取光标位置
        cursorPosition= editText.getSelectionEnd();
                
        //去除数字中的空格
        for(int index= 0; index < digitsBuffer.length();)
        {
          if(digitsBuffer.charAt(index) == ' ')
          {
            digitsBuffer.deleteCharAt(index);
          }
          else
          {
            index++;
          }
        }
      
        
        //给当前字符串添加空格，同时返回空格数(标识用户操作是在末尾添加还是在中间修改)
        int spaceAddedCount= 0;  
        for(int i = 0; i < digitsBuffer.length(); i++)
        {
          // Each inserted space lengthens the buffer, so this test hits every (groupSize+1)th
          // index. With groupSize 4, "123456789" becomes "1234 5678 9".
          if(i % (groupSize+1) == groupSize)
          {
            digitsBuffer.insert(i, ' '); 
            spaceAddedCount++;
          }
        } 
       
      
        //如果在当前字符串中是在末尾添加，则新添加几个空格索引值就增加几个，如果是在中间修改，则不增加索引值
        if(spaceAddedCount > spaceCount)
        {
          this.cursorPosition= this.cursorPosition + (spaceAddedCount - spaceCount);
        }  
        
       
        //复制到字符数组
        charBuffer= new char[digitsBuffer.length()];
        digitsBuffer.getChars(0, digitsBuffer.length(), charBuffer, 0);

        String contents= digitsBuffer.toString();
      
        
        // The cursor is clamped to the range 0 to length, so the selection always falls inside the
        // rewritten text.
        if(this.cursorPosition > contents.length()) {
          this.cursorPosition= contents.length();
        } else if(cursorPosition < 0) {
          this.cursorPosition= 0;
        }
        
        editText.setText(contents);
        Selection.setSelection(editText.getText(), this.cursorPosition);
       }
       formatting= false; 
    }
  }
}
