/*
 * Arranges a list of views into a table with a fixed column count, inside a vertical ScrollView
 * that holds a HorizontalScrollView, so the grid scrolls both ways. addViews rebuilds the table
 * from scratch. getViews and getCurrentView read it back in row-major order, and the two scroll
 * methods move the outer and inner scroller.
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

public class EBGridView extends LinearLayout {
	private HorizontalScrollView hsv;
	private ScrollView sv;

	public EBGridView(Context con, AttributeSet attrs) {
		super(con, attrs);
		this.init(con);
	}
	
	public EBGridView(Context con){
		this(con, null);
	}

	private void init(Context context) {
		this.setOrientation(LinearLayout.HORIZONTAL);
		sv = new ScrollView(context);
		hsv = new HorizontalScrollView(context);
		
		this.addView(sv);
		sv.addView( hsv );
	}

	/**
	 * Each view must not already have a parent, since ViewGroup.addView throws
	 * IllegalStateException for such a child.
	 */
	public void addViews(List<View> vView, int colNum) {
		hsv.removeAllViews();
		// A null or empty list, or a colNum of 0 or less, leaves the scroller empty once the old
		// table has been removed.
		if (vView != null && !vView.isEmpty() && colNum > 0) {
			// rowNum is size divided by colNum rounded up. For example, 7 views with colNum 3 give
			// 2 plus 1 for the remainder, so rows of 3, 3 and 1.
			int rowNum = vView.size() / colNum;
			if( ( vView.size() % colNum ) != 0 ){
				rowNum += 1;
			}
			TableLayout tl = new TableLayout(this.getContext());
			this.hsv.addView(tl);
			int k = 0;
			int size = vView.size();
			for (int i = 0; i < rowNum; i++) {
				TableRow tr = new TableRow(this.getContext());
				for (int j = 0; j < colNum && k < size; j++, k++) {
					tr.addView(vView.get(k));
				}
				tl.addView(tr);
			}
		}
	}

	public List<View> getViews() {
		List<View> vView = new ArrayList<View>();
		// With no table yet, or after addViews got an empty list, the list stays empty.
		TableLayout tl = (TableLayout) this.hsv.getChildAt(0);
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
		TableLayout tl = (TableLayout) this.hsv.getChildAt(0);
		if (tl == null) {
			return null;
		}
		int cnt = tl.getChildCount();
		for (int i = 0; i < cnt; i++) {
			TableRow tr = (TableRow) tl.getChildAt(i);
			int colCount = tr.getChildCount();
			for (int j = 0; j < colCount; j++) {
				View childAt = tr.getChildAt(j);
				// Returns the first checked ToggleButton, scanning rows top to bottom and left to
				// right. Other view types are skipped, and null means none is checked.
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
		this.sv.scrollTo(x, y);
	}

	public void hScrollTo(int x, int y) {
		this.hsv.scrollTo(x, y);
	}
}
