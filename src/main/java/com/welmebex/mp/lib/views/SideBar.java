/*
 * Draws the letters A to Z evenly down a vertical strip. When touched, it maps the finger's y
 * position to a letter, shows that letter in a hint TextView and scrolls a ListView to the first
 * row for that letter through a SectionIndexer. setTextView and bindListView must be called before
 * any touch, because the touch handler uses letterHint and listView directly. The strip measures
 * itself to two thirds of the height it is offered.
 */
package com.welmebex.mp.lib.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.welmebex.mp.pay.R;

public class SideBar extends View {
	/**
	 * The length of this array sets both the height of each letter's slot when touched and the
	 * step between letters when drawn.
	 */
	private char[] sectionLetters={'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z'};
	private int sideBarHeight;
	private int sideBarWidth;
	private TextView letterHint;
	private ListView listView;
	private int sectionIndex=1;
	private Bitmap iconBitmap;
	private Context context;
	private SectionIndexer indexer = null;
	private float letterHeight;
	
	Bitmap magnifier;
	public SideBar(Context context) {
		super(context);
		initResources();
	}
	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initResources();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources();
	}
	
	private void initResources(){
		magnifier  = BitmapFactory.decodeResource(getResources(), R.drawable.magnifying_glass);
	}
	/**
	 * The list's adapter must be a HeaderViewListAdapter wrapping a SideIndexItemAdapter when
	 * adapterType is 0, or a SideIndexAdapter when it is 1. Any other value leaves indexer
	 * unchanged.
	 */
	public void bindListView(ListView _listView,int adapterType){
		this.listView=_listView;
	   HeaderViewListAdapter ha=(HeaderViewListAdapter) _listView.getAdapter();
	   switch(adapterType){
	   case 0:
		   indexer=(SideIndexItemAdapter)ha.getWrappedAdapter();
		   break;
	   case 1:
		   indexer=(SideIndexAdapter)ha.getWrappedAdapter();
		   break;
	   }
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		iconBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.magnifying_glass)).getBitmap();
    }
	
	public void setTextView(TextView mTextDialog) {
		this.letterHint = mTextDialog;
	}

	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		// Each letter owns getMeasuredHeight()/26 pixels, using integer division. For a 520 px
		// strip that is 20 px each, so a touch at y=105 gives index 5, which is 'F'. Touches
		// beyond either end are clamped to 'A' or 'Z'.
		int letterIndex = (int) event.getY() / (this.getMeasuredHeight() / sectionLetters.length);
		
		if (letterIndex >= sectionLetters.length) {
			letterIndex = sectionLetters.length - 1;
		} else if (letterIndex < 0) {
			letterIndex = 0;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			setBackgroundResource(R.drawable.scrollbar_bg);
			letterHint.setVisibility(View.VISIBLE);
			letterHint.setText(String.valueOf(sectionLetters[letterIndex]));
			letterHint.setTextSize(34);
			
			
			// Without bindListView, the list's own adapter is used as the indexer, so it must
			// implement SectionIndexer.
			if (indexer == null) {
				indexer = (SectionIndexer) listView.getAdapter();
			}
			// The letter's char is passed as the section number, and the adapters compare it with
			// the upper-cased first character of each row's name.
			int position = indexer.getPositionForSection(sectionLetters[letterIndex]);
			
			// -1 means no row starts with this letter. The touch is consumed without scrolling.
			if (position == -1) {
				return true;
			}
			listView.setSelection(position);

		}else {
			letterHint.setVisibility(View.INVISIBLE);
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			// On lift the background becomes transparent. The hint was already hidden by the else
			// branch above.
			setBackgroundDrawable(new ColorDrawable(0x00000000));
		}
		return true;
	}

	public void setSize(int width, int height) {
		this.sideBarWidth = width;
		this.sideBarHeight = height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Reports the full offered width but only two thirds of the offered height. For example,
		// 900 px offered yields 600 px.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec) * 2 / 3);
	}

	protected void onDraw(Canvas canvas) {
		// 创建画笔
		Paint paint = new Paint();
		paint.setColor(0xff858c94);
		// Text size comes from the width passed to setSize, not from the measured width.
		paint.setTextSize(this.sideBarWidth / 27);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);

		int xPos = this.getMeasuredWidth() / 2;
		if (sectionLetters.length > 0) 
		{
			// 获取一个文本的高度,包括字母间的间距
			letterHeight = this.getMeasuredHeight() / sectionLetters.length;
			// 画出侧面索引字符
			for (int i = 0; i < sectionLetters.length; i++) 
			{
				// Each letter is centred horizontally at the middle of its slot, plus 20 px. With
				// 20 px slots, 'A' sits at y 30 and 'B' at y 50.
				canvas.drawText(String.valueOf(sectionLetters[i]), xPos, (float) i * letterHeight + letterHeight / 2 + 20, paint);
			}
		}
		invalidate();
		super.onDraw(canvas);
	}
}
