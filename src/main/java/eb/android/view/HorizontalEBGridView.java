/*
 * Arranges views into a table with a fixed row count, inside a HorizontalScrollView that holds a
 * vertical ScrollView. addViews rebuilds the table on each call. getViews and getCurrentView read
 * it back row by row, and the scroll methods act on the two scrollers.
 */
package eb.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import eb.android.view.button.ToggleButton;

import java.util.ArrayList;
import java.util.List;

public class HorizontalEBGridView extends LinearLayout {
	private HorizontalScrollView sv;
	private ScrollView vsv;

	public HorizontalEBGridView(Context con, AttributeSet attrs) {
		super(con, attrs);
		this.init(con);
	}
	
	public HorizontalEBGridView(Context con){
		this(con, null);
	}

	private void init(Context context) {
		this.setOrientation(LinearLayout.VERTICAL);
		sv = new HorizontalScrollView(context);
		vsv = new ScrollView(context);
		
		this.addView(this.sv);
		this.sv.addView( this.vsv );
	}

	public void addViews(List<View> vView, int rowNum) {
		this.vsv.removeAllViews();
		// A null or empty list, or a rowNum of 0 or less, leaves the inner scroller empty once the
		// old table has been removed.
		if (vView != null && !vView.isEmpty() && rowNum > 0) {
			// colNum is size divided by rowNum rounded up, and rows are filled left to right. For
			// example, 7 views with rowNum 3 give colNum 3 and rows of 3, 3 and 1. 4 views give
			// colNum 2, so rows of 2, 2 and an empty third row.
			int colNum = vView.size() / rowNum;
			if( ( vView.size() % rowNum ) != 0 ){
				colNum += 1;
			}
			TableLayout tl = new TableLayout(this.getContext());
			this.vsv.addView(tl);
			int k = 0;
			int size = vView.size();
			for (int i = 0; i < rowNum; i++) {
				TableRow tr = new TableRow(this.getContext());
				for (int j = 0; j < colNum && k < size; j++, k++) {
					// Each view must not already have a parent, since ViewGroup.addView throws
					// IllegalStateException for such a child.
					tr.addView(vView.get(k));
				}
				tl.addView(tr);
			}
		}
	}

	public List<View> getViews() {
		List<View> vView = new ArrayList<View>();
		// With no table yet, or after addViews got an empty list, the list stays empty.
		TableLayout tl = (TableLayout) this.vsv.getChildAt(0);
		if (tl == null) {
			return vView;
		}
		int cnt = tl.getChildCount();
		for (int i = 0; i < cnt; i++) {
			TableRow tr = (TableRow) tl.getChildAt(i);
			int colCount = tr.getChildCount();
			for (int j = 0; j < colCount; j++) {
				vView.add(tr.getChildAt(j));
			}
		}

		return vView;
	}
	
	public View getCurrentView(){
		TableLayout tl = (TableLayout) this.vsv.getChildAt(0);
		if (tl == null) {
			return null;
		}
		int cnt = tl.getChildCount();
		for (int i = 0; i < cnt; i++) {
			TableRow tr = (TableRow) tl.getChildAt(i);
			int colCount = tr.getChildCount();
			for (int j = 0; j < colCount; j++) {
				View childAt = tr.getChildAt(j);
				// Returns the first checked ToggleButton, scanning row by row, or null when none
				// is checked.
				if(childAt instanceof ToggleButton){
					if(((ToggleButton) childAt).isChecked()){
						return childAt;
					}
				}
			}
		}
		return null;
	}

	public void vScrollTo(int x, int y) {
		// vScrollTo acts on the outer HorizontalScrollView, and hScrollTo below acts on the inner
		// vertical ScrollView.
		this.sv.scrollTo(x, y);
	}

	public void hScrollTo(int x, int y) {
		this.vsv.scrollTo(x, y);
	}
}
